/*
 * Hosts the eligible-country screen. The activity creates its progress dialog, gives the view
 * model the session user id and installs EligibleCountryStateHelper as the Compose content. It
 * then asks the view model for eligible country data, but only while a network is connected, and
 * shows a toast otherwise. The state helper reads exDialog and viewModel back from the activity
 * while composing. The composables below draw the pieces: a tappable flag-and-name row, a section
 * with a styled title and description plus read-only country fields, a search box that filters its
 * own input, and a display-only field that reports taps through onIconClick.
 */
package com.lorrenia.monetisemod.apply

import android.os.Bundle
import androidx.activity.compose.setContent
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.monetisemod.apply.viewmodel.EligibleCountryViewModel
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExToast
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.models.CityCountryData
import com.lorrenia.monetisemod.models.EligibleCountryData
import com.lorrenia.monetisemod.models.InputData

class EligibleCountryActivity : BaseComposeActivity() {
    /**
     * Assigned in onCreate before setContent, and only this class can replace it. The state helper
     * reaches it with a safe call, so while it is null the show and cancel requests are skipped.
     */
    var exDialog: ExDialog? = null
        private set

    /**
     * Built when the activity object is constructed, before onCreate runs, and handed the activity
     * itself. Composables reach this same instance through mActivity.viewModel.
     */
    val viewModel: EligibleCountryViewModel = EligibleCountryViewModel(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exDialog = ExDialog(this)
        // The view model receives the session user id as text before the data request further
        // down.
        viewModel.setInitData(ExSession.getInstance(this).userId.toString())

        intent.getStringExtra(ExIntentKeys.INTENT_DATA1)
        intent.getIntExtra(ExIntentKeys.INTENT_DATA2, 0)
        intent.getIntExtra(ExIntentKeys.INTENT_DATA3, 0)
        intent.getStringExtra(ExIntentKeys.INTENT_USER_TOKEN_KEY)
        // Of the intent extras, only the screen title is kept; the state helper uses it as the
        // toolbar title for page 0.
        val toolbarTitle = intent.getStringExtra(ExIntentKeys.INTENT_SCREEN_TITLE)
        intent.getStringExtra(ExIntentKeys.INTENT_SCREEN_TYPE)

        // The state helper gets the title and this activity, and reads viewModel and exDialog from
        // here while composing.
        setContent { EligibleCountryStateHelper(toolbarTitle, this)() }

        // Data is requested only when a network is connected; otherwise the user sees a toast and
        // this method makes no request.
        if (ExCheckInternet.isConnectedNetwork(this)) {
            viewModel.getEligibleCountryData(this,1,true)
        } else {
            ExToast.internetConnectionErrorToast(this)
        }

    }

    override fun onStart() {
        super.onStart()

    }
}


/**
 * Draws one selectable city or country row: a flag loaded from flagPath, then the name on one
 * line, cut with an ellipsis. A null data still yields a full-width padded row that accepts taps
 * but draws nothing and calls nothing.
 */
@Composable
fun CityCountryRowUi(pActivity: Activity,data: CityCountryData?,onClick: (CityCountryData) -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
            ) {
                // The tap reaches onClick only with non-null data, so callers never receive null.
                data?.let {
                    onClick(data)

                }

            }
            .padding(horizontal = 10.dp, vertical = 10.dp)
    ) {
        // The flag request shows the default flag drawable while loading and on a failed load.
        // allowHardware(false) has Coil decode the image to a software bitmap.
        data?.let {
            /*** FLAG PATH */
            val model = ImageRequest.Builder(LocalContext.current)
                .data(it.flagPath)
                .allowHardware(false)
                .placeholder(com.lorrenia.resources.R.drawable.ic_default_flag)
                .error(com.lorrenia.resources.R.drawable.ic_default_flag)
                .build()

            val painter = rememberAsyncImagePainter(model)
            // The flag has its own click handler, which calls onClick with the same data as the
            // row.
            Image(
                painter = painter,
                contentDescription = "userThumbProfilePic",
                modifier = Modifier
                    .size(25.dp)
                    .clickable { onClick(data) },
                contentScale = ContentScale.Inside
            )

            // Padding on a Spacer gives a 10dp total gap (5dp on each side) between the flag and
            // the name.
            Spacer(modifier = Modifier.padding(horizontal = 5.dp))
            /**** CITY COUNTRY NAME */
            Text(
                text = it.cityCountry,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontFamily = AppFontUtil.openSansFamily,
                    fontWeight = FontWeight.Normal,
                    color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))
                ),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier
            )
        }
    }

}


