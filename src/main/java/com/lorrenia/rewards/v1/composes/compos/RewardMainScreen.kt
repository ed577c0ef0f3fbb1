/*
 * Renders a paginated list of reward cards, skeleton placeholders and a horizontal row of category
 * pills, all driven by state held in UserRewardsViewModelV1. ManuelPagingListScreen asks the view
 * model for data when it enters composition. It then watches the scroll position and asks again
 * when the footer item comes into view, but only while the view model reports canPaginate and its
 * listState is IDLE. EachRow draws each loaded reward, and clicks go up through onItemClick.
 * RewardCategory draws pills only once the category response is ApiState.Success, and each pill
 * scrolls the shared row and reports its category ID. Colours come from DarkModeUtils resource IDs
 * resolved through colorResource.
 */
package com.lorrenia.rewards.v1.composes.compos

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.lorrenia.models_module.rewards.RewardInfoModel
import com.lorrenia.models_module.rewards.RewardsCategoryDataModel
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession
import com.lorrenia.rewards.v1.composes.states.ListState
import com.lorrenia.rewards.v1.composes.util.ApiState
import com.lorrenia.rewards.viewmodels.UserRewardsViewModelV1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ManuelPagingListScreen(
    context: Context,
    viewModel: UserRewardsViewModelV1,
    fragmentManager: FragmentManager? = null,
    onItemClick: (rewardInfoModel: RewardInfoModel) -> Unit
) {
    // Scroll position survives recomposition but is lost when the screen leaves composition;
    // shouldStartPaginate reads this state's layout info.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // This is re-read on every recomposition, but the first-load effect below keeps only the value
    // present when it first launches.
    val token = ExSession.getInstance(context).getTokenId()
    // Runs once when the screen enters composition, not on every recomposition.
    LaunchedEffect(key1 = Unit) {
        // This call and the pagination call pass identical arguments, so nothing in this screen
        // tells a first load from a later one.
        viewModel.getUserRewardsDataFromCompose(context, token, "")
    }

    // Becomes true once the last item is visible and more pages can be loaded
    val shouldStartPaginate = remember {
        // derivedStateOf notifies readers only when the Boolean result flips, so ordinary
        // scrolling does not recompose the screen each frame. Because remember has no keys, the
        // derivation is built once for this composition.
        derivedStateOf {
            // totalItemsCount includes the footer item, so this becomes true when the footer is
            // visible. For example, 20 rewards plus the footer give 21 items: a last visible index
            // of 20 is >= 20 and gives true, while 18 gives false. With nothing visible, the -2
            // fallback stays below totalItemsCount - 1, even when that is -1 for an empty layout.
            if (viewModel.canPaginate) {
                (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -2) >= (listState.layoutInfo.totalItemsCount - 1)
            } else {
                // When the view model reports no further pages, reaching the footer never triggers
                // a load.
                false
            }
        }
    }

    // The effect is keyed on the Boolean, so it restarts only when the value flips. While it stays
    // true, no second request is made. A new page must first push the footer out of view, making
    // it false, before reaching the bottom again triggers another load.
    LaunchedEffect(key1 = shouldStartPaginate.value) {
        // Requests go out only while viewModel.listState is ListState.IDLE. In any other state,
        // reaching the bottom does nothing until the Boolean flips again, even if the state later
        // returns to IDLE.
        if (shouldStartPaginate.value && viewModel.listState == ListState.IDLE) {
            val token = ExSession.getInstance(context).getTokenId()
            viewModel.getUserRewardsDataFromCompose(context, token,"")
        }

    }

    val messages = viewModel.newsList

    LazyColumn(state = listState) {
        // Items are keyed by rewardID, so two rewards with the same rewardID in newsList make
        // LazyColumn throw.
        items(messages, key = { it.rewardID }) { item ->
                EachRow(context, item){onItemClick(it)}
        }
        // Keying the footer on viewModel.listState gives it a new identity, which resets its
        // remembered state, whenever that state changes.
        item(key = viewModel.listState) {
                //Growable List Footer
            ManuelPagingListFooter(viewModel, context)
        }
    }

}

/**
 * Draws one rounded category pill. The selected pill uses the app blue background with white text;
 * the others use the dark-mode card and text colours. A tap launches categoryEachRowScroll for
 * this pill's position, then calls onClick with rewardCategoryID, which is what the callback
 * parameter named categoryName receives.
 */
