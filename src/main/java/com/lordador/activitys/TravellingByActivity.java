/*
 * Hosts the travelling-by picker as a fragment and, once a mode is chosen, stores it and closes
 * the location-picking flow. onCreate reads the post type and title from the intent and adds
 * TravellingByFragment to the frame container with them. Next, delayed by 180 ms, takes the chosen
 * mode from the static sTravelingBy. For a travelling post it writes that mode to the database and
 * runs finishFromToActivity; otherwise a snackbar asks for a choice. The back icon instead returns
 * RESULT_OK and leaves through onNavigationFinish.
 */
package com.lordador.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lordador.activitys.place.FromLocActivity;
import com.lordador.activitys.place.ToLocationGroupActivity;
import com.lordador.activitys.place.ToLocationSearchActivity;
import com.lordador.createLorrenia.TravellingByFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TravellingByActivity extends NavigationBaseActivity implements View.OnClickListener {

    /**
     * Static, so it outlives this activity until something assigns it again. nextClick treats null
     * or empty as no selection.
     */
    static public String sTravelingBy;
    PostDataModel postDataModelInDraft;
    private String activity = "", finalDate = "", postId = "", date = "";
    int screenIsEditMode = 0;
    private int iReminderType = 0;
    List<Date> mDateList = new ArrayList<>();
    private JSONObject extraJson = new JSONObject();

    private String screenType = "";
    private String screenTitle = "";
    boolean isScreenIsEditMode = false;
    JsonUtil jsonUtil = new JsonUtil();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.activity_travelling_by, getFrameContainer());

        setupToolbarV1(getString(R.string.title_travelling_by), ExPublicEnumVar.appToolbarType.backTitle.toString());
        // The base toolbar is configured and then hidden, so this screen shows none of it.
        findViewById(R.id.toolbar).setVisibility(View.GONE);

        postDataModelInDraft = MySingltonClass.getInstance().getPostDataModel();
        // A missing extra becomes "", so the equalsIgnoreCase call in nextClick never runs on
        // null.
        activity = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1) == null ? "" : getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        screenTitle = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3) == null ? "" : getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);

        initFragmentView();
    }

    private void initFragmentView() {
        // Shows frame_container and hides the inline LL_travelling_by layout before the fragment
        // is added to the container.
        findViewById(R.id.frame_container).setVisibility(View.VISIBLE);
        findViewById(R.id.LL_travelling_by).setVisibility(View.GONE);
        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // activity and screenTitle come from the launching intent; screenType stays "" and the edit
        // flag false.
        fragmentTransaction.add(R.id.frame_container, new TravellingByFragment().newInstance(activity, screenType, screenTitle, isScreenIsEditMode));
        fragmentTransaction.commit();
    }


    @Override
    public void onClick(final View v) {

        // Next and back both run 180 ms later on the main thread, so the tap's own handling
        // returns before navigation starts.
        if (v.getId() == R.id.TXT_next) {

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    nextClick(v);
                }
            }, 180);

        } else if (v.getId() == R.id.TXT_toolbar_right) {
        } else if (v.getId() == R.id.img_toolbar_back) {

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent returnIntent = new Intent();
                    // Back still reports RESULT_OK to the caller, with an intent that carries no
                    // extras.
                    setResult(RESULT_OK, returnIntent);

                    onNavigationFinish();
                }
            }, 180);
        }
    }

    /**
     * Closes the chain of screens that led here. Popular-location and bucket-list flows go on to
     * EditLorreniaActivity. Other flows close the from/to location screens and then finish this
     * one.
     */
    private void finishFromToActivity() {
        // Set before the try, so it holds however this method exits, even if an exception is
        // thrown.
        HomeSlideActivity.isEditPostChanges = true;

        try {
            // A null or empty ExplurgingFrom skips straight to the normal close path below.
            if (mySession.readPrefParameter(SessionKeys.ExplurgingFrom) != null &&
                    !mySession.readPrefParameter(SessionKeys.ExplurgingFrom).equalsIgnoreCase("")) {
                // The match ignores case. Both popular-location and bucket-list open
                // EditLorreniaActivity with popularLocation as the screen type.
                if (mySession.readPrefParameter(SessionKeys.ExplurgingFrom).equalsIgnoreCase(ExPublicEnumVar.ScreenType.popularLocation.toString()) ||
                        mySession.readPrefParameter(SessionKeys.ExplurgingFrom).equalsIgnoreCase(ExPublicEnumVar.ScreenType.bucketList.toString())) {
                    if (FromLocActivity.fromLocActivity != null)
                        FromLocActivity.finishFromActivity();

                    Intent intent = new Intent(TravellingByActivity.this, EditLorreniaActivity.class);
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.popularLocation.toString());
                    startActivity(intent);
                    // The return keeps the refresh broadcast and onNavigationFinish below from
                    // also running on this path.
                    ActivityCompat.finishAfterTransition(this);
                    return;

                }
            }
            // When screenIsEditMode is 0, each location screen is closed only if its static
            // reference is set. The preview refresh and this screen's exit then run 200 ms later.
            if (screenIsEditMode == 0) {
                if (FromLocActivity.fromLocActivity != null)
                    FromLocActivity.finishFromActivity();
                if (ToLocationSearchActivity.toLocationSearchActivity != null)
                    ToLocationSearchActivity.finishToSearchActivity();
                if (ToLocationGroupActivity.toLocationGroupActivity != null)
                    ToLocationGroupActivity.finishToGroupActivity();


                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(TravellingByActivity.this);
                        onNavigationFinish();

                    }
                }, 200);


            } else {

                BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(TravellingByActivity.this);
                onNavigationFinish();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void nextClick(View v) {
        // Example: an activity matching the travelling post type (ignoring case) with sTravelingBy
        // "Car" saves and closes the flow. A null or "" sTravelingBy, or any other post type,
        // falls through to the snackbar.
        if (activity.equalsIgnoreCase(ExPublicEnumVar.postType.travelling.toString())
                && sTravelingBy != null && !sTravelingBy.isEmpty()) {

            // Saves under postId and then closes the flow. The return keeps the snackbar from
            // showing.
            db.setTravellingBy(postId, sTravelingBy);
            finishFromToActivity();
            return;
        }

        ExToast.custSnackbar(this, "Please select " + getString(R.string.title_travelling_by), v);
    }
}
