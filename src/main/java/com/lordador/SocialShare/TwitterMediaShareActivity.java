/*
 * Uploads local images or one video, listed in a JSON string of paths, to Twitter and then posts a
 * single tweet with the given text and the uploaded media IDs. onCreate builds mList from the
 * intent. In the after-live case, checkMediaConditionsForTwitter may first send the list through a
 * selection fragment, and initView then starts uploading from uploadIdx. Images go up one request
 * each, and after every success the first item not yet uploaded is chosen until none remain; a
 * video is read into memory and sent as INIT, sequential APPEND chunks and FINALIZE. Large files
 * are compressed first on some paths, each upload kind retries once through its own counter, and
 * createPostOnTwitter posts and then finishes the activity.
 */
package com.lordador.SocialShare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coremedia.iso.boxes.Container;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExImageUtil;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.fragment.ExPostsFragment;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lordador.Camera.CameraActivity;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.upload.BufferedWritableFileByteChannel;
import com.lordador.videocompressV1.CompressionListener;
import com.lordador.videocompressV1.VideoCompressor;
import com.google.gson.annotations.SerializedName;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Media;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Receives the adapter's retry callback and the selection fragment's callbacks; all upload state
 * lives in mList and uploadIdx, which every upload, compression and post step reads and rewrites.
 */
public class TwitterMediaShareActivity extends AppCompatActivity implements TwitterMediaUploadAdapter.OnTwitterMediaUploadInteractionListener, SocialShareMediaSelectionFragment.OnSocialMediaSelectionFragmentInteractionListener {

    private TwitterMediaUploadAdapter mAdapter;
    /**
     * Items in upload order. Each item's name is its current file path, and it is replaced by the
     * compressed or muxed path when compression succeeds. Its uploaded flag (1 once done) and
     * media ID string are set as uploads succeed, and createPostOnTwitter reads them back.
     */
    final ArrayList<AppDataModel> mList = new ArrayList<>();
    private ImageView mImgCheck;
    private GridLayoutManager gridLayoutManager;
    private TextView txttwitterInfoLabel;
    private RecyclerView twitterUploadRecyclerview;
    private ImageView imageView_close;
    private LinearLayout linTwitterShareHdr;
    private LinearLayout selectionFrame;
    /**
     * Tweet text from the intent, passed unchanged to the status update.
     */
    private String say;
    /**
     * Raw JSON array from the intent; each element is an object whose "mPath" gives a file path.
     */
    private String paths;
    /**
     * When true, the selection step and pre-upload compression are used, and the shared files are
     * never deleted by deleteDownloadedFilesAfterUpload or the retry handlers.
     */
    private boolean isAfterLive;
    /**
     * Index into mList of the item being uploaded; starts at 0 and is moved only by the image
     * success scan, so the video path always works on the item found at start.
     */
    private int uploadIdx=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The two layouts must both provide every view looked up below; findViewById would
        // otherwise return null and the first use would throw.
        if(ExSession.getInstance(this).isScreenDarkMode())
        {

            setContentView(R.layout.activity_twitter_media_share_dark_mode);

        }
        else {
            setContentView(R.layout.activity_twitter_media_share);
        }

        // Touches outside the window do not finish the activity, so a stray tap does not cut off
        // an upload in progress.
        setFinishOnTouchOutside(false);
        say = getIntent().getStringExtra("say");
        paths = getIntent().getStringExtra("paths");
        isAfterLive = getIntent().getBooleanExtra("isAfterLive", false);

        selectionFrame = findViewById(R.id.selectionFrame);
        linTwitterShareHdr = findViewById(R.id.linTwitterShareHdr);
        imageView_close = findViewById(R.id.imageView_close);

        // All three views stay hidden until either the selection fragment is shown or initView
        // reveals the header and close button.
        selectionFrame.setVisibility(View.GONE);
        linTwitterShareHdr.setVisibility(View.GONE);
        imageView_close.setVisibility(View.GONE);

        // Example: [{"mPath":"/a/p.PNG"},{"mPath":"/a/v.mp4"}] gives two items, the first with
        // token ID "0" and the second with "2".
        try {
            JSONArray jsonArray = new JSONArray(paths);
            if (jsonArray.length() > 0) {

                for (int i = 0 ;i<jsonArray.length() ;i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String path = jsonObject.optString("mPath");
                    jsonObject.optString("mType");
                    AppDataModel dataModel  = new AppDataModel();
                    dataModel.setName(path);
                    // Lowercased suffix test; it has no dot, so a name like "xjpg" also counts as
                    // an image. Every other name, including ".mp4", gets token ID "2".
                    if(path.toLowerCase().endsWith("jpg") || path.toLowerCase().endsWith("png") || path.toLowerCase().endsWith("jpeg") || path.toLowerCase().endsWith("image/jpeg")) {
                        dataModel.setTokenId("0");
                    }
                    else {

                        dataModel.setTokenId("2");
                    }

                    mList.add(dataModel);
                }
            }
        }
        catch (Exception exception)
        {

        }

