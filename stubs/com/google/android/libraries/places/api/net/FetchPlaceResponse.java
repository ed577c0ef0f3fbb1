// Stand-in for the Places SDK (not served): a fetched place.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

public interface FetchPlaceResponse {
  Place getPlace();
}
