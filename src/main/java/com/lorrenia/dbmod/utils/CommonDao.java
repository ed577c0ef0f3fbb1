/*
 * Shared string constants plus static helpers that write to the app's Room database, reached
 * through ExDbClient.getInstance(context). Most helpers use one upsert pattern: look the row up by
 * its key through a DAO, call that DAO's update when the row is found, and insert the whole entity
 * when it is not, often stamping dates from getCurrentDate first. The two recent-search adders cap
 * a lookup type's list by rebuilding it, and they route every row through
 * insertOrUpdateRecentSearch. The write helpers wrap their database work in try/catch, logging
 * some failures through ExLog and dropping others silently, so callers get no error back.
 */
package com.lorrenia.dbmod.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.AppDraftData;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.dbmod.tables.PendingApiRequest;
import com.lorrenia.dbmod.tables.RecentSearch;
import com.lorrenia.dbmod.tables.TableExplore;
import com.lorrenia.resources.logs.ExLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The class is abstract and has only static members, so it cannot be instantiated directly and
 * everything is called through the class name.
 */
public abstract class CommonDao {

    public static String APP_DRAFT_TYPE_SAY="1";
    public static String APP_DRAFT_TYPE_REPLY="2";
    /**
     * insertOrUpdateAppDraft gives this status to each newly inserted draft. Its update call does
     * not pass a status.
     */
    public static String APP_DRAFT_STATUS_SAY="STATUS_SA";

    /**
     * insertOrUpdatePendingApiRequest sets this status on each newly inserted pending request. Its
     * update path is not given a status.
     */
    public static String PENDING_API_STATUS_NEW="STATUS_NEW";

    public static String PENDING_API_STATUS_FIELD="STATUS_FIELD";

    /**
     * The Hash and Account values select which stored list addHashTagRecentSearch and
     * addAccountRecentSearch read before applying their ten-entry cap.
     */
    public static String Recent_Search_Type_Hash="Hash_Search";
    public static String Recent_Search_Type_Account="Account_Search";
    public static String Recent_Search_Type_Along_With_User="Along_With_User";

    public static String DB_EXPLORE_API_DATA="EXPLORE_API_DATA";
    public static String DB_EXPLORE_PAGE_COUNT="EXPLORE_PAGE_COUNT";
    public static String DB_EXPLORE_CATEGORY_CITY_POPULAR_CITIES="Explore_City_Popular_Cities";
    public static String DB_EXPLORE_CATEGORY_FOLLOW_USERS="Explore_Follow_Users";
    public static String DB_EXPLORE_CATEGORY_TRAVELLING_USERS="Explore_Travelling_Users";
    public static String DB_EXPLORE_CATEGORY_TRENDING_VIDEOS="Explore_Trending_Videos";
    public static String DB_EXPLORE_CATEGORY_TRENDING_VIDEOS_POST_DETAILS="Explore_Trending_Videos_Post_Details";
    public static String DB_EXPLORE_CATEGORY_TRENDING_USERS="Explore_Trending_Users";
    public static String DB_EXPLORE_CATEGORY_HEADING_FOLLOW_USERS="EXPLORE_CATEGORY_HEADING_FOLLOW_USERS";

    public static String DB_EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS="EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS";

    public static String DB_EXPLORE_CATEGORY_HEADING_TRENDING_USERS="EXPLORE_CATEGORY_HEADING_TRENDING_USERS";
    public static String DB_EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS="EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS";
    public static String DB_EXPLORE_CATEGORY_HEADING_POPULAR_CITIES="EXPLORE_CATEGORY_HEADING_POPULAR_CITIES";
    public static String DB_EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS="EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS";
    public static String DB_EXPLORE_PAGE_COUNT_TRAVELLING_USERS="EXPLORE_PAGE_COUNT_TRAVELLING_USERS";
    public static String DB_EXPLORE_PAGE_COUNT_TRENDING_VIDEOS="EXPLORE_PAGE_COUNT_TRENDING_VIDEOS";
    public static String DB_EXPLORE_CITY_SEARCH_EMPTY_TEXT="EXPLORE_CITY_SEARCH_EMPTY_TEXT";
    public static String DB_EXPLORE_CITY_NO_RECORD_TEXT="EXPLORE_CITY_NO_RECORD_TEXT";
    public static String DB_EXPLORE_CITIES_RECENT_LIST="Explore_CITIES_RECENT_LIST";

