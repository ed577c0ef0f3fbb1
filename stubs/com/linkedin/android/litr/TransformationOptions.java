// Stand-in for LinkedIn LiTr (not served): optional transformation settings (the code passes none).
package com.linkedin.android.litr;

public class TransformationOptions {
  private TransformationOptions() {}
}
