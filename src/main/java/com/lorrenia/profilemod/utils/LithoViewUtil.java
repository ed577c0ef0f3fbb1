/*
 * Precomputes expanded and collapsed versions of a user's bio, measuring them with throwaway
 * TextViews and storing the text, line count and sizes on the ProfileDetailsResponseModel.
 * makeBioTextLinksFromString measures first, then passes the same measured TextView to
 * setPostTextLinkLikeBold, which adds link spans to the stored texts. Bios longer than three lines
 * get a full "...less" text and a three-line "...more" text; shorter ones get a single text used
 * for both states. Results go only into the model, so the caller renders from its fields
 * afterwards.
 */
package com.lorrenia.profilemod.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.wallmod.utils.ExWallSpanUtils;

import java.util.ArrayList;

public abstract class LithoViewUtil {

    /**
     * Requires a non-null Activity and model. A failure while measuring is logged and the method
     * returns before any spans are built, so the spannable fields keep whatever they held before.
     */
    public static void makeBioTextLinksFromString(final Activity AppContext, ProfileDetailsResponseModel profileDetailsResponseModel) {
        WindowManager windowmanager = (WindowManager)AppContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowmanager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
//-#############################For Expandable post text view
        TextView textviewHeight = new TextView(AppContext);
        TextView textPostless,textPostmore;
        textviewHeight = new TextView(AppContext);
        try {
            String bio = profileDetailsResponseModel.getUserBio();
            bio = ExCommonMethods.getInstance().removeExtraLineFromString(bio);
            // The full text carries the " ...less" suffix while it is measured, so the line count
            // and heights include it.
            String postText = bio + " ...less";
            textPostless = textviewHeight;
            textPostless.setPadding(0, 0, 0, 0);
            textPostless.setText(postText, TextView.BufferType.SPANNABLE);
            // The collapsed text below is measured at the same 13 dp, so its line breaks agree
            // with the ones used to cut it.
            textPostless.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);//Dp
            // measure takes the width spec first: width is limited to at most 800 px and height is
            // unbounded, so the text wraps at 800 px and grows as tall as it needs.
            int hspec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST);
            int wspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textPostless.measure(hspec, wspec);
            // getLineCount is meaningful here because measure has already built the text layout.
            profileDetailsResponseModel.set_mBioTotalLines(textPostless.getLineCount());

