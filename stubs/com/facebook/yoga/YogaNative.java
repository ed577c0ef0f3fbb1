// Stand-in for Yoga's native library (not served for the host JVM): YogaNative's static methods kept in Java, with a plain flex layout.
package com.facebook.yoga;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Every node handle is a key into a Java map of style records, and each calculateLayout recomputes
 * the whole tree, caching measurements only within that call. Dirty flags are kept for callers but
 * never skip work, unlike Yoga, which reuses the cached layout of clean subtrees.
 */
public class YogaNative {
  private static final AtomicLong NEXT = new AtomicLong(1);
  private static final Map<Long, Config> CONFIGS = new ConcurrentHashMap<>();
  private static final Map<Long, Style> NODES = new ConcurrentHashMap<>();
  private static final Config DEFAULT_CONFIG = new Config();
  // Yoga enum values (YogaUnit, YogaMeasureMode, YogaAlign, YogaEdge ...)
  private static final int UNDEF = 0, POINT = 1, PERCENT = 2, AUTO = 3;
  private static final int M_UNDEF = 0, EXACT = 1, AT_MOST = 2;
  private static final int A_AUTO = 0, A_START = 1, A_CENTER = 2, A_END = 3, A_STRETCH = 4;
  private static final int ABSOLUTE = 2, WRAP = 1, DISPLAY_NONE = 1;
  private static final long V_UNDEF = value(Float.NaN, UNDEF), V_AUTO = value(Float.NaN, AUTO);

  static final class Config {
    boolean webDefaults;
    int errata;
  }

  static final class Style implements Cloneable {
    Config config;
    int direction, flexDirection, justify, alignItems, alignSelf, alignContent, positionType, wrap, overflow, display;
    float flex, flexGrow, flexShrink, aspectRatio;
    long flexBasis, width, height, minWidth, minHeight, maxWidth, maxHeight;
    long[] margin = new long[9], padding = new long[9], position = new long[9];
    float[] border = new float[9], gap = new float[3];
    boolean dirty = true, referenceBaseline;

    Style(Config config) {
      reset(config);
    }

    void reset(Config c) {
      config = c;
      direction = justify = alignSelf = overflow = display = wrap = 0;
      flexDirection = c.webDefaults ? 2 : 0;
      alignItems = A_STRETCH;
      alignContent = c.webDefaults ? A_STRETCH : A_START;
      positionType = 1;
      flex = flexGrow = flexShrink = aspectRatio = Float.NaN;
      flexBasis = width = height = V_AUTO;
      minWidth = minHeight = maxWidth = maxHeight = V_UNDEF;
      java.util.Arrays.fill(margin, V_UNDEF);
      java.util.Arrays.fill(padding, V_UNDEF);
      java.util.Arrays.fill(position, V_UNDEF);
      java.util.Arrays.fill(border, Float.NaN);
      java.util.Arrays.fill(gap, Float.NaN);
      dirty = true;
    }

