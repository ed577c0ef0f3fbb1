/*
 * Collects in one object the separately fetched responses that a profile screen uses: user,
 * profile details, lorrenia summary, countries, cities, kudos, places, continents and miles, plus
 * three tab labels and a user token key. Setters only store the given reference, so the caller and
 * this holder share the same response objects. The class is not Parcelable, although several of
 * the responses it holds are.
 */
package com.lorrenia.profilemod.models;

import com.lorrenia.models_module.PlaceExplurgedBaseAPIResponse;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;

public class ExProfileBaseModel {

    /**
     * Package-private, so code in this package may read or assign these directly as well as
     * through the setters.
     */
    UserApiModel userApiModel;
    ProfileDetailsResponseModel profileDetailsResponseModel;
    LorreniaSummaryBaseModel lorreniaSummaryBaseModel;
    CountryLorreniaBaseApiResponse countryLorreniaBaseApiResponse;
    CityLorreniaBaseApiResponse cityLorreniaBaseApiResponse;
    KudosExplurgedBaseAPIResponse kudosExplurgedBaseAPIResponse;
    PlaceExplurgedBaseAPIResponse placeExplurgedBaseAPIResponse;
    ContinentsSummeryBaseApiResponse continentsSummeryBaseApiResponse;
    MilesBaseApiResponse milesBaseApiResponse;

    /**
     * All four strings start as null; profileUserTokenKey is read only through its getter here.
     */
    String profileLorreniaTabText, profileMentionTabText, profileMediaTabText,profileUserTokenKey;

    public void setPlaceExplurgedBaseAPIResponse(PlaceExplurgedBaseAPIResponse placeExplurgedBaseAPIResponse) {
        this.placeExplurgedBaseAPIResponse = placeExplurgedBaseAPIResponse;
    }

    public void setKudosExplurgedBaseAPIResponse(KudosExplurgedBaseAPIResponse kudosExplurgedBaseAPIResponse) {
        this.kudosExplurgedBaseAPIResponse = kudosExplurgedBaseAPIResponse;
    }

    public void setUserApiModel(UserApiModel userApiModel) {
        this.userApiModel = userApiModel;
    }

    public void setCountryLorreniaBaseApiResponse(CountryLorreniaBaseApiResponse countryLorreniaBaseApiResponse) {
        this.countryLorreniaBaseApiResponse = countryLorreniaBaseApiResponse;
    }

    public void setCityLorreniaBaseApiResponse(CityLorreniaBaseApiResponse cityLorreniaBaseApiResponse) {
        this.cityLorreniaBaseApiResponse = cityLorreniaBaseApiResponse;
    }


    public ExProfileBaseModel() {
    }

   /**
    * Never returns null: when no details have been set it returns a new empty model on each call,
    * which is not stored, so edits made to that object are lost and two calls give different
    * instances.
    */
   public ProfileDetailsResponseModel getProfileSummeryModel() {
        return profileDetailsResponseModel != null ? profileDetailsResponseModel : new ProfileDetailsResponseModel();
    }

    /**
     * Stores the same field that getProfileSummeryModel reads; passing null brings back the
     * empty-model fallback.
     */
    public void setProfileSummeryModel(ProfileDetailsResponseModel profileSummeryModel) {
        this.profileDetailsResponseModel = profileSummeryModel;
    }



    public void setLorreniaSummaryBaseModel(LorreniaSummaryBaseModel lorreniaSummaryBaseModel) {
        this.lorreniaSummaryBaseModel = lorreniaSummaryBaseModel;
    }

    public void setMilesBaseApiResponse(MilesBaseApiResponse milesBaseApiResponse) {
        this.milesBaseApiResponse = milesBaseApiResponse;
    }

    public void setContinentsSummeryBaseApiResponse(ContinentsSummeryBaseApiResponse continentsSummeryBaseApiResponse) {
        this.continentsSummeryBaseApiResponse = continentsSummeryBaseApiResponse;
    }

    /**
     * Returns null until the field has been assigned.
     */
    public String getProfileUserTokenKey() {
        return profileUserTokenKey;
    }

    public void setProfileLorreniaTabText(String profileLorreniaTabText) {
        this.profileLorreniaTabText = profileLorreniaTabText;
    }

    public void setProfileMentionTabText(String profileMentionTabText) {
        this.profileMentionTabText = profileMentionTabText;
    }

    public void setProfileMediaTabText(String profileMediaTabText) {
        this.profileMediaTabText = profileMediaTabText;
    }
}
