package com.lordador.activitys;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.milefilter.Month;
import com.lorrenia.models_module.milefilter.Summary;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.wallmod.listeners.WallListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.models.UpdateModel;
import com.lorrenia.wallmod.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.lordador.Adapters.PostFilterCalDataAdapter;
import com.lordador.Adapters.PostFilterDataAdapter;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Session.MySession;
import com.lordador.Wall.adapter.WallAdapter;
import com.facebook.CallbackManager;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class PostActivity extends BaseActivity implements View.OnClickListener {
    private Activity mContext;
    public static PostActivity postActivityInstance;
    String sToolbarTitle;
    TextView txtViewType;
    ImageView imgFilter;
    ProgressBar pb_search;

    ArrayList<com.lorrenia.models_module.FeedsModel> feedsList;

    String sUserRequestProfileImage;
    String sUserRequestToken;
    String sPlaceId;
    String sCountryCode;
    String sCityCode;
    String sMonthYearSearch;
    String sMonthYearSearchType;
    String sKudosRequestToken;
    String screenType;


    public String mTokenKey;
    public String mPrivateKey;

    int mTotlePostCount;
    int scrollDirectionY;

    /** the db. */
    public DatabaseHandler db;
    public MySession mySession;

    public MyDialog myDialog;

    Handler mHandler2 = new Handler();

    ExWallDialog exWallDialog;

    ArrayList<com.lorrenia.models_module.FeedsModel> tempList;
    private ShimmerFrameLayout mShimmerViewContainer;

    private View root;
    DynamicValue<Integer> mScrollDirection;

    /**
     * This ID is built from the class's simple name, so every instance of this screen gets the
     * same value.
     */
    public String screenTypeId = ExResUtils.makeScreenTypeId(PostActivity.class.getSimpleName());
    private SectionContext sectionContext;
    private ComponentContext componentContext;
    LithoView lithoview;
    private String feedItemrefresh = "0";
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";

    private int spread_pos;

    /*FILTER VARIABLE*/
    RecyclerView mRecyclerViewFilter;
    List<MasterDataModel> masterDataModelFIlterList;
    PostFilterDataAdapter mRecycaleAdapterFilter;
    CardView  mCardViewFilter,mCardViewInnerFilter;
    TextView txtFilterLbl ;


    /*SEARCH VARIABLE*/
    private ImageView imgSearchTextClear;
    private EditText ET_FL_search;
    public static String searchedText;
    /**
     * Search text shorter than this many characters is meant to be too short to start a search.
     */
    public static int mSearchTextStartMinLength = 2;

    String mSearchKeywords;
    private PullRefreshLayout wallRefresh;

    /*FILTER BOTTOM SHEET VARIABLE*/
    BottomSheetDialog bottomSheetPostFilter = null;

    SwipeRefreshLayout mySwipeRefreshLayout;
    RecyclerView mRecyclerView;
    WallAdapter mRecycaleAdapter;

    String[] hashFilterMenu;

    int finalGivenKudos = 0;
    int finalTotalKudos = 0;
    /**
     * This is static, so the selected filter stays set across instances until it is reset.
     */
    public static String strFilterId = "";
    // Miles
    List<com.lorrenia.models_module.milefilter.Month> milesMonthsFilterList;
    List<Summary> milesYearFilterList;
    /**
     * The month and year filter IDs start at "0"; they are static, so their values carry over to
     * later instances of this screen.
     */
    public static String strMilesMonthFilterId = "0";
    public static String strMilesYearFilterId = "0";
    PostFilterCalDataAdapter mRecycaleAdapterMilesFilter;
    TextView lblSearchResult;
    LinearLayout llSearchView;

    DataService dataService;
    View postView;
    String alert;
    private FrameLayout content_frame;
    LinearLayout linearLayoutSearchView;
    private FeedsModel feedsModel;
    int wallHashTashSearchFilter = 2;
    private TwitterLoginButton buttonTwitterLogin;
    private CallbackManager mFbCallbackManager;
    private com.lorrenia.models_module.FeedsModel spreadFeedsModel;
    private AlertDialog alertDialog;

    WallListener wallListener = new WallListener() {

        @Override
        public void updateExplurgeItemUI(final FeedsModel explurgeItem) {

            // A new thread is started for every update, so two quick updates to the same item may
            // patch its JSON in either order; only the dispatch step is ordered, by the UI thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    try {

                        // The counters are written into the item's own API JSON so that later
                        // reads of that data match the new share, say and kudos totals. If
                        // getApiData returns null, the put throws, the catch drops it, and the UI
                        // event is still sent.
                        JSONObject jsonObject = explurgeItem.getApiData();

                        ExWallLog.ShowELog(this.getClass().getSimpleName() + " update before ", "" + jsonObject);

                        jsonObject.put(ExApiKeys.Total_Post_Shares, explurgeItem.getTotalPostShare());
                        jsonObject.put(ExApiKeys.Total_Post_Says, explurgeItem.getTotalPostSays());
                        jsonObject.put(ExApiKeys.Total_Post_Kudos, explurgeItem.getTotalPostKudos());

                        explurgeItem.setApiData(jsonObject);

                        ExWallLog.ShowELog(this.getClass().getSimpleName() + " update after ", "" + jsonObject);


                    } catch (Exception e) {
                    }


                    // The dispatch and the colour swap run on the UI thread, so feedItemrefresh
                    // and cardBackgroundColor are only read and written there; the JSON patch
                    // above runs on the worker thread first.
                    PostActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {

                                // A fresh UpdateModel and Feed wrap the item each time, so the
                                // update handler gets a new event object per call even when the
                                // item is the same.
                                UpdateModel updateModel = new UpdateModel();
                                com.lorrenia.wallmod.models.Feed feed = new Feed();
                                feed.setData(explurgeItem);
                                updateModel.feed = feed;


                                // Flip the status so each update is seen as a change
                                if (feedItemrefresh.equals("0")) {
                                    feedItemrefresh = "1";
                                } else {
                                    feedItemrefresh = "0";
                                }

                                // Because the status flips between "0" and "1" on every call, two
                                // updates in a row never carry the same status value.
                                updateModel.feedUpdateStatus = feedItemrefresh;
                                updateModel.cardBackgroundColor = cardBackgroundColor;
                                // The handler is reached through dataService, which must be set
                                // before any update arrives, or this call throws and the catch
                                // drops the update.
                                dataService.getUpdateEventHandler().dispatchEvent(updateModel);


                                // The card colour alternates between the two values on each
                                // update, white then #fcfffd then white, and the event carries the
                                // colour chosen by the previous update. The field starts empty, so
                                // the first event sends "" and only then is the colour set to
                                // #FFFFFF.
                                if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                                    cardBackgroundColor = cardBackgroundColorV2;
                                } else {
                                    cardBackgroundColor = cardBackgroundColorV1;
                                }

                            } catch (Exception e) {

                            }
                        }
                    });
                }
            }.start();

        }

    };
}