    Style copy() {
      try {
        Style s = (Style) super.clone();
        s.margin = margin.clone();
        s.padding = padding.clone();
        s.position = position.clone();
        s.border = border.clone();
        s.gap = gap.clone();
        return s;
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e);
      }
    }
  }

  static long value(float v, int unit) {
    return ((long) unit << 32) | (Float.floatToRawIntBits(v) & 0xffffffffL);
  }

  private static int unit(long v) {
    return (int) (v >> 32);
  }

  private static float resolve(long v, float ref) {
    switch (unit(v)) {
      case POINT: return Float.intBitsToFloat((int) v);
      case PERCENT: return Float.intBitsToFloat((int) v) * ref / 100f;
      default: return Float.NaN;
    }
  }

  private static Style s(long p) {
    Style s = NODES.get(p);
    if (s == null) throw new IllegalStateException("Yoga node was freed: " + p);
    return s;
  }

  /**
   * Every setter marks the node dirty even when the value is unchanged, unlike Yoga, which leaves
   * a node clean when a style set repeats its current value.
   */
  private static Style d(long p) {
    Style s = s(p);
    s.dirty = true;
    return s;
  }

  // ---- config
  static long jni_YGConfigNewJNI() { long p = NEXT.getAndIncrement(); CONFIGS.put(p, new Config()); return p; }
  static void jni_YGConfigFreeJNI(long p) { CONFIGS.remove(p); }
  /**
   * Experimental features are ignored, so enabling one changes no layout, unlike Yoga.
   */
  static void jni_YGConfigSetExperimentalFeatureEnabledJNI(long p, int feature, boolean on) {}
  static void jni_YGConfigSetUseWebDefaultsJNI(long p, boolean on) { CONFIGS.get(p).webDefaults = on; }
  /**
   * Nothing is printed, here or by jni_YGNodePrintJNI, unlike Yoga, which can dump the tree for
   * debugging.
   */
  static void jni_YGConfigSetPrintTreeFlagJNI(long p, boolean on) {}
  /**
   * The factor is ignored and layout always rounds to whole units, unlike Yoga, which rounds to
   * multiples of one over the factor and skips rounding when it is 0.
   */
  static void jni_YGConfigSetPointScaleFactorJNI(long p, float f) {}
  static void jni_YGConfigSetUseLegacyStretchBehaviourJNI(long p, boolean on) { Config c = CONFIGS.get(p); c.errata = on ? c.errata | 1 : c.errata & ~1; }
  static void jni_YGConfigSetErrataJNI(long p, int errata) { CONFIGS.get(p).errata = errata; }
  static int jni_YGConfigGetErrataJNI(long p) { return CONFIGS.get(p).errata; }
  /**
   * The logger is neither stored nor called, so nothing Yoga would log reaches it.
   */
  static void jni_YGConfigSetLoggerJNI(long p, YogaLogger logger) {}

  // ---- node tree (the Java side keeps the children; layout walks them there)
  static long jni_YGNodeNewJNI() { return jni_YGNodeNewWithConfigJNI(0); }
  static long jni_YGNodeNewWithConfigJNI(long config) {
    long p = NEXT.getAndIncrement();
    Config c = CONFIGS.get(config);
    NODES.put(p, new Style(c != null ? c : DEFAULT_CONFIG));
    return p;
  }
  static long jni_YGNodeCloneJNI(long p) { long q = NEXT.getAndIncrement(); NODES.put(q, s(p).copy()); return q; }
  static void jni_YGNodeDeallocateJNI(long p) { NODES.remove(p); }
  static void jni_YGNodeResetJNI(long p) { Style s = s(p); s.reset(s.config); }
  static void jni_YGNodeInsertChildJNI(long p, long child, int index) { d(p); }
  static void jni_YGNodeSwapChildJNI(long p, long child, int index) { d(p); }
  static void jni_YGNodeRemoveAllChildrenJNI(long p) { d(p); }
  static void jni_YGNodeRemoveChildJNI(long p, long child) { d(p); }
  static void jni_YGNodeSetIsReferenceBaselineJNI(long p, boolean on) { d(p).referenceBaseline = on; }
  static boolean jni_YGNodeIsReferenceBaselineJNI(long p) { return s(p).referenceBaseline; }
  /**
   * Marks only this node, unlike Yoga, which also marks its ancestors, so jni_YGNodeIsDirtyJNI on
   * a parent can stay false after a child is marked.
   */
  static void jni_YGNodeMarkDirtyJNI(long p) { d(p); }
  /**
   * Marks only this node and leaves descendants' flags as they are, unlike Yoga, which marks the
   * whole subtree.
   */
  static void jni_YGNodeMarkDirtyAndPropagateToDescendantsJNI(long p) { d(p); }
  static boolean jni_YGNodeIsDirtyJNI(long p) { return s(p).dirty; }
  /**
   * Replaces the destination's whole record with a copy of the source, so its config and
   * reference-baseline flag change too, unlike Yoga, which copies only the style.
   */
  static void jni_YGNodeCopyStyleJNI(long dst, long src) { Style c = s(src).copy(); NODES.put(dst, c); c.dirty = true; }
  static void jni_YGNodeSetHasMeasureFuncJNI(long p, boolean on) { d(p); }
  /**
   * Has no effect here, unlike Yoga, which calls the baseline function for baseline alignment.
   */
  static void jni_YGNodeSetHasBaselineFuncJNI(long p, boolean on) {}
  static void jni_YGNodePrintJNI(long p) {}

  // ---- style
  static int jni_YGNodeStyleGetDirectionJNI(long p) { return s(p).direction; }
  /**
   * Direction is stored but layout never reads it: start and end edges act as left and right, and
   * every node reports LTR, unlike Yoga, which mirrors a right-to-left subtree.
   */
  static void jni_YGNodeStyleSetDirectionJNI(long p, int v) { d(p).direction = v; }
  static int jni_YGNodeStyleGetFlexDirectionJNI(long p) { return s(p).flexDirection; }
  static void jni_YGNodeStyleSetFlexDirectionJNI(long p, int v) { d(p).flexDirection = v; }
  static int jni_YGNodeStyleGetJustifyContentJNI(long p) { return s(p).justify; }
  static void jni_YGNodeStyleSetJustifyContentJNI(long p, int v) { d(p).justify = v; }
  static int jni_YGNodeStyleGetAlignItemsJNI(long p) { return s(p).alignItems; }
  static void jni_YGNodeStyleSetAlignItemsJNI(long p, int v) { d(p).alignItems = v; }
  static int jni_YGNodeStyleGetAlignSelfJNI(long p) { return s(p).alignSelf; }
  static void jni_YGNodeStyleSetAlignSelfJNI(long p, int v) { d(p).alignSelf = v; }
  static int jni_YGNodeStyleGetAlignContentJNI(long p) { return s(p).alignContent; }
  static void jni_YGNodeStyleSetAlignContentJNI(long p, int v) { d(p).alignContent = v; }
  static int jni_YGNodeStyleGetPositionTypeJNI(long p) { return s(p).positionType; }
  static void jni_YGNodeStyleSetPositionTypeJNI(long p, int v) { d(p).positionType = v; }
  static int jni_YGNodeStyleGetFlexWrapJNI(long p) { return s(p).wrap; }
  static void jni_YGNodeStyleSetFlexWrapJNI(long p, int v) { d(p).wrap = v; }
  static int jni_YGNodeStyleGetOverflowJNI(long p) { return s(p).overflow; }
  static void jni_YGNodeStyleSetOverflowJNI(long p, int v) { d(p).overflow = v; }
  static int jni_YGNodeStyleGetDisplayJNI(long p) { return s(p).display; }
  static void jni_YGNodeStyleSetDisplayJNI(long p, int v) { d(p).display = v; }
  static float jni_YGNodeStyleGetFlexJNI(long p) { return s(p).flex; }
  static void jni_YGNodeStyleSetFlexJNI(long p, float v) { d(p).flex = v; }
  static float jni_YGNodeStyleGetFlexGrowJNI(long p) { return s(p).flexGrow; }
  static void jni_YGNodeStyleSetFlexGrowJNI(long p, float v) { d(p).flexGrow = v; }
  static float jni_YGNodeStyleGetFlexShrinkJNI(long p) { return s(p).flexShrink; }
  static void jni_YGNodeStyleSetFlexShrinkJNI(long p, float v) { d(p).flexShrink = v; }
  static long jni_YGNodeStyleGetFlexBasisJNI(long p) { return s(p).flexBasis; }
  static void jni_YGNodeStyleSetFlexBasisJNI(long p, float v) { d(p).flexBasis = value(v, POINT); }
  static void jni_YGNodeStyleSetFlexBasisPercentJNI(long p, float v) { d(p).flexBasis = value(v, PERCENT); }
  static void jni_YGNodeStyleSetFlexBasisAutoJNI(long p) { d(p).flexBasis = V_AUTO; }
  static long jni_YGNodeStyleGetMarginJNI(long p, int e) { return s(p).margin[e]; }
  static void jni_YGNodeStyleSetMarginJNI(long p, int e, float v) { d(p).margin[e] = value(v, POINT); }
  static void jni_YGNodeStyleSetMarginPercentJNI(long p, int e, float v) { d(p).margin[e] = value(v, PERCENT); }
  /**
   * Auto margins resolve to 0 in layout, so they take none of the free space, unlike Yoga, where
   * auto margins absorb it to push or center an item.
   */
  static void jni_YGNodeStyleSetMarginAutoJNI(long p, int e) { d(p).margin[e] = V_AUTO; }
  static long jni_YGNodeStyleGetPaddingJNI(long p, int e) { return s(p).padding[e]; }
  static void jni_YGNodeStyleSetPaddingJNI(long p, int e, float v) { d(p).padding[e] = value(v, POINT); }
  static void jni_YGNodeStyleSetPaddingPercentJNI(long p, int e, float v) { d(p).padding[e] = value(v, PERCENT); }
  static float jni_YGNodeStyleGetBorderJNI(long p, int e) { return s(p).border[e]; }
  static void jni_YGNodeStyleSetBorderJNI(long p, int e, float v) { d(p).border[e] = v; }
  static long jni_YGNodeStyleGetPositionJNI(long p, int e) { return s(p).position[e]; }
  static void jni_YGNodeStyleSetPositionJNI(long p, int e, float v) { d(p).position[e] = value(v, POINT); }
  static void jni_YGNodeStyleSetPositionPercentJNI(long p, int e, float v) { d(p).position[e] = value(v, PERCENT); }
  static long jni_YGNodeStyleGetWidthJNI(long p) { return s(p).width; }
  static void jni_YGNodeStyleSetWidthJNI(long p, float v) { d(p).width = Float.isNaN(v) ? V_AUTO : value(v, POINT); }
  static void jni_YGNodeStyleSetWidthPercentJNI(long p, float v) { d(p).width = value(v, PERCENT); }
  static void jni_YGNodeStyleSetWidthAutoJNI(long p) { d(p).width = V_AUTO; }
  static long jni_YGNodeStyleGetHeightJNI(long p) { return s(p).height; }
  static void jni_YGNodeStyleSetHeightJNI(long p, float v) { d(p).height = Float.isNaN(v) ? V_AUTO : value(v, POINT); }
  static void jni_YGNodeStyleSetHeightPercentJNI(long p, float v) { d(p).height = value(v, PERCENT); }
  static void jni_YGNodeStyleSetHeightAutoJNI(long p) { d(p).height = V_AUTO; }
  static long jni_YGNodeStyleGetMinWidthJNI(long p) { return s(p).minWidth; }
  static void jni_YGNodeStyleSetMinWidthJNI(long p, float v) { d(p).minWidth = point(v); }
  static void jni_YGNodeStyleSetMinWidthPercentJNI(long p, float v) { d(p).minWidth = value(v, PERCENT); }
  static long jni_YGNodeStyleGetMinHeightJNI(long p) { return s(p).minHeight; }
  static void jni_YGNodeStyleSetMinHeightJNI(long p, float v) { d(p).minHeight = point(v); }
  static void jni_YGNodeStyleSetMinHeightPercentJNI(long p, float v) { d(p).minHeight = value(v, PERCENT); }
  static long jni_YGNodeStyleGetMaxWidthJNI(long p) { return s(p).maxWidth; }
  static void jni_YGNodeStyleSetMaxWidthJNI(long p, float v) { d(p).maxWidth = point(v); }
  static void jni_YGNodeStyleSetMaxWidthPercentJNI(long p, float v) { d(p).maxWidth = value(v, PERCENT); }
  static long jni_YGNodeStyleGetMaxHeightJNI(long p) { return s(p).maxHeight; }
  static void jni_YGNodeStyleSetMaxHeightJNI(long p, float v) { d(p).maxHeight = point(v); }
  static void jni_YGNodeStyleSetMaxHeightPercentJNI(long p, float v) { d(p).maxHeight = value(v, PERCENT); }
  static float jni_YGNodeStyleGetAspectRatioJNI(long p) { return s(p).aspectRatio; }
  static void jni_YGNodeStyleSetAspectRatioJNI(long p, float v) { d(p).aspectRatio = v; }
  static float jni_YGNodeStyleGetGapJNI(long p, int gutter) { return s(p).gap[gutter]; }
  /**
   * Gaps are stored, but layout never adds them between items or lines, unlike Yoga.
   */
  static void jni_YGNodeStyleSetGapJNI(long p, int gutter, float v) { d(p).gap[gutter] = v; }

  private static long point(float v) {
    return Float.isNaN(v) ? V_UNDEF : value(v, POINT);
  }

  // ---- layout
  static void jni_YGNodeCalculateLayoutJNI(long p, float ownerWidth, float ownerHeight, long[] pointers, YogaNodeJNIBase[] nodes) {
    new Layout().run(nodes[0], ownerWidth, ownerHeight);
  }

  private static final Field ARR;

  static {
    try {
      ARR = YogaNodeJNIBase.class.getDeclaredField("arr");
      ARR.setAccessible(true);
    } catch (NoSuchFieldException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  /** One calculateLayout call: sizes every node (border box, margins outside), then writes YogaNodeJNIBase.arr. */
  private static final class Layout {
    // per node: x, y, width, height, margin l t r b, padding l t r b, border l t r b
    private final Map<YogaNodeJNIBase, float[]> out = new IdentityHashMap<>();
    private final Map<List<Object>, float[]> cache = new HashMap<>();

    void run(YogaNodeJNIBase root, float ownerW, float ownerH) {
      Style st = s(root.mNativePointer);
      float[] w = rootAxis(st.width, st.maxWidth, ownerW), h = rootAxis(st.height, st.maxHeight, ownerH);
      float[] r = size(root, w[0], (int) w[1], h[0], (int) h[1], ownerW, ownerH, true);
      r[0] = margin(st, 0, ownerW) + relative(st, 0, ownerW);
      r[1] = margin(st, 1, ownerW) + relative(st, 1, ownerH);
      write(root, 0, 0);
    }

    private float[] rootAxis(long dim, long max, float owner) {
      float v = resolve(dim, owner);
      if (!Float.isNaN(v)) return new float[] {v, EXACT};
      float m = resolve(max, owner);
      if (!Float.isNaN(m)) return new float[] {m, AT_MOST};
      return new float[] {owner, Float.isNaN(owner) ? M_UNDEF : EXACT};
    }

    /** Sizes node (and with layout, places its children) for the available border-box size and modes. */
    float[] size(YogaNodeJNIBase n, float availW, int wMode, float availH, int hMode, float ownerW, float ownerH, boolean layout) {
      List<Object> key = null;
      if (!layout) {
        key = List.of(n, availW, wMode, availH, hMode, ownerW, ownerH);
        float[] hit = cache.get(key);
        if (hit != null) return hit;
      }
      Style st = s(n.mNativePointer);
      st.dirty = false;
      float[] r = new float[16];
      for (int i = 0; i < 4; i++) {
        r[4 + i] = margin(st, i, ownerW);
        r[8 + i] = nz(resolve(edge(st.padding, i), ownerW));
        r[12 + i] = nz(edgeBorder(st.border, i));
      }
      float pbW = r[8] + r[10] + r[12] + r[14], pbH = r[9] + r[11] + r[13] + r[15];
      float minW = resolve(st.minWidth, ownerW), maxW = resolve(st.maxWidth, ownerW);
      float minH = resolve(st.minHeight, ownerH), maxH = resolve(st.maxHeight, ownerH);
      if (wMode != EXACT && !Float.isNaN(maxW) && (wMode == M_UNDEF || availW > maxW)) { availW = maxW; wMode = AT_MOST; }
      if (hMode != EXACT && !Float.isNaN(maxH) && (hMode == M_UNDEF || availH > maxH)) { availH = maxH; hMode = AT_MOST; }
      if (layout) out.put(n, r);

      if (n.isMeasureDefined()) {
        if (wMode == EXACT && hMode == EXACT) {
          r[2] = availW;
          r[3] = availH;
        } else {
          long m = n.measure(Math.max(0, availW - pbW), wMode, Math.max(0, availH - pbH), hMode);
          r[2] = wMode == EXACT ? availW : bound(YogaMeasureOutput.getWidth(m) + pbW, minW, maxW, pbW);
          r[3] = hMode == EXACT ? availH : bound(YogaMeasureOutput.getHeight(m) + pbH, minH, maxH, pbH);
        }
      } else if (n.getChildCount() == 0) {
        r[2] = wMode == EXACT ? availW : bound(pbW, minW, maxW, pbW);
        r[3] = hMode == EXACT ? availH : bound(pbH, minH, maxH, pbH);
      } else {
        flex(n, st, r, availW, wMode, availH, hMode, minW, maxW, minH, maxH, layout);
      }
      if (key != null) cache.put(key, r);
      return r;
    }

    private void flex(YogaNodeJNIBase n, Style st, float[] r, float availW, int wMode, float availH, int hMode,
        float minW, float maxW, float minH, float maxH, boolean layout) {
      boolean row = st.flexDirection >= 2, reverse = st.flexDirection == 1 || st.flexDirection == 3;
      int mainPos = row ? 0 : 1, crossPos = row ? 1 : 0;
      float pbW = r[8] + r[10] + r[12] + r[14], pbH = r[9] + r[11] + r[13] + r[15];
      float innerW = availW - pbW, innerH = availH - pbH; // NaN when undefined
      float innerMain = row ? innerW : innerH, innerCross = row ? innerH : innerW;
      int mainMode = row ? wMode : hMode, crossMode = row ? hMode : wMode;
      float pbMain = row ? pbW : pbH, pbCross = row ? pbH : pbW;
      float minMain = row ? minW : minH, maxMain = row ? maxW : maxH, minCross = row ? minH : minW, maxCross = row ? maxH : maxW;

      List<YogaNodeJNIBase> items = new ArrayList<>();
      List<YogaNodeJNIBase> absolute = new ArrayList<>();
      for (int i = 0; i < n.getChildCount(); i++) {
        YogaNodeJNIBase c = n.getChildAt(i);
        Style cs = s(c.mNativePointer);
        if (cs.display == DISPLAY_NONE) {
          if (layout) hide(c);
        } else if (cs.positionType == ABSOLUTE) {
          absolute.add(c);
        } else {
          items.add(c);
        }
      }
      int count = items.size();
      float[] basis = new float[count], mainSize = new float[count], crossSize = new float[count];
      float[] marginMain = new float[count], marginCross = new float[count];
      for (int i = 0; i < count; i++) {
        YogaNodeJNIBase c = items.get(i);
        Style cs = s(c.mNativePointer);
        float[] m = margins(cs, innerW);
        marginMain[i] = row ? m[0] + m[2] : m[1] + m[3];
        marginCross[i] = row ? m[1] + m[3] : m[0] + m[2];
        float b = resolve(flexBasis(cs), innerMain);
        if (Float.isNaN(b)) b = resolve(row ? cs.width : cs.height, innerMain);
        if (Float.isNaN(b)) {
          float cw = resolve(cs.width, innerW), ch = resolve(cs.height, innerH);
          int cwMode = Float.isNaN(cw) ? (Float.isNaN(innerW) ? M_UNDEF : AT_MOST) : EXACT;
          int chMode = Float.isNaN(ch) ? (Float.isNaN(innerH) ? M_UNDEF : AT_MOST) : EXACT;
          if (Float.isNaN(cw)) cw = innerW - m[0] - m[2];
          if (Float.isNaN(ch)) ch = innerH - m[1] - m[3];
          boolean stretch = align(st, cs) == A_STRETCH;
          if (!row && cwMode == AT_MOST && wMode == EXACT && stretch) cwMode = EXACT;
          if (row && chMode == AT_MOST && hMode == EXACT && stretch) chMode = EXACT;
          if (!Float.isNaN(cs.aspectRatio)) {
            if (cwMode == EXACT && chMode != EXACT) { ch = cw / cs.aspectRatio; chMode = EXACT; }
            else if (chMode == EXACT && cwMode != EXACT) { cw = ch * cs.aspectRatio; cwMode = EXACT; }
          }
          float[] cr = size(c, cw, cwMode, ch, chMode, innerW, innerH, false);
          b = cr[2 + mainPos];
        }
        float[] cr = paddingBorder(cs, innerW);
        basis[i] = bound(b, resolve(row ? cs.minWidth : cs.minHeight, innerMain),
            resolve(row ? cs.maxWidth : cs.maxHeight, innerMain), row ? cr[0] : cr[1]);
      }

      // lines (several only with flexWrap and a known main size)
      List<int[]> lines = new ArrayList<>();
      int start = 0;
      float used = 0;
      for (int i = 0; i < count; i++) {
        float len = basis[i] + marginMain[i];
        // Any nonzero wrap, wrap-reverse included, starts new lines in order; Yoga stacks
        // wrap-reverse lines from the cross end.
        if (st.wrap != 0 && !Float.isNaN(innerMain) && i > start && used + len > innerMain) {
          lines.add(new int[] {start, i});
          start = i;
          used = 0;
        }
        used += len;
      }
      if (count > 0) lines.add(new int[] {start, count});

      boolean legacyStretch = (st.config.errata & 1) != 0;
      float maxLineMain = 0, totalCross = 0;
      float[] lineCross = new float[lines.size()], lineUsed = new float[lines.size()];
      for (int l = 0; l < lines.size(); l++) {
        int from = lines.get(l)[0], to = lines.get(l)[1];
        float consumed = 0, totalGrow = 0, totalShrink = 0;
        for (int i = from; i < to; i++) {
          Style cs = s(items.get(i).mNativePointer);
          consumed += basis[i] + marginMain[i];
          totalGrow += flexGrow(cs);
          totalShrink += flexShrink(cs) * basis[i];
        }
        float availMain = innerMain;
        if (mainMode != EXACT) {
          float minInner = minMain - pbMain, maxInner = maxMain - pbMain;
          if (!Float.isNaN(minInner) && consumed < minInner) availMain = minInner;
          else if (!Float.isNaN(maxInner) && consumed > maxInner) availMain = maxInner;
          else if (!legacyStretch && (totalGrow == 0 || flexGrow(st) == 0 || n.getParent() == null)) availMain = consumed;
        }
        float free = Float.isNaN(availMain) ? 0 : availMain - consumed;
        float lineMain = 0, cross = 0;
        for (int i = from; i < to; i++) {
          YogaNodeJNIBase c = items.get(i);
          Style cs = s(c.mNativePointer);
          float size = basis[i];
          if (free > 0 && totalGrow > 0) size += free * flexGrow(cs) / totalGrow;
          else if (free < 0 && totalShrink > 0) size += free * flexShrink(cs) * basis[i] / totalShrink;
          float[] pb = paddingBorder(cs, innerW);
          size = bound(size, resolve(row ? cs.minWidth : cs.minHeight, innerMain),
              resolve(row ? cs.maxWidth : cs.maxHeight, innerMain), row ? pb[0] : pb[1]);
          mainSize[i] = size;
          lineMain += size + marginMain[i];
          float c0 = resolve(row ? cs.height : cs.width, innerCross);
          int cMode = EXACT;
          if (!Float.isNaN(cs.aspectRatio)) c0 = row ? size / cs.aspectRatio : size * cs.aspectRatio;
          else if (Float.isNaN(c0)) {
            c0 = innerCross - marginCross[i];
            cMode = Float.isNaN(c0) ? M_UNDEF
                : (crossMode == EXACT && lines.size() == 1 && align(st, cs) == A_STRETCH ? EXACT : AT_MOST);
          }
          float[] cr = row ? size(c, size, EXACT, c0, cMode, innerW, innerH, false)
              : size(c, c0, cMode, size, EXACT, innerW, innerH, false);
          crossSize[i] = cr[2 + crossPos];
          cross = Math.max(cross, crossSize[i] + marginCross[i]);
        }
        lineUsed[l] = lineMain;
        lineCross[l] = cross;
        maxLineMain = Math.max(maxLineMain, lineMain);
        totalCross += cross;
      }

      float mainTotal = mainMode == EXACT ? (row ? availW : availH)
          : bound(maxLineMain + pbMain, minMain, maxMain, pbMain);
      if (mainMode == AT_MOST) mainTotal = Math.max(Math.min(innerMain + pbMain, mainTotal), pbMain);
      float crossTotal = crossMode == EXACT ? (row ? availH : availW)
          : bound(totalCross + pbCross, minCross, maxCross, pbCross);
      if (crossMode == AT_MOST) crossTotal = Math.max(Math.min(innerCross + pbCross, crossTotal), pbCross);
      r[2] = row ? mainTotal : crossTotal;
      r[3] = row ? crossTotal : mainTotal;
      if (!layout) return;

      float containerInnerMain = mainTotal - pbMain, containerInnerCross = crossTotal - pbCross;
      if (lines.size() == 1) lineCross[0] = containerInnerCross;
      float leadMain = row ? r[8] + r[12] : r[9] + r[13], leadCross = row ? r[9] + r[13] : r[8] + r[12];
      float innerWFinal = r[2] - pbW, innerHFinal = r[3] - pbH;
      // alignContent is never read: lines stack from the cross start, each as tall as its largest
      // item, and a single line fills the container, unlike Yoga, which spaces, centers or
      // stretches lines by alignContent.
      float crossOffset = leadCross;
      for (int l = 0; l < lines.size(); l++) {
        int from = lines.get(l)[0], to = lines.get(l)[1], k = to - from;
        float free = containerInnerMain - lineUsed[l], gapBetween = 0, pos = 0;
        switch (st.justify) {
          case 1: pos = free / 2; break;
          case 2: pos = free; break;
          case 3: if (k > 1 && free > 0) gapBetween = free / (k - 1); break;
          case 4: if (free > 0) { gapBetween = free / k; pos = gapBetween / 2; } break;
          case 5: if (free > 0) { gapBetween = free / (k + 1); pos = gapBetween; } break;
          default: break;
        }
        for (int i = from; i < to; i++) {
          YogaNodeJNIBase c = items.get(i);
          Style cs = s(c.mNativePointer);
          float[] m = margins(cs, innerW);
          float mLead = row ? m[0] : m[1], mTrail = row ? m[2] : m[3], cLead = row ? m[1] : m[0];
          int a = align(st, cs);
          float cross = crossSize[i];
          boolean stretched = a == A_STRETCH && Float.isNaN(resolve(row ? cs.height : cs.width, innerCross))
              && Float.isNaN(cs.aspectRatio);
          if (stretched) cross = Math.max(0, lineCross[l] - marginCross[i]);
          float crossPosInLine = cLead;
          float spare = lineCross[l] - cross - marginCross[i];
          if (a == A_CENTER) crossPosInLine += spare / 2;
          else if (a == A_END) crossPosInLine += spare;
          float w = row ? mainSize[i] : cross, h = row ? cross : mainSize[i];
          float[] cr = size(c, w, EXACT, h, EXACT, innerWFinal, innerHFinal, true);
          float mainAt = leadMain + pos + mLead;
          if (reverse) mainAt = (row ? r[2] : r[3]) - mainAt - mainSize[i] + leadMain - (row ? r[10] + r[14] : r[11] + r[15]);
          float crossAt = crossOffset + crossPosInLine;
          cr[mainPos] = mainAt + relative(cs, mainPos, row ? innerWFinal : innerHFinal);
          cr[crossPos] = crossAt + relative(cs, crossPos, row ? innerHFinal : innerWFinal);
          pos += mLead + mainSize[i] + mTrail + gapBetween;
        }
        crossOffset += lineCross[l];
      }

      for (YogaNodeJNIBase c : absolute) {
        Style cs = s(c.mNativePointer);
        float[] m = margins(cs, innerWFinal);
        float bw = r[12] + r[14], bh = r[13] + r[15];
        float left = resolve(edge(cs.position, 0), innerWFinal), right = resolve(edge(cs.position, 2), innerWFinal);
        float top = resolve(edge(cs.position, 1), innerHFinal), bottom = resolve(edge(cs.position, 3), innerHFinal);
        float w = resolve(cs.width, innerWFinal), h = resolve(cs.height, innerHFinal);
        if (Float.isNaN(w) && !Float.isNaN(left) && !Float.isNaN(right)) w = r[2] - bw - left - right - m[0] - m[2];
        if (Float.isNaN(h) && !Float.isNaN(top) && !Float.isNaN(bottom)) h = r[3] - bh - top - bottom - m[1] - m[3];
        if (Float.isNaN(w) || Float.isNaN(h)) {
          float[] cr = size(c, Float.isNaN(w) ? r[2] - bw - m[0] - m[2] : w, Float.isNaN(w) ? AT_MOST : EXACT,
              Float.isNaN(h) ? Float.NaN : h, Float.isNaN(h) ? M_UNDEF : EXACT, innerWFinal, innerHFinal, false);
          w = cr[2];
          h = cr[3];
        }
        float[] cr = size(c, w, EXACT, h, EXACT, innerWFinal, innerHFinal, true);
        cr[0] = !Float.isNaN(left) ? r[12] + left + m[0]
            : !Float.isNaN(right) ? r[2] - r[14] - right - m[2] - w
            : r[8] + r[12] + m[0] + place(st, cs, row, 0) * (innerWFinal - w - m[0] - m[2]);
        cr[1] = !Float.isNaN(top) ? r[13] + top + m[1]
            : !Float.isNaN(bottom) ? r[3] - r[15] - bottom - m[3] - h
            : r[9] + r[13] + m[1] + place(st, cs, row, 1) * (innerHFinal - h - m[1] - m[3]);
      }
    }

    private void hide(YogaNodeJNIBase n) {
      out.put(n, new float[16]);
      for (int i = 0; i < n.getChildCount(); i++) hide(n.getChildAt(i));
    }

    /** Rounds to whole pixels (as Yoga does with point scale 1) and hands the results to the Java node. */
    private void write(YogaNodeJNIBase n, float absX, float absY) {
      float[] r = out.get(n);
      if (r == null) return;
      float x = absX + r[0], y = absY + r[1];
      float[] arr = new float[18];
      arr[0] = 1 | 2 | 4 | 16;
      arr[1] = Math.round(x + r[2]) - Math.round(x);
      arr[2] = Math.round(y + r[3]) - Math.round(y);
      arr[3] = Math.round(r[0]);
      arr[4] = Math.round(r[1]);
      arr[5] = 1; // LTR
      System.arraycopy(r, 4, arr, 6, 12);
      try {
        ARR.set(n, arr);
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
      for (int i = 0; i < n.getChildCount(); i++) write(n.getChildAt(i), x, y);
    }
  }

  private static int align(Style parent, Style child) {
    int a = child.alignSelf == A_AUTO ? parent.alignItems : child.alignSelf;
    return a == 5 ? A_START : a; // baseline: at the start
  }

  /**
   * Where an absolute child with no insets on an axis (0 x, 1 y) sits in its parent's content box: 0 at the start,
   * 0.5 in the middle, 1 at the end; on the main axis by the parent's justifyContent, on the cross axis by alignItems
   * or the child's alignSelf (as Yoga places it).
   */
  private static float place(Style parent, Style child, boolean row, int axis) {
    int a = row == (axis == 0) ? (parent.justify == 1 ? A_CENTER : parent.justify == 2 ? A_END : A_START) : align(parent, child);
    return a == A_CENTER ? 0.5f : a == A_END ? 1 : 0;
  }

  private static long flexBasis(Style s) {
    if (unit(s.flexBasis) == POINT || unit(s.flexBasis) == PERCENT) return s.flexBasis;
    if (!Float.isNaN(s.flex) && s.flex > 0 && !s.config.webDefaults) return value(0, POINT);
    return V_AUTO;
  }

  private static float flexGrow(Style s) {
    if (!Float.isNaN(s.flexGrow)) return s.flexGrow;
    return !Float.isNaN(s.flex) && s.flex > 0 ? s.flex : 0;
  }

  private static float flexShrink(Style s) {
    if (!Float.isNaN(s.flexShrink)) return s.flexShrink;
    if (!s.config.webDefaults && !Float.isNaN(s.flex) && s.flex < 0) return -s.flex;
    return s.config.webDefaults ? 1 : 0;
  }

  /** The value of one side (0 left, 1 top, 2 right, 3 bottom) from the side, start/end, axis or all edge (LTR). */
  private static long edge(long[] e, int side) {
    if (unit(e[side]) != UNDEF) return e[side];
    if (side == 0 && unit(e[4]) != UNDEF) return e[4];
    if (side == 2 && unit(e[5]) != UNDEF) return e[5];
    long axis = side % 2 == 0 ? e[6] : e[7];
    return unit(axis) != UNDEF ? axis : e[8];
  }

  private static float edgeBorder(float[] e, int side) {
    if (!Float.isNaN(e[side])) return e[side];
    if (side == 0 && !Float.isNaN(e[4])) return e[4];
    if (side == 2 && !Float.isNaN(e[5])) return e[5];
    float axis = side % 2 == 0 ? e[6] : e[7];
    return !Float.isNaN(axis) ? axis : e[8];
  }

  private static float margin(Style s, int side, float ownerW) {
    return nz(resolve(edge(s.margin, side), ownerW));
  }

  private static float[] margins(Style s, float ownerW) {
    return new float[] {margin(s, 0, ownerW), margin(s, 1, ownerW), margin(s, 2, ownerW), margin(s, 3, ownerW)};
  }

  /** Padding plus border per axis: {horizontal, vertical}. */
  private static float[] paddingBorder(Style s, float ownerW) {
    float[] pb = new float[4];
    for (int i = 0; i < 4; i++) pb[i] = nz(resolve(edge(s.padding, i), ownerW)) + nz(edgeBorder(s.border, i));
    return new float[] {pb[0] + pb[2], pb[1] + pb[3]};
  }

  /** Offset of a relatively positioned node on an axis (0 x, 1 y). */
  private static float relative(Style s, int axis, float ref) {
    float lead = resolve(edge(s.position, axis), ref);
    if (!Float.isNaN(lead)) return lead;
    float trail = resolve(edge(s.position, axis + 2), ref);
    return Float.isNaN(trail) ? 0 : -trail;
  }

  private static float bound(float v, float min, float max, float floor) {
    if (!Float.isNaN(max) && v > max) v = max;
    if (!Float.isNaN(min) && v < min) v = min;
    return Math.max(v, floor);
  }

  private static float nz(float v) {
    return Float.isNaN(v) ? 0 : v;
  }
}