    /**
     * Upserts one explore row keyed by its category. Logging sits in a separate try, so a failure
     * there, such as a null data, is ignored before the write is tried. The updated date is set on
     * data first, but the update call is handed only the category and the payload. The other
     * fields of data therefore reach the table only when the category is new and the whole entity
     * is inserted.
     */
    public static void insertOrUpdateExploreData(Context context, TableExplore data) {
        try
        {
            ExLog.ShowELog(CommonDao.class.getSimpleName(), "insertOrUpdateExploreData " + data.getCategory());
        }catch (Exception e){}

        try {
            data.setUpdatedDate(getCurrentDate());
            TableExplore mData=ExDbClient.getInstance(context).getAppDatabase().tableExploreDao().getExploreDataByCategory(data.getCategory());

            if (mData!=null) {
                ExDbClient.getInstance(context).getAppDatabase().tableExploreDao().updateRecord(data.getCategory(), data.getData());

            } else {

                ExDbClient.getInstance(context).getAppDatabase().tableExploreDao().insert(data);

            }
        } catch (Exception e) {
            ExLog.ShowELog(CommonDao.class.getSimpleName(),e.toString());
        }
    }

    /**
     * Same upsert as the explore helper, keyed by master data type. The update call receives only
     * the type and the payload, while an insert stores the whole entity, and failures are only
     * logged.
     */
    public static void insertOrUpdateMasterData(Context context, MasterData data) {
        try
        {
            ExLog.ShowELog(CommonDao.class.getSimpleName(), "insertOrUpdateMasterData " + data.getMasterDataType());
        }catch (Exception e){}

        try {
            data.setUpdatedDate(getCurrentDate());
            MasterData mData=ExDbClient.getInstance(context).getAppDatabase().masterDataDao().getMasterData(data.getMasterDataType());

            if (mData!=null) {
                ExDbClient.getInstance(context).getAppDatabase().masterDataDao().updateRecord(data.getMasterDataType(), data.getData());

            } else {

                ExDbClient.getInstance(context).getAppDatabase().masterDataDao().insert(data);

            }
        } catch (Exception e) {
            ExLog.ShowELog(CommonDao.class.getSimpleName(),e.toString());
        }
    }

    /**
     * Upserts a queued API request, matched by both api id and url, and logs the table's first row
     * before and after the write.
     */
    public static void insertOrUpdatePendingApiRequest(Context context, PendingApiRequest data) {
        // On an empty table, get(0) throws. The catch then logs the whole list and the exception
        // instead of one row.
        try{ ExLog.ShowELog("PendingApiRequestService", "PendingApiRequestService bbb123 before insertOrUpdatePendingApiRequest - " + ExDbClient.getInstance(context).getAppDatabase().pendingApiRequestDao().getAll().get(0).getRequestData());}catch (Exception e){ExLog.ShowELog("PendingApiRequestService", "PendingApiRequestService bbb123 before insertOrUpdatePendingApiRequest - " + ExDbClient.getInstance(context).getAppDatabase().pendingApiRequestDao().getAll() + " / " + e.toString());}
        try {

            // Matched, and updated below, by both api id and url.
            PendingApiRequest mData=ExDbClient.getInstance(context).getAppDatabase().pendingApiRequestDao().getPendingApiRequest(data.getApiId(),data.getApiUrl());
            // Both branches stamp created and updated dates on data. The update call receives only
            // the id, the url and the request body, so those stamps and the status reach the table
            // only through insert.
            if (mData!=null) {
                data.setCreatedDate(getCurrentDate());
                data.setUpdatedDate(getCurrentDate());
                ExDbClient.getInstance(context).getAppDatabase().pendingApiRequestDao().updateRecord(data.getApiId(),data.getApiUrl(),data.getRequestData());
            } else {
                data.setCreatedDate(getCurrentDate());
                data.setUpdatedDate(getCurrentDate());
                data.setStatus(PENDING_API_STATUS_NEW);
                ExDbClient.getInstance(context).getAppDatabase().pendingApiRequestDao().insert(data);
            }
        } catch (Exception e) {
            ExLog.ShowELog("PendingApiRequestService", "PendingApiRequestService bbb123 insertOrUpdatePendingApiRequest - " + e.toString());
            // Returning here skips the after-write log, so the table is not queried again after a
            // failed write.
            return;
        }
        try {
            // Logs the first row and the row count once the write is done. Errors are ignored
            // because the write has already completed.
            ExLog.ShowELog("PendingApiRequestService", "PendingApiRequestService bbb123 after insertOrUpdatePendingApiRequest - " + ExDbClient.getInstance(context).getAppDatabase().pendingApiRequestDao().getAll().get(0).getRequestData() + " / " + ExDbClient.getInstance(context).getAppDatabase().pendingApiRequestDao().getAll().size());
        } catch (Exception e) {
        }
    }

