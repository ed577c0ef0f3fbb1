/*
 * Static helpers that put short messages and small dialogs on screen: toasts (custom layout or
 * platform default), Material snackbars attached to a view or to an activity's content frame,
 * tooltip bubbles from the simpletooltip library, and AlertDialogs built on a few shared layouts.
 * Most dialog helpers work the same way. Each inflates a layout, fills the title, message and
 * buttons, then shows the dialog. Each button is wired to dismiss and report a boolean to an
 * AlertDialogCallback: true for the positive side, false for the negative side. Many of them go
 * through getAppCustomDialog, which shows a fully wired Yes/No dialog and returns its view so the
 * caller can relabel or hide buttons afterwards. Where a helper depends on dark mode, it reads the
 * setting from ExSession at each call. The only shared state is the static flag that limits
 * internetConnectionErrorSnackbar to one snackbar at a time.
 */
package com.lorrenia.resources.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.adopter.MasterDataAdapter;
import com.lorrenia.resources.customeview.DividerItemDecorator;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.AlertDialogConfirmListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.github.xizzhu.simpletooltip.ToolTip;
import com.github.xizzhu.simpletooltip.ToolTipView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members; being abstract it can't be instantiated, so callers reach everything
 * through the class name.
 */
public abstract class ExToast
{
    /**
     * Shorthand for the two-argument showToast, so the message appears in the custom layout 100
     * pixels above the bottom edge; null or empty text shows nothing.
     */
    public static void Lmsg(Context context, String message)
    {
        showToast(context, message);
    }

