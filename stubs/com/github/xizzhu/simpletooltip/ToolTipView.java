// Stand-in for xizzhu's SimpleToolTip (not served): shows a ToolTip in a popup under its anchor view; a tap on it reports the click and closes it.
package com.github.xizzhu.simpletooltip;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ToolTipView {
  private final View anchor;
  private final PopupWindow popup;
  private OnToolTipClickedListener listener;
  private int gravity = android.view.Gravity.BOTTOM;

  private ToolTipView(Context context, View anchor, ToolTip toolTip) {
    this.anchor = anchor;
    TextView text = new TextView(context);
    text.setText(toolTip.text);
    text.setTextColor(toolTip.textColor);
    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, toolTip.textSize);
    text.setGravity(toolTip.textGravity);
    text.setTypeface(toolTip.typeface);
    text.setPadding(toolTip.padding[0], toolTip.padding[1], toolTip.padding[2], toolTip.padding[3]);
    GradientDrawable background = new GradientDrawable();
    background.setColor(toolTip.backgroundColor);
    background.setCornerRadius(toolTip.cornerRadius);
    text.setBackground(background);
    popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    text.setOnClickListener(v -> {
      if (listener != null) listener.onToolTipClicked(this);
      remove();
    });
  }

  public void show() {
    anchor.post(() -> {
      if (anchor.getWindowToken() == null) return;
      if (gravity == android.view.Gravity.TOP) {
        popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popup.showAsDropDown(anchor, 0, -anchor.getHeight() - popup.getContentView().getMeasuredHeight());
      } else {
        popup.showAsDropDown(anchor);
      }
    });
  }

  public void remove() {
    popup.dismiss();
  }

  public void setOnToolTipClickedListener(OnToolTipClickedListener listener) {
    this.listener = listener;
  }

  public interface OnToolTipClickedListener {
    void onToolTipClicked(ToolTipView toolTipView);
  }

  public static class Builder {
    private final Context context;
    private View anchor;
    private ToolTip toolTip;
    private int gravity = android.view.Gravity.BOTTOM;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder withAnchor(View anchor) {
      this.anchor = anchor;
      return this;
    }

    public Builder withToolTip(ToolTip toolTip) {
      this.toolTip = toolTip;
      return this;
    }

    public Builder withGravity(int gravity) {
      this.gravity = gravity;
      return this;
    }

    public ToolTipView build() {
      ToolTipView view = new ToolTipView(context, anchor, toolTip);
      view.gravity = gravity;
      return view;
    }
  }
}
