/*
 * Robolectric tests for the previous-travelogue intro screen, driven through Compose semantics
 * rather than views. One test reads the shown texts, clicks Later through ComposeSemantics and
 * expects the activity to finish. The other grants the media-image and media-location permissions,
 * taps Continue and expects the scan screen's "Trip Finder" text. The private tap and find helpers
 * walk from the window's views into the semantics tree of any RootForTest view, find the node
 * whose text matches exactly, and invoke the nearest OnClick action directly.
 */
package com.lorrenia.previoustravelogue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.lorrenia.settingsmod.ComposeSemantics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kotlin.jvm.functions.Function0;

/** Previous travelogue: the intro over the map, Later closes it, Continue (photos allowed) starts the scan. */
@RunWith(RobolectricTestRunner.class)
public class PreviousTravelogueTest {

    @Before
    public void letComposeAskForFrames() {
    }

    @Test
    public void introShowsAndLaterCloses() {
        PreviousTravelogueActivity activity = Robolectric.buildActivity(PreviousTravelogueActivity.class).setup().get();
        ComposeSemantics.INSTANCE.idle();
        List<String> texts = ComposeSemantics.INSTANCE.texts(activity.getWindow().getDecorView());
        // The list of texts is the failure message, so a failed run shows everything the screen
        // exposed.
        assertTrue(texts.toString(), texts.contains("Adding Previous Travels"));
        ComposeSemantics.INSTANCE.click(activity.getWindow().getDecorView(), "Later");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void continueWithPhotoAccessOpensTheScan() {
        PreviousTravelogueActivity activity = Robolectric.buildActivity(PreviousTravelogueActivity.class).setup().get();
        // The permissions are granted before Continue is tapped, so they are already in place when
        // the tap is handled.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION);
        ComposeSemantics.INSTANCE.idle();
        // tap is used here instead of ComposeSemantics.click because tap does not idle the looper
        // afterwards.
        tap(activity.getWindow().getDecorView(), "Continue");
        // The scan screen's progress spinner animates without end: idle for a bounded time, never "until idle".
        ComposeSemantics.INSTANCE.idle();
        List<String> texts = ComposeSemantics.INSTANCE.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Trip Finder"));
    }

    /** Taps the clickable node holding the text, without idling afterwards. */
    @SuppressWarnings("unchecked")
    private static void tap(View view, String text) {
        SemanticsNode node = find(view, text);
        // The matched node usually holds only the text, so the loop climbs parents until it
        // reaches the first one that carries an OnClick action.
        while (SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()) == null) {
            node = node.getParent();
        }
        AccessibilityAction<Function0<Boolean>> click = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
        // Calls the click lambda directly, as an accessibility click would, rather than sending
        // touch events.
        click.getAction().invoke();
    }

    private static SemanticsNode find(View view, String text) {
        // A Compose root is searched through its unmerged semantics tree, where each text sits on
        // its own node and is not folded into its parent.
        if (view instanceof RootForTest) {
            return find(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
        }
        // The search is depth first over child views, and the first match wins; the loop never
        // runs for a view that is not a ViewGroup, so a leaf with no match returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SemanticsNode found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static SemanticsNode find(SemanticsNode node, String text) {
        // The Text property is a list of AnnotatedString. Matching uses equals on the whole
        // string, so "Continue" does not match "Continue later"; the node itself is checked before
        // its children.
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        for (int i = 0; texts != null && i < texts.size(); i++) {
            if (texts.get(i).getText().equals(text)) {
                return node;
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
