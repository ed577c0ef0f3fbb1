/*
 * Lets the user download a list of remote media files and review them before returning them to the
 * calling screen. onCreate takes the list from the launching Intent and shows it in a grid.
 * downloadMedia then enqueues one DownloadManager request per item and starts a one-second Timer
 * that calls checkProgress. checkProgress updates each row's progress bar and stores a path/type
 * JSON object per finished position. Once every enqueued download has a result, the Done button
 * returns the collected objects as a JSON string. Cancelling, or removing the last item, cancels
 * the downloads and finishes with RESULT_CANCELED.
 */
package com.lordador.SocialShare;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Logs.MyLog;
import com.lordador.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialShareActivity extends AppCompatActivity implements SocialMediaAdapter.OnSocialImagesListInteractionListener {

    /**
     * Items shown by the adapter; getName() of each item holds the URL that is downloaded.
     */
    private ArrayList<AppDataModel> mList = new ArrayList<>();
    private TextView txtSocialHdr;
    private ImageView imgCancelMedia,imgDone;
    private RecyclerView mrecyclerview;
    private DownloadManager downloadManager;
    /**
     * Maps list position at enqueue time to the DownloadManager id; entries are never removed from
     * it here.
     */
    private Map<Integer, Long> mediaMap = new HashMap<>();
    /**
     * Maps position to a finished download's {mPath, mType} object; its size is compared with
     * mediaMap to detect completion.
     */
    private Map<Integer, JSONObject> resultMap = new HashMap<>();
    /**
     * Polls checkProgress on its own thread; it is cancelled on completion, onStop and close, and
     * recreated in onRestart.
     */
    Timer spreadTimer;
    private SocialMediaAdapter mAdapter;
    /**
     * Filled only by sendResult and returned as its string form.
     */
    JSONArray pathArray = new JSONArray();

    /**
     * Assumes the launching Intent carries a non-null ArrayList under "socialMediaList"; addAll
     * throws a NullPointerException without it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_share);
        mList.addAll((ArrayList<AppDataModel>) getIntent().getSerializableExtra("socialMediaList"));
        txtSocialHdr = findViewById(R.id.txtSocialHdr);
        imgCancelMedia = findViewById(R.id.imgCancelMedia);
        imgDone = findViewById(R.id.imgDone);
        mrecyclerview = findViewById(R.id.mrecyclerview);
        // Three columns. Adapter positions equal indices into mList, and they are also the keys of
        // resultMap. mediaMap keeps the positions from download time.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        mrecyclerview.setLayoutManager(mGridLayoutManager);

        mAdapter = new SocialMediaAdapter(this,mList);
        mrecyclerview.setAdapter(mAdapter);
        mAdapter.setImagesListener(this);

        txtSocialHdr.setText("Downloading media...");
        Animation anim = AnimationUtils.loadAnimation(this, com.lorrenia.resources.R.anim.blink);
        txtSocialHdr.startAnimation(anim);

        imgCancelMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen();
            }
        });

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // Enqueues every item as soon as the screen opens, so downloads start before any user
        // action.
        downloadMedia();
    }

    private void downloadMedia() {

        DownloadManager.Request r;
        for (int i = 0; i < mList.size(); i++) {
            // The item name is parsed directly as the download URI.
            String str = mList.get(i).getName();

            r = new DownloadManager.Request(Uri.parse(str));

            r.setDescription("Downloading Media File");
            // Downloads are hidden from the system Downloads UI and notification shade, so this
            // screen's progress bars are the only visible progress.
            r.setVisibleInDownloadsUi(false);
            r.allowScanningByMediaScanner();
            r.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            r.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            // The extension check is case-insensitive; a name ending in another extension gets no
            // destination, leaving DownloadManager's default location.
            if (str.toLowerCase().endsWith(".jpg") || str.toLowerCase().endsWith(".jpeg") || str.toLowerCase().endsWith(".png")) {
                String destinationFile = MakeFileUtils.getDestinationImageFile(this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                r.setDestinationUri(Uri.fromFile(new File(destinationFile)));
            } else if (str.toLowerCase().endsWith(".mp4")) {
                String destinationFile = MakeFileUtils.getDestinationVideoFile(this,MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS);
                r.setDestinationUri(Uri.fromFile(new File(destinationFile)));
            }
            long downloadId = downloadManager.enqueue(r);
            MyLog.ShowELog("downloadId", downloadId + "");
            // Key i matches the adapter position, so the progress bar for download i is found by
            // the same index.
            mediaMap.put(i, downloadId);
        }
        // Delay 0 runs the first check at once; period 1000 repeats it every second.
        spreadTimer = new Timer();
        spreadTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                checkProgress();
            }
        }, 0, 1000);
    }

    /**
     * Synchronized so Timer ticks and later restarts cannot interleave updates to resultMap.
     */
    private synchronized void checkProgress() {

        try {

            if (mediaMap.size() > 0) {
                for (Map.Entry<Integer, Long> entry : mediaMap.entrySet()) {
                    int pos = entry.getKey();
                    long downloadId = entry.getValue();

                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);
                    Cursor c = downloadManager.query(q);
                    // An empty cursor ends this whole pass, not just this entry; the remaining
                    // entries are checked on the next tick.
                    if (!c.moveToFirst()) {
                        c.close();
                        return;
                    }
                    do {

                        int bytes_downloaded = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int bytes_total = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                        try {
                            int dl_progress;

                            // Casting to long keeps bytes*100 from overflowing int; e.g. 512 of
                            // 2048 bytes gives 25. A zero total throws ArithmeticException, which
                            // the empty catch swallows, so that row is skipped this tick.
                            dl_progress = (int) ((long) bytes_downloaded * 100L / (long) bytes_total);

                            MyLog.ShowELog("dl_progress",pos+" "+dl_progress);

                            // findViewByPosition returns null when the row is not laid out. Then
                            // only the progress bar update is skipped.
                            FrameLayout item =
                                    (FrameLayout) mrecyclerview.getLayoutManager().findViewByPosition(pos);

                            if (item != null) {
                                ProgressBar progressBar = item.findViewById(R.id.progressBar);
                                progressBar.setProgress(dl_progress);
                            }

                            // The local path and MIME type are read on every tick but stored only
                            // once the download reaches 100.
                            String fileReal = ExUtils.getRealPathFromURI(this,downloadManager.getUriForDownloadedFile(downloadId));
                            String fileType = downloadManager.getMimeTypeForDownloadedFile(downloadId);

                            MyLog.ShowELog("downloaded path",fileReal);

                            if (dl_progress == 100) {

                                JSONObject object = new JSONObject();
                                object.put("mPath",fileReal);
                                object.put("mType",fileType);

                                // put overwrites the same key on later ticks, so a finished
                                // download is counted once in resultMap.
                                resultMap.put(pos,object);
                                // Equal sizes mean every enqueued download has produced a result;
                                // e.g. with 3 downloads, the third finished position triggers
                                // this.
                                if(resultMap.size()==mediaMap.size()) {

                                    // Runs on its own thread, which posts the view changes back to
                                    // the UI thread.
                                    showDeleteIconOnItem();

                                    // View changes must run on the UI thread because this method
                                    // runs on the Timer thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            txtSocialHdr.setAnimation(null);
                                            txtSocialHdr.setText("Media");
                                            // Full alpha and a click listener are added only here,
                                            // so Done does nothing until all downloads finish.
                                            imgDone.setAlpha(1f);
                                            imgDone.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    sendResult();
                                                }
                                            });
                                        }
                                    });

                                    if(spreadTimer!=null) {
                                        spreadTimer.cancel();
                                    }
                                    // Leaves the cursor loop once completion is handled; the outer
                                    // loop still visits the remaining map entries.
                                    break;
                                }

                            }
                        } catch (Exception e) {}
                    } while (c.moveToNext());
                    c.close();
                }
            }
        }catch (Exception e){}
    }

    /**
     * Shows the delete icon on each finished row that is currently laid out; rows scrolled off
     * screen are skipped.
     */
    private void showDeleteIconOnItem() {
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    if(resultMap.size()>0) {
                        for (Map.Entry<Integer, JSONObject> entry : resultMap.entrySet()) {

                            int pos = entry.getKey();

                            // Each position gets its own UI-thread task.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    FrameLayout item =
                                            (FrameLayout) mrecyclerview.getLayoutManager().findViewByPosition(pos);

                                    if (item != null) {
                                        ImageView imgDelete = item.findViewById(R.id.imgDelete);
                                        imgDelete.setVisibility(View.VISIBLE);
                                    }

                                }
                            });
                        }
                    }
                }catch (Exception e){}
            }
        }.start();
    }

    /**
     * Keeps resultMap keys aligned with adapter positions after removing the row at pos.
     */
    private void shiftResultKeys(int pos) {
        Map<Integer, JSONObject> shifted = new HashMap<>();
        for (Map.Entry<Integer, JSONObject> entry : resultMap.entrySet()) {
            int key = entry.getKey();
            if (key != pos) {
                // Keys above pos move down by one; e.g. keys {0,1,2,3} with pos 1 become {0,1,2},
                // where old 2 becomes 1 and old 3 becomes 2.
                shifted.put(key > pos ? key - 1 : key, entry.getValue());
            }
        }
        resultMap.clear();
        resultMap.putAll(shifted);
    }

    @Override
    public void onBackPressed() {
        // Routes the back button through the same discard confirmation as the cancel icon.
        closeScreen();
    }

    /**
     * Tears down without asking; callers confirm first, except when the last item is removed.
     */
    private void closeResult() {

        if(spreadTimer!=null) {
            spreadTimer.cancel();
        }

        if (mediaMap.size() > 0) {
            for (Map.Entry<Integer, Long> entry : mediaMap.entrySet()) {
                long downloadId = entry.getValue();
                // DownloadManager.remove stops a running download and deletes its file, partial or
                // complete.
                downloadManager.remove(downloadId);
            }
        }

        Intent result = new Intent();
        setResult(RESULT_CANCELED, result);
        finish();
    }

    /**
     * closeResult runs only when the user confirms the dialog; declining leaves downloads and
     * polling unchanged.
     */
    private void closeScreen() {
        ExToast.alertDialogConfirmV1(
                this,
                "",
                getString(com.lorrenia.resources.R.string.alert_do_want_to_discard_changes),
                flag -> {
                    if (flag) {
                        closeResult();
                    }
                }
        );
    }

    /**
     * Reached only through the Done listener, which exists only after all downloads have finished.
     */
    private void sendResult() {
        try {
            if (resultMap.size() > 0) {
                for (Map.Entry<Integer, JSONObject> entry : resultMap.entrySet()) {
                    JSONObject object = entry.getValue();
                    // Objects are appended in HashMap iteration order of the position keys.
                    pathArray.put(object);
                }
            }
        } catch (Exception e) {
        }

        Intent result = new Intent();
        // Concatenating with an empty string stores JSONArray.toString(), so the receiver gets a
        // String extra, not a JSONArray.
        result.putExtra("pathArray", pathArray+"");
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A cancelled Timer cannot be rescheduled, so onRestart resumes polling with a new Timer.
        if(spreadTimer!=null) {
            spreadTimer.cancel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Polling resumes only while some items still lack a result.
        if (resultMap.size() < mList.size()) {
            spreadTimer = new Timer();
            spreadTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    checkProgress();
                }
            }, 0, 1000);
        }
    }

    /**
     * Invoked by the adapter with the row's current position.
     */
    @Override
    public void onMediaDeleteClick(final int pos) {

        /*Alert to confirm delete action*/
        ExToast.alertDialogConfirmV1(
                this,
                "",
                getString(com.lorrenia.resources.R.string.alert_do_want_to_remove_media_file),
                flag -> {
                    if (flag) {
                        // Remove media item
                        mList.remove(pos);
                        // resultMap keys are shifted to follow the remaining adapter positions.
                        shiftResultKeys(pos);
                        // Notify adapter
                        mAdapter.notifyItemRemoved(pos);

                        // Deleting the last item ends the screen as a cancellation, without a
                        // further prompt.
                        if (mList.size() == 0) {
                            closeResult();
                        }
                    }
                }
        );
    }
}
