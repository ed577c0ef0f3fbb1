// Stand-in for Google's native-ads templates (a sample module, not served): the template's style (the code sets none of its options).
package com.google.android.ads.nativetemplates;

public final class NativeTemplateStyle {
  private NativeTemplateStyle() {}

  public static final class Builder {
    public NativeTemplateStyle build() {
      return new NativeTemplateStyle();
    }
  }
}
