/*
 * Wraps HexagonProfileViewBSpec as a Litho view component: the Builder collects the two required
 * props, activity and mediaPath, and build checks that both were set before returning the same
 * instance it has been filling. Each lifecycle override forwards to the matching static spec
 * method. Prepare runs the spec's onPrepare and keeps its result in bitmapOutput, which onMount
 * then passes back to the spec along with mediaPath. bitmapOutput is the only state carried
 * between stages: copyInterStageImpl moves it over from a previous component, and makeShallowCopy
 * clears it.
 */
package com.lorrenia.wallmod.specs.suggested;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLayout;
import com.facebook.litho.Output;
import com.facebook.litho.Size;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;

import java.util.BitSet;

public final class HexagonProfileViewB extends Component {

    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    public Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    public String mediaPath;
    /**
     * Filled by onPrepare and read by onMount; it is not a prop, so isEquivalentTo ignores it.
     */
    public Bitmap bitmapOutput;


    /**
     * Private, so instances come only through create, which hands a fresh one to the Builder.
     */
    private HexagonProfileViewB() {
        super("HexagonProfileViewB");
    }

    @Override
    public boolean isEquivalentTo(Component other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        HexagonProfileViewB hexagonProfileViewB = (HexagonProfileViewB) other;
        // Components that share an id count as equivalent here without any prop comparison.
        if (getId() == hexagonProfileViewB.getId()) {
            return true;
        }


        // Null-safe comparison: two nulls match, a null against a value does not, and otherwise
        // equals decides; mediaPath below follows the same pattern.
        if (activity == null ? hexagonProfileViewB.activity != null : !activity.equals(hexagonProfileViewB.activity)) {
            return false;
        }
        if (mediaPath == null ? hexagonProfileViewB.mediaPath != null : !mediaPath.equals(hexagonProfileViewB.mediaPath)) {
            return false;
        }


        return true;
    }

    @Override
    public void copyInterStageImpl(Component lastComponent) {
        // The cast assumes lastComponent is a HexagonProfileViewB; any other type throws
        // ClassCastException.
        HexagonProfileViewB lastHexagonProfileViewB = (HexagonProfileViewB) lastComponent;

        // Carries the prepared output over from the previous component so that onMount still
        // receives it.
        bitmapOutput=lastHexagonProfileViewB.bitmapOutput;

    }

    @Override
    public HexagonProfileViewB makeShallowCopy() {
        HexagonProfileViewB component = (HexagonProfileViewB) super.makeShallowCopy();

        /*
         * Inter-stage outputs are not carried over to the copy.
         */
        component.bitmapOutput = null;

        return component;
    }

    @Override
    public void onPrepare(ComponentContext context) {
        // A fresh Output is made for each call; the value left in it after the spec returns
        // becomes bitmapOutput for onMount.
        Output<Bitmap> output = new Output<Bitmap>();
        HexagonProfileViewBSpec.onPrepare(context,output,mediaPath,activity);
        bitmapOutput = output.get();


    }

    @Override
    public Object onCreateMountContent(Context c) {
        // The activity prop fills the spec's injected Activity parameter, whose inflater builds
        // the view.
        return HexagonProfileViewBSpec.onCreateMountContent(c, activity);
    }


    @Override
    public void onMeasure(ComponentContext c, ComponentLayout layout, int widthSpec, int heightSpec, Size size) {
        HexagonProfileViewBSpec.onMeasure(c, layout, widthSpec, heightSpec, size);
    }

    /**
     * The mounted content is cast to View, which matches the VIEW mount type and the View created
     * in onCreateMountContent.
     */
    @Override
    public void onMount(ComponentContext c, Object convertView) {
        HexagonProfileViewBSpec.onMount(c, (View) convertView, mediaPath, bitmapOutput);
    }


    @Override
    public MountType getMountType() {
        return MountType.VIEW;
    }




    public static Builder create(ComponentContext context) {
        // Both style arguments default to 0.
        return create(context, 0, 0);
    }

    public static Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
        final Builder builder = new Builder();

        // The new component is the one that build later returns; the setters write props straight
        // into it.
        builder.init(context, defStyleAttr, defStyleRes, new HexagonProfileViewB());

        return builder;
    }


    /**
     * canMeasure lets the spec's onMeasure size this component; this value and the two below
     * mirror poolSize and canPreallocate on the spec's MountSpec annotation.
     */
    @Override
    public boolean canMeasure() {
        return true;
    }


    @Override
    public boolean canPreallocate() {
        return true;
    }


    @Override
    public int poolSize() {
        return 3;
    }


    public static final class Builder extends Component.Builder<Builder> {
        public HexagonProfileViewB mHexagonProfileViewB;
        public ComponentContext mContext;

        /**
         * Each name's index matches a bit in mRequired, 0 for activity and 1 for mediaPath, so
         * checkArgs can report which props are missing.
         */
        private final String[] REQUIRED_PROPS_NAMES = new String[] {
                "activity",
                "mediaPath"
        };
        private final int REQUIRED_PROPS_COUNT = 2;
        private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);

        private void init(ComponentContext context, int defStyleAttr, int defStyleRes, HexagonProfileViewB hexagonProfileViewBRef) {
            super.init(context, defStyleAttr, defStyleRes, hexagonProfileViewBRef);
            mHexagonProfileViewB = hexagonProfileViewBRef;
            mContext = context;
            // Clears all bits so that the builder starts with no required prop marked as set.
            mRequired.clear();
        }

        @Override
        public void setComponent(Component component) {
            mHexagonProfileViewB = (HexagonProfileViewB) component;
        }

        @RequiredProp("activity")
        public Builder activity(Activity activity) {
           mHexagonProfileViewB.activity = activity;
            // Bit 0 marks activity as set; the index must match its position in
            // REQUIRED_PROPS_NAMES.
            mRequired.set(0);
            return this;
        }

        @RequiredProp("mediaPath")
        public Builder mediaPath(String mediaPath) {
           mHexagonProfileViewB.mediaPath = mediaPath;
            // Bit 1 marks mediaPath as set.
            mRequired.set(1);
            return this;
        }


        @Override
        public HexagonProfileViewB build() {
            // Fails the build when either bit is unset; for example, calling only activity(...)
            // leaves bit 1 clear, and mediaPath is reported as missing.
            checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
            // No copy is made; the builder's own instance is returned.
            HexagonProfileViewB component = mHexagonProfileViewB;
            return component;
        }

        @Override
        public Builder getThis() {
            return this;
        }
    }


}
