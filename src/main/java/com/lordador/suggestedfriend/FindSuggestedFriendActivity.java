/*
 * Shows a two-page pager of people, the suggested users passed in through the launching intent and
 * the phone's contact list, under a toolbar search box. onCreate inflates the layout into
 * PermissionActivity's frame container and sets up the toolbar. initView then checks the network
 * once and either builds the pager and tab styling or shows an error panel. The panel's refresh
 * button retries that check after a short delay. The search box stores its trimmed text in a
 * static field. A touch override drops focus and the keyboard when the user taps outside the
 * focused text box.
 */
package com.lordador.suggestedfriend;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorrenia.models_module.UserModel;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lordador.Adapters.ViewPagerAdapter;
import com.lordador.Dialogs.MyDialog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.ApplicationClass;
import com.lordador.suggestedfriend.ContactsSync.MyContactListFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class FindSuggestedFriendActivity extends PermissionActivity {
    private ViewPager viewPager;
    Context mContext;
    TabLayout mTabLayout;
    TextView tabSelection1, tabSelection2;
    ImageView toolbarBack;
    int pageHome = 1;
    int searchPageNo = 1;
    boolean isSwipeRefresh = false;
    private Handler mHandler = new Handler();
    private ImageView imgSearchTextClear;
    private TextView lblSearchResult;
    MySession mySession;
    public MyDialog myDialog;
    private EditText editSearchKey;
    /**
     * Trimmed text of the search box. It is updated on every text change and set to "" by the
     * clear icon. Because the field is static, every instance of this activity shares one value.
     */
    public static String searchedText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the container supplied by PermissionActivity. This must happen before
        // initView and initToolbarSearch, because their findViewById lookups only find views from
        // this layout after inflation.
        getLayoutInflater().inflate(R.layout.activity_find_suggested_friend, getFrameContainer());
        setupToolbar("Fellow Explurgers", "BackAndTitle");
        initView();
        loadDefaultFriendList();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initToolbarSearch();
    }

    /**
     * Pulls in the session and dialog, then binds the pager views. The pager gets an adapter only
     * when the network check passes. Offline, the pager stays hidden and has no adapter until a
     * refresh succeeds.
     */
    private void initView() {
        mySession = ApplicationClass.getSession();
        myDialog = new MyDialog(this);
        mContext = this;
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        CommonMethods.getInstance().setTabLayoutDevider(mContext, mTabLayout);
        mTabLayout.setTabRippleColorResource(android.R.color.transparent);
        // Offline case: the pager is hidden twice, through the id lookup and through the field,
        // and the error panel is shown in its place.
        if (!CheckInternet.isNetwork(context)) {
            findViewById(R.id.viewpager).setVisibility(View.GONE);
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            findViewById(R.id.viewpager).setVisibility(View.VISIBLE);
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            createViewPager(viewPager);
            createTabIcons();
        }

        // Refresh shows a progress dialog and hides the error panel straight away, then checks the
        // network again 500 ms later. If the device is still offline the panel comes back. If it
        // is online the pager is built exactly as at start-up.
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.ShowProgressDialog(true);
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                Handler handler = new Handler();
                // The no-argument Handler binds to the looper of the calling thread, here the UI
                // thread, so the delayed view changes run on the UI thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myDialog.CancelProgressDialog();
                        if (!CheckInternet.isNetwork(context)) {
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.viewpager).setVisibility(View.VISIBLE);
                            viewPager.setVisibility(View.VISIBLE);
                            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            createViewPager(viewPager);
                            createTabIcons();
                        }
                    }
                }, 500);
            }
        });
    }

    private void createTabIcons() {
        initTab();
    }

    /**
     * Finds the two tab-selection labels, draws dividers between tabs, and links tab selection to
     * the pager. Selecting a tab jumps to the page with the same index without a smooth scroll.
     */
    private void initTab() {
        tabSelection1 = (TextView) findViewById(R.id.tabSelection1);
        tabSelection2 = (TextView) findViewById(R.id.tabSelection2);
        // The first child of a TabLayout is the strip that holds the tab views. Dividers are
        // styled only if that strip is a LinearLayout; otherwise the code leaves the tabs as they
        // are.
        View slidingTabStrip = mTabLayout.getChildAt(0);//get the parent

        if (slidingTabStrip instanceof LinearLayout) {
            LinearLayout lineLiner = (LinearLayout) slidingTabStrip;
            lineLiner.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(com.lorrenia.resources.R.color.grey_line_x));
            // The divider is 2 by 15 pixels in the grey line colour, with 15 pixels of padding at
            // each end.
            drawable.setSize(2, 15);
            lineLiner.setDividerPadding(15);
            lineLiner.setDividerDrawable(drawable);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds a fresh adapter whose page order is fixed: index 0 is the suggested-friend fragment,
     * index 1 is the contacts fragment. Tab positions map straight to these indexes. The suggested
     * list comes from the intent extra and is null when the extra is missing.
     */
    private void createViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        final SuggestedFriendSearchFragment suggested_fragment = new SuggestedFriendSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ExIntentKeys.INTENT_DATA1, loadDefaultFriendList());
        suggested_fragment.setArguments(bundle);
        adapter.addFragment(suggested_fragment);
        adapter.addFragment(new MyContactListFragment());
        viewPager.setAdapter(adapter);
    }

    /**
     * Looks up the search box, the clear icon, the result label and the back arrow, then attaches
     * their listeners. The back arrow simply closes the activity.
     */
    private void initToolbarSearch() {
        editSearchKey = findViewById(R.id.editSearchKey);
        editSearchKey.setCursorVisible(true);
        editSearchKey.setFocusable(true);
        editSearchKey.setFocusableInTouchMode(true);
        imgSearchTextClear = findViewById(R.id.img_search_text_clear);
        lblSearchResult = findViewById(R.id.lblSearchResult);
        toolbarBack = findViewById(R.id.img_toolbar_back);
        editSearchKey.setHint("Find " + "Fellow Lorrenia");
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        editSearchKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editSearchKey.setCursorVisible(true);
            }
        });

        editSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means whitespace alone counts as empty. For example, "  " becomes "",
                // so the clear icon and the result label are hidden. " ab " becomes "ab", with
                // length 2, so the clear icon is shown.
                int length = s.toString().trim().length();
                searchedText = s.toString().trim();
                if (length >= 1) {
                    imgSearchTextClear.setVisibility(View.VISIBLE);
                } else {
                    lblSearchResult.setVisibility(View.GONE);
                    imgSearchTextClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imgSearchTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires the text watcher, which hides the clear icon and the result
                // label. The static field is then reset directly as well.
                editSearchKey.setText("");
                searchedText = "";
                loadDefaultFriendList();
            }
        });
    }

    /**
     * On a finger-down event, if an EditText has focus and the touch lands outside its on-screen
     * rectangle, focus is dropped, the cursor is hidden and the soft keyboard is closed. Both the
     * rectangle and the raw touch point are in screen coordinates. For example, a box spanning x 0
     * to 1080 and y 100 to 250 with a tap at (500, 900) dismisses the keyboard. The event is
     * always passed on to super, so the tap still reaches the view under it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    ((EditText) v).setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the serializable extra stored under INTENT_DATA1, cast to a list of users. The
     * result is null if the extra is absent, and the cast throws if the extra holds some other
     * type.
     */
    private ArrayList<UserModel> loadDefaultFriendList() {
        ArrayList<UserModel> userList = (ArrayList<UserModel>) getIntent().getSerializableExtra(ExIntentKeys.INTENT_DATA1);
        return userList;
    }

}