            // More than three lines keeps both an expanded and a collapsed text; three or fewer
            // stores only the bio itself, with no suffix.
            if (textPostless.getLineCount() > 3) {
                // The height and width set here are overwritten by the collapsed text's
                // measurements further down; only the less-height set next keeps the full text's
                // size plus 100.
                profileDetailsResponseModel.setmSayTextHeight(textPostless.getMeasuredHeight());
                profileDetailsResponseModel.setmSayTextWidth(textPostless.getMeasuredWidth() + 100);
                profileDetailsResponseModel.set_mBioLessTextHeight(textPostless.getMeasuredHeight() + 100);
                profileDetailsResponseModel.set_mBioLessText(postText);
                //More Lines
                int lineEndIndex = textPostless.getLayout()
                        .getLineEnd(2);
                postText = textPostless.getText()
                        .subSequence(0, lineEndIndex - 6)
                        + " ...more";
                textPostmore = new TextView(AppContext);
                textPostmore.setPadding(0, 0, 0, 0);
                textPostmore.setText(postText, TextView.BufferType.SPANNABLE);
                textPostmore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);//Dp
                hspec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST);
                wspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                textPostmore.measure(hspec, wspec);
                profileDetailsResponseModel.setmSayTextHeight(textPostmore.getMeasuredHeight());
                profileDetailsResponseModel.setmSayTextWidth(textPostmore.getMeasuredWidth());
                profileDetailsResponseModel.set_mBioMoreTextHeight(textPostmore.getMeasuredHeight());
                // The collapsed text is the first three lines with the "...more" suffix.
                profileDetailsResponseModel.set_mBioMoreText(postText);
            }
            else {
                // Stored as the more-text because setPostTextLinkLikeBold reads that field for
                // short bios and uses it for both states.
                profileDetailsResponseModel.set_mBioMoreText(bio);
            }
        }catch (Exception e) {
            Log.e("LithoViewUtil", "Bio measuring failed", e);
            return;
        }

        // This TextView measured the full text, so the helper's line-count check repeats the
        // more-than-three-lines decision made above.
        setPostTextLinkLikeBold(AppContext,profileDetailsResponseModel,textviewHeight);
    }

    /**
     * Builds link spans over the stored texts, pairing each getSpans type code with the
     * setSpanFor...String call that follows it, and saves the results as the less and more
     * spannables. Any exception is swallowed silently, which can leave one or both spannable
     * fields unset.
     */
    private static void setPostTextLinkLikeBold(Activity AppContext, ProfileDetailsResponseModel
            profileDetailsResponseModel, TextView textviewHeight) {
        try {
            if (textviewHeight.getLineCount() > 3) {

                // The expanded text, still ending in " ...less", gets the same three span passes
                // as the collapsed text below.
                SpannableString spannableStringWeb = new SpannableString(profileDetailsResponseModel.get_mBioLessText());
                ArrayList exUrlModelsLiss1 = new ArrayList<>();
                // Each pass reads the spannable's plain string; adding spans does not change its
                // characters, so offsets found by getSpans stay valid for the later passes.
                exUrlModelsLiss1.addAll(ExWallSpanUtils.getSpans(spannableStringWeb.toString(), 3));

                ExWallSpanUtils.setSpanForWebUrlString(AppContext, AppContext, spannableStringWeb, exUrlModelsLiss1, "#");

                ArrayList exUrlModelsLiss2 = new ArrayList<>();
                exUrlModelsLiss2.addAll(ExWallSpanUtils.getSpans(spannableStringWeb.toString(), 1));

                ExWallSpanUtils.setSpanForEmailString(AppContext, AppContext, spannableStringWeb, exUrlModelsLiss2, "#");

                ArrayList exUrlModelsLiss3 = new ArrayList<>();
                exUrlModelsLiss3.addAll(ExWallSpanUtils.getSpans(spannableStringWeb.toString(), 2));

                ExWallSpanUtils.setSpanForPhoneString(AppContext, AppContext, spannableStringWeb, exUrlModelsLiss3, "#");
                profileDetailsResponseModel.set_mSpannableBioStringLess(spannableStringWeb);

                SpannableString spannableStringWebMore = new SpannableString(profileDetailsResponseModel.get_mBioMoreText());

                ArrayList exUrlModelsMore2 = new ArrayList<>();
                exUrlModelsMore2.addAll(ExWallSpanUtils.getSpans(spannableStringWebMore.toString(), 3));

                ExWallSpanUtils.setSpanForWebUrlString(AppContext, AppContext, spannableStringWebMore, exUrlModelsMore2, "#");

                ArrayList exUrlModelsMore3 = new ArrayList<>();
                exUrlModelsMore3.addAll(ExWallSpanUtils.getSpans(spannableStringWebMore.toString(), 1));

                ExWallSpanUtils.setSpanForEmailString(AppContext, AppContext, spannableStringWebMore, exUrlModelsMore3, "#");

                ArrayList exUrlModelsMore4 = new ArrayList<>();
                exUrlModelsMore4.addAll(ExWallSpanUtils.getSpans(spannableStringWebMore.toString(), 2));

                ExWallSpanUtils.setSpanForPhoneString(AppContext, AppContext, spannableStringWebMore, exUrlModelsMore4, "#");
                profileDetailsResponseModel.set_mSpannableBioStringMore(spannableStringWebMore);
            } else {
                // Short bios share one SpannableString object for both fields, so a span added to
                // one later also appears in the other.
                SpannableString spannableStringWeb = new SpannableString(profileDetailsResponseModel.get_mBioMoreText());

                ArrayList exUrlModelsLiss = new ArrayList<>();
                exUrlModelsLiss.addAll(ExWallSpanUtils.getSpans(spannableStringWeb.toString(), 3));

                ExWallSpanUtils.setSpanForWebUrlString(AppContext, AppContext, spannableStringWeb, exUrlModelsLiss, "#");

                ArrayList exUrlModelsLiss2 = new ArrayList<>();
                exUrlModelsLiss2.addAll(ExWallSpanUtils.getSpans(spannableStringWeb.toString(), 1));

                ExWallSpanUtils.setSpanForEmailString(AppContext, AppContext, spannableStringWeb, exUrlModelsLiss2, "#");

                ArrayList exUrlModelsLiss3 = new ArrayList<>();
                exUrlModelsLiss3.addAll(ExWallSpanUtils.getSpans(spannableStringWeb.toString(), 2));

                ExWallSpanUtils.setSpanForPhoneString(AppContext, AppContext, spannableStringWeb, exUrlModelsLiss3, "#");
                profileDetailsResponseModel.set_mSpannableBioStringMore(spannableStringWeb);
                profileDetailsResponseModel.set_mSpannableBioStringLess(spannableStringWeb);
            }

        } catch (Exception e) {

        }
    }
}
