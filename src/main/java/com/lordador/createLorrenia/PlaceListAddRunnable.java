/*
 * Runnable that appends a held list of places to the fragment's shown place list and tells its
 * adapter to redraw; RecyclerView requires running it on the main thread.
 */
package com.lordador.createLorrenia;

import java.util.List;

class PlaceListAddRunnable implements Runnable {
    final List placeModelTempList;
    final FromLocFragment fragment;
    public PlaceListAddRunnable(FromLocFragment fragment,List placeModelTempList) {
        this.fragment = fragment;
        this.placeModelTempList =  placeModelTempList;
    }

    @Override
    public void run() {
        fragment.mPlaceModelList.addAll(placeModelTempList);
        fragment.mPlaceAdapter.notifyDataSetChanged();
    }
}
