/*
 * Stores the app's local SQLite data and turns it into the models the screens use. The data is a
 * draft post being composed (TABLE_POSTDATA), the draft's queued media (TABLE_UPLOADIMAGE), users
 * tagged on a draft, cached notifications, and three caches of server posts (home wall, memory
 * lane, profile) whose media sit in TABLE_MEDIADATA. A draft starts as a blank row from
 * addPostData or addPostDataWithPostType, is filled column by column by the set/update methods,
 * and is checked for completeness by getPostPreviewData. The upload readers group clicked media by
 * postId, and setMediaPosted, setServerKey and setAllMediaUploaded record upload progress. The
 * feed readers build FeedsModel objects and precompute their display state: spans, kudo icons,
 * visibilities and bucket-list icons. Many methods catch and drop exceptions, so failures show up
 * as 0, null, an empty model or an empty list rather than as an error.
 */
package com.lordador.Database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.models_module.notification.NotificationResponse;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.Database.EngagementInfo.EngagementInfoTable;
import com.lordador.Logs.MyLog;
import com.lordador.Models.UploadImageModel;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MyDateTimeUtils;
import com.lordador.Utils.MySingltonClass;
import com.lordador.Wall.Utils.DateUtils;
import com.lordador.Wall.Utils.SpanUtils;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method gets its connection from SQLiteOpenHelper's getReadableDatabase or
 * getWritableDatabase, which share one cached connection. After the few methods here that call
 * close, the next get call opens it again.
 */
public class DatabaseHandler extends SQLiteOpenHelper{

	/**
	 * The context given to the constructor. The feed readers use it for string resources, for
	 * BucketListDAO lookups and for CommonMethods span building. getPostAllData(int) also passes
	 * it as the context for time-slot drawables.
	 */
	Context mContext;

	/**
	 * Separator that setNotificationData puts between a user's first name and badge status in the
	 * createdBy column. Code that splits that column must use the same string.
	 */
	private String	splitKeyNotiUserNameBadge 	= "_badgeStatus_";

	/**
	 * Opens the database file "lorrenia_database" at schema version 13.
	 */
	public DatabaseHandler(Context context) {
		// SQLiteOpenHelper compares 13 with the version stored in the file. It calls onCreate when
		// the file is new and onUpgrade when the stored version is lower. Raising this number
		// without adding matching ALTERs to onUpgrade leaves old installs with fewer columns than
		// new ones.
		super(context, "lorrenia_database", null, 13);
		mContext = context;
	}

	/**
	 * Builds every table in its newest shape for a fresh install. A column added here must also be
	 * added in onUpgrade, so that upgraded and fresh databases end up with the same columns that
	 * the readers ask for by name.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// One row per local draft, keyed by the client-made postId. There is no primary key or
		// unique constraint, so a second insert with the same postId adds a second row, and the
		// readers use the first row the cursor returns. Columns declared INTEGER take the 0/1
		// flags and the post type.
		String CREATE_TABLE_POST_DATA = "CREATE TABLE TABLE_POSTDATA(postId BIGINT,friends VARCHAR,fromLatLong VARCHAR,toLatLong VARCHAR,"
				+ "travellingBy VARCHAR,willGoDate VARCHAR,PlaceAddress TEXT,fromPlaceId TEXT,toPlaceId TEXT,say VARCHAR,fromLocation VARCHAR,"
				+ "serverPId VARCHAR,noOfDaysLeft VARCHAR,noOfMonthLeft VARCHAR,map TEXT,toLocation VARCHAR,frndsIdList VARCHAR,"
				+ "dateList VARCHAR,firstFrnd INTEGER,postType INTEGER,mediaUploaded INTEGER,isPosted INTEGER,noOfMediaUploaded INTEGER,"
				+ "isClicked INTEGER,postTextTagUser TEXT,WallPlaceLogo TEXT,WallPlaceMap TEXT,postSpreadType TEXT,"
				+ "post_link_preview_metadata TEXT,reminderType INTEGER)";

		db.execSQL(CREATE_TABLE_POST_DATA);

		// One row per media item queued for a draft, linked by postId. count is the item's
		// position but is declared TEXT, which is why the readers that need numeric order cast it,
		// so that "10" sorts after "2". Several writers find a row by postId plus count.
		String CREATE_TABLE_UPLOAD_IMAGE = "CREATE TABLE TABLE_UPLOADIMAGE(postId TEXT,post_media_id TEXT,image TEXT,serverPId TEXT,"
				+ "count TEXT,mimeType TEXT,imgCat INTEGER,selectCount INTEGER,isPosted INTEGER,isClicked TEXT,isEdited TEXT,"
				+ "Video_Placeholder INTEGER,compress_data TEXT,video_thumb_frame_interval TEXT,UploadSessionUri TEXT,"
				+ "UploadSessionUriFilename TEXT,uploadMediaInfo TEXT,Media_View_Count TEXT,Media_BG_Color TEXT)";

		db.execSQL(CREATE_TABLE_UPLOAD_IMAGE);

		// Users tagged on a draft, linked by UserPostId. UserPictMediaPath holds either ""
		// (addTagUserForPost) or the whole friend model as JSON (addTagUserForPostV1), and the V1
		// readers parse that JSON back.
		String CREATE_TABLE_TAG_USER_LIST = "CREATE TABLE TABLE_TAG_USER(UserFriendsTokenKey TEXT,UserPostId TEXT,"
				+ "UserFirstName TEXT,UserPictMediaPath TEXT)";

		db.execSQL(CREATE_TABLE_TAG_USER_LIST);

		// The postId column here holds the notification's category type, not a post id.
		// notificationData holds the whole NotificationResponse as JSON, and the list readers
		// rebuild their items from it.
		String CREATE_TABLE_NOTIFICATION = "CREATE TABLE TABLE_NOTIFICATIOON(postId TEXT,createdBy TEXT,creatorProfile TEXT,"
				+ "creatorToken TEXT,updatedDate TEXT,notificationId TEXT,notificationMsg TEXT,MsgTitle TEXT,NotifyTypeID TEXT,"
				+ "placeName TEXT,profilePic TEXT,notificationRead TEXT,notificationCityID TEXT,notificationCountryCode TEXT,"
				+ "taggedUser TEXT,notificationRewardId TEXT,notificationIcon TEXT,notificationData TEXT)";

		db.execSQL(CREATE_TABLE_NOTIFICATION);

		// The memory-lane cache has the same column list as PROFILE and TABLE_HOMEPOSTDATA. That
		// lets the add, update and read methods use the same column names for all three. A column
		// added to one of these statements needs matching ALTERs in onUpgrade for each table that
		// gains it.
		String CREATE_TABLE_MEMORY_LANE = "CREATE TABLE TABLE_MEMORYLANEDATA(postId TEXT,createdDate TEXT,postType TEXT,postString TEXT,"
				+ "createdBy TEXT,updatedDate TEXT,toLatLong TEXT,fromLatLong TEXT,postFutureDate TEXT,postText TEXT,count INTEGER,"
				+ "totalKudos TEXT,totalSays TEXT,totaalSpread TEXT,creatorToken TEXT,miles TEXT,creatorProfile TEXT,daysLEft TEXT,"
				+ "travellingBy TEXT,toPlace TEXT,fromPlace TEXT,taggedUser TEXT,sharedDate TEXT,sharedToken TEXT,sharedImage TEXT,"
				+ "sharedStaus TEXT,sharedName TEXT,explurgeLevel TEXT,fromPlaceId TEXT,toPlaceId TEXT,leftMonths TEXT,"
				+ "sharedParentId TEXT,sharedMiels TEXT,userKudos TEXT,tagUserStatus TEXT,postUpdatedStatus TEXT,WallSpreadSay TEXT,"
				+ "WallPlaceLogo TEXT,WallPlaceMap TEXT,postBucketStatus TEXT,postString2 TEXT,otherEngmt TEXT,mediaSaveEngmt TEXT,"
				+ "mediaShareEngmt TEXT,vedioViewEngmt TEXT,bucketCount TEXT,postTextTagUser TEXT,post_follow_status TEXT,"
				+ "post_kudos_text TEXT)";

		db.execSQL(CREATE_TABLE_MEMORY_LANE);

		// Profile-post cache. addProfilePosts fills only part of these columns; the rest stay
		// NULL.
		String CREATE_TABLE_PROFILE = "CREATE TABLE PROFILE(postId TEXT,createdDate TEXT,postType TEXT,postString TEXT,"
				+ "createdBy TEXT,updatedDate TEXT,toLatLong TEXT,fromLatLong TEXT,postFutureDate TEXT,postText TEXT,count INTEGER,"
				+ "totalKudos TEXT,totalSays TEXT,totaalSpread TEXT,creatorToken TEXT,miles TEXT,creatorProfile TEXT,daysLEft TEXT,"
				+ "travellingBy TEXT,toPlace TEXT,fromPlace TEXT,taggedUser TEXT,sharedDate TEXT,sharedToken TEXT,sharedImage TEXT,"
				+ "sharedStaus TEXT,sharedName TEXT,explurgeLevel TEXT,fromPlaceId TEXT,toPlaceId TEXT,leftMonths TEXT,"
				+ "sharedParentId TEXT,sharedMiels TEXT,userKudos TEXT,tagUserStatus TEXT,postUpdatedStatus TEXT,WallSpreadSay TEXT,"
				+ "WallPlaceLogo TEXT,WallPlaceMap TEXT,postBucketStatus TEXT,postString2 TEXT,otherEngmt TEXT,mediaSaveEngmt TEXT,"
				+ "mediaShareEngmt TEXT,vedioViewEngmt TEXT,bucketCount TEXT,postTextTagUser TEXT,post_follow_status TEXT,"
				+ "post_kudos_text TEXT)";

		db.execSQL(CREATE_TABLE_PROFILE);

		// Home-wall cache, read page by page by getPostAllData and row by row by
		// getPostServerData.
		String CREATE_TABLE_HOME_POST = "CREATE TABLE TABLE_HOMEPOSTDATA(postId TEXT,createdDate TEXT,postType TEXT,postString TEXT,"
				+ "createdBy TEXT,updatedDate TEXT,toLatLong TEXT,fromLatLong TEXT,postFutureDate TEXT,postText TEXT,count INTEGER,"
				+ "totalKudos TEXT,totalSays TEXT,totaalSpread TEXT,creatorToken TEXT,miles TEXT,creatorProfile TEXT,daysLEft TEXT,"
				+ "travellingBy TEXT,toPlace TEXT,fromPlace TEXT,taggedUser TEXT,sharedDate TEXT,sharedToken TEXT,sharedImage TEXT,"
				+ "sharedStaus TEXT,sharedName TEXT,explurgeLevel TEXT,fromPlaceId TEXT,toPlaceId TEXT,leftMonths TEXT,"
				+ "sharedParentId TEXT,sharedMiels TEXT,userKudos TEXT,tagUserStatus TEXT,postUpdatedStatus TEXT,WallSpreadSay TEXT,"
				+ "WallPlaceLogo TEXT,WallPlaceMap TEXT,postBucketStatus TEXT,postString2 TEXT,otherEngmt TEXT,mediaSaveEngmt TEXT,"
				+ "mediaShareEngmt TEXT,vedioViewEngmt TEXT,bucketCount TEXT,postTextTagUser TEXT,post_follow_status TEXT,"
				+ "post_kudos_text TEXT)";

		db.execSQL(CREATE_TABLE_HOME_POST);

		// Media of cached server posts, linked by postId. serialNo is the media's position and is
		// matched by checkMediaAvail and updateMediaData.
		String CREATE_TABLE_MEDIA_DATA = "CREATE TABLE TABLE_MEDIADATA(postId TEXT,image TEXT,serialNo TEXT,"
				+ "Video_Placeholder TEXT,mediaType TEXT,Media_BG_Color TEXT)";

		db.execSQL(CREATE_TABLE_MEDIA_DATA);


		//BUCKET LIST TABLE CREATIONS
		BucketPlaceListTable.onCreate(db);

		//RECENT SEARCH TABLE
		RecentSearchTable.onCreate(db);

		//ENGAGEMENT INFO TABLE
		EngagementInfoTable.onCreate(db);

	}

	/**
	 * Migrates old installs by adding columns. No table is dropped or rebuilt, so cached and draft
	 * rows survive the upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Guard against a downgrade call, in which case nothing is changed.
		if (newVersion > oldVersion) {

			// Only installs older than version 12 lack notificationData. Example: an upgrade from
			// 9 to 13 adds notificationData (9 < 12) and notificationIcon (9 < 10) but skips
			// notificationRewardId (9 is not < 8).
			if (oldVersion<12) {
				//DATA COLUMN HAS BEEN ADDED IN NOTIFICATION V12
				try {
					db.execSQL("ALTER TABLE TABLE_NOTIFICATIOON ADD COLUMN notificationData TEXT ");
				} catch (Exception e) {
				}
			}

			// The ALTERs from here on are not tied to a version. They run on every upgrade, and on
			// a database that already has the column SQLite throws a duplicate-column error.
			// Putting each one in its own try lets that error be dropped without stopping the
			// ALTERs after it.
			try {
				db.execSQL("ALTER TABLE TABLE_UPLOADIMAGE ADD COLUMN uploadMediaInfo TEXT ");
			} catch (Exception e) {
			}
			try {
				db.execSQL("ALTER TABLE TABLE_UPLOADIMAGE ADD COLUMN Media_View_Count TEXT ");
			} catch (Exception e) {
			}
			try {
				db.execSQL("ALTER TABLE TABLE_UPLOADIMAGE ADD COLUMN post_media_id TEXT ");
			} catch (Exception e) {
			}
			try {
				db.execSQL("ALTER TABLE TABLE_POSTDATA ADD COLUMN post_link_preview_metadata TEXT ");
			} catch (Exception e) {
			}
			try {
				db.execSQL("ALTER TABLE TABLE_UPLOADIMAGE ADD COLUMN UploadSessionUriFilename TEXT ");
			} catch (Exception e) {
			}
			try {
				db.execSQL("ALTER TABLE TABLE_UPLOADIMAGE ADD COLUMN UploadSessionUri TEXT ");
			} catch (Exception e) {
			}
			try {
				db.execSQL("ALTER TABLE TABLE_UPLOADIMAGE ADD COLUMN video_thumb_frame_interval TEXT ");
			} catch (Exception e) {
			}
			try {
				// With a DEFAULT, rows that existed before the upgrade read '#FFFFFF' in the new
				// column instead of NULL.
				db.execSQL("ALTER TABLE TABLE_MEDIADATA ADD COLUMN Media_BG_Color TEXT DEFAULT '#FFFFFF'");
			} catch (Exception e) {
			}
			try {
				db.execSQL("ALTER TABLE TABLE_UPLOADIMAGE ADD COLUMN Media_BG_Color TEXT DEFAULT '#FFFFFF'");
			} catch (Exception e) {
			}
			try {
				db.execSQL("ALTER TABLE TABLE_UPLOADIMAGE ADD COLUMN compress_data TEXT ");

			} catch (Exception e) {
			}
			// This and the next five ALTERs add the kudos-text and follow-status columns to the
			// three feed caches. The readers and writers of those caches name both columns.
			try {
				db.execSQL("ALTER TABLE TABLE_HOMEPOSTDATA ADD COLUMN post_kudos_text TEXT ");

			} catch (Exception e) {
			}
			try {
				db.execSQL("ALTER TABLE TABLE_HOMEPOSTDATA ADD COLUMN post_follow_status TEXT ");

			} catch (Exception e) {
			}
			try {
				db.execSQL("ALTER TABLE TABLE_MEMORYLANEDATA ADD COLUMN post_kudos_text TEXT ");

			} catch (Exception e) {
			}
			try {
				db.execSQL("ALTER TABLE TABLE_MEMORYLANEDATA ADD COLUMN post_follow_status TEXT ");

			} catch (Exception e) {
			}
			try {
				db.execSQL("ALTER TABLE PROFILE ADD COLUMN post_kudos_text TEXT ");

			} catch (Exception e) {
			}
			try {
				db.execSQL("ALTER TABLE PROFILE ADD COLUMN post_follow_status TEXT ");

			} catch (Exception e) {
			}
			//REWARD ID COLUMN HAS BEEN ADDED IN NOTIFICATION V8
			if (oldVersion<8) {
				// Installs older than version 8 lack the reward-id column.
				try {
					db.execSQL("ALTER TABLE TABLE_NOTIFICATIOON ADD COLUMN notificationRewardId TEXT ");
				} catch (Exception e) {
				}
			}
			//ICON COLUMN HAS BEEN ADDED IN NOTIFICATION V10
			if (oldVersion<10) {
				// Installs older than version 10 lack the icon column.
				try {
					db.execSQL("ALTER TABLE TABLE_NOTIFICATIOON ADD COLUMN notificationIcon TEXT ");
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Creates the blank draft row that the set/update methods fill later. An empty or null postId
	 * inserts nothing. The new row starts as POST_TYPE_WITH_SAY with every flag at 0 and
	 * postSpreadType "0".
	 */
	public void addPostData(String postId) {


		if (TextUtils.isEmpty(postId)) {
			return;
		}

		SQLiteDatabase db = null;


		try {
			db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("postId", postId);
			values.put("friends", "");
			values.put("fromLatLong", "");
			values.put("toLatLong", "");
			values.put("travellingBy", "");
			values.put("say", "");
			values.put("serverPId", "");
			values.put("fromLocation", "");
			values.put("willGoDate", "");
			values.put("dateList", "");
			values.put("toLocation", "");
			values.put("frndsIdList", "");
			values.put("postType", ExCommonVar.POST_TYPE_WITH_SAY);
			values.put("isPosted", 0);
			values.put("isClicked", 0);
			values.put("PlaceAddress", "");
			values.put("map", "");
			values.put("mediaUploaded", 0);
			values.put("noOfMediaUploaded", 0);
			values.put("WallPlaceMap", "");
			values.put("WallPlaceLogo", "");
			values.put("postSpreadType", "0");
			long result = db.insert("TABLE_POSTDATA", // table
					null, //nullColumnHack
					values); // key/value -> keys = column names/ values = column values

			// insert reports a failed insert as -1 instead of throwing, so this check is the only
			// sign of that failure. It only logs it.
			if (result == -1) {
				ExLog.ShowELog(DatabaseHandler.class.getSimpleName(), "addPostData DB_INSERT failed 1 postId "+postId);
			}
		} catch (Exception err) {
			ExLog.ShowELog(DatabaseHandler.class.getSimpleName(), "addPostData DB_INSERT 1 postId "+err.toString());
		} finally {

			// Closing here closes the helper's shared connection. Later calls reopen it through
			// getWritableDatabase.
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

	/**
	 * Same blank draft as addPostData but with a chosen post type. It has no empty-postId check,
	 * drops any exception, and leaves the connection open.
	 */
	public void addPostDataWithPostType(String postId, int postType) {

		SQLiteDatabase db = null;

		try {
			db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("postId", postId);
			// The type goes in as text such as "3". The column's INTEGER affinity stores it as the
			// number 3, so cursor.getInt in getPostData reads it back.
			values.put("postType", ""+postType);
			values.put("friends", "");
			values.put("fromLatLong", "");
			values.put("toLatLong", "");
			values.put("travellingBy", "");
			values.put("say", "");
			values.put("serverPId", "");
			values.put("fromLocation", "");
			values.put("willGoDate", "");
			values.put("dateList", "");
			values.put("toLocation", "");
			values.put("frndsIdList", "");
			values.put("isPosted", 0);
			values.put("isClicked", 0);
			values.put("PlaceAddress", "");
			values.put("map", "");
			values.put("mediaUploaded", 0);
			values.put("noOfMediaUploaded", 0);
			values.put("WallPlaceMap", "");
			values.put("WallPlaceLogo", "");
			values.put("postSpreadType", "0");
			db.insert("TABLE_POSTDATA", // table
					null, //nullColumnHack
					values); // key/value -> keys = column names/ values = column values

		} catch (Exception err) {
		}
	}

	/**
	 * Returns how many draft rows changed: 0 when postId has no row or the update threw.
	 */
	public int updatePostTypeInDraft(String postId, int postType) {


		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("postType", postType);
			return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
		} catch (Exception err) {
		}


		return 0;
	}

	/**
	 * Stores the map image path of the draft in WallPlaceMap. The feed readers later turn this
	 * column into a URL.
	 */
	public int updateMapPathOfPostInDraft(String postId, String abspath) {


		try {
			MyLog.ShowELog("updateMapPathOfPostInDraft","updateMapPathOfPostInDraft 1 "+"postId "+postId+" Map "+abspath);
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("WallPlaceMap", abspath);
			MyLog.ShowELog("updateMapPathOfPostInDraft","updateMapPathOfPostInDraft "+"postId "+postId+" Map "+abspath);
			return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
		} catch (Exception err) {
		}

		return 0;
	}

	/**
	 * Stores the place image path in WallPlaceLogo. Returns 0 when nothing matched or the update
	 * threw.
	 */
	public int updatePlacePathOfPostInDraft(String postId, String abspath) {


		try {
			ExLog.ShowELog("updatePlacePathOfPostInDraft","updatePlacePathOfPostInDraft Posty");
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("WallPlaceLogo", abspath);
			return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
		} catch (Exception err) {
		}

		return 0;
	}

	/**
	 * Stores the draft's spread type as text. Drafts made by addPostData start at "0".
	 */
	public int updatePostSpreadType(String postId, String postSpreadType) {


		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("postSpreadType", postSpreadType);
			return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
		} catch (Exception err) {
		}

		return 0;
	}

