/*
 * Binds one wall feed entry (a post, or a shared post with its own header) onto a recycled list
 * row and sends every tap on that row to a shared click handler. The constructor looks up all
 * child views once. The adapter then calls setView on each bind to store the current model,
 * activity, screen name, listener and fragment manager in fields and to fill the views from the
 * model. onClick reads those fields, so setView must run before any tap is handled.
 * Screen-specific rules at the end of setView override the menu visibility set earlier in the same
 * call.
 */
package com.lordador.Wall.viewholder;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.PrecomputedTextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.ClickableTextView;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Utils.GlideUtil;
import com.lordador.Wall.Utils.ItemClickUtils;
import com.lordador.Wall.Utils.WallViewUtils;
import com.lordador.Wall.adapter.WallAdapter;
import com.lordador.network.Volley.VollyRequests;
import com.sackcentury.shinebuttonlib.ShineButton;

/**
 * Row holder that acts as the click listener for all of its clickable child views.
 */
public class SayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private AppCompatTextView TXT_status;
    private ClickableTextView TXT_createdName;
    private TextViewFont TXT_postTime;
    /**
     * Two sets of three kudo buttons. Both sets are handed together to
     * WallViewUtils.handleKudosSelection and ItemClickUtils.onWallItemClick, which change their
     * state.
     */
    private ShineButton kudoOne, kudoTwo, kudoThree,kudoOneF, kudoTwoF, kudoThreeF;
    RelativeLayout RL_kudos, RL_spread, RL_say;
    LinearLayout LL_say, LL_kudo, LL_spread, RL_homeWall_kudoSaySpread;
    RelativeLayout rl_mailpost, RL_shared;
    private HexagonImageView HIMG_friendImage, HIMG_sharedImage;
    private TextViewFont TXT_spreads, TXT_say, TXT_kudos, txt_spread_status;
    ImageView IMG_more, IMG_more_shared;
    private TextViewFont TXT_sharedTime;
    private ClickableTextView TXT_sharedName;
    RelativeLayout RL_PostContent;
    private ImageView IMG_homeWall_sayClick;
    private FeedsModel model;
    private Activity activity;
    private WallAdapter.WallAdapterListener wallAdapterListener;
    /**
     * Starts empty and is replaced on each bind. It is compared case-insensitively with ScreenType
     * names to pick icons and menu visibility.
     */
    String screen = "";
    private VollyRequests vollyRequests = new VollyRequests();
    FragmentManager fragmentManager;

    public SayViewHolder(@NonNull View itemView) {
        super(itemView);

        TXT_status = itemView.findViewById(R.id.TXT_status);
        TXT_createdName = itemView.findViewById(R.id.TXT_createdName);
        TXT_postTime = itemView.findViewById(R.id.TXT_postTime);
        kudoOne = itemView.findViewById(R.id.kudoOne);
        kudoTwo = itemView.findViewById(R.id.kudoTwo);
        kudoThree = itemView.findViewById(R.id.kudoThree);
        // With clicks turned off, the kudo buttons do not handle taps themselves. Their state
        // changes only through the utility calls that receive them.
        kudoOne.setClickable(false);
        kudoTwo.setClickable(false);
        kudoThree.setClickable(false);

        kudoOneF = itemView.findViewById(R.id.kudoOneF);
        kudoTwoF = itemView.findViewById(R.id.kudoTwoF);
        kudoThreeF = itemView.findViewById(R.id.kudoThreeF);
        kudoOneF.setClickable(false);
        kudoTwoF.setClickable(false);
        kudoThreeF.setClickable(false);

        RL_kudos = itemView.findViewById(R.id.RL_kudos);
        HIMG_friendImage = itemView.findViewById(R.id.HIMG_friendImage);
        IMG_more = itemView.findViewById(R.id.IMG_more);
        IMG_more_shared = itemView.findViewById(R.id.IMG_more_shared);
        RL_spread = itemView.findViewById(R.id.RL_spread);
        RL_say = itemView.findViewById(R.id.RL_say);

        LL_say = itemView.findViewById(R.id.LL_say);
        LL_kudo = itemView.findViewById(R.id.LL_kudo);
        LL_spread = itemView.findViewById(R.id.LL_spread);

        TXT_spreads = itemView.findViewById(R.id.TXT_spreads);
        TXT_say = itemView.findViewById(R.id.TXT_say);
        TXT_kudos = itemView.findViewById(R.id.TXT_kudos);
        RL_homeWall_kudoSaySpread = itemView.findViewById(R.id.RL_homeWall_kudoSaySpread);
        rl_mailpost = itemView.findViewById(R.id.rl_mailpost);

        RL_shared = itemView.findViewById(R.id.RL_shared);
        TXT_sharedName = itemView.findViewById(R.id.TXT_sharedName);
        HIMG_sharedImage = itemView.findViewById(R.id.HIMG_sharedImage);

        txt_spread_status = itemView.findViewById(R.id.txt_spread_status);
        TXT_sharedTime = itemView.findViewById(R.id.TXT_sharedTime);

        RL_PostContent = itemView.findViewById(R.id.RL_PostContent);
        IMG_homeWall_sayClick = itemView.findViewById(R.id.IMG_homeWall_sayClick);

        // LinkMovementMethod is needed so that clickable spans in the name text react to taps
        // rather than showing as plain styled text.
        TXT_createdName.setMovementMethod(LinkMovementMethod.getInstance());
        TXT_sharedName.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Registers this holder as the listener on every bind. It also resets each view whose state
     * depends on the model, because a recycled row still holds the previous entry's layout,
     * visibility and text.
     */
    public void setView(Activity context, FeedsModel model, String screen,
                        WallAdapter.WallAdapterListener wallAdapterListener, FragmentManager supportFragmentManager) {
        this.model = model;
        this.wallAdapterListener = wallAdapterListener;
        this.activity = context;
        this.fragmentManager = supportFragmentManager;
        this.screen = screen;
        RL_say.setOnClickListener(this);
        RL_kudos.setOnClickListener(this);
        RL_spread.setOnClickListener(this);
        IMG_more.setOnClickListener(this);
        IMG_more_shared.setOnClickListener(this);
        HIMG_friendImage.setOnClickListener(this);
        HIMG_sharedImage.setOnClickListener(this);

        LL_kudo.setOnClickListener(this);
        LL_spread.setOnClickListener(this);
        LL_say.setOnClickListener(this);
        RL_PostContent.setOnClickListener(this);
        // Uses the spannable version when the text has a '#' or a non-empty tag list, and plain
        // text otherwise. For example, "Hi #team" takes the spannable path, and "Hi" with a null
        // tag list does not.
        if (model.getPostText().contains("#") ||
                (model.getTagEntityModelList() != null && model.getTagEntityModelList().size() > 0)) {
            // A null executor lets PrecomputedTextCompat use its default background executor. The
            // text is measured off the UI thread and applied when the view is next measured.
            TXT_status.setTextFuture(PrecomputedTextCompat.getTextFuture(model.get_mSpannableSayString(),
                    TXT_status.getTextMetricsParamsCompat(), null));
        } else {
            TXT_status.setTextFuture(PrecomputedTextCompat.getTextFuture(model.getPostText(),
                    TXT_status.getTextMetricsParamsCompat(), null));
        }
        TXT_status.setTag(true);
        StaticMethods.txtStatusGlobalLayoutListenerV1(TXT_status, context, model, context.getResources().getString(R.string.read_more));
        TXT_createdName.setText(model.getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);
        TXT_postTime.setText(model.get_mDateToDuration());
        WallViewUtils.handleKudosSelection(model, kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF);
        IMG_more.setVisibility(model.get_mMoreVisiblity());
        IMG_more_shared.setVisibility(model.get_mMoreSharedVisiblity());
        LL_kudo.setVisibility(model.get_mKudoCountVisiblity());
        LL_spread.setVisibility(model.get_mSpreadCountVisiblity());
        LL_say.setVisibility(model.get_mSayCountVisiblity());

        // Counts arrive as strings. A count of "5" is written, but a count of "0" leaves the text
        // untouched, and the container's visibility comes from the model's own visibility getters.
        if (!model.getTotalPostKudos().equalsIgnoreCase("0"))
            TXT_kudos.setText(model.getTotalPostKudos());

        if (!model.getTotalPostShare().equalsIgnoreCase("0"))
            TXT_spreads.setText(model.getTotalPostShare());

        if (!model.getTotalPostSays().equalsIgnoreCase("0"))
            TXT_say.setText(model.getTotalPostSays());

        RL_homeWall_kudoSaySpread.setVisibility(model.get_mKudosSaySpreadVisiblity());
        GlideUtil.loadBitmapFromPathStates(context, model.getPostCreatedImage(),
                R.drawable.ex_placeholder_square_user, R.drawable.ex_placeholder_square_user, HIMG_friendImage);

        // Shared post: the original post is boxed inside rl_mailpost with a gray border and
        // 20-pixel side and bottom margins. setMargins takes raw pixels, not dp.
        if (model.is_mPostShareFrameVisible()) {
            IMG_more.setVisibility(View.GONE);
            RL_shared.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 0, 20, 20);

            rl_mailpost.setLayoutParams(params);
            rl_mailpost.setBackgroundResource(R.drawable.wall_box_gray_border);
            GlideUtil.loadBitmapFromDataHexagon(context, model.getSharedImage(), HIMG_sharedImage);

            // The sharer's own comment is shown only when it is non-null and non-empty. It is
            // passed with a limit of 3 and the read-more label so that long text can be collapsed.
            if (model.getWallSpreadSay() != null && model.getWallSpreadSay().length() > 0) {
                txt_spread_status.setVisibility(View.VISIBLE);
                txt_spread_status.setText(model.getWallSpreadSay());
                StaticMethods.makeTextViewResizableV1(context, model, txt_spread_status, 3, context.getResources().getString(R.string.read_more), true);
            } else txt_spread_status.setVisibility(View.GONE);

            if (model.is_mSharedOfOwenPost()) {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            } else {
                IMG_more.setVisibility(View.GONE);
                IMG_more_shared.setVisibility(View.VISIBLE);
            }
            // If the model's formatted share date throws, the raw shared date is shown instead.
            try {
                TXT_sharedTime.setText(model.get_mPostShareDate());
            } catch (Exception e) {
                TXT_sharedTime.setText(model.getSharedDate());
            }
            TXT_sharedName.setText(model.get_mSpannableSpreadString(), TextView.BufferType.SPANNABLE);

        } else {
            // Plain post: sets margins to zero and removes the background (resource 0), undoing
            // any share framing left from an earlier bind of this recycled row.
            IMG_more.setVisibility(View.VISIBLE);
            RL_shared.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            rl_mailpost.setLayoutParams(params);
            rl_mailpost.setBackgroundResource(0);
        }
        // On the say, postDetails and notification screens, both menu icons become INVISIBLE,
        // which keeps their layout space. This runs last, so it overrides the visibility set
        // above. Only the say screen gets the filled say icon. On postDetails and notification the
        // icon is not set here, so it keeps whatever the layout or a previous bind left.
        if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString())
                || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())
                || screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString())) {
                IMG_homeWall_sayClick.setImageResource(R.drawable.say);
            }
            IMG_more.setVisibility(View.INVISIBLE);
            IMG_more_shared.setVisibility(View.INVISIBLE);
        } else {
            IMG_homeWall_sayClick.setImageResource(R.drawable.unfilled_say);
        }
    }

    /**
     * Sends every registered view to one handler along with the current adapter position. The kudo
     * buttons, kudo count views and container are passed so the handler can update them in place.
     * getAdapterPosition returns NO_POSITION (-1) if the row is no longer bound to an adapter
     * item.
     */
    @Override
    public void onClick(View view) {
        ItemClickUtils.onWallItemClick(view, model, getAdapterPosition(), activity, screen, fragmentManager,
                kudoOne, kudoTwo, kudoThree, LL_kudo, TXT_kudos, RL_homeWall_kudoSaySpread, wallAdapterListener,
                kudoOneF, kudoTwoF, kudoThreeF);
    }
}
