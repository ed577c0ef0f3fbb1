/*
 * Process-wide state reached through static calls. The single instance carries the current post,
 * the current feed item and the edit-mode flag as plain unsynchronized fields. The database
 * handler and request helper are static and built lazily, on first request.
 */
package com.lordador.Utils;

import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.PostDataModel;
import com.lordador.Database.DatabaseHandler;
import com.lordador.activitys.ApplicationClass;
import com.lordador.network.Volley.VollyRequests;

/**
 * Process-wide holder for the post being composed, the feed item last opened and the shared
 * database and request helpers, which are created on first use.
 */
public class MySingltonClass {

    private static final MySingltonClass ourInstance = new MySingltonClass();
    /**
     * These two are created lazily by the synchronized getters below, so concurrent first calls
     * still build only one of each.
     */
    private static DatabaseHandler databaseHandler;
    private static VollyRequests vollyRequests;

    private PostDataModel postDataModel;
    private FeedsModel feedsModel;
    private boolean lorreniaPostEditMode;

    public static MySingltonClass getInstance() {
        return ourInstance;
    }

    public static synchronized DatabaseHandler getDatabaseInstance() {
        if (databaseHandler == null) {
            // Built from the application instance, so the handler is not tied to any activity's
            // lifetime.
            databaseHandler = new DatabaseHandler(ApplicationClass.getInstance());
        }
        return databaseHandler;
    }

    public static synchronized VollyRequests getVollyRequestsInstance() {
        if (vollyRequests == null) {
            vollyRequests = new VollyRequests();
        }
        return vollyRequests;
    }

    public PostDataModel getPostDataModel() {
        return postDataModel;
    }

    /**
     * Stores the caller's reference unchanged, so later changes the caller makes to that model are
     * seen by every reader.
     */
    public void setPostDataModel(PostDataModel postDataModel) {
        this.postDataModel = postDataModel;
    }

    public FeedsModel getFeedsModel() {
        return feedsModel;
    }

    public void setFeedsModel(FeedsModel feedsModel) {
        this.feedsModel = feedsModel;
    }

    public void setLorreniaPostEditMode(boolean lorreniaPostEditMode) {
        this.lorreniaPostEditMode = lorreniaPostEditMode;
    }
}
