/*
 * Holds one explore response parsed from JSON, with keys matched through the Gson SerializedName
 * annotations, and makes it a Parcelable so it can be passed between Android components. The
 * getters only read fields back; nothing here changes them after parsing. writeToParcel and the
 * Parcel constructor form one pair: twenty scalar values, then the five lists, then two page
 * counts, each read back in exactly the order it was written. CREATOR routes parcel unpacking to
 * that constructor. Any field added or moved must change both methods at the same position, or
 * every later value is read into the wrong field.
 */
package com.lorrenia.models_module.explore;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.models_module.CountryModel;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExploreResponseBaseModel implements Parcelable {

    /**
     * Primitive, so a response without this key leaves it false, and it is never null when written
     * to the parcel.
     */
    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("code")
    @Expose
    private int code;

    /**
     * Paging and total values are held as text exactly as the JSON gives them; nothing in this
     * class converts them to numbers.
     */
    @SerializedName("page_no")
    @Expose
    private String pageNo;

    @SerializedName("total")
    @Expose
    private String total;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("Location_Msg")
    @Expose
    private String locationMsg;

    @SerializedName("City_Country")
    @Expose
    private String cityCountry;

    @SerializedName("trending_users_heading")
    @Expose
    private String trending_users_heading;

    @SerializedName("travelling_users_heading")
    @Expose
    private String travelling_users_heading;

    @SerializedName("travelling_users_sub_heading")
    @Expose
    private String travelling_users_sub_heading;

    @SerializedName("following_users_heading")
    @Expose
    private String following_users_heading;

    @SerializedName("trending_videos_heading")
    @Expose
    private String trending_videos_heading;

    @SerializedName("popular_cities_heading")
    @Expose
    private String popular_cities_heading;


    @SerializedName("hotel_deals_Url")
    @Expose
    private String hotel_deals_Url;

    @SerializedName("hotel_deals_status")
    @Expose
    private String hotel_deals_status;


    @SerializedName("hotel_Order_By")
    @Expose
    private String hotel_Order_By;


    @SerializedName("hotel_deals_title")
    @Expose
    private String hotel_deals_title;

    @SerializedName("explore_no_record_msg")
    @Expose
    private String explore_no_record_msg;


    @SerializedName("explore_no_city_msg")
    @Expose
    private String explore_no_city_msg;

    @SerializedName("page_count_trending_videos")
    @Expose
    private String page_count_trending_videos;


    public String getTrending_users_heading() {
        return trending_users_heading;
    }

    public String getTravelling_users_heading() {
        return travelling_users_heading;
    }

    public String getFollowing_users_heading() {
        return following_users_heading;
    }

    public String getTrending_videos_heading() {
        return trending_videos_heading;
    }

    public String getPopular_cities_heading() {
        return popular_cities_heading;
    }

    /**
     * Each list stays null when the JSON has no such key; only the Parcel constructor replaces it
     * with a list of its own.
     */
    @SerializedName("trending_users")
    @Expose
    private ArrayList<FriendResponseModel> trendingUsersModels = null;

    @SerializedName("travelling_users")
    @Expose
    private ArrayList<FriendResponseModel> travellingUsersModels = null;

    @SerializedName("following_users")
    @Expose
    private ArrayList<FriendResponseModel> followingUsersModels = null;

    @SerializedName("trending_videos")
    @Expose
    private ArrayList<TrendingVideosModel> trendingVideosModels = null;

    @SerializedName("popular_cities")
    @Expose
    private ArrayList<CountryModel> popularCitiesModels = null;

    @SerializedName("page_count")
    @Expose
    private String page_count=null;


    @SerializedName("page_count_travelling_users")
    @Expose
    private String page_count_travelling_users=null;


    /**
     * Rebuilds the object from a parcel written by writeToParcel; each readValue takes the next
     * slot, so this sequence must mirror the writes one for one. For example, swapping the
     * trending and travelling heading reads would silently put each heading's text into the other
     * field, because both slots hold strings.
     */
    public ExploreResponseBaseModel(Parcel in) {
        // The casts to boolean and int unbox the Boolean and Integer that writeValue stored for
        // the primitive fields; a slot holding another type would throw ClassCastException here.
        status = (boolean) in.readValue(String.class.getClassLoader());
        code = (int) in.readValue(String.class.getClassLoader());
        pageNo = (String) in.readValue(String.class.getClassLoader());
        total = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        locationMsg = (String) in.readValue(String.class.getClassLoader());
        cityCountry = (String) in.readValue(String.class.getClassLoader());
        trending_users_heading = (String) in.readValue(String.class.getClassLoader());
        travelling_users_heading = (String) in.readValue(String.class.getClassLoader());
        travelling_users_sub_heading = (String) in.readValue(String.class.getClassLoader());
        following_users_heading = (String) in.readValue(String.class.getClassLoader());
        trending_videos_heading = (String) in.readValue(String.class.getClassLoader());
        popular_cities_heading = (String) in.readValue(String.class.getClassLoader());
        hotel_deals_Url = (String) in.readValue(String.class.getClassLoader());
        hotel_deals_status = (String) in.readValue(String.class.getClassLoader());
        hotel_Order_By = (String) in.readValue(String.class.getClassLoader());
        hotel_deals_title = (String) in.readValue(String.class.getClassLoader());
        explore_no_record_msg = (String) in.readValue(String.class.getClassLoader());
        explore_no_city_msg = (String) in.readValue(String.class.getClassLoader());
        page_count_trending_videos = (String) in.readValue(String.class.getClassLoader());

        // Each list is created here before readList fills it. After a round trip through a parcel,
        // these getters therefore return a list object even if Gson had left the field null.
        trendingUsersModels = new ArrayList<>();
        in.readList(trendingUsersModels, ExploreResponseBaseModel.class.getClassLoader());
        travellingUsersModels = new ArrayList<>();
        in.readList(travellingUsersModels, ExploreResponseBaseModel.class.getClassLoader());
        followingUsersModels = new ArrayList<>();
        in.readList(followingUsersModels, ExploreResponseBaseModel.class.getClassLoader());
        trendingVideosModels = new ArrayList<>();
        in.readList(trendingVideosModels, ExploreResponseBaseModel.class.getClassLoader());
        popularCitiesModels = new ArrayList<>();
        in.readList(popularCitiesModels, ExploreResponseBaseModel.class.getClassLoader());

        // The two page counts come last because writeToParcel writes them after the lists.
        page_count = (String) in.readValue(String.class.getClassLoader());
        page_count_travelling_users = (String) in.readValue(String.class.getClassLoader());

    }

    /**
     * Android unpacks parcels through CREATOR; createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array whose slots are all null.
     */
    public static final Creator<ExploreResponseBaseModel> CREATOR = new Creator<ExploreResponseBaseModel>() {
        @Override
        public ExploreResponseBaseModel createFromParcel(Parcel in) {
            return new ExploreResponseBaseModel(in);
        }

        @Override
        public ExploreResponseBaseModel[] newArray(int size) {
            return new ExploreResponseBaseModel[size];
        }
    };

    public boolean getStatus() {
        return status;
    }

    /**
     * Returns the model's own list, not a copy, so a caller's changes are seen by every other
     * holder of this object.
     */
    public ArrayList<FriendResponseModel> getTravellingUsersModels() {
        return travellingUsersModels;
    }

    public ArrayList<FriendResponseModel> getFollowingUsersModels() {
        return followingUsersModels;
    }

    public ArrayList<TrendingVideosModel> getTrendingVideosModels() {
        return trendingVideosModels;
    }

    public ArrayList<FriendResponseModel> getTrendingUsersModels() {
        return trendingUsersModels;
    }

    public ArrayList<CountryModel> getPopularCitiesModels() {
        return popularCitiesModels;
    }

    public String getExplore_no_record_msg() {
        return explore_no_record_msg;
    }

    public String getExplore_no_city_msg() {
        return explore_no_city_msg;
    }

    public String getPage_count_trending_videos() {
        return page_count_trending_videos;
    }

    /**
     * Returns the raw string from the response or the parcel; it is null when the key was missing.
     */
    public String getPage_count() {
        return page_count;
    }

    public String getPage_count_travelling_users() {
        return page_count_travelling_users;
    }


    public String getTravelling_users_sub_heading() {
        return travelling_users_sub_heading;
    }

    public String getHotel_deals_Url() {
        return hotel_deals_Url;
    }

    public String getHotel_deals_status() {
        return hotel_deals_status;
    }

    public String getHotel_Order_By() {
        return hotel_Order_By;
    }

    public String getHotel_deals_title() {
        return hotel_deals_title;
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor. Objects made here keep every field at its initial value: status is false, code
     * is 0, and all strings and lists are null.
     */
    public ExploreResponseBaseModel() {
        // Default Constructor..
    }

        public String getLocationMsg() {
        return locationMsg;
    }


    public String getCityCountry() {
        return cityCountry;
    }

    /**
     * Writes the twenty scalar fields, then the five lists, then the two page counts. The flags
     * argument is not read, and this order is the contract the Parcel constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // writeValue boxes status and code and tags every value with its type, which is what lets
        // the constructor read each one back with readValue.
        parcel.writeValue(status);
        parcel.writeValue(code);
        parcel.writeValue(pageNo);
        parcel.writeValue(total);
        parcel.writeValue(message);
        parcel.writeValue(locationMsg);
        parcel.writeValue(cityCountry);
        parcel.writeValue(trending_users_heading);
        parcel.writeValue(travelling_users_heading);
        parcel.writeValue(travelling_users_sub_heading);
        parcel.writeValue(following_users_heading);
        parcel.writeValue(trending_videos_heading);
        parcel.writeValue(popular_cities_heading);
        parcel.writeValue(hotel_deals_Url);
        parcel.writeValue(hotel_deals_status);
        parcel.writeValue(hotel_Order_By);
        parcel.writeValue(hotel_deals_title);

        parcel.writeValue(explore_no_record_msg);
        parcel.writeValue(explore_no_city_msg);
        parcel.writeValue(page_count_trending_videos);


        parcel.writeList(trendingUsersModels);
        parcel.writeList(travellingUsersModels);
        parcel.writeList(followingUsersModels);
        parcel.writeList(trendingVideosModels);
        parcel.writeList(popularCitiesModels);

        parcel.writeValue(page_count);
        parcel.writeValue(page_count_travelling_users);
    }

    /**
     * Returns 0 because no written value is flagged as holding a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
