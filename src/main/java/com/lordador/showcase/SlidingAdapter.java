/*
 * Feeds a ViewPager with one page per entry in the given integer list. Every page inflates the
 * same slider layout and only switches its network-error image to visible; the list values are
 * never bound to the page. Pages are added to and removed from the container directly, and no
 * pager state is saved.
 */
package com.lordador.showcase;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lorrenia.resources.R;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.ArrayList;

public class SlidingAdapter extends PagerAdapter {

    /**
     * Holds only the most recently inflated page; each instantiateItem call overwrites it.
     */
    View imageLayout;
    private ArrayList<Integer> IMAGES;
    private LayoutInflater inflater;
    private Context context;


    /**
     * Held per instance, so the listener lives only as long as this adapter; setting it on one
     * adapter does not affect others.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener adaptorItemClickListener) {
        myAdaptorItemClickListener = adaptorItemClickListener;
    }

    public SlidingAdapter(Context context, ArrayList<Integer> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view instantiateItem returned as the page key, which works because
        // isViewFromObject matches pages by the view itself.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        imageLayout = inflater.inflate(R.layout.item_showcase_slider, view, false);
        if (imageLayout != null) {
            imageLayout.findViewById(R.id.img_network_error).setVisibility(View.VISIBLE);
            // Index 0 puts the new page at the front of the container's children.
            view.addView(imageLayout, 0);
        }
        return imageLayout;


    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null means the pager has no adapter state to restore after recreation.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
