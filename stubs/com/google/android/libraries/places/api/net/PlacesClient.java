// Stand-in for the Places SDK (not served): the client; the Places service is out of reach, so fetches fail with ApiException.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlacesClient {
  public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
    return Tasks.forException(unavailable());
  }

  public Task<FetchPhotoResponse> fetchPhoto(FetchPhotoRequest request) {
    return Tasks.forException(unavailable());
  }

  private static ApiException unavailable() {
    return new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, "The Places service is not reachable."));
  }
}
