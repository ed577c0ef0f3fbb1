/*
 * Downloads a list of remote images and videos to local files and returns their local paths to the
 * caller. It first launches PermissionActivityV1 with request code 126. Once that returns OK, it
 * either shows a selection fragment when a Twitter share holds too much media, or lists the items
 * in a grid and downloads them one by one in the ShareVideo task. Downloaded entries are kept in
 * resultMap under their list position. The done button is armed only after the task ends, and it
 * returns them as a JSON array string. The user can delete items from the grid, and cancelling
 * asks for confirmation on Twitter shares but not on Facebook ones.
 */
package com.lordador.SocialShare;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.fragment.ExPostsFragment;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionActivityV1;
import com.lordador.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for both the grid adapter's delete clicks and the selection fragment's
 * callbacks, so the list and result state below are changed from both places.
 */
public class SocialShareActivityV1 extends AppCompatActivity implements SocialMediaAdapterV1.OnSocialImagesListInteractionListener, SocialShareMediaSelectionFragment.OnSocialMediaSelectionFragmentInteractionListener {

    private SocialMediaAdapterV1 mAdapter;
    /**
     * Positions in this list are the keys of resultMap and the adapter positions of the grid, so
     * any removal must shift resultMap to match.
     */
    private ArrayList<AppDataModel> mList = new ArrayList<>();
    /**
     * Maps a list position to a DownloadManager id, and closeResult removes every id stored here.
     */
    private final Map<Integer, Long> mediaMap = new HashMap<>();
    private final Map<Long, String> downloadPaths = new HashMap<>();

    /**
     * Filled from the ShareVideo background thread with one {mPath, mType} object per item that
     * downloaded without an exception, keyed by its list index.
     */
    private final Map<Integer, JSONObject> resultMap = new HashMap<>();

    private DownloadManager downloadManager;
    private CardView cardRoot;
    private TextView txtSocialHdr;

    private ImageView imgCancelMedia, imgDone;

    private RecyclerView mrecyclerview;
    /**
     * Built up in sendResult and handed back as its string form.
     */
    JSONArray pathArray = new JSONArray();

    Timer spreadTimer;

    /**
     * Read from the intent and compared only against the Twitter and Facebook constants, so it
     * must not be null once the permission result arrives.
     */
    private String spreadType;

    /**
     * Stays empty until a Twitter path is chosen; closeScreen checks it to tell the selection
     * stage from the download stage.
     */
    private String spread_twitter_action = "";
    private final String spread_twitter_action_selection = "spread_twitter_action_selection";
    private final String spread_twitter_action_download = "spread_twitter_action_download";

    private LinearLayout socialframe;

