/*
 * Background worker that takes a JSON feed page from the Intent extra "response", turns each post
 * into a FeedsModel with its media list, stores posts and media through DatabaseHandler, and
 * announces the result with a local broadcast. onHandleIntent creates the handler and passes
 * control to parseMainData. On success that broadcasts the server's page_no. It broadcasts "error"
 * for an empty data array or a JSON parse failure, and nothing when the status flag is false.
 * IntentService handles intents one at a time on its worker thread.
 */
package com.lordador.Services;

import static com.lorrenia.resources.api.ExApiKeys.*;
import static com.lorrenia.resources.api.ExApiUrls.BaseUrl;
import static com.lordador.activitys.BaseActivity.TOKENKEY;

import android.app.IntentService;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Emoji.EmojiJson;
import com.lordador.Logs.MyLog;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.EncodeUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPostService extends IntentService {

	private String date = "";

	public MainPostService() {
		super("MainPostService");
	}

	@Override
	public void onHandleIntent(Intent workIntent) {

		// A null intent does nothing and sends no broadcast.
		if (workIntent != null) {
			DatabaseHandler handler = new DatabaseHandler(MainPostService.this);
			String apiResponse = workIntent.getStringExtra("response");
			parseMainData(apiResponse, handler);
		}
	}

	// Stores the posts of the response in the database and broadcasts the page number.
	private void parseMainData(String apiResponse, DatabaseHandler handler) {

		String status = "";

		try {

			JSONObject mainObj = new JSONObject(apiResponse);

			// optBoolean gives false for a missing or non-boolean status, and then no broadcast is
			// sent at all.
			if (mainObj.optBoolean(Key_status)) {
				status = mainObj.optString("page_no");
				// optString of a nested array yields its JSON text, which is reparsed here, so
				// Data works whether it arrives as an array or as a JSON string.
				JSONArray mainArray = new JSONArray(mainObj.optString(Data));
				if (mainArray.length() != 0) {

					for (int i = 0; i < mainArray.length(); i++) {

						JSONObject sublevelObj = mainArray.optJSONObject(i);
						List<AppDataModel> flightNumbers;
						final String postId = sublevelObj.optString(Post_ID);
						FeedsModel model = new FeedsModel();
						model.setPostId(postId);
						model.setKudoGiven(sublevelObj.optString(User_Kudos_Count));
						model.setCreatedBy(sublevelObj.optString(Creater_Name));
						model.setCreatedDate(sublevelObj.optString(Created_DateTime));
						model.setPostType(sublevelObj.optString(Post_Type));
						model.setPostFutureDate(sublevelObj.optString(Future_Travel_Date));
						model.setPostString(sublevelObj.optString(Post_String));
						model.setUpdatedDate(sublevelObj.optString(Updated_DateTime));
						model.setPostText(sublevelObj.optString(Post_Text));
						model.setToLatLong(sublevelObj.optString(To_Lat_Long));
						model.setFromLatLong(sublevelObj.optString(From_Lat_Long));
						model.setTotalPostShare(sublevelObj.optString(Total_Post_Shares));
						model.setTotalPostSays(sublevelObj.optString(Total_Post_Says));
						model.setTotalPostKudos(sublevelObj.optString(Total_Post_Kudos));
						final String creatorToken = sublevelObj.optString(Creater_TokenKey);
						model.setPostCreatedToken(creatorToken);
						final String miles = sublevelObj.optString(Miles_Explurged);
						model.setMiles(miles);
						// Prefixed with BaseUrl; a missing picture still yields BaseUrl on its
						// own.
						model.setPostCreatedImage(BaseUrl + sublevelObj.optString(Creater_ProfilePic));
						model.setDaysLeft(sublevelObj.optString(Will_Go_To_Left_Days));
						model.setLeftMonths(sublevelObj.optString(Will_Go_To_Left_Month));
						model.setTravelBy(sublevelObj.optString(User_Travel_By));
						model.setToPlace(sublevelObj.optString(To_PlaceName));
						model.setFromPlace(sublevelObj.optString(From_PlaceName));
						model.setFromPlaceId(sublevelObj.optString(From_Place_ID));
						model.setToPlaceId(sublevelObj.optString(To_Place_ID));
						model.setShareStatus(sublevelObj.optString(Post_Shared));
						model.setSharedParentId(sublevelObj.optString(Shared_Post_Parent_ID));
						model.setSharedName(sublevelObj.optString(Shared_Post_Owner_Name));
						model.setSharedToken(sublevelObj.optString(Shared_Post_Owner_TokenKey));
						model.setSharedImage(BaseUrl + sublevelObj.optString(Shared_Post_Owner_ProfilePic));
						model.setSharedDate(sublevelObj.optString(Shared_Post_Created_DateTime));
						model.setExplurgeLevel(sublevelObj.optString(Total_Explurged_Level));
						model.setTaggedUserStatus(sublevelObj.optString(Tagged_User_Status));
						model.setPostUpdateStatus(sublevelObj.optString(Post_Updated_Status));
						model.setSharedMiles(sublevelObj.optString(Shared_User_Miles_Explurge));

						// Add list of tag users
						final String taggedFrnd = sublevelObj.optString(Tagged_User_Name);
						if (taggedFrnd != null) {
							model.setTagFrnds(taggedFrnd);
						}

						model.setWallSpreadSay(EmojiJson.getInstance(MainPostService.this)
								.getParsedEmojisText(sublevelObj.optString(ExApiKeys.Shared_Post_Text)));
						model.setWallPlaceMap(sublevelObj.optString(ExApiKeys.Post_Map_Url));
						model.setWallPlaceLogo(sublevelObj.optString(ExApiKeys.Map_Place_Photo_Url));
						model.setPostTextTagUser(sublevelObj.optString(ExApiKeys.Post_Text_Tag));
						model.setPostString2(sublevelObj.optString(ExApiKeys.Post_String2));
						model.setKudosBy(sublevelObj.optString(ExApiKeys.Kudos_By));
						model.setOtherEngmt(sublevelObj.optString(ExApiKeys.Other_Engmt));
						model.setMediaSaveEngmt(sublevelObj.optString(ExApiKeys.Media_Save_Engmt));
						model.setMediaShareEngmt(sublevelObj.optString(ExApiKeys.Media_Share_Engmt));
						model.setVideoViewEngmt(sublevelObj.optString(ExApiKeys.Video_View_Engmt));
						model.setBucketCount(sublevelObj.optString(ExApiKeys.Bucket_Count));

						// Post text is decoded by EncodeUtils; if decoding throws, the raw text is
						// kept.
						try {
							String postText = model.getPostText();
							postText = EncodeUtils.decodeString(postText);
							model.setPostText(postText);
						} catch (Exception e) {
						}

						// An absent Media_FilePath gives an empty string, and parsing that throws
						// JSONException, which ends the whole loop and broadcasts "error" with
						// earlier posts already saved.
						JSONArray mediArray = new JSONArray(sublevelObj.optString(Media_FilePath));
						// Called for every post before its media is read, even when the post has
						// no media.
						handler.deletePostImages(postId);
						// Only the first post of the page is checked: when its creator token
						// matches TOKENKEY ignoring case, its miles are saved as the UserMiles
						// preference.
						if (i == 0) {
							MySession session = new MySession(MainPostService.this);
							MyLog.ShowELog("Update", creatorToken + " " + TOKENKEY);
							MyLog.ShowELog("Update", creatorToken + " " + TOKENKEY);
							if (creatorToken.equalsIgnoreCase(TOKENKEY)) {
								session.SaveStringPref(SessionKeys.UserMiles, miles);
							}

						}

						if (mediArray.length() != 0) {

							flightNumbers = new ArrayList<>();

							String MediaFilePath = "";
							int mediLength = mediArray.length();
							// The media count is set only when media exist, so it stays unset for
							// posts without media.
							model.setMediCount(mediLength);

							for (int j = 0; j < mediLength; j++) {
								AppDataModel model1 = new AppDataModel();
								JSONObject insideObj = mediArray.optJSONObject(j);

								// Both the media path and the video placeholder become URLs built
								// with the creator's token.
								MediaFilePath = CommonMethods.getWallImageURL(creatorToken,
										insideObj.optString(Media_FilePath));
								MyLog.ShowELog("Wall File Path " + i, MediaFilePath);
								model1.setName(MediaFilePath);
								// The media type is stored in the model's token field.
								model1.setTokenId(insideObj.optString(Media_Type));
								String serialNo = insideObj.optString(Media_Serial_No);
								model1.setSerialNo(serialNo);
								model1.setPlaceholder(CommonMethods.getWallImageURL(creatorToken,
										insideObj.optString(Video_Placeholder)));
								// checkMediaAvail picks insert (0) or update (1) by post id and
								// serial number; any other result writes nothing, yet the item
								// still joins the model's list.
								int result = handler.checkMediaAvail(postId, serialNo);
								if (result == 0) {
									handler.addMediaData(model1, postId);
								} else if (result == 1) {
									handler.updateMediaData(postId, model1);
								}

								flightNumbers.add(model1);
							}

							model.setMediaFile(flightNumbers);
						}

						// Emoji parsing runs after decoding so it sees the decoded text.
						model.setPostText(EmojiJson.getInstance(MainPostService.this).getParsedEmojisText(model.getPostText()));

						String emojiStr = model.getPostText();
						try {
							byte[] byteText = emojiStr.getBytes("UTF-16");
							String safe = Base64.encodeToString(byteText, Base64.DEFAULT);
							byte[] dataText = Base64.decode(safe, Base64.DEFAULT);
							emojiStr = new String(dataText);
							MyLog.ShowELog("Emoji Base64 ", emojiStr);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						// Posts are upserted by id: 0 from checkHOmeDataAvail inserts, any other
						// value updates, so a post seen again on a later page refreshes its row.
						int result = handler.checkHOmeDataAvail(postId);
						if (result == 0) {
							handler.addHomePost(model);
						} else {
							handler.updateHomePOstData(postId, model);
						}

					}

					Log.e("End Time======", "MainPostService");
				} else {
					// An empty data array replaces the page number with "error" before
					// broadcasting.
					status = "error";
				}

				sendMessage(status);
			}

		} catch (JSONException e) {
			// The parse failure path also notifies listeners, so the receiver hears back even for
			// a malformed response.
			sendMessage("error");
			e.printStackTrace();
		}
	}

	private void sendMessage(String status) {
		Log.d("sender", "Broadcasting message");
		// Receivers registered with LocalBroadcastManager for "custom-event-post_load" get the
		// page number or "error" in the "pageNo" extra.
		Intent intent = new Intent("custom-event-post_load");
		intent.putExtra("pageNo", status);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Year, month and day are read once, when the service object is constructed.
	 */
	final Calendar currentCalendar = Calendar.getInstance();
	int mYear = currentCalendar.get(Calendar.YEAR);
	int mMonth = currentCalendar.get(Calendar.MONTH);
	int mDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
}
