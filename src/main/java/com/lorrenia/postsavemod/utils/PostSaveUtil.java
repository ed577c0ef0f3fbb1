/*
 * Provides static helpers for saved-post collections. One opens PostSaveBottomSheet with its
 * arguments packed into a Bundle. Another supplies an InputFilter that drops certain typed
 * characters. A third builds a "Manage Collection" bottom sheet whose rows come from
 * getCollectionMenu. The rows exist only after postMsgDataModel has been assigned, so that field
 * must be set before the sheet is built. Clicking the edit row reopens PostSaveBottomSheet for the
 * given collection. Clicking delete asks for confirmation and then calls PostSaveRepository, which
 * reports back to the caller's ResponseListener.
 */
package com.lorrenia.postsavemod.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.lorrenia.models_module.BSheetMenuItemModel;
import com.lorrenia.models_module.master.PostMsgDataModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.postsavemod.CollectionActivity;
import com.lorrenia.postsavemod.PostSaveBottomSheet;
import com.lorrenia.postsavemod.repository.PostSaveRepository;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class PostSaveUtil {

    /**
     * Supplies the titles and subtitles of the manage menu; while it is null, getCollectionMenu
     * returns an empty list.
     */
    public static PostMsgDataModel postMsgDataModel;
    /**
     * A single shared LiveData instance, created when the class loads, so every observer watches
     * the same object.
     */
    public static MutableLiveData<String> mutableLiveDataPostActivityToolbarUpdate = new MutableLiveData<>();

    //To open the BS to add create new collection
    public static void openBSCollactionFragment(String postId, String screen, FragmentManager fragmentManager, String collectionName, boolean createCollection){
        PostSaveBottomSheet bStuckBottom = new PostSaveBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString(ExApiKeys.Post_ID, postId);
        bundle.putString(ExApiKeys.Screen_Type, screen);
        // INTENT_DATA1 carries the collection name and INTENT_DATA2 the create flag; the edit path
        // below reuses these keys and adds INTENT_DATA3 and INTENT_DATA4.
        bundle.putString(ExIntentKeys.INTENT_DATA1, collectionName);
        bundle.putBoolean(ExIntentKeys.INTENT_DATA2, createCollection);
        bStuckBottom.setArguments(bundle);
        // A newly created fragment has no tag before it is added, so getTag() here passes null as
        // the transaction tag.
        bStuckBottom.show(fragmentManager, bStuckBottom.getTag());
    }

    //Characters rejected by the input filter below
    private static String blockCharacterSet = "''!@#$%^&*()_+{}|:<>?,./;'[]|+.÷×=-₹¥₱£¢\n";
    public static InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The whole inserted text is tested as a substring of the blocked set, not character
            // by character. A single typed "@" is dropped, and "()" is dropped because it appears
            // in the set, but a pasted "a@" is kept. Returning "" discards the input, while null
            // accepts it unchanged.
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    /**
     * Holds the most recently shown manage dialog; each call to makeBSManageCollection overwrites
     * it, and a row click dismisses whatever it holds at that moment.
     */
    static BottomSheetDialog bottomSheetDialog;
    public static void makeBSManageCollection(final Activity context, final String collectionId, final String CollectionName, final String screen, final FragmentManager fragmentManager, final ResponseListener responseListener)
    {
        View contentView = context.getLayoutInflater().inflate(R.layout.ex_wall_bottomsheet_more_new, null);
        final LinearLayout llItemContainer = (LinearLayout) contentView.findViewById(R.id.bs_item_container);
        // The layout is freshly inflated, so this only clears children the layout itself declares,
        // leaving the container for the menu rows alone.
        if (llItemContainer.getChildCount() > 0) {
            llItemContainer.removeAllViews();
        }
        List<BSheetMenuItemModel> listItems = new ArrayList<>();
        // With postMsgDataModel null, this adds nothing, and the sheet shows only its heading.
        listItems.addAll(getCollectionMenu(context, screen));

        contentView.findViewById(R.id.bsheet_heading_text).setVisibility(View.VISIBLE);
        ((TextViewMediumFont)contentView.findViewById(R.id.bsheet_heading_text)).setText("Manage Collection");
        ((TextViewMediumFont)contentView.findViewById(R.id.bsheet_heading_text)).setTextColor(DarkModeOnOffUtils.getTextColorColor(context));

        // The container tint follows the session's dark-mode setting, matching the icon tint
        // chosen per row further down.
        if (ExSession.getInstance(context).isScreenDarkMode())
            contentView.findViewById(R.id.bottom_sheet_container).setBackgroundTintList(context.getResources().getColorStateList(R.color.dark_mode_card_background_color));
        else
            contentView.findViewById(R.id.bottom_sheet_container).setBackgroundTintList(context.getResources().getColorStateList(R.color.normal_mode_card_background_color));

        final int size = listItems.size();
        for (int i = 0; i < size; i++) {
            BSheetMenuItemModel item = listItems.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.wall_bottomsheet_item, null);
            // Each row gets its own ripple background and hides the bottom divider from the shared
            // item layout.
            view.setBackground(context.getResources().getDrawable(R.drawable.ripple_effect_item_dash));
            view.findViewById(R.id.bs_bottom_line).setVisibility(View.GONE);
            view.findViewById(R.id.bs_item_container).setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.bs_icon)).setImageResource(listItems.get(i).getIcon());
            ((TextView) view.findViewById(R.id.bs_text)).setText(item.getTitle());

            // TextUtils.isEmpty treats null and "" alike, so a row with no subtitle collapses that
            // line with GONE.
            if (!TextUtils.isEmpty(item.getSubTitle())) {
                view.findViewById(R.id.bs_sub_text).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.bs_sub_text)).setText(item.getSubTitle());
            } else {
                view.findViewById(R.id.bs_sub_text).setVisibility(View.GONE);
            }

            // Report, remove and delete tags are styled red, compared ignoring case; from
            // getCollectionMenu only the delete row matches.
            if (item.getTag().equalsIgnoreCase(ExPublicEnumVar.BSMenuTag.tagReport.name()) || item.getTag().equalsIgnoreCase(ExPublicEnumVar.BSMenuTag.remove.name()) || item.getTag().equalsIgnoreCase(ExPublicEnumVar.BSMenuTag.tagDelete.name())) {
                ((TextView) view.findViewById(R.id.bs_text)).setTextColor(ContextCompat.getColor(context, R.color.red));
                ((TextView) view.findViewById(R.id.bs_sub_text)).setTextColor(ContextCompat.getColor(context, R.color.red));
                ((ImageView) view.findViewById(R.id.bs_icon)).setColorFilter(ContextCompat.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN);
            } else {
                ((TextView) view.findViewById(R.id.bs_text)).setTextColor(DarkModeOnOffUtils.getTextColorColor(context));
                ((TextView) view.findViewById(R.id.bs_sub_text)).setTextColor(DarkModeOnOffUtils.getSubTextColor(context));
                if (ExSession.getInstance(context).isScreenDarkMode())
                    ((ImageView) view.findViewById(R.id.bs_icon)).setColorFilter(ContextCompat.getColor(context, R.color.dark_mode_text_main_color), PorterDuff.Mode.SRC_IN);
                else
                    ((ImageView) view.findViewById(R.id.bs_icon)).setColorFilter(ContextCompat.getColor(context, R.color.normal_mode_text_main_color), PorterDuff.Mode.SRC_IN);
            }
            // The view tag is what the click handler dispatches on, and there it is compared with
            // case-sensitive equals.
            view.setTag(item.getTag());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {
                        if (view.getTag() != null)
                        {
                            // The sheet closes before either action runs, so the edit sheet or
                            // confirm dialog appears on its own.
                            if(bottomSheetDialog != null)
                                bottomSheetDialog.dismiss();

                            if (view.getTag().equals(ExPublicEnumVar.BSMenuTag.tagEdit.name())) {
                                // The CollectionActivity companion flag is raised before the edit
                                // sheet opens, ahead of any update it may observe.
                                CollectionActivity.Companion.setObserveUpdateActive(true);
                                ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EVENT_SP_COLLECTIONTITLE_EDIT);
                                PostSaveBottomSheet bStuckBottom = new PostSaveBottomSheet();
                                Bundle bundle = new Bundle();
                                // An empty post id and name with createCollection true, plus the
                                // collection id and name under INTENT_DATA3 and INTENT_DATA4,
                                // distinguish this edit call from openBSCollactionFragment.
                                bundle.putString(ExApiKeys.Post_ID, "");
                                bundle.putString(ExApiKeys.Screen_Type, screen);
                                bundle.putString(ExIntentKeys.INTENT_DATA1, "");
                                bundle.putBoolean(ExIntentKeys.INTENT_DATA2, true);
                                bundle.putString(ExIntentKeys.INTENT_DATA3, collectionId);
                                bundle.putString(ExIntentKeys.INTENT_DATA4, CollectionName);
                                bStuckBottom.setArguments(bundle);
                                bStuckBottom.show(fragmentManager, bStuckBottom.getTag());

                            } else if (view.getTag().equals(ExPublicEnumVar.BSMenuTag.tagDelete.name())) {

                                // Connectivity is checked before the confirmation dialog; when
                                // offline, only a toast is shown and no request is made.
                                if (ExCheckInternet.isNetwork(context)) {
                                    ExToast.alertDialogConfirm(context, "Are you sure you want to delete this collection?", new ExToast.AlertDialogCallback() {
                                        @Override
                                        public void alertDialogCallback(boolean chooice) {
                                            // Only a positive choice proceeds; cancelling leaves
                                            // the collection and the delete flag untouched.
                                            if (chooice) {
                                                ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EVENT_SP_COLLECTION_DELETE);
                                                try {
                                                    // The delete flag is set before the repository call,
                                                    // and the outcome goes to the caller's
                                                    // responseListener rather than being handled here.
                                                    CollectionActivity.Companion.setObserveDeleteActive(true);
                                                    PostSaveRepository.Companion.getInstance().apiEditDeleteCollectionName(context, collectionId, CollectionName, true, responseListener);
                                                } catch (Exception ex) {
                                                }

                                            }
                                        }
                                    });
                                } else {
                                    ExToast.Smsg(context, context.getString(R.string.internet_error_text_in_one_line));
                                }

                            }

                        }
                    }catch (Exception e){}
                }
            });
            // Rows are appended in list order, so edit appears above delete.
            llItemContainer.addView(view);
        }
        // A new dialog is built on every call with the transparent bottom-sheet style, replacing
        // the static reference.
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetTransperentDialog);
        bottomSheetDialog.setContentView(contentView);
        bottomSheetDialog.show();
    }

    /**
     * Returns either no items or edit followed by delete, each tagged with the BSMenuTag name the
     * click handler matches.
     */
    public static List<BSheetMenuItemModel> getCollectionMenu(Context context, String screen)
    {
        final List<BSheetMenuItemModel> listItems = new ArrayList<>();

        try {
            if(postMsgDataModel != null) {
                listItems.add(new BSheetMenuItemModel(R.drawable.ic_bs_edit_new, postMsgDataModel.getUpdate_Collection(), postMsgDataModel.getUpdate_Collection_Subheading(), ExPublicEnumVar.BSMenuTag.tagEdit.name()));
                listItems.add(new BSheetMenuItemModel(R.drawable.ic_bs_delete_red, postMsgDataModel.getDelete_Collection(), postMsgDataModel.getDelete_Collection_Subheading(), ExPublicEnumVar.BSMenuTag.tagDelete.name()));
            }
        } catch (Exception e){
        }
        // The result is never null. If reading the model throws after the first add, the list
        // holds just the edit item.
        return listItems;
    }
}
