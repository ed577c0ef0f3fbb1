/*
 * Hosts ExPostsListFragment in a single frame container, passing it values read from the launching
 * intent together with the user's private key and the saved wall colour.
 */
package com.lordador.activitys;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lorrenia.animation.R;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.wallmod.fragment.ExPostsListFragment;
import com.lordador.Utils.CommonMethods;

public class ExPostListActivity extends BaseActivity {

    String sUserRequestToken;
    String sUserRequestForToken;
    private String postID = "";
    private String mTitle = "";
    private String mScreenType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Plays the slide animation as this screen opens; onBackPressed uses the same pair when it
        // closes.
        overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
        setContentView(R.layout.activity_framelayout);
        // Attaches swipe-back from the left edge, passing the status bar colour twice and a 23 dp
        // size converted to pixels.
        Slidr.attachForLeftEdgeSwipe(this, getResources().getColor(R.color.status_bar_color), getResources().getColor(R.color.status_bar_color), CommonMethods.convertDpToPx(23));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        String userKey = mySession.getString(ExApiKeys.User_Private_Key);

        // Extras missing from the intent come back as null and reach the fragment unchanged; the
        // empty-string defaults on the fields are overwritten either way.
        mScreenType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        postID = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);
        sUserRequestToken = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);
        sUserRequestForToken = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);
        mTitle = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA6);
        try {
            getIntent().getSerializableExtra(ExIntentKeys.INTENT_DATA10);
        } catch (Exception e) {
        }


        // The wall colour comes from ApplicationClass.getSession(), while the private key comes
        // from the inherited mySession.
        ft.add(R.id.frame_container, ExPostsListFragment.newInstance(sUserRequestToken, userKey, sUserRequestForToken, postID, mTitle, mScreenType, ApplicationClass.getSession().getWallBackgroudColor()));
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }
}
