/*
 * Renders a profile bio into a TextView and collapses bios longer than two lines to their first
 * two, ending with a tappable " ...more", or shows the whole bio ending with " ...less". The
 * suffix spans change nothing themselves: they only report the requested mode through
 * OnBioMoreLessClickListener, so this class changes the text only when setBioTextCom runs again.
 * Unless disable mode is on, getBioSpannableString first turns web addresses, email addresses and
 * phone numbers in the bio into spans through ExWallSpanUtils. One instance, created eagerly, is
 * reached through getInstance.
 */
package com.lorrenia.profilemod.utils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.utils.ExWallSpanUtils;
import com.lorrenia.wallmod.views.MySpannable;

import java.util.ArrayList;

public class ProfileLibraryUtil
{
    /**
     * Created when the class loads; with the constructor private, no other instance can be made
     * outside this class.
     */
    public static ProfileLibraryUtil profileLibraryUtil = new ProfileLibraryUtil();

    public static ProfileLibraryUtil getInstance()
    {
        return profileLibraryUtil;
    }

    private ProfileLibraryUtil()
    {

    }

    // isBioMore: 1 shows the shortened bio with " ...more", 0 the full bio with " ...less"
    public void setBioTextCom(final Activity activity, final ProfileDetailsResponseModel profileDetailsResponseModel, int isBioMore, final TextView txt_user_bio, final OnBioMoreLessClickListener onBioMoreLessClickListener, final boolean isDisableMode)
    {
        // offset is the cut point for the short bio. The value 100 is only a fallback, because the
        // cut is used only when the bio has more than two lines, and then offset is recomputed
        // from those lines.
        int offset = 100;
        // True only when the bio splits into more than two pieces; it gates both the cut and the
        // two suffixes.
        boolean disAppearedFlag = false;
        // Both the line count and the cut below work on this cleaned text, so they agree on
        // character positions.
        String strBio = ExCommonMethods.getInstance().removeExtraLineFromString(profileDetailsResponseModel.getUserBio());

        ExWallLog.ShowELog("setBioTextCom getSayRow isBioMore" , " , "+ isBioMore);
        ExLog.ShowELog("setBioTextCom"," strBio "+strBio +" length : "+ strBio.length());
        try
        {
            {
                // Spacing and the 13dip size are set again on each call, and the plain bio is set
                // first so the split below reads back the same text.
                txt_user_bio.setLineSpacing(1f, 1f);
                txt_user_bio.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                txt_user_bio.setText(strBio);
                try
                {
                    // split drops trailing empty strings, so "a\nb\n" gives two pieces and stays
                    // uncollapsed; more than two pieces means text follows the second line break.
                    String lineArray[] = txt_user_bio.getText().toString().split("\n");

                    if (lineArray.length > 2)
                    {
                        disAppearedFlag = true;
                        // the shortened bio keeps only the first two lines
                        offset = lineArray[0].concat(" " + lineArray[1]).length();
                    }
                }
                catch (Exception ex)
                {

                }

                SpannableStringBuilder builder = new SpannableStringBuilder();
                // When the flag is set, text follows the first two lines, so offset is shorter
                // than the bio and this check keeps subSequence in range.
                if (disAppearedFlag && strBio.length() >= offset)
                {
                    // isBioMore 1 collapses and 0 expands; any other value shows the full bio with
                    // no suffix.
                    if (isBioMore == 1)
                    {
                        if(isDisableMode) {
                            // Cuts at offset, so the first two lines are kept whole. For example,
                            // lines "abc" and "de" give offset 6, and the text kept is "abc",
                            // a newline, then "de".
                            builder.append(strBio.subSequence(0, offset));
                        }
                        else {
                            // The link spans are built over the full bio before the cut, and
                            // SpannableString.subSequence keeps the spans that fall inside the
                            // cut.
                            builder.append(getBioSpannableString(activity, strBio).subSequence(0, offset));
                        }
                        // Tapping this suffix asks the listener for mode 0, the expanded view.
                        SpannableString ss1 = new SpannableString(" ...more");
                        ss1.setSpan(new MySpannable(false)
                        {
                            @Override
                            public void onClick(View widget)
                            {

                                try
                                {
                                    // In disable mode taps are ignored, though the suffix is still
                                    // shown.
                                    if(!isDisableMode) {
                                        onBioMoreLessClickListener.onMoreLessClick(0);
                                    }
                                }
                                catch (Exception e)
                                {

                                }

                            }
                        }, 0, ss1.length(), 0);
                        builder.append(ss1);
                        txt_user_bio.setText(builder);
                        // LinkMovementMethod routes taps to clickable spans; without it neither
                        // the suffix nor the links would respond.
                        txt_user_bio.setMovementMethod(LinkMovementMethod.getInstance());

                    }
                    else if (isBioMore == 0)
                    {
                        if(isDisableMode) {
                            builder.append(strBio);
                        }
                        else
                        {
                            builder.append(getBioSpannableString(activity, strBio));
                        }
                        // Tapping this suffix asks the listener for mode 1, the collapsed view.
                        SpannableString ss1 = new SpannableString(" ...less");
                        ss1.setSpan(new MySpannable(false)
                        {
                            @Override
                            public void onClick(View widget) {

                                 try
                                 {
                                        if(!isDisableMode) {
                                            onBioMoreLessClickListener.onMoreLessClick(1);
                                        }
                                  }
                                 catch (Exception e)
                                 {

                                 }


                            }
                        }, 0, ss1.length(), 0);

                        ExLog.ShowELog("setBioTextCom"," Log2 "+ss1);

                        builder.append(ss1);
                        txt_user_bio.setText(builder);
                        txt_user_bio.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    else{

                        ExLog.ShowELog("setBioTextCom"," Log3 "+profileDetailsResponseModel.get_mSpannableBioString());
                        // Only bios over two lines with an isBioMore other than 0 or 1 reach here;
                        // they get the full text, with links unless disabled, and no suffix.
                        if(isDisableMode) {
                            txt_user_bio.setText(strBio);
                        }
                        else {
                            txt_user_bio.setText(getBioSpannableString(activity, strBio));
                        }
                        txt_user_bio.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
                else
                {
                    // Bios of two lines or fewer land here whatever isBioMore is, so they never
                    // get a suffix.
                    if(isDisableMode) {
                        txt_user_bio.setText(strBio);
                    }
                    else
                    {
                        txt_user_bio.setText(getBioSpannableString(activity, strBio));
                    }
                    txt_user_bio.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
        catch (Exception e)
        {
            // Any failure while building the text is only logged, and the view keeps whatever text
            // was last set, which may be the plain bio from the first setText.
            ExLog.ShowELog("setBioTextCom"," Log4Exception "+e.getMessage());
        }
    }


    /**
     * Receives the mode the tapped suffix asks for: 0 from " ...more" and 1 from " ...less", the
     * same values setBioTextCom takes as isBioMore.
     */
    public interface OnBioMoreLessClickListener
    {
        public void onMoreLessClick(int isMore);
    }

    /**
     * Builds link spans in three passes over one SpannableString: web addresses, then email
     * addresses, then phone numbers. Each pass feeds the positions returned by
     * ExWallSpanUtils.getSpans into the matching setter, so the result carries all three kinds.
     */
    public   SpannableString getBioSpannableString(final Activity activity, String text)
    {

        String strRegex = "#";
        SpannableString spannableString = new SpannableString(text);
        ArrayList<int[]> arrayList = new ArrayList<>();

        // Each getSpans call reads the plain characters through toString, so spans set by an
        // earlier pass do not change what later passes find.
        arrayList.addAll(ExWallSpanUtils.getSpans(spannableString.toString(), 3));
        ExWallSpanUtils.setSpanForWebUrlString(activity,activity, spannableString, arrayList, strRegex);

        final ArrayList<int[]> arrayListEmail = new ArrayList<>();
        arrayListEmail.addAll(ExWallSpanUtils.getSpans(spannableString.toString(), 1));
        ExWallSpanUtils.setSpanForEmailString(activity,activity, spannableString, arrayListEmail, strRegex);

        final ArrayList<int[]> arrayListPhone = new ArrayList<>();
        arrayListPhone.addAll(ExWallSpanUtils.getSpans(spannableString.toString(), 2));
        ExWallSpanUtils.setSpanForPhoneString(activity, activity,spannableString, arrayListPhone, strRegex);

        return spannableString;
    }


}
