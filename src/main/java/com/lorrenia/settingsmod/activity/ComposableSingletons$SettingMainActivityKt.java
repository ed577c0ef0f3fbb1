/*
 * Keeps two prebuilt composable lambdas that fill a TextButton's row with a "Log Out" label, so
 * each use shares one lambda object. Both are created once through composableLambdaInstance when
 * the class loads and are held in public static fields. Their bodies are identical: red,
 * start-aligned, 16 sp normal-weight text in the OpenSans family from AppFontUtil.
 */
package com.lorrenia.settingsmod.activity;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.TextUnitKt;

import com.lorrenia.composemod.utils.AppFontUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$SettingMainActivityKt {
    /**
     * The lambdas are static, so this shared instance holds no state of its own; getLambda_1 is
     * its only method.
     */
    @NotNull
    public static final ComposableSingletons$SettingMainActivityKt INSTANCE = new ComposableSingletons$SettingMainActivityKt();

    // Red "Log Out" label used as text button content
    @NotNull
    public static Function3<RowScope, Composer, Integer, Unit> lambda_1 = (Function3<RowScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-1503839676, false, new Function3<RowScope, Composer, Integer, Unit>() {
        // Bridges the generic Function3 call by unboxing the Integer flags and returning Unit, so
        // Compose can invoke the lambda through the interface.
        @Override
        public Unit invoke(RowScope rowScope, Composer composer, Integer num) {
            invoke(rowScope, composer, num.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull RowScope $this$TextButton, Composer $composer, int $changed) {
            Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
            // The text is drawn unless the masked change flags equal 16 and the composer reports
            // it may skip. In that case skipToGroupEnd passes over this group instead.
            if (($changed & 81) != 16 || !$composer.getSkipping()) {
                // Tracing runs only while a trace is active, and each traceEventStart is paired
                // with a traceEventEnd. The key matches the one given to composableLambdaInstance.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1503839676, $changed, -1, "com.lorrenia.settingsmod.activity.ComposableSingletons$SettingMainActivityKt.lambda-1.<anonymous> (SettingMainActivity.kt:157)");
                }
                // Colour and alignment are passed directly to Text, while the size, weight and
                // font family travel in a new TextStyle.
                TextKt.Text__4IGK_g("Log Out", null, Color.Companion.getRed_0d7_KjU(), 0L, null, null, null, 0L, null, TextAlign.box_impl(TextAlign.Companion.getStart_e0LSkKk()), 0L, 0, false, 0, 0, null, new TextStyle(0L, TextUnitKt.getSp(16), FontWeight.Companion.getNormal(), null, null, AppFontUtil.Companion.getOpenSansFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null), $composer, 390, 0, 65018);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                $composer.skipToGroupEnd();
            }
        }
    });
    /**
     * Identical to lambda_1 in text, colour and style, but registered under its own key.
     */
    @NotNull
    public static Function3<RowScope, Composer, Integer, Unit> lambda_2 = (Function3<RowScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(1826045864, false, new Function3<RowScope, Composer, Integer, Unit>() {
        @Override
        public Unit invoke(RowScope rowScope, Composer composer, Integer num) {
            invoke(rowScope, composer, num.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull RowScope $this$TextButton, Composer $composer, int $changed) {
            Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
            if (($changed & 81) != 16 || !$composer.getSkipping()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1826045864, $changed, -1, "com.lorrenia.settingsmod.activity.ComposableSingletons$SettingMainActivityKt.lambda-2.<anonymous> (SettingMainActivity.kt:250)");
                }
                TextKt.Text__4IGK_g("Log Out", null, Color.Companion.getRed_0d7_KjU(), 0L, null, null, null, 0L, null, TextAlign.box_impl(TextAlign.Companion.getStart_e0LSkKk()), 0L, 0, false, 0, 0, null, new TextStyle(0L, TextUnitKt.getSp(16), FontWeight.Companion.getNormal(), null, null, AppFontUtil.Companion.getOpenSansFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null), $composer, 390, 0, 65018);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                $composer.skipToGroupEnd();
            }
        }
    });

    /**
     * Only lambda_1 has an accessor; lambda_2 is read from its public static field.
     */
    @NotNull
    public final Function3<RowScope, Composer, Integer, Unit> getLambda_1$settings_module_release() {
        return lambda_1;
    }
}
