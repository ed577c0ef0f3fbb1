/*
 * Binds a list of SaysModel replies to item_reply rows that show name, text, age and avatar.
 * onBindViewHolder decodes emoji in the name and text through StaticMethods. It formats the time
 * with MyDateTimeUtils unless the entry is still marked as posting, and loads the avatar with
 * Glide over a square user placeholder. The list is held by reference, so changes to it appear
 * only after the adapter is notified.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorrenia.models_module.say.SaysModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Utils.MyDateTimeUtils;

import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ViewHolder>  {

    Context context;
    private List<SaysModel> models;
    int activity;

    /**
     * ViewHolder.onClick does nothing while this is null.
     */
    private RecycleListener clicklistener = null;

    public ReplyAdapter(List<SaysModel> models, Context context,int activity) {
        this.context = context;
        this.models = models;
        this.activity=activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the one item_reply layout.
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, parent, false);
            return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SaysModel model = models.get(position);
        holder.TXT_rplyText.setText(StaticMethods.decodeEmoji(model.getSaysText()));
        holder.TXT_rplyName.setText(StaticMethods.decodeEmoji(model.getSaysName()));

        // A placeholder time string marks a reply that is still being posted. The match ignores
        // case, so "posting.." also hits, and the row then always shows "Posting..". Any other
        // value goes to the duration converter.
        if (models.get(position).getSaysTime().equalsIgnoreCase("Posting..")) {

            holder.TXT_time.setText("Posting..");

        } else {
            holder.TXT_time.setText(MyDateTimeUtils.convertDateToDuration(models.get(position).getSaysTime()));
        }

        // The avatar is fitted inside the view, with the square user placeholder shown until the
        // image loads.
        Glide.with(context)
                .load(model.getSaysImage())
                .placeholder(context.getResources()
                        .getDrawable(R.drawable.ex_placeholder_square_user))
                .fitCenter()
                .into(holder.IMG_rply);

    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextViewBoldFont TXT_rplyName;
        TextViewFont TXT_rplyText,TXT_time;
        ImageView IMG_rply;

        public ViewHolder(View view) {
            super(view);

            TXT_rplyName = view.findViewById(R.id.TXT_rplyName);
            TXT_rplyText = view.findViewById(R.id.TXT_rplyText);
            IMG_rply = view.findViewById(R.id.IMG_rply);
            TXT_time = view.findViewById(R.id.TXT_time);
        }

        @Override
        public void onClick(View v) {
            // Passes the model's string form, the clicked view and the holder's current adapter
            // position to the listener.
            if (clicklistener != null) {
                int position = getAdapterPosition();
                clicklistener.itemClicked(String.valueOf(models.get(position)), v, position);
            }
        }

    }
}
