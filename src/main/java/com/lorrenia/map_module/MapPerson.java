package com.lorrenia.map_module;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * One post or place on a clustered map: where it is, its name, a fallback pin picture, the photo
 * shown on its marker, and the post it opens.
 */
public class MapPerson implements ClusterItem {
    public final String name;
    public final int profilePhoto;
    public String profilePhotoPath;
    public final String mPostId;
    public final String mPost_DateTime;
    private final LatLng mPosition;

    public MapPerson(LatLng position, String name, int pictureResource, String profilePhotoPath, String postId, String postDateTime) {
        this.name = name;
        this.mPosition = position;
        this.profilePhoto = pictureResource;
        this.profilePhotoPath = profilePhotoPath;
        this.mPostId = postId;
        this.mPost_DateTime = postDateTime;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }
}
