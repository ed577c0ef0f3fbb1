package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.CustomTypefaceSpan;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.listeners.PostSaveClickListener;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.FeedsModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.SolidColor;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;

@LayoutSpec
public abstract class CardElementWallSpec {

	/**
	 * Returns an empty Column when wallVisibilityFlag is 0, which hides the card without removing
	 * it from the list. A shareType of "1" always takes the ad path before any state is read.
	 */
	@OnCreateLayout
	public static Component onCreateLayout(
			ComponentContext c,

			@State Integer sayRowId,
			@State String bookmarkStatusState,
			@State Integer sortOrderFlag,
			@State Integer advWallVisibilityFlag,
			@State Integer wallVisibilityFlag,
			@State Integer postStateFlag,

			@Prop FeedsModel model,
			@Prop Activity activity,
			@Prop WallClicksListener wallClicksListener,
			@Prop(optional = true) String shareType,
			@Prop(optional = true) String openFrom,
			@Prop(optional = true) String addToSearchHist,
			@Prop(optional = true) DynamicValue<Integer> scrollPosition
			) {

		// Both default to "0" so that the equals checks below never see null. An empty optional
		// prop is treated the same as an absent one.
		String  isFromDetail  = "0";
		String  shareData   ="0";

		if(!TextUtils.isEmpty(shareType)){
			isFromDetail = shareType;

		}
		if(!TextUtils.isEmpty(openFrom)){

			shareData = openFrom;

		}


		// The ad path ignores wallVisibilityFlag, so an ad card cannot be hidden through that
		// state.
		if(isFromDetail.equals("1")){


			Column.create(c);
			return onAdsView(c,activity,model,wallClicksListener,addToSearchHist,scrollPosition);

		}

		if(wallVisibilityFlag ==0){
			return Column.create(c).build();
		}



		Column.Builder mainColumn = Column.create(c);


		// A null or empty share status becomes "0", so the card renders as a plain post instead of
		// failing on the comparison below. The catch only swallows failures inside this
		// normalising step.
		try {
			if(TextUtils.isEmpty(model.getShareStatus())){
				model.setShareStatus("0");
			}
		}catch (Exception ex){}

		// Only "1", matched without regard to case, selects the spread layout. Any other value
		// falls through to getPost at the end of this method.
		if(model.getShareStatus().equalsIgnoreCase("1")){

			Row.Builder shareBuilder = Row.create(c);

			Row.Builder leftSideRow = Row.create(c);
			Row.Builder secondRowSpreadTitle = Row.create(c);

			shareBuilder.child(leftSideRow);
			shareBuilder.child(secondRowSpreadTitle);

			// SPACE_BETWEEN pushes the follow button and the more menu to the right edge, while
			// the sharer's avatar and title stay on the left.
			shareBuilder.justifyContent(YogaJustify.SPACE_BETWEEN);
			secondRowSpreadTitle.alignItems(YogaAlign.FLEX_START);
			shareBuilder.marginDip(YogaEdge.LEFT ,10);
			shareBuilder.marginDip(YogaEdge.RIGHT, 10);

			// The built controller is not kept or attached to any view, so this call has no effect
			// on the rendered image.
			Fresco.newDraweeControllerBuilder()
					.setUri(model.getSharedImage())
					.setAutoPlayAnimations(true)
					.build();

			// These rounding params are built but never passed to any component.
			RoundingParams roundingParams = new RoundingParams();
			roundingParams.setBorderColor(Color.LTGRAY);
			roundingParams.setBorderWidth(1.0f);
			roundingParams.setRoundAsCircle(true);



			leftSideRow.child(WallProfilePicView.create(c).widthDip(25).heightDip(25).mediaPath(model.getSharedImage()).hexType(1).activity(activity).model(model).wallClicksListener(wallClicksListener).build());

			// The title column is capped at 78% width, which leaves room on the right for the
			// follow button and the more icon.
			leftSideRow.child(
					Column.create(c)
					.child(
							Column.create(c).child(makeSpreadHdrTitle(c,mainColumn,model,activity,wallClicksListener,sayRowId,sortOrderFlag,shareData)))
					.marginDip(YogaEdge.TOP,0)
					.widthPercent(78)
					);

			// The follow button is shown only when a user token exists, differs from the sharer's
			// token, and the follow status equals FELLOW_STATUS_FOLLOWING. A null or "1" status
			// adds nothing. Any exception here simply drops the button.
			try{
				if(ExWall.getInstance().getUserTokenKey()!= null && !ExWall.getInstance().getUserTokenKey().equalsIgnoreCase(model.getSharedToken())){

					if(model.getPostFellowStatus()!= null && model.getPostFellowStatus().equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_FOLLOWING+"")){
						secondRowSpreadTitle.child(getFollowButton(c, activity,model));

					}else if(model.getPostFellowStatus()== null || model.getPostFellowStatus().equalsIgnoreCase("1")){

					}else if(model.getPostFellowStatus()!= null && (model.getPostFellowStatus().equalsIgnoreCase("3"))){

					}

				}
			}catch (Exception ex){}

			// The more menu is left out on the post details screen.
			if(!model.isPostDetails()){
				secondRowSpreadTitle.child(ImageCompnent.create(c).model(model).activity(activity).marginDip(YogaEdge.TOP, 0).paddingDip(YogaEdge.ALL,3).widthDip(23).heightDip(23).alignSelf(YogaAlign.FLEX_START).clickHandler(CardElementWall.onMoreClick(c)));
			}

			mainColumn.child(shareBuilder);

			shareBuilder.marginDip(YogaEdge.BOTTOM, 10);

			// The spread comment row is added only when the sharer wrote text. Note that marginDip
			// applies to mainColumn, not to the row.
			if(!TextUtils.isEmpty(model.getWallSpreadSay())){

				mainColumn.child(getSpreadSayRow(c,activity,model,advWallVisibilityFlag)).marginDip(YogaEdge.TOP, 10);

			}


			// A 1px divider between the sharer's section and the inner post. Its colour follows
			// dark mode.
			mainColumn.child(SolidColor.create(c).color(DarkModeOnOffUtils.getPostsKudosDivideLineTextColor(c.getAndroidContext(),R.color.dark_mode_divider_line_color)).heightPx(1).marginDip(YogaEdge.BOTTOM, 7).marginDip(YogaEdge.TOP, 7).paddingDip(YogaEdge.RIGHT, 10).paddingDip(YogaEdge.LEFT, 10).widthPercent(100));



			// The result of this first call is discarded. The typeface actually used comes from
			// the next line.
			ExTextFontUtil.getTextTypeface(c.getAndroidContext());

			Typeface typeface = ExTextFontUtil.getTextTypeface(c.getAndroidContext());


			Column.Builder Col2 = Column.create(c);

			Row.Builder headerRightSection = Row.create(c);

			Fresco.newDraweeControllerBuilder()
					.setUri(model.getPostCreatedImage())
					.setAutoPlayAnimations(true)
					.build();

			// The inner author uses a 35dip avatar with hexType 2, unlike the sharer's 25dip
			// avatar with hexType 1.
			headerRightSection.child(WallProfilePicView.create(c).mediaPath(model.getPostCreatedImage()).hexType(2).activity(activity).model(model).wallClicksListener(wallClicksListener).widthDip(35).heightDip(35).build());

			Text author = Text.create(c).text(model.getSpannableStringNameBuilder()).textSizeDip(12).typeface(typeface).isSingleLine(true).ellipsize(TextUtils.TruncateAt.END)
					.paddingDip(YogaEdge.LEFT, 5).paddingDip(YogaEdge.RIGHT, 5).marginDip(YogaEdge.BOTTOM, 1).marginDip(YogaEdge.HORIZONTAL, 2)
					.textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(c.getAndroidContext())).build();




