package com.lorrenia.messagemod.specs;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;

import java.util.BitSet;

@Generated
public final class MsgProgressCircularLayout extends SpecGeneratedComponent {
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    String cardBGColor;

    private MsgProgressCircularLayout() {
        super("MsgProgressCircularLayout");
    }

    @Override
    public Component onCreateLayout(ComponentContext context) {
        return MsgProgressCircularLayoutSpec.onCreateLayout(context, cardBGColor);
    }

    public static MsgProgressCircularLayout.Builder create(ComponentContext context) {
        return create(context, 0, 0);
    }

    public static MsgProgressCircularLayout.Builder create(ComponentContext context, int defStyleAttr,
            int defStyleRes) {
        MsgProgressCircularLayout layout = new MsgProgressCircularLayout();
        return new MsgProgressCircularLayout.Builder(context, defStyleAttr, defStyleRes, layout);
    }

    @Generated
    public static final class Builder extends Component.Builder<MsgProgressCircularLayout.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"cardBGColor"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        MsgProgressCircularLayout mMsgProgressCircularLayout;
        ComponentContext mContext;

        private Builder(ComponentContext mContext, int defStyleAttr, int defStyleRes,
                MsgProgressCircularLayout mMsgProgressCircularLayout) {
            super(mContext, defStyleAttr, defStyleRes, mMsgProgressCircularLayout);
            REQUIRED_PROPS_COUNT = 1;
            mRequired = new BitSet(1);
            this.mMsgProgressCircularLayout = mMsgProgressCircularLayout;
            this.mContext = mContext;
            mRequired.clear();
        }

        @Override
        public void setComponent(Component component) {
            mMsgProgressCircularLayout = (MsgProgressCircularLayout) component;
        }

        @PropSetter(required = true, value = "cardBGColor")
        @RequiredProp("cardBGColor")
        public MsgProgressCircularLayout.Builder cardBGColor(String cardBGColor) {
            mMsgProgressCircularLayout.cardBGColor = cardBGColor;
            mRequired.set(0);
            return this;
        }

        @Override
        public MsgProgressCircularLayout build() {
            Component.Builder.checkArgs(1, mRequired, REQUIRED_PROPS_NAMES);
            return mMsgProgressCircularLayout;
        }

        @Override
        public MsgProgressCircularLayout.Builder getThis() {
            return this;
        }
    }
}