    /**
     * Shows message in the custom_toast layout at bottom centre with zero vertical offset; the
     * two-argument overload uses the same layout and differs in lifting it by 100 pixels.
     */
    public static void showToast(Context context, String message, int duration)
    {
        try
        {
            // TextUtils.isEmpty already treats null as empty, so null and "" both skip the toast
            // silently.
            if (message != null && !TextUtils.isEmpty(message))
            {
                // A Toast made with new and given its own view through setView, rather than
                // makeText, so the text is drawn by the inflated TextViewFont instead of the
                // system toast style.
                Toast toast = new Toast(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with a null parent because the toast window supplies its own container;
                // if the layout lacks custom_toast_text, setText below fails and the catch drops
                // the toast without a trace.
                View layout = inflater.inflate(R.layout.custom_toast, null);
                TextViewFont textView = (TextViewFont) layout.findViewById(R.id.custom_toast_text);
                textView.setText(message);

                toast.setView(layout);
                // Bottom plus horizontal centre with offsets 0,0 leaves the toast at the
                // platform's own bottom margin.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        }
        catch (Exception ignored)
        {}
    }

    /**
     * Default toast entry point: the same custom layout as the three-argument overload, but with a
     * yOffset of 100 pixels so it sits higher above the bottom edge; empty or null text is skipped
     * and failures are swallowed.
     */
    public static void showToast(Context context, String message)
    {
        try
        {
            if (message != null && !TextUtils.isEmpty(message))
            {
                Toast toast = new Toast(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View layout = inflater.inflate(R.layout.custom_toast, null);
                TextViewFont textView = (TextViewFont) layout.findViewById(R.id.custom_toast_text);
                textView.setText(message);

                toast.setView(layout);
                // The last argument is yOffset in raw pixels, measured up from the bottom because
                // of Gravity.BOTTOM; it is not scaled by screen density, so the gap looks smaller
                // on denser screens.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        }
        catch (Exception ignored)
        {}
    }


    /**
     * Same custom-layout toast placed by Gravity.CENTER_VERTICAL; empty or null messages are
     * skipped and any failure is swallowed.
     */
    public static void showToastCenter(Context context, String message)
    {
        try
        {
            if (message != null && !TextUtils.isEmpty(message))
            {
                Toast toast = new Toast(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View layout = inflater.inflate(R.layout.custom_toast, null);
                TextViewFont textView = (TextViewFont) layout.findViewById(R.id.custom_toast_text);
                textView.setText(message);

                toast.setView(layout);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        }
        catch (Exception ignored)
        {}
    }


    /**
     * Dark, rounded, centred-text tooltip pinned to anchorView, using the app typeface from
     * ExTextFontUtil; tapping the bubble reports true, and nothing is reported if it goes away
     * without a tap.
     */
    public static void showTipViewForExplurge50Miles(Context context, View anchorView, String message, final AlertDialogCallback alertDialogCallback)
    {
        ToolTip toolTip = new ToolTip.Builder()
                .withText(message)
                .withTextSize(40.0f)
                .withCornerRadius(10.0f)
                .withTextGravity(Gravity.CENTER)
                .withTypeface(ExTextFontUtil.getTextTypeface(context))
                .withTextColor(context.getResources().getColor(R.color.white))
                .withTextSize(context.getResources().getDimension(R.dimen.text_tiny_s))
                .withPadding(15, 15, 15, 15)
                .withBackgroundColor(context.getResources().getColor(R.color.black_text_x))
                .build();
        // Build tool tip view
        final ToolTipView toolTipView = new ToolTipView.Builder(context)
                .withAnchor(anchorView)
                .withToolTip(toolTip)
                .build();
        // No dismissal listener is registered, so the caller learns only about taps.
        toolTipView.show();
        toolTipView.setOnToolTipClickedListener(new ToolTipView.OnToolTipClickedListener()
        {
            @Override
            public void onToolTipClicked(ToolTipView toolTipView)
            {
                // alertDialogCallback must be non-null; a null callback would throw here at tap
                // time, not when the tooltip is shown.
                alertDialogCallback.alertDialogCallback(true);
            }
        });
    }

    /**
     * Snackbar with the alert_no_connection string attached to the given view's hierarchy: grey
     * background, white centred text of up to three lines, short duration; any failure is
     * swallowed.
     */
    public static void internetConnectionErrorToast(Context context, View view)
    {
        try
        {
            // Snackbar.make needs view to sit in a hierarchy with a suitable parent; otherwise it
            // throws and the catch drops the message.
            Snackbar snackbar = Snackbar.make(view, context.getResources().getString(R.string.alert_no_connection), Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();

            sbView.setBackgroundColor(context.getResources().getColor(R.color.grey_x));
            // snackbar_text is the Material library's id for the message TextView inside the
            // snackbar view, the handle used to restyle its text.
            TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
            // Allows up to three lines of text before truncation.
            textView.setMaxLines(3);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            snackbar.show();
        }
        catch (Exception ignore)
        {

        }
    }

    /**
     * Plain system toast with the one-line internet error string, long duration, at the bottom
     * with zero offsets; there is no try/catch, so a null context throws to the caller.
     */
    public static void internetConnectionErrorToast(Context context)
    {
        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.internet_error_text_in_one_line), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }


    /**
     * Same idea as internetConnectionErrorToast but with the alert_no_connection string at the
     * default toast position; failures are swallowed.
     */
    public static void internetConnectionErrorToastV1(Context context)
    {
        try
        {
            Toast.makeText(context, context.getResources().getString(R.string.alert_no_connection), Toast.LENGTH_LONG).show();
        }
        catch (Exception ignore)
        {

        }
    }

    /**
     * Vertically centred variant of the plain internet error toast, with the same one-line string
     * and long duration; no try/catch.
     */
    public static void internetConnectionErrorToastCenter(Context context)
    {
        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.internet_error_text_in_one_line), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * Short, default-position toast with the two-line internet error string.
     */
    public static void showToastForInternetError(Context context)
    {
        Toast toast = Toast.makeText(context, context.getString(R.string.internet_error_text_in_two_line), Toast.LENGTH_SHORT);
        toast.show();

    }

    /**
     * Guard for internetConnectionErrorSnackbar, shared by every activity because it is static:
     * true from the moment a snackbar is requested until its onDismissed runs. It is a plain field
     * with no locking.
     */
    static boolean isSnackbarShowing = false;

    /**
     * Grey one-line internet error snackbar on the activity's content frame, shown at most once at
     * a time through isSnackbarShowing; white left-aligned text up to three lines, and any failure
     * is swallowed.
     */
    public static void internetConnectionErrorSnackbar(Activity context)
    {
        try
        {
            // Calls made while a snackbar is up are dropped, not queued: three failed requests in
            // quick succession show a single snackbar.
            if (!isSnackbarShowing)
            {
                // Set before any view work so a second call arriving before the first snackbar
                // appears is already blocked.
                isSnackbarShowing = true;

                String text = context.getResources().getString(R.string.internet_error_text_in_one_line);
                // android.R.id.content is the frame holding the activity's layout, giving
                // Snackbar.make a parent inside this window.
                View contentView = context.getWindow().getDecorView().findViewById(android.R.id.content);
                View rootView = contentView.getRootView();

                Snackbar snackbar = Snackbar.make(contentView, text, Snackbar.LENGTH_SHORT);

                View sbView = snackbar.getView();

                sbView.setBackgroundColor(context.getResources().getColor(R.color.grey_x));
                TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
                textView.setMaxLines(3);
                textView.setGravity(Gravity.LEFT);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                snackbar.show();

                // The callback is added after show; Snackbar reports shown and dismissed later on
                // the UI thread, so onDismissed still reaches this callback.
                snackbar.addCallback(new Snackbar.Callback()
                {

                    @Override
                    public void onDismissed(Snackbar snackbar, int event)
                    {
                        // Any dismissal event (timeout, swipe, action, replacement by a newer
                        // snackbar) resets the guard, so the next error can show a fresh snackbar.
                        super.onDismissed(snackbar, event);
                        isSnackbarShowing = false;

                        ExLog.ShowELog("SnackbarCallback", "Snackbar onDismissed");
                    }

                    @Override
                    public void onShown(Snackbar snackbar)
                    {
                        super.onShown(snackbar);
                        ExLog.ShowELog("SnackbarCallback", "Snackbar onShown");
                    }
                });
            }
        }
        catch (Exception ignore)
        {

        }
    }


    /**
     * Single-OK dialog on ex_dialog_custome, or its dark variant when ExSession reports dark mode.
     * The title row is hidden for an empty title, the message is hidden for a null or empty msg,
     * and the first "temporarily suspended" in msg is bolded. OK dismisses and reports true.
     * Cancelable is left at its default, so the back key can close it with no callback.
     */
    public static void alertDialogConfirmOK(final Activity context, String title, String msg, final AlertDialogCallback alertDialogCallback)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
            LayoutInflater inflater = context.getLayoutInflater();
            View dialogView = null;
            // Dark mode picks a separate layout file rather than recolouring, so both files must
            // declare the same ids (txtTitle, msg, btnPositive, btnNegative).
            if (ExSession.getInstance(context).isScreenDarkMode())
            {
                dialogView = inflater.inflate(R.layout.ex_dialog_custome_dark_mode, null);
            }
            else
            {
                dialogView = inflater.inflate(R.layout.ex_dialog_custome, null);
            }
            builder.setView(dialogView);

            // TextUtils.isEmpty treats null like empty, so a null title hides the title row and
            // clears its text.
            if (!TextUtils.isEmpty(title))
            {
                dialogView.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
                ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(title);
            }
            else
            {
                dialogView.findViewById(R.id.txtTitle).setVisibility(View.GONE);
                ((TextView) dialogView.findViewById(R.id.txtTitle)).setText("");
            }


            // A null or empty msg hides the message view; equalsIgnoreCase("") here is simply an
            // emptiness check.
            if (msg != null && !msg.equalsIgnoreCase(""))
            {
                SpannableString spannableString = new SpannableString(msg);

                try
                {
                    // Bolds only the first, case-sensitive match: for "Your account is temporarily
                    // suspended." indexOf gives 16 and the end is 16 + 21 = 37, covering exactly
                    // the phrase.
                    String boldWholeString = "temporarily suspended";
                    int firstLinkStartIndex = msg.indexOf(boldWholeString);
                    int firstLinkFinishIndex = firstLinkStartIndex + boldWholeString.length();
                    // When the phrase is absent indexOf returns -1 and the computed end would be
                    // 20, so this check is what keeps setSpan from receiving that range.
                    if (firstLinkStartIndex != -1)
                    {
                        StyleSpan boldItalicSpan = new StyleSpan(Typeface.BOLD);
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from spreading to text inserted
                        // at either edge; the text is never edited afterwards, so it only marks
                        // the range.
                        spannableString.setSpan(boldItalicSpan, firstLinkStartIndex, firstLinkFinishIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                catch (Exception ex)
                {

                }

                ((TextView) dialogView.findViewById(R.id.msg)).setText(spannableString);
            }
            else
            {
                dialogView.findViewById(R.id.msg).setVisibility(View.GONE);
            }

            TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
            TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
            // The negative button is hidden but still labelled and wired below, so making it
            // visible later gives a working No that reports false.
            btnNegative.setVisibility(View.GONE);
            btnNegative.setText("No");
            btnPositive.setText("OK");
            final AlertDialog alertDialog = builder.create();
            // Outside touches don't close it, but the back key still does, without any callback.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            // A transparent window background lets only the inflated layout's own background show,
            // instead of the style's dialog frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Listeners use the final alertDialog reference; dismiss runs before the callback, so
            // the dialog is already closing when the caller reacts.
            btnPositive.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    alertDialog.dismiss();
                    alertDialogCallback.alertDialogCallback(true);
                }
            });

            btnNegative.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    alertDialog.dismiss();
                    alertDialogCallback.alertDialogCallback(false);
                }
            });
        }
        catch (Exception ignored)
        {}
    }

    /**
     * Same as alertDialogConfirmOK with one difference: the dialog is made non-cancelable, so OK,
     * which reports true, is the only way out.
     */
    public static void showNonCancelableOkDialog(final Activity context, String title, String msg, final AlertDialogCallback alertDialogCallback)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
            LayoutInflater inflater = context.getLayoutInflater();
            View dialogView = null;
            if (ExSession.getInstance(context).isScreenDarkMode())
            {
                dialogView = inflater.inflate(R.layout.ex_dialog_custome_dark_mode, null);
            }
            else
            {
                dialogView = inflater.inflate(R.layout.ex_dialog_custome, null);
            }
            builder.setView(dialogView);

            if (!TextUtils.isEmpty(title))
            {
                dialogView.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
                ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(title);
            }
            else
            {
                dialogView.findViewById(R.id.txtTitle).setVisibility(View.GONE);
                ((TextView) dialogView.findViewById(R.id.txtTitle)).setText("");
            }


            if (msg != null && !msg.equalsIgnoreCase(""))
            {
                SpannableString spannableString = new SpannableString(msg);

                try
                {
                    String boldWholeString = "temporarily suspended";
                    int firstLinkStartIndex = msg.indexOf(boldWholeString);
                    int firstLinkFinishIndex = firstLinkStartIndex + boldWholeString.length();
                    if (firstLinkStartIndex != -1)
                    {
                        StyleSpan boldItalicSpan = new StyleSpan(Typeface.BOLD);
                        spannableString.setSpan(boldItalicSpan, firstLinkStartIndex, firstLinkFinishIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                catch (Exception ex)
                {

                }

                ((TextView) dialogView.findViewById(R.id.msg)).setText(spannableString);
            }
            else
            {
                dialogView.findViewById(R.id.msg).setVisibility(View.GONE);
            }

            TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
            TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
            btnNegative.setVisibility(View.GONE);
            btnNegative.setText("No");
            btnPositive.setText("OK");
            final AlertDialog alertDialog = builder.create();
            // setCancelable(false) blocks the back key; setCanceledOnTouchOutside(false) on the
            // next line covers outside taps.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            btnPositive.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    alertDialog.dismiss();
                    alertDialogCallback.alertDialogCallback(true);
                }
            });

            btnNegative.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    alertDialog.dismiss();
                    alertDialogCallback.alertDialogCallback(false);
                }
            });
        }
        catch (Exception ignored)
        {}
    }


    /**
     * Dialog on ex_new_custome_dialog (dark variant by theme) with an HTML message, a Cancel
     * button reporting false and a Continue button labelled VERIFY or LOGIN that reports true.
     * There is no try/catch, so inflate or lookup failures reach the caller, and the back key can
     * close it with no callback.
     */
    public static void alertDialogCreateAccountScreen(final Activity context, String title, String msg, boolean isVerification, final AlertDialogCallback alertDialogCallback)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = null;
        if (ExSession.getInstance(context).isScreenDarkMode())
        {
            dialogView = inflater.inflate(R.layout.ex_new_custome_dialog_dark_mode, null);
        }
        else
        {
            dialogView = inflater.inflate(R.layout.ex_new_custome_dialog, null);
        }
        builder.setView(dialogView);
        // Hides the lorreniaImage block and forces the title row visible even when title is empty.
        dialogView.findViewById(R.id.lorreniaImage).setVisibility(View.GONE);
        dialogView.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);

        ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(title);
        ((TextView) dialogView.findViewById(R.id.msg)).setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT));
        // The layout's generic action row is hidden; this dialog uses its own btnCancel and
        // btnContinue instead.
        dialogView.findViewById(R.id.ll_action_button).setVisibility(View.GONE);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // A transparent colour resource has the same effect as the ColorDrawable used elsewhere:
        // only the layout's background is drawn.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogView.findViewById(R.id.btnCancel).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertDialogCallback.alertDialogCallback(false);
            }
        });

        // Only the label changes with isVerification; both labels report true through the same
        // listener.
        if (isVerification)
        {
            ((TextView) dialogView.findViewById(R.id.btnContinue)).setText("VERIFY");
        }
        else
        {
            ((TextView) dialogView.findViewById(R.id.btnContinue)).setText("LOGIN");
        }

        dialogView.findViewById(R.id.btnContinue).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertDialogCallback.alertDialogCallback(true);
            }
        });
    }

    /**
     * getAppCustomDialog has already shown and wired the dialog, so these lines just hide No and
     * relabel Yes to OK on the live view; OK still reports true.
     */
    public static void alertDialogPrivacySetting(Activity context, String title, String msg, final AlertDialogCallback alertDialogCallback)
    {
        View dialogView = getAppCustomDialog(context, title, msg, alertDialogCallback);
        TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
        TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
        btnNegative.setVisibility(View.GONE);
        btnNegative.setText("No");
        btnPositive.setText("OK");
    }

    /**
     * Yes/No confirmation on getAppCustomDialog: Yes reports true, No false; the labels repeat the
     * defaults that helper already applied.
     */
    public static void alertDialogConfirm(Activity context, String title, String msg, final AlertDialogCallback alertDialogCallback)
    {
        View dialogView = getAppCustomDialog(context, title, msg, alertDialogCallback);
        TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
        TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText("No");
        btnPositive.setText("Yes");
    }

    /**
     * Passes an empty title so getAppCustomDialog hides the title row, then re-shows it with
     * title. All-caps is turned off so the given labels keep their case. The colours are then set
     * per theme, making No app blue and Yes the main text colour, the reverse of that helper's
     * defaults. Argument order is negative text, then positive text.
     */
    public static void alertDialogSecureAccountUpdateFacebook(final Activity context, String title, String msg, String nagetiveBtnText, String positiveBtnText, final AlertDialogCallback alertDialogCallback)
    {
        View dialogView = getAppCustomDialog(context, "", msg, alertDialogCallback);
        TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
        TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
        btnPositive.setAllCaps(false);
        btnNegative.setAllCaps(false);

        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText(nagetiveBtnText);
        btnPositive.setText(positiveBtnText);
        dialogView.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);

        ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(title);


        // Both branches colour No in app blue; only the positive colour differs by theme.
        if (ExSession.getInstance(context).isScreenDarkMode())
        {
            ((TextView) dialogView.findViewById(R.id.btnNegative)).setTextColor(context.getResources().getColor(R.color.app_blue_color));
            ((TextView) dialogView.findViewById(R.id.btnPositive)).setTextColor(context.getResources().getColor(R.color.dark_mode_text_main_color));
        }
        else
        {
            ((TextView) dialogView.findViewById(R.id.btnNegative)).setTextColor(context.getResources().getColor(R.color.app_blue_color));
            ((TextView) dialogView.findViewById(R.id.btnPositive)).setTextColor(context.getResources().getColor(R.color.normal_mode_text_main_color));
        }
    }

    /**
     * Same layout and colour swap as alertDialogSecureAccountUpdateFacebook without the all-caps
     * change; arguments are negative text then positive text, the reverse of
     * alertDialogConfirmDeleteDeactivateV1.
     */
    public static void alertDialogConfirmDeleteDeactivate(final Activity context, String title, String msg, String nagetiveBtnText, String positiveBtnText, final AlertDialogCallback alertDialogCallback)
    {
        View dialogView = getAppCustomDialog(context, "", msg, alertDialogCallback);
        TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
        TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));

        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText(nagetiveBtnText);
        btnPositive.setText(positiveBtnText);
        dialogView.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);

        ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(title);

        if (ExSession.getInstance(context).isScreenDarkMode())
        {
            ((TextView) dialogView.findViewById(R.id.btnNegative)).setTextColor(context.getResources().getColor(R.color.app_blue_color));
            ((TextView) dialogView.findViewById(R.id.btnPositive)).setTextColor(context.getResources().getColor(R.color.dark_mode_text_main_color));
        }
        else
        {
            ((TextView) dialogView.findViewById(R.id.btnNegative)).setTextColor(context.getResources().getColor(R.color.app_blue_color));
            ((TextView) dialogView.findViewById(R.id.btnPositive)).setTextColor(context.getResources().getColor(R.color.normal_mode_text_main_color));
        }
    }

    /**
     * Uses the layout's vertical button pair btnPositive1/btnNegative1 instead of the horizontal
     * one; getAppCustomDialog already wired them to report true and false. The heading is shown,
     * and msg is set again as HTML.
     */
    public static void alertDialogSwitchAccountConfirm(Activity context, String heading, String msg, String positiveButtonText, String nagativeButtonText, final AlertDialogCallback alertDialogCallback)
    {
        View dialogView = getAppCustomDialog(context, "", msg, alertDialogCallback);
        TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive1));
        TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative1));

        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText(nagativeButtonText);
        btnPositive.setText(positiveButtonText);
        dialogView.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
        ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(heading);
        // If HTML parsing throws, the catch puts the raw string in the message view instead.
        try
        {
            ((TextView) dialogView.findViewById(R.id.msg)).setText(Html.fromHtml(msg));
        }
        catch (Exception e)
        {
            ((TextView) dialogView.findViewById(R.id.msg)).setText(msg);
        }

        // After this swap the horizontal btnPositive/btnNegative are hidden but still wired; only
        // the vertical pair can be tapped.
        dialogView.findViewById(R.id.ll_dialog_h_btn_view).setVisibility(View.GONE);
        dialogView.findViewById(R.id.ll_dialog_vertical_btn_view).setVisibility(View.VISIBLE);

        ((TextView) dialogView.findViewById(R.id.btnNegative1)).setTextColor(context.getResources().getColor(R.color.app_blue_color));
        ((TextView) dialogView.findViewById(R.id.btnPositive1)).setTextColor(context.getResources().getColor(R.color.app_blue_color));
        ((TextView) dialogView.findViewById(R.id.btnNegative1)).setTypeface(ExTextFontUtil.getTextMediumTypeface(context));
    }

    /**
     * Same as alertDialogConfirmDeleteDeactivate but takes positive text before negative text;
     * positive reports true, negative false.
     */
    public static void alertDialogConfirmDeleteDeactivateV1(final Activity context, String title, String msg, String positiveBtnText, String nagetiveBtnText, final AlertDialogCallback alertDialogCallback)
    {
        View dialogView = getAppCustomDialog(context, "", msg, alertDialogCallback);
        TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
        TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));

        btnNegative.setVisibility(View.VISIBLE);
        btnPositive.setText(positiveBtnText);
        btnNegative.setText(nagetiveBtnText);
        dialogView.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
        ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(title);

        if (ExSession.getInstance(context).isScreenDarkMode())
        {
            ((TextView) dialogView.findViewById(R.id.btnNegative)).setTextColor(context.getResources().getColor(R.color.app_blue_color));
            ((TextView) dialogView.findViewById(R.id.btnPositive)).setTextColor(context.getResources().getColor(R.color.dark_mode_text_main_color));
        }
        else
        {
            ((TextView) dialogView.findViewById(R.id.btnNegative)).setTextColor(context.getResources().getColor(R.color.app_blue_color));
            ((TextView) dialogView.findViewById(R.id.btnPositive)).setTextColor(context.getResources().getColor(R.color.normal_mode_text_main_color));
        }
    }

    /**
     * Title-less Yes/No confirmation: the empty title makes getAppCustomDialog hide the title row;
     * Yes reports true, No false.
     */
    public static void alertDialogConfirm(Activity context, String msg, final AlertDialogCallback alertDialogCallback)
    {
        View dialogView = getAppCustomDialog(context, "", msg, alertDialogCallback);
        TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
        TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText("No");
        btnPositive.setText("Yes");
    }

    /**
     * Single-choice list dialog built in code from the privacy_range_array resource. Each entry
     * becomes a MasterDataModel with a 1-based lookup code, and entries equal to selValue
     * (ignoring case) are marked selected. Tapping a row dismisses and sends its code and text to
     * onDialogCallback; tapping the title dismisses and calls onDialogCancel. Back or an outside
     * tap closes it with no callback, and any exception is swallowed so nothing shows.
     */
    public static void alertPrivacySettingOptionDialog(final Activity context, final String heading, final String selValue, final AlertDialogPrivacySettingOptionCallback callback)
    {
        try
        {
            List<MasterDataModel> selectedListArray = new ArrayList<>();

            // Running index used only to build the lookup codes.
            int Aa = 0;
            String[] listArray = null;
            listArray = context.getResources().getStringArray(R.array.privacy_range_array);
            selectedListArray.clear();
            for (String s : listArray)
            {
                final MasterDataModel model = new MasterDataModel();
                // Codes are position plus one, as strings: with three entries the codes are "1",
                // "2" and "3", in array order.
                model.setLookupCode((Aa + 1) + "");
                model.setLookupValue(s);

                // If several entries match selValue ignoring case, all are marked; an empty or
                // null selValue marks none.
                if (!TextUtils.isEmpty(selValue) && selValue.equalsIgnoreCase(s))
                {
                    model.setSelected(true);
                }
                else
                {
                    model.setSelected(false);
                }
                selectedListArray.add(model);
                Aa++;
            }

            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
            // The list is a RecyclerView made in code, not inflated, so the whole dialog's
            // structure lives in this method.
            RecyclerView mRecyclerView = new RecyclerView(context);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
            // The divider drawable follows the theme: line_dark_mode in dark mode, line otherwise.
            if (ExSession.getInstance(context).isScreenDarkMode())
            {
                mRecyclerView.addItemDecoration(new DividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.line_dark_mode)));
            }
            else
            {
                mRecyclerView.addItemDecoration(new DividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.line)));
            }
            itemAnimator.setAddDuration(500);
            itemAnimator.setRemoveDuration(500);

            // Outer vertical container holding the title row, a separator view and the list, in
            // that order.
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout linearLayout1 = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout1.setLayoutParams(layoutParams1);
            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);

            TextViewBoldFont titleTextView = new TextViewBoldFont(context);
            titleTextView.setText(heading);
            // setTextSize(14) is in sp, while the padding values on the next line are raw pixels.
            titleTextView.setTextSize(14);
            titleTextView.setPadding(35, 30, 30, 30);

            titleTextView.setTextColor(context.getResources().getColor(R.color.black_text));

            ImageView imageView1 = new ImageView(context);
            imageView1.setImageDrawable(context.getDrawable(R.drawable.ic_cross_blue));
            android.widget.LinearLayout.LayoutParams param1 = new android.widget.LinearLayout.LayoutParams(ExCommonMethods.convertDpToPx(20), ExCommonMethods.convertDpToPx(20));
            imageView1.setLayoutParams(param1);
            linearLayout1.addView(titleTextView);

            // This ImageView gets no image; it acts as the separator line once its background is
            // set to a line drawable per theme after show.
            ImageView imageView = new ImageView(context);
            linearLayout.addView(linearLayout1);
            linearLayout.addView(imageView);
            linearLayout.addView(mRecyclerView);

            builder.setView(linearLayout);

            final AlertDialog alertDialog = builder.create();
            // Cancelable both ways, so back or an outside tap closes the list without telling the
            // caller.
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();

            imageView1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    alertDialog.dismiss();
                    callback.onDialogCancel();
                }
            });

            // The title acts as the close control: tapping it dismisses and reports
            // onDialogCancel.
            titleTextView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    alertDialog.dismiss();
                    callback.onDialogCancel();
                }
            });


            // The adapter receives the same list, so the selected flags set above travel with each
            // row.
            MasterDataAdapter adapter = new MasterDataAdapter(selectedListArray, context);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnAdaptorItemClickListener(new MasterDataAdapter.OnAdaptorItemClickListener()
            {
                @Override
                public void onItemClickListener(int position, MasterDataModel _model, View view)
                {
                    alertDialog.dismiss();
                    callback.onDialogCallback(_model.getLookupCode(), _model.getLookupValue());
                }
            });

            try
            {
                // Sizing happens after show so the window already exists; any failure here just
                // leaves the default size.
                DisplayMetrics displaymetrics = new DisplayMetrics();

                context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                int screenWidth = displaymetrics.widthPixels;
                int screenHeight = displaymetrics.heightPixels;

                // Short lists get a height fitted to their rows: 3 entries on a 1080-pixel-wide
                // screen give 1080/2+250 = 790 by 3*100+250 = 550 pixels. Five or more entries use
                // half the screen height plus 250, e.g. 2400/2+250 = 1450.
                if (selectedListArray.size() < 5)
                {
                    alertDialog.getWindow().setLayout(screenWidth / 2 + 250, (selectedListArray.size() * 100) + 250);
                }
                else
                {
                    alertDialog.getWindow().setLayout(screenWidth / 2 + 250, screenHeight / 2 + 250);
                }
            }
            catch (Exception ignored)
            {

            }

            // Dark mode gives the window a rounded background made in code (10dp radius, dark
            // dialog colour) and recolours the title; light mode uses the round_corner_white
            // drawable and keeps the black_text title.
            if (ExSession.getInstance(context).isScreenDarkMode())
            {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(ExResUtils.dpToPx(context, 10f));
                gradientDrawable.setColor(context.getResources().getColor(R.color.dark_mode_dialog_background_color));

                alertDialog.getWindow().setBackgroundDrawable(gradientDrawable);

                imageView.setBackground(context.getDrawable(R.drawable.line_dark_mode));


                titleTextView.setTextColor(context.getResources().getColor(R.color.dark_mode_text_main_color));


            }
            else
            {
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_white);
                imageView.setBackground(context.getDrawable(R.drawable.line));

            }


        }
        catch (Exception ignored)
        {}
    }

    /**
     * Internet-error dialog with the "No Internet" title, the two-line error string parsed as HTML
     * and a single OK that reports true. A null context does nothing, and there is no try/catch.
     */
    public static void alertInternetErrorDialog(Activity context, final AlertDialogCallback alertDialogCallback)
    {
        if (context != null)
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.MyDialogStyle);
            LayoutInflater inflater = context.getLayoutInflater();
            View dialogView = null;
            if (ExSession.getInstance(context).isScreenDarkMode())
            {
                dialogView = inflater.inflate(R.layout.ex_dialog_custome_dark_mode, null);
                builder.setView(dialogView);

            }
            else
            {
                dialogView = inflater.inflate(R.layout.ex_dialog_custome, null);
                builder.setView(dialogView);

            }

            TextViewBoldFont textViewHead = (TextViewBoldFont) dialogView.findViewById(R.id.txtTitle);
            textViewHead.setVisibility(View.VISIBLE);
            // The title colour is black_text_x in both themes.
            textViewHead.setTextColor(context.getResources().getColor(R.color.black_text_x));

            String alertMsg = context.getResources().getString(R.string.internet_error_text_in_two_line);

            textViewHead.setText("No Internet");

            // FROM_HTML_MODE_COMPACT separates block elements with one newline instead of two.
            Spanned msgText = Html.fromHtml(alertMsg, Html.FROM_HTML_MODE_COMPACT);

            ((TextView) dialogView.findViewById(R.id.msg)).setText(msgText);

            TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
            TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
            btnNegative.setVisibility(View.GONE);
            dialogView.findViewById(R.id.btnNegative).setVisibility(View.GONE);
            btnPositive.setText("OK");
            final android.app.AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            btnPositive.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    alertDialog.dismiss();
                    alertDialogCallback.alertDialogCallback(true);
                }
            });
        }
    }

    /**
     * Short plain toast; a null context or a null or empty message shows nothing.
     */
    public static void showToastDebug(Context context, String message)
    {
        if (context != null && message != null && message.length() > 0)
        {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Grey snackbar on the given view with white, left-aligned text of up to three lines; a null
     * context or view is a no-op and errors are swallowed.
     */
    public static void custSnackbar(Context _context, String message, View view)
    {
        if (_context != null && view != null)
        {
            try
            {
                Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(_context.getResources().getColor(R.color.grey_x));
                TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
                textView.setMaxLines(3);
                textView.setGravity(Gravity.LEFT);
                textView.setTextColor(_context.getResources().getColor(R.color.white));
                snackbar.show();
            }
            catch (Exception ignored)
            {}
        }
    }

    /**
     * Activity overload: attaches the snackbar to the activity's content frame and skips it if
     * that frame isn't found. It has no isSnackbarShowing guard, so each call makes a new
     * snackbar.
     */
    public static void custSnackbar(Activity _context, String message)
    {
        if (_context != null)
        {
            try
            {
                View contentView = _context.getWindow().getDecorView().findViewById(android.R.id.content);
                if(contentView!=null) {
                    View rootView = contentView.getRootView();

                    Snackbar snackbar = Snackbar.make(contentView, message, Snackbar.LENGTH_SHORT);

                    View sbView = snackbar.getView();

                    sbView.setBackgroundColor(_context.getResources().getColor(R.color.grey_x));
                    TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
                    textView.setMaxLines(3);
                    textView.setGravity(Gravity.LEFT);
                    textView.setTextColor(_context.getResources().getColor(R.color.white));
                    snackbar.show();
                }
            }
            catch (Exception ignored)
            {}
        }
    }

    /**
     * Network-error snackbar: long duration and at most two text lines, otherwise the same grey
     * style as custSnackbar; errors are swallowed.
     */
    public static void snackbarNetworkError(Context context, String message, View view)
    {
        try
        {
            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(context.getResources().getColor(R.color.grey_x));
            TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setMaxLines(2);
            textView.setGravity(Gravity.LEFT);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            snackbar.show();
        }
        catch (Exception ignored)
        {}
    }

    /**
     * Untitled variant: the empty title makes the four-argument alertMsgDialog hide the title row.
     */
    public static void alertMsgDialog(Activity context, String msg, final AlertDialogCallback alertDialogCallback)
    {
        alertMsgDialog(context, "", msg, alertDialogCallback);
    }

    /**
     * Short plain toast; null or empty msg is skipped.
     */
    public static void Smsg(Context context, String msg)
    {
        if (!TextUtils.isEmpty(msg))
        {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * OK-only message dialog whose msg is parsed as HTML, so markup like <b> renders and plain
     * newlines collapse, needing <br> instead. The builder is non-cancelable and outside taps are
     * off, so OK, which reports true, is the only exit; errors are swallowed.
     */
    public static void alertMsgDialog(Activity context, String title, String msg, final AlertDialogCallback alertDialogCallback)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
            LayoutInflater inflater = context.getLayoutInflater();
            View dialogView = null;
            if (ExSession.getInstance(context).isScreenDarkMode())
            {
                dialogView = inflater.inflate(R.layout.ex_dialog_custome_dark_mode, null);
                builder.setView(dialogView);

            }
            else
            {
                dialogView = inflater.inflate(R.layout.ex_dialog_custome, null);
                builder.setView(dialogView);

            }
            builder.setCancelable(false);
            if (!TextUtils.isEmpty(title))
            {
                dialogView.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
                ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(title);
            }
            else
            {
                dialogView.findViewById(R.id.txtTitle).setVisibility(View.GONE);
            }

            Spanned msgText = Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT);

            ((TextView) dialogView.findViewById(R.id.msg)).setText(msgText);


            TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
            TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
            btnNegative.setVisibility(View.GONE);
            dialogView.findViewById(R.id.btnNegative).setVisibility(View.GONE);
            btnPositive.setText("OK");
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            btnPositive.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    alertDialog.dismiss();
                    alertDialogCallback.alertDialogCallback(true);
                }
            });
        }
        catch (Exception ignored)
        {}
    }

    /**
     * OK-only dialog on the ex_app_dialog_custome layouts with a provider logo chosen by loginType
     * against the ExCommonVar LOGIN_ACCOUNT_TYPE constants. There is no try/catch, and an
     * unmatched type leaves the logo view visible with whatever the layout holds. OK reports true.
     */
    public static void alertMsgDialogTryAgainNotCancableV1(final Activity context, String loginType, String title, String msg, final AlertDialogCallback alertDialogCallback)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = null;
        if (ExSession.getInstance(context).isScreenDarkMode())
        {
            dialogView = inflater.inflate(R.layout.ex_app_dialog_custome_dark_mode, null);
        }
        else
        {
            dialogView = inflater.inflate(R.layout.ex_app_dialog_custome, null);
        }
        builder.setView(dialogView);

        dialogView.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
        ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(title);

        ((TextView) dialogView.findViewById(R.id.msg)).setText(msg);
        ImageView imgLogo = dialogView.findViewById(R.id.img_logo);

        imgLogo.setVisibility(View.VISIBLE);
        // equals is called on loginType, so it must be non-null; the comparison is exact and
        // case-sensitive.
        if (loginType.equals(ExCommonVar.LOGIN_ACCOUNT_TYPE_FB))
        {
            imgLogo.setImageResource(R.drawable.ic_facebook_circle);
        }
        else if (loginType.equals(ExCommonVar.LOGIN_ACCOUNT_TYPE_GOOGLE))
        {
            imgLogo.setImageResource(R.drawable.ic_google_circle);
        }
        else if (loginType.equals(ExCommonVar.LOGIN_ACCOUNT_TYPE_TWITER))
        {
            imgLogo.setImageResource(R.drawable.ic_twitter_circle);
        }
        else if (loginType.equals(ExCommonVar.LOGIN_ACCOUNT_TYPE_APPLE))
        {
            // Only this logo depends on the theme, using a white variant in dark mode.
            if (ExSession.getInstance(context).isScreenDarkMode())
            {
                imgLogo.setImageResource(R.drawable.ic_apple_logo_white);
            }
            else
            {
                imgLogo.setImageResource(R.drawable.icons8_apple_logo_50);
            }

        }


        TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
        TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
        btnNegative.setVisibility(View.GONE);
        dialogView.findViewById(R.id.btnNegative).setVisibility(View.GONE);
        btnPositive.setText("OK");
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(false);
        btnPositive.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertDialogCallback.alertDialogCallback(true);
            }
        });
    }

    /**
     * Version-check dialog on its own layout, used unchanged in both themes. An empty negative
     * text hides the negative button. Positive reports true, negative false. Not cancelable by
     * back or outside taps, so a button is the only exit; errors are swallowed.
     */
    public static void alertAppVersionCheckDialog(final Activity context, String heading, String msg, String positiveBtnText, String nagetiveBtnText, final AlertDialogCallback alertDialogCallback)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
            LayoutInflater inflater = context.getLayoutInflater();
            View dialogView = null;
            dialogView = inflater.inflate(R.layout.ex_dialog_custome_app_version, null);
            builder.setView(dialogView);
            ((TextView) dialogView.findViewById(R.id.txtTitle)).setVisibility(View.VISIBLE);
            ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(heading);
            ((TextView) dialogView.findViewById(R.id.msg)).setText(msg);

            TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
            TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
            // Example: positive "Update" with negative "" gives a one-button dialog; any non-empty
            // negative text shows both buttons.
            if(TextUtils.isEmpty(nagetiveBtnText)) {
                btnNegative.setVisibility(View.GONE);
            }else{
                btnNegative.setVisibility(View.VISIBLE);
            }
            // The text is set even when the button is hidden, and the hidden button is still wired
            // to report false if it is shown later.
            btnNegative.setText(nagetiveBtnText);
            btnPositive.setText(positiveBtnText);

            try
            {
                btnPositive.setTextColor(context.getResources().getColor(R.color.app_blue_color));
            }
            catch (Exception ignored)
            {}

            final AlertDialog alertDialog = builder.create();
            // setCancelable(false) together with outside touches off leaves the buttons as the
            // only exits.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            btnPositive.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    alertDialog.dismiss();
                    alertDialogCallback.alertDialogCallback(true);
                }
            });
            btnNegative.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    alertDialog.dismiss();
                    alertDialogCallback.alertDialogCallback(false);
                }
            });
        }
        catch (Exception e)
        {}
    }

    /**
     * Yes/No dialog asking the user to confirm birthDay, shown as "Is <birthDay> your Date of
     * Birth?". Yes is bold and reports true, No reports false. The back key can close it without a
     * callback.
     */
    public static void alertDialogConfirmForBirthDay(final Activity context, String birthDay, final AlertDialogCallback alertDialogCallback)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
            LayoutInflater inflater = context.getLayoutInflater();
            View dialogView = null;
            if (ExSession.getInstance(context).isScreenDarkMode())
            {
                dialogView = inflater.inflate(R.layout.ex_dialog_custome_dark_mode, null);
            }
            else
            {
                dialogView = inflater.inflate(R.layout.ex_dialog_custome, null);
            }
            builder.setView(dialogView);


            ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(context.getResources().getString(R.string.app_dialog_heading));
            ((TextView) dialogView.findViewById(R.id.txtTitle)).setText("Confirm Your Date of Birth");


            // A null or empty birthDay hides the message, leaving only the title and buttons.
            if (birthDay != null && !birthDay.equalsIgnoreCase(""))
            {
                ((TextView) dialogView.findViewById(R.id.msg)).setText("Is " + birthDay + " your Date of Birth?");

            }
            else
            {
                dialogView.findViewById(R.id.msg).setVisibility(View.GONE);
            }

            TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
            TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText("No");
            btnPositive.setText("Yes");

            // setTypeface(null, style) keeps the default family and only sets the weight, so Yes
            // is bold and No regular.
            btnNegative.setTypeface(null, Typeface.NORMAL);
            btnPositive.setTypeface(null, Typeface.BOLD);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            btnPositive.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    alertDialog.dismiss();
                    alertDialogCallback.alertDialogCallback(true);
                }
            });

            btnNegative.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    alertDialog.dismiss();
                    alertDialogCallback.alertDialogCallback(false);
                }
            });
        }
        catch (Exception ignored)
        {}
    }

    /**
     * Blue tooltip pinned to anchorView with no listener, so taps don't reach the caller.
     */
    public static void showTipView(Context context, View anchorView, String message)
    {
        ToolTip toolTip = new ToolTip.Builder()
                .withText(message)
                .withTextSize(29.0f)
                .withTextColor(context.getResources().getColor(R.color.white))
                .withPadding(10, 10, 10, 10)
                .withBackgroundColor(context.getResources().getColor(R.color.app_blue_color))
                .build();
        // Build tool tip view
        final ToolTipView toolTipView = new ToolTipView.Builder(context)
                .withAnchor(anchorView)
                .withToolTip(toolTip)
                .build();
        toolTipView.show();

    }


    /**
     * Same blue tooltip as showTipView plus a tap listener that reports true; the callback must be
     * non-null.
     */
    public static void showTipViewWithListener(Context context, View anchorView, String message, final AlertDialogCallback alertDialogCallback)
    {
        ToolTip toolTip = new ToolTip.Builder()
                .withText(message)
                .withTextSize(29.0f)
                .withTextColor(context.getResources().getColor(R.color.white))
                .withPadding(10, 10, 10, 10)
                .withBackgroundColor(context.getResources().getColor(R.color.app_blue_color))
                .build();
        // Build tool tip view
        final ToolTipView toolTipView = new ToolTipView.Builder(context)
                .withAnchor(anchorView)
                .withToolTip(toolTip)
                .build();
        toolTipView.show();
        toolTipView.setOnToolTipClickedListener(new ToolTipView.OnToolTipClickedListener()
        {
            @Override
            public void onToolTipClicked(ToolTipView toolTipView)
            {
                alertDialogCallback.alertDialogCallback(true);
            }
        });

    }

    /**
     * Rounded tooltip in blue_button_color_x placed below the anchor by Gravity.BOTTOM; a tap
     * reports true.
     */
    public static void showRewardsToolTipView(Context context, View anchorView, String message, final AlertDialogCallback alertDialogCallback)
    {
        ToolTip toolTip = new ToolTip.Builder()
                .withText(message)
                .withTextSize(29.0f)
                .withTextColor(context.getResources().getColor(R.color.white))
                .withPadding(20, 20, 10, 10)
                .withBackgroundColor(context.getResources().getColor(R.color.blue_button_color_x))
                .withCornerRadius(10)
                .build();
        // Build tool tip view
        final ToolTipView toolTipView = new ToolTipView.Builder(context)
                .withAnchor(anchorView)
                .withToolTip(toolTip)
                .withGravity(Gravity.BOTTOM)
                .build();
        toolTipView.show();
        toolTipView.setOnToolTipClickedListener(new ToolTipView.OnToolTipClickedListener()
        {
            @Override
            public void onToolTipClicked(ToolTipView toolTipView)
            {
                alertDialogCallback.alertDialogCallback(true);
            }
        });

    }

    /**
     * OK-only dialog on ex_dialog_custome (dark variant by theme) with plain-text msg; an empty
     * title hides the title row. OK reports true. There is no try/catch, and the back key can
     * close it without a callback.
     */
    public static void alertMsgDialogTryAgain(final Activity context, String title, String msg, final AlertDialogCallback alertDialogCallback)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = null;
        if (ExSession.getInstance(context).isScreenDarkMode())
        {
            dialogView = inflater.inflate(R.layout.ex_dialog_custome_dark_mode, null);
        }
        else
        {
            dialogView = inflater.inflate(R.layout.ex_dialog_custome, null);
        }
        builder.setView(dialogView);

        if (!TextUtils.isEmpty(title))
        {
            dialogView.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
            ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(title);
        }
        else
        {
            dialogView.findViewById(R.id.txtTitle).setVisibility(View.GONE);
        }

        ((TextView) dialogView.findViewById(R.id.msg)).setText(msg);
        TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
        TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
        btnNegative.setVisibility(View.GONE);
        dialogView.findViewById(R.id.btnNegative).setVisibility(View.GONE);
        btnPositive.setText("OK");
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(false);
        btnPositive.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertDialogCallback.alertDialogCallback(true);
            }
        });
    }

    /**
     * Takes an already styled Spanned so bold, links or colours made by the caller survive; the
     * title row is always hidden. OK reports true and errors are swallowed.
     */
    public static void alertMsgDialogTryAgainV1(final Activity context, Spanned msg, final AlertDialogCallback alertDialogCallback)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
            LayoutInflater inflater = context.getLayoutInflater();
            View dialogView = null;
            if (ExSession.getInstance(context).isScreenDarkMode())
            {
                dialogView = inflater.inflate(R.layout.ex_dialog_custome_dark_mode, null);
            }
            else
            {
                dialogView = inflater.inflate(R.layout.ex_dialog_custome, null);
            }
            builder.setView(dialogView);
            dialogView.findViewById(R.id.txtTitle).setVisibility(View.GONE);
            ((TextView) dialogView.findViewById(R.id.msg)).setText(msg);
            TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
            TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
            btnNegative.setVisibility(View.GONE);
            dialogView.findViewById(R.id.btnNegative).setVisibility(View.GONE);
            btnPositive.setText("OK");
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setCanceledOnTouchOutside(false);
            btnPositive.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    alertDialog.dismiss();
                    alertDialogCallback.alertDialogCallback(true);
                }
            });
        }
        catch (Exception ignored)
        {}
    }

    /**
     * Untitled OK-only dialog with plain-text msg; outside taps are ignored and OK reports true.
     * There is no try/catch.
     */
    public static void alertMsgDialogTryAgainNotCancable(final Activity context, String msg, final AlertDialogCallback alertDialogCallback)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = null;
        if (ExSession.getInstance(context).isScreenDarkMode())
        {
            dialogView = inflater.inflate(R.layout.ex_dialog_custome_dark_mode, null);
        }
        else
        {
            dialogView = inflater.inflate(R.layout.ex_dialog_custome, null);
        }
        builder.setView(dialogView);

        dialogView.findViewById(R.id.txtTitle).setVisibility(View.GONE);
        ((TextView) dialogView.findViewById(R.id.msg)).setText(msg);
        TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
        TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
        btnNegative.setVisibility(View.GONE);
        dialogView.findViewById(R.id.btnNegative).setVisibility(View.GONE);
        btnPositive.setText("OK");
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(false);
        btnPositive.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertDialogCallback.alertDialogCallback(true);
            }
        });
    }

    /**
     * Cancel/Continue dialog: Continue reports true, Cancel false. The title text is set without
     * touching its visibility, so the layout's default visibility for txtTitle decides whether it
     * shows.
     */
    public static void alertDialogFBConfirm(final Activity context, String title, String msg, final AlertDialogCallback alertDialogCallback)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = null;
        if (ExSession.getInstance(context).isScreenDarkMode())
        {
            dialogView = inflater.inflate(R.layout.ex_dialog_custome_dark_mode, null);
        }
        else
        {
            dialogView = inflater.inflate(R.layout.ex_dialog_custome, null);
        }
        builder.setView(dialogView);

        ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(title);
        ((TextView) dialogView.findViewById(R.id.msg)).setText(msg);

        TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
        TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText("Cancel");
        btnPositive.setText("Continue");
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnPositive.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertDialogCallback.alertDialogCallback(true);
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertDialogCallback.alertDialogCallback(false);
            }
        });
    }

    /**
     * Same as alertDialogFBConfirm except the title row is forced visible.
     */
    public static void alertDialogPMConfirm(final Activity context, String title, String msg, final AlertDialogCallback alertDialogCallback)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = null;
        if (ExSession.getInstance(context).isScreenDarkMode())
        {
            dialogView = inflater.inflate(R.layout.ex_dialog_custome_dark_mode, null);
        }
        else
        {
            dialogView = inflater.inflate(R.layout.ex_dialog_custome, null);
        }
        builder.setView(dialogView);

        dialogView.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
        ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(title);

        ((TextView) dialogView.findViewById(R.id.msg)).setText(msg);

        TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
        TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText("Cancel");
        btnPositive.setText("Continue");
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnPositive.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertDialogCallback.alertDialogCallback(true);
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertDialogCallback.alertDialogCallback(false);
            }
        });
    }


    /**
     * Retry dialog showing a user's name and picture: the user-details block replaces the
     * lorreniaImage block, the title is fixed to "Try Again!" and alertMsg is the message. turnOn
     * decides whether the back key can close it. The yes button reports true and the no button
     * reports false.
     */
    public static void alertFbAndTwitterLogout(final Activity activity, boolean turnOn, String yesBtnTxt, String noBtnTxt, String alertMsg, String userNameText, String userImageUrl, final AlertDialogCallback alertDialogCallback)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialogStyle);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = null;
        if (ExSession.getInstance(activity).isScreenDarkMode())
        {
            dialogView = inflater.inflate(R.layout.ex_dialog_custome_dark_mode, null);
        }
        else
        {
            dialogView = inflater.inflate(R.layout.ex_dialog_custome, null);
        }
        builder.setView(dialogView);
        builder.setCancelable(turnOn);
        dialogView.findViewById(R.id.lorreniaImage).setVisibility(View.GONE);
        dialogView.findViewById(R.id.ll_UserDetails).setVisibility(View.VISIBLE);
        ((TextView) dialogView.findViewById(R.id.imgUserName)).setText(userNameText);
        ((TextView) dialogView.findViewById(R.id.txtTitle)).setText("Try Again!");
        ((TextView) dialogView.findViewById(R.id.msg)).setText(alertMsg);
        HexagonImageView profileImageView = (HexagonImageView) dialogView.findViewById(R.id.imgUserImage);
        // Glide loads userImageUrl into the hexagon view, tied to the activity's lifecycle,
        // showing the square placeholder while loading and the same drawable if loading fails.
        Glide.with(activity).load(userImageUrl).fitCenter().placeholder(activity.getResources().getDrawable(R.drawable.ex_placeholder_square_user)).error(activity.getResources().getDrawable(R.drawable.ex_placeholder_square_user)).into(profileImageView);

        TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
        TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
        btnNegative.setVisibility(View.GONE);
        // The last visibility set wins: this makes the negative button visible, so both buttons
        // show.
        dialogView.findViewById(R.id.btnNegative).setVisibility(View.VISIBLE);
        btnPositive.setText(yesBtnTxt);
        btnNegative.setText(noBtnTxt);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(false);
        btnPositive.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertDialogCallback.alertDialogCallback(true);
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertDialogCallback.alertDialogCallback(false);
            }
        });
    }

    /**
     * Fixed-title dialog with the alert_text_for_post_change_with_above_50miles message. Only the
     * negative button stays, labelled OK, so tapping it reports false, not true.
     */
    public static void alertDialogConfirmForPostChangeAbove50Miles(Activity activity, final AlertDialogCallback alertDialogCallback)
    {
        String title = "Can't Explurge-In...";
        String msg = activity.getResources().getString(R.string.alert_text_for_post_change_with_above_50miles);
        View dialogView = getAppCustomDialog(activity, title, msg, alertDialogCallback);
        TextView btnPositive = dialogView.findViewById(R.id.btnPositive);
        TextView btnNegative = dialogView.findViewById(R.id.btnNegative);
        btnNegative.setVisibility(View.VISIBLE);
        btnPositive.setVisibility(View.GONE);
        btnNegative.setText("OK");
    }

    /**
     * Yes/No on getAppCustomDialog; the No button ends with Typeface.DEFAULT, the last typeface
     * set on it. Yes reports true, No false.
     */
    public static void alertDialogConfirmV1(Activity context, String title, String msg, final AlertDialogCallback alertDialogCallback)
    {
        View dialogView = getAppCustomDialog(context, title, msg, alertDialogCallback);
        TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
        TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText("No");

        btnNegative.setTypeface(Typeface.DEFAULT_BOLD);
        btnPositive.setText("Yes");
        btnNegative.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Cancel/OK dialog whose labels come from the cancel and ok string resources; OK reports true,
     * Cancel false, and errors are swallowed.
     */
    public static void alertAppMilesCheckOutOf100MilesDialog(Activity context, String title, String msg, String positiveText, String nagativeText, final AlertDialogCallback cb)
    {
        try
        {
            View view = getAppCustomDialog(context, title, msg, cb);
            TextView btnPositive = view.findViewById(R.id.btnPositive);
            TextView btnNegative = view.findViewById(R.id.btnNegative);
            btnNegative.setText(context.getResources().getString(R.string.cancel));
            btnPositive.setText(context.getResources().getString(R.string.ok));
        }
        catch (Exception ignored)
        {}
    }

    /**
     * Login retry dialog on getAppCustomDialog. The message becomes title.trim(), a newline and
     * msg, replacing the text the helper set, and the title row stays hidden; title must be
     * non-null. The positive button carries the cancel string and reports true. The negative
     * button is labelled Signup and reports false.
     */
    public static void alertMsgDialogTryAgainLogin(Activity context, String title, String msg, final AlertDialogCallback alertDialogCallback)
    {
        View dialogView = getAppCustomDialog(context, "", context.getResources().getString(R.string.alert_no_connection) + msg, alertDialogCallback);
        //changing dialog content
        TextView textViewMsg = dialogView.findViewById(R.id.msg);
        textViewMsg.setVisibility(View.VISIBLE);
        textViewMsg.setText(title.trim() + "\n" + msg);

        TextView btnPositive = dialogView.findViewById(R.id.btnPositive);
        TextView btnNegative = dialogView.findViewById(R.id.btnNegative);
        btnNegative.setVisibility(View.VISIBLE);
        btnPositive.setText(context.getResources().getString(R.string.cancel));
        btnNegative.setText("Signup");

        if (ExSession.getInstance(context).isScreenDarkMode())
        {
            btnNegative.setTextColor(context.getResources().getColor(R.color.app_blue_color));
            btnPositive.setTextColor(context.getResources().getColor(R.color.dark_mode_text_sub_main_color));
        }
        else
        {
            btnNegative.setTextColor(context.getResources().getColor(R.color.app_blue_color));
            btnPositive.setTextColor(context.getResources().getColor(R.color.normal_mode_text_sub_main_color));
        }

    }

    /**
     * OK-only error dialog whose message is the alert_no_connection string with msg appended
     * directly, without a space; OK reports true.
     */
    public static void alertNetworkErrorDialog(Activity context, String msg, final AlertDialogCallback alertDialogCallback)
    {
        View dialogView = getAppCustomDialog(context, "", context.getResources().getString(R.string.alert_no_connection) + msg, alertDialogCallback);
        TextView btnPositive = dialogView.findViewById(R.id.btnPositive);
        TextView btnNegative = dialogView.findViewById(R.id.btnNegative);
        btnNegative.setVisibility(View.GONE);
        btnPositive.setText("OK");
    }

    /**
     * Log Out confirmation on getAppCustomDialog with the logout_text string: Yes reports true, No
     * false. The colours are the reverse of the helper's defaults, making No app blue and Yes the
     * theme's sub-main text colour.
     */
    public static void logoutAlertDialog(Activity context, final AlertDialogCallback alertDialogCallback)
    {

        View dialogView = getAppCustomDialog(context, "Log Out", context.getResources().getString(R.string.logout_text), alertDialogCallback);

        TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
        TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
        if (ExSession.getInstance(context).isScreenDarkMode())
        {
            btnNegative.setTextColor(context.getResources().getColor(R.color.app_blue_color));
            btnPositive.setTextColor(context.getResources().getColor(R.color.dark_mode_text_sub_main_color));
        }
        else
        {
            btnNegative.setTextColor(context.getResources().getColor(R.color.app_blue_color));
            btnPositive.setTextColor(context.getResources().getColor(R.color.normal_mode_text_sub_main_color));
        }
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText("No");
        btnPositive.setText("Yes");
    }

    /**
     * Single Continue button labelled from the text_continue string, reporting true; the No button
     * is hidden.
     */
    public static void alertDialogWithContinueButton(Activity context, String title, String msg, final AlertDialogCallback alertDialogCallback)
    {
        View dialogView = getAppCustomDialog(context, title, msg, alertDialogCallback);

        TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
        ((TextView) dialogView.findViewById(R.id.btnNegative)).setVisibility(View.GONE);

        btnPositive.setVisibility(View.VISIBLE);

        btnPositive.setText(context.getString(R.string.text_continue));
    }


    /**
     * Long snackbar with a yellow Undo action; tapping Undo reports true. A timeout or swipe never
     * calls the callback, so callers must treat silence as no undo.
     */
    public static void snackBarWithUndo(Activity activity, String msg, View view, final AlertDialogCallback alertDialogCallback)
    {
        try
        {
            // Snackbar dismisses itself when its action is tapped, so the listener only reports
            // the choice.
            Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG).
                    setAction("Undo", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            alertDialogCallback.alertDialogCallback(true);
                        }
                    });

            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();
        }
        catch (Exception ignored)
        {}

    }

    /**
     * Builds, shows and returns the shared app dialog. It inflates ex_app_dialog_custome in both
     * themes and recolours the root background, texts, buttons and three dividers per theme. Then
     * it sets the title (hidden when empty) and msg as plain text and labels the horizontal pair
     * No/Yes. The positive buttons of both pairs report true and the negative ones false, each
     * after dismissing. The dialog is already on screen on return and the AlertDialog itself isn't
     * returned. Back press closes it with no callback.
     */
    public static View getAppCustomDialog(Activity context, String title, String msg, final AlertDialogCallback alertDialogCallback)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.ex_app_dialog_custome, null);
        builder.setView(dialogView);

        if (ExSession.getInstance(context).isScreenDarkMode())
        {
            // Every recoloured id must exist in the layout, including the vertical pair and
            // divider_line1, or a lookup returns null and this throws; there is no try/catch.
            dialogView.findViewById(R.id.dialog_root_view).setBackground(context.getDrawable(R.drawable.dialog_round_bg_dm));
            ((TextView) dialogView.findViewById(R.id.txtTitle)).setTextColor(context.getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) dialogView.findViewById(R.id.msg)).setTextColor(context.getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) dialogView.findViewById(R.id.btnNegative)).setTextColor(context.getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) dialogView.findViewById(R.id.btnPositive)).setTextColor(context.getResources().getColor(R.color.app_blue_color));


            ((TextView) dialogView.findViewById(R.id.btnNegative1)).setTextColor(context.getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) dialogView.findViewById(R.id.btnPositive1)).setTextColor(context.getResources().getColor(R.color.app_blue_color));

            dialogView.findViewById(R.id.btn_divider).setBackgroundColor(context.getResources().getColor(R.color.dark_mode_divider_line_color));
            dialogView.findViewById(R.id.divider_line).setBackgroundColor(context.getResources().getColor(R.color.dark_mode_divider_line_color));
            dialogView.findViewById(R.id.divider_line1).setBackgroundColor(context.getResources().getColor(R.color.dark_mode_divider_line_color));

        }
        else
        {
            dialogView.findViewById(R.id.dialog_root_view).setBackground(context.getDrawable(R.drawable.round_rect_white));
            ((TextView) dialogView.findViewById(R.id.txtTitle)).setTextColor(context.getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) dialogView.findViewById(R.id.msg)).setTextColor(context.getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) dialogView.findViewById(R.id.btnNegative)).setTextColor(context.getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) dialogView.findViewById(R.id.btnPositive)).setTextColor(context.getResources().getColor(R.color.app_blue_color));


            ((TextView) dialogView.findViewById(R.id.btnNegative1)).setTextColor(context.getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) dialogView.findViewById(R.id.btnPositive1)).setTextColor(context.getResources().getColor(R.color.app_blue_color));

            dialogView.findViewById(R.id.btn_divider).setBackgroundColor(context.getResources().getColor(R.color.light_gray));
            dialogView.findViewById(R.id.divider_line).setBackgroundColor(context.getResources().getColor(R.color.light_gray));
            dialogView.findViewById(R.id.divider_line1).setBackgroundColor(context.getResources().getColor(R.color.light_gray));

        }

        // An empty title still fills txtTitle with app_dialog_heading but hides it, so showing the
        // row later without new text reveals that heading.
        if (!TextUtils.isEmpty(title))
        {
            dialogView.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
            ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(title);
        }
        else
        {
            ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(context.getString(R.string.app_dialog_heading));
            dialogView.findViewById(R.id.txtTitle).setVisibility(View.GONE);
        }
        ((TextView) dialogView.findViewById(R.id.msg)).setText(msg);
        TextView btnPositive = dialogView.findViewById(R.id.btnPositive);
        TextView btnNegative = dialogView.findViewById(R.id.btnNegative);
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText("No");
        btnPositive.setText("Yes");

        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // Transparent window background so only the themed dialog_root_view background is drawn.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        btnPositive.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertDialogCallback.alertDialogCallback(true);
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertDialogCallback.alertDialogCallback(false);
            }
        });

        // The vertical pair is wired as well, so callers that switch to it, as
        // alertDialogSwitchAccountConfirm does, need no extra listeners.
        dialogView.findViewById(R.id.btnPositive1).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertDialogCallback.alertDialogCallback(true);
            }
        });

        dialogView.findViewById(R.id.btnNegative1).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertDialogCallback.alertDialogCallback(false);
            }
        });


        return dialogView;
    }

    /**
     * OK dialog with the same title, message and bolding rules as alertDialogConfirmOK. A key
     * listener consumes every key; back on release reports true without dismissing, so the dialog
     * stays until OK is tapped. Errors are swallowed.
     */
    public static void alertDialogMockLocation(Activity context, String title, String msg, final AlertDialogCallback alertDialogCallback)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
            LayoutInflater inflater = context.getLayoutInflater();
            View dialogView = null;
            if (ExSession.getInstance(context).isScreenDarkMode())
            {
                dialogView = inflater.inflate(R.layout.ex_dialog_custome_dark_mode, null);
            }
            else
            {
                dialogView = inflater.inflate(R.layout.ex_dialog_custome, null);
            }
            builder.setView(dialogView);

            if (!TextUtils.isEmpty(title))
            {
                dialogView.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
                ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(title);
            }
            else
            {
                dialogView.findViewById(R.id.txtTitle).setVisibility(View.GONE);
                ((TextView) dialogView.findViewById(R.id.txtTitle)).setText("");
            }


            if (msg != null && !msg.equalsIgnoreCase(""))
            {
                SpannableString spannableString = new SpannableString(msg);

                try
                {
                    String boldWholeString = "temporarily suspended";
                    int firstLinkStartIndex = msg.indexOf(boldWholeString);
                    int firstLinkFinishIndex = firstLinkStartIndex + boldWholeString.length();
                    if (firstLinkStartIndex != -1)
                    {
                        StyleSpan boldItalicSpan = new StyleSpan(Typeface.BOLD);
                        spannableString.setSpan(boldItalicSpan, firstLinkStartIndex, firstLinkFinishIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                catch (Exception ignored)
                {}

                ((TextView) dialogView.findViewById(R.id.msg)).setText(spannableString);
            }
            else
            {
                dialogView.findViewById(R.id.msg).setVisibility(View.GONE);
            }

            TextView btnPositive = ((TextView) dialogView.findViewById(R.id.btnPositive));
            TextView btnNegative = ((TextView) dialogView.findViewById(R.id.btnNegative));
            btnNegative.setVisibility(View.GONE);
            btnNegative.setText("No");
            btnPositive.setText("OK");
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            // Set after show; from here it handles every key event for this dialog.
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    // Reacting only on ACTION_UP gives one report per back press instead of two
                    // for down and up; each further press reports true again.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP)
                    {
                        alertDialogCallback.alertDialogCallback(true);
                    }
                    // Returning true for every key consumes it, including back, so the dialog's
                    // own cancel-on-back never runs.
                    return true;
                }
            });
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            btnPositive.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    alertDialog.dismiss();
                    alertDialogCallback.alertDialogCallback(true);
                }
            });

            btnNegative.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    alertDialog.dismiss();
                    alertDialogCallback.alertDialogCallback(false);
                }
            });
        }
        catch (Exception ignored)
        {}
    }

    /**
     * Result of a two-way prompt: true from the positive or OK side, or from a tap on a tooltip or
     * snackbar action; false from the negative side.
     */
    public interface AlertDialogCallback
    {
        /**
         * On the dialog paths here it runs after dismiss() has been requested, so an
         * implementation may open another dialog right away.
         */
        void alertDialogCallback(boolean flag);
    }

    /**
     * The same yes/no answer as AlertDialogCallback, under the name the pin-message screens use.
     */
    public interface AlertDailogConfirmationCallback extends AlertDialogCallback
    {
        /**
         * Receives exactly the flag passed to the inherited alertDialogCallback.
         */
        void getAlertDailogConfirmection(boolean isTrue);

        /**
         * Default bridge: an implementation of getAlertDailogConfirmection alone can be passed
         * wherever an AlertDialogCallback is expected, and flags reach it unchanged.
         */
        @Override
        default void alertDialogCallback(boolean flag)
        {
            getAlertDailogConfirmection(flag);
        }
    }

    /**
     * Yes/no dialog whose listener gets the dialog itself and dismisses it.
     */
    public static void alertDialogConfirm(Activity context, String title, String msg, final AlertDialogConfirmListener listener)
    {
        // appcompat AlertDialog with msg parsed as HTML and OK/Cancel buttons from string
        // resources; the null listeners are replaced after show.
        final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.MyDialogStyle)
                .setMessage(Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT))
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        if (!TextUtils.isEmpty(title))
        {
            alertDialog.setTitle(title);
        }
        // getButton returns the buttons only once the dialog is shown, so the listeners are
        // attached after this call.
        alertDialog.show();
        // Setting the button view's own OnClickListener bypasses AlertDialog's automatic dismiss,
        // so the dialog stays open until the listener dismisses it.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.positiveButtonClick(alertDialog);
            }
        });
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.negativeButtonClick(alertDialog);
            }
        });
    }

    /**
     * The OK action reports true.
     */
    public static void snackBarWithOk(Activity activity, String msg, View view, final AlertDialogCallback alertDialogCallback)
    {
        // Long snackbar whose OK action reports true; a timeout or swipe reports nothing. There is
        // no try/catch, so a view without a suitable parent throws to the caller.
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).setAction(R.string.ok, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialogCallback.alertDialogCallback(true);
            }
        }).show();
    }

    /**
     * Plain short toast; unlike Smsg it doesn't skip empty text.
     */
    public static void showToastWithMsg(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the error and logs the analytics event of the screen it happened on.
     */
    public static void showToastErrorWithEventTrack(Context context, String msg, String eventName)
    {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        // The event is logged right after the toast is queued, with eventName passed through
        // unchanged.
        ExResUtils.logFirebaseCustomEvent(context, eventName);
    }

    /**
     * Shows the message through the application context and logs the event; for callers that
     * hold no screen.
     */
    public static void showSuccessToast(String eventName, String msg)
    {
        // Application context from ResourceLibrary.myResource, so no Activity is needed.
        Context context = ResourceLibrary.myResource.getApplicationContextFromApp();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        ExResUtils.logFirebaseCustomEvent(context, eventName);
    }

    /**
     * A request that threw (no connection, timeout, bad data): the network error toast when
     * offline, else the exception's message.
     */
    public static void showToastOnRetrofitExceptionError(Context context, Throwable exception)
    {
        // Connectivity is checked here rather than read from the exception: offline gives the
        // bottom one-line internet toast, online the exception's message or a fallback.
        if (!ExCheckInternet.isNetwork(context))
        {
            internetConnectionErrorToast(context);
        }
        else
        {
            // Example: an exception with message "timeout" shows "timeout"; a null exception or an
            // empty message shows "Something went wrong".
            String message = exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : "Something went wrong";
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The server answered with an error message; longToast keeps it up longer.
     */
    public static void showToastOnRetrofitFailureResponse(Context context, String errorMessage, boolean longToast)
    {
        // A null or empty errorMessage falls back to "Something went wrong"; longToast picks
        // LENGTH_LONG over LENGTH_SHORT.
        String message = TextUtils.isEmpty(errorMessage) ? "Something went wrong" : errorMessage;
        Toast.makeText(context, message, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Result of alertPrivacySettingOptionDialog: onDialogCallback gets the chosen row's 1-based
     * code and its text.
     */
    public interface AlertDialogPrivacySettingOptionCallback
    {
        void onDialogCallback(String code, String value);

        /**
         * Only the title tap calls this; back and outside taps call neither method.
         */
        void onDialogCancel();
    }
}
