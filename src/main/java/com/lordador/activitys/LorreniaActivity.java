/*
 * Edits a single draft post held in the local database under a timestamp id kept in the session,
 * and shows a live preview of it. Each tap is run 180 ms later; the handlers create the draft id
 * if none exists, then open the gallery, place-picker or tagging screens, or a dialog. onResume
 * re-reads the draft, so changes made in those screens show on return. Posting checks the draft
 * against its post type and sends a create or update request through one shared listener. The
 * postResponse task maps the local id to the server id, broadcasts, starts the upload service, and
 * then clears the draft and returns home.
 */
package com.lordador.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.TorveNex.ClickableTextView;
import com.bumptech.glide.Glide;
import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.SIViewPager;
import com.lordador.Camera.CameraActivity;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.Models.UploadImageModel;
import com.lordador.R;
import com.lordador.Services.UploadImageService;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.MySingltonClass;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session, database, navigation, TOKENKEY and PRIVATEKEY members used below are not declared
 * in this class, so they are inherited through BaseActivity.
 */
public class LorreniaActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager VP;
    /**
     * Holds the images of the current draft as loaded by setPreviewData, and is the list handed to
     * the pager adapter.
     */
    private List<UploadImageModel> list;
    /**
     * Static and public, so one list is shared by every instance. Each send and each clearData
     * empties it.
     */
    public static List<AppDataModel> listFrnd = new ArrayList<>();
    private TabLayout tabLayout;
    private LinearLayout LL_lorrenia_TravellingWith, LL_lorrenia_alongWith, LL_lorrenia_uploadFile, LL_lorrenia_explurgedin, LL_lorrenia_willGoTo, LL_swipe;
    private ImageView IMG_post;
    /**
     * The say dialog and the cancel dialog both store themselves here. The dismiss branches in
     * onClick therefore act on whichever dialog was built last.
     */
    private AlertDialog alertDialog;
    private EditText ET_say;
    private TextView TXT_l_cancel;
    private TextViewFont TXT_say, TXT_homeWall_status;
    private ClickableTextView TXT_homeWall_friendName;
    private MyDialog myDialog;
    /**
     * The draft's type code (0 explurged in, 1 media only, 2 travelling, 3 future trip), read on
     * each resume. Edit mode uses it to lock the type, and it decides whether switching types
     * wipes the stored places.
     */
    private int postType;
    /**
     * postString is the action phrase built for the preview and sent as User_Post_String. along
     * holds the first tagged friend for the preview.
     */
    private String postId = "", postString = "", along = "";

    private CircleImageView HIMG_homeWall_friendImage;
    /**
     * Static, and reset to empty in initView and clearData. editPost sends its contents joined
     * with commas as Delete_Media_Files.
     */
    private static List<String> removedImages;
    private SIViewPager adpter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the base activity's frame container, so this screen sits inside the shared
        // chrome that holds the bottom navigation.
        getLayoutInflater().inflate(R.layout.activity_lorrenia, getFrameContainer());
        initView();
        clickListener();
        // Highlights menu item index 1. onResume repeats this, and onDestroy clears it again.
        navigation.getMenu().getItem(1).setChecked(true);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so that edits made in the gallery, place or tagging screens appear
        // when the user comes back.
        setPreviewData();
        navigation.getMenu().getItem(1).setChecked(true);

    }

    /**
     * The friend line and avatar are hidden first. If the draft lookup or any later step throws,
     * the outer catch only prints the trace, so these views stay hidden and the cancel and post
     * controls are not shown.
     */
    private void setPreviewData() {
        TXT_homeWall_friendName.setVisibility(View.GONE);
        HIMG_homeWall_friendImage.setVisibility(View.GONE);
        // Stays 0 when the image query fails, which steers the type 1 phrase and the pager branch
        // below.
        int size = 0;
        try {
            postId = mySession.getPostID();
            PostDataModel model = db.getPostData(postId);
            postType = model.getIsExplurged();
            TXT_homeWall_friendName.setVisibility(View.VISIBLE);
            HIMG_homeWall_friendImage.setVisibility(View.VISIBLE);
            TXT_homeWall_status.setVisibility(View.VISIBLE);
            TXT_homeWall_status.setText(model.getSay());
            TXT_say.setText(model.getSay());
            // A provisional line without the action phrase. It is replaced further down once the
            // type, places and friend are known.
            TXT_homeWall_friendName.setText(mySession.getName() + ":{ " + mySession.getMiles() + " Miles Explurged} ");
            Glide
                    .with(this)
                    .load(mySession.readPrefParameter(SessionKeys.UserProfilePic))
                    .centerCrop()
                    .placeholder(getResources().getDrawable(com.lorrenia.resources.R.drawable.default_img))
                    .fitCenter()
                    .into(HIMG_homeWall_friendImage);
            // Nested so that a failing image query leaves an empty list and the rest of the
            // preview still builds.
            try {
                list = db.getImageList(postId);
                size = list.size();
            } catch (Exception w) {
                list = new ArrayList<>();
            }
            String from = "";
            String to = "";
            // post types: 0 explurged in, 1 media only, 2 travelling, 3 future trip
            if (postType == 0) {
                postString = "explurged in ";
                from = model.getFromLocation();
            } else if (postType == 1) {
                // Worked example: 3 images give "added 3 images ". With 0 images neither branch
                // runs, so postString keeps whatever value it held before.
                if (size == 1) {
                    postString = "added an image ";
                } else if (size > 1) {
                    postString = "added " + size + " images ";
                }
            } else if (postType == 2) {
                postString = "is explurging ";
                String fromR = model.getFromLocation();
                String toR = model.getToLocation();
                // The " from " prefix is added only when an origin exists. From "A" to "B" gives "
                // from A" and " to B", while an empty origin leaves just " to B".
                if (!fromR.equalsIgnoreCase("")) {
                    fromR = " from " + fromR;
                }
                from = fromR;
                to = " to " + toR;
            }else if (postType == 3) {
                postString = "will be Explurging ";
                String fromR = model.getFromLocation();
                String toR = model.getToLocation();
                if (!fromR.equalsIgnoreCase("")) {
                    fromR = " from " + fromR;
                }
                from = fromR;
                to = " to " + toR;
            }
            model.getFrndsIdList();
            // along changes only when a non-null first friend is returned. Otherwise it keeps its
            // earlier value.
            try {
                String s = model.getFirstFrnd();
                if (s != null) {
                    along = s;
                }
            } catch (Exception ignored) {
            }
            // Both branches call recyclerView with the same arguments, so the pager is rebuilt for
            // every post type and image count.
            if (size == 0 && postType != 3) {
                if (size == 0) {
                    recyclerView(this.list, postType,model.getLeftDays());
                }
            }else {
                recyclerView(this.list, postType,model.getLeftDays());
            }


            // Worked example for type 0 with name "Ann", miles "12", place "Paris" and empty
            // along: "Ann:{ 12 Miles Explurged} explurged in Paris". A friend name is appended
            // directly with no separator.
            TXT_homeWall_friendName.setText(mySession.getName() + ":{ " + mySession.getMiles() + " Miles Explurged} " + postString + from + to + along);
            // The cancel and post controls appear only once a draft has loaded without error.
            // clearData hides them again.
            TXT_l_cancel.setVisibility(View.VISIBLE);
            IMG_post.setVisibility(View.VISIBLE);
            findViewById(R.id.TXT_post).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ignored) {
            }
        }
    }



    /**
     * Builds a new adapter on each call instead of updating the old one. With autoRefresh true,
     * the TabLayout follows the adapter's page count, showing one tab per image page.
     */
    private void recyclerView(List<UploadImageModel> list, int postType,String leftDays) {
        adpter = new SIViewPager(this, list, postType,leftDays,"");
        VP.setAdapter(adpter);
        tabLayout.setupWithViewPager(VP, true);
    }

    private void clickListener() {
        LL_lorrenia_explurgedin.setOnClickListener(this);
        LL_lorrenia_uploadFile.setOnClickListener(this);
        LL_lorrenia_alongWith.setOnClickListener(this);
        LL_lorrenia_willGoTo.setOnClickListener(this);
        LL_lorrenia_TravellingWith.setOnClickListener(this);
        TXT_say.setOnClickListener(this);
        TXT_l_cancel.setOnClickListener(this);
        IMG_post.setOnClickListener(this);
    }

    /**
     * removedImages is static, so resetting it here keeps a new instance from inheriting the
     * previous screen's removals.
     */
    private void initView() {
        LL_lorrenia_explurgedin = findViewById(R.id.LL_lorrenia_explurgedin);
        TXT_say = findViewById(R.id.TXT_say);
        LL_lorrenia_uploadFile = findViewById(R.id.LL_lorrenia_uploadFile);
        LL_lorrenia_TravellingWith = findViewById(R.id.LL_lorrenia_TravellingWith);
        LL_lorrenia_willGoTo = findViewById(R.id.LL_lorrenia_willGoTo);
        LL_lorrenia_alongWith = findViewById(R.id.LL_lorrenia_alongWith);
        TXT_homeWall_status = findViewById(R.id.TXT_homeWall_status);
        TXT_homeWall_friendName = findViewById(R.id.TXT_homeWall_friendName);
        IMG_post = findViewById(R.id.IMG_post);
        VP = findViewById(R.id.VP);
        TXT_l_cancel = findViewById(R.id.TXT_l_cancel);
        LL_swipe = findViewById(R.id.LL_swipe);
        HIMG_homeWall_friendImage = findViewById(R.id.HIMG_homeWall_friendImage);
        tabLayout = findViewById(R.id.tab_layout);
        myDialog = new MyDialog(this);
        removedImages = new ArrayList<>();
    }

    /**
     * Every branch posts its action 180 ms later on a Handler tied to the main looper. The buttons
     * inside the say and cancel dialogs also land here, because SayDialog and CancelPost register
     * this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == (R.id.LL_lorrenia_alongWith)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    alongWith();
                }
            }, 180);
        } else if (v.getId() == (R.id.LL_lorrenia_willGoTo)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // When edit mode is "1", the future-trip screen opens only if the draft
                    // already has type 3; any other type gets a toast. Outside edit mode, any type
                    // may be chosen.
                    if (mySession.readPrefParameter(SessionKeys.LorreniaIsEditMode).equalsIgnoreCase("1")) {
                        if (postType == 3) {
                            willGoTo();
                        } else {
                            ExToast.Smsg(LorreniaActivity.this, "You can not change the post type");
                        }
                    } else {
                        willGoTo();
                    }
                }
            }, 180);

        } else if (v.getId() == (R.id.TXT_l_cancel)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CancelPost();
                }
            }, 180);

        } else if (v.getId() == (R.id.TXT_say)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    saySomething();
                }
            }, 180);

        } else if (v.getId() == (R.id.IMG_post)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    postToServer();
                }
            }, 180);
        } else if (v.getId() == (R.id.TXT_subSay)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    say();
                }
            }, 180);

        } else if (v.getId() == (R.id.LL_lorrenia_TravellingWith)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mySession.readPrefParameter(SessionKeys.LorreniaIsEditMode).equalsIgnoreCase("1")) {
                        if (postType == 2) {
                            travelWith();
                        } else {
                            ExToast.Smsg(LorreniaActivity.this, "You can not change the post type");
                        }
                    } else {
                        travelWith();
                    }
                }
            }, 180);

        } else if (v.getId() == (R.id.LL_lorrenia_explurgedin)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mySession.readPrefParameter(SessionKeys.LorreniaIsEditMode).equalsIgnoreCase("1")) {
                        if (postType == 0) {
                            explurgedIn();
                        } else {
                            ExToast.Smsg(LorreniaActivity.this, "You can not change the post type");
                        }
                    } else {
                        explurgedIn();
                    }
                }
            }, 180);

        } else if (v.getId() == (R.id.LL_lorrenia_uploadFile)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadMedia();
                }
            }, 180);

        } else if (v.getId() == (R.id.IMG_close)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonMethods.DialogDismis(alertDialog);
                }
            }, 180);

        } else if (v.getId() == (R.id.TXT_forgot_button)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonMethods.DialogDismis(alertDialog);
                    // The image rows are deleted before clearData runs, because clearData empties
                    // the saved draft id that deleteImagePostId looks up.
                    db.deleteImagePostId(mySession.getPostID());
                    clearData();
                    startActivity(new Intent(LorreniaActivity.this, HomeSlideActivity.class));

                }
            }, 180);

        } else if (v.getId() == (R.id.TXT_forgot_cancel)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonMethods.DialogDismis(alertDialog);
                }
            }, 180);

        }
    }

    /**
     * Every entry point repeats this step. With no draft id, the current time in milliseconds
     * becomes the id (a reading of 1234 gives "1234"), which is saved in the session and given an
     * empty post row. The same id is later sent as Temp_Client_Post_ID.
     */
    private void uploadMedia() {
        if (mySession.getPostID().equalsIgnoreCase("")) {
            Long tsLong = System.currentTimeMillis();
            String ts = tsLong.toString();
            mySession.SaveStringPref(SessionKeys.PostIdSaveInDraft, ts);
            db.addPostData(ts);
        }
        ActivityUtills.intentGallery(this, "");
    }

    private void explurgedIn() {
        mySession.getPostID();
        if (mySession.getPostID().equalsIgnoreCase("")) {
            Long tsLong = System.currentTimeMillis();
            String ts = tsLong.toString();
            mySession.SaveStringPref(SessionKeys.PostIdSaveInDraft, ts);
            db.addPostData(ts);
        }
        // Choosing a different type wipes the stored location and map data, so the new type starts
        // without the old places. Staying on type 0 keeps them.
        if (postType != 0) {
            db.removeLocData(mySession.getPostID());
            db.deleteMap(mySession.getPostID());
        }
        // The place screens and the map sheet fill the draft's shared model.
        MySingltonClass.getInstance().setPostDataModel(db.getPostData(mySession.getPostID()));
        ActivityUtills.intentWillGoTo(LorreniaActivity.this, com.lorrenia.resources.utils.ExPublicEnumVar.postType.explurgIn.toString());
    }

    private void travelWith() {
        if (mySession.getPostID().equalsIgnoreCase("")) {
            Long tsLong = System.currentTimeMillis();
            String ts = tsLong.toString();
            mySession.SaveStringPref(SessionKeys.PostIdSaveInDraft, ts);
            db.addPostData(ts);
        }
        if (postType != 2) {
            db.removeLocData(mySession.getPostID());
            db.deleteMap(mySession.getPostID());
        }
        // The place screens and the travelling-by screen fill the draft's shared model.
        MySingltonClass.getInstance().setPostDataModel(db.getPostData(mySession.getPostID()));
        ActivityUtills.intentWillGoTo(this, "by");
    }

    /**
     * Runs from the submit button of the say dialog, so alertDialog and ET_say here belong to that
     * dialog. The draft id is created first if needed.
     */
    private void say() {
        if (mySession.getPostID().equalsIgnoreCase("")) {
            Long tsLong = System.currentTimeMillis();
            postId = tsLong.toString();
            mySession.SaveStringPref(SessionKeys.PostIdSaveInDraft, postId);
            db.addPostData(postId + "");
        }
        alertDialog.dismiss();
        // Re-read from the session so that both the new-draft and existing-draft paths write the
        // text under the same id.
        postId = mySession.getPostID();
        // The text is stored in the draft row and in the session, then mirrored into the say field
        // and the status preview.
        db.setsay(ET_say.getText().toString(), postId);
        mySession.SaveStringPref(SessionKeys.Say, ET_say.getText().toString());

        TXT_say.setText(ET_say.getText());
        TXT_homeWall_status.setVisibility(View.VISIBLE);
        TXT_homeWall_status.setText(ET_say.getText().toString());
    }

    /**
     * Without a network connection nothing happens and no message is shown. Every post type needs
     * at least one image in the draft before it can be sent.
     */
    private void postToServer() {
        if (CheckInternet.isNetwork(this)) {


            String id = mySession.getPostID();
            List<UploadImageModel> list = db.getImageList(id);
            if (list.size() > 0) {
                // The clicked flag is set before validation, so it is recorded even when a check
                // below stops the send.
                db.setPostClicked(id);
                PostDataModel model = db.getPostData(id);
                // A local that shadows the field, read fresh from the database so a type chosen in
                // another screen since the last resume still counts.
                int postType = model.getIsExplurged();

                if (postType == 0) {
                    if (model.getFromPlaceId() == null || model.getFromPlaceId().equalsIgnoreCase("")) {
                        ExToast.Smsg(this, "Please select Explurge In location");
                    } else {

                        callAPI(model);
                    }
                } else if (postType == 2) {
                    if (model.getToPlaceId() == null || model.getToPlaceId().equalsIgnoreCase("")) {
                        ExToast.Smsg(this, "Please select where your are travelling");
                    } else {
                        callAPI(model);
                    }

                } else if (postType == 3) {
                    // A missing date and a missing destination both produce this same date
                    // message.
                    if (model.getWillGoDate().equalsIgnoreCase("") || model.getToPlaceId() == null || model.getToPlaceId().equalsIgnoreCase("")) {
                        ExToast.Smsg(this, "You have not selected the travel date");
                    } else {
                        callAPI(model);
                    }

                } else {
                    // Type 1, or any code other than 0, 2 and 3, is sent with no place check.
                    callAPI(model);
                }
            } else {
                ExToast.Smsg(this, "You should select atleast one media file");
            }


        }
    }

    /**
     * Only the exact session value "1" (case-insensitive) selects the update call. An empty or any
     * other value creates a new post.
     */
    private void callAPI(PostDataModel model) {
        if (mySession.readPrefParameter(SessionKeys.LorreniaIsEditMode).equalsIgnoreCase("1")) {
            editPost(model);
        } else {
            createPost(model);
        }

    }

    /**
     * Ensures a draft id exists before the say dialog can store text under it.
     */
    private void saySomething() {
        if (mySession.getPostID().equalsIgnoreCase("")) {

            Long tsLong = System.currentTimeMillis();
            String ts = tsLong.toString();
            mySession.SaveStringPref(SessionKeys.PostIdSaveInDraft, ts);
            db.addPostData(ts);
        }
        SayDialog();
    }

    /**
     * Unlike explurgedIn and travelWith, this handler does not load the draft into the shared
     * singleton model before opening the place screen.
     */
    private void willGoTo() {
        if (mySession.getPostID().equalsIgnoreCase("")) {
            Long tsLong = System.currentTimeMillis();
            String ts = tsLong.toString();
            mySession.SaveStringPref(SessionKeys.PostIdSaveInDraft, ts);
            db.addPostData(ts);
        }
        if (postType != 3) {
            db.removeLocData(mySession.getPostID());
            db.deleteMap(mySession.getPostID());
        }
        ActivityUtills.intentWillGoTo(LorreniaActivity.this, "WillGo");
    }

    /**
     * Ensures a draft exists, then opens the tagging screen, whose result is read back from the
     * draft on resume.
     */
    private void alongWith() {
        if (mySession.getPostID().equalsIgnoreCase("")) {
            Long tsLong = System.currentTimeMillis();
            String ts = tsLong.toString();
            mySession.SaveStringPref(SessionKeys.PostIdSaveInDraft, ts);
            db.addPostData(ts);
        }
        ActivityUtills.intentTravellingWith(LorreniaActivity.this);
    }

    /**
     * Both API calls share this listener. Edit mode is cleared with the draft once a post or
     * update succeeds, so a failed update is edited again on retry.
     */
    public ResponseListener responceLisnter = new ResponseListener() {
        // Create and update replies go to the same parsing task. A reply for any other URL key is
        // ignored.
        @Override
        public void getResponse(String response, String Url) {

            if (Url.equalsIgnoreCase(ExApiUrls.Api_AddPost)) {
                 new postResponse(response).execute();
            } else if (Url.equalsIgnoreCase(ExApiUrls.Api_updatePost)) {
                 new postResponse(response).execute();
            }
        }

        // A request error closes the progress dialog and shows the server text. The draft and edit
        // mode stay in place for a retry.
        @Override
        public void getResponseError(String response, String Url) {
            myDialog.CancelProgressDialog();
            ExToast.Smsg(LorreniaActivity.this, response);
            MyLog.ShowELog(" Data Response", response);
        }
    };

    /**
     * Builds a list of key/value request fields keyed by ExApiKeys. The body is wrapped in a try
     * so that a throw while reading the model closes the progress dialog.
     */
    private void createPost(PostDataModel model) {
    try {
        myDialog.ShowProgressDialog(true);
        listFrnd.clear();
        postId = mySession.getPostID();
        int size = 0;

        // The numeric type is turned into a string and compared with "0" to "3" to pick the
        // type-specific fields.
        String type = String.valueOf(model.getIsExplurged());

        ArrayList<RequestModel> list = new ArrayList<>();
        // For type 1, the phrase is rebuilt from the current image count, so 2 images give "added
        // 2 images ". Other types send the phrase built in setPreviewData.
        if (model.getIsExplurged() == 1) {
            size = db.getImageList(postId).size();
            if (size == 1) {
                postString = "added an image ";
            } else if (size > 1) {
                postString = "added " + size + " images ";
            }
        }
        list.add(new RequestModel(ExApiKeys.User_Post_String, postString));

        if (type.equalsIgnoreCase("0")) {
            // For type 0, the explurged-in place, stored as the from location, is sent under
            // To_PlaceName, and its coordinates under Post_Map_Lat_Long.
            list.add(new RequestModel(ExApiKeys.To_PlaceName, model.getFromLocation()));
            list.add(new RequestModel(ExApiKeys.From_Place_ID, model.getFromPlaceId()));
            list.add(new RequestModel(ExApiKeys.Post_Map_Lat_Long, model.getFromLatLong()));

        } else if (type.equalsIgnoreCase("2")) {
            list.add(new RequestModel(ExApiKeys.From_Place_ID, model.getFromPlaceId()));
            list.add(new RequestModel(ExApiKeys.To_Place_ID, model.getToPlaceId()));
            list.add(new RequestModel(ExApiKeys.To_Lat_Long, model.getToLatLong()));
            list.add(new RequestModel(ExApiKeys.User_Travel_By, model.getTravellingBy()));
            list.add(new RequestModel(ExApiKeys.From_Lat_Long, model.getFromLatLong()));
            list.add(new RequestModel(ExApiKeys.To_PlaceName, model.getToLocation()));
            list.add(new RequestModel(ExApiKeys.From_PlaceName, model.getFromLocation()));

        }else if (type.equalsIgnoreCase("3")) {
            list.add(new RequestModel(ExApiKeys.From_Place_ID, model.getFromPlaceId()));
            list.add(new RequestModel(ExApiKeys.To_Place_ID, model.getToPlaceId()));
            list.add(new RequestModel(ExApiKeys.To_Lat_Long, model.getToLatLong()));
            list.add(new RequestModel(ExApiKeys.From_Lat_Long, model.getFromLatLong()));
            list.add(new RequestModel(ExApiKeys.Post_Future_Travel_Date, model.getWillGoDate()));
            list.add(new RequestModel(ExApiKeys.Auto_Push_DateTime, model.getDateList()));
            // On create, type 3 always sends "Car" as the travel mode. editPost sends no travel
            // mode for type 3.
            list.add(new RequestModel(ExApiKeys.User_Travel_By, "Car"));
            list.add(new RequestModel(ExApiKeys.To_PlaceName, model.getToLocation()));
            list.add(new RequestModel(ExApiKeys.From_PlaceName, model.getFromLocation()));


        }else if (type.equalsIgnoreCase("1")) {
        }



        list.add(new RequestModel(ExApiKeys.User_TokenKey, TOKENKEY));
        list.add(new RequestModel(ExApiKeys.User_Private_Key, PRIVATEKEY));
        list.add(new RequestModel(ExApiKeys.Post_Text, model.getSay()));

        String sendId = "";
        try {
            // The stored friend list text loses its brackets, so "[4, 9]" becomes "4, 9". A null
            // list throws inside the try and leaves an empty string.
            sendId = model.getFrndsIdList().replace("[", "").replace("]", "");

        } catch (Exception e) {
        }
        list.add(new RequestModel(ExApiKeys.Tagged_User_ID, sendId));
        list.add(new RequestModel(ExApiKeys.User_Post_Type, model.getIsExplurged() + ""));
        // Spread_Type falls back to "0" when unset or empty. Only the create request carries this
        // field.
        list.add(new RequestModel(ExApiKeys.Spread_Type, model.getSpreadType() == null || model.getSpreadType().isEmpty() ? "0" : model.getSpreadType()));
        // The server echoes this local id back, and postResponse uses it to link the local draft
        // to the server post.
        list.add(new RequestModel(ExApiKeys.Temp_Client_Post_ID, postId));
        list.add(new RequestModel(ExApiKeys.Media_File_Count, db.getImageCount(postId) + ""));


        // Api_AddPost is the key the shared listener compares against to route the reply.
        BaseActivity.vollyRequests.MakeStrRequest(ExApiUrls.Api_AddPost, ExApiUrls.addPost, list, responceLisnter, CameraActivity.HeaderKey);
    }catch (Exception e){
        myDialog.CancelProgressDialog();
        e.printStackTrace();
    }

    }

    /**
     * Not wrapped in a try, unlike createPost. The draft's post images are deleted first, before
     * the image counts below are read.
     */
    private void editPost(PostDataModel model) {
        postId = mySession.getPostID();
        db.deletePostImages(postId);
        myDialog.ShowProgressDialog(true);
        listFrnd.clear();



        int size = 0;
        String type = String.valueOf(model.getIsExplurged());

        ArrayList<RequestModel> list = new ArrayList<>();

        if (model.getIsExplurged() == 1) {
            size = db.getImageList(postId).size();
            if (size == 1) {
                postString = "added an image ";
            } else if (size > 1) {
                postString = "added " + size + " images ";
            }
        }
        list.add(new RequestModel(ExApiKeys.User_Post_String, postString));

        if (type.equalsIgnoreCase("0")) {
            list.add(new RequestModel(ExApiKeys.To_PlaceName, model.getFromLocation()));
            list.add(new RequestModel(ExApiKeys.From_Place_ID, model.getFromPlaceId()));
            list.add(new RequestModel(ExApiKeys.Post_Map_Lat_Long, model.getFromLatLong()));

        } else if (type.equalsIgnoreCase("2")) {
            list.add(new RequestModel(ExApiKeys.From_Place_ID, model.getFromPlaceId()));
            list.add(new RequestModel(ExApiKeys.To_Place_ID, model.getToPlaceId()));
            list.add(new RequestModel(ExApiKeys.To_Lat_Long, model.getToLatLong()));
            list.add(new RequestModel(ExApiKeys.User_Travel_By, model.getTravellingBy()));
            list.add(new RequestModel(ExApiKeys.From_Lat_Long, model.getFromLatLong()));
            list.add(new RequestModel(ExApiKeys.To_PlaceName, model.getToLocation()));
            list.add(new RequestModel(ExApiKeys.From_PlaceName, model.getFromLocation()));
        }else if (type.equalsIgnoreCase("3")) {
            list.add(new RequestModel(ExApiKeys.From_Place_ID, model.getFromPlaceId()));
            list.add(new RequestModel(ExApiKeys.To_Place_ID, model.getToPlaceId()));
            list.add(new RequestModel(ExApiKeys.To_Lat_Long, model.getToLatLong()));
            list.add(new RequestModel(ExApiKeys.From_Lat_Long, model.getFromLatLong()));
            list.add(new RequestModel(ExApiKeys.Post_Future_Travel_Date, model.getWillGoDate()));
            list.add(new RequestModel(ExApiKeys.Auto_Push_DateTime, model.getDateList()));
            list.add(new RequestModel(ExApiKeys.To_PlaceName, model.getToLocation()));
            list.add(new RequestModel(ExApiKeys.From_PlaceName, model.getFromLocation()));

        }else if (type.equalsIgnoreCase("1")) {
        }



        list.add(new RequestModel(ExApiKeys.User_TokenKey, TOKENKEY));
        list.add(new RequestModel(ExApiKeys.User_Private_Key, PRIVATEKEY));
        list.add(new RequestModel(ExApiKeys.Post_Text, model.getSay()));

        // removedImages ["a", "b"] prints as "[a, b]", which becomes "a, b" once the brackets are
        // stripped. An empty list sends an empty string.
        String removedImg = removedImages.toString().replace("[", "").replace("]", "");

        list.add(new RequestModel(ExApiKeys.Delete_Media_Files, removedImg));
        String sendId = "";
        try {
            sendId = model.getFrndsIdList().replace("[", "").replace("]", "");

        } catch (Exception e) {
        }
        list.add(new RequestModel(ExApiKeys.Tagged_User_ID, sendId));
        list.add(new RequestModel(ExApiKeys.User_Post_Type, model.getIsExplurged() + ""));
        list.add(new RequestModel(ExApiKeys.Temp_Client_Post_ID, postId));
        list.add(new RequestModel(ExApiKeys.Media_File_Count, db.getImageCount(postId) + ""));


        // Uses the update endpoint. The listener routes the reply by the Api_updatePost key.
        BaseActivity.vollyRequests.MakeStrRequest(ExApiUrls.Api_updatePost, ExApiUrls.updatePost, list, responceLisnter, CameraActivity.HeaderKey);
    }


    /**
     * Results from the gallery and picker screens are not read here. The preview picks them up
     * from the database in onResume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ET_say is rebound to each new dialog's field and prefilled with the current say text. The
     * dialog can only be closed with its close or submit button, since outside touches are
     * ignored.
     */
    private void SayDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LorreniaActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.activity_say, null);
        alertDialogBuilder.setView(dialogView);

        ET_say = dialogView.findViewById(R.id.ET_say);
        final ImageView IMG_close = dialogView.findViewById(R.id.IMG_close);
        final TextViewFont TXT_subSay = dialogView.findViewById(R.id.TXT_subSay);
        final RelativeLayout layout = dialogView.findViewById(R.id.layout);


        // Asks for the keyboard before the dialog is shown.
        openKeyboard(layout);

        ET_say.setText(TXT_say.getText());
        alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);


        alertDialog.show();
        // The window background is made transparent after show, so only the layout's own
        // background is drawn.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        IMG_close.setOnClickListener(this);
        TXT_subSay.setOnClickListener(this);

    }

    /**
     * Reuses the logout dialog layout with new text and labels and its image hidden. Its buttons
     * route to the TXT_forgot branches in onClick.
     */
    private void CancelPost() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LorreniaActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_logout, null);

        alertDialogBuilder.setView(dialogView);
        TextViewFont textViewFont = dialogView.findViewById(R.id.txt);
        textViewFont.setText("Do you want to cancel the post?");
        dialogView.findViewById(R.id.img).setVisibility(View.GONE);

        TextView TXT_forgot_cancel = dialogView.findViewById(R.id.TXT_forgot_cancel);
        TextView TXT_forgot_button = dialogView.findViewById(R.id.TXT_forgot_button);
        TXT_forgot_button.setText("Yes");
        TXT_forgot_cancel.setText("No");
        alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TXT_forgot_cancel.setOnClickListener(this);
        TXT_forgot_button.setOnClickListener(this);


    }

    /**
     * Resets the draft in both the UI and storage. The post row is deleted while PostIdSaveInDraft
     * still holds its id, because that key is cleared further down. Clearing LorreniaIsEditMode
     * makes the next post a create.
     */
    private void clearData() {

        TXT_homeWall_friendName.setVisibility(View.GONE);
        HIMG_homeWall_friendImage.setVisibility(View.GONE);
        TXT_homeWall_friendName.setText("");
        TXT_l_cancel.setVisibility(View.GONE);
        IMG_post.setVisibility(View.GONE);
        findViewById(R.id.TXT_post).setVisibility(View.GONE);
        // Runs before the session keys are blanked, so the id still points at the current draft.
        db.deletePostPostId(mySession.getPostID());
        list.clear();
        // Resets a static counter held by TravellingAlongActivity, so the next draft starts with
        // no tagged user.
        TravellingAlongActivity.checkTaggedUser = 0;
        removedImages.clear();
        along = "";
        postString = "";
        // Rebuilds the pager from the now-empty list as type 0 with "0" days left, then notifies
        // the new adapter.
        recyclerView(list, 0, "0");
        adpter.notifyDataSetChanged();
        mySession.SaveStringPref(SessionKeys.LocationData, "");
        mySession.SaveStringPref(SessionKeys.Along, "");
        mySession.SaveStringPref(SessionKeys.Images, "");
        mySession.SaveStringPref(SessionKeys.PostIdSaveInDraft, "");
        mySession.SaveStringPref(SessionKeys.LorreniaIsEditMode, "");
        // A raw key string, not a SessionKeys constant, blanked along with the other draft keys.
        mySession.SaveStringPref("ListOfImages", "");
        TXT_say.setText("");
        listFrnd.clear();
        TXT_homeWall_status.setText("");
    }

    /**
     * Sends a local broadcast with action "custom-event-post-uploded", reaching only receivers in
     * this app process registered for that action. LocalBroadcastManager may be called from the
     * worker thread that runs it here.
     */
    private void sendMessage(String status, String postID) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("custom-event-post-uploded");
        intent.putExtra("Status", status);
        intent.putExtra(ExApiKeys.Post_ID, postID);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The superclass call finishes this screen, and the home screen is then started explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, HomeSlideActivity.class));
    }

    /**
     * toggleSoftInputFromWindow toggles the keyboard, so it hides a keyboard that is already
     * showing instead of opening it.
     */
    private void openKeyboard(final RelativeLayout layout) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(LorreniaActivity.this.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInputFromWindow(layout.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
    }


    @Override
    public void onStop() {

        super.onStop();
        android.util.Log.i("onStop", "onStop");
    }

    @Override
    public void onPause() {

        super.onPause();
        android.util.Log.i("onPause", "onPause");
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Only asks the runtime to collect garbage; it does not force a collection.
        Runtime.getRuntime().gc();
        // Clears the highlight set in onCreate and onResume through BaseActivity's static
        // navigation.
        BaseActivity.navigation.getMenu().getItem(1).setChecked(false);
    }

    /**
     * doInBackground parses the reply on a worker thread, and onPostExecute acts on the UI thread.
     * success starts false and is set only by a true status.
     */
    public class postResponse extends AsyncTask<Void, Void, Void> {
        String res;
        boolean success;

        public postResponse(String res) {
            this.res = res;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Finishes and clears the draft only after a true status; otherwise the local draft
            // is kept so it can be posted again.
            if (!success) {
                myDialog.CancelProgressDialog();
                ExToast.Smsg(LorreniaActivity.this, "Post could not be uploaded, please try again");
                return;
            }
            // The activity is finished before clearData, but the views and fields it touches stay
            // usable while the clearing runs.
            finish();
            clearData();
            startActivity(new Intent(LorreniaActivity.this, HomeSlideActivity.class));
            myDialog.CancelProgressDialog();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(res);
                // A missing or false status, or a JSONException, leaves success false, so the
                // draft is kept.
                if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                    // optString returns a nested object's JSON text, so Data is parsed whether the
                    // server sends an object or a string.
                    JSONObject object = new JSONObject(jsonObject.optString(ExApiKeys.Data));
                    String postID = object.optString(ExApiKeys.Post_ID);
                    String tsID = object.optString(ExApiKeys.Temp_Client_Post_ID);
                    // Both calls store the same mapping from server id to the local temporary id.
                    db.setServerKey(postID, tsID);

                    db.setServerID(postID, tsID);

                    sendMessage("2", postID);
                    success = true;
                    // The upload service is started only after the id mapping and the broadcast
                    // are done.
                    Intent intent = new Intent(LorreniaActivity.this, UploadImageService.class);
                    startService(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
