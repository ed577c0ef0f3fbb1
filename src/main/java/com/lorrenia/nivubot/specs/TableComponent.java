package com.lorrenia.nivubot.specs;

import android.app.Activity;

import com.lorrenia.nivubot.NivuBotActivityV10;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.annotations.State;

import java.util.BitSet;

@Generated
public final class TableComponent extends SpecGeneratedComponent {
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 3)
    @Prop(optional = true, resType = ResType.NONE)
    int animatedRowCount;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    NivuBotActivityV10.Message message;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    String tableHtml;

    private TableComponent() {
        super("TableComponent");
    }

    private TableComponentStateContainer getStateContainerImpl(ComponentContext componentContext) {
        return (TableComponentStateContainer) componentContext.getScopedComponentInfo().getStateContainer();
    }

    @Override
    public TableComponentStateContainer createStateContainer() {
        return new TableComponentStateContainer();
    }

    @Override
    public void createInitialState(ComponentContext componentContext, StateContainer stateContainer) {
        TableComponentStateContainer tableComponentStateContainer = (TableComponentStateContainer) stateContainer;
        StateValue<Integer> stateValue = new StateValue<>();
        StateValue<Long> stateValue2 = new StateValue<>();
        TableComponentSpec.onCreateInitialState(componentContext, stateValue, stateValue2, this.activity, this.message, this.tableHtml);
        tableComponentStateContainer.maxCols = stateValue.get();
        tableComponentStateContainer.uniqueTimeStamp = stateValue2.get();
    }

    @Override
    public Component onCreateLayout(ComponentContext componentContext) {
        TableComponentStateContainer stateContainerImpl = getStateContainerImpl(componentContext);
        return TableComponentSpec.onCreateLayout(componentContext, this.tableHtml, this.message, stateContainerImpl.maxCols, stateContainerImpl.uniqueTimeStamp, this.activity, this.animatedRowCount);
    }

    public static Builder create(ComponentContext componentContext) {
        return create(componentContext, 0, 0);
    }

    public static Builder create(ComponentContext componentContext, int i, int i2) {
        TableComponent tableComponent = new TableComponent();
        Builder builder = new Builder(componentContext, i, i2, tableComponent);
        return builder;
    }

    @Override
    public boolean hasState() {
        return true;
    }

    @Generated
    public static class TableComponentStateContainer extends StateContainer {
        @com.facebook.litho.annotations.Comparable(type = 13)
        @com.facebook.litho.annotations.State
        Integer maxCols;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @com.facebook.litho.annotations.State
        Long uniqueTimeStamp;

        @Override
        public void applyStateUpdate(StateUpdate stateUpdate) {
            Object[] objArr = stateUpdate.params;
        }
    }

    @Generated
    public static final class Builder extends com.facebook.litho.Component.Builder<Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "message", "tableHtml"};
        private final int REQUIRED_PROPS_COUNT = 3;
        private final BitSet mRequired = new BitSet(this.REQUIRED_PROPS_COUNT);
        TableComponent mTableComponent;
        ComponentContext mContext;

        private Builder(ComponentContext componentContext, int i, int i2, TableComponent tableComponent) {
            super(componentContext, i, i2, tableComponent);
            this.mTableComponent = tableComponent;
            this.mContext = componentContext;
            this.mRequired.clear();
        }

        @Override
        public void setComponent(Component component) {
            this.mTableComponent = (TableComponent) component;
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public Builder activity(Activity activity) {
            this.mTableComponent.activity = activity;
            this.mRequired.set(0);
            return this;
        }

        @PropSetter(required = false, value = "animatedRowCount")
        public Builder animatedRowCount(int i) {
            this.mTableComponent.animatedRowCount = i;
            return this;
        }

        @PropSetter(required = true, value = "message")
        @RequiredProp("message")
        public Builder message(NivuBotActivityV10.Message message) {
            this.mTableComponent.message = message;
            this.mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "tableHtml")
        @RequiredProp("tableHtml")
        public Builder tableHtml(String str) {
            this.mTableComponent.tableHtml = str;
            this.mRequired.set(2);
            return this;
        }

        @Override
        public Builder getThis() {
            return this;
        }

        @Override
        public TableComponent build() {
            com.facebook.litho.Component.Builder.checkArgs(this.REQUIRED_PROPS_COUNT, this.mRequired, this.REQUIRED_PROPS_NAMES);
            return this.mTableComponent;
        }
    }
}
