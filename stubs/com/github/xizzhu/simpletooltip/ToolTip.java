// Stand-in for xizzhu's SimpleToolTip (not served): what a tool tip says and how it looks.
package com.github.xizzhu.simpletooltip;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;

public class ToolTip {
  final CharSequence text;
  final int textColor, textGravity, backgroundColor;
  final float textSize, cornerRadius;
  final Typeface typeface;
  final int[] padding;

  private ToolTip(Builder b) {
    text = b.text;
    textColor = b.textColor;
    textGravity = b.textGravity;
    backgroundColor = b.backgroundColor;
    textSize = b.textSize;
    cornerRadius = b.cornerRadius;
    typeface = b.typeface;
    padding = b.padding;
  }

  public static class Builder {
    private CharSequence text;
    private int textColor = Color.WHITE, textGravity = Gravity.START, backgroundColor = Color.BLACK;
    private float textSize = 13f, cornerRadius;
    private Typeface typeface = Typeface.DEFAULT;
    private int[] padding = {0, 0, 0, 0};

    public Builder withText(CharSequence text) { this.text = text; return this; }
    public Builder withTextColor(int color) { textColor = color; return this; }
    /** In pixels. */
    public Builder withTextSize(float size) { textSize = size; return this; }
    public Builder withTextGravity(int gravity) { textGravity = gravity; return this; }
    public Builder withTypeface(Typeface typeface) { this.typeface = typeface; return this; }
    public Builder withBackgroundColor(int color) { backgroundColor = color; return this; }
    public Builder withCornerRadius(float radius) { cornerRadius = radius; return this; }
    public Builder withPadding(int left, int top, int right, int bottom) { padding = new int[] {left, top, right, bottom}; return this; }

    public ToolTip build() {
      return new ToolTip(this);
    }
  }
}
