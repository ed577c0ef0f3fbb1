/*
 * Holds the state behind a post composer: Compose state for dark mode, Facebook sharing and a rich
 * link preview, plus a mention and hashtag setup for the Spyglass MentionsEditText and a
 * TextWatcher that looks for links as the user types. `init` must run first, because it stores the
 * Activity and session that the watchers and the preview lookup use. Typing flows through
 * `mentionTextWatcher` into `startUrlpreview`, which pulls the first link from the text into
 * `richLinkState`. An "@" query reads the follow list from the local database on a background
 * thread, and `parsingTagUserResponseV1` turns it into suggestion models. `mentionWatcher` keeps
 * the stored mention positions in `mTagEntityModelList` in step with edits.
 */
package com.lorrenia.createexplurger.viewmodel

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lorrenia.createexplurger.models.KeywordTagResponse
import com.lorrenia.createexplurger.models.TagModel
import com.lorrenia.createexplurger.utils.LinkUtil
import com.lorrenia.dbmod.ExDbClient
import com.lorrenia.models_module.TagEntityModel
import com.lorrenia.models_module.UserApiModel
import com.lorrenia.models_module.UserModel
import com.lorrenia.networking.utils.DecryptApiDataUtils
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.EncodeUtils
import com.lorrenia.resources.utils.ExBroadcastUtil
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.utils_module.ExThreadsUtil
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import com.linkedin.android.spyglass.ui.MentionsEditText
import java.util.Locale

class CreateLorreniaViewModel {

    /**
     * Set only by `init`; null until then, and `startUrlpreview` and the database lookup both need
     * it.
     */
    private var context: Activity? = null
    private var userApiModel: UserApiModel? = null
    private var exSession: ExSession? = null
    private var exDialog: ExDialog? = null
    private val isDarkModeState = mutableStateOf(false)
    private val isRichLinkViewState = mutableStateOf(false)
    /**
     * Starts at 5; `startUrlpreview` shows a preview only when this equals `POST_TYPE_WITH_SAY` or
     * `POST_TYPE_LINK_PREVIEW`.
     */
    private var postType: Int? = 5
    private var isSpreadFacebookVisible = true
    private var bottomSheetPickerText: String = "Add to your Explurge"
    private var tadResultType: String? = null
    private val richLinkState = mutableStateOf("")
    private val isFacebookShareOnState = mutableStateOf(false)
    private val isPrivacyMediaSaveActiveState = mutableStateOf(false)
    private val isCreateActiveState = mutableStateOf(false)
    private val previewToolbarTitleState = mutableStateOf("Preview")
    private var pict: String? = ""
    /**
     * Latest full text of the editor, written on every text change; `parsingTagUserResponseV1`
     * only parses when it contains "@" or "#".
     */
    var sayText: String = ""

    /**
     * Gains every user from each successful parse and is never cleared here, so repeated "@"
     * queries add the same users again.
     */
    private var tagNewList: SnapshotStateList<UserModel> = mutableStateListOf()
    private val tagEntityModelsList = arrayListOf<TagModel>()
    /**
     * Scratch list used to rebuild `mTagEntityModelList` in `onMentionAdded`; after a delete it
     * mirrors the updated list.
     */
    val mTempMentionList = arrayListOf<TagEntityModel>()
    /**
     * Mentions currently in the text, each with its start offset and length stored as decimal
     * strings.
     */
    private val mTagEntityModelList: ArrayList<TagEntityModel> = arrayListOf()
    private val BUCKET = "people-network"
    /**
     * Explicit character ('@' or '#') of the last query received; the zero char until the first
     * one.
     */
    private var currentQueryToken : Char = 0.toChar()

    /**
     * Space and newline end a word, and "@" or "#" start an explicit query; threshold 1 and up to
     * 2 keywords set how much typed text forms an implicit query.
     */
    private val tokenizerConfig = WordTokenizerConfig
        .Builder()
        .setWordBreakChars("\n ")
        .setExplicitChars("@#")
        .setMaxNumKeywords(2)
        .setThreshold(1)
        .build()

    private val customSpanConfig =
        context?.resources?.getColor(R.color.blueClickableSpan)?.let {
            MentionSpanConfig.Builder()
                .setMentionTextColor(it)
                .build()
        }

