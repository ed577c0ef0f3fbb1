package com.lorrenia.messagemod.activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.linkpreview_module.RichLinkView;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.litho.widget.LinearLayoutInfo;
import com.facebook.litho.widget.RecyclerBinder;

import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExMessagingTestActivity extends ExBaseActivity implements View.OnClickListener {

    private TextViewFont TXT_toolbar_msg_center;
    private ComponentContext componentContext;
    private RichLinkView richLinkView;
    /**
     * The pool has one thread, so link-preview jobs never run at the same time.
     */
    private ExecutorService mExecutorLinkPreviewService = Executors.newFixedThreadPool(1);
    private ConstraintLayout link_preview_constraint_layout;
    private ProgressBar linkProgress;

    private FrameLayout reply_content_frame;

    public String conversation_names;

    private ImageView messageUserPic;

    private TextViewFont txtTyping = null;

    private Timer mApplyDelayer = null;

    private EditTextFont editMessageInput;

    LinearLayoutInfo linearLayoutInfo;
    Socket mSocket;
    RecyclerBinder recyclerBinder;
    RecyclerBinder.Builder recyclerBinderBuilder;

    private String conversation_id = "";
    private String UserVerifyBadgeStatus = "";
    private String Profile_Type = "";
    private String Profile_Badge = "0";

    final MsgEventModel _msgEventModelMain = new MsgEventModel();

    private void setLinkView() {
        richLinkView = findViewById(R.id.link_preview);
        linkProgress = findViewById(R.id.linkProgress);
        link_preview_constraint_layout = findViewById(R.id.link_preview_constraint_layout);
    }


    /**
     * Each keystroke cancels the pending timer and starts a new one, so a preview is requested
     * only after 100 ms with no further edits. Of the parameters, only start is passed on.
     */
    private void startUrlpreview(CharSequence s, int start, int before, int count) {
        try {
            if (mApplyDelayer != null) {
                mApplyDelayer.cancel();
                mApplyDelayer.purge();
            }
            // A Timer that has been cancelled cannot schedule again, which is why a fresh one is
            // made every time.
            mApplyDelayer = new Timer();
            mApplyDelayer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The text is read when the timer fires, not when the key is pressed. This
                    // makes start refer to an older edit if the text changed in between. The
                    // single-thread executor runs preview jobs one at a time, in order.
                    mExecutorLinkPreviewService.execute(new LinkPreviewRunnable(editMessageInput.getText().toString(), start));
                }
            }, 100);
        } catch (Exception e) {
        }
    }

    private ArrayList<String> pullLinks(String text, int start) {
        ArrayList<String> links = new ArrayList<String>();
        Pattern p = Pattern.compile("\\(?\\b((?i)http://www[.]|(?i)http://|(?i)https://|(?i)www[.])[-A-ZÀ-ÿa-z0-9+&@#/%?=~_()|!:,.;]*[-A-ZÀ-ÿa-z0-9+&@#/%=~_()|]");
        Matcher m = p.matcher(text);
        while (m.find()) {
            String urlStr = m.group();
            // A URL wrapped in parentheses is matched with both of them, and they are stripped so
            // the check below sees the bare address. A URL ending in ")" without a leading "("
            // keeps its bracket.
            if (urlStr.startsWith("(") && urlStr.endsWith(")")) {
                urlStr = urlStr.substring(1, urlStr.length() - 1);
            }
            if (isValid(urlStr)) {
                // indexOf finds the first occurrence, so a URL repeated earlier in the text is
                // measured at that earlier spot and its later copy never matches start.
                int charCount = text.indexOf(urlStr) + urlStr.length();
                // Only a link that ends exactly at the edit offset is kept, so a preview fires
                // when the cursor sits just past a typed URL and not for links elsewhere in the
                // text.
                if (start == charCount) {
                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName() + " pullLinks", urlStr + " / " + charCount + " / " + start);
                    links.add(urlStr);
                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName() + " pullLinks", urlStr);
                }
            }
        }
        return links;
    }

    private boolean isValid(String url) {
        if (!url.toLowerCase().startsWith("http")) {
            url = "https://" + url;
        }
        try {
            if (URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    private void showPinMessageView(boolean fromOnCreate) {
        try {
            // Clearing first keeps a repeated call from stacking a second pin bar in the frame.
            reply_content_frame.removeAllViews();
            View view = getLayoutInflater().inflate(R.layout.ex_message_reply_text_input_view, null);
            TextView replyUserNameTxtView = view.findViewById(R.id.txtMsgReplyUserName);
            TextView replyTextTxtView = view.findViewById(R.id.txtMsgReplyText);
            ImageView imgMsgReplyCancel = view.findViewById(R.id.imgMsgReplyCancel);
            ImageView txtMsgReplyMediaIcon = view.findViewById(R.id.txtMsgReplyMediaIcon);
            FrameLayout frameReplyMediaPreview = view.findViewById(R.id.frameReplyMediaPreview);
            reply_content_frame.addView(view);
            replyUserNameTxtView.setText(conversation_names);
            replyTextTxtView.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(this, ""));
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                imgMsgReplyCancel.setImageResource(com.lorrenia.resources.R.drawable.ic_cancel);
            } else {
                imgMsgReplyCancel.setImageResource(R.drawable.ic_msg_reply_close);
            }
            replyTextTxtView.setText("Pin Message");
            txtMsgReplyMediaIcon.setVisibility(View.VISIBLE);
            frameReplyMediaPreview.setVisibility(View.VISIBLE);
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                txtMsgReplyMediaIcon.setImageResource(com.lorrenia.pinmessagemod.R.drawable.ex_pm_pointer_pin_white);
            } else {
                txtMsgReplyMediaIcon.setImageResource(com.lorrenia.pinmessagemod.R.drawable.ex_pm_pointer_pin);
            }
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(
                    Uri.parse(getMediaPathForPinMessage()))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setTapToRetryEnabled(true)
                    .setAutoPlayAnimations(false)
                    .build();
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setBorderColor(Color.LTGRAY);
            roundingParams.setBorderWidth(1f);
            roundingParams.setRoundAsCircle(false);
            roundingParams.setCornersRadii(
                    ExUtils.dpToPx(this, 5f),
                    ExUtils.dpToPx(this, 5f),
                    ExUtils.dpToPx(this, 5f),
                    ExUtils.dpToPx(this, 5f));
            frameReplyMediaPreview.addView(LithoView.create(
                    this, // the android context to be used to build the ComponentTree
                    FrescoImage.create(componentContext)
                            .controller(draweeController)
                            .widthDip(40)
                            .heightDip(40)
                            .roundingParams(roundingParams)
                            .build()));
            // A "0" status marks the pinned message as locked
            if(getIntent().getStringExtra("Pin_Message_Status").equals("0"))
            {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(com.lorrenia.pinmessagemod.R.drawable.ic_pm_lock);
                frameReplyMediaPreview.addView(imageView);
                // The layout params exist only after addView, so the size and gravity are set
                // after the view is attached.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                params.width = ExResUtils.dpToPx(this, 15f);
                params.height = ExResUtils.dpToPx(this, 15f);
                params.gravity = Gravity.CENTER;
            }
            imgMsgReplyCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reply_content_frame.removeAllViews();
                    // An empty tag on the frame stands for "no reply or pin attached".
                    reply_content_frame.setTag("");
                }
            });
            // The keyboard is raised only when the screen first opens, not on later refreshes.
            if (fromOnCreate) {
                editMessageInput.setFocusable(true);
                editMessageInput.setCursorVisible(true);
                editMessageInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editMessageInput, 0);
            }
        } catch (Exception e) {
        }
    }

    private void showMessageLabels(boolean fromOnCreate) {
        try {
            ConstraintLayout labels_constraint_layout = findViewById(R.id.labels_constraint_layout);
            FrameLayout labels_content_frame = findViewById(R.id.labels_content_frame);

            HorizontalScrollView horizontal_scrollView = new HorizontalScrollView(this);
            horizontal_scrollView.setHorizontalScrollBarEnabled(false);
            LinearLayout linearLayoutLabels = new LinearLayout(this);
            horizontal_scrollView.addView(linearLayoutLabels);
            String label = getIntent().getStringExtra("Msg_Label");
            // A null or non-array extra throws here. The catch at the end only logs it, and no
            // labels are shown.
            JSONArray jsonArrayLabel = new JSONArray(label);
            // With an empty array the method returns before anything is attached, so the label
            // area keeps its current visibility.
            if (jsonArrayLabel.length() <= 0) {
                return;
            }
            int count = 0;
            for (int i = 0; i < jsonArrayLabel.length(); i++) {
                String labelText = jsonArrayLabel.getJSONObject(i).optString("Msg");
                TextViewFont labelTxtView = new TextViewFont(this);
                labelTxtView.setGravity(Gravity.CENTER);
                labelTxtView.setTextSize(12);
                labelTxtView.setPadding(
                        ExResUtils.dpToPx(this, 10f), 0, ExResUtils.dpToPx(this, 10f), 0);
                labelTxtView.setText(labelText);
                // The label text is kept as the tag so the click handler can send it without
                // capturing loop variables.
                labelTxtView.setTag(labelText);
                // count always equals i, so labels keep their JSON order.
                linearLayoutLabels.addView(labelTxtView, count);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) labelTxtView.getLayoutParams();
                layoutParams.setMargins(ExResUtils.dpToPx(this, 8f), 0,
                        ExResUtils.dpToPx(this, 8f), 0);

                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    labelTxtView.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_round_button_blue_border_dm_v));
                } else {
                    labelTxtView.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.round_blue_unselect));
                }
                labelTxtView.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
                labelTxtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Birthday_Notification_Label_Click);
                        String label = (String) v.getTag();
                        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "labelTxtView onClick label = " + label);
                        String uuid = ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this);
                        JSONObject param = ExMessageUtils.makeTextMessageJSON(mSocket, ExMessagingTestActivity.this, reply_content_frame, uuid,
                                conversation_id, ExMessageUtils.Message_Type_Text, label, false, "");

                        // The message is inserted locally as if already sent and then posted
                        // through the API. Labels are cleared right after, so each set can be used
                        // only once.
                        parseMessageSentResult("" + param, true);
                        addConversationAPICall(param);
                        clearMsgLabels(true);
                        link_preview_constraint_layout.setVisibility(View.GONE);
                        richLinkView.setVisibility(View.GONE);
                        linkProgress.setVisibility(View.GONE);
                    }
                });
                count++;
            }
            labels_content_frame.addView(horizontal_scrollView);
            labels_constraint_layout.setVisibility(View.VISIBLE);
            if (fromOnCreate) {
                try {
                    editMessageInput.setFocusable(true);
                    editMessageInput.setCursorVisible(true);
                    editMessageInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editMessageInput, 0);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "showMessageLabels " + e.toString());
        }
    }

    /**
     * The views are removed even when isSendMessage is false. Only the stored extra survives that
     * case.
     */
    private void clearMsgLabels(boolean isSendMessage) {
        try {
            if (isSendMessage) {
                // Blanking the extra stops the labels from coming back if the intent is read
                // again. Later parsing of "" fails and is caught.
                getIntent().putExtra("Msg_Label", "");
            }
        } catch (Exception e) {
        }

        ConstraintLayout labels_constraint_layout = findViewById(R.id.labels_constraint_layout);
        FrameLayout labels_content_frame = findViewById(R.id.labels_content_frame);
        labels_content_frame.removeAllViews();
        labels_constraint_layout.setVisibility(View.GONE);
    }


    private void setToolbarText() {

        try {
            SpannableStringBuilder linkMessage = new SpannableStringBuilder();
            SpannableString name = new SpannableString(conversation_names);
            name.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(this), 0, name.length(), 0);
            name.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            linkMessage.append(name);
            // This first plain bold name is shown at once and then replaced by the badge version
            // below. If that badge call throws, the plain name stays.
            TXT_toolbar_msg_center.setText(linkMessage);
            CharSequence spannableStringBuilderS = ExSpanUtils.makeUserNameWithBadgeMsg(this, conversation_names, UserVerifyBadgeStatus, Profile_Badge, ExSpanUtils.BADGE_ICON_SMALL, Profile_Type);
            TXT_toolbar_msg_center.setText(spannableStringBuilderS);
        } catch (Exception e) {
        }
    }

    private void setTypingText(String typingText) {
        if (txtTyping != null) {
            // Null or empty text hides the typing line rather than leaving a blank row.
            if (TextUtils.isEmpty(typingText)) {
                txtTyping.setVisibility(View.GONE);
            } else {
                txtTyping.setVisibility(View.VISIBLE);
            }
            txtTyping.setText(typingText);
        }
    }

    public void setRecyclerBinderView() {
        recyclerBinderBuilder = new RecyclerBinder.Builder();
        linearLayoutInfo = new LinearLayoutInfo(this, RecyclerView.VERTICAL, false);
        recyclerBinderBuilder.layoutInfo(linearLayoutInfo);
        recyclerBinder = recyclerBinderBuilder.build(componentContext);
        // The feed list is reset together with the binder so the model and the list start out
        // empty together.
        _msgEventModelMain.feeds = new ArrayList<>();
    }

    private TextViewFont txtRequestAcceptHdr;
    public void setAcceptMessageText() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("Accept message request from ");
        SpannableString name = new SpannableString(conversation_names);
        name.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(name);
        text.append("?");
        txtRequestAcceptHdr.setText(text);
    }

    String conv_mem_User_ID = "";

    private void setUserActiveTime(String Conversation_ID) {

        try {
            // The result is discarded. The call only throws when the user has no map entry, which
            // skips the status update.
            ExMessageUtils.chatActiveInactiveMap.get(conv_mem_User_ID).optBoolean("Online_Status");

            String lastSeen = ExMessageUtils.chatActiveInactiveMap.get(conv_mem_User_ID).optString("LastSeen_DateTime");
            try {
                // optString turns a JSON null into the text "null", which is treated here as "no
                // last-seen time".
                if (lastSeen.equals("null")) {
                    lastSeen = "";
                }
            } catch (Exception e) {
            }

            if (!TextUtils.isEmpty(lastSeen)) {
                String result = ExMessageUtils.convertDateToDuration(lastSeen);
                // The duration text is computed twice. The "Just now" result is reworded as
                // "active now", and anything else is shown with an "active " prefix.
                if (result.equals("Just now")) {
                    setTypingText("active now");
                } else {
                    setTypingText("active " + ExMessageUtils.convertDateToDuration(lastSeen));
                }
            }
        } catch (Exception e) {
        }
        // This runs outside the try block, so it throws if txtTyping is null.
        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "setUserActiveTime " + txtTyping.getText().toString());

    }

    private void setPic(String path) {
        RequestOptions options = new RequestOptions();
        options.placeholder(com.lorrenia.resources.R.drawable.placeholder_circle_user);
        options.error(com.lorrenia.resources.R.drawable.placeholder_circle_user);
        // The image is decoded at 240 by 240 pixels whatever the source size, and the placeholder
        // also serves as the error image.
        options.override(240, 240);

        Glide.with(ExMessagingTestActivity.this).
                load(path)
                .apply(options)
                .into(messageUserPic);
    }

}