@SuppressLint("ResourceAsColor")
@Composable
fun CategoryEachRow(context : Context, rewardsCatMode: RewardsCategoryDataModel,selected: Boolean,listState : LazyListState,coroutineScope: CoroutineScope,position: Int, onClick: (categoryName : String) -> Unit ) {

    // A 50 percent corner radius on a short box gives a full pill shape. The clip comes before the
    // background, so the fill is rounded too.
    Box(modifier = Modifier
        .padding(5.dp)
        .clip(RoundedCornerShape(50))
        .background(if (selected) colorResource(id = R.color.app_blue_color) else (colorResource(id = DarkModeUtils.getInstance().getCardColor(context)))
        ),
        contentAlignment = Alignment.Center) {

    Text(
        text = rewardsCatMode.categoryName,
        modifier = Modifier
            .wrapContentWidth()
            .height(26.dp)
            .padding(start = 15.dp, top = 5.dp, end = 15.dp, bottom = 5.dp)
            .clickable {
                // The click handler cannot suspend, so the scroll runs in the caller's remembered
                // scope. Because the scroll is launched rather than awaited, onClick below runs
                // before the scroll finishes.
                coroutineScope.launch {
                    categoryEachRowScroll(listState,position)
                }
                onClick(rewardsCatMode.rewardCategoryID)
            },
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontSize = 12.sp,
            lineHeight = 22.sp,
            fontWeight = FontWeight(400),
            color = if (selected) colorResource(id = R.color.white)
             else  colorResource(id = DarkModeUtils.getInstance().getTextColor(context)),
        )
    )
    }
}

/**
 * Stacks skeleton cards from the one-argument EachRowPlaceholder, each followed by a 10dp gap. A
 * zero or negative itemCount draws an empty column.
 */
@SuppressLint("ResourceAsColor")
@Composable
fun EachRowPlaceholder(context : Context,itemCount : Int) {


    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(start = 0.dp, top = 5.dp, end = 5.dp, bottom = 5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // 0 until itemCount excludes the upper bound, so this draws exactly itemCount placeholders,
        // for example 3 rows when itemCount is 3.
        for (item in 0 until itemCount) {
            EachRowPlaceholder(context)
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp),
            )
        }
    }

}
/**
 * Draws one 110dp-high reward card. A 110dp-wide image sits on the left with an optional
 * flash-message badge over its top-start corner. After a 1dp divider come the brand, discount and
 * short description, with an optional expiry badge over the top-end corner. Tapping anywhere on
 * the card passes this rewardInfoModel to onClick.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun EachRow(context : Context,rewardInfoModel: RewardInfoModel,onClick : (rewardInfoModel: RewardInfoModel) -> Unit) {

    Card(
        modifier = Modifier
            .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 8.dp)
            .fillMaxWidth()
            .height(110.dp)
            .clickable {
                onClick(rewardInfoModel)
            },
        shape = RoundedCornerShape(10.dp),
        elevation = 8.dp
    ) {
        Row(
            modifier = Modifier.background(colorResource(id = DarkModeUtils.getInstance().getCardColor(context))),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {

                // Glide receives the whole RewardInfoModel as its model, and the request builder
                // passes through rewardImageRequest with the same model before loading. rewardID
                // doubles as the content description.
                GlideImage(
                    model = rewardInfoModel,
                    contentDescription = rewardInfoModel.rewardID,
                    modifier = Modifier
                        .width(110.dp)
                        .fillMaxHeight(),
                    contentScale = ContentScale.Fit,
                    requestBuilderTransform = { rewardImageRequest(it, rewardInfoModel) }

                )

                // An empty flash message skips the badge entirely. The badge is declared after the
                // image inside the Box, so it draws on top of it.
                if (rewardInfoModel.rewardFlashMsg.isNotEmpty()) {
                    Text(
                        text = rewardInfoModel.rewardFlashMsg,
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(bottomEnd = 10.dp))
                            .background(
                                colorResource(id = R.color.app_blue_color),
                            )
                            .padding(start = 5.dp, top = 2.dp, end = 5.dp, bottom = 2.dp)
                            .align(Alignment.TopStart),
                        textAlign = TextAlign.Right,
                        style = TextStyle(
                            fontSize = 11.sp,
                            lineHeight = 22.sp,
                            fontWeight = FontWeight(400),
                            color = colorResource(id = R.color.white),
                        )
                    )
                }
            }

            // This is a 1dp divider; fillMaxHeight works here because the card fixes the height at
            // 110dp.
            Spacer(modifier = Modifier.width(1.dp).background(colorResource(id = DarkModeUtils.getInstance().getDivideLineColor(context))).fillMaxHeight())
            Spacer(modifier = Modifier.width(10.dp).fillMaxHeight())

            // The Box lets the expiry badge overlay the top-end of the text column instead of
            // taking a row of its own.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(start = 0.dp, top = 5.dp, end = 5.dp, bottom = 5.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // brandName, rewardDiscountText and rewardShortDescription are asserted
                    // non-null with !!, so a reward missing any of them throws
                    // NullPointerException when its row composes.
                    Text(
                        text = rewardInfoModel.brandName!!, overflow = TextOverflow.Ellipsis,
                        maxLines = 1, style = TextStyle(
                            color = colorResource(id = DarkModeUtils.getInstance().getTextColor(context)),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    )
                    Text(
                        text = rewardInfoModel.rewardDiscountText!!, overflow = TextOverflow.Ellipsis,
                        maxLines = 1, style = TextStyle(
                            color = colorResource(id = DarkModeUtils.getInstance().getTextColor(context)),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                        )
                    )

                    Spacer(
                        modifier = Modifier
                            .height(15.dp)
                            .fillMaxWidth(),
                    )

                    // Descriptions longer than two lines end in an ellipsis, which keeps the text
                    // inside the fixed card height.
                    Text(
                        text = rewardInfoModel.rewardShortDescription!!, overflow = TextOverflow.Ellipsis,
                        maxLines = 2, style = TextStyle(
                            color = colorResource(id = DarkModeUtils.getInstance().getTextColor(context)),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                        )
                    )
                }

                // As with the flash badge, an empty string means no badge. Its background colour
                // comes from the rewards module's own R, not the shared resources R imported at
                // the top.
                if (rewardInfoModel.rewardExpireIn.isNotEmpty()) {
                    Text(
                        text = rewardInfoModel.rewardExpireIn,
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .clip(shape = RoundedCornerShape(bottomStart = 10.dp))
                            .background(
                                colorResource(id = com.lorrenia.rewards.R.color.reward_expiry_bg),
                            )
                            .padding(start = 10.dp, top = 3.dp, end = 10.dp, bottom = 3.dp)
                            .align(Alignment.TopEnd),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 11.sp,
                            lineHeight = 22.sp,
                            fontWeight = FontWeight(400),
                            color = colorResource(id = R.color.red_delete),
                        )
                    )
                }
            }
        }
    }
}

/**
 * Skeleton card with the same 110dp height, 10dp corner shape and 110dp image width as EachRow.
 * Grey blocks stand in for the image and the text lines.
 */
