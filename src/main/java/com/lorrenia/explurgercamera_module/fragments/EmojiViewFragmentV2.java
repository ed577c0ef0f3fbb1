/*
 * Shows emoji as a ten-column grid of image names under nine icon tabs: a Recent tab read from the
 * app database, followed by category tabs served from a static map that is built once when the
 * class loads. Selecting category tab p copies map key p-1 into the shared mList and binds a fresh
 * EmojisAdapterV2. The Recent tab instead reads the database on a worker thread and swaps the
 * adapter on the main thread, but only if Recent is still selected. On first display the Recent
 * list is loaded, and if it is empty the first category tab is selected instead. Taps send the
 * whole EmojiModel to the host activity.
 */
package com.lorrenia.explurgercamera_module.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.EmojiRecent;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.adapters.EmojisAdapterV2;
import com.lorrenia.explurgercamera_module.models.EmojiModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * this fragment loads emoji in different tabs , it contains a inner thread
 * to add recent emoji from ex-db
 */
public class EmojiViewFragmentV2 extends Fragment{

    // one time load

    private static Map<Integer, List<EmojiModel>> emojiMap = new LinkedHashMap<>();

    static {
        ExLog.ShowELog(EmojiViewFragmentV2.class.getSimpleName(), "static before "+emojiMap.size());
        // Each entry is the count of names generated for map key i, and key i gets the names
        // i_0.webp up to i_(count-1).webp; key 1, for example, begins 1_0.webp and 1_1.webp. The
        // map is static, so these lists are built once per class load and are then only copied
        // from, never changed.
        int[] length = {1620,184,115,328,125,206,288,258};
        for(int i=0;i<length.length;i++){
            int len = length[i];
            List<EmojiModel> emojiList = new ArrayList<EmojiModel>();
            for(int j=0;j<len;j++){
                EmojiModel emojiModel =new EmojiModel();
                emojiModel.set_mEmoji(i+"_"+j+".webp");
                emojiList.add(emojiModel);
            }
            emojiMap.put(i,emojiList);
        }
        ExLog.ShowELog(EmojiViewFragmentV2.class.getSimpleName(), "static after "+emojiMap.size());
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private TabLayout tabs;
    private String mParam1;
    private String mParam2;

    private EmojisAdapterV2 mAdapter;

    private RecyclerView stickersRecyclerview;

    /**
     * Shared by the adapter and the click handler; it is cleared and refilled in place on each tab
     * change, and for Recent it is refilled only on the main thread.
     */
    private List<EmojiModel> mList = new ArrayList<EmojiModel>();

    /**
     * Set in onAttach and cleared in onDetach; while it is null, taps are ignored.
     */
    private OnEmojiFragmentInteractionListener mListener;


    public EmojiViewFragmentV2() {
        // Required empty public constructor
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
        return inflater.inflate(R.layout.fragment_emoji_view_v2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Recent is added first, and TabLayout selects it automatically before any listener
        // exists, which is why the thread at the end of this method loads it.
        tabs = (TabLayout) getView().findViewById(R.id.tabs);

        tabs.addTab(tabs.newTab().setIcon(R.drawable.emoji_recent));
        tabs.addTab(tabs.newTab().setIcon(R.drawable.emoji_ios_category_smileysandpeople));
        tabs.addTab(tabs.newTab().setIcon(R.drawable.emoji_ios_category_animalsandnature));
        tabs.addTab(tabs.newTab().setIcon(R.drawable.emoji_ios_category_foodanddrink));
        tabs.addTab(tabs.newTab().setIcon(R.drawable.emoji_ios_category_activities));
        tabs.addTab(tabs.newTab().setIcon(R.drawable.emoji_ios_category_travelandplaces));
        tabs.addTab(tabs.newTab().setIcon(R.drawable.emoji_ios_category_objects));
        tabs.addTab(tabs.newTab().setIcon(R.drawable.emoji_ios_category_symbols));
        tabs.addTab(tabs.newTab().setIcon(R.drawable.emoji_ios_category_flags));

        // Each tab gets the emoji_tab_item_view custom view, whose android.R.id.icon ImageView
        // shows the tab icon; in dark mode that icon is tinted white with SRC_ATOP.
        for(int i=0;i<tabs.getTabCount();i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.emoji_tab_item_view);
            }
            ImageView icon = (ImageView) tab.getCustomView().
                    findViewById(android.R.id.icon);
            // check if dark then change colour of these images
            if(ExSession.getInstance(getContext()).isScreenDarkMode()) {
                icon.setColorFilter(ContextCompat.getColor(getContext(), com.lorrenia.resources.R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
        }
        stickersRecyclerview = (RecyclerView) getView().findViewById(R.id.stickersRecyclerview);
        // Ten columns per row; setHasFixedSize tells the RecyclerView that changes to its items do
        // not change its own size.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),10);
        stickersRecyclerview.setLayoutManager(layoutManager);
        stickersRecyclerview.setHasFixedSize(true);
        // The adapter starts over an empty mList until the initial Recent load replaces it.
        mAdapter = new EmojisAdapterV2(getActivity(),mList);
        stickersRecyclerview.setAdapter(mAdapter);
        setItemClickEvent();

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                mList.clear();

                // Position p maps to key p-1 because position 0 is Recent; for example, position 2
                // loads key 1, the names from 1_0.webp onward. addAll copies references, so
                // clearing mList later leaves the static lists intact.
                if (position == 1) {
                    mList.addAll(emojiMap.get(position-1));
                }else if (position == 2) {
                    mList.addAll(emojiMap.get(position-1));
                }else if (position == 3) {
                    mList.addAll(emojiMap.get(position-1));
                }else if (position == 4) {
                    mList.addAll(emojiMap.get(position-1));
                }else if (position == 5) {
                    mList.addAll(emojiMap.get(position-1));
                }else if (position == 6) {
                    mList.addAll(emojiMap.get(position-1));
                }else if (position == 7) {
                    mList.addAll(emojiMap.get(position-1));
                }else if (position == 8) {
                    mList.addAll(emojiMap.get(position-1));
                }else if (position == 9) {
                    mList.addAll(emojiMap.get(position-1));
                }else if (position == 10) {
                    mList.addAll(emojiMap.get(position-1));
                }else if (position == 11) {
                    mList.addAll(emojiMap.get(position-1));
                }

                // Recent emoji come from the database, which is read off the main thread. The
                // adapter swap is then posted back to the UI thread; until then the grid is told
                // that the list is empty.
                if(position == 0) {
                    mAdapter.notifyDataSetChanged();
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            // This query runs on the worker thread, and recentList keeps the rows
                            // in the order getAll() returns them.
                            List<EmojiRecent> recentEmoji = ExDbClient.getInstance(getContext()).
                                    getAppDatabase().
                                    emojiRecentDao()
                                    .getAll();

                            final List<EmojiModel> recentList = new ArrayList<EmojiModel>();
                            for(int i=0;i<recentEmoji.size();i++){
                                EmojiModel emojiModel = new EmojiModel();
                                String emoji = recentEmoji.get(i).getEmoji();
                                ExLog.ShowELog(EmojiViewFragmentV2.class.getSimpleName()," recent from db "+emoji);
                                emojiModel.set_mEmoji(emoji);
                                recentList.add(emojiModel);
                            }

                            // RecyclerView may only be touched on the main thread, so mList is
                            // filled and the adapter replaced there, unless another tab was chosen
                            // meanwhile.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (tabs.getSelectedTabPosition() != 0) {
                                        return;
                                    }
                                    mList.clear();
                                    mList.addAll(recentList);
                                    mAdapter = new EmojisAdapterV2(getActivity(), mList);
                                    stickersRecyclerview.setAdapter(mAdapter);
                                    setItemClickEvent();
                                }
                            });
                        }
                    }.start();
                }else {
                    // Category lists are already in memory, so the adapter is swapped at once and
                    // the click handler is registered on the new adapter.
                    mAdapter = new EmojisAdapterV2(getActivity(), mList);
                    stickersRecyclerview.setAdapter(mAdapter);
                    setItemClickEvent();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
            }
        });
        // set recent emoji first
        new Thread(){
            @Override
            public void run() {
                super.run();
                // This is the initial load for Recent; it reads the same rows as the tab listener
                // does, off the main thread.
                List<EmojiRecent> recentEmoji = ExDbClient.getInstance(getContext()).
                        getAppDatabase().
                        emojiRecentDao()
                        .getAll();

                // Database rows are appended in the order returned by getAll(), to a list of
                // their own: mList is only filled on the main thread, while the recent tab is
                // still the one selected.
                final List<EmojiModel> recentList = new ArrayList<EmojiModel>();
                for(int i=0;i<recentEmoji.size();i++){
                    EmojiModel emojiModel = new EmojiModel();
                    String emoji = recentEmoji.get(i).getEmoji();
                    ExLog.ShowELog(EmojiViewFragmentV2.class.getSimpleName()," recent from db "+emoji);
                    emojiModel.set_mEmoji(emoji);
                    recentList.add(emojiModel);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result is discarded if another tab was chosen while the database was
                        // being read.
                        if (tabs.getSelectedTabPosition() != 0) {
                            return;
                        }
                        mList.clear();
                        mList.addAll(recentList);
                        mAdapter = new EmojisAdapterV2(getActivity(), mList);
                        stickersRecyclerview.setAdapter(mAdapter);
                        setItemClickEvent();
                        // When there are no recent emoji, selecting tab 1 runs the listener, which
                        // fills mList from map key 0.
                        if(mList.size()==0) {
                            tabs.getTabAt(1).select();
                        }
                    }
                });
            }
        }.start();

    }

    /**
     * Binds a click handler to the current mAdapter that looks up the tapped position in mList; it
     * must be called after every adapter replacement.
     */
    public void setItemClickEvent(){
        mAdapter.setImagesListener(new EmojisAdapterV2.OnEmojisListInteractionListener() {
            @Override
            public void onItemClick(int position) {
                if (mListener != null) {
                    // The whole model is sent, carrying either a generated file name or the string
                    // read from the database.
                    mListener.onEmojiFragmentInteraction(mList.get(position));
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface makes attaching fail with a
        // RuntimeException.
        if (context instanceof OnEmojiFragmentInteractionListener) {
            mListener = (OnEmojiFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnEmojiFragmentInteractionListener {
        void onEmojiFragmentInteraction(EmojiModel emoji);
    }
}
