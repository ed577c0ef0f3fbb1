package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.wallmod.R;

/**
 * Opens or closes the search bar in a wall list's toolbar.
 */
public class ExWallSearchBarUtils {

    /**
     * Opening shows the search bar and its tabs, enlarges the toolbar to 110 dp, focuses the search
     * box and brings up the keyboard. Closing returns the toolbar to 45 dp and empties the search
     * text. Returns whether the search bar is now open.
     */
    public static boolean showSearchBar(Toolbar toolbar, final Activity activity, PullRefreshLayout refreshLayout,
                                        final EditText searchText, boolean visible, View rootView, boolean isSearchTabActive) {
        int tabsVisibility = visible ? View.VISIBLE : View.GONE;
        View searchBar = rootView.findViewById(R.id.searchbar);
        View searchTabs = rootView.findViewById(R.id.rl_searchTab);
        if (searchBar != null) searchBar.setVisibility(tabsVisibility);
        if (searchTabs != null) searchTabs.setVisibility(tabsVisibility);

        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        params.height = ExResUtils.dpToPx(activity, visible ? 110 : 45);
        toolbar.setLayoutParams(params);

        if (visible) {
            searchText.setCursorVisible(true);
            searchText.requestFocus();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ExWallUtils.showKeyboard(activity);
                }
            }, 200);
        } else {
            searchText.setText("");
        }
        return visible;
    }
}
