package com.facebook.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import com.facebook.litho.Column;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;
import com.facebook.litho.Row;
import com.facebook.litho.widget.SolidColor;
import com.facebook.litho.widget.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Litho lays out on the host JVM through the Java YogaNative (stubs/): stacking, padding, margin, flex grow, text measure. */
@RunWith(RobolectricTestRunner.class)
public class YogaNativeLayoutTest {
  @Test
  public void lithoTreeIsLaidOutAndMounted() {
    ComponentContext c = new ComponentContext(RuntimeEnvironment.getApplication());
    LithoView view = LithoView.create(c,
        Column.create(c).paddingPx(YogaEdge.ALL, 10)
            .child(SolidColor.create(c).color(Color.RED).heightPx(40).viewTag("top"))
            .child(Row.create(c).heightPx(30).viewTag("row")
                .child(SolidColor.create(c).color(Color.BLUE).widthPx(50).viewTag("fixed"))
                .child(SolidColor.create(c).color(Color.GREEN).flexGrow(1).marginPx(YogaEdge.LEFT, 5).viewTag("grow")))
            .child(Text.create(c).text("Hello").textSizePx(20).viewTag("text"))
            .build());
    view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

    assertBounds(view.findViewWithTag("top"), 10, 10, 290, 50);
    assertBounds(view.findViewWithTag("row"), 10, 50, 290, 80);
    assertBounds(view.findViewWithTag("fixed"), 0, 0, 50, 30);
    assertBounds(view.findViewWithTag("grow"), 55, 0, 280, 30);
    View text = view.findViewWithTag("text");
    assertEquals(80, text.getTop());
    assertTrue(text.getHeight() > 0);
    assertEquals(text.getBottom() + 10, view.getMeasuredHeight());
  }

  private static void assertBounds(View v, int left, int top, int right, int bottom) {
    assertEquals(left + "," + top + "," + right + "," + bottom,
        v.getLeft() + "," + v.getTop() + "," + v.getRight() + "," + v.getBottom());
  }
}
