package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;

import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;

/**
 * The head of a new chat: the other user's picture, name, place and how they are related.
 */
@LayoutSpec
public class ExMessageUserProfileViewSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop MessageModel model, @Prop Activity activity) {
        Typeface typeface = ExTextFontUtil.getRobotoRegularTextTypeface(activity);
        Column.Builder column = Column.create(c).alignItems(YogaAlign.CENTER).justifyContent(YogaJustify.CENTER)
                .child(ExMessageHexaView.create(c).mediaPath(model.get_user_pic_path()).model(model).hexType(2)
                        .activity(activity).widthDip(90).heightDip(90))
                .child(Text.create(c).text(model.get_user_name()).typeface(typeface).textSizeDip(18)
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(activity, "#41464D"))
                        .textAlignment(Layout.Alignment.ALIGN_CENTER).marginDip(YogaEdge.TOP, 10));
        if (!TextUtils.isEmpty(model.get_user_city_country())) {
            column.child(Text.create(c).text(model.get_user_city_country()).typeface(typeface).textSizeDip(13)
                    .textColor(0xFF797980).marginDip(YogaEdge.TOP, 4));
        }
        if (!TextUtils.isEmpty(model.get_user_follow_status())) {
            column.child(Text.create(c).text(model.get_user_follow_status()).typeface(typeface).textSizeDip(13)
                    .textColor(0xFF797980).marginDip(YogaEdge.TOP, 4));
        }
        return column.build();
    }
}