			Text date = Text.create(c)
					.text(model.getSpannableStringBuilder())
					.textSizeDip(12).typeface(typeface)
					.paddingDip(YogaEdge.LEFT, 5).paddingDip(YogaEdge.RIGHT, 5).marginDip(YogaEdge.BOTTOM, 1).marginDip(YogaEdge.HORIZONTAL, 2)
					.textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(c.getAndroidContext()))
					.build();

			// The author, date and duration are stacked in a column that takes 78% width, next to
			// the avatar.
			headerRightSection.child(Column.create(c).child(Column.create(c).child(author).child(date).child(makeHdrDuration(c,mainColumn,model,activity,wallClicksListener,sayRowId,sortOrderFlag,shareData))).marginDip(YogaEdge.TOP,0).widthPercent(78));
			headerRightSection.marginDip(YogaEdge.BOTTOM, 5);
			headerRightSection.marginDip(YogaEdge.TOP, 0);
			headerRightSection.marginDip(YogaEdge.LEFT, 10);
			headerRightSection.marginDip(YogaEdge.RIGHT, 3);

			Col2.child(headerRightSection);

			// The body depends on the post type, which is compared with equals. A null post type
			// throws here. Image, profile-pic and cover posts show text and media with no
			// bucket-list row.
			if (model.getPostType().equals(ExCommonVar.POST_TYPE_WITH_IMAGE_STR)||model.getPostType().equals(ExCommonVar.POST_TYPE_PROFILE_PIC_STR)||model.getPostType().equals(ExCommonVar.POST_TYPE_PROFILE_COVER_STR)) {


				if(!TextUtils.isEmpty(model.getPostText())){
					Col2.child(getSayRowV2(c, activity, model,sortOrderFlag,2));
				}
				if(model.getMediaFile()!=null){
					Col2.child(getImageComp(c,wallClicksListener,activity,model,model.getMediaFile(),false,addToSearchHist));
				}
			} else if (model.getPostType().equals(ExCommonVar.POST_TYPE_WITH_SAY_STR)) {

				// padding is applied to Col2 itself, so every type branch shares the same Col2
				// padding.
				Col2.child(getSayRowV2(c, activity, model,sortOrderFlag,5)).paddingDip(YogaEdge.RIGHT, 5);

			} else if (model.getPostType().equals(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {

				// explurge in
				if(!TextUtils.isEmpty(model.getPostText())){
					Column.Builder Col3 = Column.create(c);

					Col3.child(getSayRowV2(c, activity, model,sortOrderFlag,2));
					Col2.child(Col3.marginDip(YogaEdge.RIGHT, 5));
				}

				// Explurge-in, travelling and will-go-to posts always end with the bucket-list
				// row. Without media, a type-specific row takes the image's place.
				if(model.getMediaFile()!=null){
					Col2.child(getImageComp(c,wallClicksListener,activity,model,model.getMediaFile(),false,addToSearchHist));
					Col2.child(getBucketListRow(c,model,activity,wallClicksListener,shareData));

				}else{

					Column.Builder colCont = Column.create(c);
					colCont.child(getExplurgeInRow(c,activity,wallClicksListener,model,sayRowId));
					Col2.child(colCont);
					Col2.child(getBucketListRow(c,model,activity,wallClicksListener,shareData));

				}

			} else if (model.getPostType().equals(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {

				if(!TextUtils.isEmpty(model.getPostText())){
					Col2.child(getSayRowV2(c, activity, model,sortOrderFlag,2));
				}

				if(model.getMediaFile()!=null){
					Col2.child(getImageComp(c,wallClicksListener,activity,model,model.getMediaFile(),false,addToSearchHist));
					Col2.child(getBucketListRow(c,model,activity,wallClicksListener,shareData));
				}else{
					Column.Builder colCont = Column.create(c);
					colCont.child(getTravellingToRow(c,activity,wallClicksListener,model,sayRowId));
					Col2.child(colCont);
					Col2.child(getBucketListRow(c,model,activity,wallClicksListener,shareData));
				}

			} else if (model.getPostType().equals(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {

				if(!TextUtils.isEmpty(model.getPostText())){
					Col2.child(getSayRowV2(c, activity, model,sortOrderFlag,2));
				}

				if(model.getMediaFile()!=null){
					// Only will-go-to posts pass true as this flag to getImageComp.
					Col2.child(getImageComp(c,wallClicksListener,activity,model,model.getMediaFile(),true,addToSearchHist));
					Col2.child(getBucketListRow(c,model,activity,wallClicksListener,shareData));
				}else{
					Column.Builder colCont = Column.create(c);
					colCont.child(getWillGoToTimerRow(c,model,activity,wallClicksListener,shareData));
					colCont.child(getWillGoToRow(c,model,activity,sayRowId,false));
					Col2.child(colCont);
					Col2.child(getBucketListRow(c,model,activity,wallClicksListener,shareData));
				}

			} else if (model.getPostType().equals(ExCommonVar.POST_TYPE_SPREAD_STR)) {

				// Spread

				if(!TextUtils.isEmpty(model.getPostText())){
					Col2.child(getSayRowV2(c, activity, model,sortOrderFlag,2));
				}

				if(model.getMediaFile()!=null){
					Col2.child(getImageComp(c,wallClicksListener,activity,model,model.getMediaFile(),false,addToSearchHist));
				}
				// The journey strips are added only for lorrenia spreads. A null spread type
				// throws inside the try and the strips are skipped.
				try {
					if (model.getSpreadType().equals("" + ExCommonVar.POST_SPREAD_TYPE_LORRENIA)) {
						Col2.child(getExpJourneySoFarStrips(c, model, activity,wallClicksListener,shareData));
					}
				}catch (Exception ex){

				}

			}else if (model.getPostType().equals(ExCommonVar.POST_TYPE_LINK_PREVIEW)) {

				if(!TextUtils.isEmpty(model.getPostText())){
					Col2.child(getSayRowV2(c, activity, model,sortOrderFlag,2));
				}



				// Link-preview metadata adds its own children to Col2 directly.
				parseLinkPreviewMetadata(c,Col2,activity,model,sortOrderFlag);



			}




			// Tapping anywhere in the inner post opens the post details.
			Col2.clickHandler(CardElementWall.onPostDetailsClick(c));


			Column.Builder Col3 = Column.create(c);

			Col3.child(Col2);

			// The result is discarded.
			model.get_mKudosSaySpreadVisiblity();

			mainColumn.child(Col3);

			// The save, unsave and kudo callbacks all trigger refreshUI, so the card redraws from
			// the mutated model. Only save sets the saved status here; unsave relies on whatever
			// its caller changed.
			mainColumn.child(WallPostKudoSaySpreadSave.create(c).model(model).widthPercent(100).heightDip(40).marginDip(YogaEdge.LEFT,10).marginDip(YogaEdge.RIGHT,10).activity(activity).wallClicksListener(wallClicksListener).postSaveClickListener(new PostSaveClickListener() {
						@Override
						public void updatePostUIOnSaveClick() {
							model.setSaved_Post_Status("1");

							CardElementWall.refreshUI(c);

						}

						@Override
						public void updatePostUIOnUnSaveClick(FeedsModel feedsModel) {

							CardElementWall.refreshUI(c);

						}

					})
					.kudoClickListener(new KudoClickListener(){
						@Override
						public void updatePostUIOnKudoClick(FeedsModel model) {

							CardElementWall.refreshUI(c);
						}

					})
					.marginDip(YogaEdge.TOP,7)



			);

			// Appends the kudos row to mainColumn as a side effect.
			getKudosRow(c, mainColumn,model,activity,wallClicksListener,shareData);

			// An empty 3dip Text acts as bottom spacing for the card.
			mainColumn.child(Text.create(c).text("").heightDip(3).build());


			// Visibility handlers sit on the whole card, so events fire for the full spread card
			// rather than for the inner post.
			mainColumn.visibleHandler(CardElementWall.onWallPostVisible(c));
			mainColumn.invisibleHandler(CardElementWall.onWallPostInvisible(c));

			return mainColumn.build();


		}
		else{
			return getPost(c,mainColumn,model,activity,wallClicksListener,sayRowId,sortOrderFlag,shareData,addToSearchHist);
		}


	}


	/**
	 * Builds a single-line header that reads as the sharer's name, optional badges, then " Spread
	 * this <date>". Only the name span is clickable. The last parameter actually receives
	 * shareData, despite its name.
	 */
	private static Component makeSpreadHdrTitle(
			final ComponentContext context,
			Column.Builder root,
			final FeedsModel model,final Activity activity, final WallClicksListener wallClicksListener,
			Integer sayRowId,Integer sortOrderFlag,String advWallVisibilityFlag
			) {

		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
		SpannableString userName = new SpannableString(model.getSharedName());
		try {
			// Flags 0 is passed for the colour span. Each styling step is wrapped on its own, so a
			// failure only loses that one style.
			userName.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(context.getAndroidContext()), 0, userName.length(), 0);
		}catch (Exception ex){}

		try {
			CustomTypefaceSpan span = ExTextFontUtil.getCustomTextBoldTypeface(context.getAndroidContext());
			if (span != null) {
				userName.setSpan(span, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}catch (Exception ex){

		}


		// The underline is turned off so the name looks like plain text while still reacting to
		// taps.
		final ClickableSpan clickSpan = new ClickableSpan() {
			@Override
			public void onClick(View view) {



				if(WallLibrary.myWall!= null) WallLibrary.myWall.userNameClickHelper(activity,model,"",true);
			}

			@Override
			public void updateDrawState(TextPaint ds) {

				if (ds != null) {
					ds.setUnderlineText(false);
				}

			}
		};
		userName.setSpan(clickSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableBuilder.append(userName);


		// A null share badge status throws here, outside any try block.
		if(model.getShareBadgeStatus().equalsIgnoreCase(ExCommonVar.BadgeStatus.verified.getAction())) {
			try {

				SpannableString spannableStringBuilder = ExSpanUtils.getBadgeSpannableStringInstance();
				// The span covers offsets 1 to 3, so the badge string must be at least 3
				// characters long or setSpan throws. The failure is swallowed, and no badge is
				// shown.
				spannableStringBuilder.setSpan(ExSpanUtils.getBadgeSpannableDrawableForWall(context.getAndroidContext(), 2, model.getShared_Profile_Type()), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				spannableBuilder.append(spannableStringBuilder);

			}catch (Exception ex){}
		}


		try {
			// Captain badges are never shown for business profiles. A null profile type throws
			// inside the try and skips the badge.
			if (!model.getShared_Profile_Type().equals(ExCommonVar.ProfileType.business.getAction())) {

				if(ExSpanUtils.isCaptainBadge(model.getShared_Profile_Badge())){

					spannableBuilder.append(new SpannableString(" "));
					spannableBuilder.append(ExSpanUtils.getCaptainBadgeSpannableStringIcon(context.getAndroidContext(), 2));

				}

  			}
		}catch (Exception ex){

		}

		String postShareDate = "";
		// Falls back to the shared date only when the getter throws, not when it returns null. A
		// null date prints as "null".
		try {
			postShareDate = model.get_mPostShareDate();
		}catch (Exception ex){
			postShareDate = model.getSharedDate();
		}

		SpannableString captainBadgeSpannable = new SpannableString(" Spread this "+postShareDate);

		try {
			captainBadgeSpannable.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(context.getAndroidContext()), 0, captainBadgeSpannable.length(), 0);
		}catch (Exception ex){}
		spannableBuilder.append(captainBadgeSpannable);

		ExTextFontUtil.getTextTypeface(context.getAndroidContext());
		Typeface mTypeface = ExTextFontUtil.getTextTypeface(context.getAndroidContext());

		return Text.create(context).text(spannableBuilder)
				.typeface(mTypeface).isSingleLine(true)
				.ellipsize(TextUtils.TruncateAt.END)
				.textSizeDip(12)
				.paddingDip(YogaEdge.LEFT, 5).paddingDip(YogaEdge.RIGHT, 5).marginDip(YogaEdge.BOTTOM, 1).marginDip(YogaEdge.HORIZONTAL, 2)
				.textColor(activity.getResources().getColor(R.color.nonClickableSpan))
				.build();

	}


	/**
	 * Returns the relative-duration text, or an empty Text padded 8dip when the duration is empty,
	 * null or throws, so the header layout keeps its shape.
	 */
	private static Component makeHdrDuration(
			ComponentContext context,
			Column.Builder root,
			final FeedsModel model,final Activity activity, final WallClicksListener wallClicksListener,
			Integer sayRowId,Integer sortOrderFlag,String advWallVisibilityFlag
			) {


		try{
			if(model.get_mDateToDuration().length()>0){

				return Text.create(context)
						.text(model.get_mDateToDuration())
						.textSizeDip(12).widthDip(220).maxWidthDip(300)
						.textColor(DarkModeOnOffUtils.getPostsDurationTextColor(context.getAndroidContext()))
						.typeface(ExTextFontUtil.getTextTypeface(context.getAndroidContext()))
						.paddingDip(YogaEdge.LEFT, 0).paddingDip(YogaEdge.RIGHT, 5).verticalGravity(VerticalGravity.TOP).marginDip(YogaEdge.BOTTOM, 3).marginDip(YogaEdge.TOP, 1).marginDip(YogaEdge.HORIZONTAL, 2)
						.build();

			}else{

				return Text.create(context)
						.text("")
						.paddingDip(YogaEdge.LEFT, 8)
						.build();


			}
		}catch (Exception ex){

			return Text.create(context)
					.text("")
					.paddingDip(YogaEdge.LEFT, 8)
					.build();

		}
	}


	/**
	 * Shows a pin icon only when the pin flag is exactly "1". Otherwise it returns a 0x0 Text, so
	 * callers always get a component. A null flag throws.
	 */
	private static Component makeHdrPinUnPin(
			ComponentContext context,
				  Activity activity, FeedsModel model) {

		if(model.get_mPin_Unpin().equals("1")){
			return Image.create(context).drawableRes(R.drawable.icons8_push_pin_50).widthDip(16).heightDip(16).marginDip(YogaEdge.TOP, 6).marginDip(YogaEdge.LEFT, 4).build();
		}else{
			return Text.create(context).text("").widthDip(0).heightDip(0).build();
		}

	}




	/**
	 * The kudo callback for WallPostKudoSaySpreadSave. It is invoked after a kudo so the card can
	 * refresh.
	 */
	public static interface KudoClickListener{

		public void updatePostUIOnKudoClick(FeedsModel model);


	}

}
