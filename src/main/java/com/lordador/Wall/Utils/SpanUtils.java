/*
 * Finds tag ranges in comment text and attaches Hashtag and Mentiontag span objects to a
 * SpannableString. Hashtag ranges come from the regex matches of getSpans, mention ranges from the
 * position and length stored on each TagEntityModel. Both setters swallow exceptions, so spans set
 * before a failure stay in place.
 */
package com.lordador.Wall.Utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.lorrenia.models_module.TagEntityModel;
import com.lordador.Utils.tag.Hashtag;
import com.lordador.Utils.tag.Mentiontag;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SpanUtils
{
    /**
     * Returns one {start, end} pair per match of the prefix followed by word characters, with end
     * exclusive; e.g. "hi #tag now" with '#' gives {3, 7}. The prefix goes into the regex as is,
     * so it must have no special regex meaning.
     */
    public static ArrayList<int[]> getSpans(String body, char prefix) {
        ArrayList<int[]> spans  = new ArrayList<int[]>();

        Pattern pattern = Pattern.compile(prefix + "\\w+");
        Matcher matcher = pattern.matcher(body);

        // Check all occurrences
        while (matcher.find()) {
            int[] currentSpan = new int[2];
            currentSpan[0] = matcher.start();
            currentSpan[1] = matcher.end();
            spans.add(currentSpan);
        }
        return spans;
    }

    public static void setSpanCommentHasTag(final Context context,
                                            SpannableString spannableString, ArrayList<int[]> hashInfos, final String listTag) {
        try {
            for (int i = 0; i < hashInfos.size(); i++) {
                int[] currentHashInfo = hashInfos.get(i);

                int startPosition = currentHashInfo[0];
                int endPosition = currentHashInfo[1];
                // A new span object is made for each range, because setting the same span object
                // again on a Spannable moves it rather than adding a second range.
                Hashtag hashtag = new Hashtag(context, true, null, listTag);
                spannableString.setSpan(hashtag, startPosition, endPosition, 0);
            }
        } catch (Exception ae) {

        }
    }
    public static SpannableString setSpanCommentMentionTag(final Context context, SpannableString postText,
                                                        List<TagEntityModel> mentionlist, final String listTag) {
        try {
            int startPosition, endPosition, length;
            for (TagEntityModel tagEntityModel : mentionlist) {
                if (!TextUtils.isEmpty(tagEntityModel.getTagID())) {
                    // Position and length arrive as strings; "4" and "5" cover characters 4 to 8,
                    // end 9 exclusive. A non-numeric value or a range past the text ends the loop
                    // through the catch.
                    startPosition = Integer.parseInt(tagEntityModel.getTagsPosition());
                    length = Integer.parseInt(tagEntityModel.getTagsLength());
                    endPosition = startPosition + length;
                    Mentiontag mentionTag = new Mentiontag(context, true, tagEntityModel, listTag);
                    postText.setSpan(mentionTag, startPosition, endPosition, 0);
                }
            }
        } catch (Exception ae) {

        }
        // Returns the same SpannableString that was passed in, now carrying the mention spans.
        return postText;
    }
}