	/**
	 * Rebuilds a draft row from an existing post so it can be edited. serverPId starts empty and
	 * isPosted and isClicked start at 0, as in a new draft. The post type comes from
	 * getIsExplurged.
	 */
	public void addPostDataForEdit(PostDataModel model) {


		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("postId", model.getPostId());
			values.put("friends", model.getFriends());
			values.put("firstFrnd", model.getFirstFrnd());
			values.put("fromLatLong", model.getFromLatLong());
			values.put("toLatLong", model.getToLatLong());
			values.put("travellingBy", model.getTravellingBy());
			values.put("say", model.getSay());
			values.put("serverPId", "");
			values.put("fromLocation", model.getFromLocation());
			values.put("willGoDate", model.getWillGoDate());
			values.put("dateList", model.getDateList());
			values.put("toLocation", model.getToLocation());
			values.put("frndsIdList", model.getFrndsIdList());
			values.put("postType", model.getIsExplurged());
			values.put("isPosted", 0);
			values.put("isClicked", 0);
			values.put("toPlaceId", model.getToPlaceId());
			values.put("fromPlaceId", model.getFromPlaceId());
			values.put("noOfDaysLeft", model.getLeftDays());
			values.put("noOfMonthLeft", model.getLeftMonth());
			values.put("reminderType", model.getReminderType());
			values.put("WallPlaceMap", model.getMapImage());
			values.put("WallPlaceLogo", model.getPlaceImage());
			// A null or empty spread type falls back to "0", the same start value the blank drafts
			// get.
			values.put("postSpreadType", model.getSpreadType() != null && model.getSpreadType().length()>0 ? model.getSpreadType() : "0");
			values.put("postTextTagUser", model.getPostTextTagUser());
			values.put("post_link_preview_metadata", model.getLink_preview_meta());

			db.insert("TABLE_POSTDATA", // table
					null, //nullColumnHack
					values); // key/value -> keys = column names/ values = column values

		} catch (Exception err) {
		}
	}

	/**
	 * Inserts one queued media row built from an UploadImageModel. Its count should be the
	 * position that the postId-plus-count updaters will look for later.
	 */
	public void addUploadImages(UploadImageModel model) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("postId", model.getPostId());
			values.put("serverPId", model.getSeverPostId());
			values.put("image", model.getImage());
			values.put("isClicked", model.getIsClicked());
			values.put("isEdited", model.getIsEdited());
			values.put("isPosted", model.getIsPosted());
			values.put("count", model.getCount());
			values.put("mimeType", model.getImageType());
			values.put("imgCat", model.getImgCat());
			values.put("Video_Placeholder", model.getVideoPlaceholder());
			values.put("Media_BG_Color", model.getMediaBGColor());
			values.put("video_thumb_frame_interval", model.get_mVideoThumbFrameInterval());
			// These three getters each sit in their own try, so if one throws the row is still
			// inserted without that column.
			try {
				values.put("post_media_id", model.get_post_media_id());
			} catch (Exception e) {
			}
			try {
				values.put("compress_data", model.getCompressed_data());
			} catch (Exception e) {
			}
			try {
				values.put("Media_View_Count", model.getMedia_View_Count());
			} catch (Exception e) {
			}
			db.insert("TABLE_UPLOADIMAGE", // table
					null, //nullColumnHack
					values); // key/value -> keys = column names/ values = column values
		} catch (Exception err) {
		}
	}

	/**
	 * Queues a shared media file as the next media of the draft post; imgCat tells a photo ("1")
	 * from a video ("2").
	 */
	public void addIMAGE(String image, String postId, String imgCat) {
		// The helper caches the connection, so the read in getImageList and this insert use the
		// same database.
		SQLiteDatabase db = this.getWritableDatabase();
		// The new item goes one past the draft's current media. Example: two rows already queued
		// gives count "3" and selectCount 3. getImageList returns an empty list on a read failure,
		// so this then becomes 1.
		int next = getImageList(postId).size() + 1;
		ContentValues values = new ContentValues();
		values.put("postId", postId);
		values.put("image", image);
		values.put("count", String.valueOf(next));
		values.put("selectCount", next);
		// imgCat must be numeric text. Integer.parseInt throws NumberFormatException otherwise,
		// and nothing here catches it, so the caller gets the exception and no row is inserted.
		values.put("imgCat", Integer.parseInt(imgCat));
		values.put("isPosted", 0);
		values.put("isClicked", 0);
		values.put("isEdited", 0);
		db.insert("TABLE_UPLOADIMAGE", null, values);
	}

	/**
	 * Copies a server post into the memory-lane cache as a new row. Nothing here checks for an
	 * existing row with this postId; checkMemoryAvail and updateMemoryLaneData work on existing
	 * rows.
	 */
	public void addMemoryLane(FeedsModel model) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("postId", model.getPostId());
			values.put("count", model.getMediCount());
			values.put("userKudos", model.getKudoGiven());
			values.put("createdBy", model.getCreatedBy());
			values.put("postType", model.getPostType());
			values.put("createdDate", model.getCreatedDate());
			values.put("postFutureDate", model.getPostFutureDate());
			values.put("postString", model.getPostString());
			values.put("updatedDate", model.getUpdatedDate());
			values.put("postText", model.getPostText());
			values.put("toLatLong", model.getToLatLong());
			values.put("fromLatLong", model.getFromLatLong());
			values.put("totaalSpread", model.getTotalPostShare());
			values.put("totalSays", model.getTotalPostSays());
			values.put("totalKudos", model.getTotalPostKudos());
			values.put("creatorToken", model.getPostCreatedToken());
			values.put("miles", model.getMiles());
			values.put("creatorProfile", model.getPostCreatedImage());
			values.put("daysLEft", model.getDaysLeft());
			values.put("travellingBy", model.getTravelBy());
			values.put("toPlace", model.getToPlace());
			values.put("fromPlace", model.getFromPlace());
			values.put("taggedUser", model.getTagFrnds());
			values.put("sharedParentId", model.getSharedParentId());
			values.put("leftMonths", model.getLeftMonths());
			values.put("explurgeLevel", model.getExplurgeLevel());
			values.put("fromPlaceId", model.getFromPlaceId());
			values.put("toPlaceId", model.getToPlaceId());
			values.put("sharedImage", model.getSharedImage());
			values.put("sharedName", model.getSharedName());
			values.put("sharedStaus", model.getShareStatus());
			values.put("sharedToken", model.getSharedToken());
			values.put("sharedMiels", model.getSharedMiles());
			values.put("sharedDate", model.getSharedDate());
			values.put("WallSpreadSay", model.getWallSpreadSay());
			values.put("tagUserStatus", model.getTaggedUserStatus());
			values.put("postUpdatedStatus", model.getPostUpdateStatus());
			values.put("postBucketStatus", model.getPostBucketStatus());
			values.put("postTextTagUser", model.getPostTextTagUser());
			values.put("WallPlaceLogo", model.getWallPlaceLogo());
			values.put("WallPlaceMap", model.getWallPlaceMap());
			values.put("postString2", model.getPostString2());
			values.put("otherEngmt", model.getOtherEngmt());
			values.put("mediaSaveEngmt", model.getMediaSaveEngmt());
			values.put("mediaShareEngmt", model.getMediaShareEngmt());
			values.put("vedioViewEngmt", model.getVideoViewEngmt());
			values.put("bucketCount", model.getBucketCount());
			values.put("post_follow_status", model.getPostFellowStatus());
			values.put("post_kudos_text", model.getPostEngagementUserPics());



			db.insert("TABLE_MEMORYLANEDATA", // table
					null, //nullColumnHack
					values); // key/value -> keys = column names/ values = column values
		} catch (Exception err) {
		}
	}

	/**
	 * Caches a profile post. Unlike the other two caches it writes no place ids, status columns,
	 * wall columns, engagement columns or kudos/follow text, so those stay NULL.
	 */
	public void addProfilePosts(FeedsModel model) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("postId", model.getPostId());
			values.put("count", model.getMediCount());
			values.put("userKudos", model.getKudoGiven());
			values.put("createdBy", model.getCreatedBy());
			values.put("postType", model.getPostType());
			values.put("createdDate", model.getCreatedDate());
			values.put("postFutureDate", model.getPostFutureDate());
			values.put("postString", model.getPostString());
			values.put("updatedDate", model.getUpdatedDate());
			values.put("postText", model.getPostText());
			values.put("toLatLong", model.getToLatLong());
			values.put("fromLatLong", model.getFromLatLong());
			values.put("totaalSpread", model.getTotalPostShare());
			values.put("totalSays", model.getTotalPostSays());
			values.put("totalKudos", model.getTotalPostKudos());
			values.put("creatorToken", model.getPostCreatedToken());
			values.put("miles", model.getMiles());
			values.put("creatorProfile", model.getPostCreatedImage());
			values.put("daysLEft", model.getDaysLeft());
			values.put("travellingBy", model.getTravelBy());
			values.put("toPlace", model.getToPlace());
			values.put("fromPlace", model.getFromPlace());
			values.put("taggedUser", model.getTagFrnds());
			values.put("sharedParentId", model.getSharedParentId());
			values.put("leftMonths", model.getLeftMonths());
			values.put("explurgeLevel", model.getExplurgeLevel());
			values.put("sharedImage", model.getSharedImage());
			values.put("sharedName", model.getSharedName());
			values.put("sharedStaus", model.getShareStatus());
			values.put("sharedToken", model.getSharedToken());
			values.put("sharedMiels", model.getSharedMiles());
			values.put("sharedDate", model.getSharedDate());
			db.insert("PROFILE", // table
					null, //nullColumnHack
					values); // key/value -> keys = column names/ values = column values
		} catch (Exception err) {
		}
	}

	/**
	 * Caches a home-wall post with the full set of columns that getPostAllData reads back.
	 */
	public void addHomePost(FeedsModel model) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("postId", model.getPostId());
			values.put("count", model.getMediCount());
			values.put("userKudos", model.getKudoGiven());
			values.put("createdBy", model.getCreatedBy());
			values.put("postType", model.getPostType());
			values.put("createdDate", model.getCreatedDate());
			values.put("postFutureDate", model.getPostFutureDate());
			values.put("postString", model.getPostString());
			values.put("updatedDate", model.getUpdatedDate());
			values.put("postText", model.getPostText());
			values.put("toLatLong", model.getToLatLong());
			values.put("fromLatLong", model.getFromLatLong());
			values.put("totaalSpread", model.getTotalPostShare());
			values.put("totalSays", model.getTotalPostSays());
			values.put("totalKudos", model.getTotalPostKudos());
			values.put("creatorToken", model.getPostCreatedToken());
			values.put("miles", model.getMiles());
			values.put("creatorProfile", model.getPostCreatedImage());
			values.put("daysLEft", model.getDaysLeft());
			values.put("travellingBy", model.getTravelBy());
			values.put("toPlace", model.getToPlace());
			values.put("fromPlace", model.getFromPlace());
			values.put("taggedUser", model.getTagFrnds());
			values.put("leftMonths", model.getLeftMonths());
			values.put("explurgeLevel", model.getExplurgeLevel());
			values.put("fromPlaceId", model.getFromPlaceId());
			values.put("toPlaceId", model.getToPlaceId());
			values.put("sharedImage", model.getSharedImage());
			values.put("sharedName", model.getSharedName());
			values.put("sharedStaus", model.getShareStatus());
			values.put("sharedToken", model.getSharedToken());
			values.put("sharedMiels", model.getSharedMiles());
			values.put("sharedDate", model.getSharedDate());
			values.put("sharedParentId", model.getSharedParentId());
			values.put("tagUserStatus", model.getTaggedUserStatus());
			values.put("postUpdatedStatus", model.getPostUpdateStatus());
			values.put("WallSpreadSay", model.getWallSpreadSay());
			values.put("WallPlaceLogo", model.getWallPlaceLogo());
			values.put("WallPlaceMap", model.getWallPlaceMap());
			values.put("postBucketStatus", model.getPostBucketStatus());
			values.put("postTextTagUser", model.getPostTextTagUser());
			values.put("postString2", model.getPostString2());
			values.put("otherEngmt", model.getOtherEngmt());
			values.put("mediaSaveEngmt", model.getMediaSaveEngmt());
			values.put("mediaShareEngmt", model.getMediaShareEngmt());
			values.put("vedioViewEngmt", model.getVideoViewEngmt());
			values.put("bucketCount", model.getBucketCount());
			values.put("post_follow_status", model.getPostFellowStatus());
			values.put("post_kudos_text", model.getPostEngagementUserPics());


			db.insert("TABLE_HOMEPOSTDATA", // table
					null, //nullColumnHack
					values); // key/value -> keys = column names/ values = column values
			// Closes the shared connection after the insert. The next database call reopens it.
			db.close();
		} catch (Exception err) {
		}
	}

	/**
	 * Caches one notification. The row is filed under the notification's category type in the
	 * postId column, which is the column getNotificationDataByCategory and checkNotification
	 * filter on.
	 */
	public void setNotificationData(NotificationResponse item) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("postId", (item.getCategoryType()));
			// A badge is joined to the name only when both parts are non-empty. Example: name
			// "User" and badge "1" give createdBy "User_badgeStatus_1", while a missing badge
			// stores the name alone.
			if (!TextUtils.isEmpty(item.getUserFirstName()) && !TextUtils.isEmpty(item.getBadgeStatus())) {
				values.put("createdBy", (item.getUserFirstName() + splitKeyNotiUserNameBadge + item.getBadgeStatus()));
			} else {
				values.put("createdBy", (item.getUserFirstName()));
			}
			values.put("notificationId", (item.get_id()));
			values.put("notificationMsg", (item.getMsgMessage()));
			values.put("updatedDate", (item.getUpdatedDateTime()));

			values.put("creatorToken", (item.getUserTokenKey()));
			values.put("notificationRead", (item.getReadUnread()));
			values.put("NotifyTypeID", (item.getNotifyTypeID()));
			values.put("MsgTitle", (item.getMsgTitle()));
			values.put("placeName", (item.getPlaceName()));
			values.put("profilePic", (item.getUserThumbProfilePic()));
			values.put("taggedUser", (item.getTaggedUser()));
			values.put("notificationCityID", (item.getCityID()));
			values.put("notificationCountryCode", (item.getCountryCode()));
			values.put("notificationRewardId", (item.getRewardId()));
			try {
				values.put("notificationIcon", (item.getNotifyIcon()));
			} catch (Exception e) {
			}
			// The JSON copy of the whole item is what getNotificationData and
			// getNotificationDataByCategory rebuild items from. If conversion throws, the row is
			// inserted without it.
			try {
				values.put("notificationData", JsonUtil.convertModelToJson(item));
			} catch (Exception e) {
			}

			db.insert("TABLE_NOTIFICATIOON", // table
					null, //nullColumnHack
					values); // key/value -> keys = column names/ values = column values

			db.close();
		} catch (Exception err) {
		}

	}

	/**
	 * Caches one media item of a server post under the given postId. serialNo is the position that
	 * checkMediaAvail and updateMediaData match on, and mediaType holds the model's token id.
	 */
	public void addMediaData(AppDataModel model, String postId) {


		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("postId", postId);
			values.put("image", model.getName());
			values.put("serialNo", model.getSerialNo());
			values.put("mediaType", model.getTokenId());
			values.put("Video_Placeholder", model.getPlaceholder());
			values.put("Media_BG_Color", model.getMediaBGColor());
			db.insert("TABLE_MEDIADATA", // table
					null, //nullColumnHack
					values); // key/value -> keys = column names/ values = column values
		} catch (Exception err) {
		}
	}

	/**
	 * Tags a user on a draft with an empty picture column. getAllTagUserForPost reads these rows
	 * back; the V1 readers expect JSON in that column instead.
	 */
	public void addTagUserForPost(AppDataModel item, String postId) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("UserFriendsTokenKey", item.getFellowUserID());
			values.put("UserPostId", postId);
			values.put("UserFirstName", item.getName());
			values.put("UserPictMediaPath", "");
			db.insert("TABLE_TAG_USER", // table
					null, //nullColumnHack
					values); // key/value -> keys = column names/ values = column values
		} catch (Exception err) {
		}
	}


	/**
	 * Removes every tag row of one draft. A null or empty postId deletes nothing.
	 */
	public void deleteAllTagUserForPost(String postId) {

		try {
			if (postId!=null && postId.length()>0) {
				SQLiteDatabase db = this.getWritableDatabase();
				db.delete("TABLE_TAG_USER", "UserPostId=?", new String[]{postId});
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Lists the users tagged on a draft as AppDataModel objects with id and first name. There is
	 * no ORDER BY, so the order is whatever SQLite returns.
	 */
	public List<AppDataModel> getAllTagUserForPost(String postId) {

		List<AppDataModel> userList = new ArrayList<AppDataModel>();

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT * FROM TABLE_TAG_USER WHERE UserPostId = ?", new String[]{String.valueOf(postId)});

		if (cursor != null)
			cursor.moveToFirst();

		if (cursor.moveToFirst()) {
			do {
				AppDataModel tagUser = new AppDataModel();
				tagUser.setFellowUserID(cursor.getString(cursor.getColumnIndex("UserFriendsTokenKey")));
				tagUser.setName(cursor.getString(cursor.getColumnIndex("UserFirstName")));

				userList.add(tagUser);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return userList;
	}

	/**
	 * Returns the number of tag rows for the draft: 0 when there are none or the query threw.
	 */
	public int getAllTagUserCount(String postId) {

		try {
			List<AppDataModel> userList = new ArrayList<AppDataModel>();

			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM TABLE_TAG_USER WHERE UserPostId = ?", new String[]{postId});

			if (cursor != null)
				cursor.moveToFirst();

			if (cursor.moveToFirst()) {
				return cursor.getCount();
			}
		} catch (Exception ignored) {			
		}
		return 0;
	}

	/**
	 * Loads the first draft row for postId into a PostDataModel, or returns null when there is no
	 * row or the query throws.
	 */
	public PostDataModel getPostData(String postId) {

		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = 

					db.query("TABLE_POSTDATA", // a. table
							null, // b. column names
							"postId=?", // c. selections 
							new String[]{String.valueOf(postId)}, // d. selections args
							null, // e. group by
							null, // f. having
							null, // g. order by
							null); // h. limit

			if (cursor != null && cursor.getCount()>0) {

				PostDataModel postDataModel = new PostDataModel();

				// If a column read throws partway through, the model is still returned with the
				// fields set so far.
				try {
					cursor.moveToFirst();
					postDataModel.setPostId(cursor.getString(cursor.getColumnIndex("postId")));
					postDataModel.setFriends(cursor.getString(cursor.getColumnIndex("friends")));
					postDataModel.setFromLatLong(cursor.getString(cursor.getColumnIndex("fromLatLong")));
					postDataModel.setToLatLong(cursor.getString(cursor.getColumnIndex("toLatLong")));
					postDataModel.setTravellingBy(cursor.getString(cursor.getColumnIndex("travellingBy")));
					postDataModel.setSay(cursor.getString(cursor.getColumnIndex("say")));
					postDataModel.setIsExplurged(cursor.getInt(cursor.getColumnIndex("postType")));
					postDataModel.setIsPosted(cursor.getInt(cursor.getColumnIndex("isPosted")));
					postDataModel.setIsClicked(cursor.getInt(cursor.getColumnIndex("isClicked")));
					postDataModel.setFrndsIdList(cursor.getString(cursor.getColumnIndex("frndsIdList")));
					postDataModel.setFromLocation(cursor.getString(cursor.getColumnIndex("fromLocation")));
					postDataModel.setToLocation(cursor.getString(cursor.getColumnIndex("toLocation")));
					postDataModel.setWillGoDate(cursor.getString(cursor.getColumnIndex("willGoDate")));
					postDataModel.setDateList(cursor.getString(cursor.getColumnIndex("dateList")));
					postDataModel.setFirstFrnd(cursor.getString(cursor.getColumnIndex("firstFrnd")));
					postDataModel.setFromPlaceId(cursor.getString(cursor.getColumnIndex("fromPlaceId")));
					postDataModel.setToPlaceId(cursor.getString(cursor.getColumnIndex("toPlaceId")));
					postDataModel.setFirstFrnd(cursor.getString(cursor.getColumnIndex("firstFrnd")));
					postDataModel.setLeftDays(cursor.getString(cursor.getColumnIndex("noOfDaysLeft")));
					postDataModel.setLeftMonth(cursor.getString(cursor.getColumnIndex("noOfMonthLeft")));
					postDataModel.setReminderType(cursor.getString(cursor.getColumnIndex("reminderType")));
					postDataModel.setMapImage(cursor.getString(cursor.getColumnIndex("WallPlaceMap")));
					postDataModel.setPlaceImage(cursor.getString(cursor.getColumnIndex("WallPlaceLogo")));
					postDataModel.setSpreadType(cursor.getString(cursor.getColumnIndex("postSpreadType")));
					postDataModel.setPostTextTagUser(cursor.getString(cursor.getColumnIndex("postTextTagUser")));
					// Replaces the stored frndsIdList with the tag-table ids in List.toString
					// form. Example: ids a1 and b2 give "[a1, b2]". This version does not read
					// post_link_preview_metadata; getPostPreviewData does.
					postDataModel.setFrndsIdList(getAllTagUserIDForPost(postId).toString());
				} catch (Exception err) {
				}

				return postDataModel;

			} else {
				return null;
			} 
		} catch (Exception err) {
			return null;
		}
	}

	/**
	 * Loads the draft like getPostData, also reads the link-preview metadata, and returns null
	 * unless the draft has what its post type needs.
	 */
	public PostDataModel getPostPreviewData(String postId) {
		PostDataModel postDataModel = null;
		try {

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = 

					db.query("TABLE_POSTDATA", // a. table
							null, // b. column names
							"postId=?", // c. selections 
							new String[]{String.valueOf(postId)}, // d. selections args
							null, // e. group by
							null, // f. having
							null, // g. order by
							null); // h. limit

			if (cursor != null && cursor.getCount()>0) {

				postDataModel = new PostDataModel();

				cursor.moveToFirst();
				postDataModel.setPostId(cursor.getString(cursor.getColumnIndex("postId")));
				postDataModel.setFriends(cursor.getString(cursor.getColumnIndex("friends")));
				postDataModel.setFromLatLong(cursor.getString(cursor.getColumnIndex("fromLatLong")));
				postDataModel.setToLatLong(cursor.getString(cursor.getColumnIndex("toLatLong")));
				postDataModel.setTravellingBy(cursor.getString(cursor.getColumnIndex("travellingBy")));
				postDataModel.setSay(cursor.getString(cursor.getColumnIndex("say")));
				postDataModel.setIsExplurged(cursor.getInt(cursor.getColumnIndex("postType")));
				postDataModel.setIsPosted(cursor.getInt(cursor.getColumnIndex("isPosted")));
				postDataModel.setIsClicked(cursor.getInt(cursor.getColumnIndex("isClicked")));
				postDataModel.setFrndsIdList(cursor.getString(cursor.getColumnIndex("frndsIdList")));
				postDataModel.setFromLocation(cursor.getString(cursor.getColumnIndex("fromLocation")));
				postDataModel.setToLocation(cursor.getString(cursor.getColumnIndex("toLocation")));
				postDataModel.setWillGoDate(cursor.getString(cursor.getColumnIndex("willGoDate")));
				postDataModel.setDateList(cursor.getString(cursor.getColumnIndex("dateList")));
				postDataModel.setFirstFrnd(cursor.getString(cursor.getColumnIndex("firstFrnd")));
				postDataModel.setFromPlaceId(cursor.getString(cursor.getColumnIndex("fromPlaceId")));
				postDataModel.setToPlaceId(cursor.getString(cursor.getColumnIndex("toPlaceId")));
				postDataModel.setFirstFrnd(cursor.getString(cursor.getColumnIndex("firstFrnd")));
				postDataModel.setLeftDays(cursor.getString(cursor.getColumnIndex("noOfDaysLeft")));
				postDataModel.setLeftMonth(cursor.getString(cursor.getColumnIndex("noOfMonthLeft")));
				postDataModel.setReminderType(cursor.getString(cursor.getColumnIndex("reminderType")));
				postDataModel.setMapImage(cursor.getString(cursor.getColumnIndex("WallPlaceMap")));
				postDataModel.setPlaceImage(cursor.getString(cursor.getColumnIndex("WallPlaceLogo")));
				postDataModel.setSpreadType(cursor.getString(cursor.getColumnIndex("postSpreadType")));
				postDataModel.setPostTextTagUser(cursor.getString(cursor.getColumnIndex("postTextTagUser")));
				postDataModel.setLink_preview_meta(cursor.getString(cursor.getColumnIndex("post_link_preview_metadata")));

			} else {
				return null;
			}

			// The checks below go by the stored post type. A say post needs a non-null say. An
			// explurge-in post needs a from or to location. Image and spread posts need at least
			// one queued media row. A travelling post needs travellingBy, and a will-go-to post
			// needs willGoDate. Example: an image draft with no rows in TABLE_UPLOADIMAGE returns
			// null.
			if (postDataModel==null) {
				return null;
			}
			if (postDataModel.getIsExplurged() == ExCommonVar.POST_TYPE_WITH_SAY) {
				if (postDataModel.getSay()==null) {
					return null;
				}
			}
			if (postDataModel.getIsExplurged() == ExCommonVar.POST_TYPE_EXPLURGE_IN) {
				// A NULL location column makes length() throw. The outer catch then turns that
				// into the null return as well.
				if (postDataModel.getFromLocation().length()==0 && postDataModel.getToLocation().length()==0) {
					return null;
				}
			}
			if (postDataModel.getIsExplurged() == ExCommonVar.POST_TYPE_WITH_IMAGE) {
				// The media count goes through the shared handler returned by
				// MySingltonClass.getDatabaseInstance(), which reads the same database file.
				if (MySingltonClass.getDatabaseInstance().getImageList(postId).size()<=0) {
					return null;
				}
			}
			if (postDataModel.getIsExplurged() == ExCommonVar.POST_TYPE_SPREAD) {
				if (MySingltonClass.getDatabaseInstance().getImageList(postId).size()<=0) {
					return null;
				}
			}
			if (postDataModel.getIsExplurged() == ExCommonVar.POST_TYPE_TRAVELLING) {
				if (postDataModel.getTravellingBy().length()==0) {
					return null;
				}
			}
			if (postDataModel.getIsExplurged() == ExCommonVar.POST_TYPE_WILL_GO_TO) {
				if (postDataModel.getWillGoDate().length()==0) {
					return null;
				}
			}
			return postDataModel;

		} catch (Exception err) {
		}
		return null;
	}

	/**
	 * Loads the home-wall cache row for postId. When there is no row it returns an empty
	 * FeedsModel, not null.
	 */
	public FeedsModel getPostServerData(String postId) {
		SQLiteDatabase db = this.getReadableDatabase();
		FeedsModel feedsModel = new FeedsModel();
		Cursor cursor = 

				db.query("TABLE_HOMEPOSTDATA", // a. table
						null, // b. column names
						"postId=?", // c. selections 
						new String[]{String.valueOf(postId)}, // d. selections args
						null, // e. group by
						null, // f. having
						null, // g. order by
						null); // h. limit

		if (cursor != null)
			cursor.moveToFirst();

		if (cursor.moveToFirst()) {

			feedsModel.setPostId(cursor.getString(cursor.getColumnIndex("postId")));
			feedsModel.setMediCount(cursor.getInt(cursor.getColumnIndex("count")));
			feedsModel.setKudoGiven(cursor.getString(cursor.getColumnIndex("userKudos")));
			feedsModel.setCreatedBy(cursor.getString(cursor.getColumnIndex("createdBy")));
			feedsModel.setCreatedDate(cursor.getString(cursor.getColumnIndex("createdDate")));
			feedsModel.setPostType(cursor.getString(cursor.getColumnIndex("postType")));
			feedsModel.setPostFutureDate(cursor.getString(cursor.getColumnIndex("postFutureDate")));
			feedsModel.setPostString(cursor.getString(cursor.getColumnIndex("postString")));
			feedsModel.setUpdatedDate(cursor.getString(cursor.getColumnIndex("updatedDate")));
			feedsModel.setPostText(cursor.getString(cursor.getColumnIndex("postText")));
			feedsModel.setToLatLong(cursor.getString(cursor.getColumnIndex("toLatLong")));
			feedsModel.setFromLatLong(cursor.getString(cursor.getColumnIndex("fromLatLong")));
			feedsModel.setTotalPostShare(cursor.getString(cursor.getColumnIndex("totaalSpread")));
			feedsModel.setTotalPostSays(cursor.getString(cursor.getColumnIndex("totalSays")));
			feedsModel.setTotalPostKudos(cursor.getString(cursor.getColumnIndex("totalKudos")));
			feedsModel.setPostCreatedToken(cursor.getString(cursor.getColumnIndex("creatorToken")));
			feedsModel.setMiles(cursor.getString(cursor.getColumnIndex("miles")));
			feedsModel.setPostCreatedImage(cursor.getString(cursor.getColumnIndex("creatorProfile")));
			feedsModel.setDaysLeft(cursor.getString(cursor.getColumnIndex("daysLEft")));
			feedsModel.setTravelBy(cursor.getString(cursor.getColumnIndex("travellingBy")));
			feedsModel.setToPlace(cursor.getString(cursor.getColumnIndex("toPlace")));
			feedsModel.setFromPlace(cursor.getString(cursor.getColumnIndex("fromPlace")));
			feedsModel.setTagFrnds(cursor.getString(cursor.getColumnIndex("taggedUser")));
			feedsModel.setLeftMonths(cursor.getString(cursor.getColumnIndex("leftMonths")));
			feedsModel.setExplurgeLevel(cursor.getString(cursor.getColumnIndex("explurgeLevel")));
			feedsModel.setFromPlaceId(cursor.getString(cursor.getColumnIndex("fromPlaceId")));
			feedsModel.setToPlaceId(cursor.getString(cursor.getColumnIndex("toPlaceId")));
			feedsModel.setSharedImage(cursor.getString(cursor.getColumnIndex("sharedImage")));
			feedsModel.setSharedName(cursor.getString(cursor.getColumnIndex("sharedName")));
			feedsModel.setShareStatus(cursor.getString(cursor.getColumnIndex("sharedStaus")));
			feedsModel.setSharedToken(cursor.getString(cursor.getColumnIndex("sharedToken")));
			feedsModel.setSharedDate(cursor.getString(cursor.getColumnIndex("sharedDate")));
			feedsModel.setSharedMiles(cursor.getString(cursor.getColumnIndex("sharedMiels")));
			feedsModel.setSharedParentId(cursor.getString(cursor.getColumnIndex("sharedParentId")));

			while (cursor.moveToNext()) {

			}
		}
		return feedsModel;
	}

	/**
	 * Memory-lane page; actv is the context used for time-slot drawables and bucket-list checks.
	 */
	public ArrayList<FeedsModel> getPostAllMemoryData(Activity actv, int count) {
		return getPostAllData(actv, "TABLE_MEMORYLANEDATA", count);
	}

	/**
	 * One page of 15 home-wall posts, built like the memory-lane page.
	 */
	public ArrayList<FeedsModel> getPostAllData(int count) {
		return getPostAllData(mContext, "TABLE_HOMEPOSTDATA", count);
	}

	/**
	 * Reads one page of a feed cache and builds each post's display state. table is concatenated
	 * into the SQL and comes from the two public wrappers above.
	 */
	private ArrayList<FeedsModel> getPostAllData(Context actv, String table, int count) {

		SQLiteDatabase db = this.getReadableDatabase();

		// count is a page number starting at 1. Offset = (count-1)*15. Example: count 1 reads rows
		// 0–14 and count 3 starts at row 30.
		Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT " + ((count-1)*15) + " , " + 15, null);

		if (cursor != null)
			cursor.moveToFirst();

		ArrayList<FeedsModel> feedsList = new ArrayList<FeedsModel>();
		if (cursor.moveToFirst()) {
			do {
				FeedsModel feedsModel = new FeedsModel();

				String postId = cursor.getString(cursor.getColumnIndex("postId"));
				feedsModel.setPostId(postId);
				feedsModel.setMediCount(cursor.getInt(cursor.getColumnIndex("count")));
				feedsModel.setKudoGiven(cursor.getString(cursor.getColumnIndex("userKudos")));
				feedsModel.setCreatedBy(cursor.getString(cursor.getColumnIndex("createdBy")));
				feedsModel.setCreatedDate(cursor.getString(cursor.getColumnIndex("createdDate")));
				feedsModel.setPostType(cursor.getString(cursor.getColumnIndex("postType")));
				feedsModel.setPostFutureDate(cursor.getString(cursor.getColumnIndex("postFutureDate")));
				feedsModel.setPostString(cursor.getString(cursor.getColumnIndex("postString")));
				feedsModel.setUpdatedDate(cursor.getString(cursor.getColumnIndex("updatedDate")));
				feedsModel.setPostText(cursor.getString(cursor.getColumnIndex("postText")));
				feedsModel.setToLatLong(cursor.getString(cursor.getColumnIndex("toLatLong")));
				feedsModel.setFromLatLong(cursor.getString(cursor.getColumnIndex("fromLatLong")));
				feedsModel.setTotalPostShare(cursor.getString(cursor.getColumnIndex("totaalSpread")));
				feedsModel.setTotalPostSays(cursor.getString(cursor.getColumnIndex("totalSays")));
				feedsModel.setTotalPostKudos(cursor.getString(cursor.getColumnIndex("totalKudos")));
				feedsModel.setPostCreatedToken(cursor.getString(cursor.getColumnIndex("creatorToken")));
				feedsModel.setMiles(cursor.getString(cursor.getColumnIndex("miles")));
				feedsModel.setPostCreatedImage(cursor.getString(cursor.getColumnIndex("creatorProfile")));
				feedsModel.setDaysLeft(cursor.getString(cursor.getColumnIndex("daysLEft")));
				feedsModel.setTravelBy(cursor.getString(cursor.getColumnIndex("travellingBy")));
				feedsModel.setToPlace(cursor.getString(cursor.getColumnIndex("toPlace")));
				feedsModel.setFromPlace(cursor.getString(cursor.getColumnIndex("fromPlace")));
				feedsModel.setTagFrnds(cursor.getString(cursor.getColumnIndex("taggedUser")));
				feedsModel.setSharedParentId(cursor.getString(cursor.getColumnIndex("sharedParentId")));
				feedsModel.setLeftMonths(cursor.getString(cursor.getColumnIndex("leftMonths")));
				feedsModel.setExplurgeLevel(cursor.getString(cursor.getColumnIndex("explurgeLevel")));
				feedsModel.setFromPlaceId(cursor.getString(cursor.getColumnIndex("fromPlaceId")));
				feedsModel.setToPlaceId(cursor.getString(cursor.getColumnIndex("toPlaceId")));
				feedsModel.setSharedImage(cursor.getString(cursor.getColumnIndex("sharedImage")));
				feedsModel.setSharedName(cursor.getString(cursor.getColumnIndex("sharedName")));
				feedsModel.setShareStatus(cursor.getString(cursor.getColumnIndex("sharedStaus")));
				feedsModel.setSharedToken(cursor.getString(cursor.getColumnIndex("sharedToken")));
				feedsModel.setSharedDate(cursor.getString(cursor.getColumnIndex("sharedDate")));
				feedsModel.setSharedMiles(cursor.getString(cursor.getColumnIndex("sharedMiels")));
				feedsModel.setTaggedUserStatus(cursor.getString(cursor.getColumnIndex("tagUserStatus")));
				feedsModel.setPostUpdateStatus(cursor.getString(cursor.getColumnIndex("postUpdatedStatus")));
				feedsModel.setPostBucketStatus(cursor.getString(cursor.getColumnIndex("postBucketStatus")));
				feedsModel.setPostTextTagUser(cursor.getString(cursor.getColumnIndex("postTextTagUser")));
				feedsModel.setWallPlaceMap(cursor.getString(cursor.getColumnIndex("WallPlaceMap")));
				feedsModel.setWallPlaceLogo(cursor.getString(cursor.getColumnIndex("WallPlaceLogo")));
				feedsModel.setWallSpreadSay(cursor.getString(cursor.getColumnIndex("WallSpreadSay")));

				// Stored post text is URL-encoded. Example: "a%20b" or "a+b" decodes to "a b". A
				// null or malformed escape throws, and the stored text is kept.
				try {
					//DECODE POST STRING
					String postText = feedsModel.getPostText();
					postText = URLDecoder.decode(postText,"UTF-8");
					feedsModel.setPostText(postText);
				} catch (Exception err) {
				}

				try {
					feedsModel.setPostBucketStatus(cursor.getString(cursor.getColumnIndex("postBucketStatus")));
					feedsModel.setPostTextTagUser(cursor.getString(cursor.getColumnIndex("postTextTagUser")));
				} catch (Exception err) {
					err.printStackTrace();
				}
				feedsModel.setPostString2(cursor.getString(cursor.getColumnIndex("postString2")));
				try {
					feedsModel.setOtherEngmt(cursor.getString(cursor.getColumnIndex("otherEngmt")));
					feedsModel.setMediaSaveEngmt(cursor.getString(cursor.getColumnIndex("mediaSaveEngmt")));
					feedsModel.setMediaShareEngmt(cursor.getString(cursor.getColumnIndex("mediaShareEngmt")));
					feedsModel.setVideoViewEngmt(cursor.getString(cursor.getColumnIndex("vedioViewEngmt")));
					feedsModel.setBucketCount(cursor.getString(cursor.getColumnIndex("bucketCount")));
				} catch (Exception err) {
					err.printStackTrace();
				}
				// postTextTagUser is a JSON array of mention objects with Keyword_Tags, Tag_ID,
				// Tag_Length and Tag_Position. optString turns a missing key into "". If parsing
				// fails partway, the list keeps the entries parsed before the failure.
				ArrayList<TagEntityModel> tagEntityModels = new ArrayList<>();
				if (feedsModel!=null && feedsModel.getPostTextTagUser()!=null && feedsModel.getPostTextTagUser().length()>0) {
					try {
						JSONArray jsonArray = new JSONArray(feedsModel.getPostTextTagUser());
						for (int j = 0; j < jsonArray.length(); j++) {
							TagEntityModel tagEntityModel = new TagEntityModel();
							tagEntityModel.setKeywordTags(jsonArray.getJSONObject(j).optString("Keyword_Tags"));
							tagEntityModel.setTagID(jsonArray.getJSONObject(j).optString("Tag_ID"));
							tagEntityModel.setTagsLength(jsonArray.getJSONObject(j).optString("Tag_Length"));
							tagEntityModel.setTagsPosition(jsonArray.getJSONObject(j).optString("Tag_Position"));
							tagEntityModels.add(tagEntityModel);
						}
					} catch (Exception ignored) {
						ignored.printStackTrace();
					}

				}
				// The kudos and follow columns are read for every post, with or without tag JSON.
				try {
					// If post_kudos_text is NULL or not a JSON array, the array step throws and
					// the picture list is not set. The two column values read just before stay
					// set.
					feedsModel.setPostEngagementUserPics(cursor.getString(cursor.getColumnIndex("post_kudos_text")));
					feedsModel.setPostFellowStats(cursor.getString(cursor.getColumnIndex("post_follow_status")));

					// the kudos pictures are parsed after the columns are read
					JSONArray kudosArray = new JSONArray(feedsModel.getPostEngagementUserPics());
					List<String> mKudosUsersPictList= new ArrayList<String>();
					for (int j = 0; j < kudosArray.length(); j++) {
						String userPict = kudosArray.getJSONObject(j).optString("Kudos_User_Pic");
						mKudosUsersPictList.add(userPict);
					}
					feedsModel.setPostEngagementUserPicsList(mKudosUsersPictList);
				} catch (Exception ignored) {
				}
				feedsModel.setTagEntityModelList(tagEntityModels);

				// The post's media come from TABLE_MEDIADATA, filled by addMediaData.
				List<AppDataModel> imageList = getPostImageList(postId);
				feedsModel.setMediaFile(imageList);

				try {
					String postText = feedsModel.getPostText();
					feedsModel.setPostText(postText);
				} catch (Exception err) {
				}

				// The cached postBucketStatus read above is replaced here by BucketListDAO's
				// current status for the destination place.
				int checkBucketListStatusOnPlace = BucketListDAO.getInstance(mContext).checkBucketListStatusOnPlace(mContext, feedsModel.getToPlaceId());
				feedsModel.setPostBucketStatus(""+checkBucketListStatusOnPlace);

				feedsModel.setMediaFile(imageList);

				feedsModel.setSpannableStringBuilder(CommonMethods.makeClickablePostString(mContext, feedsModel.getPostString(),feedsModel.getPostString2(),feedsModel));

				// Rows need non-null sharedStaus, postUpdatedStatus, postText, postType and the
				// three totals. These are dereferenced outside any try, so a NULL in one of them
				// throws out of the whole page read.
				if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
					feedsModel.set_mPostShareFrameVisible(true);
					feedsModel.set_mSpannableSpreadString(CommonMethods.makeClickablePostSpreadString(mContext, "", feedsModel));
				} else {
					feedsModel.set_mPostShareFrameVisible(false);
				}
				// Marks whether the signed-in user, identified by BaseActivity.TOKENKEY, created
				// this post.
				if (BaseActivity.TOKENKEY.equalsIgnoreCase(feedsModel.getPostCreatedToken())) {
					feedsModel.set_mSharedOfOwenPost(true);
				} else if (!BaseActivity.TOKENKEY.equalsIgnoreCase(feedsModel.getPostCreatedToken())) {
					feedsModel.set_mSharedOfOwenPost(false);
				}

				// The created-date duration gets an update suffix when postUpdatedStatus is "1".
				// The suffix is the update_text string followed by the updated date's duration.
				feedsModel.set_mPostShareDate(MyDateTimeUtils.convertDateToDuration(feedsModel.getSharedDate()));
				feedsModel.set_mDateToDuration(MyDateTimeUtils.convertDateToDurationV1(feedsModel.getCreatedDate()));
				if (feedsModel.getPostUpdateStatus().equalsIgnoreCase("1")) {
					feedsModel.set_mDateToDuration(feedsModel.get_mDateToDuration() + " "+mContext.getResources().getString(R.string.update_text)+" "+ MyDateTimeUtils.convertDateToDurationFor24HoursV3(feedsModel.getUpdatedDate()));
				}

				// userKudos "1", "2" or "3" fills that many of the three kudo icons, counting from
				// one. Example: "2" fills one and two and leaves three unfilled. Any other value
				// leaves all three unfilled, and null leaves the resources unset.
				String postUserKudos = feedsModel.getKudoGiven();
				if (postUserKudos!=null) {
					if (postUserKudos.equalsIgnoreCase("1")) {
						feedsModel.set_mKudoThreeResource(R.drawable.unfilled_kudo);
						feedsModel.set_mKudoTwoResource(R.drawable.unfilled_kudo);
						feedsModel.set_mKudoOneResource(R.drawable.filled_kudo);
					} else if (postUserKudos.equalsIgnoreCase("2")) {
						feedsModel.set_mKudoThreeResource(R.drawable.unfilled_kudo);
						feedsModel.set_mKudoTwoResource(R.drawable.filled_kudo);
						feedsModel.set_mKudoOneResource(R.drawable.filled_kudo);
					} else if (postUserKudos.equalsIgnoreCase("3")) {
						feedsModel.set_mKudoThreeResource(R.drawable.filled_kudo);
						feedsModel.set_mKudoTwoResource(R.drawable.filled_kudo);
						feedsModel.set_mKudoOneResource(R.drawable.filled_kudo);
					} else {
						feedsModel.set_mKudoThreeResource(R.drawable.unfilled_kudo);
						feedsModel.set_mKudoTwoResource(R.drawable.unfilled_kudo);
						feedsModel.set_mKudoOneResource(R.drawable.unfilled_kudo);
					}
				}
				// The more menu is visible in all three branches. The shared-post part of it shows
				// only when the signed-in user is the sharer.
				String tokenKey = BaseActivity.TOKENKEY;
				if (tokenKey.equalsIgnoreCase(feedsModel.getSharedToken())) {
					feedsModel.set_mMoreVisiblity(View.VISIBLE);
					feedsModel.set_mMoreSharedVisiblity(View.VISIBLE);
				} else if (tokenKey.equalsIgnoreCase(feedsModel.getPostCreatedToken())) {
					feedsModel.set_mMoreVisiblity(View.VISIBLE);
					feedsModel.set_mMoreSharedVisiblity(View.GONE);
				} else {
					feedsModel.set_mMoreVisiblity(View.VISIBLE);
					feedsModel.set_mMoreSharedVisiblity(View.GONE);
				}

				// A span string is built only when the text has '#' or the post has mention tags.
				// Hashtag spans come from the '#' positions found by SpanUtils, and mention spans
				// come from the parsed tag list.
				if (feedsModel.getPostText().contains("#") || (feedsModel.getTagEntityModelList()!=null && feedsModel.getTagEntityModelList().size()>0)) {
					ArrayList<int[]> spanCommentHasTagList = new ArrayList<>();
					SpannableString 	mSpannableSayString		= new SpannableString(feedsModel.getPostText());
					if (feedsModel.getPostText().contains("#")) {
						spanCommentHasTagList.addAll(SpanUtils.getSpans(feedsModel.getPostText(), '#'));
						SpanUtils.setSpanCommentHasTag(ApplicationClass.getInstance(), mSpannableSayString, spanCommentHasTagList, "#");
					}
					if (feedsModel.getTagEntityModelList()!=null && feedsModel.getTagEntityModelList().size()>0) {
						SpanUtils.setSpanCommentMentionTag(ApplicationClass.getInstance(), mSpannableSayString, feedsModel.getTagEntityModelList(), "@");
					}
					feedsModel.set_mSpannableSayString(mSpannableSayString);
				}
				// The logo URL is built only when a logo value is stored. Otherwise
				// _mPostPlaceLogo stays unset.
				if (feedsModel.getWallPlaceLogo()!=null && feedsModel.getWallPlaceLogo().length()>0) {
					String placeLogo = CommonMethods.getPlaceLogoUrl(feedsModel.getPostCreatedToken(), feedsModel.getWallPlaceLogo(), feedsModel.getToPlaceId());
					feedsModel.set_mPostPlaceLogo(placeLogo);
				}

				feedsModel.set_mTimeSlotPlaceDrawable(CommonMethods.getTimeSlot(actv, feedsModel.getCreatedDate()));
				// The stored map value is replaced in the model by the URL that CommonMethods
				// builds from it and the destination place id.
				String wallPlaceMapUrl = CommonMethods.getPlaceMapUrl(feedsModel.getWallPlaceMap(), feedsModel.getToPlaceId());
				feedsModel.setWallPlaceMap(wallPlaceMapUrl);

				// A total of "0" hides its own count. The combined row shows when at least one
				// total is non-zero. Example: kudos "0", spreads "2", says "0" hides the kudos and
				// says counts and shows the spread count and the row.
				boolean isShowCounts = false;
				if (feedsModel.getTotalPostKudos().equalsIgnoreCase("0")) {
					feedsModel.set_mKudoCountVisiblity(View.GONE);
				} else {
					feedsModel.set_mKudoCountVisiblity(View.VISIBLE);
					isShowCounts = true;
				}
				if (feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {
					feedsModel.set_mSpreadCountVisiblity(View.GONE);
				} else {
					feedsModel.set_mSpreadCountVisiblity(View.VISIBLE);
					isShowCounts = true;
				}
				if (feedsModel.getTotalPostSays().equalsIgnoreCase("0")) {
					feedsModel.set_mSayCountVisiblity(View.GONE);
				} else {
					feedsModel.set_mSayCountVisiblity(View.VISIBLE);
					isShowCounts = true;
				}
				if (isShowCounts) {
					feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
				} else {
					feedsModel.set_mKudosSaySpreadVisiblity(View.GONE);
				}

				// Will-go-to posts get month and day differences from the diffMonth and diffDays
				// fields that DateUtils returns.
				if (feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
					JSONObject jsonObject = DateUtils.getMonthAndDays(feedsModel);
					feedsModel.set_mDiffInMonths(jsonObject.optString("diffMonth"));
					feedsModel.set_mDiffInDays(jsonObject.optString("diffDays"));
				}

				BucketListDAO instance = BucketListDAO.getInstance(actv);
				// Both bucket icons show the filled ok mark when the destination place is already
				// on the bucket list, and the plus mark otherwise.
				boolean checkPostPlaceIsExistOnBucketList = BucketListDAO.checkPostPlaceIsExistOnBucketList(actv, feedsModel.getToPlaceId());
				if (checkPostPlaceIsExistOnBucketList) {
					feedsModel.set_mLeftBucketResource(R.drawable.ic_ok_filled);
					feedsModel.set_mRightBucketResource(R.drawable.ic_ok_filled);
				} else {
					feedsModel.set_mLeftBucketResource(R.drawable.ic_plus_filled_x);
					feedsModel.set_mRightBucketResource(R.drawable.ic_plus_filled_x);
				}

				// explurgeLevel null or "0" maps to cobalt, "1" to silver, "2" to gold and "3" to
				// explurge. Any other value leaves the level icon unset.
				String lorreniaLevel = feedsModel.getExplurgeLevel();
				if (lorreniaLevel==null) {
					feedsModel.set_mLorreniaLevel(R.mipmap.cobalt);
				} else if (lorreniaLevel.equalsIgnoreCase("0")) {
					feedsModel.set_mLorreniaLevel(R.mipmap.cobalt);
				} else if (lorreniaLevel.equalsIgnoreCase("1")) {
					feedsModel.set_mLorreniaLevel(R.mipmap.silver);
				} else if (lorreniaLevel.equalsIgnoreCase("2")) {
					feedsModel.set_mLorreniaLevel(R.mipmap.gold);
				} else if (lorreniaLevel.equalsIgnoreCase("3")) {
					feedsModel.set_mLorreniaLevel(R.mipmap.explurge);
				}

				feedsList.add(feedsModel);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return feedsList;
	}

	/**
	 * Reads the whole memory-lane cache with no paging and builds the same display state as
	 * getPostAllData. It differs in three ways: it skips the kudos-picture and follow columns, it
	 * uses the non-V1 duration helpers, and it takes the context for time slots and bucket checks
	 * as a parameter.
	 */
	public ArrayList<FeedsModel> getPostAllMemoryDataV1(Context context) {

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT * FROM TABLE_MEMORYLANEDATA", null);

		if (cursor != null)
			cursor.moveToFirst();

		ArrayList<FeedsModel> feedsList = new ArrayList<FeedsModel>();

		if (cursor.moveToFirst()) {
			do {
				FeedsModel feedsModel = new FeedsModel();

				String postId = cursor.getString(cursor.getColumnIndex("postId"));
				feedsModel.setPostId(postId);
				feedsModel.setMediCount(cursor.getInt(cursor.getColumnIndex("count")));
				feedsModel.setKudoGiven(cursor.getString(cursor.getColumnIndex("userKudos")));
				feedsModel.setCreatedBy(cursor.getString(cursor.getColumnIndex("createdBy")));
				feedsModel.setCreatedDate(cursor.getString(cursor.getColumnIndex("createdDate")));
				feedsModel.setPostType(cursor.getString(cursor.getColumnIndex("postType")));
				feedsModel.setPostFutureDate(cursor.getString(cursor.getColumnIndex("postFutureDate")));
				feedsModel.setPostString(cursor.getString(cursor.getColumnIndex("postString")));
				feedsModel.setUpdatedDate(cursor.getString(cursor.getColumnIndex("updatedDate")));
				feedsModel.setPostText(cursor.getString(cursor.getColumnIndex("postText")));
				feedsModel.setToLatLong(cursor.getString(cursor.getColumnIndex("toLatLong")));
				feedsModel.setFromLatLong(cursor.getString(cursor.getColumnIndex("fromLatLong")));
				feedsModel.setTotalPostShare(cursor.getString(cursor.getColumnIndex("totaalSpread")));
				feedsModel.setTotalPostSays(cursor.getString(cursor.getColumnIndex("totalSays")));
				feedsModel.setTotalPostKudos(cursor.getString(cursor.getColumnIndex("totalKudos")));
				feedsModel.setPostCreatedToken(cursor.getString(cursor.getColumnIndex("creatorToken")));
				feedsModel.setMiles(cursor.getString(cursor.getColumnIndex("miles")));
				feedsModel.setPostCreatedImage(cursor.getString(cursor.getColumnIndex("creatorProfile")));
				feedsModel.setDaysLeft(cursor.getString(cursor.getColumnIndex("daysLEft")));
				feedsModel.setTravelBy(cursor.getString(cursor.getColumnIndex("travellingBy")));
				feedsModel.setToPlace(cursor.getString(cursor.getColumnIndex("toPlace")));
				feedsModel.setFromPlace(cursor.getString(cursor.getColumnIndex("fromPlace")));
				feedsModel.setTagFrnds(cursor.getString(cursor.getColumnIndex("taggedUser")));
				feedsModel.setSharedParentId(cursor.getString(cursor.getColumnIndex("sharedParentId")));
				feedsModel.setLeftMonths(cursor.getString(cursor.getColumnIndex("leftMonths")));
				feedsModel.setExplurgeLevel(cursor.getString(cursor.getColumnIndex("explurgeLevel")));
				feedsModel.setFromPlaceId(cursor.getString(cursor.getColumnIndex("fromPlaceId")));
				feedsModel.setToPlaceId(cursor.getString(cursor.getColumnIndex("toPlaceId")));
				feedsModel.setSharedImage(cursor.getString(cursor.getColumnIndex("sharedImage")));
				feedsModel.setSharedName(cursor.getString(cursor.getColumnIndex("sharedName")));
				feedsModel.setShareStatus(cursor.getString(cursor.getColumnIndex("sharedStaus")));
				feedsModel.setSharedToken(cursor.getString(cursor.getColumnIndex("sharedToken")));
				feedsModel.setSharedDate(cursor.getString(cursor.getColumnIndex("sharedDate")));
				feedsModel.setSharedMiles(cursor.getString(cursor.getColumnIndex("sharedMiels")));
				feedsModel.setTaggedUserStatus(cursor.getString(cursor.getColumnIndex("tagUserStatus")));
				feedsModel.setPostUpdateStatus(cursor.getString(cursor.getColumnIndex("postUpdatedStatus")));
				feedsModel.setPostBucketStatus(cursor.getString(cursor.getColumnIndex("postBucketStatus")));
				feedsModel.setPostTextTagUser(cursor.getString(cursor.getColumnIndex("postTextTagUser")));
				feedsModel.setWallPlaceMap(cursor.getString(cursor.getColumnIndex("WallPlaceMap")));
				feedsModel.setWallPlaceLogo(cursor.getString(cursor.getColumnIndex("WallPlaceLogo")));
				feedsModel.setWallSpreadSay(cursor.getString(cursor.getColumnIndex("WallSpreadSay")));

				try {
					//DECODE POST STRING
					String postText = feedsModel.getPostText();
					postText = URLDecoder.decode(postText,"UTF-8");
					feedsModel.setPostText(postText);
				} catch (Exception err) {
				}

				try {
					feedsModel.setPostBucketStatus(cursor.getString(cursor.getColumnIndex("postBucketStatus")));
					feedsModel.setPostTextTagUser(cursor.getString(cursor.getColumnIndex("postTextTagUser")));
				} catch (Exception err) {
					err.printStackTrace();
				}
				feedsModel.setPostString2(cursor.getString(cursor.getColumnIndex("postString2")));
				try {
					feedsModel.setOtherEngmt(cursor.getString(cursor.getColumnIndex("otherEngmt")));
					feedsModel.setMediaSaveEngmt(cursor.getString(cursor.getColumnIndex("mediaSaveEngmt")));
					feedsModel.setMediaShareEngmt(cursor.getString(cursor.getColumnIndex("mediaShareEngmt")));
					feedsModel.setVideoViewEngmt(cursor.getString(cursor.getColumnIndex("vedioViewEngmt")));
					feedsModel.setBucketCount(cursor.getString(cursor.getColumnIndex("bucketCount")));
				} catch (Exception err) {
					err.printStackTrace();
				}
				ArrayList<TagEntityModel> tagEntityModels = new ArrayList<>();
				if (feedsModel!=null && feedsModel.getPostTextTagUser()!=null && feedsModel.getPostTextTagUser().length()>0) {
					try {
						JSONArray jsonArray = new JSONArray(feedsModel.getPostTextTagUser());
						for (int j = 0; j < jsonArray.length(); j++) {
							TagEntityModel tagEntityModel = new TagEntityModel();
							tagEntityModel.setKeywordTags(jsonArray.getJSONObject(j).optString("Keyword_Tags"));
							tagEntityModel.setTagID(jsonArray.getJSONObject(j).optString("Tag_ID"));
							tagEntityModel.setTagsLength(jsonArray.getJSONObject(j).optString("Tag_Length"));
							tagEntityModel.setTagsPosition(jsonArray.getJSONObject(j).optString("Tag_Position"));
							tagEntityModels.add(tagEntityModel);
						}
					} catch (Exception ignored) {
						ignored.printStackTrace();
					}

				}
				feedsModel.setTagEntityModelList(tagEntityModels);

				// The media come from TABLE_MEDIADATA by postId, as in the paged reader.
				List<AppDataModel> imageList = getPostImageList(postId);
				feedsModel.setMediaFile(imageList);

				try {
					String postText = feedsModel.getPostText();
					feedsModel.setPostText(postText);
				} catch (Exception err) {
				}

				int checkBucketListStatusOnPlace = BucketListDAO.getInstance(mContext).checkBucketListStatusOnPlace(mContext, feedsModel.getToPlaceId());
				feedsModel.setPostBucketStatus(""+checkBucketListStatusOnPlace);

				feedsModel.setMediaFile(imageList);

				feedsModel.setSpannableStringBuilder(CommonMethods.makeClickablePostString(mContext, feedsModel.getPostString(),feedsModel.getPostString2(),feedsModel));

				if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
					feedsModel.set_mPostShareFrameVisible(true);
					feedsModel.set_mSpannableSpreadString(CommonMethods.makeClickablePostSpreadString(mContext, "", feedsModel));
				} else {
					feedsModel.set_mPostShareFrameVisible(false);
				}
				if (BaseActivity.TOKENKEY.equalsIgnoreCase(feedsModel.getPostCreatedToken())) {
					feedsModel.set_mSharedOfOwenPost(true);
				} else if (!BaseActivity.TOKENKEY.equalsIgnoreCase(feedsModel.getPostCreatedToken())) {
					feedsModel.set_mSharedOfOwenPost(false);
				}

				feedsModel.set_mPostShareDate(MyDateTimeUtils.convertDateToDuration(feedsModel.getSharedDate()));
				feedsModel.set_mDateToDuration(MyDateTimeUtils.convertDateToDuration(feedsModel.getCreatedDate()));
				if (feedsModel.getPostUpdateStatus().equalsIgnoreCase("1")) {
					feedsModel.set_mDateToDuration(feedsModel.get_mDateToDuration() + " "+mContext.getResources().getString(R.string.update_text)+" "+ MyDateTimeUtils.convertDateToDurationFor24Hours(feedsModel.getUpdatedDate()));
				}

				String postUserKudos = feedsModel.getKudoGiven();
				if (postUserKudos!=null) {
					if (postUserKudos.equalsIgnoreCase("1")) {
						feedsModel.set_mKudoThreeResource(R.drawable.unfilled_kudo);
						feedsModel.set_mKudoTwoResource(R.drawable.unfilled_kudo);
						feedsModel.set_mKudoOneResource(R.drawable.filled_kudo);
					} else if (postUserKudos.equalsIgnoreCase("2")) {
						feedsModel.set_mKudoThreeResource(R.drawable.unfilled_kudo);
						feedsModel.set_mKudoTwoResource(R.drawable.filled_kudo);
						feedsModel.set_mKudoOneResource(R.drawable.filled_kudo);
					} else if (postUserKudos.equalsIgnoreCase("3")) {
						feedsModel.set_mKudoThreeResource(R.drawable.filled_kudo);
						feedsModel.set_mKudoTwoResource(R.drawable.filled_kudo);
						feedsModel.set_mKudoOneResource(R.drawable.filled_kudo);
					} else {
						feedsModel.set_mKudoThreeResource(R.drawable.unfilled_kudo);
						feedsModel.set_mKudoTwoResource(R.drawable.unfilled_kudo);
						feedsModel.set_mKudoOneResource(R.drawable.unfilled_kudo);
					}
				}
				String tokenKey = BaseActivity.TOKENKEY;
				if (tokenKey.equalsIgnoreCase(feedsModel.getSharedToken())) {
					feedsModel.set_mMoreVisiblity(View.VISIBLE);
					feedsModel.set_mMoreSharedVisiblity(View.VISIBLE);
				} else if (tokenKey.equalsIgnoreCase(feedsModel.getPostCreatedToken())) {
					feedsModel.set_mMoreVisiblity(View.VISIBLE);
					feedsModel.set_mMoreSharedVisiblity(View.GONE);
				} else {
					feedsModel.set_mMoreVisiblity(View.VISIBLE);
					feedsModel.set_mMoreSharedVisiblity(View.GONE);
				}

				if (feedsModel.getPostText().contains("#") || (feedsModel.getTagEntityModelList()!=null && feedsModel.getTagEntityModelList().size()>0)) {
					ArrayList<int[]> spanCommentHasTagList = new ArrayList<>();
					SpannableString 	mSpannableSayString		= new SpannableString(feedsModel.getPostText());
					if (feedsModel.getPostText().contains("#")) {
						spanCommentHasTagList.addAll(SpanUtils.getSpans(feedsModel.getPostText(), '#'));
						SpanUtils.setSpanCommentHasTag(ApplicationClass.getInstance(), mSpannableSayString, spanCommentHasTagList, "#");
					}
					if (feedsModel.getTagEntityModelList()!=null && feedsModel.getTagEntityModelList().size()>0) {
						SpanUtils.setSpanCommentMentionTag(ApplicationClass.getInstance(), mSpannableSayString, feedsModel.getTagEntityModelList(), "@");
					}
					feedsModel.set_mSpannableSayString(mSpannableSayString);
				}
				if (feedsModel.getWallPlaceLogo()!=null && feedsModel.getWallPlaceLogo().length()>0) {
					String placeLogo = CommonMethods.getPlaceLogoUrl(feedsModel.getPostCreatedToken(), feedsModel.getWallPlaceLogo(), feedsModel.getToPlaceId());
					feedsModel.set_mPostPlaceLogo(placeLogo);
				}

				feedsModel.set_mTimeSlotPlaceDrawable(CommonMethods.getTimeSlot(context, feedsModel.getCreatedDate()));
				String wallPlaceMapUrl = CommonMethods.getPlaceMapUrl(feedsModel.getWallPlaceMap(), feedsModel.getToPlaceId());
				feedsModel.setWallPlaceMap(wallPlaceMapUrl);

				boolean isShowCounts = false;
				if (feedsModel.getTotalPostKudos().equalsIgnoreCase("0")) {
					feedsModel.set_mKudoCountVisiblity(View.GONE);
				} else {
					feedsModel.set_mKudoCountVisiblity(View.VISIBLE);
					isShowCounts = true;
				}
				if (feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {
					feedsModel.set_mSpreadCountVisiblity(View.GONE);
				} else {
					feedsModel.set_mSpreadCountVisiblity(View.VISIBLE);
					isShowCounts = true;
				}
				if (feedsModel.getTotalPostSays().equalsIgnoreCase("0")) {
					feedsModel.set_mSayCountVisiblity(View.GONE);
				} else {
					feedsModel.set_mSayCountVisiblity(View.VISIBLE);
					isShowCounts = true;
				}
				if (isShowCounts) {
					feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
				} else {
					feedsModel.set_mKudosSaySpreadVisiblity(View.GONE);
				}

				if (feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
					JSONObject jsonObject = DateUtils.getMonthAndDays(feedsModel);
					feedsModel.set_mDiffInMonths(jsonObject.optString("diffMonth"));
					feedsModel.set_mDiffInDays(jsonObject.optString("diffDays"));
				}

				BucketListDAO instance = BucketListDAO.getInstance(context);
				boolean checkPostPlaceIsExistOnBucketList = BucketListDAO.checkPostPlaceIsExistOnBucketList(context, feedsModel.getToPlaceId());
				if (checkPostPlaceIsExistOnBucketList) {
					feedsModel.set_mLeftBucketResource(R.drawable.ic_ok_filled);
					feedsModel.set_mRightBucketResource(R.drawable.ic_ok_filled);
				} else {
					feedsModel.set_mLeftBucketResource(R.drawable.ic_plus_filled_x);
					feedsModel.set_mRightBucketResource(R.drawable.ic_plus_filled_x);
				}

				String lorreniaLevel = feedsModel.getExplurgeLevel();
				if (lorreniaLevel==null) {
					feedsModel.set_mLorreniaLevel(R.mipmap.cobalt);
				} else if (lorreniaLevel.equalsIgnoreCase("0")) {
					feedsModel.set_mLorreniaLevel(R.mipmap.cobalt);
				} else if (lorreniaLevel.equalsIgnoreCase("1")) {
					feedsModel.set_mLorreniaLevel(R.mipmap.silver);
				} else if (lorreniaLevel.equalsIgnoreCase("2")) {
					feedsModel.set_mLorreniaLevel(R.mipmap.gold);
				} else if (lorreniaLevel.equalsIgnoreCase("3")) {
					feedsModel.set_mLorreniaLevel(R.mipmap.explurge);
				}

				feedsList.add(feedsModel);
			} while (cursor.moveToNext());
		}


		return feedsList;
	}

	/**
	 * Returns the draft's queued media in numeric position order. Example: counts "1", "2", "10"
	 * come back in that order because of the integer cast. On failure it returns the rows read so
	 * far.
	 */
	public List<UploadImageModel> getImageList(String postId) {

		List<UploadImageModel> userList = new ArrayList<UploadImageModel>();

		SQLiteDatabase db = this.getReadableDatabase();

		try {
			Cursor cursor = db.rawQuery("SELECT * FROM TABLE_UPLOADIMAGE WHERE postId = ? ORDER BY cast(count as integer)", new String[]{postId});

			if (cursor.moveToFirst()) {
				do {
					UploadImageModel model = new UploadImageModel();
					// postId is copied from the argument rather than read from the row.
					model.setPostId(postId);
					model.setImage(cursor.getString(cursor.getColumnIndex("image")));
					model.setCount(cursor.getString(cursor.getColumnIndex("count")));
					model.setSelectCount((cursor.getInt(cursor.getColumnIndex("selectCount"))));
					model.setImageType(cursor.getString(cursor.getColumnIndex("mimeType")));
					model.setImgCat(cursor.getInt(cursor.getColumnIndex("imgCat")));
					model.setVideoPlaceholder(cursor.getString(cursor.getColumnIndex("Video_Placeholder")));
					model.setMediaBGColor(cursor.getString(cursor.getColumnIndex("Media_BG_Color")));
					model.set_mVideoThumbFrameInterval(cursor.getString(cursor.getColumnIndex("video_thumb_frame_interval")));
					model.setCompressed_data(cursor.getString(cursor.getColumnIndex("compress_data")));
					model.setIsEdited(cursor.getInt(cursor.getColumnIndex("isEdited")));
					model.setMedia_View_Count(cursor.getString(cursor.getColumnIndex("Media_View_Count")));

					try {
						ExLog.ShowELog(JsonParserUtil.class.getSimpleName(), "db getImageList "+model.getCount()+" / "+model.getImage());
					} catch (Exception e) {
					}
					userList.add(model);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ignored) {
		}

		return userList;

	}

	/**
	 * Returns a cached post's media from TABLE_MEDIADATA as AppDataModel objects: name is the
	 * image, tokenId the media type. There is no ORDER BY.
	 */
	public List<AppDataModel> getPostImageList(String postId) {


		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT * FROM TABLE_MEDIADATA WHERE postId = ?", new String[]{String.valueOf(postId)});

		if (cursor != null)
			cursor.moveToFirst();
		List<AppDataModel> imageList = new ArrayList<AppDataModel>();

		if (cursor.moveToFirst()) {
			do {
				AppDataModel model = new AppDataModel();
				model.setName(cursor.getString(cursor.getColumnIndex("image")));
				model.setTokenId(cursor.getString(cursor.getColumnIndex("mediaType")));
				model.setPlaceholder(cursor.getString(cursor.getColumnIndex("Video_Placeholder")));
				model.setMediaBGColor(cursor.getString(cursor.getColumnIndex("Media_BG_Color")));

				imageList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return imageList;

	}

	/**
	 * Parses the draft's queued image strings into Uri objects, sorted by the count column as
	 * stored.
	 */
	public List<Uri> getImageUri(String postId) {

		List<Uri> uriList = new ArrayList<Uri>();

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT * FROM TABLE_UPLOADIMAGE WHERE postId = ? ORDER BY count", new String[]{String.valueOf(postId)});

		if (cursor != null)
			cursor.moveToFirst();

		if (cursor.moveToFirst()) {
			do {
				List<Uri> imageList = new ArrayList<Uri>();
				uriList.add(Uri.parse(cursor.getString(cursor.getColumnIndex("image"))));

			} while (cursor.moveToNext());
		}
		return uriList;
	}

	/**
	 * Returns the draft's queued media keyed by image path, in numeric position order, which
	 * LinkedHashMap keeps. Two rows with the same image path leave one entry, holding the later
	 * row.
	 */
	public Map<String, UploadImageModel> getPostMapForUpload(String postId) { 

		Map<String, UploadImageModel> imageList = new LinkedHashMap<String, UploadImageModel>();
		try {
			String query = "SELECT *  FROM TABLE_UPLOADIMAGE WHERE postId = ? ORDER BY CAST(count as int)";

			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery(query, new String[]{postId});

			if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) 
			{
				do { 
					String mPostId = cursor.getString(cursor.getColumnIndex("postId"));

					UploadImageModel item = new UploadImageModel();
					item.setImage(cursor.getString(cursor.getColumnIndex("image")));
					item.setIsPosted(0);
					item.setPostId(mPostId);
					item.setSeverPostId(cursor.getString(cursor.getColumnIndex("serverPId"))); 
					item.setSelectCount((cursor.getInt(cursor.getColumnIndex("selectCount"))));
					item.setCount(cursor.getString(cursor.getColumnIndex("count")));
					item.setIsClicked(cursor.getInt(cursor.getColumnIndex("isClicked")));
					item.setIsPosted(cursor.getInt(cursor.getColumnIndex("isPosted")));
					item.setImageType(cursor.getString(cursor.getColumnIndex("mimeType")));
					item.setImgCat(cursor.getInt(cursor.getColumnIndex("imgCat")));
					item.setIsEdited(cursor.getInt(cursor.getColumnIndex("isEdited")));
					item.setMediaBGColor(cursor.getString(cursor.getColumnIndex("Media_BG_Color")));
					item.set_mVideoThumbFrameInterval(cursor.getString(cursor.getColumnIndex("video_thumb_frame_interval")));
					item.set_m_f_upload_resumable_uri(cursor.getString(cursor.getColumnIndex("UploadSessionUri")));
					item.set_m_f_upload_resumable_uri_filename(cursor.getString(cursor.getColumnIndex("UploadSessionUriFilename")));
					// The stored session file name is given to two fields of the model.
					item.set_m_f_fb_uploaded_filename(cursor.getString(cursor.getColumnIndex("UploadSessionUriFilename")));
					item.setCompressed_data(cursor.getString(cursor.getColumnIndex("compress_data")));
					item.setMedia_View_Count(cursor.getString(cursor.getColumnIndex("Media_View_Count")));
					item.setUpload_Media_Info(cursor.getString(cursor.getColumnIndex("uploadMediaInfo")));

					imageList.put(item.getImage(), item);
				}
				while (cursor.moveToNext());
			}
		} catch (Exception ignored) {
		}
		return imageList;
	}

	/**
	 * List form of the draft's queued media. Unlike the map form it keeps rows with the same image
	 * path.
	 */
	public List<UploadImageModel> getPostForUpload(String postId) { 

		List<UploadImageModel> imageList = new ArrayList<>();
		try {
			String query = "SELECT *  FROM TABLE_UPLOADIMAGE WHERE postId = ? ORDER BY count";

			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery(query, new String[]{postId});

			if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) 
			{
				do { 
					String mPostId = cursor.getString(cursor.getColumnIndex("postId"));

					UploadImageModel item = new UploadImageModel();
					item.setImage(cursor.getString(cursor.getColumnIndex("image")));
					item.setIsPosted(0);
					item.setPostId(mPostId);
					item.setSeverPostId(cursor.getString(cursor.getColumnIndex("serverPId"))); 
					item.setSelectCount((cursor.getInt(cursor.getColumnIndex("selectCount"))));
					item.setCount(cursor.getString(cursor.getColumnIndex("count")));
					item.setIsClicked(cursor.getInt(cursor.getColumnIndex("isClicked")));
					item.setIsPosted(cursor.getInt(cursor.getColumnIndex("isPosted")));
					item.setImageType(cursor.getString(cursor.getColumnIndex("mimeType")));
					item.setImgCat(cursor.getInt(cursor.getColumnIndex("imgCat")));
					item.setIsEdited(cursor.getInt(cursor.getColumnIndex("isEdited")));
					item.setMediaBGColor(cursor.getString(cursor.getColumnIndex("Media_BG_Color")));
					item.set_mVideoThumbFrameInterval(cursor.getString(cursor.getColumnIndex("video_thumb_frame_interval")));
					item.set_m_f_upload_resumable_uri(cursor.getString(cursor.getColumnIndex("UploadSessionUri")));
					item.set_m_f_upload_resumable_uri_filename(cursor.getString(cursor.getColumnIndex("UploadSessionUriFilename")));
					item.setCompressed_data(cursor.getString(cursor.getColumnIndex("compress_data")));
					item.setUpload_Media_Info(cursor.getString(cursor.getColumnIndex("uploadMediaInfo")));
					imageList.add(item);
				}
				while (cursor.moveToNext());
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
		return imageList;
	}


	/**
	 * Collects every clicked media row, setServerID being what marks them, into groups numbered
	 * from 1. A new group starts whenever the postId differs from the previous row's. Example:
	 * rows for A, A, B give {1:[A,A], 2:[B]}. The query has no ORDER BY, so rows A, B, A would
	 * give three groups.
	 */
	public Map<Integer, List<UploadImageModel>> getPostsForUpload() {

		Map<Integer, List<UploadImageModel>> imageList = new LinkedHashMap<Integer, List<UploadImageModel>>();
		try {

			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT *  FROM TABLE_UPLOADIMAGE WHERE isClicked = 1" , null);

			if (cursor != null && !cursor.isClosed()) {

				int count = 0;
				String postId="";
				List<UploadImageModel> modelList = null;
				if (cursor.moveToFirst()) 
				{
					do { 

						if (!postId.equals(cursor.getString(cursor.getColumnIndex("postId"))))
						{
							modelList= new ArrayList<UploadImageModel>();
							count++;
						}

						postId = cursor.getString(cursor.getColumnIndex("postId"));

						UploadImageModel item = new UploadImageModel();
						item.setImage(cursor.getString(cursor.getColumnIndex("image")));
						item.setIsPosted(0);
						item.setPostId(postId);
						item.setSeverPostId(cursor.getString(cursor.getColumnIndex("serverPId"))); 
						item.setSelectCount(cursor.getInt(cursor.getColumnIndex("selectCount")));
						item.setCount(cursor.getString(cursor.getColumnIndex("count")));
						item.setIsClicked(cursor.getInt(cursor.getColumnIndex("isClicked")));
						item.setIsPosted(cursor.getInt(cursor.getColumnIndex("isPosted")));
						item.setImageType(cursor.getString(cursor.getColumnIndex("mimeType")));
						item.setImgCat(cursor.getInt(cursor.getColumnIndex("imgCat")));
						item.setIsEdited(cursor.getInt(cursor.getColumnIndex("isEdited")));
						item.setMediaBGColor(cursor.getString(cursor.getColumnIndex("Media_BG_Color")));
						item.set_mVideoThumbFrameInterval(cursor.getString(cursor.getColumnIndex("video_thumb_frame_interval")));
						item.set_m_f_upload_resumable_uri(cursor.getString(cursor.getColumnIndex("UploadSessionUri")));
						item.set_m_f_upload_resumable_uri_filename(cursor.getString(cursor.getColumnIndex("UploadSessionUriFilename")));
						item.setCompressed_data(cursor.getString(cursor.getColumnIndex("compress_data")));
						item.setUpload_Media_Info(cursor.getString(cursor.getColumnIndex("uploadMediaInfo")));
						modelList.add(item);
						// The same list object is put again for each row of its group, so the map
						// ends up with one entry per group.
						imageList.put(count, modelList);
					}
					while (cursor.moveToNext());
				}
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
		return imageList;
	}


	/**
	 * Same grouping as getPostsForUpload, but it copies fewer fields and no upload-session,
	 * compression or media-info data.
	 */
	public Map<Integer, List<UploadImageModel>> getPostsForUploadInDraft() {

		Map<Integer, List<UploadImageModel>> imageList = new LinkedHashMap<Integer, List<UploadImageModel>>();
		try {

			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM TABLE_UPLOADIMAGE WHERE isClicked = 1" , null);

			if (cursor != null && !cursor.isClosed()) {

				int count = 0;
				String postId="";
				List<UploadImageModel> modelList = null;
				if (cursor.moveToFirst()) 
				{
					do { 

						if (!postId.equals(cursor.getString(cursor.getColumnIndex("postId"))))
						{
							modelList= new ArrayList<UploadImageModel>();
							count++;
						}

						postId = cursor.getString(cursor.getColumnIndex("postId"));

						UploadImageModel item = new UploadImageModel();
						item.setImage(cursor.getString(cursor.getColumnIndex("image")));
						item.setIsPosted(0);
						item.setPostId(postId);
						item.setSeverPostId(cursor.getString(cursor.getColumnIndex("serverPId"))); 
						item.setSelectCount(cursor.getInt(cursor.getColumnIndex("selectCount")));
						item.setCount(cursor.getString(cursor.getColumnIndex("count")));
						item.setIsClicked(cursor.getInt(cursor.getColumnIndex("isClicked")));
						item.setIsPosted(cursor.getInt(cursor.getColumnIndex("isPosted")));
						item.setImageType(cursor.getString(cursor.getColumnIndex("mimeType")));
						item.setImgCat(cursor.getInt(cursor.getColumnIndex("imgCat")));
						item.setIsEdited(cursor.getInt(cursor.getColumnIndex("isEdited")));
						item.setMediaBGColor(cursor.getString(cursor.getColumnIndex("Media_BG_Color")));
						modelList.add(item);
						imageList.put(count, modelList);
					}
					while (cursor.moveToNext());
				}
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
		return imageList;
	}


	/**
	 * True when the draft has at least one media row marked clicked; false when it has none or the
	 * query throws.
	 */
	public boolean checkPostIdInDraftForUploading(String postId) { 

		Map<String, UploadImageModel> imageList = new LinkedHashMap<String, UploadImageModel>();
		try {
			String query = "SELECT * FROM TABLE_UPLOADIMAGE WHERE postId = ? AND isClicked = 1";

			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery(query, new String[]{postId});

			if (cursor != null && !cursor.isClosed()) 
			{
				if (cursor.moveToFirst()) 
				{
					return true;
				}
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
		return false;
	}

	/**
	 * Clicked media that are not yet posted, from every draft.
	 */
	public List<UploadImageModel> getImageAllList() {

		List<UploadImageModel> userList = new ArrayList<UploadImageModel>();

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT * FROM TABLE_UPLOADIMAGE WHERE isClicked = 1 AND isPosted = 0", null);

		if (cursor != null)
			cursor.moveToFirst();

		if (cursor.moveToFirst()) {
			do {
				UploadImageModel item = new UploadImageModel();
				item.setImage(cursor.getString(cursor.getColumnIndex("image")));
				item.setIsPosted(0);
				item.setPostId(cursor.getString(cursor.getColumnIndex("postId")));
				item.setSeverPostId(cursor.getString(cursor.getColumnIndex("serverPId"))); 
				item.setSelectCount((cursor.getInt(cursor.getColumnIndex("selectCount"))));
				item.setCount(cursor.getString(cursor.getColumnIndex("count")));
				item.setIsClicked(cursor.getInt(cursor.getColumnIndex("isClicked")));
				item.setIsPosted(cursor.getInt(cursor.getColumnIndex("isPosted")));
				item.setImageType(cursor.getString(cursor.getColumnIndex("mimeType")));
				item.setImgCat(cursor.getInt(cursor.getColumnIndex("imgCat")));
				item.setIsEdited(cursor.getInt(cursor.getColumnIndex("isEdited")));
				item.setMediaBGColor(cursor.getString(cursor.getColumnIndex("Media_BG_Color")));

				userList.add(item);
			} while (cursor.moveToNext());
		}
		return userList;
	}

	/**
	 * Lists cached notifications filed under one category, rebuilt from their JSON copies.
	 */
	public List<NotificationResponse> getNotificationDataByCategory(int pageNumber, String mCategoryType) {

		List<NotificationResponse> userList = new ArrayList<NotificationResponse>();

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = 
				db.rawQuery("SELECT * FROM TABLE_NOTIFICATIOON WHERE postId = ?", new String[]{String.valueOf(mCategoryType)});

		if (cursor != null)
			cursor.moveToFirst();

		if (cursor.moveToFirst()) {
			do {
				NotificationResponse item = new NotificationResponse();
				try {
					String notificationData = cursor.getString(cursor.getColumnIndex("notificationData"));
					if (notificationData!=null && notificationData.length()>0) {
						// The read flag comes from the notificationRead column, not from the JSON.
						// updateNotificationReadUnread and updateNotificationReadAll change only
						// that column.
						item = (NotificationResponse) JsonUtil.convertJsonToModel(notificationData, NotificationResponse.class);
						try {
							String notificationRead = cursor.getString(cursor.getColumnIndex("notificationRead"));
							item.setReadUnread(notificationRead);
						} catch (Exception e) {
						}
					}
				} catch (Exception e) {
				}

				try {
					ExLog.ShowELog("getNotificationDataByCategory", "getNotificationDataByCategory DB_CategoryType "+": "+item.getCategoryType() + " categoryType " + mCategoryType);

					// Stops after 30 matching items. Items whose rebuilt category differs from
					// mCategoryType are skipped, and a failure inside this try skips the item too.
					if (userList.size()<30) {
						if (item.getCategoryType().equals(mCategoryType)) {
							userList.add(item);
						}
					} else {
						break;
					}
				} catch (Exception e) {
				}
			} while (cursor.moveToNext());
		}
		return userList;

	}

	/**
	 * Returns one page of 30 cached notifications rebuilt from their JSON copies. Offset =
	 * (pageNumber-1)*30, so page 1 starts at row 0 and page 2 at row 30. A row with no JSON copy
	 * adds a blank NotificationResponse.
	 */
	public List<NotificationResponse> getNotificationData(int pageNumber) {

		List<NotificationResponse> userList = new ArrayList<NotificationResponse>();
		int startPage = (pageNumber - 1)*30;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM TABLE_NOTIFICATIOON LIMIT " + startPage + " , " + 30, null);

			if (cursor != null)
				cursor.moveToFirst();

			if (cursor.moveToFirst()) {
				do {
					NotificationResponse item = new NotificationResponse();
					try {
						String notificationData = cursor.getString(cursor.getColumnIndex("notificationData"));
						if (notificationData!=null && notificationData.length()>0) {
							item = (NotificationResponse) JsonUtil.convertJsonToModel(notificationData, NotificationResponse.class);
							try {
								String notificationRead = cursor.getString(cursor.getColumnIndex("notificationRead"));
								item.setReadUnread(notificationRead);
							} catch (Exception e) {
							}
						}
					} catch (Exception e) {
					}

					try {
						MyLog.ShowDebuggerLog("Notification Date", "Notification Date "+item.getUpdatedDateTime());
						userList.add(item);
					} catch (Exception e) {
						break;
					}
				} while (cursor.moveToNext());
			} 
		}
		catch (Exception ignored) {
		}
		return userList;

	}

	/**
	 * Counts rows whose read flag equals ExApiKeys.NOTIFICATION_UNREAD_FLAG, which is written
	 * straight into the SQL. Returns 0 when the query throws.
	 */
	public int getCountUnreadNotification() {
		try { 
			String countQuery = "SELECT  * FROM TABLE_NOTIFICATIOON WHERE notificationRead = " + ExApiKeys.NOTIFICATION_UNREAD_FLAG;
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, null);
			int cnt = 0;
			if (cursor != null && !cursor.isClosed()) {
				cnt = cursor.getCount();
				cursor.close();
			}
			return cnt;
		} catch (Exception err) {
			return 0;
		}
	}

	/**
	 * Marks one notification read. The argument is matched against notificationId. The
	 * notificationData JSON keeps its old flag, so readers take the flag from the column.
	 */
	public int updateNotificationReadUnread(String type) {


		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("notificationRead", ExApiKeys.NOTIFICATION_READ_FLAG);
			// updating row
			return db.update("TABLE_NOTIFICATIOON", values, "notificationId = ?", new String[]{type});
		} catch (Exception err) {
		}
		return 0;
	}

	/**
	 * A null where clause updates every notification row.
	 */
	public int updateNotificationReadAll() {


		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("notificationRead", ExApiKeys.NOTIFICATION_READ_FLAG);
		// updating row
		return db.update("TABLE_NOTIFICATIOON", values, null, new String[]{});
	}

	/**
	 * Makes the draft an explurge-in post at a from-location. It also clears the to-location
	 * fields and stores the map and logo paths. Returns the number of rows updated.
	 */
	public int setExplurinInLocation(String place, String ll, String postId, int expl, String fromPlaceId, String mapImage, String placeIcon) {


		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("fromLatLong", ll);
		values.put("fromLocation", place);
		values.put("postType", expl);
		values.put("fromPlaceId", fromPlaceId);
		values.put("toLatLong", "");
		values.put("toLocation", "");
		values.put("postType", expl);
		values.put("toPlaceId", "");
		values.put("WallPlaceMap", mapImage);
		values.put("WallPlaceLogo", placeIcon);

		// updating row
		return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
	}

	/**
	 * image is matched against the count column, so it must be the media's position, not a path.
	 * Stores the resumable-upload session uri and file name that the upload readers hand back.
	 */
	public int setMediaUploadSessionURi(String image, String postId, String video_uri,String uri_filename) {


		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("UploadSessionUri", video_uri);
		values.put("UploadSessionUriFilename", uri_filename);

		// updating row
		return db.update("TABLE_UPLOADIMAGE", values, "postId = ? AND count = ?", new String[]{postId,image});
	}

	/**
	 * Marks one queued media row, found by postId and position, as posted. getImageCountUploaded
	 * then stops counting it.
	 */
	public int setMediaPosted(String image, String postId) {


		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("isPosted", 1);

		// updating row
		return db.update("TABLE_UPLOADIMAGE", values, "postId = ? AND count = ?", new String[]{postId,image});
	}

	/**
	 * Stores the JSONObject as text by string concatenation, so a null object is stored as "null".
	 */
	public int updateMediaCompressedData(JSONObject jsonObj, String mPostId, String mPostMediaCount) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("compress_data", ""+jsonObj);

		// updating row
		return db.update("TABLE_UPLOADIMAGE", values, "postId = ? AND count = ?", new String[]{mPostId,mPostMediaCount});
	}

	/**
	 * Same postId-plus-position match as the other media updaters. The Gson JsonObject is stored
	 * as its text form.
	 */
	public int updateUploadMediaFInfo(JsonObject jsonObject, String mPostId, String mPostMediaCount) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("uploadMediaInfo", ""+jsonObject);

		// updating row
		return db.update("TABLE_UPLOADIMAGE", values, "postId = ? AND count = ?", new String[]{mPostId,mPostMediaCount});
	}

	/**
	 * Links the draft to its server post id and marks it posted. setAllMediaUploaded later finds
	 * the draft by this server id.
	 */
	public int setServerKey(String serverPostId, String postId) {


		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("serverPId", serverPostId);
		values.put("isPosted", 1);

		// updating row
		return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
	}

	/**
	 * Sets the draft row's isClicked flag; returns 0 when no row matched or the update threw.
	 */
	public int setPostClicked(String postId) {


		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("isClicked", 1);
			return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
		} catch (Exception err) {
		}




		return 0;
	}

	/**
	 * Copies the server id onto every queued media row of the draft and marks them clicked. That
	 * mark is what getPostsForUpload, getImageAllList and checkPostIdInDraftForUploading select
	 * on.
	 */
	public int setServerID(String serverPostID, String postId) {



		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("serverPId", serverPostID);
		values.put("isClicked", 1);

		// updating row
		return db.update("TABLE_UPLOADIMAGE", values, "postId = ?", new String[]{postId});
	}

	/**
	 * Stores a will-go-to date together with its months and days left and the reminder type.
	 */
	public int setWillGoTo(String willGoDate, String dateL, String postId, int willGo, String noOfMonths, String noOfDays, int reminderType) {


		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("dateList", dateL);
		values.put("willGoDate", willGoDate);
		values.put("postType", willGo);
		values.put("noOfDaysLeft", noOfDays);
		values.put("noOfMonthLeft", noOfMonths);
		values.put("reminderType", reminderType);

		// updating row
		return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
	}

	/**
	 * Shorter form that stores the dates and post type and sets the days- and months-left columns
	 * to NULL.
	 */
	public int setWillGoTo(String willGoDate, String dateL, String postId, int willGo) {


		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("dateList", dateL);
		values.put("willGoDate", willGoDate);
		values.put("postType", willGo);
		values.put("noOfDaysLeft", (String) null);
		values.put("noOfMonthLeft", (String) null);

		// updating row
		return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
	}

	/**
	 * Sets the draft's destination (to-location fields) and its map and logo paths. The
	 * from-location is left as it is.
	 */
	public int setTravellingOrWillGoToLocWithMap(String loc, String ll, String postId, String venue, int type, String mapImage, String placeIcon) {


		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("toLatLong", ll);
		values.put("toLocation", loc);
		values.put("toPlaceId", venue);
		values.put("WallPlaceMap", mapImage);
		values.put("WallPlaceLogo", placeIcon);

		// updating row
		return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
	}

	/**
	 * Sets only the draft's from-location fields.
	 */
	public int setTravellingOrWillGoToLocWithMapFromV2(String loc, String ll, String venue, String postId) {


		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("fromLatLong", ll);
		values.put("fromLocation", loc);
		values.put("fromPlaceId", venue);

		// updating row
		return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
	}

	/**
	 * Copies both locations and the map and logo paths from the model in one update.
	 */
	public int setTravellingOrWillGoToLocWithMapV3(String postId, PostDataModel model) {


		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("fromLatLong", model.getFromLatLong());
		values.put("fromLocation", model.getFromLocation());
		values.put("fromPlaceId", model.getFromPlaceId());

		values.put("toLatLong", model.getToLatLong());
		values.put("toLocation", model.getToLocation());
		values.put("toPlaceId", model.getToPlaceId());

		values.put("WallPlaceMap", model.getMapImage());
		values.put("WallPlaceLogo", model.getPlaceImage());

		// updating row
		return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
	}

	public int setPostDataPostTypeByPostId(String postId, int postType) {


		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("postType", postType);

		// updating row
		return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
	}

	/**
	 * Stores the mention-tag JSON for the draft text. The feed readers parse the same format from
	 * the cached posts.
	 */
	public int saveSaysTagUserInDraft(String postId, String postText) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("postTextTagUser", postText);

		// updating row
		return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
	}

	/**
	 * An empty say or postId writes nothing and returns 0, so this cannot set say to an empty
	 * value.
	 */
	public int setsay(String say, String postId) {
		try {
			if (!TextUtils.isEmpty(postId) && !TextUtils.isEmpty(say)) {

				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("say", say);

				// updating row
				return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
			}
		}


		catch (Exception err) {
		}
		return 0;
	}

	public int setTravellingBy(String postId, String travelString) {


		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("travellingBy", travelString);

		// updating row
		return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
	}

	/**
	 * Returns the draft's travellingBy, or "" when there is no row or the query throws.
	 */
	public String getTravellingBy(String postId) {

		try { 
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor =

					db.query("TABLE_POSTDATA", // a. table
							null, // b. column names
							"postId=?", // c. selections 
							new String[]{String.valueOf(postId)}, // d. selections args
							null, // e. group by
							null, // f. having
							null, // g. order by
							null); // h. limit

			if (cursor != null && cursor.getCount()>0) {

				cursor.moveToFirst();

				return cursor.getString(cursor.getColumnIndex("travellingBy"));

			}
		}
		catch (Exception err) {
		}
		return "";
	}

	/**
	 * noOfFrnds goes into the firstFrnd column.
	 */
	public int setFrndListId(String postId, String frnds, String noOfFrnds) {


		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("frndsIdList", frnds);
		values.put("firstFrnd", noOfFrnds);

		// updating row
		return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
	}

	/**
	 * Clears the friend list and firstFrnd to empty strings rather than NULL.
	 */
	public int deleteFrndListId(String postId) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("frndsIdList", "");
		values.put("firstFrnd", "");

		// updating row
		return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
	}

	/**
	 * Number of queued media rows for the draft, in any state.
	 */
	public int getImageCount(String postId) {
		try {

			String countQuery = "SELECT  * FROM TABLE_UPLOADIMAGE WHERE postId = ?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, new String[]{postId});
			if (cursor != null && !cursor.isClosed()) {
				return cursor.getCount();
			}

		} catch (Exception err) {
			err.printStackTrace();
		}
		return 0;

	}

	/**
	 * Counts posted media rows across the whole table; the query has no postId filter.
	 */
	public int getImageCountUploadedV1(String postId) {
		try {
			String countQuery = "SELECT  * FROM TABLE_UPLOADIMAGE WHERE isPosted = 1"; 
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, null);
			if (cursor != null && !cursor.isClosed()) {
				return cursor.getCount();
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
		return 0;
	}

	/**
	 * Counts the draft's media rows whose isPosted is still 0, which are the ones not yet marked
	 * by setMediaPosted.
	 */
	public int getImageCountUploaded(String postId) {
		try {
			String countQuery = "SELECT  * FROM TABLE_UPLOADIMAGE WHERE postId = ? AND isPosted = 0"; 
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, new String[]{postId});
			if (cursor != null && !cursor.isClosed()) {
				return cursor.getCount();
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns the first draft row's fromLatLong. When there is no row, reading the empty cursor
	 * throws and "" is returned.
	 */
	public String getLatLong(String postId) {

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = 

					db.query("TABLE_POSTDATA", // a. table
							null, // b. column names
							"postId=?", // c. selections 
							new String[]{String.valueOf(postId)}, // d. selections args
							null, // e. group by
							null, // f. having
							null, // g. order by
							null); // h. limit

			if (cursor != null)
				cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndex("fromLatLong"));
		} catch (Exception err) {
			return "";
		}
	}

	/**
	 * Returns the draft's from-location in an AppDataModel: name holds the location, serialNo the
	 * place id and tokenId the post type. A missing row leaves the model blank.
	 */
	public AppDataModel getFromLoc(String postId) {


		SQLiteDatabase db = this.getReadableDatabase();

		AppDataModel model = new AppDataModel();

		try {


			Cursor cursor = 

					db.query("TABLE_POSTDATA", // a. table
							null, // b. column names
							"postId=?", // c. selections 
							new String[]{String.valueOf(postId)}, // d. selections args
							null, // e. group by
							null, // f. having
							null, // g. order by
							null); // h. limit

			if (cursor != null)
				cursor.moveToFirst();
			model.setName(cursor.getString(cursor.getColumnIndex("fromLocation")));
			model.setSerialNo(cursor.getString(cursor.getColumnIndex("fromPlaceId")));
			model.setTokenId(cursor.getString(cursor.getColumnIndex("postType")));
		} catch (Exception err) {
		}



		return model;
	}

	/**
	 * Returns the destination name in name and the post type in tokenId; a missing row leaves the
	 * model blank.
	 */
	public AppDataModel getToLoc(String postId) {


		SQLiteDatabase db = this.getReadableDatabase();

		AppDataModel model = new AppDataModel();
		try {


			Cursor cursor = 

					db.query("TABLE_POSTDATA", // a. table
							null, // b. column names
							"postId=?", // c. selections 
							new String[]{String.valueOf(postId)}, // d. selections args
							null, // e. group by
							null, // f. having
							null, // g. order by
							null); // h. limit

			if (cursor != null)
				cursor.moveToFirst();
			model.setName(cursor.getString(cursor.getColumnIndex("toLocation")));
			model.setTokenId(cursor.getString(cursor.getColumnIndex("postType")));



		} catch (Exception err) {
		}
		return model;
	}

	/**
	 * Returns 1 when TABLE_MEDIADATA has a row for this post and serial number, otherwise 0. With
	 * no row, reading the empty cursor throws and the catch returns 0.
	 */
	public int checkMediaAvail(String postId, String count) {

		String query = "SELECT * FROM TABLE_MEDIADATA WHERE postId = ? AND serialNo = ?";
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(postId), String.valueOf(count)});

		if (cursor != null) {
			cursor.moveToFirst();

			try {
				String postID = cursor.getString(cursor.getColumnIndex("postId"));

				if (postID == null) {
					return 0;
				} else {
					return 1;
				}
			} catch (Exception err) {
				return 0;
			}
		} 
		return 0;
	}

	/**
	 * Returns 1 when the memory-lane cache holds postId and 0 otherwise, with the same
	 * empty-cursor handling as checkMediaAvail.
	 */
	public int checkMemoryAvail(String postId) {

		String query = "SELECT * FROM TABLE_MEMORYLANEDATA WHERE postId = ?";
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(postId)});

		if (cursor != null) {
			cursor.moveToFirst();

			try {
				String postID = cursor.getString(cursor.getColumnIndex("postId"));

				if (postID == null) {
					return 0;
				} else {
					return 1;
				}
			} catch (Exception err) {
				return 0;
			}
		} 

		return 0;
	}

	/**
	 * True when the draft already queues this image path. A failing query also returns true.
	 */
	public boolean checkUploadMediaAvailV1(String postId, String file) {

		int itemCounter  = 0;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query("TABLE_UPLOADIMAGE", 
					new String[]{"postId"}, 
					"postId = ? AND image = ? ",
					new String[]{postId, file}, 
					null, null, null);	 

			itemCounter  = cursor.getCount(); 
		} catch (Exception err) {
			return true;
		}

		return itemCounter>0;
	}

	/**
	 * Returns 1 only when a cached notification matches both the id and the category. An empty or
	 * null id returns 0 without a query.
	 */
	public int checkNotification(String notificationId, String notiCategoryTypeId) {
		if (notificationId!=null && notificationId.length()!=0) {

			String query = "SELECT * FROM TABLE_NOTIFICATIOON WHERE notificationId = ? AND postId = ?";
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery(query, new String[]{notificationId, String.valueOf(notiCategoryTypeId)});

			if (cursor != null) {
				cursor.moveToFirst();

				try {
					String postID = cursor.getString(cursor.getColumnIndex("postId"));

					if (postID == null) {
						return 0;
					} else {
						return 1;
					}
				} catch (Exception err) {
					return 0;
				}
			} 
		}
		return 0;
	}

	/**
	 * Returns 1 when the home-wall cache holds postId; the finally block closes the cursor on
	 * every path.
	 */
	public int checkHOmeDataAvail(String postId) {

		String query = "SELECT * FROM TABLE_HOMEPOSTDATA WHERE postId = ?";
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(postId)});

		if (cursor != null) {
			cursor.moveToFirst();

			try {
				String postID = cursor.getString(cursor.getColumnIndex("postId"));

				if (postID == null) {
					return 0;
				} else {
					return 1;
				}
			} catch (Exception err) {
				return 0;
			} finally {
				cursor.close();
			}
		} 

		return 0;
	}


	/**
	 * Rewrites one cached media item found by postId and the item's serial number.
	 */
	public void updateMediaData(String postId, AppDataModel item) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("image", item.getName());

			values.put("mediaType", item.getTokenId());
			values.put("serialNo", item.getSerialNo());
			values.put("Video_Placeholder", item.getPlaceholder());
			values.put("Media_BG_Color", item.getMediaBGColor());

			db.update("TABLE_MEDIADATA", // table
					values, "postId = ? AND serialNo = ?", new String[]{postId,item.getSerialNo()});
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * Rewrites the whole memory-lane row found by postId, including postId itself from the model.
	 */
	public void updateMemoryLaneData(String postId, FeedsModel model) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("postId", model.getPostId());
			values.put("count", model.getMediCount());
			values.put("userKudos", model.getKudoGiven());
			values.put("createdBy", model.getCreatedBy());
			values.put("postType", model.getPostType());
			values.put("createdDate", model.getCreatedDate());
			values.put("postFutureDate", model.getPostFutureDate());
			values.put("postString", model.getPostString());
			values.put("updatedDate", model.getUpdatedDate());
			values.put("postText", model.getPostText());
			values.put("toLatLong", model.getToLatLong());
			values.put("fromLatLong", model.getFromLatLong());
			values.put("totaalSpread", model.getTotalPostShare());
			values.put("totalSays", model.getTotalPostSays());
			values.put("totalKudos", model.getTotalPostKudos());
			values.put("creatorToken", model.getPostCreatedToken());
			values.put("miles", model.getMiles());
			values.put("creatorProfile", model.getPostCreatedImage());
			values.put("daysLEft", model.getDaysLeft());
			values.put("travellingBy", model.getTravelBy());
			values.put("toPlace", model.getToPlace());
			values.put("fromPlace", model.getFromPlace());
			values.put("taggedUser", model.getTagFrnds());
			values.put("explurgeLevel", model.getExplurgeLevel());
			values.put("leftMonths", model.getLeftMonths());
			values.put("fromPlaceId", model.getFromPlaceId());
			values.put("toPlaceId", model.getToPlaceId());
			values.put("sharedImage", model.getSharedImage());
			values.put("sharedName", model.getSharedName());
			values.put("sharedStaus", model.getShareStatus());
			values.put("sharedToken", model.getSharedToken());
			values.put("sharedDate", model.getSharedDate());
			values.put("sharedMiels", model.getSharedMiles());
			values.put("sharedParentId", model.getSharedParentId());
			values.put("tagUserStatus", model.getTaggedUserStatus());
			values.put("postUpdatedStatus", model.getPostUpdateStatus());
			values.put("postBucketStatus", model.getPostBucketStatus());
			values.put("postTextTagUser", model.getPostTextTagUser());
			values.put("WallPlaceLogo", model.getWallPlaceLogo());
			values.put("WallPlaceMap", model.getWallPlaceMap());
			values.put("postString2", model.getPostString2());
			values.put("otherEngmt", model.getOtherEngmt());
			values.put("mediaSaveEngmt", model.getMediaSaveEngmt());
			values.put("mediaShareEngmt", model.getMediaShareEngmt());
			values.put("vedioViewEngmt", model.getVideoViewEngmt());
			values.put("bucketCount", model.getBucketCount());
			values.put("post_follow_status", model.getPostFellowStatus());
			values.put("post_kudos_text", model.getPostEngagementUserPics());


			db.update("TABLE_MEMORYLANEDATA", // table
					values, "postId = ?", new String[]{postId});
		} catch (Exception err) {
			err.printStackTrace();
		}
	}
	/**
	 * Puts a new profile picture on the posts this user created (creatorProfile) and on the posts
	 * this user shared (sharedImage).
	 */
	public void updateMemoryLaneUserProfilePic(String token, String profilePic) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("creatorProfile", profilePic);
			db.update("TABLE_MEMORYLANEDATA", // table
					values, "creatorToken = ?", new String[]{token});

			ContentValues valuess = new ContentValues();
			valuess.put("sharedImage", profilePic);

			db.update("TABLE_MEMORYLANEDATA", valuess, "sharedToken = ?", new String[]{token});
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * Rewrites the home-wall row found by postId. sharedDate and sharedMiels are not written, so
	 * those keep their stored values.
	 */
	public void updateHomePOstData(String postId, FeedsModel model) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("postId", model.getPostId());
			values.put("count", model.getMediCount());
			values.put("userKudos", model.getKudoGiven());
			values.put("createdBy", model.getCreatedBy());
			values.put("postType", model.getPostType());
			values.put("createdDate", model.getCreatedDate());
			values.put("postFutureDate", model.getPostFutureDate());
			values.put("postString", model.getPostString());
			values.put("updatedDate", model.getUpdatedDate());
			values.put("postText", model.getPostText());
			values.put("toLatLong", model.getToLatLong());
			values.put("fromLatLong", model.getFromLatLong());
			values.put("totaalSpread", model.getTotalPostShare());
			values.put("totalSays", model.getTotalPostSays());
			values.put("totalKudos", model.getTotalPostKudos());
			values.put("creatorToken", model.getPostCreatedToken());
			values.put("miles", model.getMiles());
			values.put("creatorProfile", model.getPostCreatedImage());
			values.put("daysLEft", model.getDaysLeft());
			values.put("travellingBy", model.getTravelBy());
			values.put("toPlace", model.getToPlace());
			values.put("fromPlace", model.getFromPlace());
			values.put("taggedUser", model.getTagFrnds());
			values.put("sharedImage", model.getSharedImage());
			values.put("sharedName", model.getSharedName());
			values.put("sharedStaus", model.getShareStatus());
			values.put("sharedToken", model.getSharedToken());
			values.put("sharedParentId", model.getSharedParentId());
			values.put("leftMonths", model.getLeftMonths());
			values.put("explurgeLevel", model.getExplurgeLevel());
			values.put("fromPlaceId", model.getFromPlaceId());
			values.put("toPlaceId", model.getToPlaceId());
			values.put("tagUserStatus", model.getTaggedUserStatus());
			values.put("postUpdatedStatus", model.getPostUpdateStatus());
			values.put("WallSpreadSay", model.getWallSpreadSay());
			values.put("WallPlaceLogo", model.getWallPlaceLogo());
			values.put("WallPlaceMap", model.getWallPlaceMap());
			values.put("postBucketStatus", model.getPostBucketStatus());
			values.put("postTextTagUser", model.getPostTextTagUser());
			values.put("postString2", model.getPostString2());
			values.put("otherEngmt", model.getOtherEngmt());
			values.put("mediaSaveEngmt", model.getMediaSaveEngmt());
			values.put("mediaShareEngmt", model.getMediaShareEngmt());
			values.put("vedioViewEngmt", model.getVideoViewEngmt());
			values.put("bucketCount", model.getBucketCount());
			values.put("post_follow_status", model.getPostFellowStatus());
			values.put("post_kudos_text", model.getPostEngagementUserPics());

			db.update("TABLE_HOMEPOSTDATA", // table
					values, "postId = ?", new String[]{postId});
		} catch (Exception err) {
			err.printStackTrace();
		}

	}

	/**
	 * Writes the say total into both the home-wall and memory-lane caches.
	 */
	public void updateHomePostDataSayCount(String postId, String totalSays) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("totalSays", totalSays);

			db.update("TABLE_HOMEPOSTDATA", // table
					values, "postId = ?", new String[]{postId});
			db.update("TABLE_MEMORYLANEDATA", // table
					values, "postId = ?", new String[]{postId});
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * Home-wall version of updateMemoryLaneUserProfilePic: creator rows get creatorProfile and
	 * sharer rows get sharedImage.
	 */
	public void updateHomePostOwenProfilePic(String token, String profilePic) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("creatorProfile", profilePic);
			db.update("TABLE_HOMEPOSTDATA", // table
					values, "creatorToken = ?", new String[]{token});

			ContentValues valuess = new ContentValues();
			valuess.put("sharedImage", profilePic);

			db.update("TABLE_HOMEPOSTDATA", valuess, "sharedToken = ?", new String[]{token});
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * Rewrites a cached notification found by notiId, including the notificationId column itself,
	 * from the model. createdBy gets the name without the badge suffix. NotifyTypeID, MsgTitle,
	 * placeName and the city and country columns keep their stored values.
	 */
	public void updateNotification(String notiId,NotificationResponse model) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("postId", (model.getCategoryType()));
			values.put("createdBy", (model.getUserFirstName()));
			values.put("notificationId", (model.get_id()));
			values.put("notificationMsg", (model.getMsgMessage()));
			values.put("updatedDate", (model.getUpdatedDateTime()));
			values.put("profilePic", (model.getUserThumbProfilePic()));
			values.put("creatorToken", (model.getUserTokenKey()));
			values.put("notificationRead", (model.getReadUnread()));
			values.put("taggedUser", (model.getTaggedUser()));
			values.put("notificationRewardId", (model.getRewardId()));
			try {
				values.put("notificationIcon", (model.getNotifyIcon()));
			} catch (Exception e) {
			}

			try {
				values.put("notificationData", JsonUtil.convertModelToJson(model));
			} catch (Exception e) {
			}


			// updating row
			db.update("TABLE_NOTIFICATIOON", // table
					values,
					"notificationId = ?", new String[]{notiId});
		} catch (Exception err) {
			err.printStackTrace();
		}

	}

	/**
	 * The second argument is stored as userKudos, the value that the feed readers map to filled
	 * kudo icons. count is stored as the kudos total, in both caches.
	 */
	public void updateKudos(String postId, String sharedToken,String count) {

		try {


			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("postId", postId);

			values.put("userKudos", sharedToken);
			values.put("totalKudos", count);

			db.update("TABLE_HOMEPOSTDATA", // table
					values, "postId = ?", new String[]{postId});
			db.update("TABLE_MEMORYLANEDATA", // table
					values, "postId = ?", new String[]{postId});
		} catch (Exception err) {
			err.printStackTrace();
		}

	}

	/**
	 * Updates the bucket status only in the home-wall cache. The feed readers replace this value
	 * with the BucketListDAO status when they build a page.
	 */
	public void updateBucketOnPost(String postId, String buckets) {

		try {


			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("postId", postId);

			values.put("postBucketStatus", buckets);

			db.update("TABLE_HOMEPOSTDATA", // table
					values, "postId = ?", new String[]{postId});
		} catch (Exception err) {
			err.printStackTrace();
		}

	}

	/**
	 * Updates the spread total only in the home-wall cache.
	 */
	public void updateShared(String postId, String count) {

		try {


			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("postId", postId);

			values.put("totaalSpread", count);

			db.update("TABLE_HOMEPOSTDATA", // table
					values, "postId = ?", new String[]{postId});
		} catch (Exception err) {
			err.printStackTrace();
		}

	}

	/**
	 * Updates tagged users and tag status in the home-wall cache; the memory-lane version follows
	 * below.
	 */
	public void updateUnTaggedUserOnPost(String postId, FeedsModel feedsModel) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("taggedUser", feedsModel.getTagFrnds());
			values.put("tagUserStatus", feedsModel.getTaggedUserStatus());
			db.update("TABLE_HOMEPOSTDATA", values, "postId = ?", new String[]{postId});
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * Marks the draft whose server post id is serverPostId as having all its media uploaded.
	 */
	public int setAllMediaUploaded(String serverPostId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("mediaUploaded", 1);
		// Matches on serverPId, so it changes nothing until setServerKey has stored that id on the
		// draft.
		return db.update("TABLE_POSTDATA", values, "serverPId = ?", new String[]{serverPostId});
	}

	/**
	 * Memory-lane version of updateUnTaggedUserOnPost.
	 */
	public void updateUnTaggedUserOnMemoryLanePost(String postId, FeedsModel feedsModel) {

		try {


			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("taggedUser", feedsModel.getTagFrnds());
			values.put("tagUserStatus", feedsModel.getTaggedUserStatus());

			db.update("TABLE_MEMORYLANEDATA", // table
					values, "postId = ?", new String[]{postId});
		} catch (Exception err) {
			err.printStackTrace();
		}

	}

	/**
	 * filename is matched against the count column, so the caller passes the media's position.
	 */
	public void deleteImage(String postId, String filename) {
		try {


			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("TABLE_UPLOADIMAGE", "postId=? AND count=?", new String[]{postId, filename});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the post from the home-wall cache and then from the memory-lane cache.
	 */
	public void deleteOnePostFromLocal(String postId){
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("TABLE_HOMEPOSTDATA", "postId=?", new String[]{postId});
			deleteOnePostMemory(postId);

		}catch (Exception e){}
	}

	public void deleteOnePostMemory(String postId) {
		try {


			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("TABLE_MEMORYLANEDATA", "postId=?", new String[]{postId});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties TABLE_MEDIADATA for every post.
	 */
	public void deleteAllImage() {
		try {


			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("TABLE_MEDIADATA", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every queued media row of one draft. An empty or null postId deletes nothing.
	 */
	public void deleteImagePostId(String postId) {
		try {

			if (postId!=null && postId.length()>0) {
				SQLiteDatabase db = this.getWritableDatabase();
				db.delete("TABLE_UPLOADIMAGE", "postId=?", new String[]{postId});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties the whole upload queue, the same as deleteAllUploadImage.
	 */
	public void deleteUploadedImageAllPostId() {
		try {


			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("TABLE_UPLOADIMAGE", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes queued media whose isEdited is non-zero and keeps rows with isEdited 0. A NULL
	 * isEdited makes the condition NULL, so those rows are kept too.
	 */
	public void deleteUploadedImageAllPostIdExceptNotInEditMode() {
		try {


			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("TABLE_UPLOADIMAGE", "isEdited!=0", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes every draft row, the same as deletePostData.
	 */
	public void deleteDraftPostDataPostId() {
		try {


			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("TABLE_POSTDATA", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes one cached post's media; an empty or null postId deletes nothing.
	 */
	public void deletePostImages(String postId) {
		try {

			if (postId!=null && postId.length()>0) {
				SQLiteDatabase db = this.getWritableDatabase();
				db.delete("TABLE_MEDIADATA", "postId=?", new String[]{postId});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes one draft row; queued media and tag rows for it are left to their own delete
	 * methods.
	 */
	public void deletePostPostId(String postId) {
		try {

			if (postId!=null && postId.length()>0) {
				SQLiteDatabase db = this.getWritableDatabase();
				db.delete("TABLE_POSTDATA", "postId=?", new String[]{postId});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties the whole upload queue.
	 */
	public void deleteAllUploadImage() {
		try {


			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("TABLE_UPLOADIMAGE", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes every draft row.
	 */
	public void deletePostData() {
		try {


			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("TABLE_POSTDATA", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties the home-wall cache.
	 */
	public void deleteHomeData() {
		try {


			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("TABLE_HOMEPOSTDATA", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties the memory-lane cache.
	 */
	public void deleteMemoryData() {
		try {

			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("TABLE_MEMORYLANEDATA", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties the notification cache.
	 */
	public void deleteNotifications() {
		try {

			ExLog.ShowELog("deleteNotifications","deleteNotifications...........");
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("TABLE_NOTIFICATIOON", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteBucketList() {
		try {

			// Clears the whole BUCKETLIST table.
			SQLiteDatabase db = this.getWritableDatabase();
			// The bucket list places of BucketPlaceListTable.
			db.delete("BUCKETLIST", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes by notificationId, not by category; the number of deleted rows is only logged.
	 */
	public void deleteNotificationsByTypeId(String id) {
		try {

			SQLiteDatabase db = this.getWritableDatabase();
			int response = db.delete("TABLE_NOTIFICATIOON", "notificationId=?", new String[]{id});

			MyLog.ShowELog("deleteNotificationsByTypeId", "TypeId "+id+" dbResponse "+response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears every location, date and travel field of the draft and sets postType to 1.
	 */
	public void removeLocData(String postId) {
		try {


			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("fromPlaceId", "");

			values.put("fromLatLong", "");
			values.put("fromLocation", "");

			values.put("toPlaceId", "");

			values.put("toLatLong", "");
			values.put("toLocation", "");

			values.put("willGoDate", "");
			values.put("travellingBy", "");

			values.put("postType", 1);

			db.update("TABLE_POSTDATA", // table
					values, "postId = ?", new String[]{postId});
		} catch (Exception err) {
			err.printStackTrace();
		}

	}

	/**
	 * Deletes the draft's queued media rows whose imgCat is 1 and keeps the others.
	 */
	public void deleteMap(String postId) {
		try {

			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("TABLE_UPLOADIMAGE", "postId=? AND imgCat=1", new String[]{postId});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when the draft table holds a row with this postId and the stored id is non-empty.
	 * An empty argument, no row, or a failure gives false.
	 */
	public boolean checkPostIdAvailInDraft(String postId) {

		try {
			if (postId!=null && postId.length()>0) {

				try {

					String query = "SELECT * FROM TABLE_POSTDATA WHERE postId = ?";
					SQLiteDatabase db = this.getReadableDatabase();

					Cursor cursor = db.rawQuery(query, new String[]{postId});

					if (cursor != null) {
						cursor.moveToFirst();

						try {
							String postID = cursor.getString(cursor.getColumnIndex("postId"));

							if (postID == null || postID.length()==0) {
								return false;
							} else {
								return true;
							}
						} catch (Exception err) {
							return false;
						}
					}
				} catch (Exception err) {
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Clears the draft's from-location fields and leaves the destination as it is.
	 */
	public int deleteFromPlaceForPost(String postId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("fromLatLong", "");
		values.put("fromLocation", "");
		values.put("fromPlaceId", "");

		return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
	}  

	/**
	 * Clears every location, travel and date field and sets a new post type. ContentValues.put
	 * replaces an earlier value for the same key, so postType ends up as postTypeWithSay, not the
	 * "" put before it.
	 */
	public int deleteFromToPlaceRecordAndChangePostType(String postId, int postTypeWithSay) {
		
		
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("fromLatLong", "");
			values.put("fromLocation", "");
			values.put("fromPlaceId", "");
			
			values.put("toLatLong", "");
			values.put("toLocation", "");
			values.put("toPlaceId", "");
			
			values.put("travellingBy", "");
			
			values.put("dateList", "");
			values.put("willGoDate", "");
			values.put("postType", "");
			values.put("noOfDaysLeft", "");
			values.put("noOfMonthLeft", "");
			values.put("reminderType","");
			values.put("postType", postTypeWithSay);
			
			return db.update("TABLE_POSTDATA", values, "postId = ?", new String[]{postId});
		
	}

	/**
	 * Tags a user on a draft and stores the whole friend model as JSON in UserPictMediaPath. The
	 * two readers below parse that JSON back.
	 */
	public void addTagUserForPostV1(FriendResponseModel item, String postId) {
		try {


			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("UserFriendsTokenKey", item.getFellowUserID());
			values.put("UserPostId", postId);
			values.put("UserFirstName", item.getUserFirstName());
			try {
				values.put("UserPictMediaPath", JsonUtil.convertModelToJson(item));
			} catch (Exception e) {
			}
			db.insert("TABLE_TAG_USER", // table
					null, //nullColumnHack
					values); // key/value -> keys = column names/ values = column values

		} catch (Exception err) {
		}
	}

	/**
	 * Rebuilds the tagged friends of a draft from their JSON. If one row fails to convert, the
	 * exception ends the loop and the friends read before it are returned.
	 */
	public List<FriendResponseModel> getAllTagUserForPostV1(String postId) {

		List<FriendResponseModel> userList = new ArrayList<FriendResponseModel>();
		try {


			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM TABLE_TAG_USER WHERE UserPostId = ?", new String[]{postId});

			if (cursor != null)
				cursor.moveToFirst();

			if (cursor.moveToFirst()) {
				do {
					FriendResponseModel item = (FriendResponseModel) JsonUtil.convertJsonToModel(cursor.getString(cursor.getColumnIndex("UserPictMediaPath")), FriendResponseModel.class);

					userList.add(item);

				} while (cursor.moveToNext());
			} 
		} catch (Exception err) {
		}
		return userList;
	}

	/**
	 * Returns the fellow user ids parsed from the tag rows' JSON. getPostData turns this list into
	 * the draft's frndsIdList text.
	 */
	public List<String> getAllTagUserIDForPost(String postId) {

		List<String> userList = new ArrayList<String>();
		try {


			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM TABLE_TAG_USER WHERE UserPostId = ?", new String[]{postId});

			if (cursor != null)
				cursor.moveToFirst();

			if (cursor.moveToFirst()) {
				do {
					FriendResponseModel item = (FriendResponseModel) JsonUtil.convertJsonToModel(cursor.getString(cursor.getColumnIndex("UserPictMediaPath")), FriendResponseModel.class);
					userList.add(item.getFellowUserID());

				} while (cursor.moveToNext());
			} 
		} catch (Exception err) {
		}
		return userList;
	}
}
