/*
 * Shows a grid of picked or uploaded media as thumbnails, each with a close button, on top of a
 * draggable grid base adapter. getView reuses rows through a view holder kept in the row's tag.
 * ItemViewHolder.build decides for each URI whether the close button shows, which loader draws the
 * image and whether the video overlay appears. Pressing close removes the entry both through the
 * base adapter and from the list kept here. For server-hosted files it also records the file name
 * in the shared removedImages list of HomeSlideActivity.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiUrls;
import com.lordador.Utils.GlideUtil;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.dynamicgrid.BaseDynamicGridAdapter;

import java.io.File;
import java.util.List;

public class ReAIAdapter extends BaseDynamicGridAdapter {

    /**
     * Same list instance that is handed to the base adapter; the close handler removes from it by
     * position.
     */
    private List<Uri> items;

    public ReAIAdapter(Context context, List<Uri> items, int columnCount) {
        super(context, items, columnCount);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A null convertView means a fresh row: inflate it and cache its holder in the tag, so
        // recycled rows skip the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gallery, null);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.build(getItem(position), position);
        return convertView;
    }

    public class ItemViewHolder {

        private ImageView image, img_vid, close;

        private ItemViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.IMG_gallery);
            img_vid = view.findViewById(R.id.IMG_gallery_type);
            close = view.findViewById(R.id.close);
        }

        /**
         * Sets close visibility, the click action and the thumbnail for one entry. Every check is
         * a substring or suffix test on the URI's string form, so the order of the branches
         * decides which case wins.
         */
        public void build(final Object imageUrl, final int position) {

            close.setVisibility(View.VISIBLE);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only server URLs get a recorded name. For example, BaseUrl + "media/users/"
                    // + token id + "/a.jpg" leaves "a.jpg"; if the prefix differs, nothing is
                    // stripped and the whole URL is recorded.
                    if (imageUrl.toString().contains(ExApiUrls.BaseUrl)) {

                        String imageName = imageUrl.toString().replace(ExApiUrls.BaseUrl + "media/users/" + BaseActivity.mySession.getTokenId() + "/", "");
                        HomeSlideActivity.removedImages.add(imageName);
                    }
                    remove(imageUrl);
                    // The position is captured when the row is bound, so it indexes the list as it
                    // was at that bind.
                    items.remove(position);
                }
            });
            String value = imageUrl.toString();

            // static map previews and uploaded png images cannot be removed
            if (value.contains("maps.googleapis.com/maps/api/staticmap")) {
                close.setVisibility(View.GONE);
            } else if (value.contains(ExApiUrls.BaseUrl) && value.endsWith("png")) {

                close.setVisibility(View.GONE);

            } else {
                close.setVisibility(View.VISIBLE);
            }

            // Server URLs are loaded by Glide into a 500x500 target with the default image as
            // placeholder, and never show the video overlay.
            if (value.contains(ExApiUrls.BaseUrl)) {

                img_vid.setVisibility(View.GONE);
                Glide.with(getContext())
                        .load(value)
                        .centerCrop()
                        .placeholder(getContext().getResources().getDrawable(R.drawable.default_img))
                        .override(500, 500).fitCenter()
                        .into(image);


            } else if (!value.endsWith("jpg") && !value.endsWith("jpeg") && !value.endsWith("bmp") && !value.endsWith("png")
                    && !value.endsWith("JPG") && !value.endsWith("JPEG") && !value.endsWith("PNG")) {

                // Reached when the URI ends in none of the listed image suffixes. The suffix
                // checks are case-sensitive, so only those exact spellings count as images. Static
                // map URLs are matched here so Glide fetches them instead of reading them as a
                // local file.
                if (value.contains("maps.googleapis.com/maps/api/staticmap")) {

                    img_vid.setVisibility(View.GONE);
                    Glide.with(getContext())
                            .load(value)
                            .centerCrop()
                            .placeholder(getContext().getResources().getDrawable(R.drawable.default_img))
                            .override(500, 500).fitCenter()
                            .into(image);


                } else if (value.contains(ExApiUrls.BaseUrl)) {
                    Glide.with(getContext())
                            .load(value)
                            .centerCrop()
                            .placeholder(getContext().getResources().getDrawable(R.drawable.default_img))
                            .override(500, 500).fitCenter()
                            .into(image);


                } else {

                    // local non-image file (video): show the type overlay
                    img_vid.setVisibility(View.VISIBLE);
                    GlideUtil.loadBitmapFromPathStates(getContext(), new File(Uri.parse(value).getPath()), R.drawable.default_img, 500, 500, true, image);
                }

            } else {

                // A local image file: the URI's path is opened as a File and drawn at 500x500
                // without the video overlay.
                img_vid.setVisibility(View.GONE);
                GlideUtil.loadBitmapFromPathStates(getContext(), new File(Uri.parse(value).getPath()), R.drawable.default_img, 500, 500, true, image);
            }
        }
    }

}