    /**
     * Set just before the permission screen is launched and cleared 1.5 seconds after its result
     * comes back.
     */
    boolean isPermissionChecked = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ExSession.getInstance(SocialShareActivityV1.this).isScreenDarkMode())
            setContentView(R.layout.activity_social_share_dark_mode);
        else
            setContentView(R.layout.activity_social_share);
        // Window inset and colour setup is best effort; any failure is swallowed so the screen
        // still opens.
        try {
            ViewGroup rootView = findViewById(android.R.id.content);
            View child = rootView.getChildAt(0);

            ExResUtils.applyAndroid35(SocialShareActivityV1.this, getWindow(), child);
            ExResUtils.setStatusBarColor(SocialShareActivityV1.this, getWindow());

            if (ExSession.getInstance(SocialShareActivityV1.this).isScreenDarkMode())
                child.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            else
                child.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
        } catch (Exception ignored) { }

        // The caller must supply socialMediaList, because addAll throws on a null extra.
        mList.addAll((ArrayList<AppDataModel>) getIntent().getSerializableExtra("socialMediaList"));
        spreadType = getIntent().getStringExtra("spreadType");

        MyLog.ShowELog("SocialShareActivityV1 spreadType", spreadType);

        socialframe = findViewById(R.id.socialframe);

        cardRoot = findViewById(R.id.cardRoot);
        txtSocialHdr = findViewById(R.id.txtSocialHdr);

        imgCancelMedia = findViewById(R.id.imgCancelMedia);
        imgDone = findViewById(R.id.imgDone);

        // Request code 126 is the one onActivityResult checks; nothing else is set up until it
        // returns.
        isPermissionChecked = true;
        try {
            Intent permissionIntent = new Intent(SocialShareActivityV1.this, PermissionActivityV1.class);
            permissionIntent.putExtra("request_for", 126);
            startActivityForResult(permissionIntent, 126);
        } catch (Exception e) { }
    }

    //PermisionActivity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On OK only Twitter and Facebook shares build a view. Cancel closes the screen, and any
        // other result code leaves it as it is.
        if (requestCode == 126) {
            if (resultCode == Activity.RESULT_OK) {
                //Open Twitter Media Selection Screen
                if (spreadType.equals(ExPostsFragment.SPREAD_TYPE_TWITTER))
                    checkMediaConditionsForTwitter();
                else if (spreadType.equals(ExPostsFragment.SPREAD_TYPE_FACEBOOK))
                    initView();
                // The reset runs on the main looper after a delay, well after this callback has
                // returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPermissionChecked = false;
                    }
                }, 1500);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finish();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPermissionChecked = false;
                    }
                }, 1500);
            }
        }
    }

    /**
     * Any item name ending in .mp4 counts as video. With a video, more than one item sends the
     * user to selection. Without one, five or more do. For example, four images download at once,
     * five images go to selection, one lone video downloads, and a video plus an image go to
     * selection.
     */
    public void checkMediaConditionsForTwitter() {
        boolean isVideo = false;
        for (int i = 0; i < mList.size(); i++) {
            String mPath = mList.get(i).getName();
            if (mPath.toLowerCase().endsWith(".mp4")) {
                //for Video limit
                isVideo = true;
            }
        }
        if (isVideo) {
            if (mList.size() > 1)
                startUserMediaPickProcessForTwitter();
            else
                initView();
        } else {
            if (mList.size() < 5)
                initView();
            else
                startUserMediaPickProcessForTwitter();
        }
    }

    /**
     * Enters the selection stage; the fragment added into socialframe later reports back through
     * onMediaSelected or onCloseButtonClicked.
     */
    public void startUserMediaPickProcessForTwitter() {
        spread_twitter_action = spread_twitter_action_selection;
        getSupportFragmentManager().beginTransaction()
                .add(R.id.socialframe, SocialShareMediaSelectionFragment.newInstance(mList, spreadType), "SocialShareMediaSelectionFragment")
                .commit();
    }

    /*
    UI
     */
    public void initView() {

        // Marks the download stage, so closing now asks for confirmation instead of simply
        // finishing.
        if (spreadType.equals(ExPostsFragment.SPREAD_TYPE_TWITTER))
            spread_twitter_action = spread_twitter_action_download;

        cardRoot.setVisibility(View.VISIBLE);

        mrecyclerview = findViewById(R.id.mrecyclerview);

        // Three columns; the adapter receives the same mList instance, so removals in
        // onMediaDeleteClick are reflected after notifyItemRemoved.
        GridLayoutManager manager = new GridLayoutManager(SocialShareActivityV1.this, 3);
        mrecyclerview.setLayoutManager(manager);
        mAdapter = new SocialMediaAdapterV1(SocialShareActivityV1.this, mList);
        mrecyclerview.setAdapter(mAdapter);
        mAdapter.setImagesListener(SocialShareActivityV1.this);

        txtSocialHdr.setText("Downloading media...");
        Animation animation = AnimationUtils.loadAnimation(this, com.lorrenia.resources.R.anim.blink);
        txtSocialHdr.startAnimation(animation);

        imgCancelMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen();
            }
        });

        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        new ShareVideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Posts one UI update per finished download; only rows currently laid out get their delete
     * icon shown.
     */
    private void showDeleteIconOnItem() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    if (resultMap.size() > 0) {
                        for (java.util.Map.Entry<Integer, JSONObject> resultItem : resultMap.entrySet()) {
                            final int pos = resultItem.getKey();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // findViewByPosition returns null for rows that are scrolled
                                    // off or not yet bound.
                                    FrameLayout frameView = (FrameLayout) mrecyclerview.getLayoutManager().findViewByPosition(pos);
                                    // Items that are not laid out have no view
                                    if (frameView == null)
                                        return;
                                    ImageView imgDelete = frameView.findViewById(R.id.imgDelete);
                                    imgDelete.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    /**
     * Result code 0 is Activity.RESULT_CANCELED, so the caller receives no paths.
     */
    private void closeResult() {
        if (spreadTimer != null)
            spreadTimer.cancel();

        if (mediaMap.size() > 0) {
            for (Map.Entry<Integer, Long> downloadItem : mediaMap.entrySet()) {
                int pos = downloadItem.getKey();
                long downloadId = downloadItem.getValue();
                downloadManager.remove(downloadId);
            }
        }
        setResult(0, new Intent());
        finish();
    }

    /**
     * Three exits: the selection stage just finishes, Facebook cancels at once, and Twitter asks
     * the user before cancelling.
     */
    private void closeScreen() {
        if (spread_twitter_action.equals(spread_twitter_action_selection)) {
            finish();
        } else {
            if (spreadType.equals(ExPostsFragment.SPREAD_TYPE_FACEBOOK))
                closeResult();
            else {
                ExToast.alertDialogConfirmV1(SocialShareActivityV1.this, "", getString(com.lorrenia.resources.R.string.alert_do_want_to_discard_changes), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isOkPressed) {
                        if (isOkPressed)
                            closeResult();
                    }
                });
            }
        }
    }

    /**
     * Entries are appended in the HashMap's iteration order, one object per downloaded item.
     */
    private void sendResult() {
        try {
            if (resultMap.size() > 0) {
                for (java.util.Map.Entry<Integer, JSONObject> resultItem : resultMap.entrySet()) {
                    int i = resultItem.getKey();
                    JSONObject jsonData = resultItem.getValue();
                    pathArray.put(jsonData);
                }
            }
        } catch (Exception ignored) {
        }

        Intent intent = new Intent();
        // The extra is a string such as [{"mPath":<local file>,"mType":".mp4"}], which the
        // receiver must parse back into JSON.
        intent.putExtra("pathArray", "" + pathArray);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled here as well as in closeResult, so a finish that skips
        // closeResult still stops it.
        super.onDestroy();
        if (spreadTimer != null)
            spreadTimer.cancel();
    }

    /*
    Download Task
     */
    public class ShareVideo extends AsyncTask<Void, Void, Void> {
        /**
         * Reset to null for each item, so a failure deletes only a file created for that same
         * item.
         */
        private String dstFile;

        private ShareVideo() {
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                int total;
                // Items are downloaded one after another, and each index i is the key used in
                // resultMap and for the grid row.
                for (int i = 0; i < mList.size(); i++) {
                    String mPath = mList.get(i).getName();
                    // Unknown extensions keep the lower-cased name as their type
                    String mType = mPath.toLowerCase();
                    String lowerCaseUrl = mPath.toLowerCase();
                    dstFile = null;
                    // jpg, jpeg and png all get a ".jpg" type and an image destination, and mp4
                    // gets a video one; "A.PNG" lowercases to "a.png" and becomes ".jpg". Any
                    // other extension leaves dstFile null, so new File throws, the catch below
                    // runs and no result is recorded.
                    if (lowerCaseUrl.endsWith(".jpg") || lowerCaseUrl.endsWith(".jpeg") || lowerCaseUrl.endsWith(".png")) {
                        dstFile = MakeFileUtils.getDestinationImageFile(SocialShareActivityV1.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                        mType = ".jpg";
                    } else if (lowerCaseUrl.endsWith(".mp4")) {
                        dstFile = MakeFileUtils.getDestinationVideoFile(SocialShareActivityV1.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS);
                        mType = ".mp4";
                    }

                    HttpURLConnection connection = null;
                    InputStream inputStream = null;
                    OutputStream outputStream = null;
                    boolean cancelled = false;
                    try {
                        URL url = new URL(mPath);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.connect();
                        connection.getContentLength();

                        inputStream = connection.getInputStream();
                        File outputFile = new File(dstFile);
                        outputStream = new FileOutputStream(outputFile);
                        // Copies in 4 KB chunks until read returns -1, checking isCancelled before
                        // each write.
                        byte[] buffer = new byte[1024 * 4]; // 4K
                        while ((total = inputStream.read(buffer)) != -1) {
                            // Cancellation stops the copy loop; the flag then ends the outer loop
                            // once the finally block has cleaned up.
                            if (isCancelled()) {
                                inputStream.close();
                                cancelled = true;
                                break;
                            } else
                                outputStream.write(buffer, 0, total);
                        }
                        outputStream.close();

                        // Recorded under the list index so the entry can be shifted or dropped
                        // when an item is deleted.
                        try {
                            JSONObject jsonData = new JSONObject();
                            jsonData.put("mPath", dstFile);
                            jsonData.put("mType", mType);
                            resultMap.put(i, jsonData);
                        } catch (Exception ignored) {
                        }

                        try {
                            final int j = i;
                            // Progress is not reported per chunk; the bar jumps straight to 100 on
                            // the UI thread once the item is done.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyLog.ShowELog("dl_progress", "" + j + " 100");
                                    FrameLayout frameView = (FrameLayout) mrecyclerview.getLayoutManager().findViewByPosition(j);
                                    // Items that are not laid out have no view
                                    if (frameView == null)
                                        return;
                                    ProgressBar pBar = frameView.findViewById(R.id.progressBar);
                                    MyLog.ShowELog("downloaded mPath2 dl_progress", "" + 100);
                                    pBar.setProgress(100);
                                }
                            });
                        } catch (Exception ignored) {
                        }

                        ExLog.ShowELog(SocialShareActivityV1.class.getSimpleName(), " - " + dstFile);
                    } catch (Exception e) {
                        ExLog.ShowELog(SocialShareActivityV1.class.getSimpleName(), " - " + e);
                        try {
                            if (dstFile != null)
                                new File(dstFile).delete();
                        } catch (Exception ignore) {
                        }

                        try {
                            final int j = i;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyLog.ShowELog("dl_progress", "" + j + " 100");
                                    FrameLayout frameView = (FrameLayout) mrecyclerview.getLayoutManager().findViewByPosition(j);
                                    // Items that are not laid out have no view
                                    if (frameView == null)
                                        return;
                                    ProgressBar pBar = frameView.findViewById(R.id.progressBar);
                                    MyLog.ShowELog("downloaded mPath2 dl_progress", "" + 100);
                                    pBar.setProgress(100);
                                }
                            });
                        } catch (Exception ignore) {
                        }

                        ExLog.ShowELog(SocialShareActivityV1.class.getSimpleName(), " - " + dstFile);
                    } finally {
                        try {
                            if (outputStream != null)
                                outputStream.close();
                            if (inputStream != null)
                                inputStream.close();
                        } catch (IOException ignored) {
                        }

                        if (connection != null)
                            connection.disconnect();
                    }

                    // A cancelled task skips the remaining media
                    if (cancelled)
                        return null;
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                showDeleteIconOnItem();
                txtSocialHdr.setAnimation(null);
                txtSocialHdr.setText("Media");

                // The done listener is attached only here, so sendResult cannot run before the
                // download task has finished.
                imgDone.setAlpha(1.0f);
                imgDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendResult();
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onMediaDeleteClick(final int pos) {
        ExToast.alertDialogConfirmV1(SocialShareActivityV1.this, "", getString(com.lorrenia.resources.R.string.alert_do_want_to_remove_media_file), new ExToast.AlertDialogCallback() {
            @Override
            public void alertDialogCallback(boolean isOkPressed) {
                if (isOkPressed) {
                    mList.remove(pos);
                    resultMap.remove(pos);
                    for (int k = pos + 1; k <= mList.size(); k++) {
                        JSONObject moved = resultMap.remove(k);
                        if (moved != null)
                            resultMap.put(k - 1, moved);
                    }
                    mAdapter.notifyItemRemoved(pos);
                    if (mList.size() == 0)
                        closeResult();
                }
            }
        });
    }

    @Override
    public void onMediaSelected(ArrayList<AppDataModel> mArrayList) {
        socialframe.removeAllViews();
        mList.clear();
        mList.addAll(mArrayList);
        initView();
    }

    //SocialShareMediaSelectionFragment
    @Override
    public void onCloseButtonClicked() {
        closeScreen();
    }
}
