/*
 * Builds the scrolling list of video cards as a Litho group section. There is one child section
 * per `LorreniaVideosModel`, in list order, followed by a fixed 10dp spacer. Each entry wraps a
 * `LorreniaVideosCard` in a flat `Card` that uses the dark-mode-aware card color.
 */
package com.lorrenia.wallmod.specs.exvideos;

import android.app.Activity;

import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.wallmod.models.LorreniaVideosModel;
import com.lorrenia.wallmod.specs.ExplurgesDiffSection;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.sections.common.SingleComponentSection;
import com.facebook.litho.widget.Card;
import com.facebook.litho.widget.Text;

import java.util.List;

@GroupSectionSpec
public abstract class LorreniaVideosSpec {

  @OnCreateInitialState
  public static void createInitialState(SectionContext c) {
  }

  @OnCreateChildren
  public static Children onCreateChildren(
      SectionContext c,
      @Prop List<LorreniaVideosModel> list,
      @Prop Activity activity) {
    final Children.Builder childrenBuilder = Children.create();
    // An empty list produces no cards, so the section then contains only the trailing spacer.
    for (int index = 0; index < list.size(); index++) {
      LorreniaVideosModel model = list.get(index);
      // Each card goes through `ExplurgesDiffSection`, so list diffing is decided there rather
      // than here. Zero elevation removes the shadow. Giving `clippingColor` the same value as the
      // background lets the rounded corners blend into the surrounding surface. The media path is
      // reused as the card's view tag.
      childrenBuilder.child(
            ExplurgesDiffSection.create(c)
                .component(Card.create(c)
                    .content(LorreniaVideosCard.create(c)
                                .model(model)
                                .activity(activity)
                                .build())
                    .cardBackgroundColor(DarkModeOnOffUtils.getCardBackgroundColor(c.getAndroidContext()))
                    .elevationDip(0)
                        .clippingColor(DarkModeOnOffUtils.getCardBackgroundColor(c.getAndroidContext()))
                    .viewTag(model.getMediaFilePath())
                    .build()
                ));
    }

    // Bottom spacer after the list
    childrenBuilder.child(
            SingleComponentSection.create(c).component(
                    Text.create(c).text("")
                            .backgroundColor(DarkModeOnOffUtils.getCardBackgroundColor(c.getAndroidContext()))
                            .heightDip(10)
            ).build());
    // The returned children keep insertion order: every card first, then the 10dp spacer with the
    // card background color.
    return childrenBuilder.build();
  }
}
