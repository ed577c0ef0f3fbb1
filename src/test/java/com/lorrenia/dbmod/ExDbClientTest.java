/*
 * Exercises the app's Room database through ExDbClient, the static CommonDao upsert helpers and
 * the individual DAOs. Every database call goes through offMain, which runs it on a new
 * single-thread executor and blocks for the result, so no query runs on the test thread. The
 * @Before step empties every table, so row counts in one test never include rows left by another.
 * Each test stores rows through one path and reads them back through the DAO queries the app uses,
 * checking which rows an upsert replaces and which it keeps apart.
 */
package com.lorrenia.dbmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorrenia.dbmod.daos.ExpMsgDataListDao;
import com.lorrenia.dbmod.daos.RecentSearchDao;
import com.lorrenia.dbmod.tables.AppDraftData;
import com.lorrenia.dbmod.tables.ExpMsgDataList;
import com.lorrenia.dbmod.tables.ExpMsgInfo;
import com.lorrenia.dbmod.tables.Home;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.dbmod.tables.PendingApiRequest;
import com.lorrenia.dbmod.tables.RecentSearch;
import com.lorrenia.dbmod.tables.TableExplore;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.wallmod.models.ExWallRequestBaseModel;
import com.lorrenia.wallmod.models.ExWallRequestModel;
import com.lorrenia.wallmod.utils.ExWallUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * The app's Room database as its callers use it: ExDbClient's database, the CommonDao upserts and
 * the DAOs, always off the main thread like the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExDbClientTest {
    private Application app;
    private ExDatabase db;

    /**
     * get() blocks until the job finishes and rethrows any failure wrapped in ExecutionException,
     * so a DAO exception fails the calling test.
     */
    private static <T> T offMain(Callable<T> job) throws Exception {
        return Executors.newSingleThreadExecutor().submit(job).get();
    }

    @Before
    public void openAndClear() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = ExDbClient.getInstance(app).getAppDatabase();
        offMain(() -> {
            // Room's clearAllTables rejects calls on the main thread, which is why it is wrapped
            // in offMain.
            db.clearAllTables();
            return null;
        });
    }

    @Test
    public void masterDataIsStoredOncePerTypeAndUpdatedInPlace() throws Exception {
        MasterData first = new MasterData();
        first.setMasterDataType("MasterCount");
        first.setData("{\"v\":1}");
        MasterData second = new MasterData();
        second.setMasterDataType("MasterCount");
        second.setData("{\"v\":2}");

        // Both upserts use the type MasterCount, so the second replaces the first's data instead
        // of adding a row.
        MasterData read = offMain(() -> {
            CommonDao.insertOrUpdateMasterData(app, first);
            CommonDao.insertOrUpdateMasterData(app, second);
            return db.masterDataDao().getMasterData("MasterCount");
        });

        assertEquals("{\"v\":2}", read.getData());
        // The stored updated date must match whatever the first object holds after its own upsert,
        // so the update keeps the date from the first write.
        assertEquals(first.getUpdatedDate(), read.getUpdatedDate());
        // A type that was never stored reads back as null.
        assertNull(offMain(() -> db.masterDataDao().getMasterData("dashboard")));
    }

    @Test
    public void sayDraftIsSavedAndThenUpdatedInTheDraftTable() throws Exception {
        // Both drafts share post p9 and say s1, the pair that getAppDraftData looks up by, so the
        // second upsert targets the same row.
        AppDraftData first = draft("{\"say\":\"Hel\"}");
        AppDraftData second = draft("{\"say\":\"Hello\"}");

        AppDraftData read = offMain(() -> {
            CommonDao.insertOrUpdateAppDraft(app, first);
            CommonDao.insertOrUpdateAppDraft(app, second);
            return db.appDraftDataDao().getAppDraftData("p9", "s1");
        });

        assertEquals("{\"say\":\"Hello\"}", read.getRequestData());
        // draft() sets no status, so this value comes from the upsert or from the table's
        // defaults.
        assertEquals(CommonDao.APP_DRAFT_STATUS_SAY, read.getStatus());
        // Saving a draft must not queue any pending API request as a side effect.
        assertTrue(offMain(() -> db.pendingApiRequestDao().getAll()).isEmpty());
    }

    private static AppDraftData draft(String body) {
        AppDraftData d = new AppDraftData();
        d.setPostId("p9");
        d.setSayId("s1");
        d.setType(CommonDao.APP_DRAFT_TYPE_SAY);
        d.setRequestData(body);
        return d;
    }

    @Test
    public void pendingRequestKeepsOneRowPerApiIdWithItsNewStatus() throws Exception {
        // The same apiId is upserted twice with different bodies inside a single offMain job.
        List<PendingApiRequest> rows = offMain(() -> {
            for (String body : new String[]{"{\"k\":1}", "{\"k\":2}"}) {
                PendingApiRequest request = new PendingApiRequest();
                request.setApiId("kudos-7");
                request.setApiUrl("postKudos");
                request.setRequestData(body);
                CommonDao.insertOrUpdatePendingApiRequest(app, request);
            }
            // Neither request set a status, yet both are looked up under the NEW status. With the
            // same apiId and URL, only one row survives, holding the second body.
            return db.pendingApiRequestDao().getPendingApiRequestByStatus(CommonDao.PENDING_API_STATUS_NEW);
        });

        assertEquals(1, rows.size());
        assertEquals("{\"k\":2}", rows.get(0).getRequestData());
        // The lookup by apiId alone sees the same latest body.
        assertEquals("{\"k\":2}", offMain(() -> db.pendingApiRequestDao().getPendingApiRequest("kudos-7").getRequestData()));
        offMain(() -> {
            // deleteRecord removes by apiId, and the empty getAll that follows shows that no other
            // row remained.
            db.pendingApiRequestDao().deleteRecord("kudos-7");
            return null;
        });
        assertTrue(offMain(() -> db.pendingApiRequestDao().getAll()).isEmpty());
    }

    /** A post's kudos and a say's kudos waiting under the same id: a new count for the post leaves the say's request as it was. */
    @Test
    public void aPostsNewKudosLeavesASaysWaitingKudosOfTheSameId() throws Exception {
        // Three requests share apiId 7 under two URLs. The third replaces the first because both
        // use addUpdateKudos, while the say's request under postCommentReplyKudos stays a separate
        // row.
        offMain(() -> {
            for (String[] queued : new String[][]{{"addUpdateKudos", "{\"post\":1}"}, {"postCommentReplyKudos", "{\"say\":1}"}, {"addUpdateKudos", "{\"post\":2}"}}) {
                PendingApiRequest request = new PendingApiRequest();
                request.setApiId("7");
                request.setApiUrl(queued[0]);
                request.setRequestData(queued[1]);
                CommonDao.insertOrUpdatePendingApiRequest(app, request);
            }
            return null;
        });

        // This two-argument lookup takes the apiId and the URL, the pair the upsert told apart in
        // this test.
        assertEquals("{\"say\":1}", offMain(() -> db.pendingApiRequestDao().getPendingApiRequest("7", "postCommentReplyKudos")).getRequestData());
        assertEquals("{\"post\":2}", offMain(() -> db.pendingApiRequestDao().getPendingApiRequest("7", "addUpdateKudos")).getRequestData());
    }

    /** A say's kudos still waiting to be sent (stored as the says screen stores it) is what the says list reads back. */
    @Test
    public void aWaitingSayKudosCountIsReadBack() throws Exception {
        PendingApiRequest request = new PendingApiRequest();
        request.setApiId("say-9");
        request.setApiUrl("postCommentReplyKudos");
        // The body is a base model holding a kudos count of "3" and the says id, serialized by
        // ExJsonUtil, which is the shape the says screen queues.
        request.setRequestData(ExJsonUtil.convertModelToJson(new ExWallRequestBaseModel(new ArrayList<>(Arrays.asList(
                new ExWallRequestModel(ExApiKeys.Kudos_Count, "3"), new ExWallRequestModel(ExApiKeys.Says_ID, "say-9"))))));
        offMain(() -> {
            CommonDao.insertOrUpdatePendingApiRequest(app, request);
            return null;
        });

        // getKudosCountFromLocal finds the queued request for say-9 and turns its stored "3" into
        // the int 3.
        assertEquals(3, ExWallUtils.getKudosCountFromLocal(app, "say-9"));
    }

    @Test
    public void hashtagSearchesAreCappedAtTenDroppingTheOldest() throws Exception {
        // Ten rows go in directly through the DAO, then one new search goes through CommonDao,
        // which applies the cap.
        RecentSearchDao dao = db.recentSearchDao();
        offMain(() -> {
            insertTenOldHashtagSearches(dao);
            CommonDao.addHashTagRecentSearch(app, search("#new"));
            return null;
        });

        // The list comes back with the new search first. #old0, the row with the earliest created
        // date, is the one removed.
        List<RecentSearch> list = offMain(() -> dao.getAllHashTagRecentSearch(CommonDao.Recent_Search_Type_Hash));
        List<String> codes = new ArrayList<>();
        for (RecentSearch r : list) codes.add(r.getLookupCode());
        // Eleven searches went in and ten remain, so the cap removed exactly one row.
        assertEquals(10, list.size());
        assertEquals("#new", codes.get(0));
        assertFalse(codes.contains("#old0"));
        assertTrue(codes.contains("#old9"));
    }

    @Test
    public void aRepeatedHashtagSearchComesFirstWithItsNewCountInAFullList() throws Exception {
        RecentSearchDao dao = db.recentSearchDao();
        // Starting from ten rows, re-adding #old5 ends with nine rows and #old5 first with count
        // "3". On a full list, the add therefore removes one row besides the old #old5 entry.
        offMain(() -> {
            insertTenOldHashtagSearches(dao);
            RecentSearch again = search("#old5");
            again.setLookupCount("3");
            CommonDao.addHashTagRecentSearch(app, again);
            return null;
        });

        List<RecentSearch> list = offMain(() -> dao.getAllHashTagRecentSearch(CommonDao.Recent_Search_Type_Hash));
        assertEquals(9, list.size());
        assertEquals("#old5", list.get(0).getLookupCode());
        assertEquals("3", list.get(0).getLookupCount());
    }

    /** Ten hashtag searches #old0 to #old9, the list full, each older than the one after it. */
    private static void insertTenOldHashtagSearches(RecentSearchDao dao) {
        // Seconds 0 to 9 give each row a later created date than the one before it. The
        // single-digit suffix keeps the timestamp format valid only while i stays below 10.
        for (int i = 0; i < 10; i++) {
            RecentSearch old = search("#old" + i);
            old.setCreatedDate("2020-01-01 00:00:0" + i);
            dao.insert(old);
        }
    }

    private static RecentSearch search(String code) {
        RecentSearch r = new RecentSearch();
        r.setLookupCode(code);
        r.setLookupValue(code);
        r.setLookupType(CommonDao.Recent_Search_Type_Hash);
        // A fresh search starts with count "1"; the repeat test overrides it.
        r.setLookupCount("1");
        return r;
    }

    @Test
    public void wallPostsAndExploreRowsAreReadBackByKey() throws Exception {
        Home post = new Home();
        post.setPostId("p1");
        post.setData("{\"a\":1}");
        // Both wall rows use post p1, so the second insert replaces the first, as the size-one
        // check shows.
        Home again = new Home();
        again.setPostId("p1");
        again.setData("{\"a\":2}");
        TableExplore heading = new TableExplore();
        heading.setCategory(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRENDING_USERS);
        heading.setData("Trending");
        TableExplore count = new TableExplore();
        count.setCategory(CommonDao.DB_EXPLORE_PAGE_COUNT);
        count.setData("3");

        offMain(() -> {
            db.homeDao().insert(post);
            db.homeDao().insert(again);
            db.tableExploreDao().insert(Arrays.asList(heading, count));
            // The count row is inserted in the batch and again through insertOrUpdateExploreData.
            // The category lookup still returns data "3", and the two-category query returns two
            // rows.
            CommonDao.insertOrUpdateExploreData(app, count);
            return null;
        });

        assertEquals(1, offMain(() -> db.homeDao().getAll()).size());
        assertEquals("{\"a\":2}", offMain(() -> db.homeDao().getWallPostData("p1")).getData());
        assertEquals(2, offMain(() -> db.tableExploreDao().getData(Arrays.asList(
                CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRENDING_USERS, CommonDao.DB_EXPLORE_PAGE_COUNT))).size());
        assertEquals("3", offMain(() -> db.tableExploreDao().getExploreDataByCategory(CommonDao.DB_EXPLORE_PAGE_COUNT)).getData());
    }

    @Test
    public void unsentChatMessagesAreFoundRetriedAndReplacedBySentOnes() throws Exception {
        ExpMsgDataListDao dao = db.expMsgDataListDao();
        offMain(() -> {
            // Conversation c1 gets two temp messages and one with a server id, with types "1", "3"
            // and "1".
            dao.insertMessage(message("c1", "tmp_msg_1", "1"));
            dao.insertMessage(message("c1", "tmp_msg_2", "3"));
            dao.insertMessage(message("c1", "srv_9", "1"));
            return null;
        });

        // The retry query takes an id prefix, a list of types and a retry status of 0. tmp_msg_2
        // is excluded by its type "3", and srv_9 is excluded by its id.
        List<ExpMsgDataList> toRetry = offMain(() -> dao.getAllTempMessagesForRetry("tmp_msg", Arrays.asList("1", "5"), 0));
        assertEquals(1, toRetry.size());
        assertEquals("tmp_msg_1", toRetry.get(0).getMsgId());
        // Without the type filter, both temp messages of c1 are found.
        assertEquals(2, offMain(() -> dao.getAllTempMessages("c1", "tmp_msg")).size());

        offMain(() -> {
            dao.updateMsgRetryStatusById("tmp_msg_1", 1);
            // updateMsgDataById rewrites the row found under tmp_msg_2, including its id.
            // Afterwards the row is found as srv_10, with the new data and a deliver-and-seen
            // value of 2.
            dao.updateMsgDataById("tmp_msg_2", "1700000000000", "{\"sent\":true}", "2", "srv_10", "c1");
            return null;
        });
        // Setting the retry status to 1 takes tmp_msg_1 out of the retry query, which filters on
        // status 0.
        assertTrue(offMain(() -> dao.getAllTempMessagesForRetry("tmp_msg", Arrays.asList("1"), 0)).isEmpty());
        ExpMsgDataList sent = offMain(() -> dao.getMsgDataById("srv_10"));
        assertEquals("{\"sent\":true}", sent.getData());
        assertEquals(2, sent.getDeliverNSeen());

        offMain(() -> {
            dao.deleteMsgData("srv_9");
            return null;
        });
        assertNull(offMain(() -> dao.getMsgDataById("srv_9")));
        // After srv_9 is deleted, tmp_msg_1 is the only temp message left, because tmp_msg_2
        // became srv_10.
        assertEquals(1, offMain(() -> dao.getAllTempMessages("c1", "tmp_msg")).size());
    }

    @Test
    public void messageReceiptsAreKeptPerMessageAndUser() throws Exception {
        offMain(() -> {
            db.expMsgInfoDao().insertMessage(receipt("u1", "3"));
            db.expMsgInfoDao().insertMessage(receipt("u2", "3"));
            // The receipt is updated only if a row for message m1 and user u1 exists.
            // updateMsgData then changes that row's request type to "4" and replaces its data.
            if (db.expMsgInfoDao().getMsgInfoByMsgId("m1", "u1") != null) {
                db.expMsgInfoDao().updateMsgData("m1", "u1", "4", "{\"seen\":1}", "t2", "Asha", "pic");
            }
            return null;
        });

        // Receipts are kept per message and user: u1's update moves only u1's row, leaving u2's
        // row under "3".
        assertEquals(1, offMain(() -> db.expMsgInfoDao().getMsgInfoByRequestType("m1", "4")).size());
        List<ExpMsgInfo> delivered = offMain(() -> db.expMsgInfoDao().getMsgInfoByRequestType("m1", "3"));
        assertEquals(1, delivered.size());
        assertEquals("u2", delivered.get(0).getUserId());
        assertEquals("{\"seen\":1}", offMain(() -> db.expMsgInfoDao().getMsgInfoByMsgId("m1", "u1")).getData());
    }

    /**
     * Every receipt shares conversation c1 and message m1; only the user and the request type
     * differ.
     */
    private static ExpMsgInfo receipt(String userId, String requestType) {
        ExpMsgInfo info = new ExpMsgInfo();
        info.setConversationId("c1");
        info.setMsgId("m1");
        info.setUserId(userId);
        info.setRequestType(requestType);
        info.setData("{}");
        return info;
    }

    private static ExpMsgDataList message(String conversationId, String msgId, String type) {
        ExpMsgDataList m = new ExpMsgDataList();
        m.setConversationId(conversationId);
        m.setMsgId(msgId);
        m.setMsgType(type);
        m.setData("{}");
        return m;
    }
}
