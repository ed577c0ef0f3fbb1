/*
 * Keeps the wall feed's shared state in one lazily created singleton: listeners, the feed and
 * suggested-friends models, the session token, content messages, registered video player helpers
 * and two maps of Litho event handlers keyed by post id. Cards register Pin and Refresh handlers
 * here, and other code later fires Refresh events at one card by key or at every registered card,
 * so a card reacts only after it has registered. Video helpers are added as they appear, then
 * paused, played by tag URL, released or dropped together. A main-thread Handler and a one-thread
 * executor are shared for UI posting and ordered background work.
 */
package com.lorrenia.wallmod;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.suggested.SuggestedFriendsBaseModel;
import com.lorrenia.trending_module.exoplayer.ExTrendPlayerHelper;
import com.lorrenia.wallmod.listeners.PostSaveClickListener;
import com.lorrenia.wallmod.listeners.PostSayListener;
import com.lorrenia.wallmod.listeners.SuggestedClicksListener;
import com.lorrenia.wallmod.listeners.WallListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.specs.events.Pin;
import com.lorrenia.wallmod.specs.events.Refresh;
import com.facebook.litho.EventHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class ExWall {
    /**
     * Static and mutable, so a change applies to every instance and survives clearInstance.
     */
    public static int page_count = 20;
    private static volatile Handler mHandler;

    /**
     * Double-checked lazy creation: the volatile field lets a thread that skips the lock still see
     * a fully built Handler. It is bound to the main looper, so anything posted to it runs on the
     * UI thread whatever thread posts it.
     */
    public static Handler getHandler() {
        if (mHandler == null) {
            synchronized (ExWall.class) {
                if (mHandler == null)
                    mHandler = new Handler(Looper.getMainLooper());
            }
        }
        return mHandler;
    }

    private static volatile ExWall instance;
    /**
     * One worker thread, so tasks submitted through getWallExecutor run one at a time in
     * submission order.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(1);

    /**
     * Same double-checked pattern as getHandler; the first caller creates the object and all later
     * callers get that one until clearInstance replaces it.
     */
    public static ExWall getInstance() {
        if (instance == null) {
            synchronized (ExWall.class) {
                if (instance == null)
                    instance = new ExWall();
            }
        }
        return instance;
    }
    public ExecutorService getWallExecutor() {
        return mExecutorService;
    }

    /**
     * Replaces the shared instance with a fresh one on every call. The next getInstance sees empty
     * listeners, models, handler maps and player list, and a new executor. Callers holding the old
     * object keep their old state, but its executor is shut down and accepts no new tasks.
     */
    public static void clearInstance() {
        ExWall old = instance;
        instance = new ExWall();
        if (old != null)
            old.mExecutorService.shutdown();
    }

    private String SPREAD_TYPE;

    public String getSPREAD_TYPE() {
        return SPREAD_TYPE;
    }

    public void setSPREAD_TYPE(String SPREAD_TYPE) {
        this.SPREAD_TYPE = SPREAD_TYPE;
    }

    private View lithoView;
    public View getLithoView() {
        return lithoView;
    }

    public void setLithoView(View lithoView) {
        this.lithoView = lithoView;
    }

    private PostSaveClickListener postSaveClickListener;
    public   PostSaveClickListener getPostSaveClickListener() {

        return postSaveClickListener;
    }

     /**
      * Static, so unlike the instance fields it keeps its value across clearInstance; it starts as
      * false.
      */
     public static boolean SHOW_CASE_IS_PENDING_FOR_SHOW;
    public void setPostSaveClickListener(PostSaveClickListener postSaveClickListener) {
        this.postSaveClickListener = postSaveClickListener;
    }

    private PostSayListener postSayListener;
    public PostSayListener getPostSayListener() {
        return postSayListener;
    }

    public void setPostSayListener(PostSayListener postSayListener) {
        this.postSayListener = postSayListener;
    }

    private WallListener wallListener;
    public WallListener getWallListener() {
        return wallListener;
    }

    public void setWallListener(WallListener wallListener) {
        this.wallListener = wallListener;
    }

    private FeedsModel model;
    public void setFeedsModel(FeedsModel model){
        this.model=model;
    }
    public FeedsModel getFeedsModel()
    {
        return this.model;
    }
    private List<ExTrendPlayerHelper> mExoPlayerList;

    /**
     * The list is created on first add. Adding the same helper twice keeps two entries, so it is
     * then paused or released twice.
     */
    public void addExoPlayerInList(ExTrendPlayerHelper exoPlayerHelper) {
        if (mExoPlayerList == null) {
            mExoPlayerList = new ArrayList<>();
        }
        ExWallLog.ShowELog("ExWall addExoPlayerInList: before ", ""+mExoPlayerList.size());
        mExoPlayerList.add(exoPlayerHelper);
        ExWallLog.ShowELog("ExWall addExoPlayerInList: after ", ""+mExoPlayerList.size());
    }
    public void clearAllExoPlayers(){
        if(mExoPlayerList!=null)
            mExoPlayerList.clear();
    }
    public void removeExoPlayerFromList(ExTrendPlayerHelper exoPlayerHelper){
        if(mExoPlayerList!=null)
            mExoPlayerList.remove(exoPlayerHelper);
    }
    /**
     * Calls releasePlayer, not playerPause, on every helper; the helpers stay in the list
     * afterwards.
     */
    public void pauseAllExoPlayers(){
        if(mExoPlayerList!=null && mExoPlayerList.size()>0){
            for(int i =0;i<mExoPlayerList.size();i++){
                mExoPlayerList.get(i).releasePlayer();
            }
        }
    }
    public void pauseExoPlayers(){
        if(mExoPlayerList!=null && mExoPlayerList.size()>0){
            for(int i =0;i<mExoPlayerList.size();i++){
                mExoPlayerList.get(i).playerPause();
            }
        }
    }
    /**
     * tagUrl must not be null because equals is called on it. Only the first helper whose tag URL
     * matches is paused; later duplicates are left alone.
     */
    public void pauseExoPlayer(String tagUrl){
        if(mExoPlayerList!=null && mExoPlayerList.size()>0){
            for(int i =0;i<mExoPlayerList.size();i++){
                if(tagUrl.equals(mExoPlayerList.get(i).getTagUrl())){
                    mExoPlayerList.get(i).playerPause();
                    break;
                }
            }
        }
    }
    /**
     * Same lookup as pauseExoPlayer: the first helper with a matching tag URL is started and the
     * loop stops.
     */
    public void playExoPlayer(String tagUrl){
        if(mExoPlayerList!=null && mExoPlayerList.size()>0){
            for(int i =0;i<mExoPlayerList.size();i++){
                if(tagUrl.equals(mExoPlayerList.get(i).getTagUrl())){
                    mExoPlayerList.get(i).playerPlay();
                    break;
                }
            }
        }
    }

    /**
     * Starts as an empty string, so a caller that never set a token reads "" rather than null.
     */
    private String userTokenKey = "";

    public String getUserTokenKey() {
        return userTokenKey;
    }

    public void setUserTokenKey(String loginToken) {
        this.userTokenKey = loginToken;
    }

    private String userPrivateKey = "";

    public void setUserPrivateKey(String userPrivateKey) {
        this.userPrivateKey = userPrivateKey;
    }

    private View visibleCellLithoView;


    public void setVisibleCellLithoView(View visibleCellLithoView) {
        this.visibleCellLithoView = visibleCellLithoView;
    }

    private SuggestedFriendsBaseModel userBaseModel;

    public SuggestedFriendsBaseModel getSuggestedFriendsBaseModel() {
        return userBaseModel;
    }

    public void setSuggestedFriendsBaseModel(SuggestedFriendsBaseModel userBaseModel) {
        this.userBaseModel = userBaseModel;
    }

    /**
     * Reads and writes the model of the current shared instance, which may not be this object
     * after clearInstance. Every user whose fellow id matches gets the new status; with two
     * entries for "u7", both change. The models are changed in place, so a thrown exception, such
     * as a null model or a null fellow id, stops the loop silently and keeps the updates already
     * made.
     */
    public void refreshSuggestedFriendsBaseModel(String followStatus,String fellowUserId){
            try{
                SuggestedFriendsBaseModel userBaseModel=getInstance().getSuggestedFriendsBaseModel();
                List<UserModel>userModelsList=userBaseModel.getUserModelsList();
                for(int i=0;i<userModelsList.size();i++){
                    UserModel friendModel=userModelsList.get(i);
                    if(friendModel.getFellowUserID().equals(fellowUserId)){
                        friendModel.setFellowStatus(followStatus);
                    }
                }
                // Stores back the same object that was just changed in place.
                getInstance().setSuggestedFriendsBaseModel(userBaseModel);


            }catch (Exception e){

            }
    }

    private SuggestedClicksListener suggestedClicksListener;

    public SuggestedClicksListener getSuggestedClicksListener() {
        return suggestedClicksListener;
    }

    public void setSuggestedClicksListener(SuggestedClicksListener suggestedClicksListener) {
        this.suggestedClicksListener = suggestedClicksListener;
    }

    // Cards register here from the main thread and from Litho's layout thread at once: a plain HashMap could lose one.
    private Map<String, EventHandler<Pin>> cardElementMap = Collections.synchronizedMap(new HashMap<String, EventHandler<Pin>>());

    /**
     * A plain HashMap, unlike the two handler maps; it holds the kudos string last stored for each
     * post id.
     */
    private Map<String, String>trendStoryKudosMap=new HashMap<>();

    /**
     * A second registration for the same post id replaces the earlier handler.
     */
    public void addCardElementPinHandler(String postId, EventHandler<Pin> eventHandler) {
        try{
            cardElementMap.put(postId, eventHandler);
        }catch (Exception e){

        }
    }

    public EventHandler<Pin> getCardElementPinHandler(String postId) {
        return cardElementMap.get(postId);
    }

    private Map<String, EventHandler<Refresh>> cardElementFellowStatusMap = Collections.synchronizedMap(new HashMap<String, EventHandler<Refresh>>());

    /**
     * After this, getCardElementPinHandler returns null until cards register again.
     */
    public void clearPinHandlers() {
        try{
            cardElementMap.clear();
        }catch (Exception e){

        }
    }
    public void addTrendStoryKudosHandler(String postId, String kudos) {
        trendStoryKudosMap.put(postId, kudos);
    }

    public String getTrendStoryKudosHandler(String postId) {
        return trendStoryKudosMap.get(postId);
    }

    public void addCardElementFellowStatusHandler(String postId, EventHandler<Refresh> eventHandler) {
        cardElementFellowStatusMap.put(postId, eventHandler);
    }

    /**
     * The handler is looked up by postId, but the event carries an empty post id with the user id
     * and follow status. If no handler is registered for postId, the null lookup throws and the
     * exception is swallowed, so nothing is dispatched.
     */
    public void refreshSuugestedFriendsCardElementHandler(String postId, String userId, String followStatus) {
        try{
            Refresh refresh = new Refresh();
            refresh._postId = "";
            refresh._fellowUserId = userId;
            refresh._folllowStatus = followStatus;
            cardElementFellowStatusMap.get(postId).dispatchEvent(refresh);
        }catch (Exception e){

        }

    }


    /**
     * Sends a Refresh whose post id is the lookup key; an unregistered key is silently ignored as
     * in the method above.
     */
    public void refreshCardElementHandler(String postId) {
       try{
           Refresh refresh = new Refresh();
           refresh._postId = postId;
           cardElementFellowStatusMap.get(postId).dispatchEvent(refresh);
       }
       catch (Exception e){

       }
    }
    /**
     * Dispatches one Refresh per registered key, with that key as the event's post id;
     * tagProfileStatus does not reach the event. Any exception ends the loop early, so later
     * handlers receive nothing.
     */
    public void refreshCardElementFellowStatusHandler(String tagProfileStatus) {
        try{
            for (Map.Entry<String, EventHandler<Refresh>> entry : cardElementFellowStatusMap.entrySet()) {
                String userId = entry.getKey();
                EventHandler<Refresh> fellowStatusHandler = entry.getValue();
                Refresh refresh = new Refresh();
                refresh._postId = userId;
                cardElementFellowStatusMap.get(userId).dispatchEvent(refresh);
            }
        }catch (Exception e){

        }
    }
    /**
     * Drops every Refresh handler, so the refresh methods above do nothing until cards register
     * again.
     */
    public void clearFellowStatusHandlers() {
        try{
            cardElementFellowStatusMap.clear();
        }
        catch (Exception e){

        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Holds a strong reference to the activity until it is replaced or the instance is cleared.
     */
    private Activity activity=null;

    JSONArray jsonArrayConfettiData;

    public void setJsonArrayConfettiData(JSONArray jsonArrayConfettiData) {
        this.jsonArrayConfettiData = jsonArrayConfettiData;
    }

    /**
     * Package-private, so classes in this package may read it directly instead of through the
     * getter.
     */
    String Sensitive_Content_Msg;
    public void setSensitiveContentMsg(String msg) {
        Sensitive_Content_Msg = msg;
    }


    public String getSensitiveContentMsg() {
        return Sensitive_Content_Msg;
    }

    /**
     * Same package-private access as Sensitive_Content_Msg; it is null until setblockedContentMsg
     * is called.
     */
    String Blocked_Content_Msg;

    public void setblockedContentMsg(String msg) {
        Blocked_Content_Msg = msg;
    }

    public String getblockedContentMsg() {
        return Blocked_Content_Msg;
    }
}
