/*
 * Builds a link preview card for a URL. setLink hands the URL to fetchMetaData, which downloads
 * and parses the page with Jsoup on a new thread and reports either a MetaData or the exception
 * through a ResponseListener. Both results are moved back to the main thread: success stores
 * metaData, lets showPreview replace this view's children with the inflated card filled from it,
 * then calls onSuccess; a failure goes to the ViewListener as is. getMetaData returns null until
 * the first successful fetch has been shown.
 */
package com.lorrenia.linkpreview_module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrenia.resources.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Link preview card: setLink reads the page's title, description and image (Open Graph tags, else
 * the page title and description meta) off the main thread and shows them in R.layout.link_preview.
 * The card's cancel button hides it and tells the listener.
 */
public class RichLinkView extends FrameLayout {

    private MetaData metaData;

    public RichLinkView(Context context) {
        super(context);
    }

    public RichLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setLink(final String url, final ViewListener viewListener) {
        fetchMetaData(url, new ResponseListener() {
            @Override
            public void onData(final MetaData data) {
                // onData runs on the fetch thread, and views may only be touched on the UI thread,
                // so the store, the card fill and onSuccess are queued there in that order.
                post(new Runnable() {
                    @Override
                    public void run() {
                        metaData = data;
                        showPreview(viewListener);
                        viewListener.onSuccess(true);
                    }
                });
            }

            @Override
            public void onError(final Exception e) {
                // Errors go through a main-looper Handler, so the listener hears about failures on
                // the main thread just as it does for success.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        viewListener.onError(e);
                    }
                });
            }
        });
    }

    private void showPreview(final ViewListener viewListener) {
        // Old children are removed first, so repeated setLink calls show one card, not a stack.
        // inflate with attachToRoot true adds the card to this view and returns this view, so the
        // findViewById calls below search it.
        removeAllViews();
        View card = LayoutInflater.from(getContext()).inflate(R.layout.link_preview, this, true);
        ((TextView) card.findViewById(R.id.rich_link_title)).setText(metaData.getTitle());
        ((TextView) card.findViewById(R.id.rich_link_desc)).setText(metaData.getDescription());
        ((TextView) card.findViewById(R.id.rich_link_url)).setText(metaData.getUrl());
        ImageView image = card.findViewById(R.id.rich_link_image);
        // A missing og:image leaves the image URL null or empty, and the image view is hidden
        // instead of loaded.
        if (TextUtils.isEmpty(metaData.getImageurl())) {
            image.setVisibility(GONE);
        } else {
            image.setVisibility(VISIBLE);
            Glide.with(getContext()).load(metaData.getImageurl()).into(image);
        }
        card.findViewById(R.id.imageLinkPreviewCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides this whole view. A later setLink refills the card but does not make
                // this view visible again.
                setVisibility(GONE);
                viewListener.onLinkPreviewCancelled();
            }
        });
    }

    /**
     * Each call starts its own thread with no cancellation, and both listener callbacks are
     * invoked on that thread.
     */
    static void fetchMetaData(final String url, final ResponseListener responseListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MetaData data = new MetaData();
                try {
                    // Follows redirects and waits up to 30000 ms (30 s). A network error, a
                    // timeout or a non-success HTTP status throws, which ends in onError.
                    Document doc = Jsoup.connect(url).followRedirects(true).timeout(30000).get();
                    // The stored URL is the one passed in, not the one reached after redirects.
                    data.setUrl(url);
                    // The title falls back to the page's title element when og:title is missing or
                    // empty. The description falls back from og:description to the plain
                    // description meta.
                    data.setTitle(firstNonEmpty(meta(doc, "og:title"), doc.title()));
                    data.setDescription(firstNonEmpty(meta(doc, "og:description"), meta(doc, "description")));
                    Element image = doc.selectFirst("meta[property=\"og:image\"]");
                    if (image != null) {
                        // absUrl resolves a relative og:image such as /img/a.png against the
                        // page's base URI, giving a full URL on the page's host.
                        data.setImageurl(image.absUrl("content"));
                    }
                    // Missing or non-numeric sizes become 0 through toInt.
                    data.setmImgWidth(toInt(meta(doc, "og:image:width")));
                    data.setmImgHeight(toInt(meta(doc, "og:image:height")));
                } catch (Exception e) {
                    // The return keeps onData from also running after an error.
                    responseListener.onError(e);
                    return;
                }
                // onData is called outside the try, so an exception thrown by the listener is not
                // reported back as a fetch error.
                responseListener.onData(data);
            }
        }).start();
    }

    private static String meta(Document doc, String key) {
        // Matches either a property= tag (Open Graph style) or a name= tag, and takes the first
        // match in document order. A missing tag yields "" rather than null, which firstNonEmpty
        // and toInt rely on.
        Element element = doc.selectFirst("meta[property=\"" + key + "\"], meta[name=\"" + key + "\"]");
        return element == null ? "" : element.attr("content");
    }

    private static String firstNonEmpty(String first, String second) {
        // An empty string counts the same as null, so a "" from meta falls through to second.
        return TextUtils.isEmpty(first) ? second : first;
    }

    private static int toInt(String value) {
        try {
            // trim accepts values like " 600 ". An empty string throws NumberFormatException and
            // maps to 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