/**
 * Renders the eligibility section from eligibleCountryData. It starts with one Text holding the
 * optional title and description, then shows the current country as a fixed read-only field. When
 * options exist, it adds a Change Country field whose tap is passed to onClick. The chosen option
 * is read from viewModel.selectedCityCountryData.
 */
@Composable
fun EligibilityCountry(
    pActivity: Activity,
    viewModel: EligibleCountryViewModel,
    eligibleCountryData: EligibleCountryData,
    onClick:()->Unit,
){
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(15.dp),
    ) {

        // Resolved here rather than inside buildAnnotatedString, because colorResource is
        // composable and the builder lambda is not; both spans share this colour.
        val headerColor = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))

        val title = eligibleCountryData.title
        val description = eligibleCountryData.description
        Text(
            textAlign = TextAlign.Start,
            text = buildAnnotatedString {
                // One ParagraphStyle wraps both title and description, so the whole block uses a
                // 20sp line height.
                withStyle(ParagraphStyle(lineHeight = 20.sp)) {
                    title?.let {
                        // Null and empty parts are skipped independently. For a title
                        // "Eligibility" with a null description, the text is just the bold title
                        // followed by two line breaks.
                        if(it.isNotEmpty()) {
                            withStyle(
                                SpanStyle(
                                    color = headerColor,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            ) {
                                append(title)
                                append("\n\n")
                            }
                        }
                    }

                    description?.let {
                        if(it.isNotEmpty()) {
                            // Description Text
                            withStyle(
                                SpanStyle(
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 16.sp,
                                    color = headerColor,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            ) {
                                append(description)
                            }
                        }
                    }
                }
            },
            modifier = Modifier.Companion.padding(top = 10.dp)
        )

        // Fields sit 30dp below the text and 5dp apart, with an extra 10dp spacer after each field
        // group.
        Column (
            modifier = Modifier
                .padding(top = 30.dp)
                .fillMaxHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start,
        ){

            // Drawn only when currentData is present. isEnable and isEnableIcon are both false and
            // the callbacks do nothing, so this field only displays the flag and the name.
            eligibleCountryData.currentData?.let { data->
                VerificationTextField(
                    pActivity = pActivity,
                    inputData = InputData(
                        label = "Current Country",
                        value = data.cityCountry,
                        leadingIconPath = data.flagPath,
                        isEnable = false,
                    ),
                    onIconClick={ _, _ -> },
                    onValueChange={ _, _ -> },
                    isEnableIcon = false
                )
                Spacer(modifier = Modifier.padding(top = 10.dp,))
            }


            // A non-null list always adds the trailing 10dp spacer, even when empty, while the
            // field itself needs at least one entry.
            eligibleCountryData.cityCountryData?.let {
                val showBottomSheet = remember { androidx.compose.runtime.mutableStateOf(false) }
                if(it.size>0){
                    // With no selection yet, both value and leadingIconPath are null, so the field
                    // shows the "Select City Country" placeholder and no flag.
                    val selectItem = viewModel.selectedCityCountryData.value
                    Column (
                        modifier = Modifier,
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // isEnableIcon is true, so taps on the field body, the flag and the down
                        // arrow all come back through onIconClick. That callback ignores its
                        // arguments and just calls onClick.
                        VerificationTextField(
                            pActivity = pActivity,
                            inputData = InputData(
                                label = "Change Country",
                                value = selectItem?.cityCountry,
                                placeholder = "Select City Country",
                                leadingIconPath = selectItem?.flagPath,
                                trailingIcon = com.lorrenia.resources.R.drawable.ic_ex_down_arrow,
                                isEnable = false,
                            ),
                            onIconClick={text,data ->
                                onClick.invoke()
                            },
                            onValueChange={ _, _ -> },
                            isEnableIcon = true
                        )
                    }
                }
                Spacer(modifier = Modifier.padding(top = 10.dp,))
            }
        }

    }
}

