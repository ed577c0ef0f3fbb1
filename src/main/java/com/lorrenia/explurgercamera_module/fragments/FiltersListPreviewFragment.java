/*
 * Shows a horizontal strip of filters with the current one marked. onCreate reads the selected
 * effect name from the arguments. onViewCreated fills the list from FilterUtils, marks entries
 * whose effect name equals it, and wires taps so that only the tapped entry stays marked, its name
 * is remembered and the host is told. The host listener is set in onAttach and cleared in
 * onDetach.
 */
package com.lorrenia.explurgercamera_module.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.FilterUtils;
import com.lorrenia.explurgercamera_module.adapters.MediaFiltersAdapter;
import com.lorrenia.explurgercamera_module.models.FilterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of the filters a photo can take, with the current one marked; a tap marks the
 * tapped filter and hands it to the host. The host must implement
 * OnFiltersPreviewFragmentInteractionListener or onAttach throws.
 */
public class FiltersListPreviewFragment extends Fragment {

    /**
     * Effect name of the marked filter. It is null when no argument was given, and then no entry
     * is marked.
     */
    private String mSelectedFilter;
    private final List<FilterModel> mList = new ArrayList<>();
    private MediaFiltersAdapter mAdapter;
    private OnFiltersPreviewFragmentInteractionListener mListener;

    public interface OnFiltersPreviewFragmentInteractionListener {
        void onFiltersPreviewFragmentInteraction(FilterModel item);
    }

    public static FiltersListPreviewFragment newInstance(String selectedFilter) {
        FiltersListPreviewFragment fragment = new FiltersListPreviewFragment();
        Bundle args = new Bundle();
        // The name travels under "param1" so onCreate can read it back, including after
        // recreation.
        args.putString("param1", selectedFilter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSelectedFilter = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filters_list_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FilterUtils.getFilters(mList);
        // Marking goes by effect name, so the selection is carried as a string rather than a list
        // position.
        for (FilterModel model : mList) {
            model.set_mIsSelected(model.get_mEffectName().equals(mSelectedFilter));
        }
        RecyclerView filtersRecyclerview = view.findViewById(R.id.filtersRecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filtersRecyclerview.setLayoutManager(linearLayoutManager);
        mAdapter = new MediaFiltersAdapter(getContext(), mList, "");
        filtersRecyclerview.setAdapter(mAdapter);
        mAdapter.setFilterListener(new MediaFiltersAdapter.OnMediaFilterListInteractionListener() {
            @Override
            public void onItemClick(int position) {
                // Clearing every other mark keeps a single selection: tapping position 2 of 5
                // leaves only index 2 marked.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).set_mIsSelected(i == position);
                }
                mSelectedFilter = mList.get(position).get_mEffectName();
                // The whole list is redrawn because the previous mark could be at any position.
                mAdapter.notifyDataSetChanged();
                // The host hears of the tap after the strip has updated. After onDetach, mListener
                // is null and a tap only changes the strip.
                if (mListener != null) {
                    mListener.onFiltersPreviewFragmentInteraction(mList.get(position));
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFiltersPreviewFragmentInteractionListener) {
            mListener = (OnFiltersPreviewFragmentInteractionListener) context;
        } else {
            // Failing in onAttach exposes a wrong host at once, rather than at the first tap.
            throw new RuntimeException(context.toString()
                    + " must implement OnFiltersPreviewFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference on detach stops the fragment from holding the activity after
        // it leaves.
        mListener = null;
    }
}
