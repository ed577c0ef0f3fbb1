/*
 * Static helpers that inspect a local video before upload: its readable size, a bitrate from the
 * clip length, whether it has audio, and a map of its details. getVideoWidthOrHeightorBitRate
 * opens the file with MediaMetadataRetriever, reads bitrate and duration, decides audio by a
 * metadata check and then hasAudioTrack, and takes width and height from a decoded frame. Failures
 * are logged and swallowed, so callers get whatever keys were filled before the error.
 */
package com.lordador.Services;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExResUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ExUploadUtils {

	public static String fileSize(File file) {
		return ExResUtils.readableFileSize(file.length());
	}

	public static int getBitrate(int clipDurationInMillSec) {
		return ExResUtils.getBitrate(clipDurationInMillSec);
	}

	/**
	 * Returns true at the first track whose MIME type starts with "audio/"; a file that cannot be
	 * opened or has no tracks yields false, and the extractor is released on every path.
	 */
	public static boolean hasAudioTrack(String videoPath) {
		MediaExtractor extractor = new MediaExtractor();
		boolean hasAudio = false;
		try {
			extractor.setDataSource(videoPath);
			int trackCount = extractor.getTrackCount();
			for (int i = 0; i < trackCount; i++) {
				MediaFormat format = extractor.getTrackFormat(i);
				String mime = format.getString(MediaFormat.KEY_MIME);
				if (mime != null && mime.startsWith("audio/")) {
					hasAudio = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			extractor.release();
		}
		return hasAudio;
	}
	
	public static Map<String, String> getVideoWidthOrHeightorBitRate(File filePath) {
		
		// LinkedHashMap keeps keys in insertion order (bitrate, media_duration, audioTrack, width,
		// height), and an exception stops filling at the step that failed.
		Map<String, String> videoDetails = new LinkedHashMap<>();
		
		MediaMetadataRetriever retriever = null;
		FileInputStream inputStream = null;
		try
	    {
	      retriever = new MediaMetadataRetriever();

	      inputStream = new FileInputStream(filePath.getAbsolutePath());

	      retriever.setDataSource(inputStream.getFD());

	      String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
	      String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
	      String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
	      String durationBE4Trim = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

	      // Concatenation turns a missing metadata value into the text "null" instead of leaving
	      // the key out.
	      videoDetails.put("bitrate", "" + bitrate);
	      videoDetails.put("media_duration", "" + durationBE4Trim);

	      // Assume audio is present unless the metadata says otherwise
	      boolean hasAudio = true;
	      try {
	    	  // Any non-null HAS_AUDIO value counts as audio, so a file lacking that key is
	    	  // treated as silent and skips the track scan.
	    	  hasAudio = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) == null) ? false : true;
	      } catch (Exception e) {
	      }

	      if (hasAudio) {
	    	  try {
	    		  // A positive metadata answer is confirmed by scanning tracks, so audioTrack is
	    		  // "1" only when both checks agree.
	    		  hasAudio = hasAudioTrack(filePath.getAbsolutePath());
	    	  } catch (Exception e) {
	    	  }
	      }

	      ExLog.ShowELog(ExUploadUtils.class.getSimpleName(), "hasAudio info " + hasAudio);

	      if (hasAudio) {
	    	  videoDetails.put("audioTrack", "1");
		} else {
			videoDetails.put("audioTrack", "0");
		}

	      // Size comes from the sync frame closest to 1,000,000 microseconds (one second); if no
	      // frame is returned, the NullPointerException is caught below and the map has no width
	      // or height.
	      Bitmap frameAtTime = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
	      videoDetails.put("width", "" + frameAtTime.getWidth());
	      videoDetails.put("height", "" + frameAtTime.getHeight());
	      frameAtTime.recycle();
	    }
		catch (FileNotFoundException localFileNotFoundException)
		{
	      localFileNotFoundException.printStackTrace();
		}
		catch (IOException localIOException)
		{
	      localIOException.printStackTrace();
		}
		catch (RuntimeException localRuntimeException)
		{
	      localRuntimeException.printStackTrace();
		}finally
		{
	      if (retriever != null) {
	        try
	        {
	          retriever.release();
	        }
	        catch (Exception localException1) {}
	      }

	      if (inputStream != null) {
	        try
	        {
	          inputStream.close();
	        }
	        catch (IOException localIOException)
	        {
	          localIOException.printStackTrace();
	        }
	      }
		}

		return videoDetails;
	}
}