    /**
     * Called by the editor for each new query token; the list it returns names the single bucket
     * whose suggestions the editor should expect.
     */
    private val queryTokenReceiver: QueryTokenReceiver = QueryTokenReceiver { it ->
        currentQueryToken = it.explicitChar
        // A "#" query only records the hashtag result type, and only when there is text after the
        // "#".
        if(it.explicitChar == '#'){
            if(!TextUtils.isEmpty(it.tokenString.replace("#", ""))){
                tadResultType = ExCommonVar.KeywordTag_Hash
            }
        }else if(it.tokenString == "@"){
            // Runs off the caller's thread: it first broadcasts a refresh request, then reads the
            // cached following list from the database; a missing row, null data or any exception
            // leaves the suggestions unchanged.
            ExThreadsUtil.getAppExecutor().execute {
                ExBroadcastUtil.getInstance().sendUserFellowWithAPiUpdateRefreshBroadcast(context)
                try {
                    val masterDataModelOuter = ExDbClient.getInstance(context).appDatabase.masterDataDao()
                        .getMasterData(ExPublicEnumVar.masterDataType.userFollowingList.toString())
                    if (masterDataModelOuter != null) {
                        if(masterDataModelOuter.data != null){
                            parsingTagUserResponseV1(it, masterDataModelOuter.data, true)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        listOf(BUCKET)
    }

    private val mentionWatcher: MentionsEditText.MentionWatcher = object : MentionsEditText.MentionWatcher {
        override fun onMentionAdded(mentionable: Mentionable, text: String, start: Int, end: Int) {
            // The cast assumes every mention comes from a KeywordTagResponse; only "@" mentions
            // are tracked.
            val tagDetailsModel = mentionable as KeywordTagResponse
            if (tagDetailsModel.keywordTagsCategories.equals("@", true)) {
                // Example: a new mention at start 3, end 8 gives length 5, so a stored mention at
                // position 10 moves to 15 and one at position 2 stays put.
                val tagLength = end - start
                mTempMentionList.clear()
                try {
                    ExLog.ShowELog(
                        "token",
                        " before onMentionAdded $start/ $end / " + ExJsonUtil.convertModelToJson(mTagEntityModelList)
                    )
                } catch (e: Exception) {
                }
                // Shift the positions of mentions placed after the new one by its length
                try {
                    for (index in mTagEntityModelList.indices) {
                        val tagsPosition: String = mTagEntityModelList[index].tagsPosition
                        val tagsLength: String = mTagEntityModelList[index].tagsLength
                        try {
                            // A position that is not a number throws before the add, so that entry
                            // is dropped from the rebuilt list.
                            if (tagsPosition.toInt() > start) {
                                val newPosition = mTagEntityModelList[index].tagsPosition.toInt() + tagLength
                                mTagEntityModelList[index].tagsPosition = "$newPosition"
                                mTempMentionList.add(mTagEntityModelList[index])
                            } else {
                                mTempMentionList.add(mTagEntityModelList[index])
                            }
                        } catch (e: Exception) {
                        }
                    }
                } catch (e: Exception) {
                }
                try {
                    // The new mention is stored with its own start and length, after the shifted
                    // ones, so list order follows insertion rather than position.
                    val tagEntityModel = TagEntityModel()
                    tagEntityModel.keywordTags = tagDetailsModel.keywordTags
                    tagEntityModel.tagID = tagDetailsModel.tagID
                    tagEntityModel.tagFellowId = tagDetailsModel.tagFellowId
                    tagEntityModel.tagsLength = "$tagLength"
                    tagEntityModel.tagsPosition = "$start"
                    mTempMentionList.add(tagEntityModel)
                } catch (e: Exception) {
                }
                try {
                    // Copying the temp list back replaces the tracked mentions in one step, so a
                    // failure partway through the loop above cannot leave half-shifted entries in
                    // the main list.
                    mTagEntityModelList.clear()
                    mTagEntityModelList.addAll(mTempMentionList)
                    ExLog.ShowELog(
                        "token",
                        " after onMentionAdded " + ExJsonUtil.convertModelToJson(mTagEntityModelList)
                    )
                } catch (e: Exception) {
                }
            }
        }

        // Deleting a mention removes it from mTagEntityModelList and shifts later stored
        // positions back by its length.
        override fun onMentionDeleted(mention: Mentionable, text: String, start: Int, end: Int) {
            if ((mention as? KeywordTagResponse)?.keywordTagsCategories.equals("@", true)) {
                val tagLength = end - start
                try {
                    // Matching is on the exact position string, so only a mention stored at this
                    // start is removed. Example: deleting 5 chars at start 3 removes the entry at
                    // "3" and moves one at "15" back to "10".
                    mTagEntityModelList.removeAll { it.tagsPosition == "$start" }
                    for (tag in mTagEntityModelList) {
                        try {
                            if (tag.tagsPosition.toInt() > start) {
                                tag.tagsPosition = "${tag.tagsPosition.toInt() - tagLength}"
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // Keeps the scratch list equal to the tracked list after a delete.
                    mTempMentionList.clear()
                    mTempMentionList.addAll(mTagEntityModelList)
                } catch (e: Exception) {
                }
            }
        }

        // Partial deletions change no stored positions.
        override fun onMentionPartiallyDeleted(mention: Mentionable, text: String, start: Int, end: Int) {
        }
    }

    private val mentionTextWatcher: TextWatcher = object : TextWatcher {
        // Each check below picks the offset from which `startUrlpreview` searches for a link; the
        // first match wins and returns.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            try {
                sayText = s.toString()
                val text = s.toString()
                val end = start + count
                // A typed space or newline, the span start..start+count, triggers a search from
                // the edit start.
                if (text.substring(start, end).equals(" ", true)) {
                    startUrlpreview(s, start, before, count)
                    return
                }
                if (s.toString().substring(start, end).equals("\n", true)) {
                    startUrlpreview(s, start, before, count)
                    return
                }
                // `substring(before)` is the text from index `before` to the end, so it equals a
                // space only when `before` is the last index and that char is a space.
                if (s.toString().substring(before).equals(" ", true)) {
                    startUrlpreview(s, before, before, count)
                    return
                }
                if (s.toString().substring(before).equals("\n", true)) {
                    startUrlpreview(s, before, before, count)
                    return
                }
                // A trailing space or newline anywhere in the text searches from its index.
                if (s.toString().substring(s.toString().length - 1).equals(" ", true)) {
                    startUrlpreview(s, s.toString().length - 1, before, count)
                    return
                }
                if (s.toString().substring(s.toString().length - 1).equals("\n", true)) {
                    startUrlpreview(s, s.toString().length - 1, before, count)
                    return
                }
                // Covers replacements; if `start + before` is past `end` or past the text length,
                // substring throws and the catch below handles it.
                val replacedEnd = start + before
                if (s.toString().substring(replacedEnd, end).equals(" ", true)) {
                    startUrlpreview(s, replacedEnd, before, count)
                    return
                }
                // An empty span means `count` is 0, as in a pure deletion, which also triggers a
                // search.
                if (s.toString().substring(start, end).equals("", true)) {
                    startUrlpreview(s, start, before, count)
                    return
                }
            } catch (e: Exception) {
                // Out-of-range offsets in the checks above land here, and the search is retried
                // from `start`; a second failure is ignored.
                try {
                    startUrlpreview(s, start, before, count)
                } catch (e1: Exception) {
                }
            }
        }

        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
    }

    fun setDarkMode(isDar : Boolean) {
        isDarkModeState.value = isDar
    }

    fun setRichLinkView(isRich : Boolean) {
        isRichLinkViewState.value = isRich
    }

    /**
     * Returns the current link text, not a Boolean; empty until a link is found.
     */
    fun isRichLink(): String {
        return richLinkState.value
    }

    fun setRichLink(richLink : String){
        richLinkState.value = richLink
    }

    fun setFacebookShareOn(isOn : Boolean){
        isFacebookShareOnState.value = isOn
    }

    /**
     * Reads the dark mode flag and the Facebook share flag (stored as "1") from the session into
     * Compose state.
     */
    fun init(requireContext: Activity) {
        this.context = requireContext
        exSession = ExSession.getInstance(requireContext)
        exDialog = ExDialog(this.context)
        setDarkMode(exSession?.isScreenDarkMode==true)
        setFacebookShareOn(exSession?.getString(ExSessionKeys._is_facebook_share_allowed)=="1")
    }

    private fun startUrlpreview(s: CharSequence, start: Int, before: Int, count: Int){
        try {
            // Read as null, or neither of the two link-capable post types; any other type hides
            // the preview and skips the search.
            if (postType == null || postType != ExCommonVar.POST_TYPE_WITH_SAY
                && postType != ExCommonVar.POST_TYPE_LINK_PREVIEW.toInt()
            ) {
                setRichLinkView(false)
                return
            }
            // If `init` has not run, `context!!` throws inside the try and the preview state is
            // left as it was.
            val list = LinkUtil.pullLinks(
                context!!, s.toString(),
                start
            )
            // When no link is found the previous link and view flag stay as they were; only a
            // found link updates them.
            if (list.size > 0) {
                setRichLink(list[0].toString())
                if (!isRichLink().lowercase(Locale.getDefault())
                        .startsWith("http")
                ) {
                    setRichLink("https://${isRichLink()}")
                }
                setRichLinkView(true)
            }
        }catch (ignored: Exception){}
    }

    private var id: String? = ""

    /**
     * Parses a JSON user list into `UserApiModel`, decrypts it and, when status is true, builds
     * one "@" suggestion per user and appends it to `tagEntityModelsList`; any failure is printed
     * and leaves the lists as they were at that point.
     */
    fun parsingTagUserResponseV1(token: QueryToken, jsonresponse: String, IsShowEmptyAdapterView: Boolean){
        val tagDetailsModelList: MutableList<Any> = ArrayList()
        val tagDetailsModelRespList: MutableList<Any> = ArrayList()
        if (sayText.isNotEmpty()) {

             if (sayText.contains("@") || sayText.contains("#")) {
                try {

                    userApiModel = ExJsonUtil.convertJsonToModel(
                        jsonresponse, UserApiModel::class.java
                    ) as UserApiModel
                    DecryptApiDataUtils.getInstance().decryptUserApiModelRes(userApiModel)
                    if(userApiModel?.status == true){
                        val allFellowList = userApiModel?.getUserModelsList()
                        allFellowList?.let { tagNewList.addAll(it) }
                        // If status is true but the user list is null, `!!` throws here after
                        // nothing was added, and the catch below reports it.
                        for (model in allFellowList!!){
                            val tagDetailsModel = KeywordTagResponse()
                            tagDetailsModel.tagID = model.userFriendsTokenKey
                            tagDetailsModel.tagFellowId = model.fellowUserID
                            try {
                                // Decodes the first name in place on the shared model; if decoding
                                // fails the stored name is kept.
                                model.userFirstName = EncodeUtils.decodeString(model.userFirstName)
                            }catch (ignore : java.lang.Exception){}
                            tagDetailsModel.keywordTags = "@"+model.userFirstName
                            // The "count" field carries the user's location as "city, country" for
                            // display.
                            tagDetailsModel.keywordTagsCount = model.userCity+ ", "+model.userCountry
                            tagDetailsModel.keywordTagsIcon = model.userThumbProfilePic
                            tagDetailsModel.keywordTagsCategories = "@"
                            tagDetailsModel.badgeStatus = model.badgeStatus
                            tagDetailsModel.userHandle = model.userHandle
                            tagDetailsModel.profileType = model.profileType
                            val tagModel = TagModel()
                            tagModel.setPrefix('@')
                            tagModel.setValue(tagDetailsModel.keywordTags)
                            tagModel.setTagsFellowId(tagDetailsModel.tagFellowId)
                            tagModel.setKeywordTagsCount(tagDetailsModel.keywordTagsCount)
                            tagModel.setTagID(tagDetailsModel.tagID)
                            tagModel.setKeywordTagsIcon(tagDetailsModel.keywordTagsIcon)
                            tagModel.setBadgeStatus(tagDetailsModel.badgeStatus)
                            tagModel.setUserHandle(tagDetailsModel.userHandle)
                            tagModel.setProfileType(tagDetailsModel.profileType)
                            tagEntityModelsList.add(tagModel)
                        }
                        tagDetailsModelList.clear()
                    }
                }catch (e : java.lang.Exception){
                    e.printStackTrace()
                }
            }
        }
    }


}
