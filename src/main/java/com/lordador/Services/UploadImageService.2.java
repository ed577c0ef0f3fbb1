package com.lordador.Services;

import android.app.Service;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.messagemod.utils.ExMsgBusEvent;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Logs.MyLog;
import com.lordador.Models.UploadImageModel;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

public class UploadImageService extends Service {
    private DatabaseHandler db;
    Map<String, UploadImageModel> listVideoForCompressionWithFFMPEG = new LinkedHashMap<>();
    boolean isFFMPEGCompressionInProgress = false;
    int mediaPreparaVal[] = new int[11];

    public void CompressionForVideosFFMPEG(String messageValue, UploadImageModel postModel, String uri) {
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Exp_Video_Compress_FFMPEG);

        File orgFile = new File(uri);
        MyLog.ShowELog(UploadImageService.class.getSimpleName(),"CompressionForVideosFFMPEG onNext "+ String.format("original file to: %s, size: %s", orgFile.getAbsolutePath(), ExUploadUtils.fileSize(orgFile)));
        MyLog.ShowELog(UploadImageService.class.getSimpleName(),"CompressionForVideosFFMPEG onNext "+  "getCount() " + postModel.getCount());
        long size = orgFile.length();
        int width,vidWidth, height,vidHeight;
        int orgBitrate;

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(uri);
            String widthStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String rotationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A missing or non-numeric bitrate makes parseInt throw. The outer catch then skips
            // the whole compression, with no thread started and no callbacks registered.
            orgBitrate = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

            int originalWidth = Integer.valueOf(widthStr);
            int originalHeight = Integer.valueOf(heightStr);
            int rotationAngle = rotationStr == null ? 0 : Integer.parseInt(rotationStr);

            // Rotated videos store width and height in sensor order, so a 90 or 270 degree
            // rotation swaps them to get the size as displayed.
            if (rotationAngle == 90 || rotationAngle == 270){
                width = originalHeight;
                height = originalWidth;
            }else{
                width = originalWidth;
                height = originalHeight;
                try {
                    // Unrotated videos are checked against their first decoded frame. Any failure
                    // here, such as a null frame, is swallowed and the metadata size is kept.
                    Bitmap bmp = mediaMetadataRetriever.getFrameAtTime(0);
                    int frameWidth = bmp.getWidth();
                    int frameHeight = bmp.getHeight();

                    // Metadata says landscape but the decoded frame is portrait
                    if(originalWidth > originalHeight && frameHeight > frameWidth) {
                        width = originalHeight;
                        height = originalWidth;
                    }
                    try{
                        String msg="frameWidth="+frameWidth+" "+"frameHeight="+frameHeight;
                        Log.e("Frame",msg);
                        bmp.recycle();
                    }catch(Exception e2){}
                } catch (Exception e) {
                }
            }

            // Aspect ratio as displayed. It is used to scale the other side once one side is
            // fixed, for example 1920x1080 gives 1.777.
            float compressRatio = width / (float) height;

