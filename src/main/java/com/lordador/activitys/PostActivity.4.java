package com.lordador.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;

/**
 * Screen showing a post list whose content depends on the screen type and title passed in the
 * launching intent; it keeps the latest instance in a static field.
 */
public class PostActivity extends BaseActivity implements View.OnClickListener {


    String screenType = null;
    Intent mIntent = null;
    SwipeRefreshLayout mySwipeRefreshLayout;

    
    String sToolbarTitle;
    public MyDialog myDialog;
    ExWallDialog exWallDialog;

    public String mPrivateKey;
    public String mTokenKey;
    private Activity mContext;
    boolean isSwipeRefresh = false;

    private View root;

    public static PostActivity postActivityInstance = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        setContentView(R.layout.activity_post);

        // Window and theme setup is best effort; any failure here is swallowed so the screen still
        // opens with default colours.
        try {
            ViewGroup content = findViewById(android.R.id.content);
            View rootView = content.getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(this, getWindow());

            if (ExSession.getInstance(this).isScreenDarkMode()) {
                rootView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                rootView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }
        } catch (Exception e) {

        }

        Slidr.attachForLeftEdgeSwipe(this,
                getResources().getColor(com.lorrenia.resources.R.color.status_bar_color),
                getResources().getColor(com.lorrenia.resources.R.color.status_bar_color),
                CommonMethods.convertDpToPx(23));
        // Overwritten by each new instance, so it only ever refers to the most recently created
        // screen.
        postActivityInstance = this;
        root = findViewById(R.id.homeFragment);
        mContext = this;
        myDialog = new MyDialog(mContext);
        exWallDialog = new ExWallDialog(mContext);
        // Session keys are read once at creation and are not refreshed by a new intent.
        mTokenKey = ApplicationClass.getSession().getTokenId();
        mPrivateKey = ApplicationClass.getSession().getPrivateKey();
        mIntent = getIntent();
        screenType = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA1);

        // These setup steps run before the network check below, since that check uses
        // mySwipeRefreshLayout and the placeholder animation.
        initView();
        setupNetworkErrorGif();
        setupRecyclerView();
        setupRecyclerViewFilter();
        setupRecyclerViewCalFilter();
        initListener();
        initContentPlaceholderAnimation();
        initToolbarSearch();
        initLithoView();

        findViewById(R.id.rlViewNoDataFound).setVisibility(View.GONE);
        setupDarkMode();

        // With no network, only the title from the intent is shown; no API call is made until the
        // next intent or refresh.
        if (!CheckInternet.isNetwork(mContext)) {
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            mySwipeRefreshLayout.setVisibility(View.GONE);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            setToolbarTitle(sToolbarTitle);
        } else {
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            mySwipeRefreshLayout.setVisibility(View.VISIBLE);
            showContentPlaceholderAnimation(true);
            parseIntentAndCallAPIOnDemand();
        }

        ExResUtils.logFirebaseCustomEvent(PostActivity.this, ExResUtils.FIREBASE_EVENT_Postlist_Screen_Sessions);
    }

    /**
     * A repeated launch reuses this screen: the new intent replaces the stored one and the list is
     * reloaded as a swipe refresh.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        mIntent = intent;
        screenType = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA1);
        isSwipeRefresh = true;

        if (CheckInternet.isNetwork(mContext)) {
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            setToolbarTitle(sToolbarTitle);
            refreshUI(true);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            ExToast.internetConnectionErrorSnackbar(this);
        }
    }
}
