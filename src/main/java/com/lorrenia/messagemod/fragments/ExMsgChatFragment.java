/*
 * Hosts a two-tab screen whose ViewPager holds a Messages list fragment and a Requests list
 * fragment. onCreateView picks a dark or light layout from the session setting. onViewCreated
 * finds the views and links the tab layout to the pager, then sets the adapter, the tab titles and
 * the text size. That order matters, because setupTabLayoutViewPager relies on the views found by
 * initTabViews. After 200 ms it switches to the Requests tab when the activity was opened from
 * SplashActivity with Push_Type 102.
 */
package com.lorrenia.messagemod.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.resources.adopter.ViewPagerAdapter;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.google.android.material.tabs.TabLayout;

public class ExMsgChatFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public TabLayout mTabLayout;
    private RelativeLayout rl_searchTab;
    ViewPager viewPager;

    public ExMsgChatFragment() {
        // Required empty public constructor
    }

    /**
     * The strings go into the arguments Bundle, and onCreate reads them back, so they survive the
     * fragment being recreated.
     */
    public static ExMsgChatFragment newInstance(String param1, String param2) {
        ExMsgChatFragment fragment = new ExMsgChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
            return inflater.inflate(R.layout.fragment_ex_msg_chat_dm, container, false);
        }
        return inflater.inflate(R.layout.fragment_ex_msg_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initTabViews();

        setupTabLayoutViewPager();
        // The check runs 200 ms later on a main-thread Handler; if the fragment has been detached
        // by then, getActivity() is null and the exception is swallowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String requestFrom = getActivity().getIntent().getStringExtra("request_from");
                    if (TextUtils.isEmpty(requestFrom)) {
                        requestFrom = "";
                    }
                    int Push_Type = getActivity().getIntent().getIntExtra("Push_Type", 0);
                    // Only this exact pair switches tabs; a missing extra becomes an empty string,
                    // Push_Type becomes 0, and the pager stays on the first tab.
                    if (requestFrom.equals("SplashActivity") && Push_Type == 102) {
                        viewPager.setCurrentItem(1);
                    }
                } catch (Exception e) {

                }
            }
        }, 200);
    }

    private void initTabViews() {
        rl_searchTab = getView().findViewById(R.id.rl_searchTab);
        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
            rl_searchTab.setBackgroundColor(DarkModeOnOffUtils.getScreenBgColor(getContext()));
        }
        viewPager = getView().findViewById(R.id.viewpager);
        mTabLayout = getView().findViewById(R.id.tab_layout);

        mTabLayout.setVisibility(View.VISIBLE);
        mTabLayout.setupWithViewPager(viewPager);
        tabIsEnable(true);
    }

    /**
     * The tab strip is taken as the TabLayout's first child cast to LinearLayout, and each tab
     * view's clickability is set to option; any cast or lookup failure is ignored.
     */
    private void tabIsEnable(boolean option) {
        try {
            ViewGroup mainLayout = (LinearLayout) mTabLayout.getChildAt(0);
            mainLayout.setEnabled(false);
            for (int i = 0; i < mainLayout.getChildCount(); i++) {
                mainLayout.getChildAt(i).setClickable(option);
            }
        } catch (Exception e) {}
    }

    private void setupTabLayoutViewPager() {
        tabIsEnable(true);
        ExMsgUserListFragment userListFragment = ExMsgUserListFragment.newInstance("", "");
        ExMsgRequestsListFragment requestsListFragment = ExMsgRequestsListFragment.newInstance("", "");

        // A limit of 2 keeps both pages alive when the user switches between the two tabs.
        viewPager.setOffscreenPageLimit(2);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFragment(userListFragment);
        viewPagerAdapter.addFragment(requestsListFragment);

        viewPager.setAdapter(viewPagerAdapter);
        // Titles are set after setAdapter because the linked TabLayout builds its tabs from the
        // adapter; if a tab is missing, getTabAt returns null and the catch skips the titles.
        createTabIcons();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                ExLog.ShowELog(ExMsgUserListActivity.class.getSimpleName(), "onPageSelected " + i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void createTabIcons() {
        try {
            if (null != mTabLayout) {
                mTabLayout.getTabAt(0).setText("Messages");
                mTabLayout.getTabAt(1).setText("Requests");
            }
        } catch (Exception e) {
        }
        // setTabFont is called outside the try, so a failure while walking the tab views is not
        // swallowed.
        setTabFont();
    }

    public void setTabFont() {
        // The walk goes from the tab strip to each tab view to its TextView children; getDimension
        // already returns pixels, so COMPLEX_UNIT_PX applies the size without scaling it again.
        ViewGroup vg = (ViewGroup) mTabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            tabViewChild.getResources().getDimension(com.lorrenia.resources.R.dimen.text_12));
                }
            }
        }
    }

}