            // When both sides are under 720, the long side keeps its size and only the short side
            // is recomputed and rounded to even.
            if(width < 720 && height < 720) {
                if (width > height) {
                    vidWidth = width;
                    vidHeight = (int) (vidWidth / compressRatio);
                    // libx264 with yuv420p needs even dimensions, so an odd result is raised by
                    // one.
                    if (vidHeight % 2 != 0) vidHeight = vidHeight + 1;
                } else {
                    vidHeight = height;
                    vidWidth = (int) (vidHeight * compressRatio);
                    if (vidWidth % 2 != 0) vidWidth = vidWidth + 1;
                }
            }else{

                // Otherwise the long side is capped at 720. For 1920x1080, vidWidth is 720 and 720
                // / 1.777 gives 405, which is bumped to 406.
                if (width > height){
                    vidWidth = 720;
                    vidHeight = (int) (vidWidth / compressRatio);
                    if (vidHeight % 2 != 0) vidHeight = vidHeight + 1;
                }else{
                    vidHeight = 720;
                    vidWidth = (int) (vidHeight * compressRatio);
                    if (vidWidth % 2 != 0) vidWidth = vidWidth + 1;
                }
            }
            ExUploadUtils.getBitrate(orgBitrate);
            String destinationPostVideoPath1 = "";
            try {
                // Files already under the app's video folder are compressed in place. Other files
                // are first copied there under a name built from the count and the current time.
                // If the copy throws, the path stays empty.
                if (uri.contains(MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS)) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),"file in app directory, so copy with new name not required");
                    destinationPostVideoPath1 = uri;
                } else {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),"file not in app directory, so copy with new name required");
                    destinationPostVideoPath1 = MakeFileUtils.getDestinationVideoFile(this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS
                            + postModel.getCount()+System.currentTimeMillis()+postModel.getCount());
                    ExResUtils.copyFileForLorrenia(uri, destinationPostVideoPath1);
                }
            } catch (Exception e1) {
            }

            final String destinationPostVideoPath = destinationPostVideoPath1;

            // The output file gets its own time-based name, so it never overwrites the source
            // being read.
            final String outPath = MakeFileUtils.getDestinationVideoFile(this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS,
                    postModel.getCount()+System.currentTimeMillis()+postModel.getCount());
            startProgressHeartbeat("prepare", postModel.getPostId(), uri);
            final int finalVidWidth = vidWidth;
            final int finalVidHeight = vidHeight;
            final int finalOrgBitrate = orgBitrate;
            new Thread() {
                public void run() {
                    super.run();

                    // Quality is driven by CRF 20. The peak rate is capped at the source bitrate
                    // and the buffer is twice that, so the output should not exceed the original's
                    // rate. faststart moves the index to the front of the file for streaming
                    // playback.
                    FFmpegSession session = FFmpegKit.executeWithArguments(new String[]{
                            "-i", destinationPostVideoPath,
                            "-s", finalVidWidth + "x" + finalVidHeight,
                            "-pix_fmt", "yuv420p",
                            "-vcodec", "libx264",
                            "-crf", "20",
                            "-maxrate", String.valueOf(finalOrgBitrate),
                            "-bufsize", String.valueOf(finalOrgBitrate * 2),
                            "-preset", "medium",
                            "-movflags", "+faststart",
                            outPath});

                    final ReturnCode returnCode = session.getReturnCode();

                    // Every outcome stops the heartbeat and clears the in-progress flag, so the
                    // next queued video can start even after a failure or cancel.
                    if (ReturnCode.isSuccess(returnCode)) {
                        stopProgressHeartbeat();
                        // SUCCESS
                        isFFMPEGCompressionInProgress = false;
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(),"on onFinish");
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(),"ffmpegq result "+new File(outPath).exists());
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(),"ffmpegq result "+new File(outPath).length());
                        // The queue is keyed by the source uri, so it is removed with the same
                        // string that was passed in.
                        listVideoForCompressionWithFFMPEG.remove(uri);
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(),"CompressionForVideosFFMPEG listVideoForCompressionWithFFMPEG " + listVideoForCompressionWithFFMPEG.size());
                        try{
                            JSONObject videoCompressedDatas = new JSONObject();
                            videoCompressedDatas.put("compressed_path", outPath);
                            postModel.setCompressed_data(""+videoCompressedDatas);
                            // The compressed path is stored both on the model and in the database
                            // row for this post and count.
                            db.updateMediaCompressedData(videoCompressedDatas, postModel.getPostId(), postModel.getCount());
                        }catch(Exception e){}
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "CompressionForVideos listForUpload outPath " + outPath);
                        // Only this message value continues straight to upload. Other callers get
                        // compression only.
                        if (messageValue.equals("Compress_Upload_FaceInfo")){
                            uploadVideoToFirebase(messageValue, postModel);
                        }
                    } else if (ReturnCode.isCancel(returnCode)) {
                        stopProgressHeartbeat();
                        // CANCEL
                        isFFMPEGCompressionInProgress = false;
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), "Command execution cancelled by user.");
                    } else {
                        stopProgressHeartbeat();
                        // FAILURE
                        isFFMPEGCompressionInProgress = false;
                        ExLog.ShowELog(UploadImageService.class.getSimpleName(), String.format("Command execution failed with rc=%s and the output below.", returnCode));
                    }
                }
            }.start();



            // The duration is in milliseconds, which matches the milliseconds in FFmpeg statistics
            // time, so their ratio gives a percentage. For example, 15000 ms processed of 60000
            // gives 25. If the player cannot open the file, the length is 0.
            MediaPlayer mp = MediaPlayer.create(this, Uri.parse(destinationPostVideoPath));

            final int videoLength = mp != null ? mp.getDuration() : 0;

            if (mp!=null)
                mp.release();

            // Report preparing progress from FFmpeg statistics
            FFmpegKitConfig.enableStatisticsCallback(new StatisticsCallback() {
                public void apply(Statistics statistics) {
                    float timeInSeconds = Float.parseFloat(String.valueOf(statistics.getTime()));
                    float per = (timeInSeconds / videoLength) * 100;
                    ExMsgBusEvent exMsgBusEvent = new ExMsgBusEvent();

                    // The count acts as the media index into mediaPreparaVal, which has 11 slots,
                    // so counts 0 through 10 fit.
                    int index = Integer.parseInt(postModel.getCount());

                    mediaPreparaVal[index] = (int) per;
                    // Progress is summed across all media of the post, so one event reports the
                    // combined preparing progress.
                    int totalMediaPrepareProgress = getTotalPrepareProgress();

                    try {
                        // Progress is sent only while the post still has rows pending upload.
                        // Database errors are ignored so that a progress tick never breaks
                        // compression.
                        if (db.getPostForUpload(postModel.getPostId()).size()>0){
                            sendMessage(ExCommonVar.ACTION_POST_UPLOAD_MEDIA_PREPARING_PROGRESS,totalMediaPrepareProgress,uri);
                        }
                    }catch (Exception ignored){}


                }
            });
            FFmpegKitConfig.enableLogCallback(new LogCallback() {
                @Override
                public void apply(com.arthenica.ffmpegkit.Log log) {
                    ExLog.ShowELog(UploadImageService.class.getSimpleName(),log.getMessage());
                }
            });
        } catch (Exception e) {
        }finally{
            try{
                // The retriever holds native resources and is released on every path, including
                // after a metadata parse failure.
                mediaMetadataRetriever.release();
            }catch(Exception e){}
        }
    }
}