@Composable
fun EachRowPlaceholder(context : Context) {
    Card(
        modifier = Modifier
            .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 5.dp)
            .fillMaxWidth()
            .height(110.dp),
        shape = RoundedCornerShape(10.dp),
        elevation = 8.dp
    ) {
        Row(
            modifier = Modifier.background(colorResource(id = DarkModeUtils.getInstance().getCardColor(context))),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            Box(
                modifier = Modifier
                    .width(110.dp)
                    .fillMaxHeight()
                    .background(color = colorResource(id = R.color.grey_line_x))
            )
            Spacer(modifier = Modifier.width(10.dp).fillMaxHeight())

            // This column is fixed at 200dp wide, unlike EachRow's fillMaxWidth column. The first
            // bar spans 200dp less the 5dp end padding, and the other two bars are 80dp each.
            Column(
                modifier = Modifier
                    .width(200.dp)
                    .fillMaxHeight()
                    .padding(start = 0.dp, top = 5.dp, end = 5.dp, bottom = 5.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(color = colorResource(id = R.color.grey_line_x)),
                )

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp),
                )
                Spacer(
                    modifier = Modifier
                        .width(80.dp)
                        .height(10.dp)
                        .background(color = colorResource(id = R.color.grey_line_x)),
                )

                // A larger 30dp gap separates the last bar from the two above it.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp),
                )
                Spacer(
                    modifier = Modifier
                        .width(80.dp)
                        .height(10.dp)
                        .background(color = colorResource(id = R.color.grey_line_x)),
                )
            }
        }
    }
}

/**
 * Shows category pills only when responseCatState holds ApiState.Success; every other state, and a
 * null categoryData, leaves the row empty. A pill counts as selected when its rewardCategoryID
 * equals selectedCategory. Each pill receives this row's listState, coroutineScope and index, so a
 * tap can scroll this row.
 */
@Composable
fun RewardCategory(context : Context,userRewardsViewModel: UserRewardsViewModelV1,selectedCategory : String, onItemClick : (categoryName : String) -> Unit) {

    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    when (val result = userRewardsViewModel.responseCatState.value) {
        is ApiState.Success -> {
            val messages = result.apiResponse.categoryData
            LazyRow(state = listState) {
                if (messages != null) {
                    // Items are built by index with no key, so the position passed to each pill
                    // matches its index in categoryData.
                    items(messages.size) { item ->

                        CategoryEachRow(context,messages[item], (messages[item].rewardCategoryID == selectedCategory),listState,coroutineScope,item) {
                            onItemClick(it)
                        }

                    }
                }
            }
        }

        else -> {

        }
    }

}
