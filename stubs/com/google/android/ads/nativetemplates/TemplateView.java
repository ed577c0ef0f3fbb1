// Stand-in for Google's native-ads templates (a sample module, not served): a small template that shows a native ad's headline, body and action.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class TemplateView extends FrameLayout {
  private final NativeAdView adView;
  private final TextView headline;
  private final TextView body;
  private final Button callToAction;

  public TemplateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    adView = new NativeAdView(context);
    LinearLayout column = new LinearLayout(context);
    column.setOrientation(LinearLayout.VERTICAL);
    headline = new TextView(context);
    body = new TextView(context);
    callToAction = new Button(context);
    column.addView(headline);
    column.addView(body);
    column.addView(callToAction);
    adView.addView(column);
    adView.setHeadlineView(headline);
    adView.setBodyView(body);
    adView.setCallToActionView(callToAction);
    addView(adView);
  }

  /**
   * Styles are ignored in this stub, while the native-templates TemplateView applies them to its
   * views.
   */
  public void setStyles(NativeTemplateStyle styles) {}

  public void setNativeAd(NativeAd nativeAd) {
    headline.setText(nativeAd.getHeadline());
    body.setText(nativeAd.getBody());
    callToAction.setText(nativeAd.getCallToAction());
    adView.setNativeAd(nativeAd);
  }
}