    /**
     * Looks a draft up by post id and say id together, but the update call receives only the post
     * id and the request data. New drafts are inserted whole with fresh dates and
     * APP_DRAFT_STATUS_SAY, and failures are only logged.
     */
    public static void insertOrUpdateAppDraft(Context context, AppDraftData data) {
        try {

            AppDraftData mData =ExDbClient.getInstance(context).getAppDatabase().appDraftDataDao().getAppDraftData(data.getPostId(),data.getSayId());
            if (mData!=null) {
                data.setCreatedDate(getCurrentDate());
                data.setUpdatedDate(getCurrentDate());
                ExDbClient.getInstance(context).getAppDatabase().appDraftDataDao().updateRecord(data.getPostId(),data.getRequestData());

            } else {

                data.setCreatedDate(getCurrentDate());
                data.setUpdatedDate(getCurrentDate());
                data.setStatus(APP_DRAFT_STATUS_SAY);
                ExDbClient.getInstance(context).getAppDatabase().appDraftDataDao().insert(data);

            }
        } catch (Exception e) {
            ExLog.ShowELog("insertOrUpdateAppDraft", "insertOrUpdateAppDraft  Exception - " + e.toString());
        }
    }

    /**
     * Formats the current moment in the device's default time zone as yyyy-MM-dd HH:mm:ss on a
     * 24-hour clock; for example, 9:05:03 PM gives the time part 21:05:03. The fields are
     * fixed-width and zero-padded, so sorting these strings as text matches time order. A new
     * SimpleDateFormat is built on each call, so no formatter instance is shared across threads.
     */
    public static String getCurrentDate() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String newDate = simpleDateFormat.format(date);
        return newDate;
    }



    /**
     * Adds a hashtag search while keeping at most ten entries. It reads the list by
     * Recent_Search_Type_Hash but deletes by the new entry's own lookup type. The caller must
     * therefore pass an entry of the hash type for the rebuild to replace the list it just read.
     * All exceptions are swallowed.
     */
    public static void addHashTagRecentSearch(Context context, RecentSearch recentModels){

        try {
            List<RecentSearch> hash = ExDbClient.getInstance(context).getAppDatabase().recentSearchDao().getAllHashTagRecentSearch(CommonDao.Recent_Search_Type_Hash);
            // Example: with 10 stored entries, all are deleted, the new one is inserted and the
            // first 9 read are re-added, giving 10 rows. With 12 stored, the last 3 read are
            // dropped. Below 10, or on a null list, the new entry is simply upserted.
            if (hash != null && hash.size() >= 10) {
                // Full: clear the type, store the new entry, then re-add the first nine old ones
                ExDbClient.getInstance(context).getAppDatabase().recentSearchDao().deleteRecordByLookupType(recentModels.getLookupType());
                // subList is a view of the list already read into memory, so the delete does not
                // empty it. Which nine entries survive depends on the order the DAO query returns.
                List<RecentSearch> recentSubList = hash.subList(0, 9);
                ExLog.ShowELog("addHashTagRecentSearch", "addHashTagRecentSearch Before recentSubList Size " + hash.size() );
                // Only the new entry gets fresh dates, while re-added entries keep their stored
                // ones.
                recentModels.setCreatedDate(CommonDao.getCurrentDate());
                recentModels.setModifyDate(CommonDao.getCurrentDate());
                insertOrUpdateRecentSearch(context, recentModels);
                ExLog.ShowELog("addHashTagRecentSearch", "addHashTagRecentSearch After recentSubList Size " + recentSubList.size() );
                for (RecentSearch savedModel : recentSubList) {
                    // An old row with the same lookup code is skipped. Re-adding it would make
                    // insertOrUpdateRecentSearch overwrite the just-inserted count and dates with
                    // the old values. In that case only 9 rows remain.
                    if (TextUtils.equals(savedModel.getLookupCode(), recentModels.getLookupCode())) {
                        continue;
                    }
                    insertOrUpdateRecentSearch(context, savedModel);
                    try {
                        // The 100 ms pause between re-inserts blocks the calling thread for up to
                        // about 900 ms for nine rows.
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }
            } else {
                recentModels.setCreatedDate(CommonDao.getCurrentDate());
                recentModels.setModifyDate(CommonDao.getCurrentDate());
                insertOrUpdateRecentSearch(context, recentModels);
            }
        } catch (Exception e){}
    }

    /**
     * Upserts by lookup code alone, whatever the lookup type. A missing row inserts the whole
     * entity. An existing row is updated with count, dates and code, plus the status when
     * TextUtils.isEmpty finds it neither null nor empty. Otherwise the update goes through
     * updateHashTagCount, which is not given a status.
     */
    public static void insertOrUpdateRecentSearch(Context context,RecentSearch recentModels){
        try {
            RecentSearch recSearch = ExDbClient.getInstance(context).getAppDatabase().recentSearchDao().getRecentSearch(recentModels.getLookupCode());
            if (recSearch == null) {
                ExDbClient.getInstance(context).getAppDatabase().recentSearchDao().insert(recentModels);
            } else {
                if (!TextUtils.isEmpty(recentModels.getStatus()))
                {
                    ExDbClient.getInstance(context).getAppDatabase().recentSearchDao().updateRecentSearchDateStatus(recentModels.getLookupCount(), recentModels.getCreatedDate(), recentModels.getModifyDate(), recentModels.getLookupCode(),recentModels.getStatus());
                }
                else {
                    ExDbClient.getInstance(context).getAppDatabase().recentSearchDao().updateHashTagCount(recentModels.getLookupCount(), recentModels.getCreatedDate(), recentModels.getModifyDate(), recentModels.getLookupCode());
                }
            }
        } catch (Exception e){}
    }

    /**
     * Same cap-at-ten rebuild as addHashTagRecentSearch, for account searches. It lists through
     * getAllRecentSearchByLookupType with Recent_Search_Type_Account, while the delete again uses
     * the new entry's own lookup type.
     */
    public static void addAccountRecentSearch(Context context, RecentSearch recentModels){

        try {
            List<RecentSearch> hash = ExDbClient.getInstance(context).getAppDatabase().recentSearchDao().getAllRecentSearchByLookupType(CommonDao.Recent_Search_Type_Account);
            if (hash != null && hash.size() >= 10) {
                // Full: clear the type, store the new entry, then re-add the first nine old ones
                ExDbClient.getInstance(context).getAppDatabase().recentSearchDao().deleteRecordByLookupType(recentModels.getLookupType());
                List<RecentSearch> recentSubList = hash.subList(0, 9);
                ExLog.ShowELog("addAccountRecentSearch", "addAccountRecentSearch Before recentSubList Size " + hash.size() );
                recentModels.setCreatedDate(CommonDao.getCurrentDate());
                recentModels.setModifyDate(CommonDao.getCurrentDate());
                insertOrUpdateRecentSearch(context, recentModels);
                ExLog.ShowELog("addAccountRecentSearch", "addAccountRecentSearch After recentSubList Size " + recentSubList.size() );
                for (RecentSearch savedModel : recentSubList) {
                    // Skipping the matching code stops the older copy from overwriting the new
                    // entry, leaving 9 rows in that case.
                    if (TextUtils.equals(savedModel.getLookupCode(), recentModels.getLookupCode())) {
                        continue;
                    }
                    insertOrUpdateRecentSearch(context, savedModel);
                    try {
                        // Each re-added row waits 100 ms, so a full rebuild holds the calling
                        // thread for up to about 900 ms.
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }
            } else {
                recentModels.setCreatedDate(CommonDao.getCurrentDate());
                recentModels.setModifyDate(CommonDao.getCurrentDate());
                insertOrUpdateRecentSearch(context, recentModels);
            }
        } catch (Exception e){}
    }



    /**
     * Upserts by lookup code like insertOrUpdateRecentSearch, but it always updates through
     * updateHashTagCount, ignoring any status, and it applies no cap. No dates are set here, so
     * the values already on recentModels are the ones written.
     */
    public static void insertOrUpdateAlongWithRecentSearch(Context context,RecentSearch recentModels){
        try {
            RecentSearch recSearch = ExDbClient.getInstance(context).getAppDatabase().recentSearchDao().getRecentSearch(recentModels.getLookupCode());
            if (recSearch == null) {
                ExDbClient.getInstance(context).getAppDatabase().recentSearchDao().insert(recentModels);
            } else {
               ExDbClient.getInstance(context).getAppDatabase().recentSearchDao().updateHashTagCount(recentModels.getLookupCount(), recentModels.getCreatedDate(), recentModels.getModifyDate(), recentModels.getLookupCode());

            }
        } catch (Exception e){}
    }


}
