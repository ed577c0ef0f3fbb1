/*
 * Renders one chat message as a Litho column wrapped in a ChatBubbleComponent, choosing a
 * different path for spacer, prompt, manually stopped, animating and finished messages. For an
 * animating bot reply, each layout pass draws the current frame: earlier blocks whole, the current
 * text block cut at charIndex, or the current table cut at currentTableRow. It then schedules a
 * delayed state update that triggers the next pass, so layout runs again and again until every
 * block is shown. The Message object is shared, mutable state read and written across passes,
 * holding the animation flags, like string, scroll time and empty space. The
 * currentAnimatingMessageId DynamicValue decides whether typing continues. Finished bot messages
 * get a copy/like/dislike/menu toolbar and, on the last list item, a consent disclaimer; taps and
 * long presses are forwarded to the NivuBotClickListener.
 */
package com.lorrenia.nivubot.specs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.nivubot.NivuBotActivityV10;
import com.lorrenia.nivubot.NivuBotClickListener;
import com.lorrenia.nivubot.NivuHandlerManager;
import com.lorrenia.nivubot.NivuMarkdownUtils;
import com.lorrenia.nivubot.R;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.EventHandler;
import com.facebook.litho.InvisibleEvent;
import com.facebook.litho.LongClickEvent;
import com.facebook.litho.Row;
import com.facebook.litho.StateValue;
import com.facebook.litho.VisibleEvent;
import com.facebook.litho.annotations.FromEvent;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.sections.widget.RecyclerCollectionEventsController;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@LayoutSpec
public abstract class MessageComponentCopySpec {

    /**
     * Seeds the animation counters at zero and maps the stored like/dislike string to the int
     * state the tools row reads. "1" becomes 1 (liked), "2" becomes 2 (disliked), and any other
     * value becomes 0 (neither). The reserved empty space is read from the message itself.
     */
    @OnCreateInitialState
    public static void onCreateInitialState(ComponentContext c,@Prop NivuBotActivityV10.Message message, StateValue<Integer> like_dislike,
                                     StateValue<Integer> charIndex, StateValue<Integer> currentTableRow,
                                     StateValue<Integer> extraField) {
        charIndex.set(0);
        currentTableRow.set(0);
        extraField.set(0);
        int selection = 0;
        if (message.getLike_Dislike().equals("1")) {
            selection = 1;
        }else if (message.getLike_Dislike().equals("2")) {
            selection = 2;
        }
        like_dislike.set(selection);
    }

    /**
     * Fires when the row scrolls out of view. Only after typing has finished and the message still
     * reserves empty space is that space set to zero and a relayout forced through refreshUI. The
     * != 0 check keeps later hide events from triggering another state update.
     */
    @OnEvent(InvisibleEvent.class)
    public static void onWallPostInVisible(ComponentContext c,@Prop Activity activity,
                                    @Prop  NivuBotActivityV10.Message message) {
        if (message.isAnimationComplete()) {
            if (message.getEmptySpacePx() != 0) {
                message.setEmptySpacePx(0);
                MessageComponentCopy.refreshUI(c, message);
            }
        }
    }

