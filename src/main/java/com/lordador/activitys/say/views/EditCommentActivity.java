/*
 * Lets the user edit the text, mentions and hashtags of an existing comment or reply, then sends
 * the change to the server. onCreate reads the post id and owner token from the intent, and the
 * selected comment, reply and feed models from singletons. makeCommentEdit then builds the editor
 * through initTagAutoComplite and refills it with the saved text, turning stored mention positions
 * and hashtag ranges back into spans. While the user types, the query receiver schedules delayed
 * lookups on one shared handler, and the parse methods fill PersonMentionAdapter, whose taps
 * insert mentions. Done calls callEditCommentApi, and responseListener writes the result back into
 * the singleton model before finishing with RESULT_OK.
 */
package com.lordador.activitys.say.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.tokenautocompleteexample.TagModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.networking.apis.PostCommentApisRepo;
import com.lorrenia.networking.apis.UserModuleApiRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.networking.utils.DecryptApiDataUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExKeyboardUtil;
import com.lorrenia.resources.utils.ExSingletonClass;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallHashtag;
import com.lorrenia.wallmod.utils.ExWallSpanUtils;
import com.lordador.Adapters.AutoSuggestHasTagAdapter;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Fragments.LorreniaFragmentAdv;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.Models.KeywordTagResponseV1;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.EncodeUtils;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MyAnimation;
import com.lordador.activitys.BaseActivity;
import com.lordador.bottomsheets.BsheetSayFragment;
import com.lordador.bottomsheets.ExpMentionEditText;
import com.lordador.network.Volley.UserRequestApi;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class EditCommentActivity extends  BaseActivity{
	/**
	 * Original text of the comment or reply being edited. The text watcher compares it with the
	 * current text to decide whether Done is shown, and the Done and back handlers compare it with
	 * sayText to decide whether to save or ask before discarding.
	 */
	String editCommentText;
	Activity mContext;
	/**
	 * Post id from INTENT_DATA1; it is passed unchanged as the post argument of the edit request.
	 */
	String mPostID = "";
	SayResponseModel selectedSayResponseModel;
	SayReplyResponse selectedSayReplyResponse;
	/**
	 * Read from INTENT_DATA2. When true, the reply in selectedSayReplyResponse is edited instead
	 * of the comment, the toolbar says Edit Reply, and the comment author's id is added to the
	 * people lookup for a bare "@".
	 */
	boolean isChildClick = false;
	String mScreenType = "";
	TextView txtToolbarDone;
	MyDialog myDialog;
	/**
	 * Holds the emoji-encoded, then string-encoded text that was sent; on success it is decoded
	 * again and stored as the model's new text, so it must not change between the request and the
	 * response.
	 */
	String Says_Text = "";
	AutoSuggestHasTagAdapter mAutoSuggestAdapter;
	private List<TagEntityModel> mTagEntityModelList;
	Set<String> hasTagRequestList;
	private List<KeywordTagResponse> mTagDataList;
	/**
	 * Trimmed editor text, refreshed on every change. The Done and back handlers test it, and both
	 * parse methods return without doing anything unless it contains "@" or "#".
	 */
	String sayText;
	ExpMentionEditText richEditorView;
	FeedsModel feedsModel;
	TextView taggedContentPreview;

	private List<KeywordTagResponseV1> mTagDataListV1;
	private List<KeywordTagResponseV1> tempTagListV1;

	List<TagModel> tagEntityModelsList;
	/**
	 * Maps each saved mention's start index to its tag, so the rebuild loop in makeCommentEdit can
	 * check each character index with a single lookup.
	 */
	private Map<Integer, TagModel> tagsMap = new HashMap<>();

	/**
	 * Tokens break at a newline or a space, and "@" or "#" starts an explicit query. A query may
	 * cover at most two words, and the threshold is one.
	 */
	private static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder()
			.setWordBreakChars("\n ")
			.setExplicitChars("@#")
			.setMaxNumKeywords(2)
			.setThreshold(1)
			.build();

	private MentionSpanConfig customSpanConfig;
	private PersonMentionAdapter adapter;

	/**
	 * posOwnerTokenKey comes from INTENT_DATA4 and is compared with the session token id. A match
	 * allows paste, long press, selection and multi-word inserts in the editor.
	 */
	String tadResultType, posOwnerTokenKey = "";
	/**
	 * Time before which the multi-word insert check is skipped; it is pushed 20 ms ahead each time
	 * the check runs.
	 */
	long editorClickTimestamp = 0;

	/**
	 * Attached to the editor in setRichEditor. It limits inserts by non-owners, tracks sayText,
	 * cancels pending lookups when text is cleared or deleted, and shows Done only when the text
	 * really changed.
	 */
	private TextWatcher mentionTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Users other than the post owner may not insert more than two words at once
			try {
				if (!posOwnerTokenKey.equals(com.lorrenia.resources.session.ExSession.getInstance(EditCommentActivity.this).getTokenId())) {
					com.lorrenia.resources.logs.ExLog.ShowELog((EditCommentActivity.class.getSimpleName()), " onTextChanged 11 " + s + " /" + start + " / " + before + " / " + count);
					// A net gain of more than one character means a paste or a multi-character
					// insert. For example, pasting "a b c" gives count 5 and before 0, so 5 > 1;
					// typing one letter gives 1 > 1, which is false. The timestamp test stops the
					// setText calls below from running the check again.
					if ( (count - before) > 1 && editorClickTimestamp < System.currentTimeMillis()) {

						// setText fires this watcher again synchronously with a large count.
						// Because the timestamp is now 20 ms in the future, that nested call skips
						// this block instead of recursing.
						editorClickTimestamp = (System.currentTimeMillis() + 20);
						SpannableStringBuilder stringBuilder = richEditorView.getMentionsText();
						try {
							// Splits the inserted text by spaces; more than two pieces means more
							// than two words were added, so the inserted text is dropped.
							String[] strArray = s.toString().substring(start, start + count).split(" ");
							// For example, inserting "one two three" gives three pieces, so the
							// range start..start+count is deleted; inserting "one two" gives two
							// pieces, and the unchanged text is set again.
							if (strArray.length > 2) {
								richEditorView.setText(stringBuilder.delete(start, start + count));
							} else {
								richEditorView.setText(stringBuilder);
							}

						} catch (Exception e) {
							// If the inserted range cannot be cut out of the text, the same range
							// is removed from the editable instead.
							richEditorView.setText(stringBuilder.delete(start, start + count));
						}

						// setText resets the selection, so the cursor is put back at the end of
						// the text.
						richEditorView.setSelection(richEditorView.getText().length());


					}

				}
			} catch (Exception e) {

			}


			sayText = s.toString().trim();
			com.lorrenia.resources.logs.ExLog.ShowELog(LorreniaFragmentAdv.class.getSimpleName() + " onTextChanged", s + " /" + start + " / " + before + " / " + count);


			// An empty editor cancels any delayed lookup and drops the current suggestions, so a
			// late result cannot reopen the list.
			if(sayText.length() == 0){
				try{
					com.lorrenia.resources.logs.ExLog.ShowELog(LorreniaFragmentAdv.class.getSimpleName()+" onTextChanged2", s + " /" + start + " / " + before + " / " + count);
					if(handler != null) {
						handler.removeCallbacksAndMessages(null);
					}
					mTagDataListV1.clear();
					mTagEntityModelList.clear();
					recyclerView.setVisibility(View.GONE);
				}catch (Exception e){

				}
			} else if(sayText.length() > 0 && count == 0){
				// Text that is not empty with count 0 is a pure deletion. The pending lookup is
				// cancelled and the list hidden, since the deleted token may no longer match.
				try {
					if (handler != null) {
						handler.removeCallbacksAndMessages(null);
					}
				} catch (Exception e) {

				}
				recyclerView.setVisibility(View.GONE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			com.lorrenia.resources.logs.ExLog.ShowELog(LorreniaFragmentAdv.class.getSimpleName()+" afterTextChanged", s.toString());
			try{
				String str = s.toString();
				// Both sides are trimmed before comparing. For example, an original "hi" and
				// current text "hi " compare equal, so Done stays hidden.
				if(!TextUtils.isEmpty(str) && !str.trim().equals(editCommentText.trim())){
					txtToolbarDone.setVisibility(View.VISIBLE);
				}else{
					txtToolbarDone.setVisibility(View.GONE);
				}
			}catch (Exception e){

			}
		}
	};

	// Mention Watcher
	private MentionsEditText.MentionWatcher mentionWatcher = new MentionsEditText.MentionWatcher() {
		@Override
		public void onMentionAdded(@NonNull Mentionable mentionable, @NonNull String text, int start, int end) {
			// The cast relies on every mention in this editor being a KeywordTagResponseV1, which
			// is the only type this class inserts.
			KeywordTagResponseV1 hashTagModel = (KeywordTagResponseV1) mentionable;
			// Only people mentions are recorded here. Position and length are stored as strings;
			// for example, a mention from 5 to 12 is saved as position "5" and length "7".
			if (hashTagModel.getKeywordTagsCategories().equalsIgnoreCase("@")) {
				MyLog.ShowELog("token", " onMentionAdded " + mentionable + " / " + text + " / " + start + " / " + end);

				TagEntityModel tagEntityModel = new TagEntityModel();
				tagEntityModel.setKeywordTags(hashTagModel.getKeywordTags());
				tagEntityModel.setTagID(hashTagModel.getTagID());
				tagEntityModel.setTagFellowId(hashTagModel.getTagFellowId());
				tagEntityModel.setTagsLength((end-start) +"");
				tagEntityModel.setTagsPosition(start +"");
				mTagEntityModelList.add(tagEntityModel);
				MyLog.ShowELog("token", " after onTokenAdded " + JsonUtil.convertModelToJson(mTagEntityModelList));
			}
		}

		// Deleted mentions are not taken out of mTagEntityModelList here;
		// createFinalTagEntityModelList rebuilds the list from the remaining spans after a
		// successful save.
		@Override
		public void onMentionDeleted(@NonNull Mentionable mentionable, @NonNull String text, int start, int end) {

		}

		@Override
		public void onMentionPartiallyDeleted(@NonNull Mentionable mentionable, @NonNull String text, int start, int end) {

		}
	};

	RecyclerView recyclerView;

	/**
	 * The explicit character of the latest query, or '0' when none is active. Delayed callbacks
	 * check it so that a result for "#" is dropped once the user has moved on to "@", and the
	 * other way round.
	 */
	char currentQueryToken = '0';
	/**
	 * One main-thread handler serves every delayed lookup. Each new query removes all of its
	 * pending callbacks, so only the most recently scheduled lookup runs.
	 */
	Handler handler = new Handler();
	UserApiModel userApiModel;
	/**
	 * Cached decrypted following list. Once it is filled, a bare "@" is answered from it without
	 * another request.
	 */
	String decryptUserApiModelRes = "";
	/**
	 * Receives each token the tokenizer finds and picks a branch by its explicit character:
	 * hashtag search, the following list for a bare "@", name search for "@" with text, or hiding
	 * the list.
	 */
	private QueryTokenReceiver queryTokenReceiver = new QueryTokenReceiver() {
		@NonNull
		@Override
		public List<String> onQueryReceived(@NonNull final QueryToken token) {
			// The Done colour follows whether the token has any text; its visibility is controlled
			// by the text watcher.
			if(!TextUtils.isEmpty(token.getTokenString())){
				txtToolbarDone.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
			}else{
				txtToolbarDone.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color_disabled));
			}
			// The same single bucket name is returned in every case. Suggestions are shown in this
			// activity's own RecyclerView by the parse methods, not from this return value.
			List<String> buckets = Collections.singletonList("people-network");
			com.lorrenia.resources.logs.ExLog.ShowELog(LorreniaFragmentAdv.class.getSimpleName()+" setRichEditor ", "onQueryReceived " +token.getKeywords()+" / "+ token.getTokenString() +" / "+ token.getExplicitChar());
			currentQueryToken = token.getExplicitChar();

			// A hashtag query has its "#" removed and waits 600 ms, so fast typing sends one
			// search for the last text instead of one per key.
			if (token.getExplicitChar() == '#') {	//HashTag SearchParm
				final String searchParm = token.getTokenString().replace("#", "");
				try {
					if (handler != null) {
						handler.removeCallbacksAndMessages(null);
					}

				} catch (Exception e) {

				}
				// An empty term, as right after typing "#", schedules nothing, and the cancel
				// above has already dropped any older search.
				if (!TextUtils.isEmpty(searchParm)) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							tadResultType = ExCommonVar.KeywordTag_Hash;
							showHideProgressbarTag(View.VISIBLE);
							UserRequestApi.getInstance().requestMostPopularTagsSearch(searchParm, "1", UserRequestApi.API_REQUEST_HASH, new ResponseListener() {
								@Override
								public void getResponse(String tadResult, String s) throws JSONException {
									try {
										showHideProgressbarTag(View.GONE);
										// The response is applied only while the editor still has
										// text and the active token is still "#"; otherwise the
										// list is hidden.
										if (richEditorView != null && !TextUtils.isEmpty(richEditorView.getText().toString()) && currentQueryToken == '#'){
											parsingTagHashResponse(token, tadResult, true);

										}else{
											recyclerView.setVisibility(View.GONE);
										}
									} catch (Exception e) {

									}
								}


								@Override
								public void getResponseError(String tadResult, String s) {
									showHideProgressbarTag(View.GONE);
								}
							});
						}
					}, 600);
				}

			} else if (token.getTokenString().equals("@")) {
				// A bare "@" shows the following list after only 10 ms, because no search text is
				// needed.
				try {
					if (handler != null) {
						handler.removeCallbacksAndMessages(null);
					}

				} catch (Exception e) {

				}
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// A cached following list is parsed at once, and the request below is
						// skipped.
						if (!TextUtils.isEmpty(decryptUserApiModelRes)) {
							parsingTagUserResponseV1(token, decryptUserApiModelRes, true);
							return;
						}
						// Builds a comma-separated id string for the list request. It holds the
						// comment author in reply mode, the post creator's fellow id when the user
						// is not the creator, and the sharer's id for a post shared ("1") by
						// someone other than the creator and the user. For example, "A" becomes
						// "A,B".
						String managedFellowUserId = "";
						try {
							if (isChildClick && selectedSayResponseModel != null && selectedSayResponseModel.getUserID() != null) {
								managedFellowUserId = selectedSayResponseModel.getUserID();
							}
							if (feedsModel != null) {
								try {
									if (!feedsModel.getPostCreatedToken().equals(ExSession.getInstance(EditCommentActivity.this).getTokenId())) {
										if (!TextUtils.isEmpty(managedFellowUserId)) {
											managedFellowUserId = managedFellowUserId + "," + feedsModel.get_mFellowUserId();
										} else {
											managedFellowUserId = feedsModel.get_mFellowUserId();
										}
									}
								} catch (Exception e) {

								}
								try {
									if (feedsModel.getShareStatus().equalsIgnoreCase("1")
											&& !feedsModel.getPostCreatedToken().equals(feedsModel.getSharedToken())
											&& !feedsModel.getSharedToken().equals(ExSession.getInstance(EditCommentActivity.this).getTokenId())) {
										if (!TextUtils.isEmpty(managedFellowUserId)) {
											managedFellowUserId = managedFellowUserId + "," + feedsModel.getSharedUserID();
										} else {
											managedFellowUserId = feedsModel.getSharedUserID();
										}
									}
								} catch (Exception e) {

								}
							}
						} catch (Exception e) {
							ExLog.ShowELog(BsheetSayFragment.class.getSimpleName(), "Managed_Fellow_UserID " + e.getMessage());
						}
						// Requests page 1 of the following list with those ids. The decrypted
						// response is cached in decryptUserApiModelRes before it is parsed.
						UserModuleApiRepo.Companion.getInstance().apiFollowingList(EditCommentActivity.this, "", 1, managedFellowUserId, ExApiTags.API_FOLLOWING_USERS, new ResponseListener() {
							@Override
							public void getResponse(String s, String apiTag) throws JSONException {
								UserApiModel followingModel = (UserApiModel) JsonUtil.convertJsonToModel(s, UserApiModel.class);
								decryptUserApiModelRes = DecryptApiDataUtils.getInstance().decryptUserApiModelRes(followingModel);
								// The list is shown only if "@" is still the active token when the
								// response arrives.
								if (currentQueryToken == '@') {
									parsingTagUserResponseV1(token, decryptUserApiModelRes, true);
								}
							}

							@Override
							public void getResponseError(String error, String apiTag) {
								// Falls back to the following list stored in the local database
								AsyncTask.execute(new Runnable() {
									@Override
									public void run() {
										try {
											// The database read runs off the main thread through
											// AsyncTask.execute, and only the parse goes back to
											// the UI thread.
											final MasterData masterData = ExDbClient.getInstance(mContext).getAppDatabase().masterDataDao().getMasterData(com.lorrenia.resources.utils.ExPublicEnumVar.masterDataType.userFollowingList.toString());
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
														if (currentQueryToken == '@') {
															parsingTagUserResponseV1(token, masterData.getData(), true);
														}
													}
												}
											});
										} catch (Exception e) {

										}
									}
								});
							}
						});
					}
				}, 10);

			}

			else if(token.getExplicitChar() == '@' && token.getTokenString().replace("@","").length() > 0){

				// An "@" followed by name text cancels earlier work and searches after a 600 ms
				// pause, the same delay as hashtags.
				try {
					if (handler != null) {
						handler.removeCallbacksAndMessages(null);
					}

				} catch (Exception e) {

				}

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// For example, the token "@jo" gives the search term "jo".
						final String searchParm = token.getTokenString().replace("@", "");
						if (CheckInternet.isNetwork(mContext)) {
							showHideProgressbarTag(View.VISIBLE);

							ArrayList<RequestModel> requestModelArrayList = new ArrayList<>();
							requestModelArrayList.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
							requestModelArrayList.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
							requestModelArrayList.add(new RequestModel(ExApiKeys.Search_Keywords, searchParm));
							requestModelArrayList.add(new RequestModel(ExApiKeys.Page_No, String.valueOf(1)));
							requestModelArrayList.add(new RequestModel(ExApiKeys.Search_Type, ExApiKeys.REQ_VALUE_FOLLOWERS_SEARCH_TYPE_FOLLOWING));
							// The request tag carries the search term, for example
							// API_ALONG_WITH_SEARCH_RESULT plus "_jo". The response is parsed only
							// when its tag equals the tag recomputed for this term.
							String along_with_search_result_tag = ExApiTags.API_ALONG_WITH_SEARCH_RESULT+"_"+searchParm;
							UserModuleApiRequest.getAlongWithSearchResultApi(EditCommentActivity.this, 1, searchParm, along_with_search_result_tag, new ResponseListener() {
								@Override
								public void getResponse(String s, String apiTag) throws JSONException {
									try {
										showHideProgressbarTag(View.GONE);
										if (richEditorView != null && !TextUtils.isEmpty(richEditorView.getText().toString()) && currentQueryToken == '@') {
											String along_with_search_result_tag = ExApiTags.API_ALONG_WITH_SEARCH_RESULT+"_"+searchParm;
											if(apiTag.equals(along_with_search_result_tag)){
												parsingTagUserResponseV1(token, s, true);
											}
										} else {
											recyclerView.setVisibility(View.GONE);
										}
									} catch (Exception e) {

									}
								}

								@Override
								public void getResponseError(String error, String type) {
									showHideProgressbarTag(View.GONE);
								}
							});
						} else {
							// With no network, a toast is shown and the progress dialog cancelled
							// on the UI thread, because this runnable runs from the handler.
							try {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										com.lorrenia.resources.utils.ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
										myDialog.CancelProgressDialog();
									}
								});
							} catch (Exception e) {}
						}
					}
				}, 600);

			}
			else{
				// Any other token clears the active query, so delayed callbacks that check
				// currentQueryToken ignore their results.
				currentQueryToken = '0';
				recyclerView.setVisibility(View.GONE);
			}
			return buckets;
		}
	};

	/**
	 * Turns a hashtag search response into suggestions. It reads the status flag and the data
	 * array, makes one "#" suggestion per entry from Keyword_Tags and Keyword_Tags_Count, and
	 * installs them in a new PersonMentionAdapter. An empty data array leaves the list as it was,
	 * and a parse error hides it.
	 */
	public void parsingTagHashResponse(QueryToken token, String tadResult, boolean b) {
		JSONObject jsonObject;
		mTagDataListV1 = new ArrayList<>();
		tempTagListV1 = new ArrayList<>();
		// Nothing is parsed unless the current text holds "@" or "#"; the suggestion lists are
		// still replaced with new empty ones first.
		if(sayText != null && sayText.length() > 0 && (sayText.contains("@") || sayText.contains("#"))) {
			try {
				jsonObject = new JSONObject(tadResult);
				if (jsonObject.optBoolean(com.lorrenia.resources.api.ExApiKeys.Key_status)) {
					// The data value is read as a string and parsed again, which with org.json
					// works whether the server sends an array or an array encoded as a string.
					JSONArray jsondataArray = new JSONArray(jsonObject.optString(com.lorrenia.resources.api.ExApiKeys.Data));
					if(jsondataArray.length() != 0){
						for (int i = 0; i < jsondataArray.length(); i++) {
							// The shared field is given a new object on every pass, so each list
							// entry is a separate suggestion.
							keywordTagResponseV1 =  new KeywordTagResponseV1();
							keywordTagResponseV1.setKeywordTags(jsondataArray.getJSONObject(i).getString("Keyword_Tags"));
							keywordTagResponseV1.setKeywordTagsCount(jsondataArray.getJSONObject(i).getString("Keyword_Tags_Count"));
							keywordTagResponseV1.setKeywordTagsCategories("#");

							tempTagListV1.add(keywordTagResponseV1);
						}

						mTagDataListV1.clear();
						if(tempTagListV1.size() > 0) {
							mTagDataListV1.addAll(tempTagListV1);
							SuggestionsResult result = new SuggestionsResult(token, mTagDataListV1);
							adapter = new PersonMentionAdapter(mTagDataListV1);
							// swapAdapter with true drops the old views, so rows from an earlier
							// search are not reused.
							recyclerView.swapAdapter(adapter, true);
							if(mTagDataListV1 != null && mTagDataListV1.size() > 0){
								recyclerView.setVisibility(View.VISIBLE);
							}else {
								recyclerView.setVisibility(View.GONE);
							}
						}else{
							if(mTagDataListV1 != null && mTagDataListV1.size() > 0){
								recyclerView.setVisibility(View.VISIBLE);
							}else {
								recyclerView.setVisibility(View.GONE);
							}
						}
					}
				}
			} catch (Exception e) {
				recyclerView.setVisibility(View.GONE);
			}
		}
	}

	 /**
	  * Shared last-built suggestion, reassigned on every loop pass in both parse methods.
	  */
	 KeywordTagResponseV1 keywordTagResponseV1;
	 /**
	  * Users from the latest people response. PersonMentionAdapter reads names and badges from it
	  * by row position, which stays aligned because the suggestions are built in the same order.
	  */
	 List<UserModel> templist = new ArrayList<>();

	/**
	 * Turns a people response into "@" suggestions. It converts the JSON to UserApiModel, maps
	 * each user to a suggestion and a TagModel, and shows the list when there are any. A false
	 * status clears mTagDataList and refreshes mAutoSuggestAdapter instead. The progress dialog is
	 * cancelled in every case.
	 */
	public void parsingTagUserResponseV1(QueryToken token, String tadResult, boolean b) {
		mTagDataListV1 = new ArrayList<>();
		tempTagListV1 = new ArrayList<>();
		if (sayText != null && sayText.length() > 0 && (sayText.contains("@") || sayText.contains("#"))) {
			try {
				userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(tadResult, UserApiModel.class);
				DecryptApiDataUtils.getInstance().decryptUserApiModelRes(userApiModel);
				if (userApiModel.getStatus()) {
					templist = userApiModel.getUserModelsList();
					for (UserModel model : templist) {
						keywordTagResponseV1 = new KeywordTagResponseV1();

						keywordTagResponseV1.setTagID(model.getUserFriendsTokenKey());
						keywordTagResponseV1.setTagFellowId(model.getFellowUserID());
						try {
							// The first name is decoded in place in the model, so templist also
							// holds the decoded name that the adapter later displays.
							model.setUserFirstName(com.lorrenia.resources.utils.EncodeUtils.decodeString(model.getUserFirstName()));
						} catch (Exception e) {

						}
						keywordTagResponseV1.setKeywordTags("@" + model.getUserFirstName());
						// The city and country make the subtitle; for example, "Paris" and
						// "France" give "Paris, France".
						keywordTagResponseV1.setKeywordTagsCount(model.getUserCity() + ", " + model.getUserCountry());
						keywordTagResponseV1.setKeywordTagsIcon(model.getUserThumbProfilePic());
						keywordTagResponseV1.setKeywordTagsCategories("@");
						keywordTagResponseV1.setBadgeStatus(model.getBadgeStatus());
						keywordTagResponseV1.setUserHandle(model.getUserHandle());
						keywordTagResponseV1.setProfileType(model.getProfileType());
						tempTagListV1.add(keywordTagResponseV1);

						TagModel tagEntityModel = new TagModel();
						tagEntityModel.setPrefix('@');
						tagEntityModel.setValue(keywordTagResponseV1.getKeywordTags());
						tagEntityModel.setKeywordTagsCount(keywordTagResponseV1.getKeywordTagsCount());
						tagEntityModel.setTagID(keywordTagResponseV1.getTagID());
						tagEntityModel.setTagsFellowId(keywordTagResponseV1.getTagFellowId());
						tagEntityModel.setKeywordTagsIcon(keywordTagResponseV1.getKeywordTagsIcon());
						tagEntityModel.setBadgeStatus(keywordTagResponseV1.getBadgeStatus());
						tagEntityModel.setUserHandle(keywordTagResponseV1.getUserHandle());
						tagEntityModel.setProfileType(keywordTagResponseV1.getProfileType());

						// tagEntityModelsList is added to on every parse and is not cleared here,
						// so it collects entries from all searches since initTagAutoComplite.
						tagEntityModelsList.add(tagEntityModel);
					}
					mTagDataListV1.clear();
					if (tempTagListV1.size() > 0) {
						mTagDataListV1.addAll(tempTagListV1);
						SuggestionsResult result = new SuggestionsResult(token, mTagDataListV1);
						adapter = new PersonMentionAdapter(mTagDataListV1);
						recyclerView.swapAdapter(adapter, true);
						if (mTagDataListV1 != null && mTagDataListV1.size() > 0) {
							recyclerView.setVisibility(View.VISIBLE);
						} else {
							recyclerView.setVisibility(View.GONE);
						}
					} else {
						if (mTagDataListV1 != null && mTagDataListV1.size() > 0) {
							recyclerView.setVisibility(View.VISIBLE);
						} else {
							recyclerView.setVisibility(View.GONE);
						}
					}
				} else {
					mTagDataList.clear();
					mAutoSuggestAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
				myDialog.CancelProgressDialog();
				recyclerView.setVisibility(View.GONE);
			} finally {
				// The finally block cancels the dialog whether the parse succeeded, failed or had
				// a false status.
				myDialog.CancelProgressDialog();
			}
		}
	}

	/**
	 * Showing the progress bar also hides the suggestion list, so old rows do not stay on screen
	 * during a search. Hiding it leaves the list alone, so the parse methods decide whether
	 * results appear.
	 */
	final void showHideProgressbarTag(int value) {
		if(value == View.VISIBLE && recyclerView != null){
			findViewById(R.id.mentions_gridProgress).setVisibility(value);
			recyclerView.setVisibility(View.GONE);
		}else {
			findViewById(R.id.mentions_gridProgress).setVisibility(value);
		}

	}

	/**
	 * Replaces the content of the edit container with the dark or light say layout, based on the
	 * session setting. initTagAutoComplite calls it before setRichEditor, which then looks up the
	 * editor and list views by id.
	 */
	private void makeSayView() {
		LinearLayout  ll = (LinearLayout) findViewById(R.id.lin_post_say_edit);
		ll.removeAllViews();
		if (ExSession.getInstance(mContext).isScreenDarkMode()) {
			View v = getLayoutInflater().inflate(R.layout.explurge_say_view_dark_mode_v3, null);
			v.findViewById(R.id.mentions_gridProgress).setBackgroundColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
			ll.addView(v);
		} else {
			View k = getLayoutInflater().inflate(R.layout.explurge_say_view_v3, null);
			ll.addView(k);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the slide-up and slide-down transition for entering this screen.
		overridePendingTransition(com.lorrenia.resources.R.anim.slide_up,com.lorrenia.resources.R.anim.slide_down);
		// The screen layout is inflated into the frame container that BaseActivity provides, not
		// set with setContentView.
		getLayoutInflater().inflate(R.layout.activity_edit_comment, getFrameContainer());
		mContext =this;
		myDialog = new MyDialog(mContext);
		if (ExSession.getInstance(mContext).isScreenDarkMode()) {
			findViewById(R.id.rl_say).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
			findViewById(R.id.lin_post_say_edit).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
		} else {
			findViewById(R.id.rl_say).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
			findViewById(R.id.lin_post_say_edit).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.white));
		}

		// The selected comment and reply come from ExSingletonClass, and the feed model from
		// ExWall, not from the intent. The calling screen must store them there before starting
		// this activity.
		if(getIntent()!= null) {
			mPostID = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
			selectedSayResponseModel = ExSingletonClass.getInstance().getSayResponseModel();
			selectedSayReplyResponse = ExSingletonClass.getInstance().getSayReplyResponse();
			isChildClick = getIntent().getBooleanExtra(ExIntentKeys.INTENT_DATA2,false);
			feedsModel = ExWall.getInstance().getFeedsModel();
			posOwnerTokenKey = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);

			if(isChildClick) {
				setupToolbarV1("Edit Reply", com.lorrenia.resources.utils.ExPublicEnumVar.appToolbarType.backTitleRightText.toString());
			} else{
				setupToolbarV1("Edit Comment", com.lorrenia.resources.utils.ExPublicEnumVar.appToolbarType.backTitleRightText.toString());
			}

		}

		/** Done Text View Design handle  */
		txtToolbarDone = (TextView) findViewById(R.id.TXT_toolbar_right);
		txtToolbarDone.setTextSize(14);
		txtToolbarDone.setText(getResources().getString(com.lorrenia.resources.R.string.txt_done));
		txtToolbarDone.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
		txtToolbarDone.setTypeface(com.lorrenia.resources.utils.ExTextFontUtil.getRobotoMediumTextTypeface(mContext), Typeface.NORMAL);
		txtToolbarDone.setVisibility(View.GONE);
		txtToolbarDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(recyclerView != null){
					recyclerView.setVisibility(View.GONE);
				}
				// The lookup handler is cleared before saving, so a delayed search cannot show the
				// list over the save dialog.
				if(!TextUtils.isEmpty(sayText) && !sayText.equals(editCommentText)){
					if(handler != null) {
						handler.removeCallbacksAndMessages(null);
					}
					callEditCommentApi();
				}
			}
		});

		findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					com.lorrenia.resources.utils.ExKeyboardUtil.hideKeyboard(mContext);
				} catch (Exception e) {

				}
				try {
					// Changed text asks for confirmation before finishing; unchanged or empty text
					// finishes at once.
					if(!TextUtils.isEmpty(sayText) && !sayText.equals(editCommentText)){
						com.lorrenia.resources.utils.ExToast.alertDialogConfirm(mContext,"",getResources().getString(com.lorrenia.resources.R.string.alert_discard_changes), new com.lorrenia.resources.utils.ExToast.AlertDialogCallback() {
							@Override
							public void alertDialogCallback(boolean isAccept) {
								if(isAccept){
									finish();
								}
							}
						});
					}else {
						finish();
					}
				}catch (Exception e){
					// Any error while checking or showing the dialog still closes the screen.
					finish();
				}

			}
		});

		// All editor setup happens inside makeCommentEdit, so without a selected comment model the
		// editor and list are never wired up.
		if(selectedSayResponseModel != null){
			makeCommentEdit(selectedSayResponseModel,selectedSayReplyResponse, isChildClick);
		}

	}

	/**
	 * The system back key just finishes. Only the toolbar back arrow asks before discarding
	 * changes.
	 */
	@Override
	public void onBackPressed() {super.onBackPressed();}

	/**
	 * Sets the edit mode and ids from the comment or the reply, maps the saved mentions by start
	 * index, and rebuilds the editor text character by character. Mention spans go at saved
	 * positions and hashtag spans over "#" ranges. The comment and reply branches run the same
	 * rebuild.
	 */
	private void makeCommentEdit(SayResponseModel responseModel, SayReplyResponse sayReplyResponse, boolean isChildMode){
		// Must run first: it inflates and wires the editor and creates mTagEntityModelList, which
		// the next lines fill.
		initTagAutoComplite();
		if(isChildMode){
			isSayEditMode = false;
			isReplyEditMode = true;
			editCommentText = sayReplyResponse.getSaysText();
			mSelectedSayId = sayReplyResponse.getSaysID();
			// In reply mode both the parent comment id and the reply id go into the edit request.
			mSelectedReplyId = sayReplyResponse.getReplySaysID();
			mTagEntityModelList.clear();
			mTagEntityModelList.addAll(sayReplyResponse.getSayTagUserList());

			try {
				for (TagEntityModel fullData : mTagEntityModelList) {
					TagModel tagEntityModel = new TagModel();
					tagEntityModel.setValue(fullData.getKeywordTags());
					tagEntityModel.setTagID(fullData.getTagID());
					tagEntityModel.setTagsFellowId(fullData.getTagFellowId());
					tagEntityModel.setTagsLength(fullData.getTagsLength());
					tagEntityModel.setTagsPosition(fullData.getTagsPosition());

					// The saved position string becomes the map key; for example, "4" gives 4. A
					// value that is not a number throws, and the outer catch then skips the
					// rebuild.
					tagsMap.put(Integer.valueOf(tagEntityModel.getTagsPosition()), tagEntityModel);

				}
				String sayPostText = StaticMethods.decodeEmoji(editCommentText);
				if (!TextUtils.isEmpty(sayPostText)) {
					List<int[]> spans = new ArrayList<>();
					Map<Integer, Integer> spansMap = new HashMap<>();
					try {
						// Each span is a start and end pair for a "#" word. spansMap keys them by
						// start, so the loop can tell if a hashtag begins at index i.
						spans.addAll(ExWallSpanUtils.getSpans(sayPostText, '#'));
						for (int i = 0; i < spans.size(); i++) {
							spansMap.put(spans.get(i)[0], spans.get(i)[1]);
						}
					} catch (Exception e) {
					}

					// The query receiver, mention watcher and text watcher are detached while text
					// is inserted. Otherwise the rebuild would start lookups, add the restored
					// mentions to mTagEntityModelList a second time, and trigger the multi-word
					// check.
					if (mTagEntityModelList.size() > 0  || spansMap.size() > 0) {
						richEditorView.setQueryTokenReceiver(null);
						richEditorView.removeMentionWatcher(mentionWatcher);
						richEditorView.removeTextChangedListener(mentionTextWatcher);
					}

					// Rebuilds the text, restoring mention and hashtag spans
					richEditorView.setText("");
					int strLength = sayPostText.length();
					int i = 0;
					while (i < strLength) {
						// Worked example: for "@Ann hi #fun" with a mention saved at 0 with length
						// 4, the mention and a space are inserted, and i goes to 4 and then 5 past
						// the stored space. "h", "i" and " " are added one at a time, and at 8 the
						// hashtag range is added as one span.
						if (tagsMap.get(i) != null) {
							final TagModel token = tagsMap.get(i);
							KeywordTagResponseV1 mention = new KeywordTagResponseV1();
							mention.setTagID(token.getTagID());
							mention.setTagFellowId(token.getTagsFellowId());
							mention.setKeywordTags(token.getValue());
							mention.setKeywordTagsCount(token.getKeywordTagsCount());
							mention.setKeywordTagsIcon(token.getKeywordTagsIcon());
							mention.setKeywordTagsCategories("@");
							richEditorView.insertMentionWithoutToken(mention);
							// A space is appended after each mention; a stored space right after
							// the mention is skipped so it is not doubled.
							richEditorView.append(" ");
							// i moves past the whole mention using the saved length, so its
							// characters are not appended again as plain text.
							i = i + Integer.valueOf(token.getTagsLength());
							if (i < strLength && sayPostText.charAt(i) == ' ') {
								i++;
							}
						}else {
							try {
								// The hashtag branch runs only when a span starts exactly at i; a
								// "#" elsewhere is copied as a plain character.
								if (spans.size() > 0 && sayPostText.charAt(i) == '#' && spansMap.get(i) != null) {
									for (int j = 0; j < spans.size(); j++) {
										if (i >= spans.get(j)[0] && i <= spans.get(j)[1]) {
											int tempStartIndex = spans.get(j)[0];
											int tempEndIndex = spans.get(j)[1];
											CharSequence sampleSpan = new SpannableString(sayPostText).subSequence(tempStartIndex, tempEndIndex);
											SpannableString sampleSpan1 = new SpannableString(sampleSpan);
											// The hashtag piece gets an ExWallHashtag span over
											// its full length before it is appended.
											sampleSpan1.setSpan(new ExWallHashtag(mContext, mContext, sampleSpan.toString(), false, null, "#"), 0, sampleSpan1.length(), 0);
											richEditorView.append(sampleSpan1);
											// i jumps to the span end, which the subSequence above
											// treats as exclusive, so the next pass starts just
											// after the hashtag.
											i = tempEndIndex;
										}
									}
								} else {
									richEditorView.append(sayPostText.charAt(i) + "");
									i++;
								}
							} catch (Exception e) {
								// If a hashtag range is out of bounds, that character is copied as
								// plain text and the walk goes on.
								richEditorView.append(sayPostText.charAt(i) + "");
								i++;
							}
						}

					}
					// The listeners are attached again only when they were detached above, which
					// keeps adding and removing balanced.
					if (mTagEntityModelList.size() > 0 || spansMap.size() > 0) {
						richEditorView.setQueryTokenReceiver(queryTokenReceiver);
						richEditorView.addMentionWatcher(mentionWatcher);
						richEditorView.addTextChangedListener(mentionTextWatcher);
					}
				}
			}catch (Exception e){

			}
		}
		else{
			// Comment mode sends "0" as the reply id and sets isSayEditMode, so the response
			// updates selectedSayResponseModel.
			editCommentText = responseModel.getSaysText();
			mSelectedSayId = responseModel.getSaysID();
			mSelectedReplyId = "0";
			isSayEditMode = true;
			isReplyEditMode = false;
			mTagEntityModelList.clear();
			// The field is set to the list returned by getSayTagUserList, whereas reply mode
			// copies entries into the list made by initTagAutoComplite.
			mTagEntityModelList =  responseModel.getSayTagUserList();

			try {
				for (TagEntityModel fullData : mTagEntityModelList) {
					TagModel tagEntityModel = new TagModel();
					tagEntityModel.setValue(fullData.getKeywordTags());
					tagEntityModel.setTagID(fullData.getTagID());
					tagEntityModel.setTagsFellowId(fullData.getTagFellowId());
					tagEntityModel.setTagsLength(fullData.getTagsLength());
					tagEntityModel.setTagsPosition(fullData.getTagsPosition());

					tagsMap.put(Integer.valueOf(tagEntityModel.getTagsPosition()), tagEntityModel);

				}
				String sayPostText =  StaticMethods.decodeEmoji(editCommentText);
				if (!TextUtils.isEmpty(sayPostText)){
					List<int[]> spans = new ArrayList<>();
					Map<Integer, Integer> spansMap = new HashMap<>();

					try {
						spans.addAll(ExWallSpanUtils.getSpans(sayPostText, '#'));

						for (int i = 0; i < spans.size(); i++) {
							spansMap.put(spans.get(i)[0], spans.get(i)[1]);
						}
					} catch (Exception e) {
					}

					if (mTagEntityModelList.size() > 0  || spansMap.size() > 0) {
						richEditorView.setQueryTokenReceiver(null);
						richEditorView.removeMentionWatcher(mentionWatcher);
						richEditorView.removeTextChangedListener(mentionTextWatcher);
					}

					// Rebuilds the text, restoring mention and hashtag spans
					richEditorView.setText("");
					int strLength = sayPostText.length();
					int i = 0;
					while (i < strLength) {
						if (tagsMap.get(i) != null) {
							final TagModel token = tagsMap.get(i);
							KeywordTagResponseV1 mention = new KeywordTagResponseV1();
							mention.setTagID(token.getTagID());
							mention.setTagFellowId(token.getTagsFellowId());
							mention.setKeywordTags(token.getValue());
							mention.setKeywordTagsCount(token.getKeywordTagsCount());
							mention.setKeywordTagsIcon(token.getKeywordTagsIcon());
							mention.setKeywordTagsCategories("@");
							richEditorView.insertMentionWithoutToken(mention);
							richEditorView.append(" ");
							i = i + Integer.valueOf(token.getTagsLength());
							if (i < strLength && sayPostText.charAt(i) == ' ') {
								i++;
							}
						}else {
							try {
								if (spans.size() > 0 && sayPostText.charAt(i) == '#' && spansMap.get(i) != null) {
									for (int j = 0; j < spans.size(); j++) {
										if (i >= spans.get(j)[0] && i <= spans.get(j)[1]) {
											int tempStartIndex = spans.get(j)[0];
											int tempEndIndex = spans.get(j)[1];
											CharSequence sampleSpan = new SpannableString(sayPostText).subSequence(tempStartIndex, tempEndIndex);
											SpannableString sampleSpan1 = new SpannableString(sampleSpan);
											sampleSpan1.setSpan(new ExWallHashtag(mContext, mContext, sampleSpan.toString(), false, null, "#"), 0, sampleSpan1.length(), 0);
											richEditorView.append(sampleSpan1);
											i = tempEndIndex;
										}
									}
								} else {
									richEditorView.append(sayPostText.charAt(i) + "");
									i++;
								}
							} catch (Exception e) {
								richEditorView.append(sayPostText.charAt(i) + "");
								i++;
							}
						}
				}

					if (mTagEntityModelList.size() > 0 || spansMap.size() > 0) {
						richEditorView.setQueryTokenReceiver(queryTokenReceiver);
						richEditorView.addMentionWatcher(mentionWatcher);
						richEditorView.addTextChangedListener(mentionTextWatcher);
					}
				}
			}catch (Exception e){

			}


		}
		// Puts the cursor at the end of the rebuilt text and focuses the editor so the user can
		// keep typing.
		try {
			richEditorView.setCursorVisible(true);
			richEditorView.setSelection(richEditorView.getText().toString().length());
			richEditorView.requestFocus();
		}catch (Exception e){

		}

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		},200);


	}


	/**
	 * Order matters: the layout is inflated, then the editor is wired, then the lists that the
	 * watchers and parse methods use are created.
	 */
	private void initTagAutoComplite(){
		makeSayView();
		setRichEditor();
		mTagDataList = new ArrayList<>();
		tagEntityModelsList = new ArrayList<>();
		mTagEntityModelList = new ArrayList<>();
		hasTagRequestList = new HashSet<>();
		mAutoSuggestAdapter = new AutoSuggestHasTagAdapter(mContext, mTagDataList, "");
		taggedContentPreview = (TextView) findViewById(R.id.composedValue);
	}

	private void setRichEditor() {
		// Mention spans are drawn in the clickable-span blue.
		customSpanConfig = new MentionSpanConfig.Builder()
				.setMentionTextColor(getResources().getColor(com.lorrenia.wallmod.R.color.blueClickableSpan))

				.build();


		recyclerView = findViewById(R.id.mentions_grid);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));


		// Starts with an empty adapter, so the list has one before any search returns.
		adapter = new PersonMentionAdapter(new ArrayList<>());

		recyclerView.setAdapter(adapter);

		richEditorView = findViewById(R.id.editor);
		// The tokenizer built from tokenizerConfig decides which typed text becomes a query for
		// queryTokenReceiver.
		richEditorView.setTokenizer(new WordTokenizer(tokenizerConfig));
		richEditorView.setTypeface(ExTextFontUtil.getTextTypeface(context));
		try{
			// The editor's height is capped at a third of the display; for example, a display 2400
			// px high gives 800 px.
			richEditorView.setMaxHeight(ExDeviceUtil.getDisplayHeight(this)/3);
			if (ExSession.getInstance(mContext).isScreenDarkMode()) {
				richEditorView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
			}
		}catch (Exception e){

		}
		richEditorView.setHint(getResources().getString(com.lorrenia.resources.R.string.say_with_dot));
		richEditorView.setQueryTokenReceiver(queryTokenReceiver);
		richEditorView.addMentionWatcher(mentionWatcher);
		richEditorView.setMentionSpanConfig(customSpanConfig);
		richEditorView.addTextChangedListener(mentionTextWatcher);
		richEditorView.setFocusableInTouchMode(true);

		// Input is capped at 5000 characters; longer pastes are cut by the length filter.
		richEditorView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5000)});

		// A touch anywhere in the container moves the cursor to the end and stops the parent from
		// taking the gesture. The keyboard opens after 200 ms. Returning false lets the touch
		// continue to other handlers.
		findViewById(R.id.rl_say).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				try{
					com.lorrenia.resources.logs.ExLog.ShowELog((EditCommentActivity.class.getSimpleName()), "onTouch");
					richEditorView.setCursorVisible(true);
					richEditorView.setFocusable(true);

					if(!TextUtils.isEmpty(richEditorView.getText().toString())){
						richEditorView.setSelection(richEditorView.getText().toString().length());
					}
					view.getParent().requestDisallowInterceptTouchEvent(true);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							try{
								ExKeyboardUtil.showKeyboard(mContext, richEditorView);
							}catch (Exception e){

							}

						}
					},200);

				}catch (Exception e){}
				return false;
			}
		});


		// Touches on the editor itself show the cursor and keep the parent from stealing the
		// gesture, but do not move the cursor.
		richEditorView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				com.lorrenia.resources.logs.ExLog.ShowELog((EditCommentActivity.class.getSimpleName()), "onTouch");
				richEditorView.setCursorVisible(true);
				richEditorView.setFocusable(true);
				view.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		// For anyone but the post owner, paste, long press and text selection are switched off;
		// together with the text watcher's check, this limits how much can be inserted at once.
		boolean isPostOwner = posOwnerTokenKey.equals(ExSession.getInstance(this).getTokenId());
		richEditorView.setPasteAllowed(isPostOwner);

		if(!isPostOwner){
			richEditorView.cancelLongPress();
			richEditorView.setLongClickable(false);
			richEditorView.setTextIsSelectable(false);
		}
	}

	/**
	 * Shows hashtag or people suggestions. A tap on the row or on either text view inserts the
	 * item as a mention, empties and hides the list, and returns focus to the editor.
	 */
	public class PersonMentionAdapter extends RecyclerView.Adapter<ViewHolder> {

		private  List<KeywordTagResponseV1> suggestions = new ArrayList<>();

		public PersonMentionAdapter(List<KeywordTagResponseV1> suggestions) {
			this.suggestions = suggestions;
		}
		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			if (ExSession.getInstance(mContext).isScreenDarkMode()) {
				View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keywordtag_dark_mode, parent, false);
				return new ViewHolder(itemView);
			} else {
				View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keywordtag, parent, false);
				return new ViewHolder(itemView);
			}
		}



		@Override
		public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
			final KeywordTagResponseV1 person = suggestions.get(position);
			holder.txtItemSubText.setText(person.getKeywordTagsCount());
			holder.txtItemSubText.setText(person.getKeywordTagsCount());

			// Rows without an icon hide the image; hashtag suggestions are built without one.
			if(person.getKeywordTagsIcon()!= null) {
				holder.himgHexagonImage.setVisibility(View.VISIBLE);
				Glide.with(EditCommentActivity.this.mContext).load(person.getKeywordTagsIcon()).override(100,100).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(getResources().getDrawable(com.lorrenia.resources.R.drawable.userdefault)).error(getResources().getDrawable(com.lorrenia.resources.R.drawable.userdefault)).into(holder.himgHexagonImage);
			}else {
				holder.himgHexagonImage.setVisibility(View.GONE);
			}

			if(person.getKeywordTagsCategories().equalsIgnoreCase("@")) {
				// People rows take the name and badge from templist at the same position, so it
				// must match the order of the suggestions. When templist is empty, the plain
				// keyword text is shown instead.
				if(templist!= null && templist.size() > 0) {
					try {
						holder.txtKeywordTagResponse.setText(ExSpanUtils.makeUserNameBadgeWithMilesSBSmallIcon(context, templist.get(position).getUserFirstName(), templist.get(position).getBadgeStatus(), templist.get(position).getProfileBadge(), templist.get(position).getProfileType(), false, templist.get(position).getMilesExplurged()), TextView.BufferType.SPANNABLE);
						holder.txtKeywordTagResponse.setMovementMethod(LinkMovementMethod.getInstance());
					}catch (Exception e){}
				}else {
					holder.txtKeywordTagResponse.setText(person.getKeywordTags());
				}
			}else {
				holder.txtKeywordTagResponse.setText(person.getKeywordTags());
			}

			// The handle line appears only when the suggestion has a handle; otherwise it is
			// hidden.
			if (!TextUtils.isEmpty(person.getUserHandle())) {
				holder.txtItemHandle.setVisibility(View.VISIBLE);
				holder.txtItemHandle.setText(com.lorrenia.resources.utils.ExTermLayoutUtil.decryptionUM(person.getUserHandle()));
			} else {
				holder.txtItemHandle.setVisibility(View.GONE);
			}


			holder.itemView.setOnClickListener(v ->{
				MyLog.ShowELog("text length",richEditorView.getSelectionStart()+"");

				// People mentions are followed by a space. Hashtags get their "#" category added
				// in front first, so "fun" is inserted as "#fun" with no space after.
				if(person.getKeywordTagsCategories().equalsIgnoreCase("@")){
					richEditorView.insertMention(person);
					richEditorView.append(" ");
				}else {
					person.setKeywordTags(person.getKeywordTagsCategories()+person.getKeywordTags());
					richEditorView.insertMention(person);

				}

				// A new empty adapter replaces the current one, so the chosen suggestion list
				// cannot be tapped again.
				recyclerView.swapAdapter(new PersonMentionAdapter(new ArrayList<KeywordTagResponseV1>()), true);
				recyclerView.setVisibility(View.GONE);
				richEditorView.requestFocus();
			});
			// Taps on the title text get the same handling as taps on the row.
			holder.txtKeywordTagResponse.setOnClickListener(v ->{
				MyLog.ShowELog("text length",richEditorView.getSelectionStart()+"");

				if(person.getKeywordTagsCategories().equalsIgnoreCase("@")) {
					richEditorView.insertMention(person);
					richEditorView.append(" ");
				}else {
					person.setKeywordTags(person.getKeywordTagsCategories()+person.getKeywordTags());
					richEditorView.insertMention(person);
				}

				recyclerView.swapAdapter(new PersonMentionAdapter(new ArrayList<KeywordTagResponseV1>()), true);
				recyclerView.setVisibility(View.GONE);
				richEditorView.requestFocus();
			});
			// Taps on the subtitle text get the same handling as taps on the row.
			holder.txtItemSubText.setOnClickListener(v ->{
				MyLog.ShowELog("text length",richEditorView.getSelectionStart()+"");

				if(person.getKeywordTagsCategories().equalsIgnoreCase("@")){
					richEditorView.insertMention(person);
					richEditorView.append(" ");
				}else {
					person.setKeywordTags(person.getKeywordTagsCategories()+person.getKeywordTags());
					richEditorView.insertMention(person);

				}

				recyclerView.swapAdapter(new PersonMentionAdapter(new ArrayList<KeywordTagResponseV1>()), true);
				recyclerView.setVisibility(View.GONE);
				richEditorView.requestFocus();
			});
		}


		@Override
		public int getItemCount() {
			return suggestions.size();
		}
	}

	/**
	 * Holds the views of a suggestion row, looked up once when the holder is created.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView txtKeywordTagResponse,txtItemSubText, txtItemHandle;
		public ImageView ivKeywordTagResponseImage, himgHexagonImage;
		public ViewHolder(View itemView) {
			super(itemView);
			txtKeywordTagResponse = itemView.findViewById(R.id.txtItemText);
			ivKeywordTagResponseImage = itemView.findViewById(R.id.imgItemIcon);
			txtItemSubText = itemView.findViewById(R.id.txtItemSubText);
			himgHexagonImage = itemView.findViewById(R.id.himgItemIcon);
			txtItemHandle = itemView.findViewById(R.id.txtItemHandle);
		}
	}

	private List<TagEntityModel> createFinalTagEntityModelList() {
		String fullText = richEditorView.getText().toString();
		List<TagEntityModel> currentList = new ArrayList<>();
		// mTagEntityModelList is emptied, but the result is returned in the new currentList.
		mTagEntityModelList.clear();
		try {
			MentionsEditable mentionsEditable = richEditorView.getMentionsText();


			List<MentionSpan> mentionSpans = new ArrayList<>();
			mentionSpans.addAll(mentionsEditable.getMentionSpans());


			for (int i= 0; i< mentionSpans.size(); i++){
				KeywordTagResponseV1 mention = (KeywordTagResponseV1) mentionSpans.get(i).getMention();

				int start = mentionsEditable.getSpanStart(mentionSpans.get(i));
				int end = mentionsEditable.getSpanEnd(mentionSpans.get(i));
				int length = end - start;
				MyLog.ShowELog("token", " after onMentionAdded1 " + start + " / " + end + " / " + length);

				try {
					TagEntityModel tagEntityModel = new TagEntityModel();
					tagEntityModel.setKeywordTags(mention.getKeywordTags());
					tagEntityModel.setTagID(mention.getTagID());
					tagEntityModel.setTagFellowId(mention.getTagFellowId());
					tagEntityModel.setTagsLength(length + "");
					tagEntityModel.setTagsPosition(start + "");
					currentList.add(tagEntityModel);
				} catch (Exception e) {
				}

			}
		}catch (Exception e){}
		return currentList;
	}

	/**
	 * Exactly one of these is set by makeCommentEdit; responseListener reads them to choose which
	 * model to update, then clears both.
	 */
	boolean isSayEditMode = false, isReplyEditMode = false;
	String mSelectedSayId = "", mSelectedReplyId = "";

	/**
	 * Hides the keyboard, encodes the editor text, and checks it. If it passes and the network is
	 * up, it shows progress and sends the post, comment and reply ids with hashtag, mention and
	 * fellow-id strings made by CommonMethods from the current text and spans.
	 */
	private void callEditCommentApi(){
		try{
			ExKeyboardUtil.hideKeyboard(mContext);
		}catch (Exception e){

		}

		// Emoji are encoded first, the result is trimmed, and then it is string-encoded; the
		// success handler reverses only the last step.
		Says_Text = EncodeUtils.encodeString(StaticMethods.encodeEmoji(richEditorView.getText().toString()).trim());
		String sayPostText = "";
		try {
			if (richEditorView.getText() != null && richEditorView.getText().length() > 0) {
			   sayPostText = richEditorView.getText().toString().trim();
			}
		} catch (Exception e) {
		}
		// The validation uses the plain trimmed text, not the encoded Says_Text.
		if (ExAppValidationUtil.validateBeforeSendComment(sayPostText)) {

			if (CheckInternet.isNetwork(mContext)) {
				myDialog.ShowProgressDialog(true);

				MyAnimation.playTuneOnSendComment(mContext);
				CommonMethods newMethod = CommonMethods.getInstance();
				PostCommentApisRepo.Companion.getInstance().apiSaysRepliesEdit(this, this.mPostID, this.Says_Text, this.mSelectedSayId, this.mSelectedReplyId, newMethod.createFinalHashTagStrFromArray(richEditorView.getText().toString(),hasTagRequestList), newMethod.createFinalTagStrFromArray(richEditorView.getText().toString(),richEditorView.getMentionsText()), newMethod.createFinalTagFellowIdStr(richEditorView.getMentionsText()), ExApiUrls.PostModuleEAN.editPostSaysReplies.name(), responseListener);
			} else {
				ExToast.internetConnectionErrorToast(mContext);
			}
		}else  if(TextUtils.isEmpty(Says_Text)){
			com.lorrenia.resources.utils.ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.say_something));
		}

	}
	/**
	 * Handles the edit response. On a matching success it updates the selected comment or reply
	 * and stores it in the singleton. After a 500 ms delay it finishes with RESULT_OK, after a
	 * toast on success or a message dialog on failure.
	 */
	private ResponseListener responseListener = new ResponseListener() {
		@Override
		public void getResponse(String decryptedResponse, String APIEAN) throws JSONException {
			myDialog.CancelProgressDialog();

			// Responses for other API names are ignored, and the dialog is still cancelled.
			if (APIEAN.equalsIgnoreCase(ExApiUrls.PostModuleEAN.editPostSaysReplies.name())) {
				try{
					JSONObject jo = new JSONObject(decryptedResponse);
					boolean status = jo.optBoolean("status");
					// A missing message key throws here, the catch skips the rest, and the screen
					// stays open.
					String msg = jo.getString(com.lorrenia.resources.api.ExApiKeys.Message);

					// On a successful response the local model is updated and put back into the
					// singleton so the calling screen can read the edited text and tags.
					if(status && EditCommentActivity.this.isSayEditMode){
						if(EditCommentActivity.this.selectedSayResponseModel!= null) {
							EditCommentActivity.this.selectedSayResponseModel.setSaysText(EncodeUtils.decodeString(EditCommentActivity.this.Says_Text));
							EditCommentActivity.this.selectedSayResponseModel.setSayTagUserList(createFinalTagEntityModelList());
							ExSingletonClass.getInstance().setSayResponseModel(EditCommentActivity.this.selectedSayResponseModel);
						}
					}else if(status && EditCommentActivity.this.isReplyEditMode){
						if(EditCommentActivity.this.selectedSayReplyResponse != null) {
							EditCommentActivity.this.selectedSayReplyResponse.setSaysText(EncodeUtils.decodeString(EditCommentActivity.this.Says_Text));
							EditCommentActivity.this.selectedSayReplyResponse.setSayTagUserList(createFinalTagEntityModelList());
							ExSingletonClass.getInstance().setSayReplyResponse(EditCommentActivity.this.selectedSayReplyResponse);
						}
					}

					// The screen closes with RESULT_OK on success, and also on failure once the
					// user closes the message dialog.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if(status) {
								com.lorrenia.resources.utils.ExToast.showToast(mContext, msg);
								Intent intent = new Intent();
								setResult(RESULT_OK, intent);
								finish();
							}  else {
								com.lorrenia.resources.utils.ExToast.alertMsgDialog(mContext, "", msg, new com.lorrenia.resources.utils.ExToast.AlertDialogCallback() {
									@Override
									public void alertDialogCallback(boolean isAccept) {
										Intent intent = new Intent();
										setResult(RESULT_OK, intent);
										finish();
									}
								});
							}
						}
					},500);

				}catch (Exception e){
				}finally {
					// Clearing both flags means a repeated response cannot update the model a
					// second time.
					EditCommentActivity.this.isSayEditMode = false;
					EditCommentActivity.this.isReplyEditMode = false;
				}

			}


		}

		@Override
		public void getResponseError(String decryptedResponse, String APIEAN) {
			// On error only the dialog is cancelled and the error logged; the screen stays open
			// with the edited text, so Done can be pressed again.
			myDialog.CancelProgressDialog();
			com.lorrenia.resources.logs.ExLog.ShowELog(APIEAN, "getResponseError " + decryptedResponse);
		}
	};

}
