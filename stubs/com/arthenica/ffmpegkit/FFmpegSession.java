// Stand-in for FFmpegKit (not served): an FFmpeg run.
package com.arthenica.ffmpegkit;

public class FFmpegSession extends AbstractSession {}
