/*
 * Hosts a two-page ViewPager for user search, with an explore-users page first and an account
 * search page second. The pages are built in onViewCreated under the child fragment manager. The
 * listener given to the constructor is handed to the account page, so a fragment made with the
 * no-argument constructor passes a null listener on.
 */
package com.lordador.wallsearch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorrenia.exploremod.fragments.WallExploreUsersSearchFragment;
import com.lordador.Adapters.ViewPagerAdapter;
import com.lordador.R;

public class WallUserSearchTabFragment extends Fragment {

    public ViewPager viewPager;
    public WallSearchListener wallSearchListener;
    public ViewPagerAdapter viewPagerAdapter;
    WallAccountSearchFragment wallAccountSearchFragment;
    WallExploreUsersSearchFragment exploreUsersFragment;

    /**
     * The argument is stored in wallSearchListener and later passed on to the account tab.
     */
    public WallUserSearchTabFragment(WallSearchListener wallSearchListener) {
        this.wallSearchListener = wallSearchListener;
    }

    /**
     * Needed so the system can recreate the fragment after a restore; that path never has a
     * listener.
     */
    public WallUserSearchTabFragment() { }

    public static WallUserSearchTabFragment newInstance(WallSearchListener param1) {
        return new WallUserSearchTabFragment(param1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wall_user_search_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = getView().findViewById(R.id.frame_viewPager);
        // A limit of 2 covers both pages, so neither page is dropped while the other one is shown.
        viewPager.setOffscreenPageLimit(2);

        // The child fragment manager ties the pages to this fragment's lifecycle, and the
        // behaviour flag asks for only the page on screen to be resumed.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), ViewPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Empty strings are passed for both arguments.
        exploreUsersFragment = WallExploreUsersSearchFragment.newInstance("", "");
        wallAccountSearchFragment = WallAccountSearchFragment.newInstance(wallSearchListener);

        // The order of the addFragment calls sets the page order: explore users is page 0 and
        // account search is page 1.
        viewPagerAdapter.addFragment(exploreUsersFragment);
        viewPagerAdapter.addFragment(wallAccountSearchFragment);
        viewPager.setAdapter(viewPagerAdapter);
    }
}
