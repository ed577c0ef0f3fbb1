/*
 * Shows the reaction buttons of a feed item according to its kudo level. Level 0, or any value
 * other than 1 to 3, shows the first three buttons and hides and unchecks the last three. Each
 * level from 1 to 3 shifts the visible window of three buttons one place to the right and checks
 * the visible buttons from sad onward. Exceptions are ignored, which can leave the buttons only
 * partly updated.
 */
package com.lordador.Wall.Utils;

import android.view.View;

import com.lorrenia.models_module.FeedsModel;
import com.sackcentury.shinebuttonlib.ShineButton;

public abstract class WallViewUtils
{
    public static void handleKudosSelection(FeedsModel feedsModel,
                                                   ShineButton sb_like,
                                                   ShineButton sb_love, ShineButton sb_wow,
                                                   ShineButton sb_sad, ShineButton sb_angry, ShineButton sb_star)
     {
         try {
             // A non-numeric or null value counts as 0 and resets the buttons to the default
             // row.
             int kudoGiven = parseKudoGiven(feedsModel.getKudoGiven());
             // Level 1 shows love, wow and sad and checks sad; level 2 shows wow, sad and angry
             // and checks sad and angry; level 3 shows and checks sad, angry and star.
             if (kudoGiven == 1) {
                 // INVISIBLE keeps a hidden button's space in the layout while GONE removes it, so
                 // buttons on the left hold their places and those on the right collapse.
                 sb_like.setVisibility(View.INVISIBLE);
                 sb_love.setVisibility(View.VISIBLE);
                 sb_wow.setVisibility(View.VISIBLE);
                 sb_sad.setVisibility(View.VISIBLE);
                 sb_angry.setVisibility(View.GONE);
                 sb_star.setVisibility(View.GONE);
                 sb_sad.setChecked(true, false);
             } else if (kudoGiven == 2) {
                 sb_like.setVisibility(View.INVISIBLE);
                 sb_love.setVisibility(View.INVISIBLE);
                 sb_wow.setVisibility(View.VISIBLE);
                 sb_sad.setVisibility(View.VISIBLE);
                 sb_angry.setVisibility(View.VISIBLE);
                 sb_star.setVisibility(View.GONE);
                 sb_sad.setChecked(true, false);
                 sb_angry.setChecked(true, false);
                 sb_star.setChecked(false);
             } else if (kudoGiven == 3) {
                 sb_like.setVisibility(View.INVISIBLE);
                 sb_love.setVisibility(View.INVISIBLE);
                 sb_wow.setVisibility(View.INVISIBLE);
                 sb_sad.setVisibility(View.VISIBLE);
                 sb_angry.setVisibility(View.VISIBLE);
                 sb_star.setVisibility(View.VISIBLE);
                 sb_sad.setChecked(true, false);
                 sb_angry.setChecked(true, false);
                 sb_star.setChecked(true, false);
             } else {
                 sb_like.setVisibility(View.VISIBLE);
                 sb_love.setVisibility(View.VISIBLE);
                 sb_wow.setVisibility(View.VISIBLE);
                 sb_sad.setVisibility(View.INVISIBLE);
                 sb_angry.setVisibility(View.INVISIBLE);
                 sb_star.setVisibility(View.INVISIBLE);
                 sb_sad.setChecked(false);
                 sb_angry.setChecked(false);
                 sb_star.setChecked(false);
             }
         } catch (Exception e) {
         }
     }

    /**
     * Surrounding whitespace also makes parsing fail, so " 1" yields 0, not 1.
     */
    private static int parseKudoGiven(String value)
    {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
