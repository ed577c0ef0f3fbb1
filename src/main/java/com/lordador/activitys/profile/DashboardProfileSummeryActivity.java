/*
 * Loads one of seven list kinds (continent, country, city, place, miles, kudos, fellow), chosen by
 * the profileAPI intent extra, into a single RecyclerView under a collapsible summary card, with
 * debounced search and scroll paging. initView binds the matching adapter to a list field once.
 * callApi and requestDetailsSearchAPIOnDemand send requests tagged per kind. responceLisnter
 * routes each reply by tag to a static AsyncTask that parses JSON in doInBackground and merges
 * rows into that same field in onPostExecute. pageNo, isLoadingData, noMorePage and isSearching
 * are shared by the scroll listener, the search box and these parsers. A separate summary request
 * paints the card, which the toolbar's spread button can render to an image and open as a draft
 * post.
 */
package com.lordador.activitys.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.animation.RippleBackground;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.CityLorreniaBaseApiResponse;
import com.lorrenia.models_module.CityLorreniaResponse;
import com.lorrenia.models_module.ContinentsLorreniaResponse;
import com.lorrenia.models_module.ContinentsSummeryBaseApiResponse;
import com.lorrenia.models_module.CountryLorreniaBaseApiResponse;
import com.lorrenia.models_module.CountryLorreniaResponse;
import com.lorrenia.models_module.KudosExplurgedBaseAPIResponse;
import com.lorrenia.models_module.KudosExplurgedResponse;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.PlaceExplurgedBaseAPIResponse;
import com.lorrenia.models_module.PlaceExplurgedResponce;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.milefilter.MilesCalenderFilterBaseApiResponse;
import com.lorrenia.models_module.milefilter.MilesMonthCalendar;
import com.lorrenia.models_module.milefilter.Month;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.models_module.profilesummery.JourneySoFarMapApiRes;
import com.lorrenia.models_module.spread.SpreadLorreniaResponse;
import com.lorrenia.models_module.spread.SpreadTab;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.profilemod.models.MilesBaseApiResponse;
import com.lorrenia.profilemod.models.MilesExplurgedResponse;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lordador.Adapters.ProfilePlaceAdapter;
import com.lordador.Camera.Utils;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.Models.UploadImageModel;
import com.lordador.R;
import com.lordador.Services.AppGetLocationService;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lordador.activitys.profile.adapter.ParentMilesListAdapter;
import com.lordador.activitys.profile.adapter.ProfileCityAdapter;
import com.lordador.activitys.profile.adapter.ProfileContinentsAdapter;
import com.lordador.activitys.profile.adapter.ProfileCountryAdapter;
import com.lordador.activitys.profile.adapter.ProfileFellowAdapter;
import com.lordador.activitys.profile.adapter.ProfileKudosAdapter;
import com.lordador.activitys.profile.adapter.ProfileMilesSummeryAdapter;
import com.lordador.activitys.profile.views.LorreniaSummeryActivity;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.location.ExLocationUtils;
import com.lordador.network.Volley.UserRequestApi;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DashboardProfileSummeryActivity extends PermissionActivity {
	/**
	 * Badge behind the summary count. spreadLorreniaSummaryNew tints its background drawable with
	 * the reply's hexa colour.
	 */
	RelativeLayout LL_HexogonBg;
	TextView toolbarName, lblTab1, lblTab2, lblTab3, lblTab1Count, lblTab2Count, lblTab3Count,
			lblLorreniaCount, lblLorrenia;
	/**
	 * The activity itself, set in onCreate. Adapters, toasts and the inner tasks use it as their
	 * Context.
	 */
	Activity mContext;
	UserModel userModel;
	CollapsingToolbarLayout collapsingToolbarLayout;
	LinearLayout LLTab1, LLTab2, LLTab3, rlLorreniaSummeryBg;
	/**
	 * Read from the INTENT_DATA3 extra and replaced by an empty model when absent, so the row
	 * click handlers can always call its profile picture and user name getters.
	 */
	ProfileDetailsResponseModel profileDetailsResponseModel;
	private ShimmerFrameLayout mShimmerViewContainer;

	private RelativeLayout toolbar;
	/**
	 * Category key from the intent. Every branch that picks an adapter, a request, a parser path
	 * or a summary index compares it with an ExCommonVar PROFILE_* constant. It stays empty only
	 * until initView reads the extra, which can also leave it null.
	 */
	private String profileAPI = "";
	/**
	 * Either wall or dashboard from INTENT_DATA4. Only dashboard loads the summary background
	 * image, and with it the spread button.
	 */
	String screenType;
	/**
	 * Spread button with a ripple animation. Its visibility goes through isSpreadIconVisible.
	 */
	RippleBackground img_toolbar_right;
	private RecyclerView RV_detail;
	ProfileContinentsAdapter profileContinentAdapter;
	ProfileCountryAdapter countryAdapter;
	ProfileCityAdapter profileCityAdapter;
	private ProfilePlaceAdapter mapAdapter;
	private ProfileKudosAdapter profileKudosAdapter;
	ProfileFellowAdapter profileFellowAdapter;
	ProfileMilesSummeryAdapter profileMilesSummeryAdapter;
	ParentMilesListAdapter parentMilesListAdapter;
	List<Month> mMilesMonthList;
	/**
	 * Both counters start at 1. The scroll listener raises pageNo before each paged request, and a
	 * parser steps it back by one when a page returns no rows. searchPageNo only grows, and only
	 * during scroll-driven search paging.
	 */
	private int pageNo = 1, searchPageNo = 1;
	RelativeLayout llBottomTab;
	/**
	 * Set when the spread button is tapped, so that a permission result with request code 125
	 * resumes the preview only after that tap.
	 */
	boolean isClickedSpreadButtonAndCheckPermission = false;

	private List<KudosExplurgedResponse> kudosSummaryResponseList;
	List<UserModel> fellowSummaryResponseList;
	/**
	 * Token of the user whose lists are shown, from the User_TokenKey extra. It is sent with every
	 * request and passed to every screen opened from a row. It is compared with TOKENKEY and with
	 * the session token to decide whether the card and the spread button appear.
	 */
	private String frndToken = "";
	/**
	 * Scroll bookkeeping for onScrolled. mTotalListItemCount is the size of the current category
	 * list after the last merge, and it sets the prefetch distance.
	 */
	int totalItemCount = 0, lastVisibleItem = 0, visibleThreshold = 0, mTotalListItemCount = 0;
	/**
	 * isLoadingData is true while a null footer row sits at the end of the list. noMorePage blocks
	 * further paging after a short or empty page. isSearching marks that the rows are search
	 * results.
	 */
	boolean isLoadingData = false, noMorePage = false, isSearching;
	/**
	 * mSearchedText follows the trimmed search box text. onSearchedText is copied from it after
	 * each successful merge, and afterTextChanged ignores text equal to it, so re-setting the same
	 * text starts no new search.
	 */
	public String mSearchedText = "", onSearchedText = "";
	/**
	 * Single queue for every debounced call. Each new search, page or reload first clears it, so
	 * only the latest delayed request runs.
	 */
	private Handler mHandler = new Handler();
	private EditText ET_FL_search;
	private ImageView imgSearchTextClear;
	private TextView lblSearchResult;
	ProgressBar pb_search;
	/**
	 * Trimmed length at which typing starts a search, which is 2.
	 */
	public static int mSearchTextStartMinLength = 2;
	String mScreenTitle;

	//**Data Model variable List**//
	List<PlaceExplurgedResponce> placeSummaryResponseList;
	List<MilesExplurgedResponse> milesSummeryResponseList;
	List<CityLorreniaResponse> masterDataModelCityList;
	List<ContinentsLorreniaResponse> masterDataModelContinentList;
	private List<AppDataModel> list;
	private List<PlaceExplurgedResponce> list1;
	private List<CountryLorreniaResponse> masterDataModelCountryList;
	private List<MasterDataModel> masterDataModelList;
	private ShimmerFrameLayout mShimmerViewContainerSpread;
	CoordinatorLayout coordinatorLayout;
	AppBarLayout mAppbar;
	HashMap<String, List<MilesMonthCalendar>> milesMonthsFilterList;
	List<String> milesYearFilterList;
	/**
	 * Texts from the summary reply. makeSpreadExplurged saves them to the session just before
	 * opening the editor.
	 */
	String PostSpreadPostText, PostSpreadPostText2, SpreadPostStringInfo;
	int postType;

	/**
	 * Setup order matters. The content view comes first, then initView reads the extras and
	 * creates the lists and adapter, and the toolbar, search and scroll wiring follow. Requests
	 * start only after all views they update are found.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Enter slide pair. onBackPressed applies the same pair when leaving.
		overridePendingTransition(
				com.lorrenia.animation.R.anim.ex_anim_slide_in_left,
				com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
		// The layout is chosen by dark mode. Everything below looks up the same ids in either
		// layout.
		if (ExSession.getInstance(this).isScreenDarkMode()) {
			setContentView(R.layout.activity_profile_summery_dash_dark_mode);
		} else {
			setContentView(R.layout.activity_profile_summery_dash);
		}

		// Inset handling, status bar colour and the root background colour per mode. Any failure
		// here is swallowed so the screen still opens.
		try {
			ExResUtils.applyAndroid35(this, getWindow(),
					((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
			ExResUtils.setStatusBarColor(this, getWindow());

			if (ExSession.getInstance(this).isScreenDarkMode()) {
				((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)
						.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
			} else {
				((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)
						.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
			}
		} catch (Exception e) {
		}

		mContext = this;
		// Lets a swipe from the left edge close the screen. The edge width is 23 dp converted to
		// pixels.
		Slidr.attachForLeftEdgeSwipe(this,
				getResources().getColor(com.lorrenia.resources.R.color.status_bar_color),
				getResources().getColor(com.lorrenia.resources.R.color.status_bar_color),
				CommonMethods.convertDpToPx(23));

		// initView must run first: it sets profileAPI, frndToken, RV_detail and img_toolbar_right,
		// and binds the adapter. setUpToolbar wires img_toolbar_right, initListener wires
		// RV_detail, and setLorreniaSummeryData finds the card views that the summary reply fills.
		initView();
		setupNetworkErrorGif();
		setUpToolbar();
		initToolbarSearch();
		initListener();
		setLorreniaSummeryData();
		setupNormalDarkModeScreen();

		// With a network, both shimmers run until their replies arrive. Without one, the error
		// view replaces the card and nothing is requested.
		if (CheckInternet.isNetwork(context)) {
			findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
			showContentPlaceholderAnimation(true);
			showContentPlaceholderAnimationSpread(true);
			// The collapsing summary area is shown only when frndToken equals TOKENKEY.
			if (frndToken.equalsIgnoreCase(TOKENKEY)) {
				collapsingToolbarLayout.setVisibility(View.VISIBLE);
			} else {
				collapsingToolbarLayout.setVisibility(View.GONE);
			}
			// Requests start on the shared executor rather than the main thread. The summary
			// request is sent only for the same token match as above. The first list page is
			// always requested.
			ExThreadsUtil.getAppExecutor().execute(new Runnable() {
				@Override
				public void run() {
					if (frndToken.equalsIgnoreCase(TOKENKEY))
						apiCallExplurgedSummeryNew();
					callApi(pageNo);
				}
			});
		} else {
			myDialog.CancelProgressDialog();
			findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
			findViewById(R.id.recyclerViewBackground).setVisibility(View.GONE);
			showContentPlaceholderAnimation(false);
			showContentPlaceholderAnimationSpread(false);
		}

		try {
			// Starts AppGetLocationService. A failure to start is ignored.
			startService(new Intent(this, AppGetLocationService.class));
		} catch (Exception e) {
		}
	}

	private void setUpToolbar() {
		toolbar = findViewById(R.id.toolbar);
		toolbarName = findViewById(R.id.toolbarName);
		// The intent title replaces the toolbar text only when it is non-empty and screenType is
		// wall or dashboard. wall also hides the summary card.
		screenType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);
		mScreenTitle = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA5);
		if (screenType != null && screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.wall.toString())) {
			findViewById(R.id.recyclerViewBackground).setVisibility(View.GONE);
			if (mScreenTitle != null && mScreenTitle.length() > 0)
				toolbarName.setText(mScreenTitle);
		} else if (screenType != null && screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.dashboard.toString())) {
			if (mScreenTitle != null && mScreenTitle.length() > 0)
				toolbarName.setText(mScreenTitle);
		}

		// Tapping the title expands a collapsed app bar. getTop() below 0 means the bar is partly
		// or fully scrolled away.
		toolbarName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAppbar.getTop() < 0) {
					mAppbar.setExpanded(true, true);
				}
			}
		});

		findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Touching the list area expands the app bar the same way. Returning false leaves the
		// touch to the list so it still scrolls.
		findViewById(R.id.recyclerViewBackground2).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (mAppbar.getTop() < 0) {
					mAppbar.setExpanded(true, true);
				}
				return false;
			}
		});

		img_toolbar_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isClickedSpreadButtonAndCheckPermission = true;
				// check location
				if (ExLocationUtils.getInstance().checkUserAllowPermissionForLocationAndStorage(mContext)) {
					// With location and storage permission already granted, the card is rendered
					// now. Otherwise the permission flow starts with request code 125, and
					// onActivityResult resumes it.
					goPreviewScreen();
				} else {
					ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(mContext, 125);
				}
			}
		});
	}

	/**
	 * Resumes the spread preview 180 ms after a successful result for request 125, but only when
	 * the spread button started the permission flow.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 125 && resultCode == RESULT_OK && isClickedSpreadButtonAndCheckPermission) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					goPreviewScreen();
				}
			}, 180);
		}
	}

	private void initView() {
		// profileAPI may be null here. The analytics chain below sits in a try, so a null only
		// skips logging. Adapter binding further down is guarded separately.
		profileAPI = getIntent().getStringExtra(ExApiKeys.profileAPI);
		frndToken = getIntent().getStringExtra(ExApiKeys.User_TokenKey);

		// Logs one analytics event per category so each list screen is counted. Fellow has no
		// event.
		try {
			if (profileAPI.equals(ExCommonVar.PROFILE_MILES_SUMMERY))
				ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Miles_Screen_Sessions);
			else if (profileAPI.equals(ExCommonVar.PROFILE_CONTINENTS_SUMMERY))
				ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Continents_Screen_Sessions);
			else if (profileAPI.equals(ExCommonVar.PROFILE_COUNTRY_SUMMERY))
				ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Countries_Screen_Sessions);
			else if (profileAPI.equals(ExCommonVar.PROFILE_KUDOS_SUMMERY))
				ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Kudos_Summary_Screen_Sessions);
			else if (profileAPI.equals(ExCommonVar.PROFILE_CITY_SUMMERY))
				ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Cities_Screen_Sessions);
			else if (profileAPI.equals(ExCommonVar.PROFILE_PLACE_SUMMERY))
				ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Explurgeins_Screen_Sessions);
		} catch (Exception ignored) {
		}

		profileDetailsResponseModel = getIntent().getParcelableExtra(ExIntentKeys.INTENT_DATA3);
		screenType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);

		if (profileDetailsResponseModel == null) {
			profileDetailsResponseModel = new ProfileDetailsResponseModel();
		}

		coordinatorLayout = findViewById(R.id.coordinatorLayout);
		img_toolbar_right = findViewById(R.id.img_toolbar_right);
		RV_detail = findViewById(R.id.RV_detail);

		// Every list is created here, before any adapter is bound and before any reply can merge.
		// Adapters are built with these fields, and parsers add to and clear these same fields
		// before notifying, so none of them may be reassigned later except mMilesMonthList, which
		// recyclerViewMilesParent recreates before binding.
		list = new ArrayList<>();
		list1 = new ArrayList<>();
		masterDataModelCityList = new ArrayList<>();
		masterDataModelList = new ArrayList<>();
		masterDataModelCityList = new ArrayList<>();
		masterDataModelCountryList = new ArrayList<>();

		milesSummeryResponseList = new ArrayList<>();
		placeSummaryResponseList = new ArrayList<>();

		kudosSummaryResponseList = new ArrayList<>();
		fellowSummaryResponseList = new ArrayList<>();
		masterDataModelContinentList = new ArrayList<>();

		milesYearFilterList = new ArrayList<>();
		milesMonthsFilterList = new HashMap<>();
		mMilesMonthList = new ArrayList<>();

		mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
		mShimmerViewContainerSpread = findViewById(R.id.shimmer_view_container_spread);

		// Without a profileAPI extra, RV_detail gets no adapter and callApi sends nothing.
		if (profileAPI != null) {
			requestDetailsAPIOnDemand();
		}
	}

	private void initListener() {
		// The retry button shows the progress dialog and hides the error view. With a network, it
		// reruns the summary request and the current page on a new thread. Without one, the error
		// view and hidden card come back after 500 ms.
		findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				myDialog.ShowProgressDialog(Boolean.TRUE);
				findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
				if (CheckInternet.isNetwork(context)) {
					findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
					new Thread(new Runnable() {
						@Override
						public void run() {
							apiCallExplurgedSummeryNew();
							callApi(pageNo);
						}
					}).start();
				} else {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							myDialog.CancelProgressDialog();
							findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
							findViewById(R.id.recyclerViewBackground).setVisibility(View.GONE);
						}
					}, 500);
				}
			}
		});

		// Infinite scroll: loads the next page when a downward scroll comes near the end of the
		// list.
		RV_detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dX, int dY) {
				// No paging while a page is loading, after the last page, during a search, or for
				// miles, whose months come from one filter request.
				if (isLoadingData || noMorePage || isSearching || profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY))
					return;
				// The cast holds because every setup installs a GridLayoutManager, which extends
				// LinearLayoutManager.
				LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
				totalItemCount = linearLayoutManager.getItemCount();
				lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
				// The prefetch distance is the larger of the loaded count and 15. Example: with 12
				// rows the distance is 15, and 12 <= lastVisible + 15 already holds at position 0,
				// so the first downward scroll asks for page 2. With 40 rows the distance is 40,
				// so any downward scroll meets the condition.
				visibleThreshold = (mTotalListItemCount > 15 ? mTotalListItemCount : 15);

				if (dY > 0 && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
					if (CheckInternet.isNetwork(context)) {
						// The footer row and isLoadingData are set at once, which blocks repeat
						// triggers. The request itself goes out after a 1 s debounce on mHandler.
						showRecyclerViewLoader();
						mHandler.removeCallbacksAndMessages(null);
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Search paging needs text longer than mSearchTextStartMinLength,
								// so 3 or more characters. Shorter text pages through callApi.
								// Both counters are incremented before the call, so page 2 is
								// requested after page 1.
								if (mSearchedText != null && mSearchedText.length() > mSearchTextStartMinLength) {
									searchUserByKeyHandler(++searchPageNo);
								} else {
									callApi(++pageNo);
								}
							}
						}, 1000);
					} else {
						ExToast.internetConnectionErrorSnackbar(mContext);
					}
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
	}

	/**
	 * Marks loading and appends a null entry as the footer to the current category's list, then
	 * notifies its insertion at the new last index. Miles and continents add no footer and only
	 * get the flag.
	 */
	private void showRecyclerViewLoader() {
		isLoadingData = true;
		if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
			masterDataModelCountryList.add(null);
			countryAdapter.notifyItemInserted(masterDataModelCountryList.size() - 1);
		} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
			masterDataModelCityList.add(null);
			profileCityAdapter.notifyItemInserted(masterDataModelCityList.size() - 1);
		} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
			placeSummaryResponseList.add(null);
			mapAdapter.notifyItemInserted(placeSummaryResponseList.size() - 1);
		} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {
		} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
			kudosSummaryResponseList.add(null);
			profileKudosAdapter.notifyItemInserted(kudosSummaryResponseList.size() - 1);
		} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
			fellowSummaryResponseList.add(null);
			profileFellowAdapter.notifyItemInserted(fellowSummaryResponseList.size() - 1);
		}
	}

	/**
	 * Clears the flag and removes the last entry, which is the null footer when
	 * showRecyclerViewLoader ran. Parsers call this before appending, so the footer never ends up
	 * between pages. Example: 10 rows plus the footer makes size 11; index 10 is removed, and
	 * notifyItemRemoved(10) uses the new size. Removing from an empty list throws, and that is
	 * swallowed.
	 */
	private void hideRecyclerViewLoader() {
		isLoadingData = false;
		if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
			try {
				masterDataModelCountryList.remove(masterDataModelCountryList.size() - 1);
				countryAdapter.notifyItemRemoved(masterDataModelCountryList.size());
			} catch (Exception e) {
			}
		} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
			try {
				masterDataModelCityList.remove(masterDataModelCityList.size() - 1);
				profileCityAdapter.notifyItemRemoved(masterDataModelCityList.size());
			} catch (Exception e) {
			}
		} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
			try {
				placeSummaryResponseList.remove(placeSummaryResponseList.size() - 1);
				mapAdapter.notifyItemRemoved(placeSummaryResponseList.size());
			} catch (Exception e) {
			}
		} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {

		} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
			try {
				kudosSummaryResponseList.remove(kudosSummaryResponseList.size() - 1);
				profileKudosAdapter.notifyItemRemoved(kudosSummaryResponseList.size());
			} catch (Exception e) {
			}
		} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
			try {
				fellowSummaryResponseList.remove(fellowSummaryResponseList.size() - 1);
				profileFellowAdapter.notifyItemRemoved(fellowSummaryResponseList.size());
			} catch (Exception e) {
			}
		}
	}

	private void initToolbarSearch() {
		mAppbar = findViewById(R.id.appbar);
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppbar.getLayoutParams();
		// A drag callback that returns false stops the user from dragging the app bar by touching
		// it directly.
		AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
		behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
			@Override
			public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
				return false;
			}
		});
		params.setBehavior(behavior);
		lblSearchResult = findViewById(R.id.lblSearchResult);
		collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
		pb_search = findViewById(R.id.pb_search);
		ET_FL_search = findViewById(R.id.editSearchKey);
		ET_FL_search.setFocusableInTouchMode(true);
		imgSearchTextClear = findViewById(R.id.img_search_text_clear);
		// The cancel action starts hidden. When used, it clears the text and the pending calls,
		// resets to page 1, hides the keyboard, and reloads 200 ms later.
		findViewById(R.id.txt_search_cancel).setVisibility(View.GONE);

		findViewById(R.id.txt_search_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RV_detail.setVisibility(View.VISIBLE);
				ET_FL_search.setText("");
				mSearchedText = "";
				mHandler.removeCallbacksAndMessages(null);
				RV_detail.setVisibility(View.VISIBLE);
				lblSearchResult.setVisibility(View.GONE);
				pageNo = 1;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Utils.hideKeyboard(mContext);
						callApi(pageNo);
					}
				}, 200);
			}
		});

		ET_FL_search.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// After a touch, editing is enabled again and the app bar collapses 180 ms later.
				// Returning false lets the EditText handle the touch itself.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ET_FL_search.setEnabled(true);
						ET_FL_search.setCursorVisible(true);
						ET_FL_search.setFocusable(true);
						mAppbar.setExpanded(false, true);
					}
				}, 180);
				return false;
			}
		});

		ET_FL_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mSearchedText = s.toString().trim();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Acts on each edit unless the text equals onSearchedText, the text of the last
				// merged result. One character or more shows the clear icon. Two or more set
				// isSearching and start a debounced page-1 search. An empty box ends the search
				// and reloads page 1 after 1 s. Example: typing "a" only shows the icon; "ab"
				// searches.
				int searchedKeyLen = s.toString().trim().length();
				mSearchedText = s.toString().trim();
				if (!onSearchedText.equalsIgnoreCase(mSearchedText)) {
					if (searchedKeyLen >= 1)
						imgSearchTextClear.setVisibility(View.VISIBLE);
					else {
						imgSearchTextClear.setVisibility(View.GONE);
						lblSearchResult.setVisibility(View.GONE);
					}

					if (searchedKeyLen >= mSearchTextStartMinLength) {
						isSearching = true;
						showListSearchResultLable("", mSearchedText);
						searchUserByKeyHandler(1);
					} else if (searchedKeyLen == 0) {
						// Clearing the queue first stops a search already queued for the old text
						// from running after the box is emptied.
						mHandler.removeCallbacksAndMessages(null);
						mSearchedText = "";
						pageNo = 1;
						isSearching = false;
						showContentPlaceholderAnimation(true);
						lblSearchResult.setVisibility(View.GONE);
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								callApi(pageNo);
							}
						}, 1000);
					}
				}
			}
		});

		// Clear icon. setText("") first fires afterTextChanged, which may queue its own reload.
		// The removeCallbacksAndMessages below drops that reload, so only one page-1 request runs,
		// 1 s later. onSearchedText is reset so the next typed text is not mistaken for the last
		// result.
		imgSearchTextClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ET_FL_search.setText("");
				imgSearchTextClear.setVisibility(View.GONE);
				onSearchedText = "";
				mSearchedText = "";
				mHandler.removeCallbacksAndMessages(null);
				RV_detail.setVisibility(View.VISIBLE);
				lblSearchResult.setVisibility(View.GONE);
				pageNo = 1;
				isSearching = false;
				lblSearchResult.setVisibility(View.GONE);
				showContentPlaceholderAnimation(true);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						callApi(pageNo);
					}
				}, 1000);
			}
		});
	}

	/**
	 * Debounces a search. Any pending page or search call is dropped, and the request goes out 1 s
	 * after the last call. Because mSearchedText is read when the request is sent, fast typing
	 * sends only the final text. The list shimmer shows meanwhile.
	 */
	private void searchUserByKeyHandler(final int pSearchPageNo) {
		mHandler.removeCallbacksAndMessages(null);
		showContentPlaceholderAnimation(true);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestDetailsSearchAPIOnDemand(pSearchPageNo);
			}
		}, 1000);
	}

	/**
	 * Binds RV_detail to the adapter for profileAPI once at start. Later replies only change the
	 * list fields and notify. Miles hides the search bar and uses the month-grouped adapter.
	 */
	private void requestDetailsAPIOnDemand() {
		if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CONTINENTS_SUMMERY)) {
			recyclerViewContinent(masterDataModelContinentList);
		} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
			recyclerViewCountry(masterDataModelCountryList);
		} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
			recyclerViewCities(masterDataModelCityList);
		} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
			recyclerPlace(list1);
		} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {
			findViewById(R.id.searchbar).setVisibility(View.GONE);
			recyclerViewMilesParent();
		} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
			recyclerKudos(kudosSummaryResponseList);
		} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
			recyclerFellow(fellowSummaryResponseList);
		}
	}

	/**
	 * Sends the search variant of the current category's request using mSearchedText as it is when
	 * sent. The list is cleared first, so results replace the rows rather than extend them.
	 * Replies return under the normal page tags and go through the same parsers. Miles rebinds its
	 * row adapter instead of searching, and continents send nothing.
	 */
	private void requestDetailsSearchAPIOnDemand(int searchPage) {
		// Without a connection, the shimmer stops, a toast shows, and nothing is sent.
		if (!CheckInternet.isConnectedNetwork(mContext)) {
			ExToast.internetConnectionErrorToastCenter(mContext);
			showContentPlaceholderAnimation(false);
			return;
		}
		if (profileAPI != null) {
			if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
				masterDataModelCountryList.clear();
				countryAdapter.notifyDataSetChanged();
				UserRequestApi.getInstance().requestCountrySearchExplurgedApi(searchPage, frndToken, mSearchedText, ExApiUrls.Api_countryExplurgedSummaryList, responceLisnter);
			} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
				masterDataModelCityList.clear();
				profileCityAdapter.notifyDataSetChanged();
				UserRequestApi.getInstance().requestCitySearchExplurgedApi(searchPage, frndToken, mSearchedText, ExApiUrls.Api_cityExplurgedSummaryList, responceLisnter);
			} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
				placeSummaryResponseList.clear();
				mapAdapter.notifyDataSetChanged();
				UserRequestApi.getInstance().requestPlaceSearchExplurgedApi(searchPage, frndToken, mSearchedText, ExApiUrls.Api_usersPlacesSummaryList, responceLisnter);
			} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {
				recyclerViewMiles(list);
			} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
				kudosSummaryResponseList.clear();
				profileKudosAdapter.notifyDataSetChanged();
				UserRequestApi.getInstance().requestKudosSearchExplurgedApi(searchPage, frndToken, mSearchedText, ExApiUrls.Api_usersKudosSummaryList, responceLisnter);
			} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
				fellowSummaryResponseList.clear();
				profileFellowAdapter.notifyDataSetChanged();
				UserRequestApi.getInstance().requestFellowSearchExplurgedAPI(searchPage, frndToken, mSearchedText, ExApiUrls.API_FOLLOWING, responceLisnter);
			}
		}
	}

	/**
	 * Sends the normal paged request for the current category and stores its POST_SPREAD_TYPE
	 * under Spread_Type, which makeSpreadExplurged later writes into the draft. Each request
	 * passes the tag that responceLisnter uses to choose a parser. Miles requests the month filter
	 * list instead of a page.
	 */
	private void callApi(int pageNo) {
		MyLog.ShowDebuggerLog("DetailsResponse callApi", profileAPI + " search Key " + mSearchedText);
		if (profileAPI != null) {
			if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CONTINENTS_SUMMERY)) {
				mySession.SaveStringPref(SessionKeys.Spread_Type, "" + ExCommonVar.POST_SPREAD_TYPE_CONTINENT);
				UserRequestApi.getInstance().requestProfileContinentExplurged(pageNo, true, frndToken, ExApiUrls.Tag_userContinentSummary, responceLisnter);
			} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
				mySession.SaveStringPref(SessionKeys.Spread_Type, "" + ExCommonVar.POST_SPREAD_TYPE_COUNTRY);
				UserRequestApi.getInstance().requestProfileCountryExplurged(pageNo, true, frndToken, ExApiUrls.Api_countryExplurgedSummaryList, responceLisnter);
			} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
				mySession.SaveStringPref(SessionKeys.Spread_Type, "" + ExCommonVar.POST_SPREAD_TYPE_CITY);
				UserRequestApi.getInstance().requestProfileCityExplurged(pageNo, true, frndToken, ExApiUrls.Api_cityExplurgedSummaryList, responceLisnter);
			} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
				mySession.SaveStringPref(SessionKeys.Spread_Type, "" + ExCommonVar.POST_SPREAD_TYPE_PLACE);
				UserRequestApi.getInstance().requestProfilePlaceExplurged(pageNo, true, frndToken, ExApiUrls.Api_usersPlacesSummaryList, responceLisnter);
			} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {
				mySession.SaveStringPref(SessionKeys.Spread_Type, "" + ExCommonVar.POST_SPREAD_TYPE_MILES);
				UserRequestApi.getInstance().requestProfileMilesSummeryFilterList(mContext, frndToken, UserRequestApi.API_TAG_PROFILE_MILS_FILTER, responceLisnter);
			} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
				mySession.SaveStringPref(SessionKeys.Spread_Type, "" + ExCommonVar.POST_SPREAD_TYPE_KUDOS);
				UserRequestApi.getInstance().requestProfileKudosExplurged(pageNo, true, frndToken, ExApiUrls.Api_usersKudosSummaryList, responceLisnter);
			} else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
				mySession.SaveStringPref(SessionKeys.Spread_Type, "" + ExCommonVar.POST_SPREAD_TYPE_FELLOW);
				UserRequestApi.getInstance().requestProfileFellowExplurged(pageNo, true, frndToken, ExApiUrls.API_FOLLOWING, responceLisnter);
			}
		}
	}

	/**
	 * Single listener for every request on this screen, which routes replies by tag. Continent,
	 * miles and summary replies must carry a true status before a parser starts. Country, city,
	 * place, kudos and fellow replies go straight to their task, and its doInBackground falls back
	 * to an empty list on a bad reply.
	 */
	private ResponseListener responceLisnter = new ResponseListener() {
		@Override
		@SuppressLint("SetTextI18n")
		public void getResponse(String response, String Tag) {
			// Every reply first hides the list progress bar and the progress dialog.
			showHideProgressBar(false);

			if (Tag.equalsIgnoreCase(ExApiUrls.Tag_userContinentSummary)) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
						new ContinentSummary(DashboardProfileSummeryActivity.this, response).execute();
					}
				} catch (Exception e) {
					MyLog.ShowELog(ExApiUrls.Tag_userContinentSummary, e.getMessage());
				}
			} else if (Tag.equalsIgnoreCase(ExApiUrls.Api_countryExplurgedSummaryList)) {
				new countryExplurged(DashboardProfileSummeryActivity.this, response).execute();
			} else if (Tag.equalsIgnoreCase(ExApiUrls.Api_cityExplurgedSummaryList)) {
				showContentPlaceholderAnimation(false);
				new cityExplurged(DashboardProfileSummeryActivity.this, response).execute();
			} else if (Tag.equalsIgnoreCase(ExApiUrls.Api_usersPlacesSummaryList)) {
				new placeExplurged(DashboardProfileSummeryActivity.this, response).execute();
			} else if (Tag.equalsIgnoreCase(ExApiUrls.Api_usersKudosSummaryList)) {
				new kudosExplurged(DashboardProfileSummeryActivity.this, response).execute();
			} else if (Tag.equalsIgnoreCase(ExApiUrls.API_FOLLOWING)) {
				showHideProgressBar(false);
				try {
					new parseFellowExplurged(DashboardProfileSummeryActivity.this, response).execute();
				} catch (Exception e) {
					e.printStackTrace();
					showHideProgressBar(false);
				}
			} else if (Tag.equalsIgnoreCase(ExApiUrls.Api_milesExplurgedList)) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
						new milesExplurged(DashboardProfileSummeryActivity.this, response).execute();
					}
				} catch (Exception e) {
					MyLog.ShowELog(ExApiUrls.Api_milesExplurgedList, e.getMessage());
				}
			} else if (Tag.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_MILS_FILTER)) {
				// The miles filter reply is parsed here on the listener's thread. A false status
				// stops the shimmer and returns. Months are appended to mMilesMonthList, the list
				// the month adapter was built with, and then redrawn. An empty reply with no
				// months on screen shows the no-data view.
				myDialog.CancelProgressDialog();
				MilesCalenderFilterBaseApiResponse baseApiResponse = (MilesCalenderFilterBaseApiResponse)
						JsonUtil.convertJsonToModel(response, MilesCalenderFilterBaseApiResponse.class);
				if (!baseApiResponse.getStatus()) {
					showContentPlaceholderAnimation(false);
					return;
				}

				List<MilesMonthCalendar> mils_month_list_temp = new ArrayList<>();
				List<Month> milsMonthList = baseApiResponse.getMonth();
				showContentPlaceholderAnimation(false);
				if (milsMonthList.size() > 0) {
					mMilesMonthList.addAll(milsMonthList);
					parentMilesListAdapter.notifyDataSetChanged();
					return;
				} else if (mMilesMonthList != null && mMilesMonthList.size() == 0) {
					showHideNoDataFound(true);
					return;
				}
			} else if (Tag.equalsIgnoreCase(ExApiUrls.UserModuleEAN.journeySoFar.name())) {
				// Summary card reply. Only a true status starts spreadLorreniaSummaryNew, and a
				// JSON error is logged and dropped.
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (response != null && jsonObject.optBoolean(ExApiKeys.Key_status)) {
						new spreadLorreniaSummaryNew(DashboardProfileSummeryActivity.this, response).execute();
					}
				} catch (Exception e) {
					MyLog.ShowELog(ExApiUrls.UserModuleEAN.journeySoFar.name(), e.getMessage());
				}
			}
		}

		// On any failed request, this stops both shimmers and the progress bar. If a page was
		// loading, it also removes the footer, which clears isLoadingData so scrolling can trigger
		// again.
		@Override
		public void getResponseError(String error, String Tag) {
			MyLog.ShowELog("Static Data Response", error);
			showContentPlaceholderAnimation(false);
			showContentPlaceholderAnimationSpread(false);
			showHideProgressBar(false);
			if (isLoadingData)
				hideRecyclerViewLoader();
		}
	};

	/**
	 * Requests the summary card data. The reply returns under the journeySoFar tag.
	 */
	private void apiCallExplurgedSummeryNew() {
		UserRequestApi.requestExplurgedSpreadSummery(this, frndToken, ExApiUrls.UserModuleEAN.journeySoFar.name(), responceLisnter);
	}

	/**
	 * Paged miles rows. recyclerViewMiles calls it with page 1, and milesExplurged merges the
	 * reply.
	 */
	private void apiMilesExplurged(int pageNo) {
		UserRequestApi.getInstance().requestProfileMilesExplurged(pageNo, true, frndToken, ExApiUrls.Api_milesExplurgedList, responceLisnter);
	}

	/**
	 * One-column grid over masterDataModelContinentList with a fall-down layout animation for the
	 * first layout. A row tap opens the post list for that continent's countries, with the current
	 * toolbar title and the profile thumbnail.
	 */
	private void recyclerViewContinent(List<ContinentsLorreniaResponse> totalCountryReponsesExtracted) {
		GridLayoutManager manager = new GridLayoutManager(this, 1);
		RV_detail.setLayoutManager(manager);
		profileContinentAdapter = new ProfileContinentsAdapter(masterDataModelContinentList, this);
		RV_detail.setAdapter(profileContinentAdapter);
		Context context = RV_detail.getContext();
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, com.lorrenia.resources.R.anim.layout_animation_fall_down);
		RV_detail.setLayoutAnimation(controller);
		profileContinentAdapter.notifyDataSetChanged();
		RV_detail.scheduleLayoutAnimation();
		profileContinentAdapter.onAdapterItemClickListener(new ProfileContinentsAdapter.ProfileSummeryAdapterListener() {
			@Override
			public void onItemClick(int position, View view, String adapterTag) {
				if (masterDataModelContinentList != null && masterDataModelContinentList.size() >= position) {
					ActivityUtills.intentPostListForCountryCity(DashboardProfileSummeryActivity.this, frndToken,
							masterDataModelContinentList.get(position).getCountryList(), "", ExCommonVar.PROFILE_CONTINENTS_SUMMERY,
							masterDataModelContinentList.get(position).getContinentName(), toolbarName.getText().toString(),
							profileDetailsResponseModel.getUserThumbProfilePic());
				}

			}
		});
	}

	/**
	 * One-column grid over masterDataModelCityList with a from-bottom animation. A tap within the
	 * list bounds opens the post list for that row's country code and city id with
	 * POST_SCREEN_CITY_SUMMERY.
	 */
	private void recyclerViewCities(List<CityLorreniaResponse> totalCountryReponsesExtracted) {
		GridLayoutManager manager = new GridLayoutManager(mContext, 1);
		RV_detail.setLayoutManager(manager);
		profileCityAdapter = new ProfileCityAdapter(masterDataModelCityList, mContext);
		RV_detail.setAdapter(profileCityAdapter);
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext,
				com.lorrenia.resources.R.anim.layout_animation_from_bottom);
		RV_detail.setLayoutAnimation(controller);
		RV_detail.getAdapter().notifyDataSetChanged();
		RV_detail.scheduleLayoutAnimation();
		profileCityAdapter.onAdapterItemClickListener(new ProfileCityAdapter.ProfileSummeryAdapterListener() {
			@Override
			public void onItemClick(int position, View view, String adapterTag) {
				if (masterDataModelCityList != null && position < masterDataModelCityList.size()) {
					String cityId = masterDataModelCityList.get(position).getCityID();
					ActivityUtills.intentPostListForCountryCity(mContext, frndToken, masterDataModelCityList.get(position).getCountryCode(),
							cityId, ExCommonVar.POST_SCREEN_CITY_SUMMERY, masterDataModelCityList.get(position).getCityName(),
							toolbarName.getText().toString(), profileDetailsResponseModel.getUserThumbProfilePic());
				}
			}
		});
	}

	/**
	 * One-column grid over masterDataModelCountryList. A tap opens the post list for the row's
	 * country code with an empty city id and POST_SCREEN_COUNTRY_SUMMERY.
	 */
	private void recyclerViewCountry(List<CountryLorreniaResponse> masterDataModelAdapterList) {
		GridLayoutManager manager = new GridLayoutManager(mContext, 1);
		RV_detail.setLayoutManager(manager);
		countryAdapter = new ProfileCountryAdapter(masterDataModelCountryList, mContext);
		RV_detail.setAdapter(countryAdapter);
		RV_detail.getAdapter().notifyDataSetChanged();
		RV_detail.scheduleLayoutAnimation();
		countryAdapter.onAdapterItemClickListener(new ProfileCountryAdapter.ProfileSummeryAdapterListener() {
			@Override
			public void onItemClick(int position, View view, String adapterTag) {
				if (masterDataModelCountryList != null && position < masterDataModelCountryList.size()) {
					ActivityUtills.intentPostListForCountryCity(mContext, frndToken, masterDataModelCountryList.get(position).getCountryCode(),
							"", ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY, masterDataModelCountryList.get(position).getCountryName(),
							toolbarName.getText().toString(), profileDetailsResponseModel.getUserThumbProfilePic()

					);
				}
			}
		});
	}

	/**
	 * Binds the per-row miles adapter over milesSummeryResponseList and requests page 1 at once. A
	 * tap on a row tagged ProfileTypeLorrenia opens LorreniaSummeryActivity with the profile
	 * model, the token and that row.
	 */
	private void recyclerViewMiles(List<AppDataModel> masterDataModelAdapterList) {
		GridLayoutManager manager = new GridLayoutManager(mContext, 1);
		RV_detail.setLayoutManager(manager);
		profileMilesSummeryAdapter = new ProfileMilesSummeryAdapter(milesSummeryResponseList, mContext, "ProfileTypeLorrenia");
		RV_detail.setAdapter(profileMilesSummeryAdapter);
		Context context = RV_detail.getContext();
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, com.lorrenia.resources.R.anim.layout_animation_from_bottom);
		RV_detail.setLayoutAnimation(controller);
		RV_detail.getAdapter().notifyDataSetChanged();
		RV_detail.scheduleLayoutAnimation();
		profileMilesSummeryAdapter.onAdapterItemClickListener(new ProfileMilesSummeryAdapter.ProfileSummeryAdapterListener() {
			@Override
			public void onItemClick(int position, View view, String adapterTag) {
				if (milesMonthsFilterList != null && position < milesSummeryResponseList.size()) {
					if (adapterTag.equalsIgnoreCase("ProfileTypeLorrenia")) {
						Intent intent = new Intent(mContext, LorreniaSummeryActivity.class);
						intent.putExtra(ExIntentKeys.INTENT_DATA1, profileDetailsResponseModel);
						intent.putExtra(ExIntentKeys.INTENT_DATA2, frndToken);
						intent.putExtra(ExIntentKeys.INTENT_DATA3, milesSummeryResponseList.get(position));
						startActivity(intent);
					}
				}
			}
		});
		apiMilesExplurged(1);
	}

	/**
	 * Month-grouped miles list. mMilesMonthList is recreated here and handed to the adapter, so
	 * the filter reply appends to this new object.
	 */
	private void recyclerViewMilesParent() {
		GridLayoutManager manager = new GridLayoutManager(mContext, 1);
		RV_detail.setLayoutManager(manager);
		mMilesMonthList = new ArrayList<>();
		String lorreniaLevel;
		// For another user's token, the level comes from INTENT_DATA6. For the session's own
		// token, or if the comparison throws, for example on a null frndToken, it comes from the
		// session.
		try {
			if (!frndToken.equals(ApplicationClass.getSession().getTokenId()))
				lorreniaLevel = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA6);
			else
				lorreniaLevel = ApplicationClass.getSession().getExplurgedLevel();
		} catch (Exception e) {
			lorreniaLevel = ApplicationClass.getSession().getExplurgedLevel();
		}
		parentMilesListAdapter = new ParentMilesListAdapter(mMilesMonthList, mContext, "ProfileTypeLorrenia", frndToken,lorreniaLevel);
		RV_detail.setAdapter(parentMilesListAdapter);

		Context context = RV_detail.getContext();
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, com.lorrenia.resources.R.anim.layout_animation_from_bottom);
		RV_detail.setLayoutAnimation(controller);
		RV_detail.getAdapter().notifyDataSetChanged();
		RV_detail.scheduleLayoutAnimation();
	}

	/**
	 * One-column grid over placeSummaryResponseList. A tap opens the post list for the row's place
	 * id. A null id only logs and shows a debug toast.
	 */
	private void recyclerPlace(List<PlaceExplurgedResponce> totalCountryReponsesExtracted) {
		GridLayoutManager manager = new GridLayoutManager(mContext, 1);
		RV_detail.setLayoutManager(manager);
		mapAdapter = new ProfilePlaceAdapter(placeSummaryResponseList, mContext, ExPublicEnumVar.ScreenType.dashboard.toString());
		RV_detail.setAdapter(mapAdapter);
		Context context = RV_detail.getContext();
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext,
				com.lorrenia.resources.R.anim.layout_animation_fall_down);
		RV_detail.setLayoutAnimation(controller);
		RV_detail.getAdapter().notifyDataSetChanged();
		RV_detail.scheduleLayoutAnimation();
		mapAdapter.onAdapterItemClickListener(new ProfilePlaceAdapter.MapAdapterListener() {
			@Override
			public void onItemClick(int position, View view, String adapterTag) {
				if (placeSummaryResponseList != null && position < placeSummaryResponseList.size()) {
					String place_id = placeSummaryResponseList.get(position).getPlaceID();
					String placeName = placeSummaryResponseList.get(position).getPlaceName();
					if (place_id != null) {
						ActivityUtills.intentPostListActivity(mContext, "", frndToken, place_id, ExCommonVar.POST_SCREEN_PLACE_SUMMERY, placeName);
					} else {
						MyLog.ShowDebuggerLog("intentPostListActivity ", "Place id not found.. ");
						ExToast.showToastDebug(mContext, "Place id not found.. ");
					}
				}
			}
		});
	}

	/**
	 * A non-empty argument replaces the contents of kudosSummaryResponseList before the adapter is
	 * bound over that field.
	 */
	private void recyclerKudos(List<KudosExplurgedResponse> masterDataModelAdapterList) {
		if (masterDataModelAdapterList.size() > 0) {
			kudosSummaryResponseList.clear();
			kudosSummaryResponseList.addAll(masterDataModelAdapterList);
		}

		GridLayoutManager manager = new GridLayoutManager(mContext, 1);
		RV_detail.setLayoutManager(manager);
		profileKudosAdapter = new ProfileKudosAdapter(kudosSummaryResponseList, mContext, ExPublicEnumVar.ScreenType.dashboard.toString());
		RV_detail.setAdapter(profileKudosAdapter);
		Context context = RV_detail.getContext();
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext,
				com.lorrenia.resources.R.anim.layout_animation_fall_down);
		RV_detail.setLayoutAnimation(controller);
		RV_detail.getAdapter().notifyDataSetChanged();
		RV_detail.scheduleLayoutAnimation();
		profileKudosAdapter.onAdapterItemClickListener(new ProfileKudosAdapter.ProfileKudosSummeryAdapterListener() {
			@Override
			public void onItemClick(int position, View view, String adapterTag) {
				if (kudosSummaryResponseList != null && position >= 0 && position < kudosSummaryResponseList.size()) {
					try {
						KudosExplurgedResponse kudosLorreniaResponse = kudosSummaryResponseList.get(position);
						String userfirstName = kudosLorreniaResponse.getUserFirstName();
						try {
							userfirstName = EncodeUtils.decodeString(userfirstName);
						} catch (Exception e) {
						}
						// Title for the opened list: the row's kudos total, " by ", and the
						// decoded first name. Example: 12 kudos gives "12 by " followed by the
						// name. If decoding throws, the raw name is used.
						String postToolbarName = kudosLorreniaResponse.getTotalKudosByUser() + " by " + userfirstName;
						String userToken_frienfToken = kudosSummaryResponseList.get(position).getUserTokenKey();
						if (userToken_frienfToken != null) {
							// Opens the kudos post list for that user's token, with the signed-in
							// profile picture from the session. A null token only gives a debug
							// toast.
							ActivityUtills.intentPostKudosListActivity(mContext, frndToken, userToken_frienfToken, ExCommonVar.POST_SCREEN_KUDOS_SUMMERY, postToolbarName,
									mySession.readPrefParameter(SessionKeys.UserProfilePic));
						} else {
							MyLog.ShowDebuggerLog("intentPostListActivity ", "User Token not found.. ");
							ExToast.showToastDebug(mContext, "User Token not found.. ");
						}
					} catch (Exception e) {
					}
				}
			}
		});
	}

	/**
	 * One-column grid over fellowSummaryResponseList. The adapter also gets the profile user name
	 * and RV_detail itself.
	 */
	private void recyclerFellow(List<UserModel> totalFellowsAllResponses) {
		GridLayoutManager manager = new GridLayoutManager(mContext, 1);
		RV_detail.setLayoutManager(manager);
		profileFellowAdapter = new ProfileFellowAdapter(fellowSummaryResponseList, mContext,
				ExPublicEnumVar.ScreenType.dashboard.toString(), profileDetailsResponseModel.getUserName(), RV_detail);
		RV_detail.setAdapter(profileFellowAdapter);
		Context context = RV_detail.getContext();
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext,
				com.lorrenia.resources.R.anim.layout_animation_fall_down);
		RV_detail.setLayoutAnimation(controller);
		RV_detail.scheduleLayoutAnimation();
		profileFellowAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
			@Override
			public void onItemClickListener(int position, View view) {
				// A tap opens the friend's post list titled with the friend's first name. A null
				// friend token only gives a debug toast.
				if (fellowSummaryResponseList != null && position < fellowSummaryResponseList.size()) {
					String frindTokenKey = fellowSummaryResponseList.get(position).getUserFriendsTokenKey();
					String frindName = fellowSummaryResponseList.get(position).getUserFirstName();
					if (frindTokenKey != null)
						ActivityUtills.intentPostKudosListActivity(mContext, frndToken, frindTokenKey, ExCommonVar.POST_SCREEN_KUDOS_SUMMERY, frindName,
								mySession.readPrefParameter(SessionKeys.UserProfilePic));
					else {
						MyLog.ShowDebuggerLog("intentPostListActivity ", "User Token not found.. ");
						ExToast.showToastDebug(mContext, "User Token not found.. ");
					}
				}
			}
		});
	}

	/**
	 * Parses a following-list reply off the main thread and merges it into
	 * fellowSummaryResponseList. It is static and reaches the activity only through a
	 * WeakReference.
	 */
	public static class parseFellowExplurged extends AsyncTask<Void, Void, List<UserModel>> {
		private final WeakReference<DashboardProfileSummeryActivity> mActRef;
		String response;

		private parseFellowExplurged(DashboardProfileSummeryActivity act, String response) {
			this.response = response;
			mActRef = new WeakReference<>(act);
			// Creating the task replaces the activity's userModel with a fresh instance.
			mActRef.get().userModel = new UserModel();
		}

		@Override
		public void onPostExecute(List<UserModel> userModelList) {
			super.onPostExecute(userModelList);
			if (userModelList != null && userModelList.size() > 0) {
				mActRef.get().showHideNoDataFound(false);
				if (mActRef.get().isLoadingData)
					mActRef.get().hideRecyclerViewLoader();
				else
					mActRef.get().fellowSummaryResponseList.clear();
				mActRef.get().fellowSummaryResponseList.addAll(userModelList);
				mActRef.get().mTotalListItemCount = mActRef.get().fellowSummaryResponseList.size();
				mActRef.get().profileFellowAdapter.notifyDataSetChanged();
				mActRef.get().searchTabVisibleOrNot(mActRef.get().fellowSummaryResponseList.size());
			} else {
				if (mActRef.get().isLoadingData) {
					mActRef.get().hideRecyclerViewLoader();
					if (mActRef.get().pageNo >= 2)
						ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
				} else {
					mActRef.get().showHideNoDataFound(true);
				}
				mActRef.get().noMorePage = true;
				mActRef.get().pageNo = mActRef.get().pageNo > 1 ? --mActRef.get().pageNo : mActRef.get().pageNo;
			}

			mActRef.get().showContentPlaceholderAnimation(false);
			// A page shorter than 10 rows counts as the last one. Example: page 2 with 7 rows is
			// appended, sets noMorePage and shows the no-more toast. Exactly 10 rows keeps paging
			// open. An empty list is also short, which confirms noMorePage.
			if (userModelList != null && userModelList.size() < 10) {
				mActRef.get().noMorePage = true;
				if (userModelList.size() > 0 && mActRef.get().pageNo >= 2)
					ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
			} else {
				mActRef.get().noMorePage = false;
			}
		}

		@Override
		public List<UserModel> doInBackground(Void... voids) {
			List<UserModel> results = new ArrayList<>();
			try {
				UserApiModel userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(response, UserApiModel.class);
				if (userApiModel.getStatus()) {
					results = userApiModel.getUserModelsList();

					userApiModel.getFollowings_count();
					if (userApiModel.getStatus()) {
						results = userApiModel.getUserModelsList();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return results;
		}
	}

	/**
	 * Parses country rows and merges them by the shared rule. A first load also writes the
	 * returned row count and search text into the result label before clearing.
	 */
	public static class countryExplurged extends AsyncTask<Void, Void, List<CountryLorreniaResponse>> {
		private final WeakReference<DashboardProfileSummeryActivity> mActRef;
		String response;

		private countryExplurged(DashboardProfileSummeryActivity act, String response) {
			this.response = response;
			mActRef = new WeakReference<>(act);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public void onPostExecute(List<CountryLorreniaResponse> masterDataModelAdapterList) {
			super.onPostExecute(masterDataModelAdapterList);
			if (masterDataModelAdapterList != null && masterDataModelAdapterList.size() > 0) {
				mActRef.get().showHideNoDataFound(false);
				if (mActRef.get().isLoadingData) {
					mActRef.get().hideRecyclerViewLoader();
				} else {
					mActRef.get().showListSearchResultLable("" + masterDataModelAdapterList.size(), mActRef.get().mSearchedText);
					mActRef.get().masterDataModelCountryList.clear();
				}
				mActRef.get().onSearchedText = mActRef.get().mSearchedText;
				mActRef.get().masterDataModelCountryList.addAll(masterDataModelAdapterList);
				mActRef.get().mTotalListItemCount = mActRef.get().masterDataModelCountryList.size();
				mActRef.get().countryAdapter.notifyDataSetChanged();
				mActRef.get().searchTabVisibleOrNot(mActRef.get().masterDataModelCountryList.size());
			} else {
				if (mActRef.get().isLoadingData) {
					mActRef.get().hideRecyclerViewLoader();
					if (mActRef.get().pageNo >= 2)
						ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
				} else {
					mActRef.get().showHideNoDataFound(true);
				}
				mActRef.get().noMorePage = true;
				mActRef.get().pageNo = mActRef.get().pageNo > 1 ? --mActRef.get().pageNo : mActRef.get().pageNo;
			}

			if (masterDataModelAdapterList != null && masterDataModelAdapterList.size() < 10) {
				mActRef.get().noMorePage = true;
				if (masterDataModelAdapterList.size() > 0 && mActRef.get().pageNo >= 2)
					ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
			} else {
				mActRef.get().noMorePage = false;
			}
			mActRef.get().showContentPlaceholderAnimation(false);
		}

		@Override
		public List<CountryLorreniaResponse> doInBackground(Void... voids) {
			List<CountryLorreniaResponse> totalCountryReponsesExtracted = new ArrayList<>();
			try {
				CountryLorreniaBaseApiResponse baseApiResponse = (CountryLorreniaBaseApiResponse) JsonUtil.convertJsonToModel(response, CountryLorreniaBaseApiResponse.class);
				totalCountryReponsesExtracted = baseApiResponse.getResults();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return totalCountryReponsesExtracted;
		}
	}

	public static class cityExplurged extends AsyncTask<Void, Void, List<CityLorreniaResponse>> {
		private final WeakReference<DashboardProfileSummeryActivity> mActRef;
		String response;

		private cityExplurged(DashboardProfileSummeryActivity act, String response) {
			this.response = response;
			mActRef = new WeakReference<>(act);
		}

		/**
		 * During a search, the city list is cleared and redrawn before parsing, so old rows
		 * disappear at once.
		 */
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			if (mActRef.get().isSearching) {
				mActRef.get().masterDataModelCityList.clear();
				mActRef.get().profileCityAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onPostExecute(List<CityLorreniaResponse> masterDataModelAdapterList) {
			super.onPostExecute(masterDataModelAdapterList);
			if (masterDataModelAdapterList != null && masterDataModelAdapterList.size() > 0) {
				mActRef.get().showHideNoDataFound(false);
				if (mActRef.get().isLoadingData) {
					mActRef.get().hideRecyclerViewLoader();
				} else {
					mActRef.get().masterDataModelCityList.clear();
				}
				mActRef.get().onSearchedText = mActRef.get().mSearchedText;
				mActRef.get().masterDataModelCityList.addAll(masterDataModelAdapterList);
				mActRef.get().mTotalListItemCount = mActRef.get().masterDataModelCityList.size();
				mActRef.get().profileCityAdapter.notifyDataSetChanged();
				mActRef.get().searchTabVisibleOrNot(mActRef.get().masterDataModelCityList.size());
			} else {
				if (mActRef.get().isLoadingData) {
					mActRef.get().hideRecyclerViewLoader();
					if (mActRef.get().pageNo >= 2)
						ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
				} else {
					mActRef.get().showHideNoDataFound(true);
				}
				mActRef.get().noMorePage = true;
				mActRef.get().pageNo = mActRef.get().pageNo > 1 ? --mActRef.get().pageNo : mActRef.get().pageNo;
			}

			if (masterDataModelAdapterList != null && masterDataModelAdapterList.size() < 10) {
				mActRef.get().noMorePage = true;
				if (masterDataModelAdapterList.size() > 0 && mActRef.get().pageNo >= 2)
					ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
			} else {
				mActRef.get().noMorePage = false;
			}
		}

		@Override
		public List<CityLorreniaResponse> doInBackground(Void... voids) {
			List<CityLorreniaResponse> totalCountryReponsesExtracted = new ArrayList<>();
			try {
				CityLorreniaBaseApiResponse baseApiResponse = (CityLorreniaBaseApiResponse) JsonUtil.convertJsonToModel(response, CityLorreniaBaseApiResponse.class);
				if (baseApiResponse.getStatus()) {
					totalCountryReponsesExtracted = baseApiResponse.getResults();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return totalCountryReponsesExtracted;
		}
	}

	/**
	 * Continent replies form one unpaged list. onPostExecute has no empty branch, so an empty
	 * result clears the list, draws nothing and leaves the no-data view unchanged.
	 */
	public static class ContinentSummary extends AsyncTask<Void, Void, List<ContinentsLorreniaResponse>> {
		private final WeakReference<DashboardProfileSummeryActivity> mActRef;
		String response;

		private ContinentSummary(DashboardProfileSummeryActivity act, String response) {
			this.response = response;
			mActRef = new WeakReference<>(act);
		}

		@Override
		public void onPostExecute(List<ContinentsLorreniaResponse> masterDataModelAdapterList) {
			super.onPostExecute(masterDataModelAdapterList);
			if (mActRef.get().isLoadingData)
				mActRef.get().hideRecyclerViewLoader();
			else {
				// A first load writes the count and search text into the result label before the
				// list is cleared.
				mActRef.get().showListSearchResultLable("" + masterDataModelAdapterList.size(), mActRef.get().mSearchedText);
				mActRef.get().masterDataModelContinentList.clear();
			}

			mActRef.get().onSearchedText = mActRef.get().mSearchedText;
			mActRef.get().masterDataModelContinentList.addAll(masterDataModelAdapterList);
			mActRef.get().mTotalListItemCount = mActRef.get().masterDataModelContinentList.size();
			mActRef.get().profileContinentAdapter.notifyDataSetChanged();
			mActRef.get().searchTabVisibleOrNot(mActRef.get().masterDataModelContinentList.size());
			mActRef.get().showContentPlaceholderAnimation(false);
		}

		@Override
		public List<ContinentsLorreniaResponse> doInBackground(Void... voids) {
			List<ContinentsLorreniaResponse> totalCountryReponsesExtracted = new ArrayList<>();
			try {
				ContinentsSummeryBaseApiResponse baseApiResponse = (ContinentsSummeryBaseApiResponse) JsonUtil.convertJsonToModel(response, ContinentsSummeryBaseApiResponse.class);
				if (baseApiResponse.getStatus()) {
					totalCountryReponsesExtracted = baseApiResponse.getData();
					baseApiResponse.getTotalExplurgedContinents();
					baseApiResponse.getMore();
					baseApiResponse.getCategory();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return totalCountryReponsesExtracted;
		}
	}

	public interface PlacesBundle {
	}

	/**
	 * Parses place rows by the shared merge rule. searchTabVisibleOrNot runs for both results, so
	 * an empty first page also hides the search bar unless a search is active.
	 */
	public static class placeExplurged extends AsyncTask<Void, Void, List<PlaceExplurgedResponce>> {
		private final WeakReference<DashboardProfileSummeryActivity> mActRef;
		String response;

		private placeExplurged(DashboardProfileSummeryActivity act, String response) {
			this.response = response;
			mActRef = new WeakReference<>(act);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public void onPostExecute(List<PlaceExplurgedResponce> placeExplurgedResponceList) {
			super.onPostExecute(placeExplurgedResponceList);

			if (placeExplurgedResponceList != null && placeExplurgedResponceList.size() > 0) {
				mActRef.get().showHideNoDataFound(false);
				if (mActRef.get().isLoadingData)
					mActRef.get().hideRecyclerViewLoader();
				else {
					mActRef.get().placeSummaryResponseList.clear();
				}
				mActRef.get().onSearchedText = mActRef.get().mSearchedText;
				mActRef.get().placeSummaryResponseList.addAll(placeExplurgedResponceList);
				mActRef.get().mTotalListItemCount = mActRef.get().placeSummaryResponseList.size();
				mActRef.get().mapAdapter.notifyDataSetChanged();
			} else {
				if (mActRef.get().isLoadingData) {
					mActRef.get().hideRecyclerViewLoader();
					if (mActRef.get().pageNo >= 2)
						ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
				} else {
					mActRef.get().showHideNoDataFound(true);
				}
				mActRef.get().noMorePage = true;
				mActRef.get().pageNo = mActRef.get().pageNo > 1 ? --mActRef.get().pageNo : mActRef.get().pageNo;
			}
			mActRef.get().searchTabVisibleOrNot(mActRef.get().placeSummaryResponseList.size());
			mActRef.get().showContentPlaceholderAnimation(false);
			if (placeExplurgedResponceList != null && placeExplurgedResponceList.size() < 10) {
				mActRef.get().noMorePage = true;
				if (placeExplurgedResponceList.size() > 0 && mActRef.get().pageNo >= 2)
					ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
			} else {
				mActRef.get().noMorePage = false;
			}
		}

		@Override
		public List<PlaceExplurgedResponce> doInBackground(Void... voids) {
			List<PlaceExplurgedResponce> placeExplurgedResponceList = new ArrayList<>();
			try {
				final PlaceExplurgedBaseAPIResponse response1 = (PlaceExplurgedBaseAPIResponse) JsonUtil.convertJsonToModel(response, PlaceExplurgedBaseAPIResponse.class);
				if (response1.getStatus()) {
					placeExplurgedResponceList = response1.getData();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return placeExplurgedResponceList;
		}
	}

	/**
	 * Merges miles rows into milesSummeryResponseList. There is no 10-row rule here, so only an
	 * empty page sets noMorePage.
	 */
	public static class milesExplurged extends AsyncTask<Void, Void, List<MilesExplurgedResponse>> {
		private final WeakReference<DashboardProfileSummeryActivity> mActRef;
		String response;

		private milesExplurged(DashboardProfileSummeryActivity act, String response) {
			this.response = response;
			mActRef = new WeakReference<>(act);
		}

		@Override
		public void onPostExecute(List<MilesExplurgedResponse> milesSummeryResponseList) {
			super.onPostExecute(milesSummeryResponseList);
			if (milesSummeryResponseList != null && milesSummeryResponseList.size() > 0) {
				mActRef.get().showHideNoDataFound(false);
				if (mActRef.get().isLoadingData) {
					mActRef.get().hideRecyclerViewLoader();
				} else {
					mActRef.get().milesSummeryResponseList.clear();
				}
				mActRef.get().onSearchedText = mActRef.get().mSearchedText;
				mActRef.get().milesSummeryResponseList.addAll(milesSummeryResponseList);
				mActRef.get().mTotalListItemCount = mActRef.get().milesSummeryResponseList.size();
				mActRef.get().profileMilesSummeryAdapter.notifyDataSetChanged();
				mActRef.get().searchTabVisibleOrNot(mActRef.get().milesSummeryResponseList.size());
			} else {
				if (mActRef.get().isLoadingData) {
					mActRef.get().hideRecyclerViewLoader();
					if (mActRef.get().pageNo >= 2)
						ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
				} else {
					mActRef.get().showHideNoDataFound(true);
				}
				mActRef.get().noMorePage = true;
				mActRef.get().pageNo = mActRef.get().pageNo > 1 ? --mActRef.get().pageNo : mActRef.get().pageNo;
			}
			mActRef.get().showContentPlaceholderAnimation(false);
		}

		@Override
		public List<MilesExplurgedResponse> doInBackground(Void... voids) {
			List<MilesExplurgedResponse> milesSummeryResponseList = new ArrayList<>();
			try {
				MilesBaseApiResponse milesBaseApiResponse = (MilesBaseApiResponse)
						JsonUtil.convertJsonToModel(this.response, MilesBaseApiResponse.class);

				if (milesBaseApiResponse.getStatus()) {
					milesSummeryResponseList = milesBaseApiResponse.getMilesSummeryResponses();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return milesSummeryResponseList;
		}
	}

	public static class kudosExplurged extends AsyncTask<Void, Void, List<KudosExplurgedResponse>> {
		private final WeakReference<DashboardProfileSummeryActivity> mActRef;
		String response;

		private kudosExplurged(DashboardProfileSummeryActivity act, String response) {
			this.response = response;
			mActRef = new WeakReference<>(act);
		}

		@Override
		public void onPreExecute() {
			// During a search, the kudos list is cleared and redrawn before parsing.
			super.onPreExecute();
			if (mActRef.get().isSearching) {
				mActRef.get().kudosSummaryResponseList.clear();
				mActRef.get().profileKudosAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onPostExecute(List<KudosExplurgedResponse> masterDataModelAdapterList) {
			super.onPostExecute(masterDataModelAdapterList);
			try {
				if (masterDataModelAdapterList != null && masterDataModelAdapterList.size() > 0) {
					mActRef.get().showHideNoDataFound(false);
					if (mActRef.get().isLoadingData) {
						mActRef.get().hideRecyclerViewLoader();
					} else {
						mActRef.get().kudosSummaryResponseList.clear();
					}
					mActRef.get().onSearchedText = mActRef.get().mSearchedText;
					mActRef.get().kudosSummaryResponseList.addAll(masterDataModelAdapterList);
					mActRef.get().mTotalListItemCount = mActRef.get().kudosSummaryResponseList.size();
					mActRef.get().profileKudosAdapter.notifyDataSetChanged();
					mActRef.get().searchTabVisibleOrNot(mActRef.get().kudosSummaryResponseList.size());
				} else {
					if (mActRef.get().isLoadingData) {
						mActRef.get().hideRecyclerViewLoader();
						if (mActRef.get().pageNo >= 2)
							ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
					} else {
						mActRef.get().showHideNoDataFound(true);
					}
					mActRef.get().noMorePage = true;
					mActRef.get().pageNo = mActRef.get().pageNo > 1 ? --mActRef.get().pageNo : mActRef.get().pageNo;
				}
				mActRef.get().showContentPlaceholderAnimation(false);
				if (masterDataModelAdapterList != null && masterDataModelAdapterList.size() < 10) {
					mActRef.get().noMorePage = true;
					if (masterDataModelAdapterList.size() > 0 && mActRef.get().pageNo >= 2)
						ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
				} else {
					mActRef.get().noMorePage = false;
				}
			} catch (Exception ignored) {
			}
		}

		@Override
		public List<KudosExplurgedResponse> doInBackground(Void... voids) {
			List<KudosExplurgedResponse> results = new ArrayList<>();
			try {
				KudosExplurgedBaseAPIResponse apiResponse = (KudosExplurgedBaseAPIResponse) JsonUtil.convertJsonToModel(response, KudosExplurgedBaseAPIResponse.class);
				if (apiResponse.getStatus()) {
					results = apiResponse.getData();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return results;
		}
	}

	/**
	 * Inner task that draws the summary layout into an image file in doInBackground. It then
	 * stores that file as the single image of a draft of type POST_TYPE_SPREAD and opens
	 * EditLorreniaActivity. It reads mySession, db, mContext and the spread texts straight from
	 * the enclosing activity.
	 */
	public class makeSpreadExplurged extends AsyncTask<Void, Void, File> {

		private final WeakReference<DashboardProfileSummeryActivity> mActRef;
		String fileName;
		LinearLayout llSpread;

		public makeSpreadExplurged(DashboardProfileSummeryActivity act, String filename, LinearLayout llSpread) {
			mActRef = new WeakReference<>(act);
			fileName = filename + ".jpg";
			this.llSpread = llSpread;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();

			MyLog.ShowELog("Dashboard Spread size", " " + llSpread.getWidth() + " / " + llSpread.getHeight());
		}

		@Override
		public void onPostExecute(final File result) {
			super.onPostExecute(result);

			if (result != null && result.exists()) {
				MyLog.ShowDebuggerLog("File", "SpreadFilePath " + result);
				postType = ExCommonVar.POST_TYPE_SPREAD;
				// When getPostID() is empty, a new id from the current time in milliseconds is
				// saved with the post type, and a draft row is added. The updates below then go
				// through getPostID().
				if (mySession.getPostID().equalsIgnoreCase("")) {
					String postId = "" + System.currentTimeMillis();
					mySession.SaveStringPref(SessionKeys.PostIdSaveInDraft, postId);
					mySession.SaveStringPref(SessionKeys.PostTypeSaveInDraft, postType + "");
					db.addPostData(postId);
				}
				// The draft's post type and its spread type, the value callApi stored under
				// Spread_Type, are written before the media are replaced.
				db.updatePostTypeInDraft(mySession.getPostID(), ExCommonVar.POST_TYPE_SPREAD);
				db.updatePostSpreadType(mySession.getPostID(), mySession.readPrefParameter(SessionKeys.Spread_Type));

				// delete old media
				try {
					// Existing images of this draft are deleted so the new render is its only
					// image. A delete failure is ignored.
					db.deleteImagePostId(mySession.getPostID());
				} catch (Exception ignored) {
				}

				String filePath = result.getAbsolutePath();
				// upload file save
				UploadImageModel uploadImageModel = new UploadImageModel();
				uploadImageModel.setPostId(mySession.getPostID());
				uploadImageModel.setImage(filePath);
				uploadImageModel.setIsClicked(0);
				uploadImageModel.setIsPosted(0);

				// A path containing BaseUrl is marked as an "update" image, and a local file gets
				// its MIME type from the path. The setImgCat(6) after this branch sets the final
				// category in both cases.
				if (filePath.contains(ExApiUrls.BaseUrl)) {
					uploadImageModel.setImageType("update");
				} else {
					uploadImageModel.setImgCat(0);
					uploadImageModel.setImageType(StaticMethods.getMimeType(filePath));
				}
				uploadImageModel.setSelectCount(1);
				uploadImageModel.setCount("1");
				uploadImageModel.setImgCat(6);

				// check photo background color
				try {
					// The dominant background colour is read from the file. If that fails, the
					// field is left unset.
					String colorHex = CommonMethods.getInstance().getHexColorCodeFromFilePath(filePath);
					uploadImageModel.setMediaBGColor(colorHex);
				} catch (Exception ignored) {
				}

				db.addUploadImages(uploadImageModel);
				myDialog.CancelProgressDialog();

				Intent crtIntent = new Intent(mContext, EditLorreniaActivity.class);
				crtIntent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.dashboard.toString());
				// The three spread texts are saved to the session before the editor starts.
				mySession.SaveStringPref(ExApiKeys.Post_Spread_Post_Text, PostSpreadPostText);
				mySession.SaveStringPref(ExApiKeys.Post_Spread_Post_Text2, PostSpreadPostText2);
				mySession.SaveStringPref(ExSessionKeys.SpreadPostStringTemplate, SpreadPostStringInfo);
				startActivity(crtIntent);
			} else {
				myDialog.CancelProgressDialog();
			}
		}

		@Override
		public File doInBackground(Void... params) {
			// Draws llSpread into a file through CommonMethods.saveBitmapSpreadPost. null means
			// saving failed, and onPostExecute then only closes the dialog.
			File file = CommonMethods.saveBitmapSpreadPost(mContext, llSpread);

			if (file != null) {
				MyLog.ShowDebuggerLog("TAG", "Drawing saved to the gallery!" + file.getPath());
			} else {
				MyLog.ShowDebuggerLog("TAG", "Oops! Image could not be saved.");
			}

			return file;
		}
	}

	/**
	 * Sets the network-error texts to the mode's main text colour and uses Glide to load a white
	 * or black Wi-Fi GIF to match dark or normal mode.
	 */
	private void setupNetworkErrorGif() {
		ImageView imgView = (ImageView) findViewById(com.lorrenia.resources.R.id.img_network_error);
		if (ExSession.getInstance(mContext).isScreenDarkMode()) {
			((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
			((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));

			Glide.with(mContext).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(imgView);
		} else {
			((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
			((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));

			Glide.with(mContext).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(imgView);
		}
	}


	/**
	 * Finds the card and tab views that spreadLorreniaSummaryNew fills. Both card sides are set to
	 * the display width, so a 1080 px wide display gives a 1080 × 1080 card. The card stays
	 * invisible until a summary arrives.
	 */
	private void setLorreniaSummeryData() {
		rlLorreniaSummeryBg = findViewById(R.id.rlLorreniaSummeryBg);
		llBottomTab = findViewById(R.id.llBottomTab);
		LL_HexogonBg = findViewById(R.id.LL_profile_one2);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();  // deprecated
		int height = display.getWidth();
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, height);
		rlLorreniaSummeryBg.setLayoutParams(p);
		rlLorreniaSummeryBg.setVisibility(View.INVISIBLE);

		lblLorreniaCount = findViewById(R.id.lblLorreniaCount);
		lblLorrenia = findViewById(R.id.lblLorrenia);

		LLTab1 = findViewById(R.id.LLTab1);
		LLTab2 = findViewById(R.id.LLTab2);
		LLTab3 = findViewById(R.id.LLTab3);

		lblTab1 = findViewById(R.id.lblTab1);
		lblTab2 = findViewById(R.id.lblTab2);
		lblTab3 = findViewById(R.id.lblTab3);

		lblTab1Count = findViewById(R.id.lblTab1Count);
		lblTab2Count = findViewById(R.id.lblTab2Count);
		lblTab3Count = findViewById(R.id.lblTab3Count);
	}

	/**
	 * Shows the progress dialog, then 200 ms later starts makeSpreadExplurged on
	 * recyclerViewBackground. That task closes the dialog.
	 */
	private void goPreviewScreen() {
		myDialog.ShowProgressDialog(Boolean.TRUE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LinearLayout layout = findViewById(R.id.recyclerViewBackground);
				new makeSpreadExplurged(
						DashboardProfileSummeryActivity.this,
						"profileSpread", layout).execute();
			}
		}, 200);
	}

	/**
	 * Picks this category's entry from the summary reply and paints the card: badge colours, count
	 * and text, up to three tab labels and, on dashboard screens, a background image whose load
	 * decides the spread button. A null result hides the card area and the button. The spread
	 * shimmer stops in every case.
	 */
	public class spreadLorreniaSummaryNew extends AsyncTask<Void, Void, SpreadLorreniaResponse> {
		private final WeakReference<DashboardProfileSummeryActivity> mActRef;
		String response;

		private spreadLorreniaSummaryNew(DashboardProfileSummeryActivity act, String response) {
			this.response = response;
			mActRef = new WeakReference<>(act);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}


		@Override
		public void onPostExecute(SpreadLorreniaResponse spreadLorreniaResponse) {
			super.onPostExecute(spreadLorreniaResponse);

			if (spreadLorreniaResponse != null) {
				// The card is made visible, then hidden again unless frndToken equals TOKENKEY.
				mActRef.get().findViewById(R.id.recyclerViewBackground).setVisibility(View.VISIBLE);
				mActRef.get().rlLorreniaSummeryBg.setVisibility(View.VISIBLE);
				if (mActRef.get().frndToken.equalsIgnoreCase(TOKENKEY)) {
					mActRef.get().rlLorreniaSummeryBg.setVisibility(View.VISIBLE);
				} else {
					mActRef.get().rlLorreniaSummeryBg.setVisibility(View.GONE);
				}

				List<SpreadTab> spreadTabs = spreadLorreniaResponse.getSpreadTabs();
				// Fallback colours are copied out of the TypedArray so it can be recycled right
				// away.
				TypedArray ta = mActRef.get().getResources().obtainTypedArray(R.array.lorrenia_summery);
				int[] colors = new int[ta.length()];
				for (int i = 0; i < ta.length(); i++) {
					colors[i] = ta.getColor(i, 0);
				}
				ta.recycle();
				// Post texts and the JSON form of getPostStringInfo are kept on the activity for
				// makeSpreadExplurged.
				mActRef.get().PostSpreadPostText = spreadLorreniaResponse.getPostString1();
				mActRef.get().PostSpreadPostText2 = spreadLorreniaResponse.getPostString2();
				mActRef.get().SpreadPostStringInfo = JsonUtil.convertModelToJson(spreadLorreniaResponse.getPostStringInfo());

				int hexaColor = 0;
				// A colour is accepted only if it contains '#'. Otherwise the first colour of the
				// lorrenia_summery array is the fallback. The colors array is filled from the
				// TypedArray above.
				if (spreadLorreniaResponse.getHexaColor() != null && spreadLorreniaResponse.getHexaColor().contains("#")) {
					hexaColor = Color.parseColor(spreadLorreniaResponse.getHexaColor());
				} else {
					hexaColor = colors[0];
				}

				int hexaCountColor = 0;
				if (spreadLorreniaResponse.getHexaCountColor() != null && spreadLorreniaResponse.getHexaCountColor().contains("#")) {
					hexaCountColor = Color.parseColor(spreadLorreniaResponse.getHexaCountColor());
				} else {
					hexaCountColor = colors[0];
				}

				int hexaTextColor = 0;
				if (spreadLorreniaResponse.getHexaTextColor() != null && spreadLorreniaResponse.getHexaTextColor().contains("#")) {
					hexaTextColor = Color.parseColor(spreadLorreniaResponse.getHexaTextColor());
				} else {
					hexaTextColor = colors[0];
				}

				// MULTIPLY tints the existing badge and middle-tab drawables with the chosen
				// colour instead of replacing them.
				mActRef.get().LL_HexogonBg.getBackground().setColorFilter(hexaColor, PorterDuff.Mode.MULTIPLY);
				mActRef.get().lblLorreniaCount.setTextColor(hexaCountColor);
				mActRef.get().lblLorrenia.setTextColor(hexaTextColor);
				mActRef.get().LLTab2.getBackground().setColorFilter(hexaColor, PorterDuff.Mode.MULTIPLY);
				mActRef.get().lblLorreniaCount.setText(spreadLorreniaResponse.getCount());
				mActRef.get().lblLorrenia.setText(spreadLorreniaResponse.getText());

				// Only dashboard screens load a background. Its path goes through
				// ExTermLayoutUtil.decryptionUM first, and the progress bar shows until Glide
				// reports a result.
				if (mActRef.get().screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.dashboard.toString())) {
					String base64Img = spreadLorreniaResponse.getBgImagePath();
					String decImageURL = ExTermLayoutUtil.decryptionUM(base64Img);
					MyLog.ShowELog("spreadBgImage", decImageURL);
					mActRef.get().findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
					try {
						Glide.with(mActRef.get().mContext)
								.asBitmap()
								.load(decImageURL)
								.listener(new RequestListener<Bitmap>() {
									// A load failure hides the progress bar and the spread button.
									// Returning false lets Glide carry on with its own failure
									// handling.
									@Override
									public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
										mActRef.get().findViewById(R.id.progressBar).setVisibility(View.GONE);
										mActRef.get().isSpreadIconVisible(View.GONE);
										return false;
									}

									@Override
									public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
										mActRef.get().findViewById(R.id.progressBar).setVisibility(View.GONE);
										mActRef.get().isSpreadIconVisible(View.VISIBLE);
										return false;
									}
								})
								.into(new SimpleTarget<Bitmap>() {
									// The decoded bitmap becomes the card background, and the
									// spread button is shown.
									@Override
									public void onResourceReady(@NonNull Bitmap bmp, Transition<? super Bitmap> transition) {
										mActRef.get().findViewById(R.id.progressBar).setVisibility(View.GONE);
										BitmapDrawable drawable = new BitmapDrawable(mActRef.get().getResources(), bmp);
										mActRef.get().rlLorreniaSummeryBg.setBackground(drawable);
										mActRef.get().isSpreadIconVisible(View.VISIBLE);
									}
								});
					} catch (Exception e) {
					}
				} else {
					mActRef.get().isSpreadIconVisible(View.GONE);
				}

				// All tab labels are hidden first. The loop then shows one label pair per
				// SpreadTab in order, so two tabs fill slots 1 and 2 and leave 3 hidden. Tabs
				// after the third are ignored.
				mActRef.get().lblTab1Count.setVisibility(View.GONE);
				mActRef.get().lblTab2Count.setVisibility(View.GONE);
				mActRef.get().lblTab3Count.setVisibility(View.GONE);

				mActRef.get().lblTab1.setVisibility(View.GONE);
				mActRef.get().lblTab2.setVisibility(View.GONE);
				mActRef.get().lblTab3.setVisibility(View.GONE);
				int count = 0;
				for (SpreadTab spreadTab : spreadTabs) {
					count++;
					if (count == 1) {
						mActRef.get().lblTab1.setVisibility(View.VISIBLE);
						mActRef.get().lblTab1Count.setVisibility(View.VISIBLE);
						MyLog.ShowDebuggerLog("Tab", "Tab 1 " + spreadTab.getHexaColor());
						MyLog.ShowDebuggerLog("Tab", "Tab 1 " + spreadTab.getHexaColor().replaceAll("#", "#CC"));
						mActRef.get().lblTab1Count.setText(spreadTab.getCount());
						mActRef.get().lblTab1.setText(spreadTab.getText());
					} else if (count == 2) {
						mActRef.get().lblTab2.setVisibility(View.VISIBLE);
						mActRef.get().lblTab2Count.setVisibility(View.VISIBLE);
						mActRef.get().lblTab2Count.setText(spreadTab.getCount());
						mActRef.get().lblTab2.setText(spreadTab.getText());
					} else if (count == 3) {
						mActRef.get().lblTab3.setVisibility(View.VISIBLE);
						mActRef.get().lblTab3Count.setVisibility(View.VISIBLE);
						mActRef.get().lblTab3Count.setText(spreadTab.getCount());
						mActRef.get().lblTab3.setText(spreadTab.getText());
					}
				}
			} else {
				// No matching summary, so the card area and the spread button are hidden.
				mActRef.get().findViewById(R.id.recyclerViewBackground).setVisibility(View.GONE);
				mActRef.get().isSpreadIconVisible(View.GONE);
			}
			mActRef.get().showContentPlaceholderAnimationSpread(false);
		}

		@Override
		public SpreadLorreniaResponse doInBackground(Void... voids) {
			// Starting from an empty response means a parse exception still returns non-null,
			// which onPostExecute treats as a card to paint.
			SpreadLorreniaResponse spreadLorreniaResponse = new SpreadLorreniaResponse();

			try {
				JourneySoFarMapApiRes journeySoFarMapApiRes = (JourneySoFarMapApiRes)
						JsonUtil.convertJsonToModel(this.response, JourneySoFarMapApiRes.class);

				// The spread summary list is read by fixed position per category: 0 miles, 1
				// continents, 2 countries, 3 cities, 4 places, 5 kudos, 6 fellows. A shorter list
				// returns null for that category, which hides the summary card and the spread
				// icon. If a category matches none of these, the empty SpreadLorreniaResponse
				// created above is returned instead of null.
				List<SpreadLorreniaResponse> lorreniaResponseList = journeySoFarMapApiRes.getSpreadSummary();
				if (mActRef.get().profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {
					if (lorreniaResponseList.size() > 0) {
						spreadLorreniaResponse = lorreniaResponseList.get(0);
					} else {
						return null;
					}
				} else if (mActRef.get().profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CONTINENTS_SUMMERY)) {
					if (lorreniaResponseList.size() > 1) {
						spreadLorreniaResponse = lorreniaResponseList.get(1);
					} else {
						return null;
					}
				} else if (mActRef.get().profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
					if (lorreniaResponseList.size() > 2) {
						spreadLorreniaResponse = lorreniaResponseList.get(2);
					} else {
						return null;
					}

				} else if (mActRef.get().profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
					if (lorreniaResponseList.size() > 3) {
						spreadLorreniaResponse = lorreniaResponseList.get(3);
					} else {
						return null;
					}

				} else if (mActRef.get().profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
					if (lorreniaResponseList.size() > 4) {
						spreadLorreniaResponse = lorreniaResponseList.get(4);
					} else {
						return null;
					}

				} else if (mActRef.get().profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
					if (lorreniaResponseList.size() > 5) {
						spreadLorreniaResponse = lorreniaResponseList.get(5);
					} else {
						return null;
					}

				} else if (mActRef.get().profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
					if (lorreniaResponseList.size() > 6) {
						spreadLorreniaResponse = lorreniaResponseList.get(6);
					} else {
						return null;
					}
				}


			} catch (Exception e) {
				e.printStackTrace();
			}

			return spreadLorreniaResponse;
		}
	}

	/**
	 * Shows or hides the spread button. VISIBLE applies only when frndToken equals the session
	 * token, and it then starts the ripple. For any other token the button is hidden. Hiding stops
	 * the ripple.
	 */
	private void isSpreadIconVisible(int isVisible) {
		if (img_toolbar_right != null) {
			img_toolbar_right.setVisibility(isVisible);
			if (isVisible == View.VISIBLE) {
				if (frndToken.equalsIgnoreCase(ApplicationClass.getSession().getTokenId())) {
					img_toolbar_right.startRippleAnimation();
				} else {
					img_toolbar_right.setVisibility(View.GONE);
				}
			} else {
				img_toolbar_right.stopRippleAnimation();
			}
		}
	}

	/**
	 * On each touch-down outside the focused EditText, this clears focus, hides the search cursor
	 * and closes the soft keyboard. The event is still passed on, so the touched view handles it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (v instanceof EditText) {
				Rect outRect = new Rect();
				v.getGlobalVisibleRect(outRect);
				if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
					v.clearFocus();
					ET_FL_search.setCursorVisible(false);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}

		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Leaves with the same slide pair used in onCreate.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishAfterTransition();
		overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left,
				com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
	}

	/**
	 * Writes the row count into the result label. The search bar is shown while searching or when
	 * the list holds 10 or more rows, a full page, and hidden otherwise. Example: 8 countries
	 * without a search hides it; 10 shows it.
	 */
	private void searchTabVisibleOrNot(int searchSize) {
		showListSearchResultLable(String.valueOf(searchSize), mSearchedText);
		if (isSearching) {
			findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
		} else if (searchSize >= 10) {
			findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.searchbar).setVisibility(View.GONE);
		}
	}

	/**
	 * Hiding also cancels the shared progress dialog that retry and the spread preview open.
	 */
	private void showHideProgressBar(boolean isShow) {
		if (isShow) {
			findViewById(R.id.rv_progressBar).setVisibility(View.VISIBLE);
		} else {
			myDialog.CancelProgressDialog();
			findViewById(R.id.rv_progressBar).setVisibility(View.GONE);
		}
	}

	/**
	 * Shows and starts, or hides and stops, the shimmer over the summary card.
	 */
	private void showContentPlaceholderAnimationSpread(boolean isShow) {
		if (isShow) {
			mShimmerViewContainerSpread.setVisibility(View.VISIBLE);
			mShimmerViewContainerSpread.startShimmer();
		} else {
			mShimmerViewContainerSpread.setVisibility(View.GONE);
			mShimmerViewContainerSpread.stopShimmer();
		}
	}

	/**
	 * Showing the list shimmer also hides the no-data view. Errors from missing views are ignored.
	 */
	private void showContentPlaceholderAnimation(boolean isShow) {
		try {
			if (isShow) {
				findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
				mShimmerViewContainer.startShimmer();
				showHideNoDataFound(false);
			} else {
				findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
				mShimmerViewContainer.stopShimmer();
			}
		}catch (Exception ignore){}
	}

	/**
	 * Delegates to CommonMethods.recyclerViewSearchResult. An empty count is passed while a search
	 * is starting.
	 */
	private void showListSearchResultLable(String number, String mSearchedText) {
		CommonMethods.recyclerViewSearchResult(lblSearchResult, number, mSearchedText);
	}

	/**
	 * Only dark mode changes the card and tab bar backgrounds. Normal mode keeps the layout's
	 * colours.
	 */
	private void setupNormalDarkModeScreen() {
		if (ExSession.getInstance(this).isScreenDarkMode()) {
			findViewById(R.id.rlLorreniaSummeryBg).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
			findViewById(R.id.llBottomTab).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
		}
	}

	/**
	 * Shows or hides the no-data view. On every call, its click is set again to expand a collapsed
	 * app bar.
	 */
	private void showHideNoDataFound(boolean isShow) {
		if (isShow) {
			findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
		}

		findViewById(R.id.layout_no_data_found).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAppbar.getTop() < 0) {
					mAppbar.setExpanded(true, true);
				}
			}
		});
	}

}