    /**
     * Only the first matching branch below renders, in this order: spacer sender, prompt/botprompt
     * sender, manually stopped, animating (animate set and not complete), then the static path.
     * The animating branch both renders the current frame and schedules the state update that
     * re-runs this method for the next frame.
     */
    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext c,
                                    @Prop  Activity activity,
                                    @Prop NivuBotActivityV10.Message message,
                                    @Prop int messagesLisSize,
                                    @Prop int itemPosition,
                                    // Whether to animate this message (only for the newest bot message)
                                    @Prop(optional = true) boolean animate,
                                    // DynamicValue to track which message is currently being animated
                                    @Prop(optional = true) DynamicValue<String> currentAnimatingMessageId,
                                    // DynamicValue to track whether auto-scrolling is enabled
                                    @Prop(optional = true) DynamicValue<Boolean> autoScrollEnabled,
                                    // DynamicValue to track whether the user is actively scrolling
                                    @Prop(optional = true) DynamicValue<Boolean> userIsScrolling,
                                    @Prop(optional = true) DynamicValue<Integer> dv_extra,
                                    @Prop RecyclerCollectionEventsController controller,
                                    @Prop NivuBotClickListener nivuBotClickListener,
                                    @Prop(optional = true) EventHandler<Object> el,
                                    // State fields for animation
                                    // Extra state field
                                    @State int extraField,
                                    // State field for like/dislike state
                                    @State int like_dislike,
                                    @State int currentBlockIndex,
                                    @State int charIndex,
                                    @State int currentTableRow
                                    ) {

        // Reset font scale for any component and child contexts to ensure consistent font size
        Context androidContext = c.getAndroidContext();
        Configuration pre_config = new Configuration(androidContext.getResources().getConfiguration());
        pre_config.fontScale = (float) 1;
        Context new_context = androidContext.createConfigurationContext(pre_config);
        ComponentContext c1 = new ComponentContext(activity);

        AtomicInteger emptySpacePx = new AtomicInteger(message.getEmptySpacePx());
        // Determine if message is from user based on sender
        boolean isUserMessage = message.getSender().equals("user");
        // Get the content blocks for this message
        List<NivuBotActivityV10.ContentBlock> blocks = message.getContentBlocks();

        // Start building the main column component
        Column.Builder containerBuilder = Column.create(c);
        // Attached to every row whatever its sender, so the empty-space reset in
        // onWallPostInVisible can run for any message.
        containerBuilder.invisibleHandler(MessageComponentCopy.onWallPostInVisible(c)); // Handle when post becomes invisible

        // Only the item at position 0 marks its message's spacer flag, and once set the flag is
        // left as it is.
        if(itemPosition == 0){
            if(!message.isSpacerAdded()) {
                message.setSpacerAdded(true);
            }else{
                message.isSpacerAdded();
            }
        }
        if (isUserMessage) {
            // Only user messages react to a long press; bot messages expose their actions through
            // the toolbar instead.
            containerBuilder.longClickHandler(MessageComponentCopy.onUserMsgLongClick(c)); // Handle long click for user messages
        }

        // Set text color based on if we're in dark mode
        int textColor;
        // The session's dark-mode flag picks the body text color here and is read again for the
        // disclaimer color and the toolbar icon tints.
        ExSession session = ExSession.getInstance(c.getAndroidContext());
        if (session.isScreenDarkMode()) {
            // For dark mode
            textColor = c.getColor(R.color.dark_mode_text_main_color);
        } else {
            // For light mode
            textColor =  c.getColor(R.color.normal_mode_text_main_color);
        }

        // Check if this is a spacer message
        if (message.getSender().equals("spacer")) {
            // A fixed 500dp blank column across the full width leaves room below earlier items, so
            // the scroll below can put a chosen item near the top of the list.
            containerBuilder.child(Column.create(c).heightDip(500).widthPercent(100).build());
            // Scroll to the target position once the layout is done
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // Runs 200ms after layout on the main thread; if the RecyclerView is not
                        // attached or does not use a LinearLayoutManager, no scrolling happens.
                        RecyclerView recyclerView = controller.getRecyclerView();
                        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            // The target is the third item from the end, for example position 7
                            // when the adapter has 10 items.
                            int targetPosition = controller.getRecyclerView().getAdapter().getItemCount() - 3;
                            // The 30dp offset is converted to pixels, for example 90px at a
                            // density of 3.0.
                            int desiredOffset = ExResUtils.dpToPx(c.getAndroidContext(), 30);

                            // Step 1: Scroll with pixel offset for large scrolls
                            layoutManager.scrollToPositionWithOffset(targetPosition, desiredOffset);

                            // Step 2: Fine-tune alignment precisely
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                // The second pass runs 50ms after the jump; findViewByPosition
                                // returns null when the target is not laid out, and then no
                                // correction is made.
                                View targetView = layoutManager.findViewByPosition(targetPosition);
                                if (targetView != null) {
                                    // Worked case: view top 120px, desired 90px, difference 30, so
                                    // smoothScrollBy(0, 30) lifts it to 90px. Differences of 10px
                                    // or less are ignored.
                                    int alignmentDifference = targetView.getTop() - desiredOffset;

                                    // Only adjust if difference is noticeable (avoiding jitters)
                                    if (Math.abs(alignmentDifference) > 10) {
                                        recyclerView.smoothScrollBy(0, alignmentDifference);
                                    }
                                }
                            }, 50); // slight delay for view to settle

                        }
                }, 200); // Initial delay to ensure the layout is complete

        } else if (message.getSender().equals("prompt") || message.getSender().equals("botprompt")) {
            // A prompt with no text of its own is built from its TEXT blocks only; table blocks
            // are left out of this path.
            if(TextUtils.isEmpty(message.getText())){
                SpannableStringBuilder sb = new SpannableStringBuilder();

                for (int i = 0; i < blocks.size(); i++) {
                    NivuBotActivityV10.ContentBlock block = blocks.get(i);
                    if (block.type == NivuBotActivityV10.ContentBlock.Type.TEXT) {
                        sb.append(block.text);
                        try {
                            // A blank line goes between two consecutive text blocks only when the
                            // current one is non-empty. Blocks ["A", "B", table] give "A\n\nB",
                            // while ["", "B"] gives just "B". The i < size - 1 check keeps
                            // blocks.get(i + 1) in range.
                            if (i < blocks.size() - 1 &&
                                    blocks.get(i + 1).type == NivuBotActivityV10.ContentBlock.Type.TEXT &&
                                    !TextUtils.isEmpty(block.text)) {
                                sb.append("\n\n");
                            }
                        }catch (Exception e) {
                        }
                    }
                }
                // Prompt text uses a 35dp bottom margin, larger than the 20dp used for bot text
                // elsewhere.
                containerBuilder.child(Text.create(c)
                        .text(sb)
                        .textSizeDip(15.5f)
                        .lineHeightDip(22f)
                        .marginDip(YogaEdge.LEFT, isUserMessage ? 0 : 10)
                        .marginDip(YogaEdge.TOP,  15)
                        .marginDip(YogaEdge.BOTTOM, 35f)
                        .textColor(textColor).typeface(ExTextFontUtil.getInterTextTypeface(c.getAndroidContext())));
            }else{
                containerBuilder.child(Text.create(c)
                        .text(message.getText())
                        .textSizeDip(15.5f)
                        .lineHeightDip(22f)
                        .marginDip(YogaEdge.LEFT, isUserMessage ? 0 : 10)
                        .marginDip(YogaEdge.TOP, 15)
                        .marginDip(YogaEdge.BOTTOM, 35)
                        .textColor(textColor).typeface(ExTextFontUtil.getInterTextTypeface(c.getAndroidContext())));
            }
        } else {

            // A stopped message is frozen where typing reached: the current currentBlockIndex and
            // charIndex state decide how much shows, and later blocks are not drawn at all.
            if (message.isManuallyStopped()) {
                for (int i = 0; i <= currentBlockIndex && i < blocks.size(); i++) {
                    NivuBotActivityV10.ContentBlock block = blocks.get(i);

                    if (block.type == NivuBotActivityV10.ContentBlock.Type.TEXT) {
                        // Blocks before the current one show in full, and the current one is cut
                        // at charIndex. With charIndex 4 on "Hello world" this shows "Hell".
                        // Math.min keeps the end index within the text when charIndex has passed
                        // its length.
                        CharSequence textToRender = (i < currentBlockIndex) ?
                                block.text :
                                // char index
                                block.text.subSequence(0, Math.min(charIndex, block.text.length()));

                        containerBuilder.child(Text.create(c)
                                .text(textToRender)
                                .textSizeDip(15.5f)
                                .lineHeightDip(22f)
                                .textColor(textColor)
                                .marginDip(YogaEdge.LEFT, isUserMessage ? 0 : 10)
                                .marginDip(YogaEdge.RIGHT, isUserMessage ? 0 : 10)
                                .marginDip(YogaEdge.BOTTOM, isUserMessage ? 0 : 20f)
                        .typeface(ExTextFontUtil.getInterTextTypeface(c.getAndroidContext())));

                    } else if (block.type == NivuBotActivityV10.ContentBlock.Type.TABLE) {
                        // Tables in the stopped state, including the current one, get no
                        // animatedRowCount, unlike the animated path.
                        containerBuilder.child(TableComponentCopy.create(c).activity(activity)
                                .message(message)
                                .tableHtml(block.text.toString())
                                .build());
                    }
                }

                // If this is a bot message, add the bottom tools (copy, like, dislike buttons)
                if ("bot".equals(message.getSender())) {

                    // The toolbar's bottom margin is 30dp, shrinking to 10dp on the last list
                    // item, where the disclaimer follows right below it.
                    int margin =30;
                    if(itemPosition == (messagesLisSize-1)){
                        margin = 10;
                    }
                    containerBuilder.child(makeToolsView(c,like_dislike,margin));
                    if(itemPosition == (messagesLisSize-1)){
                        //add nivu disclaimer msg
                        try {
                            // The disclaimer comes from a JSON string in the session. optString
                            // yields "" when Consent_Msg is absent, and the text is then
                            // link-annotated, parsed as legacy HTML and made clickable. Any
                            // exception on the way silently leaves the disclaimer out while the
                            // rest of the row still renders.
                            String text_data = ExSession.getInstance(c.getAndroidContext()).getString(ExSessionKeys.Nivu_Text_Data);
                            JSONObject txt_data = new JSONObject(text_data);
                            String consent_msg =  txt_data.optString("Consent_Msg");
                            String spanned_text = NivuMarkdownUtils.makeDisclaimerSheetLinks(activity,consent_msg);
                            Spanned spanned = HtmlCompat.fromHtml(spanned_text, HtmlCompat.FROM_HTML_MODE_LEGACY);
                            SpannableStringBuilder sb = new SpannableStringBuilder(spanned);
                            NivuMarkdownUtils.makeLinksClickableDisclaimer(sb,activity);

                            containerBuilder.child(Text.create(c)
                                    .text(sb)
                                    .textSizeDip(12f)
                                    .textColor(!ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? Color.parseColor("#80000000") : Color.WHITE)
                                    .marginDip(YogaEdge.LEFT, isUserMessage ? 0 : 10)
                                    .marginDip(YogaEdge.RIGHT, isUserMessage ? 0 : 10)
                                    .marginDip(YogaEdge.BOTTOM, isUserMessage ? 0 : 20f)
                            .typeface(ExTextFontUtil.getInterTextTypeface(c.getAndroidContext())));
                        }catch (Exception e) {
                        }

                    }

                }
            } else    if (animate && !message.isAnimationComplete()) {
                // Only animate this content if it hasn't been completed yet and is a bot message

                // Check if animation is already complete
                if (!message.isAnimationComplete()) {


                    // Process each content block for animation
                    for (int i = 0; i <= currentBlockIndex && i < blocks.size(); i++) {
                        NivuBotActivityV10.ContentBlock block = blocks.get(i);

                        // Handle different content block types
                        if (block.type == NivuBotActivityV10.ContentBlock.Type.TEXT) {
                            // One animation frame: the index loop stops at currentBlockIndex, so
                            // blocks after it are not yet visible.
                            CharSequence textToRender;
                            boolean shouldAnimate = false;

                            // For blocks before the current one, show their full content
                            if (i < currentBlockIndex) {
                                textToRender = block.text;
                            }
                            // For the current block, show only the characters up to the current index
                            else {
                                // For a 2-character block "Hi": charIndex 0 renders "" and
                                // schedules a step, 1 renders "H", and 2 renders "Hi" with
                                // shouldAnimate false, which leads to the next-block branch.
                                textToRender = block.text.subSequence(0,
                                        Math.min(charIndex, block.text.length()));
                                shouldAnimate = charIndex < block.text.length();

                                // Schedule the next character animation for this block
                                if (shouldAnimate) {
                                    // Check if this is still the active message being animated
                                    if (currentAnimatingMessageId.get().isEmpty()) {
                                        // No message is being animated anymore, so stop here
                                        message.setManuallyStopped(true);
                                        // An empty animating id means no message is marked as
                                        // animating. Setting the complete flag here makes the
                                        // completion check below pass in this same layout pass, so
                                        // the toolbar and disclaimer are added right away.
                                        message.setAnimationComplete(true);
                                    } else {
                                        // Delay between characters for animation
                                        NivuHandlerManager.getInstance().startTask(() -> {
                                            // Verify message is still active before continuing animation
                                            if (!currentAnimatingMessageId.get().equals(message.getMessageId())) {
                                             // Checked 5ms later inside the task: if the shared id
                                             // now names another message, this one freezes.
                                             // refreshUI then forces a relayout that takes the
                                             // manually stopped branch and shows the partial text
                                             // with the toolbar.
                                             message.setManuallyStopped(true);
                                             message.setAnimationComplete(true);
                                             MessageComponentCopy.refreshUI(c,message);
                                             return;
                                            }

                                            // Update character index for next frame
                                            MessageComponentCopy.updateCharIndexSync(c);

                                            // Handle auto-scrolling if enabled
                                            final long SCROLL_THROTTLE_MS = 150; // Throttle scrolling to avoid excessive updates
                                            // The throttle allows at most one 100px scroll per
                                            // 150ms, and it keeps the time on the message so it
                                            // lasts across layout passes. Last scroll at 1000ms
                                            // and now 1120ms gives 120, which is not over 150, so
                                            // no scroll; at 1160ms it scrolls.
                                            long now = System.currentTimeMillis();
                                            long lastCheck = message.getLastScrollTime();

                                            // Only auto-scroll if enabled, user is not manually scrolling, and enough time has passed
                                            if (autoScrollEnabled.get() &&
                                                    !userIsScrolling.get() &&
                                                    (now - lastCheck) > SCROLL_THROTTLE_MS) {

                                                // Scroll RecyclerView gradually to accommodate new content
                                                controller.requestScrollBy(0, 100);
                                                message.setLastScrollTime(now);
                                            }

                                        }, 5);
                                    }
                                }else{
                                    // Dispatch with delay only when moving to next block
                                    // This gives a small pause between blocks
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        // Once a text block is fully shown, a 100ms pause comes
                                        // before nextBlockSync, which moves to the next block and
                                        // resets charIndex and currentTableRow to 0.
                                        MessageComponentCopy.nextBlockSync(c);
                                    }, 100);
                                }
                            }

                            // Create text component for this block with appropriate text
                            containerBuilder.child(Text.create(c)
                                    .text(textToRender)
                                    .textSizeDip(15.5f)
                                    .lineHeightDip(22f)
                                    .textColor(textColor)
                                    .marginDip(YogaEdge.LEFT, isUserMessage ? 0 : 10)
                                    .marginDip(YogaEdge.RIGHT, isUserMessage ? 0 : 10)
                                    .marginDip(YogaEdge.BOTTOM, isUserMessage ? 0 : 20f)
                                    .typeface(ExTextFontUtil.getInterTextTypeface(c.getAndroidContext())));

                        } else if (block.type == NivuBotActivityV10.ContentBlock.Type.TABLE) {
                            // Handle table component
                            if (i == currentBlockIndex) {
                                // For current table block, show rows progressively
                                List<List<String>> tableData = NivuMarkdownUtils.parseHtmlTable(block.text.toString());

                                // Count total rows to animate
                                int totalRows = tableData.size();

                                // Create table with current animation row count (progressive reveal)
                                TableComponentCopy tableComponent = TableComponentCopy.create(c)
                                        .activity(activity)
                                        .message(message)
                                        .tableHtml(block.text.toString())
                                        .animatedRowCount(currentTableRow + 1) // Show animated rows up to the current index
                                        .build();

                                // animatedRowCount is currentTableRow + 1, so the first frame
                                // already shows one row. totalRows comes from parsing the block's
                                // HTML table.
                                containerBuilder.child(tableComponent);
                                try {
                                    // Every table frame asks for a smooth scroll 100ms later by
                                    // the whole vertical scroll range, which carries the list to
                                    // its bottom. A failure anywhere in scheduling or scrolling is
                                    // ignored.
                                    NivuHandlerManager.getInstance().startTask(() -> {
                                        try {
                                            // Smoothly scrolls the list to the bottom
                                            controller.requestSmoothScrollBy(0, controller.getRecyclerView().computeVerticalScrollRange());
                                        } catch (Exception e) {
                                        }
                                    }, 100); // 100ms delay
                                }catch (Exception e){
                                }

                                // Schedule the next row animation
                                if (currentTableRow < totalRows - 1) {


                                    // For a 3-row table, currentTableRow goes 0 → 1 → 2, one step
                                    // per 80ms task, showing 1, 2, then 3 rows. At 2 the condition
                                    // 2 < 2 fails and the next-block branch runs.
                                    NivuHandlerManager.getInstance().startTask(() -> {
                                        // Advance to next row
                                        MessageComponentCopy.updateCurrentTableRowSync(c);
                                        // Handle auto-scrolling if enabled
                                        final long SCROLL_THROTTLE_MS = 150; // Throttle scrolling to avoid excessive updates
                                        long now = System.currentTimeMillis();
                                        long lastCheck = message.getLastScrollTime();

                                        // Only auto-scroll if enabled, user is not manually scrolling, and enough time has passed
                                        if (autoScrollEnabled.get() &&
                                                !userIsScrolling.get () &&
                                                (now - lastCheck) > SCROLL_THROTTLE_MS) {

                                            // Scroll RecyclerView to accommodate new content
                                            try {
                                                // The scroll is guarded because getRecyclerView can
                                                // fail, but lastScrollTime is updated even when the
                                                // scroll throws.
                                                controller.requestScrollBy(0, controller.getRecyclerView().computeVerticalScrollRange());
                                            }catch (Exception e) {
                                            }
                                            message.setLastScrollTime(now);
                                        }

                                    }, 80); // Time between rows
                                } else {
                                    // All rows displayed, move to next block
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        // After the last row is shown, a 150ms pause comes before
                                        // moving on, resetting both per-block counters.
                                        MessageComponentCopy.nextBlockSync(c);
                                    }, 150);
                                }
                            } else {
                                // For previous table blocks, show all rows
                                TableComponentCopy tableComponent = TableComponentCopy.create(c)
                                        .activity(activity)
                                        .message(message)
                                        .tableHtml(block.text.toString())
                                        .build();

                                // Table blocks before the current one are drawn with all rows.
                                containerBuilder.child(tableComponent);
                            }
                        }
                    }

                    // Check if all blocks have been animated
                    if (currentBlockIndex >= blocks.size() || message.isAnimationComplete()) {
                        // Reached when nextBlockSync has moved past the last block
                        // (currentBlockIndex >= size) or when the flag was set earlier in this
                        // pass. Clearing the DynamicValue makes any later read find it empty, so
                        // the check above stops typing.
                        message.setAnimationComplete(true);
                        currentAnimatingMessageId.set("");

                        // If this is a bot message, add the bottom tools (copy, like, dislike buttons)
                        if ("bot".equals(message.getSender())) {


                            // Here the toolbar always gets a 10dp bottom margin, and the
                            // disclaimer follows whatever the item's list position.
                            containerBuilder.child(makeToolsView(c,like_dislike,10));

                            // Reset the scroll throttle
                            message.setLastScrollTime(0);

                            try {
                                String text_data = ExSession.getInstance(c.getAndroidContext()).getString(ExSessionKeys.Nivu_Text_Data);
                                JSONObject txt_data = new JSONObject(text_data);
                                String consent_msg =  txt_data.optString("Consent_Msg");

                                String spanned_text = NivuMarkdownUtils.makeDisclaimerSheetLinks(activity,consent_msg);
                                Spanned spanned = HtmlCompat.fromHtml(spanned_text, HtmlCompat.FROM_HTML_MODE_LEGACY);
                                SpannableStringBuilder sb = new SpannableStringBuilder(spanned);
                                NivuMarkdownUtils.makeLinksClickableDisclaimer(sb,activity);
                                containerBuilder.child(Text.create(c)
                                        .text(sb)
                                        .textSizeDip(12f)
                                        .textColor(!ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? Color.parseColor("#80000000") : Color.WHITE)
                                        .marginDip(YogaEdge.LEFT, isUserMessage ? 0 : 10)
                                        .marginDip(YogaEdge.RIGHT, isUserMessage ? 0 : 10)
                                        .marginDip(YogaEdge.BOTTOM, isUserMessage ? 0 : 20f)
                                .typeface(ExTextFontUtil.getInterTextTypeface(c.getAndroidContext())));


                            }catch (Exception e){

                            }
                            try {
                                // The forced relayout sees the message complete. A message that
                                // finished normally then takes the static branch and is redrawn
                                // whole; one stopped at the empty-id check takes the manually
                                // stopped branch.
                                MessageComponentCopy.refreshUI(c,message);
                            }catch (Exception e){
                            }

                            // Always scroll to the end when the animation completes
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                // Also 200ms later, the list is scrolled by its full range to
                                // reach the bottom, with failures ignored.
                                try {
                                    // Scrolls the list to the bottom
                                    controller.requestScrollBy(0, controller.getRecyclerView().computeVerticalScrollRange());
                                } catch (Exception e) {
                                }
                            }, 200); // 200ms delay



                            if (nivuBotClickListener != null) {
                                // Later layouts skip the animating branch because the message is
                                // now marked complete, so the listener is told from this pass.
                                nivuBotClickListener.onBotResponseAnimationComplete(message);
                            }

                        }
                    }
                }
            } else {
                // No animation - render all content directly
                if("bot".equals(message.getSender())){
                    // A finished bot message is drawn as a single MessageText. Every block's text,
                    // table blocks included, is appended with a newline after it: blocks "A" and
                    // "B" give "A\nB\n".
                    SpannableStringBuilder sb = new SpannableStringBuilder();

                    for (int i = 0; i < blocks.size(); i++) {
                        NivuBotActivityV10.ContentBlock block = blocks.get(i);
                        sb.append(block.text);
                        sb.append("\n");

                    }

                    containerBuilder.child(MessageText.create(c).activity(activity).message(message).blockText("hello").sb(sb)
                            .textColor(textColor)
                            .textSizeDp(15.5f)
                            .typeface(ExTextFontUtil.getInterTextTypeface(c.getAndroidContext()))
                            .marginDip(YogaEdge.LEFT, isUserMessage ? 0 : 10)
                            .marginDip(YogaEdge.RIGHT, isUserMessage ? 0 : 10)
                            .marginDip(YogaEdge.BOTTOM, isUserMessage ? 0 : 20f));
                }

                // Non-bot senders get one Text per TEXT block and a full TableComponentCopy per
                // TABLE block; blocks of any other type produce nothing.
                if(!"bot".equals(message.getSender())) {
                    for (NivuBotActivityV10.ContentBlock block : blocks) {
                        if (block.type == NivuBotActivityV10.ContentBlock.Type.TEXT) {
                            containerBuilder.child(Text.create(c)
                                    .text(block.text)
                                    .textSizeDip(15.5f)
                                    .lineHeightDip(22f)
                                    .textColor(textColor)
                                    .marginDip(YogaEdge.LEFT, isUserMessage ? 0 : 10)
                                    .marginDip(YogaEdge.RIGHT, isUserMessage ? 0 : 10)
                                    .marginDip(YogaEdge.BOTTOM, isUserMessage ? 0 : 20f)
                            .typeface(ExTextFontUtil.getInterTextTypeface(c.getAndroidContext())));
                        } else if (block.type == NivuBotActivityV10.ContentBlock.Type.TABLE) {
                            // Create and add table component
                            TableComponentCopy tableComponent = TableComponentCopy.create(c)
                                    .activity(activity)
                                    .message(message)
                                    .tableHtml(block.text.toString())
                                    .build();

                            containerBuilder.child(tableComponent);
                        }
                    }
                }
// Add bottom tools if it's a bot message
                if("bot".equals(message.getSender())) {

                    // Same margin rule as the stopped path: 30dp normally, 10dp on the last item.
                    int margin =30;
                    if(itemPosition == (messagesLisSize-1)){
                        margin = 10;
                    }
                    containerBuilder.child(makeToolsView(c,like_dislike,margin));
                    if(itemPosition == (messagesLisSize-1)){

                        try {
                            String text_data = ExSession.getInstance(c.getAndroidContext()).getString(ExSessionKeys.Nivu_Text_Data);
                            JSONObject txt_data = new JSONObject(text_data);
                            String consent_msg =  txt_data.optString("Consent_Msg");
                            String spanned_text = NivuMarkdownUtils.makeDisclaimerSheetLinks(activity,consent_msg);
                            Spanned spanned = HtmlCompat.fromHtml(spanned_text, HtmlCompat.FROM_HTML_MODE_LEGACY);
                            SpannableStringBuilder sb = new SpannableStringBuilder(spanned);
                            NivuMarkdownUtils.makeLinksClickableDisclaimer(sb,activity);
                            // The static disclaimer uses 13dp text with 1.2 line spacing, where
                            // the other two disclaimer paths use 12dp.
                            containerBuilder.child(Text.create(c)
                                    .text(sb)
                                    .textSizeDip(13f)
                                    .spacingMultiplier(1.2f)
                                    .textColor(!ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? Color.parseColor("#80000000") : Color.WHITE)
                                    .marginDip(YogaEdge.LEFT, isUserMessage ? 0 : 10)
                                    .marginDip(YogaEdge.RIGHT, isUserMessage ? 0 : 10)
                                    .marginDip(YogaEdge.BOTTOM, isUserMessage ? 0 : 20f)
                            .typeface(ExTextFontUtil.getInterTextTypeface(c.getAndroidContext())));
                        }catch (Exception e){
                        }


                    }

                }


            }

        }


        // Every branch ends here: the built column becomes the bubble's inner content, and the
        // bubble gets the message and the list size.
        return ChatBubbleComponent.create(c)
                .message(message)
                .listSize(messagesLisSize)
                .innerContent(containerBuilder.build())
                .build();
    }


    /**
     * Builds the toolbar row. like_dislike 1 shows the selected like icon, 2 the selected dislike
     * icon, and any other value neither. margin_bottom sets the gap under the row.
     */
    public static Component makeToolsView(ComponentContext c,int like_dislike, float margin_bottom) {

        // AppCompatResources.getDrawable can return null; a null drawable skips its tint below and
        // is passed to its Image as is.
        Drawable copyDrawable = AppCompatResources.getDrawable(c.getAndroidContext(), R.drawable.nivu_msg_copy);
        Drawable moreDrawable = AppCompatResources.getDrawable(c.getAndroidContext(), R.drawable.nivu_msg_threedot);

        Drawable likeDrawable = AppCompatResources.getDrawable(c.getAndroidContext(), R.drawable.nivu_msg_like);
        Drawable likeSelectedDrawable = AppCompatResources.getDrawable(c.getAndroidContext(), R.drawable.nivu_msg_like_selected);
        Drawable dislikeDrawable = AppCompatResources.getDrawable(c.getAndroidContext(), R.drawable.nivu_msg_dislike);
        Drawable dislikeSelectedDrawable = AppCompatResources
                .getDrawable(c.getAndroidContext(), R.drawable.nivu_msg_dislike_selected);

        // SRC_IN keeps each icon's shape and alpha but paints it white in dark mode and black in
        // light mode. Only the copy, more, like and dislike icons are tinted; the selected
        // variants keep their own colors.
        if (copyDrawable != null) {
            ExSession session = ExSession.getInstance(c.getAndroidContext());
            if (session.isScreenDarkMode()) {
                // Dark mode - white icon
                copyDrawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            } else {
                // Light mode - black icon
                copyDrawable.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            }
        }
        if (moreDrawable != null) {
            ExSession session = ExSession.getInstance(c.getAndroidContext());
            if (session.isScreenDarkMode()) {
                // Dark mode - white icon
                moreDrawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            } else {
                // Light mode - black icon
                moreDrawable.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            }
        }
        if (likeDrawable != null) {
            ExSession session = ExSession.getInstance(c.getAndroidContext());
            if (session.isScreenDarkMode()) {
                // Dark mode - white icon
                likeDrawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            } else {
                // Light mode - black icon
                likeDrawable.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            }
        }
        if (dislikeDrawable != null) {
            ExSession session = ExSession.getInstance(c.getAndroidContext());
            if (session.isScreenDarkMode()) {
                // Dark mode - white icon
                dislikeDrawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            } else {
                // Light mode - black icon
                dislikeDrawable.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            }
        }

        // A 40dp full-width row with SPACE_BETWEEN puts the copy/like/dislike group at the left
        // edge and the menu icon at the right.
        return Row.create(c)
                .heightDip(40f)
                .paddingDip(YogaEdge.TOP, 6f).paddingDip(YogaEdge.BOTTOM, 4f)
                .marginDip(YogaEdge.TOP, 0)
                .paddingDip(YogaEdge.LEFT, 10f)
                .paddingDip(YogaEdge.RIGHT, 5f)
                .marginDip(YogaEdge.BOTTOM, margin_bottom)
                .widthPercent(100).justifyContent(YogaJustify.SPACE_BETWEEN)
                .child(
                        Row.create(c)
                                //add icon and spacing between each icon
                                .child(Image.create(c)
                                        .drawable(copyDrawable)
                                        .widthDip(20f)
                                        .heightDip(20f)
                                        .marginDip(YogaEdge.END, 16f)
                                        .clickHandler(MessageComponentCopy.onCopyClick(c)))
                                .child(Image.create(c)
                                        .drawable(like_dislike == 1 ? likeSelectedDrawable : likeDrawable)
                                        .widthDip(20f)
                                        .heightDip(20f)
                                        .marginDip(YogaEdge.END, 16f)
                                        .clickHandler(MessageComponentCopy.onLikeClick(c)))
                                .child(Image.create(c)
                                        .drawable(like_dislike == 2 ? dislikeSelectedDrawable : dislikeDrawable)
                                        .widthDip(20f)
                                        .heightDip(20f)
                                        .marginDip(YogaEdge.END, 16f)
                                        .clickHandler(MessageComponentCopy.onDisLikeClick(c)))

                )
                .child(Image.create(c)
                        .drawable(moreDrawable)
                        .widthDip(18f)
                        .heightDip(18f)
                        .marginDip(YogaEdge.RIGHT,10f)
                        .clickHandler(MessageComponentCopy.onMenuClick(c))
                )
                .build();
    }

    /**
     * Forwards the long press with its view. Returning false tells the view system that the long
     * press was not consumed.
     */
    @OnEvent(LongClickEvent.class)
    public static boolean onUserMsgLongClick(ComponentContext c,
                                      @FromEvent View view,
                                      @Prop NivuBotActivityV10.Message message,
                                      @State int like_dislike,
                                      @Prop  NivuBotClickListener nivuBotClickListener) {
        if (nivuBotClickListener != null) {
            nivuBotClickListener.userMessageLongClick(view,message);
        }
        return false;
    }

    /**
     * Every tap gives vibration and a sound, but state changes only when the message is not
     * already liked. Liking a disliked message switches "2" to "1", and there is no way to clear a
     * like by tapping it again.
     */
    @OnEvent(ClickEvent.class)
    public static void onLikeClick(ComponentContext c,
                            @FromEvent View view,
                            @Prop NivuBotActivityV10.Message message,
                            @State int like_dislike,
                            @Prop NivuBotClickListener nivuBotClickListener) {

        ExWallUtils.setVibrateSort(c.getAndroidContext());
        ExWallUtils.appPlatListenerTune(c.getAndroidContext(), com.lorrenia.resources.R.raw.stairs);

        if (!message.getLike_Dislike().equals("1")) {
            message.setLike_Dislike("1");

            try {
                ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(),
                        ExResUtils.FIREBASE_EVENT_Exp_Nivu_Like_Click);
            }catch (Exception e){

            }




            // refreshUI reloads the like string into like_dislike state so the next layout swaps
            // the icons; the listener is told after the local update.
            MessageComponentCopy.refreshUI(c,message);
            if (nivuBotClickListener != null) {
                nivuBotClickListener.onLikeDisLikeClick(message);

            }
        }
    }

    /**
     * Unlike the initial-state mapping, this parses the stored string directly: "0" gives 0, and a
     * non-numeric string throws NumberFormatException.
     */
    @OnUpdateState
    public static void refreshUI(StateValue<Integer> like_dislike, @Param NivuBotActivityV10.Message msg) {
        like_dislike.set(Integer.valueOf(msg.getLike_Dislike()));
    }

    @OnEvent(ClickEvent.class)
    public static void onDisLikeClick(ComponentContext c,
                               @FromEvent View view,
                               @Prop NivuBotActivityV10.Message message,
                               @Prop NivuBotClickListener nivuBotClickListener) {
        ExWallUtils.setVibrateSort(c.getAndroidContext());
        ExWallUtils.appPlatListenerTune(c.getAndroidContext(), com.lorrenia.resources.R.raw.stairs);

        // Mirrors onLikeClick with "2": no change when already disliked, and a liked message
        // switches to disliked.
        if (!message.getLike_Dislike().equals("2")) {
            message.setLike_Dislike("2");
            try {
                ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(),
                        ExResUtils.FIREBASE_EVENT_Exp_Nivu_Dislike_Click);
            }catch (Exception e){

            }


            MessageComponentCopy.refreshUI(c,message);
            if (nivuBotClickListener != null) {
                nivuBotClickListener.onLikeDisLikeClick(message);
            }
        }

    }

    @OnEvent(ClickEvent.class)
    public static void onMenuClick(ComponentContext c,
                            @FromEvent View view,
                            @Prop NivuBotActivityV10.Message message,
                            @Prop NivuBotClickListener nivuBotClickListener) {
        // The analytics call is isolated so that a logging failure still lets the menu click reach
        // the listener.
        try {
            ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(),
                    ExResUtils.FIREBASE_EVENT_Exp_Nivu_ReportThreeDots_Click);
        }catch (Exception e){

        }
        if (nivuBotClickListener != null) {
            nivuBotClickListener.messageMenuClick(view, message);
        }
    }


    @OnEvent(ClickEvent.class)
    public static void onCopyClick(ComponentContext c,
                            @FromEvent View view,
                            @Prop  Activity activity,
                            @Prop NivuBotActivityV10.Message message) {

        // Builds clipboard text block by block with a newline after each, then shows a toast. Any
        // exception, such as a missing clipboard service, skips both the copy and the toast.
        try {
            ClipboardManager clipboard = (ClipboardManager) c.getAndroidContext().getSystemService(Context.CLIPBOARD_SERVICE);
            SpannableStringBuilder copiedSb = new SpannableStringBuilder();
            for (NivuBotActivityV10.ContentBlock block : message.getContentBlocks()) {
                String blockText=block.text.toString();
                // Strip "[Place ID: ...]" markers
                String pattern = "\\[\\s*Place ID:\\s*([A-Za-z0-9_\\-]+)\\s*\\]";
                Pattern regexPattern = Pattern.compile(pattern);
                Matcher matcher = regexPattern.matcher(blockText);

                // The marker-free, trimmed text x1 is what the table branch converts below.
                String x1 = matcher.replaceAll("").trim(); // Directly clean up text

                if (block.type == NivuBotActivityV10.ContentBlock.Type.TEXT) {
                    copiedSb.append(block.text);
                } else if (block.type == NivuBotActivityV10.ContentBlock.Type.TABLE) {
                    // A table's HTML is turned into plain text, then run through the markdown
                    // converter, so the clipboard gets readable rows instead of tags.
                    CharSequence convertedTable = NivuMarkdownUtils.convertMarkdownToSpannedV1(activity,NivuMarkdownUtils.convertHtmlTableToPlainTextV1(x1),"0"); // Flatten the table to plain text

                    copiedSb.append(convertedTable);
                }

                // Add a newline between blocks
                copiedSb.append("\n");
            }
            ClipData clip = ClipData.newPlainText("text", copiedSb);

            clipboard.setPrimaryClip(clip);
            ExToast.Smsg(c.getAndroidContext(),"copied!");
        }catch (Exception e){
        }

    }

    // Updates the character index during typing animation
    @OnUpdateState
    public static void updateCharIndex(StateValue<Integer> charIndex) {
        // Adds one character per call, and each 5ms task calls it once, so typing advances one
        // character per layout pass.
        charIndex.set(charIndex.get() + 1);
    }

    // Updates the current row being animated in a table
    @OnUpdateState
    public static void updateCurrentTableRow(StateValue<Integer> currentTableRow) {
        // Adds one revealed table row per call; the 80ms task in the table frame is the only
        // caller shown.
        currentTableRow.set(currentTableRow.get() + 1);
    }

    // Advances to the next content block, resetting char and row indexes
    @OnUpdateState
    public static void nextBlock(
            StateValue<Integer> currentBlockIndex,
            StateValue<Integer> charIndex,
            StateValue<Integer> currentTableRow) {
        // Moving to the next block resets both counters, so the new block starts from empty text
        // or from its first row.
        currentBlockIndex.set(currentBlockIndex.get() + 1);
        // Reset indexes for the new block
        charIndex.set(0);
        currentTableRow.set(0);
    }

    // Empty handler for when post becomes visible
    @OnEvent(VisibleEvent.class)
    public static void onWallPostVisible(ComponentContext c,@Prop  Activity activity,
                                                      @Prop NivuBotActivityV10.Message message) {

    }

}
