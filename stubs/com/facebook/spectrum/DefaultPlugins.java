// Stand-in for spectrum-default (not served): the default plugin set, of the plugins that are served (JPEG).
package com.facebook.spectrum;

import com.facebook.spectrum.plugins.SpectrumPlugin;
import com.facebook.spectrum.plugins.SpectrumPluginJpeg;

public final class DefaultPlugins {
  private DefaultPlugins() {}

  public static SpectrumPlugin[] get() {
    return new SpectrumPlugin[] {SpectrumPluginJpeg.get()};
  }
}
