/*
 * Builds one user row for the message info list: a 35dip hexagon avatar, then the user's name and
 * the message duration side by side, in a row wrapped in a column. The generated MsgInfoElement
 * calls createInitialState once to fill its state container. It then calls onCreateLayout with
 * those state values and its activity and model props. The name and avatar path come from the
 * activity only when it is an ExMsgInfoActivity, and text colours follow the session's dark-mode
 * flag.
 */
package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.lorrenia.messagemod.activity.ExMsgInfoActivity;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;

@LayoutSpec
public abstract class MsgInfoElementSpec {
    /**
     * Only isMore, isSpreadMore and isRefresh get values here. isBucket, isPostHide and
     * isPostFellowStatus are left unset, and the generated createInitialState copies only non-null
     * values, so those three stay null in the container.
     */
    @OnCreateInitialState
    public static void createInitialState(ComponentContext mComponentContext,
                                          StateValue<Integer> isBucket,
                                          StateValue<Integer> isMore,
                                          StateValue<Integer> isSpreadMore,
                                          StateValue<Integer> isPostHide,
                                          StateValue<Integer> isRefresh,
                                          @Prop MessageModel model,
                                          StateValue<String> isPostFellowStatus) {
        isMore.set(1);
        isSpreadMore.set(1);
        isRefresh.set(0);
    }

    /**
     * Runs on each layout pass, and the typefaces and the session's dark-mode flag are read again
     * each time, so a mode switch is picked up on the next layout.
     */
    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext mComponentContext,
                                           @State Integer isBucket,
                                           @State String isPostFellowStatus,
                                           @State Integer isMore,
                                           @State Integer isSpreadMore,
                                           @State Integer isPostHide,
                                           @State Integer isRefresh,
                                           @Prop MessageModel model,
                                           @Prop Activity activity) {
        ExTextFontUtil.getTextTypeface(mComponentContext.getAndroidContext());
        // Kept in a local because the duration text below ends on this typeface.
        Typeface textNormalBoldTypeface = ExTextFontUtil.getRobotoRegularTextTypeface(mComponentContext.getAndroidContext());

        final Column.Builder mainColumn = Column.create(mComponentContext);

        // alignSelf FLEX_START overrides the row's CENTER alignment for the avatar only, so it
        // sits at the top while the texts stay centred. The avatar is fixed at 35 by 35 dip on
        // both the hexagon view and its column. Any activity other than ExMsgInfoActivity gets an
        // empty media path.
        final Row.Builder tempRow = Row.create(mComponentContext)
                .alignItems(YogaAlign.CENTER)
                .child(
                        ((Column.Builder) Column.create(mComponentContext)
                                .child(ExMessageHexaView.create(mComponentContext)
                                        .mediaPath(
                                                activity instanceof ExMsgInfoActivity ? ((ExMsgInfoActivity) activity).conversation_user_profile_ic : ""
                                        )
                                        .model(model)
                                        .widthDip(35)
                                        .heightDip(35)
                                        .hexType(Integer.valueOf(2))
                                        .activity(activity).build())
                                .widthDip(35)
                                .heightDip(35)
                        ).alignSelf(YogaAlign.FLEX_START)
                );

        // Only an ExMsgInfoActivity can supply a name. The model's user name wins unless
        // TextUtils.isEmpty reports it null or empty, and then conversation_names is used. For
        // example, a model name of "" shows the conversation name, while any other activity leaves
        // the text empty.
        String userName = "";
        try {
            if (activity instanceof ExMsgInfoActivity) {
                userName = TextUtils.isEmpty(model.get_user_name()) ? ((ExMsgInfoActivity) activity).conversation_names : model.get_user_name();
            }
        } catch (Exception e) {
            // the name stays empty when it can't be read
        }

        // Name and duration split the row 75 to 25 percent. The name is cut to one line and is
        // white in dark mode, black otherwise.
        tempRow.child(
                Text.create(mComponentContext)
                        .text(userName)
                        .maxLines(1)
                        .paddingDip(YogaEdge.LEFT, 5)
                        .paddingDip(YogaEdge.RIGHT, 5)
                        .widthPercent(75)
                        .textColor(ExSession.getInstance(mComponentContext.getAndroidContext()).isScreenDarkMode() ? Color.parseColor("#FFFFFF") : Color.parseColor("#000000"))
                        .typeface(ExTextFontUtil.getRobotoMediumTextTypeface(activity))
                        .textSizeDip(16f)
                        .marginDip(YogaEdge.BOTTOM, 1)
                        .marginDip(YogaEdge.HORIZONTAL, 2)
                        .build()
        );

        // typeface is set three times on this builder, and the last call, textNormalBoldTypeface,
        // is the one that takes effect. The grey shade switches on the same dark-mode flag as the
        // name.
        tempRow.child(
                Text.create(mComponentContext)
                        .text(model.get_user_message_duration())
                        .textSizeDip(12f)
                        .typeface(textNormalBoldTypeface)
                        .widthPercent(25)
                        .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                        .paddingDip(YogaEdge.LEFT, 5)
                        .verticalGravity(VerticalGravity.TOP)
                        .marginDip(YogaEdge.BOTTOM, 3)
                        .marginDip(YogaEdge.TOP, 1)
                        .marginDip(YogaEdge.HORIZONTAL, 2)
                        .typeface(textNormalBoldTypeface)
                        .textColor(ExSession.getInstance(mComponentContext.getAndroidContext()).isScreenDarkMode() ? Color.parseColor("#B6B6B7") : Color.parseColor("#666666"))
                        .build()
        );

        // The single row goes inside the column, so the returned component is a Column.
        mainColumn.child(tempRow);

        return mainColumn.build();
    }
}
