package com.lorrenia.wallmod.videoViews;

import com.facebook.litho.annotations.Event;

import java.util.List;

/**
 * Litho event that hands the loaded list of video viewers to the video views section.
 */
@Event
public class ExVideoModel {
    public List<ExVideos> exVideos;
}
