package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.AppClassFactoryUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.FocusChangedEvent;
import com.facebook.litho.FocusedVisibleEvent;
import com.facebook.litho.InvisibleEvent;
import com.facebook.litho.Row;
import com.facebook.litho.UnfocusedVisibleEvent;
import com.facebook.litho.VisibleEvent;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.common.DataDiffSection;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.RenderInfo;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaPositionType;
import java.util.List;

@LayoutSpec
public abstract class CardElementWallSpec {
	
	@OnEvent(ClickEvent.class)
	public static void onLorreniaLevelClick(ComponentContext c,
	                                  View view,
	                                  @Prop Activity activity,
	                                  @Prop WallClicksListener wallClicksListener,
	                                  @Prop FeedsModel model) {
		try {
			ExAnalyticsUtil.Data mAnalyticsData;
			if (WallLibrary.myWall != null) {
				// The wall hook runs only when a wall is registered; the analytics event is still
				// logged without one.
				WallLibrary.myWall.wallPostclickUserLevelDetails(activity, model.getPostCreatedToken());
			}
			// Content type is worked out from post type and media count, with a null media list
			// counting as 0.
			mAnalyticsData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default,
					ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(), model.getMediaFile() == null ? 0 : model.getMediaFile().size()),
					model.get_mFellowUserId(), model.getPostFellowStatus(), model.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Level_Click, "");
			ExAnalyticsUtil.getInstance().AnalyticsCapture(c.getAndroidContext(), mAnalyticsData);
		} catch (Exception e) {
		
		}
	}
	
	@OnEvent(ClickEvent.class)
	public static void onLorreniaJourneySoFarClick(ComponentContext c,
	                                         View view,
	                                         @Prop Activity activity,
	                                         @Prop WallClicksListener wallClicksListener,
	                                         @Prop FeedsModel model) {
		try {
			// The target activity class is resolved by name at run time; if it cannot be found,
			// the exception is swallowed and nothing opens.
			Intent intent = new Intent(activity, Class.forName(AppClassFactoryUtil.Companion.getAPP_AUTOMATIC_TRAVELOGUE_CLASS_NAME()));
			ExLog.ShowELog("onLorreniaJourneySoFarClick", "onLorreniaJourneySoFarClick " +
					"SharedToken " + model.getSharedToken() +
					"\n PostCreatedToken " + model.getPostCreatedToken() +
					"\nCreatedBy " + model.getCreatedBy() +
					"\n sharedName " + model.getSharedName()
			);
			// The travelogue opens for the post creator's profile token.
			intent.putExtra("mProfileUserTokenKey", model.getPostCreatedToken());
			
			activity.startActivity(intent);
		} catch (Exception e) {
		
		}
	}
	
	/**
	 * Adds the level badge and page dots that lie over the media pager.
	 */
	private static void makeMediaExtras(ComponentContext c, Activity activity, FeedsModel model, List<AppDataModel> medias, boolean mIsRecommendedPost, Column.Builder clmExtra) {
		
		// the level icon is still shown when the checks below fail
		boolean showLevelIcon = true;
		try {
			// Lorrenia spread posts, and posts whose owner, or the sharer for shared posts, has a
			// business profile, get no level badge.
			if (model.getPostType().equals(ExCommonVar.POST_TYPE_SPREAD_STR)
					&& model.getSpreadType().equals(ExCommonVar.POST_SPREAD_TYPE_LORRENIA + "")
					|| (
					(
							model.getShareStatus().equals("1") && model.getShared_Profile_Type().equals(ExCommonVar.ProfileType.business.getAction())
									|| model.getShareStatus().equals("0") && model.getProfileType().equals(ExCommonVar.ProfileType.business.getAction())
					)
			)) {
				// no level icon
				showLevelIcon = false;
			} else if (medias.size() >= 1 && medias.get(0).getTokenId().equals("2") && medias.get(0).getMedia_Width().equals("0")) {
				// no level icon for url preview
				showLevelIcon = false;
			}
		} catch (Exception e) {
		
		}
		
		if (showLevelIcon) {
			try {
				GradientDrawable mGradientDrawable = new GradientDrawable();
				mGradientDrawable.setShape(GradientDrawable.OVAL);
				mGradientDrawable.setColor(Color.parseColor("#662C292B"));
				
				
				Row.Builder rowDifferentImage = Row.create(c);
				
				rowDifferentImage.child(
						Image.create(c)
								.drawableRes(model.get_mLorreniaLevel())
								.background(mGradientDrawable)
								.widthDip(40)
								.paddingDip(YogaEdge.ALL, 5)
								.marginDip(YogaEdge.RIGHT, 5)
								.marginDip(YogaEdge.TOP, 10)
								.heightDip(40)
				);
				
				// The whole badge row, not only the image, receives the level click.
				rowDifferentImage.clickHandler(CardElementWall.onLorreniaLevelClick(c));
				rowDifferentImage
						.child(
								Text.create(c)
										.text("  ")
										.widthDip(5)
										.heightDip(5)
						);
				// Absolute position lays the badge over the media instead of below it.
				rowDifferentImage.positionType(YogaPositionType.ABSOLUTE);
				
				clmExtra.child(rowDifferentImage.alignSelf(YogaAlign.FLEX_END));
			} catch (Exception e) {
			
			}
		}
		
		Column.Builder clmImage = Column.create(c);
		
		
		if (mIsRecommendedPost) {
			// Dots are shown only when there is more than one media item.
			if (medias.size() > 1) {
				clmImage.child(
						Column.create(c).child(PagerDots.create(c)
								.model(model)
								.selectedPos(model.getMediaPagerSelectedPos())
								.totalCount(medias.size())
								.alignSelf(YogaAlign.CENTER)
						)
								.heightDip(20)
				);
				// The negative top margin pulls the dots up over the bottom 20dp of the media.
				clmImage.marginDip(YogaEdge.TOP, -20);
				clmExtra.child(clmImage);
			}
		} else {
			if (medias.size() > 1) {
				clmExtra.child(Column.create(c).child(
						PagerDots.create(c)
								.model(model)
								.selectedPos(model.getMediaPagerSelectedPos())
								.totalCount(medias.size())
								.alignSelf(YogaAlign.CENTER)
								.positionType(YogaPositionType.ABSOLUTE)
						)
								.marginDip(YogaEdge.TOP, -20)
								.marginDip(YogaEdge.BOTTOM, 20)
								.alignItems(YogaAlign.BASELINE)
				);
			}
		}
	}
	
	/**
	 * Builds the media pager for a post, with its size taken from the first media item, then adds
	 * the level badge and page dots.
	 */
	public static Component getRecyclerComp0(ComponentContext c,
	                                         WallClicksListener wallClicksListener,
	                                         Activity activity,
	                                         FeedsModel model,
	                                         List<AppDataModel> medias,
	                                         boolean mIsRecommendedPost,
	                                         String screenTypeId) {
		
		Column.Builder clmExtra = Column.create(c);
		
		RecyclerBinderConfiguration.Builder mRecyclerBinderConfiguration = RecyclerBinderConfiguration.create();
		ListRecyclerConfiguration.Builder mListRecyclerConfiguration = ListRecyclerConfiguration.create();
		
		
		mListRecyclerConfiguration.orientation(OrientationHelper.HORIZONTAL);
		// This snap mode value is passed through as is; paging snap comes from the PagerSnapHelper
		// added on first scroll.
		mListRecyclerConfiguration.snapMode(Integer.MIN_VALUE);
		mListRecyclerConfiguration.reverseLayout(false);
		mListRecyclerConfiguration.recyclerBinderConfiguration(mRecyclerBinderConfiguration.build());
		float widthInPixels = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
		try {
			AppDataModel media = medias.get(0);
			String tmpUrl = media.getName();
			String tmpIcon = media.getTokenId().equals("2") ? media.getPlaceholder() : "";
			float w, h, asp, scale, height;
			w = Float.parseFloat(media.getMedia_Width());
			h = Float.parseFloat(media.getMedia_Height());
			
			
			// Both sides are cast to int before dividing, so the ratio is a whole number: 1920 by
			// 1080 gives 1.0, and 1080 by 1920 gives 0.0.
			asp = (int) w / (int) h;
			
			float dp2px = c.getAndroidContext().getResources().getDisplayMetrics().density;
			
			scale = widthInPixels;
			
			// Initial height keeps the media's ratio at full screen width, e.g. 1080 px wide at
			// ratio 2.0 gives 540 px.
			height = scale / asp;
			
			if (media.getTokenId().equals("2")) {
				// banner
				if (medias.size() > 1) {
					if (w > h) {
						// landscape image
					} else if (h > w) {
						// portrait image
						int mHeight = (int) (widthInPixels * 1.5);
						if (height > mHeight)
							height = mHeight;
					}
					
				} else {
					// single image
					if (w > h) {
						// landscape image
					} else {
						// portrait or square image
						int mHeight = (int) (widthInPixels * 1.5);
						if (height > mHeight)
							height = mHeight;
					}
				}
			} else { // normal
				if (medias.size() > 1) {
					// multiple images
					height = widthInPixels * 1;
				} else {
					// single image
					if (w > h) {
						// landscape image
					} else {
						// portrait or square image
						height = (float) (widthInPixels * 1.2);
					}
				}
			}
			makeMediaRecyclerComponent(c, wallClicksListener, activity, model, medias, mIsRecommendedPost, clmExtra, mListRecyclerConfiguration, asp, (int) widthInPixels, (int) height, screenTypeId);
		} catch (Exception e) {
			// If the first media item is missing or its size cannot be parsed, ratio 1 is passed,
			// so the pager falls back to the square layout.
			makeMediaRecyclerComponent(c, wallClicksListener, activity, model, medias, mIsRecommendedPost, clmExtra, mListRecyclerConfiguration, 1, 0, 0, screenTypeId);
		}
		
		// Extras are added after the pager so they are drawn on top of it.
		makeMediaExtras(c, activity, model, medias, mIsRecommendedPost, clmExtra);
		
		return clmExtra.build();
	
	}
	
	/**
	 * Adds the horizontal media pager to the column, followed by a sensitive or blocked cover when
	 * the moderation flag asks for one.
	 */
	private static void makeMediaRecyclerComponent(ComponentContext c,
	                                               WallClicksListener wallClicksListener,
	                                               Activity activity,
	                                               FeedsModel model,
	                                               List<AppDataModel> medias,
	                                               boolean mIsRecommendedPost,
	                                               Column.Builder clmExtra,
	                                               ListRecyclerConfiguration.Builder mListRecyclerConfiguration,
	                                               float aspectRatio,
	                                               int mWidth,
	                                               int mHeight,
	                                               String screenTypeId) {
		
		RecyclerCollectionComponent.Builder r = RecyclerCollectionComponent.create(c);
		r.recyclerConfiguration(mListRecyclerConfiguration.build());
		r.section(
				DataDiffSection.create(new SectionContext(c))
						.data(medias)
						.renderEventHandler(CardElementWall.onRenderImagesFinal(c))
						.build()

		);
		
		r.onScrollListener(new RecyclerView.OnScrollListener() {
			
			// Per-listener flag so the snap helper is attached only once, on the first scroll
			// state change.
			boolean mAlreadySetSnap = false;
			
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				try {
					if (!mAlreadySetSnap) {
						mAlreadySetSnap = true;
						PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
						pagerSnapHelper.attachToRecyclerView(recyclerView);
					}
					
					
				} catch (Exception e) {
					
				}
			}
			
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				try {
					LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
					int visibleItemCount = layoutManager.getChildCount();
					int totalItemCount = layoutManager.getItemCount();
					int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
					int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
					int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
					int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
					
					
					// Reports the first visible page so the wall can lock or unlock its own
					// slider; a null wall throws and is swallowed by the catch below.
					WallLibrary.myWall.PostMediaPostScrollSliderLockUnlock(activity, firstVisibleItemPosition);
					
					// The selected page is taken from the first visible position and only acts on
					// a change, so refreshUI runs once per page switch rather than on every scroll
					// pixel.
					if (model.getMediaPagerSelectedPos() != firstVisibleItemPosition) {
						try {
							// visible media as source
							AppDataModel media = model.getMediaFile().get(firstVisibleItemPosition);
							// Items with token id "2" are banners and are not handed to the
							// autoplay player.
							if (!media.getTokenId().equals("2")) {
								// The autoplay key is screenTypeId, an underscore and the post id;
								// the invisible handlers below look up the same key.
								ExWallAutoplayTest.getInstance().setWallAutoPlayerOnMount(screenTypeId + "_" + model.getPostId(), media);
								ExWallAutoplayTest.getInstance().releasePlayer();
							}
						} catch (Exception e) {
						
						}
						// The new position is stored in the model before the refresh, so the
						// PagerDots rebuild picks up the selected position.
						model.setMediaPagerSelectedPos(firstVisibleItemPosition);
						CardElementWall.refreshUI(c);
					}
				} catch (Exception e) {
					
				}
				
			}
		});


		// A ratio of exactly 1.0 lays the pager out as a square; any other ratio uses full width
		// and the computed pixel height.
		if (aspectRatio == 1.0f) {
			r.aspectRatio(1.0f);
		} else {
			r.widthPercent(100.0f);
			r.heightPx(mHeight);
		}
		clmExtra.child(r.build());
		
		try {
			int dp2px = ExResUtils.dpToPx(c.getAndroidContext(), 290);
			
			try {
				ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "makeMediaRecyclerComponent " +
						" getContent_Moderation_Flag_Status " + model.getContent_Moderation_Flag_Status()
						+ " , mHeight = " + mHeight);
				ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "makeMediaRecyclerComponent " +
						" getContent_Moderation_Flag_Status dpToPx 290 " + dp2px);
				
				
			} catch (Exception e) {
			
			}
			
			// Flag "1" overlays a sensitive content cover and "2" a blocked content cover; any
			// other value shows the media plainly.
			if (model.getContent_Moderation_Flag_Status().equals("1") ) {
				// sensitive content
				clmExtra.child(SensitiveContent.create(c)
						.widthPercent(100.0f)
						.viewWidth(c.getAndroidContext().getResources().getDisplayMetrics().widthPixels)
						.viewHeight(mHeight)
						.activity(activity)
						.positionType(YogaPositionType.ABSOLUTE)
						.postCreatorToken(model.getPostCreatedToken())
						.sensitiveViewClickListener(new CardElementSpec.SensitiveViewClickListener() {
							@Override
							public void sensitiveActionRight(String action) {
								
								// Only the exact action text "Remove It" deletes the post; any
								// other action clears the flag to "0" and redraws, showing the
								// media.
								if (action.equals("Remove It")) {
									if (wallClicksListener != null) {
										wallClicksListener.moreDeleteClick(c, c.getAndroidContext(), null, model);
									}
								} else {
									model.setContent_Moderation_Flag_Status("0");
									CardElementWall.refreshUI(c);
								}
								
								
							}
						})
						.heightPx(aspectRatio == 1.0f ? c.getAndroidContext().getResources().getDisplayMetrics().widthPixels : mHeight)
				);
			} else if (model.getContent_Moderation_Flag_Status().equals("2") ) {
				// blocked content
				{
					try {
						int deviceWidth = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
						
						
						// Blocked content needs at least 290dp; a zero height means the size could
						// not be computed, so it is left alone.
						if (mHeight < dp2px && mHeight != 0) {
							// blocked view needs at least 290dp of height
							try {
								// Raises the already added pager too, so it matches the overlay
								// drawn on top of it.
								r.heightPx(dp2px);
							} catch (Exception e) {
							
							}
							mHeight = dp2px;
						}
					} catch (
							Exception e) {
					
					}
				}
				clmExtra.child(BlockedContent.create(c)
						.widthPercent(100.0f)
						.viewWidth(c.getAndroidContext().getResources().getDisplayMetrics().widthPixels)
						.viewHeight(aspectRatio == 1.0f ? c.getAndroidContext().getResources().getDisplayMetrics().widthPixels - (int) ExResUtils.dpToPx(c.getAndroidContext(), 12.0f) : mHeight)
						.activity(activity)
						.positionType(YogaPositionType.ABSOLUTE)
						.postCreatorToken(model.getPostCreatedToken())
						.sensitiveViewClickListener(new CardElementSpec.SensitiveViewClickListener() {
							@Override
							public void sensitiveActionRight(String action) {
								if (action.equals("Remove It")) {
									if (wallClicksListener != null) {
										wallClicksListener.moreDeleteClick(c, c.getAndroidContext(), null, model);
									}
								} else {
									model.setContent_Moderation_Flag_Status("0");
									CardElementWall.refreshUI(c);
								}
								
							}
						})
						.heightPx(aspectRatio == 1.0f ? c.getAndroidContext().getResources().getDisplayMetrics().widthPixels - (int) ExResUtils.dpToPx(c.getAndroidContext(), 12.0f) : mHeight)
				);
			}
		} catch (Exception e) {
		
		}
		
	}
	
	
	/**
	 * Parses the media size but always returns null.
	 */
	@OnEvent(RenderEvent.class)
	public static RenderInfo onRenderAutplayImages(
			ComponentContext c,
			AppDataModel media,
			@Prop Activity activity) {
		float w, h;
		float dp2px;
		try {
			w = Float.parseFloat(media.getMedia_Width());
			h = Float.parseFloat(media.getMedia_Height());
			dp2px = c.getAndroidContext().getResources().getDisplayMetrics().density;
			int widthPixels = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
		} catch (Exception e) {
		
		}
		
		return null;
	}
	
	@OnEvent(FocusChangedEvent.class)
	public static void onAutoPlayPostFocusChanged(ComponentContext c,
	                                       View view,
	                                       boolean hasFocus,
	                                       @Prop Activity activity,
	                                       @Prop FeedsModel model,
	                                       @Prop WallClicksListener wallClicksListener) {
		
		ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(),
				"onMount wallAutoPlay  onAutoPlayPostFocusChanged postid = " +
						model.getPostId() + " , " + activity.getClass().getSimpleName() +
						" , hasFocus " + hasFocus
		);
	}
	
	@OnEvent(FocusedVisibleEvent.class)
	public static void onAutoPlayPostFocusedVisible(
			ComponentContext c,
			@Prop Activity activity,
			@Prop FeedsModel model,
			@Prop WallClicksListener wallClicksListener) {
		
		ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(),
				"onMount wallAutoPlay  onAutoPlayPostFocusedVisible postid = " +
						model.getPostId() + " , " + activity.getClass().getSimpleName());
		
	}
	
	@OnEvent(UnfocusedVisibleEvent.class)
	public static void onAutoPlayPostUnfocusedVisible(
			ComponentContext c,
			@Prop Activity activity,
			@Prop FeedsModel model,
			@Prop WallClicksListener wallClicksListener) {
		
		ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(),
				"onMount wallAutoPlay  onAutoPlayPostUnfocusedVisible postid = " +
						model.getPostId() + " , " + activity.getClass().getSimpleName());
	}
	
	@OnEvent(VisibleEvent.class)
	public static void onWalllVideoViewVisible(ComponentContext c, @Prop FeedsModel model) {
		// Stores the time the post became visible.
		model.setPostFirstVisibleMilliseconds(System.currentTimeMillis());
	}
	
	@OnEvent(InvisibleEvent.class)
	public static void onWalllVideoViewInVisible(ComponentContext c,
	                                      @Prop FeedsModel model,
	                                      @Prop(optional = true) String screenTypeId,
	                                      @Prop(optional = true) DynamicValue<Integer> mNBAdAutoscrollStateHandler) {
		
		// Removes this post's key from the mount condition map so the autoplay condition has to be
		// met again.
		try {
			// remove from list
			ExWallAutoplayTest.getInstance()
					.getAutoplayPostsMountConditionMetMap()
					.remove(screenTypeId + "_" + model.getPostId());
			
		} catch (Exception e) {
		
		}
		
		// Clears the visibility timing and height state; -1 marks a value as not set.
		model.setWallPostHeightConditionMet(false);
		model.setPostFirstVisibleMilliseconds(-1);
		model.setPostLastVisibleMilliseconds(-1);
		model.setPostLastHeight(-1);
	}
	
	@OnEvent(InvisibleEvent.class)
	public static void onWallPostInvisible(ComponentContext c,
	                                @Prop FeedsModel model,
	                                @Prop(optional = true) String screenTypeId) {
		
		// Pauses this post's mounted player; if there is no entry for the key, the exception is
		// swallowed.
		try {
			ExWallAutoplayTest.getInstance()
					.getAutoplayPostsMountMap()
					.get(screenTypeId + "_" + model.getPostId())
					.get_mPlayerView().getPlayer().setPlayWhenReady(false);
			
		} catch (Exception e) {
		
		}
	}
}