/**
 * Single-line search box that keeps its own text state. An edit is accepted only when the raw new
 * text has at most maxAllowChar characters. Accepted text is stripped to printable ASCII, stored
 * and passed to onValueChange. A clear button appears while any text is present.
 */
@Composable
fun SearchTextField(
    pActivity:Activity,
    isEnableIcon:Boolean=true,
    placeholder:String?="Search",
    maxAllowChar:Int=21,
    onValueChange: (String) -> Unit,
    onCrossClick:()->Unit,
) {
    // The text lives only in this composable, so a caller cannot set it and learns of it only
    // through onValueChange and onCrossClick.
    val title = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    // Length is checked before filtering. With the default 21, a 22-character paste is dropped
    // whole and the field keeps its previous text. Typing "café" stores "caf" and passes "caf" to
    // onValueChange.
    BasicTextField(
        value = title.value,
        onValueChange ={ newText ->
            // Remove non-ASCII chars & save to state
            if (newText.length <= maxAllowChar) {
                val filteredText = newText.filter { it.code in 32..126 } // Allow only printable ASCII
                title.value = filteredText
                onValueChange.invoke(title.value)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
            .background(colorResource(DarkModeUtils.getInstance().getSearchBox(pActivity)), RoundedCornerShape(10.dp)),
        enabled = true,
        readOnly = false,
        textStyle = TextStyle(
            color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
            fontSize = 16.sp,
        ),
        decorationBox = { innerTextField ->
            Row (
                modifier= Modifier
                    .fillMaxWidth()
                    .height(42.dp)
                    .background(
                        colorResource(
                            DarkModeUtils.getInstance().getSearchBox(pActivity)
                        ), RoundedCornerShape(10.dp)
                    )
                    .padding(horizontal = 10.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ){
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription="",
                    modifier=Modifier.size(25.dp),
                    tint = colorResource(DarkModeUtils.getInstance().getSearchHintColor(pActivity))
                )
                Spacer(modifier = Modifier.padding(horizontal = 5.dp))
                // The placeholder and the inner field share one Box, so the hint is drawn under
                // the cursor only while the text is empty. A null placeholder shows no hint.
                Box(contentAlignment = Alignment.TopStart) {
                    placeholder?.let { placeholderText ->
                        if (title.value.isEmpty()) {
                            Text(
                                text = placeholderText,
                                modifier = Modifier,
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    fontFamily = AppFontUtil.openSansFamily,
                                    fontWeight = FontWeight.W400,
                                    color = colorResource(DarkModeUtils.getInstance().getSearchHintColor(pActivity))
                                ),
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    }
                    innerTextField() // Renders actual text input
                }

                // Clear Icon ✅
                if (title.value.length >0){
                    // The weighted spacer pushes the clear button to the end of the row.
                    Spacer(modifier = Modifier.weight(0.1f))
                    // Clearing empties the local text and calls onCrossClick but not
                    // onValueChange, so a listener must handle both. With isEnableIcon false, the
                    // button is shown but ignores taps.
                    IconButton(
                        onClick = {
                            title.value = ""
                            onCrossClick.invoke()
                        },
                        modifier = Modifier.size(25.dp),
                        enabled = isEnableIcon
                    ) {
                        TrailingCloseIcon(pActivity)()
                    }
                }
            }

        }
    )

    // The red message is drawn below the field, outside the decoration box, whenever error holds
    // text.
    if (error.value.isNotEmpty()) {
        Text(
            text = error.value,
            style = TextStyle(
                fontSize = 12.sp,
                fontFamily = AppFontUtil.openSansFamily,
                fontWeight = FontWeight.W400,
                color = Color.Red
            ),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}


/*** VERIFICATION TEXT FIELD  */
@Composable
fun VerificationTextField(
    pActivity:Activity,
    inputData: InputData,
    isEnableIcon:Boolean,
    onIconClick: (Boolean,InputData) -> Unit,
    onValueChange: (String,InputData) -> Unit,
) {
    // Display-only field: the shown text always comes from inputData.value, because edits are
    // discarded below. Every tap path reports onIconClick(true, inputData), and only while
    // isEnableIcon is true. The error message is local state held here.
    val error = remember { mutableStateOf("") }


    // A label is drawn above the field only when it is non-null and non-empty.
    inputData.let {
        // Label Text
        if(null!=it.label && it.label.length>0) {
            Text(
                text = it.label,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = AppFontUtil.openSansFamily,
                    fontWeight = FontWeight.W400,
                    color = colorResource(DarkModeUtils.getInstance().getSearchHintColor(pActivity))
                ),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // A null value is shown as empty text, which also brings up the placeholder below.
        val value=it.value?:""
        val isEnabled=it.isEnable

        // onValueChange is empty, so typed input never changes the shown value. clip comes before
        // clickable and background, so the tap ripple and the fill keep the 10dp rounded corners.
        BasicTextField(
            value = value,
            onValueChange = { },
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp)
                .clip(RoundedCornerShape(10.dp))
                .clickable(enabled = isEnableIcon) {
                    onIconClick(true,inputData)
                }
                .background(
                    colorResource(DarkModeUtils.getInstance().getSearchBox(pActivity)),
                    RoundedCornerShape(10.dp)
                ),
            enabled = isEnabled,
            textStyle = TextStyle(
                color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
                fontSize = 16.sp
            ),
            decorationBox = { innerTextField ->
                Row (
                    modifier= Modifier
                        .fillMaxWidth()
                        .height(42.dp)
                        .background(
                            colorResource(
                                DarkModeUtils.getInstance().getSearchBox(pActivity)
                            ), RoundedCornerShape(10.dp)
                        )
                        .padding(horizontal = 10.dp, vertical = 0.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The leading image loads like the city row and falls back to the default
                    // flag. Its tap makes the same onIconClick call as the field body.
                    if (it.leadingIconPath!=null) {
                        val model = ImageRequest.Builder(LocalContext.current)
                            .data(it.leadingIconPath)
                            .allowHardware(false)
                            .placeholder(com.lorrenia.resources.R.drawable.ic_default_flag)
                            .error(com.lorrenia.resources.R.drawable.ic_default_flag)
                            .build()

                        val painter = rememberAsyncImagePainter(model)

                        Image(
                            painter = painter,
                            contentDescription = "userThumbProfilePic",
                            modifier = Modifier
                                .size(25.dp)
                              .clickable(enabled = isEnableIcon) { onIconClick(true,inputData) },
                            contentScale = ContentScale.Inside
                        )

                        Spacer(modifier = Modifier.padding(horizontal = 5.dp))
                    }

                    // Value Text
                    Box(contentAlignment = Alignment.TopStart) {
                        if(
                            null==it.value || it.value.length==0
                        ) {
                            // The placeholder shows when value is null or empty; a null
                            // placeholder becomes an empty Text.
                            Text(
                                text = it.placeholder ?: "",
                                modifier = Modifier,
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    fontFamily = AppFontUtil.openSansFamily,
                                    fontWeight = FontWeight.W400,
                                    color = colorResource(
                                        DarkModeUtils.getInstance().getSearchHintColor(
                                            pActivity
                                        )
                                    )
                                ),
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                        innerTextField() // Renders actual text input
                    }
                    // Trailing Icon
                    if (it.trailingIcon!=null) {
                        // The weighted spacer pushes the trailing icon to the end of the row.
                        Spacer(modifier = Modifier.weight(0.1f))
                        // Here it is inputData itself, so the trailing button reports the same
                        // arguments as the other tap paths.
                        IconButton(
                            onClick = { onIconClick(true, it) },
                            modifier = Modifier.size(25.dp),
                            enabled = isEnableIcon
                        ) {
                            VerificationTrailingIcon(
                                it.trailingIcon,isEnableIcon,pActivity
                            )
                        }
                    }

                    // Unlike in SearchTextField, the error is drawn inside the row after the
                    // trailing icon, sharing the 42dp height.
                    if (error.value.isNotEmpty()) {
                        Spacer(modifier = Modifier.weight(0.1f))
                        Text(
                            text = error.value,
                            style = TextStyle(
                                fontSize = 12.sp,
                                fontFamily = AppFontUtil.openSansFamily,
                                fontWeight = FontWeight.W400,
                                color = Color.Red
                            ),
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }

                }

            }
        )


    }

}
