/*
 * RecyclerView adapter whose view holders report clicks to one listener kept in a static field. A
 * click records the holder's position, then posts the listener call to a Handler with a 200 ms
 * delay. The call fires only if the holder still sits at that same position when the delay ends.
 */
package com.lordador.activitys.bucketList;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;

import java.util.Objects;

public class BucketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every adapter instance shares one listener and a new assignment replaces it for
     * all of them; while it is null, clicks reach no one.
     */
    private static OnAdaptorItemClickListener myAdaptorItemClickListener;

    public class BucketListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout viewForeground;

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.rowContainer) {
                throw null;
            }
            else if(v.getId() == R.id.rl_bucket_list)
            {
                throw null;
            }
            // Captured before the delay so the posted code can tell whether the item moved or was
            // removed in the meantime.
            final int clickedPosition = getAdapterPosition();
            // Notify the listener after a short delay so the click feedback can show first
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (myAdaptorItemClickListener != null) {
                            int position = getAdapterPosition();
                            Objects.requireNonNull(BucketListViewHolder.this);
                            // Any exception from the listener is logged here.
                            if (position != RecyclerView.NO_POSITION && position == clickedPosition) {
                                myAdaptorItemClickListener.onItemClick(position);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("BucketListAdapter", "Item click listener failed", e);
                    }
                }
            }, 200);
        }

        protected BucketListViewHolder() {
            super(null);
        }
    }

    /**
     * Receives the adapter position that was current both at click time and after the delay.
     */
    public interface OnAdaptorItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
