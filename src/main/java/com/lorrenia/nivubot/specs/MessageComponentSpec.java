/*
 * Builds the Litho layout for one chat list row, which can be a bottom spacer, a prompt line or a
 * user or bot message, and wraps it in ChatBubbleComponent. A bot reply can be typed out by a loop
 * driven by state: each layout draws text up to currentBlockIndex and currentCharIndex, or table
 * rows up to currentTableRowIndex, then schedules one state update, and that update runs the
 * layout again. The Message prop is shared mutable state: its animation, stop, like and
 * empty-space fields are written here and read by later layouts. The shared DynamicValue
 * activeTypingMessageId lets only the message it names keep typing. Bot messages end with a tools
 * row and a disclaimer, and the click handlers update the message and notify the
 * NivuBotClickListener props.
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

@SuppressWarnings("ALL")
@LayoutSpec
public abstract class MessageComponentSpec {

    /**
     * Seeds the typing cursor at the first block, first character and first table row, and maps
     * the stored like value to state: "1" gives 1 (liked), "2" gives 2 (disliked), and any other
     * string gives 0. getLike_Dislike must not return null, because equals is called on its
     * result.
     */
    @OnCreateInitialState
    public static void onCreateInitialState(ComponentContext c,
                                            @Prop NivuBotActivityV10.Message message,
                                            StateValue<Integer> likeDislike,
                                            StateValue<Integer> currentBlockIndex,
                                            StateValue<Integer> currentCharIndex,
                                            StateValue<Integer> currentTableRowIndex) {
        // All three cursor values start at zero, so a freshly mounted message that is still
        // animating begins typing from the first character of the first block.
        currentBlockIndex.set(0);
        currentCharIndex.set(0);
        currentTableRowIndex.set(0);
        likeDislike.set(0);
        // Any other value, such as an empty string, leaves likeDislike at 0, so neither like nor
        // dislike is drawn as selected.
        String value=message.getLike_Dislike();
        if(value.equals("1")){
            likeDislike.set(1);
        }else if(value.equals("2")){
            likeDislike.set(2);
        }

    }

    /**
     * Runs when the row leaves the screen. Once typing is finished, it drops any extra empty space
     * the message still holds and re-lays the row out.
     */
    @OnEvent(InvisibleEvent.class)
    public static void onWallPostInVisible(ComponentContext c,
                                    @Prop Activity activity,
                                    @Prop NivuBotActivityV10.Message message) {

        // A message that is still typing keeps its empty space, so the layout does not shift under
        // the running animation.
        if(!message.isAnimationComplete()){
            return;
         }
        // refreshUI is called only when the value actually changes from nonzero to 0, so scrolling
        // a finished row in and out does not trigger repeated state updates.
        if(message.getEmptySpacePx()==0){
            //do nothing already 0 reduced
        }else{
            message.setEmptySpacePx(0);
            MessageComponent.refreshUI(c,message);
        }


    }

    /**
     * Picks one of five paths: a spacer, a prompt, a manually stopped message (frozen at the
     * cursor), a fully shown message (no animation or already complete), or the typing animation.
     * Each path fills mainColumn, and the result is always wrapped in ChatBubbleComponent.
     */
    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext c,
                                           @Prop Activity activity,
                                           @Prop NivuBotActivityV10.Message message,
                                           @Prop int listSize,
                                           @Prop int itemPosition,
                                           @Prop(optional = true) boolean animate,
                                           @Prop(optional = true) DynamicValue<String> activeTypingMessageId,
                                           @Prop(optional = true) DynamicValue<Boolean> autoScrollEnabled,
                                           @Prop(optional = true) DynamicValue<Boolean> isUserScrolling,
                                           @Prop(optional = true) DynamicValue<Integer> remainingScreensValue,
                                           @Prop RecyclerCollectionEventsController eventsController,
                                           @Prop NivuBotClickListener nivuBotClickListener,
                                           @Prop(optional = true) EventHandler<Object> make_an_ImageClick,
                                           @State int toggleFlag,
                                           @State int likeDislike,
                                           @State int currentBlockIndex,
                                           @State int currentCharIndex,
                                           @State int currentTableRowIndex) {


        // Force default font scale to 1.0f
        Configuration config = new Configuration(c.getAndroidContext().getResources().getConfiguration());
        config.fontScale = 1.0f;
        Context forcedContext = c.getAndroidContext().createConfigurationContext(config);

        ComponentContext c_f=new ComponentContext(activity);

        AtomicInteger emptySpacePx=new AtomicInteger(message.getEmptySpacePx());
        // toggleFlag is set only by refreshUI after a like or dislike tap, so a nonzero value
        // overrides the initial state. For example, an initial 0 followed by a like tap gives
        // toggleFlag 1, and the like icon is drawn selected.
        likeDislike = toggleFlag != 0 ? toggleFlag : likeDislike;

        // Sender strings decide the path below: "user", "spacer", "prompt" and "bot" are compared
        // literally, so any other value falls through to the message paths without a tools row.
        boolean isUser = message.getSender().equals("user");
        List<NivuBotActivityV10.ContentBlock> blocks = message.getContentBlocks();

        // The invisible handler is attached to every row type, so onWallPostInVisible can release
        // empty space whenever any row scrolls off screen.
        Column.Builder mainColumn = Column.create(c)
                .invisibleHandler(MessageComponent.onWallPostInVisible(c))
                ;

        // Sets the spacer flag on the message at position 0 the first time it is laid out. Later
        // layouts see the flag already set and leave it unchanged.
        if(itemPosition==0 && !message.isSpacerAdded()) {
            message.setSpacerAdded(true);
        }else if(message.isSpacerAdded()){

        }
        // Long-press is wired only for user messages. Bot messages instead get their actions
        // through the tools row.
        if(isUser){
            mainColumn.longClickHandler(MessageComponent.onUserMsgLongClick(c));
        }
        // The text colour is chosen once per layout from the session's dark-mode flag, so a theme
        // change takes effect on the next layout.
        int defaultTextColor = c.getColor(
                     ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode()
                             ? R.color.dark_mode_text_main_color
                             : R.color.normal_mode_text_main_color);


        // The spacer is a 500dp blank area that lets the last real message be scrolled up near the
        // top of the screen, even when there is little content below it.
        if(message.getSender().equals("spacer")) {
            // Fixed-height empty area at the end of the list
            mainColumn.child(Column.create(c)
                    .heightDip(500)
                    .widthPercent(100)
                    .build());

            // The 200 ms delay gives the RecyclerView time to lay out the new items before
            // scrolling. The target is itemCount minus 3, for example index 7 when the list holds
            // 10 items.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                RecyclerView recyclerView = eventsController.getRecyclerView();
                if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    // Third item from the end of the list
                    int targetIndex = eventsController.getRecyclerView().getAdapter().getItemCount() - 3;

                    // Scroll the target position to 30dp below the top
                    final int START_OFFSET = ExResUtils.dpToPx(c.getAndroidContext(), 30);
                    // scrollToPositionWithOffset places the target item's top at START_OFFSET
                    // pixels below the list's top edge, in one jump without animation.
                    layoutManager.scrollToPositionWithOffset(targetIndex, START_OFFSET);

                    // After 50 ms the target view is measured to check where it actually landed.
                    // If the view is not attached yet, findViewByPosition returns null and no
                    // correction is made.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        View view = layoutManager.findViewByPosition(targetIndex);
                        if (view != null) {
                            // Check exact position
                            int top = view.getTop();
                            // We want 'top' to equal START_OFFSET (30dp)
                            int difference = top - START_OFFSET; 
                            
                            // If correction needed
                            if (Math.abs(difference) > 10) { // Allow small margin of error
                                // The difference is in pixels. For example, if top is 120 and
                                // START_OFFSET is 90 (30dp at 3x density), the difference is 30,
                                // so the list smooth-scrolls up by 30 pixels and the item settles
                                // at the offset.
                                recyclerView.smoothScrollBy(0, difference);
                            }
                        }
                    }, 50);
                }
            }, 200);
        }else if(message.getSender().equals("prompt")) {
            // A prompt is drawn as plain text with fixed top and bottom margins and is never
            // animated. The isUser check here only matters if a prompt were also flagged as a user
            // message.
            mainColumn.child(
                    Text.create(c)
                            .text(message.getText())
                            .textSizeDip(15.5f)
                            .lineHeightDip(22)
                            .marginDip(YogaEdge.LEFT, isUser ? 0:10)
                            .marginDip(YogaEdge.TOP, 15)
                            .marginDip(YogaEdge.BOTTOM, 35)
                            .textColor(defaultTextColor)
                            .typeface(ExTextFontUtil.getInterTextTypeface(c.getAndroidContext())
                            )
            );
        }else if(message.isManuallyStopped()){
            // A stopped message is frozen where typing ended: every block before currentBlockIndex
            // is drawn in full, and the current block is drawn up to currentCharIndex. The bound i
            // < blocks.size() keeps the loop in range when the cursor has run past the end.
            for (int i = 0; i <= currentBlockIndex && i < blocks.size(); i++) {
                NivuBotActivityV10.ContentBlock block = blocks.get(i);
                if (block.type == NivuBotActivityV10.ContentBlock.Type.TEXT) {
                    // Example: with blocks "Hi" and "World!", currentBlockIndex 1 and
                    // currentCharIndex 4, the first block shows "Hi" and the second shows "Worl".
                    // Math.min keeps subSequence inside the text.
                    CharSequence text = (i < currentBlockIndex)
                            ? block.text
                            : block.text.subSequence(0, Math.min(currentCharIndex, block.text.length()));
                    mainColumn.child(
                            Text.create(c)
                                    .text(text)
                                    .textSizeDip(15.5f)
                                    .lineHeightDip(22)
                                    .textColor(defaultTextColor)
                                    .marginDip(YogaEdge.LEFT, isUser ? 0 : 10)
                                    .marginDip(YogaEdge.RIGHT, isUser ? 0 : 10)
                                    .marginDip(YogaEdge.BOTTOM, isUser ? 0 : 20)
                                    .typeface(ExTextFontUtil.getInterTextTypeface(c.getAndroidContext()))
                    );

                } else if (block.type == NivuBotActivityV10.ContentBlock.Type.TABLE) {
                    // In the frozen path, tables are passed without animatedRowCount, so
                    // TableComponent gets only the HTML and its default row handling.
                    String tableHtml = block.text.toString();
                    mainColumn.child(
                            TableComponent.create(c)
                                    .activity(activity)
                                    .message(message)

                                    .tableHtml(tableHtml)
                                    .build()
                    );

                }

            }


            // Only bot messages get the tools row. Its bottom margin is 10dp on the last list item
            // and 30dp on any other item.
            if ("bot".equals(message.getSender())) {
                int listlasttPos = listSize - 1;
                mainColumn.child(makeToolsView(c, likeDislike, (itemPosition == listlasttPos) ? 10 : 30));
                if (itemPosition == listlasttPos) {
                    try {
                        String consentHtml;
                        // The disclaimer HTML is read from the "Consent_Msg" key of a JSON string
                        // kept in the session. If that string is not valid JSON, the constructor
                        // throws and the catch below skips the disclaimer without any message.
                        JSONObject textDataJsonObj = new JSONObject(ExSession.getInstance(c.getAndroidContext()).getString(ExSessionKeys.Nivu_Text_Data));
                        consentHtml = textDataJsonObj.optString("Consent_Msg");
                        // makeDisclaimerSheetLinks receives the raw consent HTML before HtmlCompat
                        // parses it, so its changes are made to the markup, not to the spans.
                        Spanned disclaimerSpanned = HtmlCompat.fromHtml(NivuMarkdownUtils.makeDisclaimerSheetLinks(activity, consentHtml), HtmlCompat.FROM_HTML_MODE_LEGACY);
                        SpannableStringBuilder disclaimerBuilder = new SpannableStringBuilder(disclaimerSpanned);
                        // Spans are attached to a mutable copy, because the Spanned returned by
                        // HtmlCompat is not edited in place.
                        NivuMarkdownUtils.makeLinksClickable(disclaimerBuilder, activity);
                        mainColumn.child(
                                Text.create(c)
                                        .text(disclaimerBuilder)
                                        .textSizeDip(12f)
                                        .textColor(ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? Color.WHITE : Color.parseColor("#80000000"))
                                        .marginDip(YogaEdge.LEFT, isUser ? 0 : 10)
                                        .marginDip(YogaEdge.RIGHT, isUser ? 0 : 10)
                                        .marginDip(YogaEdge.BOTTOM, isUser ? 0 : 20)
                                        .typeface(ExTextFontUtil.getInterTextTypeface(c.getAndroidContext()))
                        );
                    }catch(Exception ec){
                    }
                }
            }

        } else if (!animate || message.isAnimationComplete()) {
            // This path draws every block in full, with no cursor. It serves rows created without
            // animate and messages whose typing has already finished.
            for (NivuBotActivityV10.ContentBlock block : blocks) {
                if (block.type == NivuBotActivityV10.ContentBlock.Type.TEXT) {
                    mainColumn.child(
                            Text.create(c)
                                    .text(block.text)
                                    .textSizeDip(15.5f)
                                    .lineHeightDip(22)
                                    .textColor(defaultTextColor)
                                    .marginDip(YogaEdge.LEFT, isUser ? 0 : 10)
                                    .marginDip(YogaEdge.RIGHT, isUser ? 0 : 10)
                                    .marginDip(YogaEdge.BOTTOM, isUser ? 0 : 20)
                                    .typeface(ExTextFontUtil.getInterTextTypeface(c.getAndroidContext()))
                    );

                } else if (block.type == NivuBotActivityV10.ContentBlock.Type.TABLE) {
                    String tableHtml = block.text.toString();
                    mainColumn.child(
                            TableComponent.create(c)
                                    .activity(activity)
                                    .message(message)
                                    .tableHtml(tableHtml)
                                    .build()
                    );

                }

            }
            // The same tools row and disclaimer rules as the frozen path apply here, but this
            // disclaimer is drawn at 13dip with 1.2 line spacing instead of 12dip.
            if ("bot".equals(message.getSender())) {
                int listlastPos = listSize - 1;
                mainColumn.child(makeToolsView(c, likeDislike, (itemPosition == listlastPos) ? 10 : 30));
                if (itemPosition == listlastPos) {
                    try {
                        String consentHtml;
                        JSONObject textDataJsonObj = new JSONObject(ExSession.getInstance(c.getAndroidContext()).getString(ExSessionKeys.Nivu_Text_Data));
                        consentHtml = textDataJsonObj.optString("Consent_Msg");
                        Spanned disclaimerSpanned = HtmlCompat.fromHtml(NivuMarkdownUtils.makeDisclaimerSheetLinks(activity, consentHtml), HtmlCompat.FROM_HTML_MODE_LEGACY);
                        SpannableStringBuilder disclaimerBuilder = new SpannableStringBuilder(disclaimerSpanned);
                        NivuMarkdownUtils.makeLinksClickable(disclaimerBuilder, activity);
                        mainColumn.child(
                                Text.create(c)
                                        .text(disclaimerBuilder)
                                        .textSizeDip(13f)
                                        .spacingMultiplier(1.2f)
                                        .textColor(ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? Color.WHITE : Color.parseColor("#80000000"))
                                        .marginDip(YogaEdge.LEFT, isUser ? 0 : 10)
                                        .marginDip(YogaEdge.RIGHT, isUser ? 0 : 10)
                                        .marginDip(YogaEdge.BOTTOM, isUser ? 0 : 20)
                                        .typeface(ExTextFontUtil.getInterTextTypeface(c.getAndroidContext()))
                        );
                    } catch (Exception e) {
                    }
                }
            }


        } else {
            // Each pass of the animation draws up to the cursor and schedules exactly one next
            // step: either a character increment, a row increment or a move to the next block.
            // That step's state update causes the next pass.
            if (!message.isAnimationComplete()) {


                // Example: blocks TEXT "Hello" and TABLE of 3 rows, with the cursor at block 0 and
                // char 2. This draws "He" and schedules the increment. When char reaches 5, the
                // move-to-next-block branch posts nextBlockSync after 100 ms, which sets the block
                // to 1 and resets char and row to 0.
                for (int i = 0; i <= currentBlockIndex && i < blocks.size(); i++) {
                    NivuBotActivityV10.ContentBlock block = blocks.get(i);
                    if (block.type == NivuBotActivityV10.ContentBlock.Type.TEXT) {
                        CharSequence text = (i < currentBlockIndex)
                                ? block.text
                                : block.text.subSequence(0, Math.min(currentCharIndex, block.text.length()));

                        // Only the block under the cursor schedules work. Blocks before it are
                        // drawn in full with no callback, and if the current text is already
                        // complete, the branch below posts nextBlockSync instead.
                        if (i == currentBlockIndex && currentCharIndex < block.text.length()) {
                            // Animate this character
                            if (!activeTypingMessageId.get().isEmpty()) {



                                // An empty activeTypingMessageId at layout time means no message
                                // owns typing, so the else branch below ends this message at once
                                // instead of scheduling a step.
                                NivuHandlerManager.getInstance().startTask(()->{
                                    // The id is read again when the task runs, not at layout time.
                                    // If another message has taken over typing in between, this
                                    // one is frozen as stopped and complete, and is re-laid out
                                    // through the frozen path.
                                    if(!activeTypingMessageId.get().equals(message.getMessageId())){
                                        // Another message is typing now: stop here and show as is
                                        message.setManuallyStopped(true);
                                        message.setAnimationComplete(true);
                                        MessageComponent.refreshUI(c,message);
                                        return;
                                    }

                                        // updateCharIndexSync is the synchronous updater for
                                        // updateCharIndex. It raises currentCharIndex by 1, and
                                        // the layout that follows schedules the next character.
                                        MessageComponent.updateCharIndexSync(c);
                                                // currentCharIndex is the value this layout was
                                                // built with, so the scroll fires at indexes 0, 10,
                                                // 20 and so on. It scrolls by 100 only when
                                                // auto-scroll is on and the user is not dragging the
                                                // list.
                                                if (currentCharIndex % 10 == 0) {
                                                    if(autoScrollEnabled.get()){
                                                        if(!isUserScrolling.get()){
                                                            eventsController.requestScrollBy(0, 100);
                                                        }else{
                                                            //do nothing user is manually scrolling
                                                        }
                                                    }else {

                                                    }
                                                }

                                },5);


                            }else{

                                // Both flags are set without a refresh. The same layout then
                                // reaches the completion check below, because isAnimationComplete
                                // is now true, and appends the tools row and disclaimer.
                                message.setManuallyStopped(true);
                                message.setAnimationComplete(true);
                            }
                        } else if (i == currentBlockIndex) {
                            // Move to next block
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    () -> MessageComponent.nextBlockSync(c), 100);
                        }

                        mainColumn.child(
                                Text.create(c)
                                        .text(text)
                                        .textSizeDip(15.5f)
                                        .lineHeightDip(22)
                                        .textColor(defaultTextColor)
                                        .marginDip(YogaEdge.LEFT, isUser ? 0 : 10)
                                        .marginDip(YogaEdge.RIGHT, isUser ? 0 : 10)
                                        .marginDip(YogaEdge.BOTTOM, isUser ? 0 : 20)
                                        .typeface(ExTextFontUtil.getInterTextTypeface(c.getAndroidContext()))
                        );
                    } else if (block.type == NivuBotActivityV10.ContentBlock.Type.TABLE) {
                        // A table is animated row by row only while it is the current block.
                        // Tables before the cursor are drawn in full by the else branch.
                        if (i == currentBlockIndex) {
                            // The HTML is parsed here only to count rows and decide when the table
                            // is finished. TableComponent parses the same HTML itself to draw it.
                            List<List<String>> rows = NivuMarkdownUtils.parseHtmlTable(block.text.toString());
                            // animatedRowCount is the cursor plus 1, so the first pass of a 3-row
                            // table shows 1 row, then 2, then 3.
                            mainColumn.child(
                                    TableComponent.create(c)
                                            .activity(activity)
                                            .message(message)
                                            .tableHtml(block.text.toString())
                                            .animatedRowCount(currentTableRowIndex + 1)
                                            .build()
                            );

                            // For 3 rows, increments are scheduled while the row cursor is 0 or 1.
                            // When it reaches 2, the last row is visible and nextBlockSync is
                            // posted after 150 ms.
                            if (currentTableRowIndex < rows.size() - 1) {
                                NivuHandlerManager.getInstance().startTask(()->{
                                    MessageComponent.updateCurrentTableRowSync(c);
                                    // currentCharIndex stays 0 while a table is animating, because
                                    // nextBlock reset it and only text blocks advance it. So each
                                    // row step reaches the auto-scroll checks.
                                    if (currentCharIndex % 10 == 0) {
                                        if(autoScrollEnabled.get()){
                                            if(!isUserScrolling.get()){
                                                try {
                                                    // computeVerticalScrollRange is the full content
                                                    // height, so scrolling by it carries the list to its
                                                    // bottom. The try catches a missing RecyclerView.
                                                    int range = eventsController.getRecyclerView().computeVerticalScrollRange();
                                                    eventsController.requestScrollBy(0, range);
                                                } catch (Exception e) {

                                                }
                                            }else{
                                                //do nothing user is manually scrolling
                                            }
                                        }else {

                                        }
                                    }
                                },80);



                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(
                                        () -> MessageComponent.nextBlockSync(c), 150);
                            }
                        } else {
                            // Tables before the cursor are drawn without animatedRowCount, like
                            // finished messages.
                            mainColumn.child(
                                    TableComponent.create(c)
                                            .activity(activity)
                                            .message(message)
                                            .tableHtml(block.text.toString())
                                            .build()
                            );
                        }
                    }

                }

                // The completion check catches both a cursor past the last block and a message
                // already marked complete. With an empty block list, the cursor 0 is already at or
                // past size 0, so the message finishes on its first pass.
                if (currentBlockIndex >= blocks.size() || message.isAnimationComplete()) {
                    // Animation finished
                    message.setAnimationComplete(true);
                    // Clearing the shared id releases typing. Any message that later reads it as
                    // empty takes the stop path instead of typing.
                    activeTypingMessageId.set("");

                    // Completion extras are added only for bot messages. The tools row here always
                    // uses a 10dp bottom margin, whatever the item's position.
                    if ("bot".equals(message.getSender())){
                        mainColumn.child(makeToolsView(c, likeDislike, 10));
                        try {
                            String consentHtml;
                            JSONObject textDataJsonObj = new JSONObject(ExSession.getInstance(c.getAndroidContext()).getString(ExSessionKeys.Nivu_Text_Data));
                            consentHtml = textDataJsonObj.optString("Consent_Msg");
                            Spanned disclaimerSpanned = HtmlCompat.fromHtml(NivuMarkdownUtils.makeDisclaimerSheetLinks(activity, consentHtml), HtmlCompat.FROM_HTML_MODE_LEGACY);
                            SpannableStringBuilder disclaimerBuilder = new SpannableStringBuilder(disclaimerSpanned);
                            NivuMarkdownUtils.makeLinksClickable(disclaimerBuilder, activity);
                            mainColumn.child(
                                    Text.create(c)
                                            .text(disclaimerBuilder)
                                            .textSizeDip(12f)
                                            .textColor(ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? Color.WHITE : Color.parseColor("#80000000"))
                                            .marginDip(YogaEdge.LEFT, isUser ? 0 : 10)
                                            .marginDip(YogaEdge.RIGHT, isUser ? 0 : 10)
                                            .marginDip(YogaEdge.BOTTOM, isUser ? 0 : 20)
                                            .typeface(ExTextFontUtil.getInterTextTypeface(c.getAndroidContext()))
                            );
                        }catch(Exception e){
                        }

                        // Scroll to the bottom once the response is fully shown
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            try {
                                // The 200 ms delay lets the row with its new tools and disclaimer
                                // be measured before scrolling by the full range to reach the end.
                                int range = eventsController.getRecyclerView().computeVerticalScrollRange();
                                eventsController.requestScrollBy(0, range);
                            } catch (Exception e) {

                            }
                        }, 200);
                        // The listener is told about completion from inside layout. A later layout
                        // of the same message goes through the finished path, not this one.
                        if(nivuBotClickListener!=null){
                            nivuBotClickListener.onBotResponseAnimationComplete(message);
                        }
                    }

                }

            }
        }

        // Every path returns the column inside ChatBubbleComponent, which also receives the
        // message and list size.
        return ChatBubbleComponent.create(c).
                message(message).
                listSize(listSize).
                innerContent(mainColumn.build()).
                build();
    }

    /**
     * Builds the 40dp action bar: copy, like and dislike grouped at the left, and the menu dots at
     * the right, pushed apart by SPACE_BETWEEN. likeDislike picks the selected like icon (1), the
     * selected dislike icon (2) or both outline icons (0). marginBottomTopDip becomes the bar's
     * bottom margin.
     */
    public static Component makeToolsView(ComponentContext c,
                                   int likeDislike, float marginBottomTopDip){



        // Drawables are loaded on every call, and each may be null if the resource cannot be
        // loaded. The null checks below guard the tinting, and Image receives whatever was loaded.
        Drawable tickDrawable = AppCompatResources.getDrawable(c.getAndroidContext(), R.drawable.nivu_msg_copy);

        Drawable threedotDrawable = AppCompatResources.getDrawable(c.getAndroidContext(), R.drawable.nivu_msg_threedot);

        //like and Dislike
        Drawable drawable_likeOrg=AppCompatResources.getDrawable(c.getAndroidContext(), R.drawable.nivu_msg_like);
        Drawable drawable_likeSelected=AppCompatResources.getDrawable(c.getAndroidContext(), R.drawable.nivu_msg_like_selected);

        Drawable drawable_dislikeOrg=AppCompatResources.getDrawable(c.getAndroidContext(), R.drawable.nivu_msg_dislike);
        Drawable drawable_dislikeSelected=AppCompatResources.getDrawable(c.getAndroidContext(), R.drawable.nivu_msg_dislike_selected);


        // SRC_IN keeps each icon's shape and replaces its colour: white in dark mode, black
        // otherwise. Only the unselected icons and the copy and menu icons are tinted, so the
        // selected like and dislike icons keep their own colours.
        if (tickDrawable != null) {
            if(ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode()) {
                tickDrawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            }else{
                tickDrawable.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            }
        }
        if (threedotDrawable != null) {
            if(ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode()) {
                threedotDrawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            }else{
                threedotDrawable.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            }
        }



        if (drawable_likeOrg != null) {
            if(ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode()) {
                drawable_likeOrg.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            }else{
                drawable_likeOrg.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            }
        }if (drawable_dislikeOrg != null) {
            if(ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode()) {
                drawable_dislikeOrg.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            }else{
                drawable_dislikeOrg.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            }
        }

        // Vertical padding of 6 and 4 inside the 40dp height leaves room for the 20dp icons, and
        // the left padding of 10 lines the icons up with the 10dp text margin of bot messages.
        return Row.create(c)
                .heightDip(40)
                .paddingDip(YogaEdge.TOP, 6f)
                .paddingDip(YogaEdge.BOTTOM, 4f)
                .marginDip(YogaEdge.TOP, 0)
                .paddingDip(YogaEdge.LEFT, 10f)
                .paddingDip(YogaEdge.RIGHT, 5f)
                .marginDip(YogaEdge.BOTTOM, marginBottomTopDip)

                .widthPercent(100)
                .justifyContent(YogaJustify.SPACE_BETWEEN)

                .child(
                        // Copy, like and dislike (left)
                        Row.create(c)

                                .child(
                                        Image.create(c)
                                                .drawable(tickDrawable)
                                                .widthDip(20)
                                                .heightDip(20)
                                                .marginDip(YogaEdge.END, 16)
                                                .clickHandler(MessageComponent.onCopyClick(c))
                                )
                                .child(
                                        Image.create(c)
                                                .drawable(likeDislike==1? drawable_likeSelected: drawable_likeOrg)
                                                .widthDip(20)
                                                .heightDip(20)
                                                .marginDip(YogaEdge.END, 16)
                                                .clickHandler(MessageComponent.onLikeClick(c))
                                )
                                .child(
                                        Image.create(c)
                                                .drawable(likeDislike==2? drawable_dislikeSelected: drawable_dislikeOrg)
                                                .widthDip(20)
                                                .heightDip(20)
                                                .marginDip(YogaEdge.END, 16)
                                                .clickHandler(MessageComponent.onDisLikeClick(c))
                                )
                )
                .child(
                        // 3-dots (right)
                        Image.create(c)
                                .drawable(threedotDrawable)
                                .widthDip(18)
                                .heightDip(18)
                                .marginDip(YogaEdge.RIGHT, 10)
                                .clickHandler(MessageComponent.onMenuClick(c))
                )
                .build();

    }

    /**
     * Forwards a long press on a user message to the listener along with the pressed view, so the
     * listener can anchor a popup to it.
     */
    @OnEvent(LongClickEvent.class)
    public static boolean onUserMsgLongClick(
            ComponentContext c,
            @FromEvent View view,
            @Prop NivuBotActivityV10.Message message,
            @State int toggleFlag,
            @Prop NivuBotClickListener nivuBotClickListenerInfo
    ){
        if(nivuBotClickListenerInfo!=null){
            nivuBotClickListenerInfo.userMessageLongClick(view, message);
        }
        // Returning false reports the long click as not consumed.
        return false;
    }
    /**
     * Sets the message to liked. It gives haptic and sound feedback on every tap, but logs,
     * refreshes and notifies only when the value actually changes. Tapping like again does not
     * clear it.
     */
    @OnEvent(ClickEvent.class)
    public static void onLikeClick(
            ComponentContext c,
            @FromEvent View view,
            @Prop NivuBotActivityV10.Message message,
            @State int toggleFlag,
            @Prop NivuBotClickListener nivuBotClickListenerInfo
    ){
        // Feedback runs before the state check, so even a repeated tap on an already-liked message
        // vibrates and plays the sound.
        ExWallUtils.setVibrateSort(c.getAndroidContext());
        ExWallUtils.appPlatListenerTune(c.getAndroidContext(),com.lorrenia.resources.R.raw.stairs);


        String value=message.getLike_Dislike();
        if(value.equals("1")){
            //do nothing already on state
        }else{
            // The message is written before refreshUI, because refreshUI reads the new value back
            // from the message to set toggleFlag.
            message.setLike_Dislike("1");
            try {
                ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(),ExResUtils.FIREBASE_EVENT_Exp_Nivu_Like_Click);
            }catch (Exception e){}

            // Example: the value "2" becomes "1", refreshUI sets toggleFlag to 1, and the next
            // layout draws the selected like icon and the outline dislike icon.
            MessageComponent.refreshUI(c,message);
            if(nivuBotClickListenerInfo!=null){
                nivuBotClickListenerInfo.onLikeDisLikeClick(message);
            }

        }




    }
    /**
     * Copies the message's like value into toggleFlag, which onCreateLayout prefers over the
     * initial likeDislike. getLike_Dislike must hold an integer string here, or Integer.valueOf
     * throws NumberFormatException.
     */
    @OnUpdateState
    public static void refreshUI(StateValue<Integer> toggleFlag, @Param NivuBotActivityV10.Message msg) {
        toggleFlag.set(Integer.valueOf(msg.getLike_Dislike()));
    }
    /**
     * Mirrors onLikeClick with the value "2": feedback on every tap, and the update, analytics
     * event, refresh and listener call only when the value changes.
     */
    @OnEvent(ClickEvent.class)
    public static void onDisLikeClick(
            ComponentContext c,
            @FromEvent View view,
            @Prop NivuBotActivityV10.Message message,
            @Prop NivuBotClickListener nivuBotClickListenerInfo
    ){
        ExWallUtils.setVibrateSort(c.getAndroidContext());
        ExWallUtils.appPlatListenerTune(c.getAndroidContext(),com.lorrenia.resources.R.raw.stairs);


        String value=message.getLike_Dislike();
        if(value.equals("2")){
            //do nothing already on state
        }else{
            message.setLike_Dislike("2");
            try {
                ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(),ExResUtils.FIREBASE_EVENT_Exp_Nivu_Dislike_Click);
            }catch (Exception e){}

            MessageComponent.refreshUI(c,message);
            if(nivuBotClickListenerInfo!=null){
                nivuBotClickListenerInfo.onLikeDisLikeClick(message);
            }
        }

    }
    /**
     * Logs the three-dots tap as an analytics event and passes the tapped view and message to the
     * listener, which decides what menu to show. A logging failure is swallowed so the listener
     * call still happens.
     */
    @OnEvent(ClickEvent.class)
    public static void onMenuClick( ComponentContext c, @FromEvent View view,
                             @Prop NivuBotActivityV10.Message message,
                             @Prop NivuBotClickListener nivuBotClickListener){

        try {
            ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(), ExResUtils.FIREBASE_EVENT_Exp_Nivu_ReportThreeDots_Click);
        }catch (Exception e){}

        if(nivuBotClickListener!=null){
            nivuBotClickListener.messageMenuClick(view,message);
        }
    }
    /**
     * Copies the message as plain text: each block in order, with place-ID markers removed, tables
     * converted to text, and a newline after every block. Any failure, such as a missing clipboard
     * service, is swallowed and no toast is shown.
     */
    @OnEvent(ClickEvent.class)
    public static void onCopyClick(ComponentContext c,
                            @FromEvent View view,
                            @Prop Activity someActivity,
                            @Prop NivuBotActivityV10.Message message) {

        try {
           ClipboardManager clipboard=(ClipboardManager)c.getAndroidContext().getSystemService(Context.CLIPBOARD_SERVICE);
           StringBuilder copiedText=new StringBuilder();


           // Example: the text "See [Place ID: ab_12] now" becomes "See  now" with two spaces.
           // trim only removes whitespace at the ends of the block, not around the removed marker.
           for(NivuBotActivityV10.ContentBlock block:message.getContentBlocks()){
               String withRemoved = block.text.toString();
               // Strip "[Place ID: ...]" markers before copying
               Pattern pattern = Pattern.compile("\\[\\s*Place ID:\\s*([A-Za-z0-9_\\-]+)\\s*\\]");

               Matcher matcher = pattern.matcher(withRemoved);
               withRemoved = matcher.replaceAll("").trim();

               if(block.type== NivuBotActivityV10.ContentBlock.Type.TEXT){
                   copiedText.append(withRemoved);
               }else if(block.type== NivuBotActivityV10.ContentBlock.Type.TABLE){
                   // The markers are stripped from the raw HTML before table conversion, so
                   // markers inside cells are gone before the table is turned into plain text.
                   String tableText=NivuMarkdownUtils.convertHtmlTableToPlainTextV1(withRemoved);
                   copiedText.append(tableText);
               }
               // Every block, including the last one, gets a trailing newline, so the copied text
               // always ends with "\n" when the message has any blocks.
               copiedText.append("\n");
           }

           ClipData clip=ClipData.newPlainText("text", copiedText.toString());
           clipboard.setPrimaryClip(clip);
           // The toast is shown only after setPrimaryClip returns, so it confirms a completed
           // copy.
           ExToast.Smsg(c.getAndroidContext(),"copied!");
        }catch (Exception e){
        }

    }
    /**
     * Advances the typing cursor by one character. The cursor is never clamped here, and the
     * layout stops scheduling increments once it reaches the length of the current text.
     */
    @OnUpdateState
    public static void updateCharIndex(StateValue<Integer> currentCharIndex) {
        currentCharIndex.set(currentCharIndex.get() + 1);
    }
    /**
     * Advances the visible row count of the current table by one. The layout schedules this only
     * while rows remain.
     */
    @OnUpdateState
    public static void updateCurrentTableRow(StateValue<Integer> currentTableRowIndex) {
        currentTableRowIndex.set(currentTableRowIndex.get()+1);
    }

    /**
     * Moves the cursor to the next block and resets the character and row cursors to 0. For
     * example, block 1 with char 7 and row 0 becomes block 2 with char 0 and row 0, so the next
     * block starts from its beginning.
     */
    @OnUpdateState
    public static void nextBlock(
            StateValue<Integer> currentBlockIndex,
            StateValue<Integer> currentCharIndex,
            StateValue<Integer> currentTableRowIndex) {

        currentBlockIndex.set(currentBlockIndex.get() + 1);
        currentCharIndex.set(0);
        currentTableRowIndex.set(0);
    }

    /**
     * Receives VisibleEvent with the same props as the invisible handler, and its body changes
     * nothing. onCreateLayout attaches only an invisible handler to the row.
     */
    @OnEvent(VisibleEvent.class)
    public static void onWallPostVisible(ComponentContext c,
                                  @Prop Activity activity,
                                  @Prop NivuBotActivityV10.Message message) {

    }


}
