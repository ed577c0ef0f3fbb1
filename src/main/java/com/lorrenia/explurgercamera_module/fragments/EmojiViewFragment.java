/*
 * Shows a six-column grid of emoji under eight text tabs and passes the tapped emoji string to the
 * host activity. onAttach takes the host as the listener and fails if the host does not implement
 * the interface. onViewCreated adds the tabs, fills mList with the Smileys set and binds an
 * EmojisAdapter over it. Each later tab selection clears that same mList, refills it through
 * EmojiUtils for the chosen position and binds a fresh adapter, so setItemClickEvent must run
 * again after every swap. onDetach drops the listener, and taps made after that are ignored.
 */
package com.lorrenia.explurgercamera_module.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.EmojiUtils;
import com.lorrenia.explurgercamera_module.adapters.EmojisAdapter;
import com.lorrenia.explurgercamera_module.models.EmojiModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link EmojiViewFragment.OnEmojiFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class EmojiViewFragment extends Fragment{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private TabLayout tabs;
    private String mParam1;
    private String mParam2;

    private EmojisAdapter mAdapter;

    private RecyclerView stickersRecyclerview;

    /**
     * The one list shared by the adapter and the click handler; it is cleared and refilled in
     * place on every tab change, so a tapped position is always looked up in whatever the current
     * tab loaded.
     */
    private List<EmojiModel> mList = new ArrayList<EmojiModel>();

    /**
     * Set in onAttach and cleared in onDetach; while it is null, taps are dropped.
     */
    private OnEmojiFragmentInteractionListener mListener;

    public EmojiViewFragment() {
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
        return inflater.inflate(R.layout.fragment_emoji_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The tabs are added before the listener is attached, so TabLayout's automatic selection
        // of the first added tab runs no listener; the Smileys set is therefore loaded by hand
        // further down.
        tabs = (TabLayout) getView().findViewById(R.id.tabs);

        tabs.addTab(tabs.newTab().setText("Smileys"));
        tabs.addTab(tabs.newTab().setText("Nature"));
        tabs.addTab(tabs.newTab().setText("Foods"));
        tabs.addTab(tabs.newTab().setText("Activity"));
        tabs.addTab(tabs.newTab().setText("Places"));
        tabs.addTab(tabs.newTab().setText("Objects"));
        tabs.addTab(tabs.newTab().setText("Symbols"));
        tabs.addTab(tabs.newTab().setText("Flags"));

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Clearing first keeps the previous tab's entries out, because each EmojiUtils
                // call receives this emptied list to fill; for example, position 3 loads the
                // Activity set.
                mList.clear();

                if (position == 0) {
                    EmojiUtils.getSmileysEmoji(mList);
                }else if (position == 1) {
                    EmojiUtils.getNatureEmoji(mList);
                }else if (position == 2) {
                    EmojiUtils.getFoodsEmoji(mList);
                }else if (position == 3) {
                    EmojiUtils.getActivityEmoji(mList);
                }else if (position == 4) {
                    EmojiUtils.getPlacesEmoji(mList);
                }else if (position == 5) {
                    EmojiUtils.getObjectsEmoji(mList);
                }else if (position == 6) {
                    EmojiUtils.getSymbolsEmoji(mList);
                }else if (position == 7) {
                    EmojiUtils.getFlagsEmoji(mList);
                }
                // Replacing the adapter also discards the click handler registered on the old one,
                // so setItemClickEvent is called again.
                mAdapter = new EmojisAdapter(getActivity(),mList);
                stickersRecyclerview.setAdapter(mAdapter);
                setItemClickEvent();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
            }
        });

        // Fills mList for the initially selected Smileys tab before the adapter is built over it.
        EmojiUtils.getSmileysEmoji(mList);

        stickersRecyclerview = (RecyclerView) getView().findViewById(R.id.stickersRecyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),6);
        stickersRecyclerview.setLayoutManager(layoutManager);
        mAdapter = new EmojisAdapter(getActivity(),mList);
        stickersRecyclerview.setAdapter(mAdapter);
        setItemClickEvent();
    }

    /**
     * Registers a handler on the current mAdapter that maps a tapped position into mList and sends
     * that model's emoji string to the host; it must follow every adapter replacement.
     */
    public void setItemClickEvent(){
        mAdapter.setImagesListener(new EmojisAdapter.OnEmojisListInteractionListener() {
            @Override
            public void onItemClick(int position) {
                if (mListener != null) {
                    mListener.onEmojiFragmentInteraction(mList.get(position).get_mEmoji());
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the interface makes attaching fail with a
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
        void onEmojiFragmentInteraction(String emoji);
    }
}
