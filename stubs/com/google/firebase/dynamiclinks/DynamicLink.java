// Stand-in for Firebase Dynamic Links (not served): builds a dynamic link in its documented long form (prefix?link=...&apn=...).
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {
  private DynamicLink() {}

  public static final class Builder {
    private Uri link;
    private String domainUriPrefix;
    private AndroidParameters android;
    private IosParameters ios;
    private SocialMetaTagParameters social;

    Builder() {}

    public Builder setLink(Uri link) {
      this.link = link;
      return this;
    }

    public Builder setDomainUriPrefix(String prefix) {
      this.domainUriPrefix = prefix;
      return this;
    }

    public Builder setAndroidParameters(AndroidParameters parameters) {
      this.android = parameters;
      return this;
    }

    public Builder setIosParameters(IosParameters parameters) {
      this.ios = parameters;
      return this;
    }

    public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
      this.social = parameters;
      return this;
    }

    public Task<ShortDynamicLink> buildShortDynamicLink() {
      if (link == null || domainUriPrefix == null) {
        return Tasks.forException(new IllegalArgumentException("A dynamic link needs a link and a domain URI prefix"));
      }
      Uri.Builder b = Uri.parse(domainUriPrefix).buildUpon().appendQueryParameter("link", link.toString());
      if (android != null && android.packageName != null) b.appendQueryParameter("apn", android.packageName);
      if (ios != null) {
        b.appendQueryParameter("ibi", ios.bundleId);
        if (ios.appStoreId != null) b.appendQueryParameter("isi", ios.appStoreId);
      }
      if (social != null) {
        if (social.title != null) b.appendQueryParameter("st", social.title);
        if (social.description != null) b.appendQueryParameter("sd", social.description);
        if (social.imageUrl != null) b.appendQueryParameter("si", social.imageUrl.toString());
      }
      Uri longLink = b.build();
      // The preview is the long link with d=1 added, not one returned by the service as in the
      // real builder.
      Uri preview = longLink.buildUpon().appendQueryParameter("d", "1").build();
      // The task completes at once, and the short link is the long link itself; the real builder
      // asks the Dynamic Links service for a short URL, so its task can also fail on the network.
      return Tasks.forResult(new ShortDynamicLink() {
        @Override
        public Uri getShortLink() {
          return longLink;
        }

        @Override
        public Uri getPreviewLink() {
          return preview;
        }
      });
    }
  }

  public static final class AndroidParameters {
    final String packageName;

    AndroidParameters(String packageName) {
      this.packageName = packageName;
    }

    public static final class Builder {
      private final String packageName;

      /** The app's own package (left out of the link). */
      public Builder() {
        this(null);
      }

      public Builder(String packageName) {
        this.packageName = packageName;
      }

      public AndroidParameters build() {
        return new AndroidParameters(packageName);
      }
    }
  }

  public static final class IosParameters {
    final String bundleId;
    final String appStoreId;

    IosParameters(String bundleId, String appStoreId) {
      this.bundleId = bundleId;
      this.appStoreId = appStoreId;
    }

    public static final class Builder {
      private final String bundleId;
      private String appStoreId;

      public Builder(String bundleId) {
        this.bundleId = bundleId;
      }

      public Builder setAppStoreId(String appStoreId) {
        this.appStoreId = appStoreId;
        return this;
      }

      public IosParameters build() {
        return new IosParameters(bundleId, appStoreId);
      }
    }
  }

  public static final class SocialMetaTagParameters {
    final String title;
    final String description;
    final Uri imageUrl;

    SocialMetaTagParameters(String title, String description, Uri imageUrl) {
      this.title = title;
      this.description = description;
      this.imageUrl = imageUrl;
    }

    public static final class Builder {
      private String title;
      private String description;
      private Uri imageUrl;

      public Builder setTitle(String title) {
        this.title = title;
        return this;
      }

      public Builder setDescription(String description) {
        this.description = description;
        return this;
      }

      public Builder setImageUrl(Uri imageUrl) {
        this.imageUrl = imageUrl;
        return this;
      }

      public SocialMetaTagParameters build() {
        return new SocialMetaTagParameters(title, description, imageUrl);
      }
    }
  }
}