        // After-live input goes through the media limits first; otherwise initView runs at once
        // and any exception it throws just closes the screen.
        if(isAfterLive)
        {
            checkMediaConditionsForTwitter();
        }
        else {
            try {
                initView();
            } catch (Exception e) {
                finish();
            }
        }
    }


    /**
     * Applies the media limits: any ".mp4" item with more than one item total opens selection, a
     * lone item of any kind uploads directly, and without a video up to four items upload
     * directly. Example: four images start uploading, five open the selection screen, and one
     * video plus one image open it too.
     */
    public void checkMediaConditionsForTwitter()
    {
        boolean isVideoExist = false;

        for (int i =0;i<mList.size() ;i++)
        {
            if(mList.get(i).getName().toLowerCase().endsWith(".mp4"))
            {
                isVideoExist = true;
            }
        }

        if(isVideoExist)
        {
            if(mList.size()>1)
            {
                // open media selection screen
                startUserMediaPickProcessForTwitter();
            }
            else {

                // already ok condition
                initView();
            }

        }
        else {

            if(mList.size()<5)
            {
                // already ok condition
                initView();

            }
            else {

                // open media selection screen
                startUserMediaPickProcessForTwitter();
            }
        }
    }

    /**
     * Shows the frame and adds the selection fragment, given the current list and the Twitter
     * spread type; its choice comes back through onMediaSelected or onCloseButtonClicked.
     */
    public void startUserMediaPickProcessForTwitter()
    {
        selectionFrame.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().add(R.id.selectionFrame, SocialShareMediaSelectionFragment.newInstance(mList,ExPostsFragment.SPREAD_TYPE_TWITTER), "TwitterMediaShareActivity").commit();
    }

    /**
     * Clears the frame's views and replaces mList's contents in place (the field is final), so
     * initView and the adapter see only the chosen media, starting again at uploadIdx.
     */
    @Override
    public void onMediaSelected(ArrayList<AppDataModel> selectMediaList) {

        selectionFrame.removeAllViews();
        mList.clear();
        mList.addAll(selectMediaList);
        initView();

    }

    /**
     * Closing the selection asks for confirmation; only a positive answer finishes the activity,
     * and a negative one leaves the selection open.
     */
    @Override
    public void onCloseButtonClicked() {

        ExToast.alertDialogConfirmV1(this, "", getString(com.lorrenia.resources.R.string.alert_do_want_to_stop_twitter_share), new ExToast.AlertDialogCallback() {
            @Override
            public void alertDialogCallback(boolean isOk) {
                if(isOk)
                {
                    finish();
                }
            }
        });

    }

    /**
     * Shows the upload UI, binds the adapter to mList and starts the first upload; it must run
     * after mList holds the final set, because the adapter and the upload methods read it
     * directly.
     */
    public void initView() {


        linTwitterShareHdr.setVisibility(View.VISIBLE);
        imageView_close.setVisibility(View.VISIBLE);

        txttwitterInfoLabel = findViewById(R.id.txttwitterInfoLabel);

        twitterUploadRecyclerview = findViewById(R.id.twitterUploadRecyclerview);
        twitterUploadRecyclerview.setVisibility(View.VISIBLE);

        // One item fills a single column; two or more share a two-column grid.
        if (mList.size() == 1) {

            gridLayoutManager = new GridLayoutManager(this, 1);

        } else {

            // change layout manager for multiple images
            gridLayoutManager = new GridLayoutManager(this, 2);

        }

        twitterUploadRecyclerview.setLayoutManager(gridLayoutManager);
        mAdapter = new TwitterMediaUploadAdapter(this, mList);
        mAdapter.setTwitterMediaUploadListener(this);
        twitterUploadRecyclerview.setAdapter(mAdapter);

        ImageView imgClose = findViewById(R.id.imageView_close);
        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setColor(Color.BLUE);
        bgShape.setShape(GradientDrawable.OVAL);
        bgShape.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // The radius comes from the view's current width, which reflects whatever layout has
        // happened when initView runs.
        bgShape.setGradientRadius(imgClose.getWidth() / 2);
        imgClose.setBackground(bgShape);

        // Closing here removes the downloaded files (only when not after-live) before finishing;
        // enqueued requests are not cancelled by this handler.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               deleteDownloadedFilesAfterUpload();
                finish();

            }
        });

        mImgCheck = findViewById(com.lorrenia.resources.R.id.img_network_error);
        // Slides the indicator from one parent height below its place up to its own position in
        // 600 ms, restarting from the bottom forever at constant speed.
        TranslateAnimation bounceAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);
        bounceAnimation.setDuration(600);
        bounceAnimation.setRepeatCount(Animation.INFINITE);
        bounceAnimation.setRepeatMode(Animation.RESTART);
        bounceAnimation.setInterpolator(new LinearInterpolator());
        mImgCheck.setAnimation(bounceAnimation);

        // The item at uploadIdx (0 here) decides the whole run: an ".mp4" starts the chunked video
        // path, anything else starts the image loop. After-live runs go through the size checks
        // that may compress first.
        if (mList.get(uploadIdx).getName().toLowerCase().endsWith(".mp4")) {

            if(isAfterLive) {
                startUploadVideoProcess();
            }
            else {

                uploadVideoOnTwitter();
            }

        } else {

            if(isAfterLive)
            {

                startUploadImageProcess();
            }
            else {

                uploadImagesOnTwitter();
            }

        }
    }

    /**
     * Compresses before uploading when the whole-megabyte size exceeds 1. Example: 1,572,864 bytes
     * gives 1 and uploads directly, while 2,097,152 bytes gives 2 and is compressed first.
     */
    private void startUploadImageProcess()
    {
        final String image_path = mList.get(uploadIdx).getName();

        long fileSizeInMB = fileSize(new File(image_path));
        MyLog.ShowELog("twitter startUploadImageProcess fileSize", "" + fileSizeInMB);
        if(fileSizeInMB > 1L) {

           compressImagesIfSizeLarger(image_path);
        }
        else {
            uploadImagesOnTwitter();
        }
    }

    /**
     * Uploads the image at uploadIdx and, through its callback, drives the rest of the batch.
     * Names that fail the image suffix test send nothing and call nothing back, so the flow stops
     * there.
     */
    private void uploadImagesOnTwitter() {
        try {

            final String image_path = mList.get(uploadIdx).getName();

            long fileSizeInMB = fileSize(new File(image_path));
            MyLog.ShowELog("twitter uploadImagesOnTwitter fileSize", "" + fileSizeInMB);

            if (image_path.toLowerCase().endsWith("jpg") || image_path.toLowerCase().endsWith("png") || image_path.toLowerCase().endsWith("jpeg") || image_path.toLowerCase().endsWith("image/jpeg")) {


                File imageFile = new File(image_path);

                TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient();
                Call<Media> call = twitterApiClient.getMediaService().upload(
                        RequestBody.create(MediaType.parse("image/*"), imageFile), null, null);

                call.enqueue(new Callback<Media>() {
                    @Override
                    public void onResponse(Call<Media> call, Response<Media> response) {

                        MyLog.ShowELog("twitter media", "onResponse");

                        // Only a successful reply stores the returned media ID string and sets the
                        // uploaded flag; any other status goes to the retry handler and returns
                        // before the scan below.
                        if (response.isSuccessful()) {
                            MyLog.ShowELog("twitter media", response.body().mediaIdString);

                            mList.get(uploadIdx).setTwitterUploadMediaString(response.body().mediaIdString);
                            mList.get(uploadIdx).setIsMediaUploaded(1);

                        } else {
                            retryImageUploadAfterFailure();
                            return;
                        }

                        // Redraws the row of the finished item so the adapter can show its new
                        // state.
                        mAdapter.notifyItemChanged(uploadIdx);


                        // Finds the first item whose flag is not 1 and makes it current. Example:
                        // flags [1,1,0,1] set uploadIdx to 2 and leave isAllUploaded false, while
                        // [1,1,1] leave it true.
                        boolean isAllUploaded = false;

                        for (int i = 0; i < mList.size(); i++) {

                            if (mList.get(i).getIsMediaUploaded() != 1) {

                                uploadIdx = i;
                                isAllUploaded = false;
                                break;
                            } else {

                                isAllUploaded = true;
                            }
                        }

                        // When every item is done the tweet is posted. Otherwise the next image
                        // goes through startUploadImageProcess, which applies the 1 MB compression
                        // check whatever isAfterLive is.
                        if (isAllUploaded) {

                            createPostOnTwitter();
                        } else {
                            startUploadImageProcess();
                        }
                    }

                    @Override
                    public void onFailure(Call<Media> call, Throwable t) {
                        // A failed image upload is retried once, then the screen closes.
                        MyLog.ShowELog("twitter media", "onFailure");
                        retryImageUploadAfterFailure();
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * The counter is shared by every image in the batch and is never reset. The first failure
     * anywhere retries the current image, and any later failure shows the failure toast and
     * finishes, deleting files only when not after-live.
     */
    private void retryImageUploadAfterFailure()
    {
        retry_image_upload_count = retry_image_upload_count + 1;

        if(retry_image_upload_count==1)
        {
            uploadImagesOnTwitter();
        }
        else {
            if(!isAfterLive)
            {
                deleteDownloadedFilesAfterUpload();
            }

            ExToast.showToast(this,SocialShare.TWITTER_FAILURE_MESSAGE);
            finish();
        }
    }

    /**
     * Videos over 15 whole megabytes are compressed first. Example: 16,252,928 bytes gives 15 and
     * uploads as is, and 16,777,216 gives 16 and is compressed. The item's compress value is
     * passed on as the limit for the longer side.
     */
    private void startUploadVideoProcess()
    {
        final AppDataModel appDataModel = mList.get(uploadIdx);
        final String image_path = appDataModel.getName();

        long fileSizeInMB = fileSize(new File(image_path));
        MyLog.ShowELog("twitter uploadVideoOnTwitter fileSize", "" + fileSizeInMB);

        if(fileSizeInMB>15L)
        {
          compressVideoIfSizeLarger(image_path, appDataModel.getMedia_compress_std_val());
        }
        else {

            uploadVideoOnTwitter();
        }
    }

    /**
     * Separate one-shot retry counters for the video and image paths; each is only ever
     * incremented.
     */
    private int retry_video_upload_count = 0;
    private int retry_image_upload_count = 0;
    /**
     * Starts a full chunked upload of the file at uploadIdx; each retry re-enters here, so the
     * file is read again and a new INIT is sent.
     */
    private void uploadVideoOnTwitter() {
        try {

            final String image_path = mList.get(uploadIdx).getName();



            TwitterSession activeSession = TwitterCore.getInstance()
                    .getSessionManager().getActiveSession();
            // A client bound to the active session, so the custom upload endpoints are called with
            // that user's authorization.
            MPTwitterApiClient twitterApiClient = new MPTwitterApiClient(activeSession);
            final VideoService videoService = twitterApiClient.getVideoService();

            final File videoFile = new File(image_path);
            MyLog.ShowELog("uploadVideoOnTwitter", "File Size is " + videoFile.length() / 1024 / 1024 + "mb");
            // The whole file is held in memory for chunking; a read failure returns null, which
            // counts as an upload failure.
            final byte[] data = convertVideoToBytes(this, videoFile);
            if (data == null) {
                retryVideoUploadAfterFailure();
                return;
            }

            // INIT
            videoService.uploadVideoInit("INIT",
                    String.valueOf(videoFile.length()), "video/mp4", "tweet_video")
                    .enqueue(new Callback<VideoService.VideoUploadInit>() {

                        // The INIT reply carries the media ID that every APPEND and the FINALIZE
                        // must use; an error status has no body, so the dereference throws and
                        // goes to the retry path.
                        @Override
                        public void onResponse(Call<VideoService.VideoUploadInit>
                                                       call, Response<VideoService.VideoUploadInit> response) {

                            try {
                                MyLog.ShowELog("uploadVideoOnTwitter", "media ID is " + response.body().mediaId);
                                long mediaId = response.body().mediaId;
                                // The length is cast to int, which holds the true value only up to
                                // 2,147,483,647 bytes; uploadChunk uses it to size the final
                                // chunk.
                                int fileSize = (int) videoFile.length();
                                uploadChunk(say, videoService, data, mediaId, fileSize, 0);
                            } catch (Exception e) {
                                retryVideoUploadAfterFailure();
                            }
                        }

                        // A transport failure on INIT counts as one failed attempt.
                        @Override
                        public void onFailure(Call<VideoService.VideoUploadInit> call, Throwable t) {
                            MyLog.ShowELog(CameraActivity.TAG, "Failed twitter init with " + t.toString());
                            retryVideoUploadAfterFailure();
                        }
                    });


        } catch (Exception e) {

            // Exceptions thrown before INIT is enqueued are only printed; no retry runs, and the
            // screen stays open.
            e.printStackTrace();
        }
    }

    /**
     * Reads the file into a byte array in 1024-byte blocks, returning null if the file cannot be
     * opened or read; the context argument is not read.
     */
    public byte[] convertVideoToBytes(Context context, File f) {
        ByteArrayOutputStream byteBuffer = null;
        try {
            byteBuffer = new ByteArrayOutputStream();

            InputStream inputStream = new FileInputStream(f);
            try {
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    byteBuffer.write(buffer, 0, len);
                }
            } finally {
                // The stream is closed in every case, including a read exception, before the catch
                // blocks below handle it.
                inputStream.close();
            }
            return byteBuffer.toByteArray();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends one APPEND segment and, from its callback, the next one, so segments go strictly in
     * order and FINALIZE follows only the last. The recursion needs data to stay the same array
     * for the whole upload, because offsets are computed from chunkPart.
     */
    public void uploadChunk(final String say, final VideoService videoService, final byte[] data, final long pMediaId, final int fileSize, final int chunkPart) {

        // Example with a 9,500,000-byte file: part 0 starts at 0 and is not last (4,000,000 <
        // 9,500,000), part 1 starts at 4,000,000 and is not last (8,000,000), and part 2 starts at
        // 8,000,000 and is last, sending 1,500,000 bytes.
        final int maxChunk = 4000000;
        final int byteSent = maxChunk * chunkPart;
        final boolean isLast = byteSent + maxChunk >= fileSize;

        try {

            MyLog.ShowELog("TwitterMediaShareActivity uploadChunk ", "maxChunk = " + maxChunk + " , byteSent = " + byteSent + " , isLast = " + isLast);

            // request body holding this chunk of the video bytes
            RequestBody fileBody = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse("video/mp4");
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {

                    try {

                        // Writes the slice from byteSent: the remainder for the last part and a
                        // full 4,000,000 bytes otherwise. Write errors are swallowed here, so a
                        // short body shows up only as the server's reply.
                        sink.write(data, byteSent, isLast ? fileSize - byteSent : maxChunk);

                    } catch (Exception exception) {

                    }
                }
            };

            // Text parts such as this media ID are written with the platform default charset; they
            // are plain ASCII digits or words, so this encodes them the same as UTF-8.
            RequestBody mediaId = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse("text/plain");
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {

                    sink.writeString(String.valueOf(pMediaId), Charset.defaultCharset());
                }
            };

            // The four multipart fields match the APPEND form: command, media ID, the chunk bytes
            // and the segment index, which equals chunkPart starting at 0.
            videoService.uploadVideoAppend(
                    new RequestBody() {
                        @Override
                        public MediaType contentType() {
                            return MediaType.parse("text/plain");
                        }

                        @Override
                        public void writeTo(BufferedSink sink) throws IOException {

                            sink.writeString("APPEND", Charset.defaultCharset());
                        }
                    },
                    mediaId,
                    fileBody,
                    new RequestBody() {
                        @Override
                        public MediaType contentType() {
                            return MediaType.parse("text/plain");
                        }

                        @Override
                        public void writeTo(BufferedSink sink) throws IOException {

                            sink.writeString(String.valueOf(chunkPart), Charset.defaultCharset());
                        }
                    }
            ).enqueue(new Callback<Object>() {

                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    MyLog.ShowELog("TwitterMediaShareActivity", "Uploaded video part");
                    // Any non-success status on a segment gives up this attempt; a retry starts
                    // again from INIT with a new media ID rather than resending the segment.
                    if (!response.isSuccessful()) {
                        retryVideoUploadAfterFailure();
                        return;
                    }
                    if (isLast) {
                        // Finalize upload
                        videoService.uploadVideoFinalize("FINALIZE", pMediaId)
                                .enqueue(new Callback<Object>() {

                                    @Override
                                    public void onResponse(Call<Object> call2, Response<Object> response2) {
                                        MyLog.ShowELog("TwitterMediaShareActivity", "Finalized upload !");
                                        if (response2.isSuccessful()) {
                                            // The video is marked done with its numeric media ID
                                            // as a string, and the tweet is posted right away; no
                                            // scan for more items runs on this path.
                                            mList.get(uploadIdx).setTwitterUploadMediaString(pMediaId + "");
                                            mList.get(uploadIdx).setIsMediaUploaded(1);
                                            mAdapter.notifyItemChanged(uploadIdx);
                                            createPostOnTwitter();
                                        } else {
                                            retryVideoUploadAfterFailure();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Object> call, Throwable t) {
                                        retryVideoUploadAfterFailure();
                                    }
                                });
                    } else {
                        uploadChunk(say, videoService, data, pMediaId, fileSize, chunkPart + 1);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    retryVideoUploadAfterFailure();
                }
            });
        } catch (Exception exception) {

        }
    }

    /**
     * On the first failure the whole video upload restarts through uploadVideoOnTwitter. Every
     * later failure shows the failure toast and finishes, deleting the shared files only when not
     * after-live.
     */
    public void retryVideoUploadAfterFailure()
    {
        retry_video_upload_count = retry_video_upload_count + 1;

        if(retry_video_upload_count==1)
        {
          uploadVideoOnTwitter();
        }
        else {
            if(!isAfterLive)
            {
                deleteDownloadedFilesAfterUpload();
            }

            ExToast.showToast(this,SocialShare.TWITTER_FAILURE_MESSAGE);
            finish();
        }
    }

    /**
     * Posts one status with every uploaded media ID, then cleans up and closes. Both delays use a
     * Handler on the thread that creates it, which here is the one running the upload callbacks.
     */
    private void createPostOnTwitter() {

        ExResUtils.logFirebaseCustomEvent(this,ExResUtils.FIREBASE_EVENT_Spread_Twitter);
        txttwitterInfoLabel.setText("Finishing up..");

        // Joins the IDs of items flagged as uploaded in list order. Example: IDs 111 and 222 give
        // "111,222"; an item that never uploaded is skipped.
        final StringBuilder mediaIdList = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {

            if (mList.get(i).getIsMediaUploaded() == 1) {

                if (mediaIdList.length() > 0) {

                    mediaIdList.append(",");
                }
                mediaIdList.append(mList.get(i).getTwitterUploadMediaString());
            }
        }

        // The status update is sent 4000 ms after this call, while the label shows the finishing
        // text.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient();
                // Sends the tweet text and the comma-joined media IDs; the other arguments are
                // left null or false.
                Call<Tweet> call = twitterApiClient.getStatusesService().update(say, null, false, null, null, null, false, false, mediaIdList.toString());

                call.enqueue(new Callback<Tweet>() {
                    @Override
                    public void onResponse(Call<Tweet> call, final Response<Tweet> response) {

                        MyLog.ShowELog("createPostOnTwitter", "onResponse " + response.code());

                        // Retrofit gives a null error body for successful replies, so this log
                        // line throws and the catch silently swallows that case.
                        try {
                            MyLog.ShowELog("createPostOnTwitter", "onResponse " + response.errorBody().string());
                        } catch (Exception e) {

                        }

                        // After 1500 ms the downloaded files are removed (only when not
                        // after-live), a toast reports success or failure from the HTTP status,
                        // and the activity finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                deleteDownloadedFilesAfterUpload();

                                if (response.isSuccessful()) {

                                    ExToast.showToast(TwitterMediaShareActivity.this, SocialShare.TWITTER_SUCCESS_MESSAGE);
                                } else {
                                    ExToast.showToast(TwitterMediaShareActivity.this, SocialShare.TWITTER_FAILURE_MESSAGE);
                                }

                                finish();
                            }
                        }, 1500);
                    }

                    // A transport failure reports failure and finishes at once, without calling
                    // deleteDownloadedFilesAfterUpload.
                    @Override
                    public void onFailure(Call<Tweet> call, Throwable t) {
                        ExToast.showToast(TwitterMediaShareActivity.this, SocialShare.TWITTER_FAILURE_MESSAGE);
                        finish();
                    }
                });
            }
        }, 4000);
    }

    /**
     * Only clears the item's uploaded flag; no upload starts here, but the image success scan will
     * pick the item up later as not yet uploaded.
     */
    @Override
    public void onRetryTwitterMediaUpload(int position) {
        mList.get(position).setIsMediaUploaded(0);
    }

    /**
     * The superclass call finishes the activity first, then the files are removed, again only when
     * not after-live.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        deleteDownloadedFilesAfterUpload();
    }


    /**
     * Deletes each file named in mList as it currently stands; after compression those names are
     * the compressed or muxed outputs, not the originals. When isAfterLive is set nothing is
     * deleted, and errors stop the loop silently.
     */
    private void deleteDownloadedFilesAfterUpload()
    {
        if(!isAfterLive) {

            try {
                for (int i = 0; i < mList.size(); i++) {

                    File file = new File(mList.get(i).getName());

                    if (file.exists()) {
                        MyLog.ShowELog("deleteDownloadedFilesAfterUpload", "" + file.exists());
                        file.delete();
                        MyLog.ShowELog("deleteDownloadedFilesAfterUpload", "" + file.exists());
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Retrofit endpoints for the chunked media upload: INIT and FINALIZE are form-encoded, APPEND
     * is multipart. All three post to the same absolute upload URL, so they do not depend on the
     * client's base URL.
     */
    public interface VideoService {
        @FormUrlEncoded
        @POST("https://upload.twitter.com/1.1/media/upload.json")
        Call<VideoUploadInit> uploadVideoInit(@Field("command") String command,
                                              @Field("total_bytes") String totalBytes,
                                              @Field("media_type") String mediaType,
                                              @Field("media_category") String mediaCategory);

        /**
         * Each part is sent as a prebuilt RequestBody, which is why uploadChunk wraps even plain
         * strings in anonymous bodies.
         */
        @Multipart
        @POST("https://upload.twitter.com/1.1/media/upload.json")
        Call<Object> uploadVideoAppend(@Part("command") RequestBody command,
                                       @Part("media_id") RequestBody mediaId,
                                       @Part("media") RequestBody media,
                                       @Part("segment_index") RequestBody segmentIndex);

        @FormUrlEncoded
        @POST("https://upload.twitter.com/1.1/media/upload.json")
        Call<Object> uploadVideoFinalize(@Field("command") String comand,
                                         @Field("media_id") long mediaId);

        /**
         * Reply model for INIT; Gson fills mediaId from the JSON "media_id" field and leaves the
         * other reply fields unread.
         */
        class VideoUploadInit {
            @SerializedName("media_id")
            public long mediaId;
        }
    }

    /**
     * Extends the SDK's client only to build VideoService through getService, so the custom
     * endpoints share the session's authorized HTTP client.
     */
    public class MPTwitterApiClient extends TwitterApiClient {
        public MPTwitterApiClient(TwitterSession session) {
            super(session);
        }

        public VideoService getVideoService() {
            return getService(VideoService.class);
        }
    }

    /**
     * Compresses the image at path into a new file under the images directory. On success the
     * item's name switches to the compressed file before uploading; if compression fails, the
     * original path is uploaded. An exception while preparing the output is swallowed and nothing
     * is uploaded.
     */
    public void compressImagesIfSizeLarger(String path)
    {
        MyLog.ShowELog("twitter compressImagesIfSizeLarger fileSize", "" + path);
        try {
            String outputCompessedFile =  MakeFileUtils.getDestinationImageFile(this, (MakeFileUtils.FILE_DIRECTORY +MakeFileUtils.FILE_DIRECTORY_IMAGES));

            ExImageUtil.ImageCompressResult imageCompressResult = ExImageUtil.getCompressImageResult(this,path, outputCompessedFile);


            MyLog.ShowELog("TwitterMediaShareActivity compress image ",""+imageCompressResult.isSuccessful());


            if (imageCompressResult.isSuccessful()) {

                mList.get(uploadIdx).setName(outputCompessedFile);
                mList.get(uploadIdx).setMediaCompresed(true);
                mList.get(uploadIdx).setMediaCompressedPath(outputCompessedFile);
                uploadImagesOnTwitter();

            }
            else
            {
                uploadImagesOnTwitter();
            }

        }
        catch (Exception exception)
        {

        }
    }


    /**
     * Works out target dimensions and bitrate from the video's metadata, compresses to a new file,
     * restores the audio track by muxing, and then uploads. An exception anywhere before the
     * compressor's callbacks, such as missing width or height metadata making Integer.valueOf
     * throw, is swallowed, and no upload starts.
     */
    public void compressVideoIfSizeLarger(final String inputFile, int std_file_size)
    {

        try {

            int width, height, bitrate;
            final String outputPath;

            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

            mediaMetadataRetriever.setDataSource(inputFile);

            String stringWidth = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String stringHeight = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_BITRATE);
            mediaMetadataRetriever.release();

            int originalWidth = Integer.valueOf(stringWidth);
            int originalHeight = Integer.valueOf(stringHeight);

            float aspectRatio = originalWidth / (float) originalHeight;

            // The limit applies to both sides. Example with a limit of 1280: a 1920x1080 clip is
            // not under it, so the width becomes 1280 and the height 1280 / 1.777… = 720. A
            // 640x360 clip is under it and keeps its size, with the short side recomputed from the
            // ratio.
            if (originalHeight < std_file_size && originalWidth < std_file_size) {

                if (originalWidth > originalHeight) {
                    width = originalWidth;
                    float h = width / aspectRatio;
                    height = (int) h;
                    // Each computed side is rounded down to an even number, since 4:2:0 video
                    // encoders need even frame sizes.
                    if (height % 2 != 0) {
                        height = height - 1;
                    }
                } else {
                    height = originalHeight;
                    float w = height * aspectRatio;
                    int temp_width = (int) w;

                    if (temp_width % 2 != 0) {
                        width = temp_width - 1;
                    } else {
                        width = temp_width;
                    }
                }
            } else {

                if (originalWidth > originalHeight) {
                    width = std_file_size;
                    float f_height = width / aspectRatio;
                    int temp_height = (int) f_height;

                    if (temp_height % 2 != 0) {
                        height = temp_height - 1;
                    } else {
                        height = temp_height;
                    }
                } else {

                    height = std_file_size;
                    float f_width = height * aspectRatio;
                    width = (int) f_width;

                    if (width % 2 != 0) {
                        width = width - 1;
                    }
                }
            }

            // Bitrate is pixels per second times 0.07. Example: 1280 × 720 × 25 = 23,040,000,
            // giving 1,612,800 bits per second.
            int frameRate = 25; // fps
            double compressionRatio = 0.07;
            int iBitrate = width * height * frameRate;
            bitrate = (int) (iBitrate * compressionRatio);

            outputPath = MakeFileUtils.getDestinationVideoFile(this,(MakeFileUtils.FILE_DIRECTORY +MakeFileUtils.FILE_DIRECTORY_VIDEOS));


            // The compressor reports through these callbacks; both success and failure end in
            // uploadVideoOnTwitter, so an upload follows either way.
            VideoCompressor.doVideoCompression(inputFile, outputPath, width, height, bitrate, new CompressionListener() {
                @Override
                public void onStart() {

                    MyLog.ShowELog("TwitterMediaShareActivity compressVid", "onStart " + inputFile);

                }

                @Override
                public void onSuccess() {

                    MyLog.ShowELog("TwitterMediaShareActivity compressVid", "onSuccess in " + fileSize(new File(inputFile)));
                    MyLog.ShowELog("TwitterMediaShareActivity compressVid", "onSuccess out " + fileSize(new File(outputPath)));

                    try {
                        // The compressed file is given the original's audio track. A null result
                        // is turned into an exception so that the catch below handles it.
                        String audioMuxVideo = mux(inputFile, new File(outputPath).getAbsolutePath());
                        if (audioMuxVideo == null) {
                            throw new IOException("mux failed");
                        }

                        // Once the muxed copy exists, the original is deleted (only when not
                        // after-live) and so is the intermediate compressed file, leaving only the
                        // muxed output.
                        if(!isAfterLive) {
                            try {
                                File oldFile = new File(inputFile);
                                if (oldFile.exists()) {

                                    oldFile.delete();
                                }
                            } catch (Exception exception) {

                            }
                        }

                        try {
                            File oldFile = new File(outputPath);
                            if (oldFile.exists()) {

                                oldFile.delete();
                            }
                        } catch (Exception exception) {

                        }

                        // The upload that follows reads this new name through uploadIdx.
                        mList.get(uploadIdx).setName(audioMuxVideo);
                    } catch (Exception exception) {

                        // If muxing fails, the compressed file without audio is uploaded instead.
                        mList.get(uploadIdx).setName(outputPath);

                    }

                    uploadVideoOnTwitter();

                }

                @Override
                public void onFailure() {

                    // A failed compression uploads the original file unchanged.
                    uploadVideoOnTwitter();
                }

                @Override
                public void onProgress(float v) {

                }
            });

        } catch (Exception exception) {

        }
    }

    /**
     * Builds a movie from aFile, adds the track at index 1 of the movie built from vFile, and
     * writes the result next to aFile. It returns the output path, or null when either input
     * cannot be read or the output cannot be opened or written.
     */
    public String mux(String vFile, String aFile) {

        // Every ".mp4" in the path is replaced. Example: "/v/clip.mp4" becomes
        // "/v/clip_with_audio.mp4".
        String outputFile = aFile.replace(".mp4", "_with_audio.mp4");

        Uri outputUri = Uri.parse(outputFile);
        Movie video = null;
        try {
            video = MovieCreator.build(aFile);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Movie audio = null;
        try {

            audio = MovieCreator.build(vFile);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }

        try {

            // A missing second track, or one that cannot be added, is only printed; the movie is
            // still written without it.
            video.addTrack(audio.getTracks().get(1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Lays the movie's tracks out as an MP4 box tree in memory, ready to be written.
        Container container = new DefaultMp4Builder().build(video);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputUri.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();

            return null;
        }

        // The container is written through the buffered channel; the channel and then the stream
        // are closed only after a successful write, and an IOException returns null.
        BufferedWritableFileByteChannel byteBufferByteChannel = new BufferedWritableFileByteChannel(fos);
        try {
            container.writeContainer(byteBufferByteChannel);
            byteBufferByteChannel.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Log.e("onNext", "muxed");
        return outputFile;
    }
    /**
     * Returns file size in MB
     */

    private long fileSize(File file) {
        // Whole megabytes, rounded down by integer division. Example: 1,048,575 bytes gives 0 and
        // 15,728,640 bytes gives 15, which is why the size checks above use "greater than".
        return file.length() / 1024 / 1024;

    }

}
