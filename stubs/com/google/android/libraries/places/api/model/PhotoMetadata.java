// Stand-in for the Places SDK (not served): a place photo's reference and attributions.
package com.google.android.libraries.places.api.model;

public interface PhotoMetadata {
  String getAttributions();
}
