/*
 * Holds one place as plain strings: two ids, name, address parts, type, image, coordinates,
 * rating, photo and map references, map update status, distance and the explurgeText and totalExpl
 * values. Every field starts null and is filled one setter at a time, with no parsing or
 * validation. Implementing Serializable lets an instance be put whole into a Bundle or Intent
 * extra, and because every field is a String nothing else is needed for that to work.
 */
package com.lorrenia.models_module;

import java.io.Serializable;

/**
 * A place picked or shown in the place screens; handed on in bundles.
 */
public class PlaceModel implements Serializable {
    /**
     * placeId and server_Place_ID are kept side by side; nothing here derives one from the other,
     * so each must be set on its own.
     */
    private String placeId;
    private String server_Place_ID;
    private String placeName;
    private String placeAddress;
    private String placeCity;
    private String placeCountry;
    private String placeCountryCode;
    private String placeType;
    private String placeImage;
    /**
     * Latitude, longitude and rating are text; a caller needing numbers has to parse them and
     * handle null or a non-numeric string itself.
     */
    private String placeLat;
    private String placeLong;
    private String placeRating;
    /**
     * The photo and the map each have a raw value and a separate path field; these are independent
     * strings, and setting one does not update the other.
     */
    private String placePhotoReference;
    private String placePhotoUrl;
    private String placePhotoUrlPath;
    private String mapUrl;
    private String mapUrlPath;
    private String mapUpdateStatus;
    /**
     * distance is stored exactly as given, so any unit or formatting comes from whoever calls
     * setDistance.
     */
    private String distance;
    private String explurgeText;
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or renaming a field changes it, and an instance serialized before the change (for example in
     * saved state) can no longer be read back.
     */
    private String totalExpl;

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getServer_Place_ID() {
        return server_Place_ID;
    }

    public void setServer_Place_ID(String server_Place_ID) {
        this.server_Place_ID = server_Place_ID;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceAddress() {
        return placeAddress;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    public String getPlaceCity() {
        return placeCity;
    }

    public void setPlaceCity(String placeCity) {
        this.placeCity = placeCity;
    }

    public String getPlaceCountry() {
        return placeCountry;
    }

    public void setPlaceCountry(String placeCountry) {
        this.placeCountry = placeCountry;
    }

    public String getPlaceCountryCode() {
        return placeCountryCode;
    }

    public void setPlaceCountryCode(String placeCountryCode) {
        this.placeCountryCode = placeCountryCode;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public String getPlaceImage() {
        return placeImage;
    }

    public void setPlaceImage(String placeImage) {
        this.placeImage = placeImage;
    }

    public String getPlaceLat() {
        return placeLat;
    }

    public void setPlaceLat(String placeLat) {
        this.placeLat = placeLat;
    }

    public String getPlaceLong() {
        return placeLong;
    }

    public void setPlaceLong(String placeLong) {
        this.placeLong = placeLong;
    }

    public String getPlaceRating() {
        return placeRating;
    }

    public void setPlaceRating(String placeRating) {
        this.placeRating = placeRating;
    }

    public String getPlacePhotoReference() {
        return placePhotoReference;
    }

    public void setPlacePhotoReference(String placePhotoReference) {
        this.placePhotoReference = placePhotoReference;
    }

    public void setPlacePhotoUrl(String placePhotoUrl) {
        this.placePhotoUrl = placePhotoUrl;
    }

    public String getPlacePhotoUrlPath() {
        return placePhotoUrlPath;
    }

    public void setPlacePhotoUrlPath(String placePhotoUrlPath) {
        this.placePhotoUrlPath = placePhotoUrlPath;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getMapUrlPath() {
        return mapUrlPath;
    }

    public void setMapUrlPath(String mapUrlPath) {
        this.mapUrlPath = mapUrlPath;
    }

    public String getMapUpdateStatus() {
        return mapUpdateStatus;
    }

    public void setMapUpdateStatus(String mapUpdateStatus) {
        this.mapUpdateStatus = mapUpdateStatus;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getExplurgeText() {
        return explurgeText;
    }

    public void setExplurgeText(String explurgeText) {
        this.explurgeText = explurgeText;
    }

    public String getTotalExpl() {
        return totalExpl;
    }

    public void setTotalExpl(String totalExpl) {
        this.totalExpl = totalExpl;
    }
}
