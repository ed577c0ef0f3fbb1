/*
 * Renders an account-settings form and an account-details card with Jetpack Compose.
 * AccountSettingDetailsScreen draws a title and description, then one MonetizeInputField for each
 * input entry of each step in formDataModel.step_data. Each field keeps its own text state, seeded
 * from fieldData.textFieldValue, filters what is typed and passes the result up through
 * onValueChange. Pin-code text of six characters starts a location lookup, and other keys go to
 * viewModel.updateFieldData. Arrow clicks set a request tag before the view model starts an
 * activity through one shared launcher, and the result callback passes that tag back.
 * EditPersonalDetails is separate: a card whose buttons report their id through onClick.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
package com.lorrenia.monetisemod.apply.screens

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.earnings.viewmodel.AccountSettingsViewModel
import com.lorrenia.monetisemod.models.AccountSectionData
import com.lorrenia.monetisemod.models.FormDataModel
import com.lorrenia.monetisemod.models.FormFieldsData
import com.lorrenia.monetisemod.models.FormStepData
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExCommonVar
import kotlinx.coroutines.launch

/**
 * Draws one form row. A 22dp leading slot holds an icon or a blank spacer. Beside it is a column
 * with a label or floating placeholder, a single-line text field, a divider, an optional error
 * line and an optional hint. Text lives in local state and is reported through onValueChange after
 * filtering. The optional arrow button reports through onIconClick with the step and field it
 * belongs to, and verifyStatus only colours the leading icon. The text state is remembered without
 * keys, so outside changes to textFieldValue show only when the caller recreates this composable,
 * as the key block in AccountSettingDetailsScreen does.
 */
@Composable
fun MonetizeInputField(
    pActivity: Activity,
    formDataModel: FormStepData,
    fieldData: FormFieldsData,
    verifyStatus: Boolean? = null,
    leadingIcon: ImageVector? = null,
    label: String? = null,
    hint: String? = null,
    pModifier: Modifier = Modifier,
    onValueChange: (tfValue: String, fieldData: FormFieldsData) -> Unit,
    onIconClick: (isClicked: Boolean, formStepData: FormStepData, fieldData: FormFieldsData) -> Unit,
) {
    // Seeded once from fieldData.textFieldValue when the row enters composition; later changes to
    // that value are not read again unless this composable is recreated. The code below treats the
    // value as possibly null throughout.
    var tfValue by remember { mutableStateOf(fieldData.textFieldValue.value) }
    var leadingIconSize by remember { mutableStateOf(0.dp) }

    // Create a BringIntoViewRequester
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    // Font family shared by the label, floating placeholder, inner placeholder, error and hint
    // texts; the typed text itself sets only a size and a colour.
    val openSans = AppFontUtil.openSansFamily

    Row(
        modifier = pModifier,
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Only the caller decides whether an icon appears; with none, the 22dp spacer below keeps
        // this row's text column aligned with rows that do have an icon.
        leadingIcon?.let {
            // The 22dp top padding when a label exists moves the icon down past the label line, so
            // it sits beside the text field rather than beside the label.
            Box(
                modifier = Modifier
                    .padding(top = if (!label.isNullOrEmpty()) 22.dp else 0.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Modifier order sets the sizes. The outer size is 22dp; 2dp of padding on each
                // side leaves an 18dp circle, and 4dp more on each side leaves a 10dp glyph. The
                // circle is green only when verifyStatus is true; false and null both use the
                // other colour.
                Icon(
                    leadingIcon,
                    contentDescription = "",
                    modifier = Modifier
                        .size(22.dp)
                        .padding(2.dp)
                        .background(colorResource(id = if(verifyStatus==true) R.color.check_green else R.color.black_text_xxxx), shape = CircleShape)
                        .padding(4.dp),
                    tint = Color.White
                )
            }
        } ?: run {
            Spacer(modifier = Modifier.size(22.dp))
        }
        Column(
            modifier = pModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With a label, the label always sits above the field. Without one, the placeholder
            // floats above the field instead, but only once text has been typed, because the empty
            // field shows the placeholder inside itself.
            if (!label.isNullOrEmpty()) {
                Text(
                    text = label,
                    modifier = Modifier
                        .fillMaxWidth()
                    ,
                    style = TextStyle(
                        color = colorResource(
                            id = DarkModeUtils.getInstance().getSearchHintColor(
                                pActivity
                            )
                        ),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = openSans,
                    ),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }else{
                // Visible only when the field has a non-empty placeholder and non-empty text. The
                // placeholder therefore moves from inside the field to above it as the first
                // character is entered, and back when the text is cleared.
                AnimatedVisibility(
                    modifier = Modifier
                        ,
                    visible = !fieldData.placeholder.isNullOrEmpty() && !tfValue.isNullOrEmpty(),
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically()) {
                    Text(
                        text = fieldData.placeholder?:"",
                        modifier = Modifier
                            .fillMaxWidth()
                        ,
                        style = TextStyle(
                            color = colorResource(
                                id = DarkModeUtils.getInstance().getSearchHintColor(
                                    pActivity
                                )
                            ),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Light,
                            fontFamily = openSans,
                        ),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }

            Spacer(modifier = Modifier.width(5.dp))
            // Focus state drives the divider thickness further down.
            var isFocused by remember { mutableStateOf(false) }

            // Holds the last layout reported by onTextLayout. It can lag behind tfValue, because
            // it is updated only after the new text has been laid out.
            var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
            val coroutineScope = rememberCoroutineScope()
            // Shared by the horizontally scrolling box in the decoration and by the effect below,
            // which moves it to follow the end of the text.
            val scrollState = rememberScrollState()

            // Restarts on every text change and scrolls so the caret position at the end of the
            // text stays in view; nothing happens before the first layout arrives. Example: if
            // tfValue is 'abc' but the stored layout still holds 'ab', cursorPosition 3 is coerced
            // to 2, so getCursorRect gets a valid offset.
            LaunchedEffect(tfValue) {
                val cursorPosition = tfValue?.length ?: 0
                textLayoutResult?.let { layoutResult ->
                    val cursorRect = layoutResult.getCursorRect(cursorPosition.coerceAtMost(layoutResult.layoutInput.text.length))
                    // The cursor rectangle and the scroll state both work in pixels, so the
                    // caret's left edge can be used directly as the scroll target.
                    scrollState.scrollTo(cursorRect.left.toInt())
                }
            }
            // Shows tfValue, or an empty string when it is null, so a null seed renders as an
            // empty field.
            BasicTextField(
                value = tfValue?:"",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onFocusEvent { focusState ->
                        if (focusState.isFocused) {
                            // bringIntoView suspends, so it runs in a coroutine tied to this
                            // composition. It fires on every focus event that reports focused, not
                            // only on the first.
                            coroutineScope.launch {
                                // Ensure the field is brought into view
                                bringIntoViewRequester.bringIntoView()
                            }
                        }
                    }
                    .onFocusChanged {
                        isFocused = it.isFocused
                    },
                textStyle = TextStyle(
                    color = colorResource(id = DarkModeUtils.getInstance().getTextColor(pActivity)),
                    fontSize = 16.sp
                ),
                onValueChange = {newTfValue ->
                    if(newTfValue.length <= fieldData.maxAllowChar) {
                        // keep printable ASCII only, then the characters the field's regex accepts
                        val filteredText = newTfValue.filter { it.code in 32..126 }
                        // Reached only when the raw edit is at most maxAllowChar characters long.
                        // A longer edit, such as a seven-character paste into a six-character
                        // field, is dropped whole: the old text stays and no callback is sent.
                        // When a regex is set, each remaining character is tested on its own with
                        // matches, which needs the whole input to match, so the regex acts on one
                        // character at a time.
                        fieldData.validationRegex?.let {
                            // Example: with a regex of [0-9], typing 'a1b2' keeps '12'. With
                            // [0-9]+ the result is the same, because each test sees only a single
                            // character.
                            tfValue = filteredText.filter { text -> fieldData.validationRegex!!.matches(text.toString()) }
                        }?:run {
                            // Without a regex only the printable-ASCII filter applies, so letters,
                            // digits, spaces and symbols pass, while newlines and non-ASCII
                            // characters are removed.
                            tfValue = filteredText
                        }
                        // Reports the filtered text, which may be shorter than what was typed, so
                        // the caller and the field see the same value.
                        onValueChange(tfValue?:"", fieldData)
                    }
                },
                enabled = fieldData.isEnable,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                cursorBrush = SolidColor(Color.LightGray),
                onTextLayout = { textLayoutResult = it },
                decorationBox = { innerTextField ->
                    // places text field with placeholder
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 0.dp, vertical = 0.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
//                        TextField for holiding text
                        Box(modifier = Modifier.fillMaxWidth(.8f)
                            .horizontalScroll(scrollState)
                            , contentAlignment = Alignment.TopStart) {
                            // The placeholder shows inside the field only when the text is the
                            // empty string. A null tfValue makes this test false, so no
                            // placeholder appears in that case.
                            if(tfValue?.isEmpty() == true) {
                                Text(
                                    modifier = Modifier,
                                    text = fieldData.placeholder?:"",
                                    style = TextStyle(
                                        color = colorResource(id = DarkModeUtils.getInstance().getSearchHintColor(pActivity)),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = openSans,
                                    ),
                                    textAlign = TextAlign.Start,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                            // Drawn after the placeholder in the same box, so typed text overlays
                            // it. The box takes 80 percent of the row width and scrolls
                            // horizontally under the control of the effect above.
                            innerTextField()
                        }

                        // The arrow button appears only for fields flagged isArrow. The 0.1 weight
                        // spacer pushes it to the end of the row, and isClickable decides whether
                        // it responds.
                        if (fieldData.isArrow){
                            Spacer(modifier = Modifier.weight(0.1f))
                            // A click reports true together with the step and field this row was
                            // built for, so the caller knows which entry was tapped.
                            IconButton(
                                onClick = {
                                    onIconClick(
                                        true,
                                        formDataModel,
                                        fieldData
                                    )
                                },
                                modifier = Modifier.size(20.dp),
                                enabled = fieldData.isClickable,
                                content = PersonalDetailsScreenComposables.nextArrowIcon,
                            )
                        }
                    }
                }
            )

            // Thickens from 1dp to 2dp while the field is focused, which gives the row a visible
            // focus cue.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(if (isFocused) 2.dp else 1.dp),
                color = colorResource(id = DarkModeUtils.getInstance().getDivideLineColor(pActivity))
            )

            // Nothing is drawn when tFErrorMSG is null. An empty string keeps the
            // AnimatedVisibility hidden, so moving between empty and a message animates the line
            // in or out; the message is cut to one line with an ellipsis.
            fieldData.tFErrorMSG?.let{
                AnimatedVisibility(
                    modifier = Modifier,
                    visible = it.isNotEmpty(),
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically()) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = leadingIconSize),
                        text = it,
                        style = TextStyle(
                            color = Color.Red,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = openSans,
                        ),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
            // The hint shows only when non-null and non-empty, and it may wrap to five lines. The
            // caller passes an empty hint to every field except the first of each step.
            hint?.let {
                if(hint.isNotEmpty()){
                    Text(
                        text = hint,
                        modifier = Modifier
                            .fillMaxWidth()
                        ,
                        style = TextStyle(
                            color = colorResource(
                                id = DarkModeUtils.getInstance().getSubTextColor(
                                    pActivity
                                )
                            ),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Light,
                            fontFamily = openSans,
                        ),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 5,
                    )
                }
            }

        }
    }
}

/**
 * Builds the settings form from formDataModel: a header with title and description, then every
 * input of every step as a MonetizeInputField. Text changes and arrow clicks go to viewModel.
 * Activity results come back to viewModel.activityResult together with the tag stored when the
 * activity was requested.
 */
@Composable
fun AccountSettingDetailsScreen(pActivity: Activity, viewModel: AccountSettingsViewModel, formDataModel: FormDataModel) {

    // One launcher serves every request, so this tag records which kind of request was made last.
    // It starts at 0 and is read when the result arrives.
    val launcherRequestTag = remember { mutableIntStateOf(0) }

    // The callback reads intValue inside the lambda, so it sees the tag as it stands when the
    // result is delivered, not when the launcher was created.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()) { result ->
        viewModel.activityResult(pActivity, result, launcherRequestTag.intValue)
    }

    val openSans = AppFontUtil.openSansFamily

    Column(modifier = Modifier
        .fillMaxSize()
        .padding(horizontal = 15.dp, vertical = 15.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        val textColor = colorResource(id = DarkModeUtils.getInstance().getTextColor(pActivity))
        // Title and description share one paragraph with a 22sp line height. The description is
        // appended after a newline, so it starts on its own line in a smaller, normal-weight
        // style.
        Text(
            textAlign = TextAlign.Start,
            modifier = Modifier.fillMaxWidth(),
            text = buildAnnotatedString {
                withStyle(
                    style = ParagraphStyle(
                        lineHeight = 22.sp
                    )
                ) {
                    withStyle(
                        style = SpanStyle(
                            color = textColor,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = openSans,
                        )
                    ) {
                        append(formDataModel.title)
                    }
                    withStyle(
                        style = SpanStyle(
                            color = textColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = openSans,
                        )
                    ) {
                        append("\n" + formDataModel.description)
                    }
                }
            }
        )

        // When a recomposition sees a new reComposeKey, everything inside is discarded and
        // rebuilt. This resets each field's remembered text to its current textFieldValue, which
        // is how changes made by the view model reach the fields.
        key(viewModel.reComposeKey) {
            // Null step_data or input_data lists draw nothing. The first input of a step carries
            // the step's icon, label and description. Later inputs get no icon (a blank spacer),
            // an empty label so that their placeholder floats, and an empty hint.
            formDataModel.step_data?.forEach {st ->
                st.input_data?.forEachIndexed { index, data ->
                    Spacer(modifier = Modifier.height(15.dp))
                    // The first input's icon is a check when st.status is true and a close icon
                    // when it is false or null. The arrow callback stores the edit-profile
                    // email/mobile action as the launcher tag before clickEmailMobile runs, so the
                    // result comes back with that tag.
                    MonetizeInputField(
                        pActivity = pActivity,
                        formDataModel = st,
                        verifyStatus = st.status,
                        fieldData = data,
                        leadingIcon = if(index == 0 && st.status ==true) Icons.Default.Check else if(index == 0) Icons.Default.Close else null,
                        label = if(index == 0) st.label else "",
                        hint = if(index == 0) st.desc else "",
                        onValueChange = { tfValue, fieldData ->
                            if(fieldData.key_id == AccountSettingsViewModel.FormFieldKeyId.pin_code.key){
                                // Pin-code text is never sent to updateFieldData. Only a length of
                                // exactly six starts the location lookup, so five characters, or a
                                // deletion from six down to five, do nothing.
                                if(tfValue.length == 6){
                                    viewModel.fetchLocationFromPincode(pActivity, tfValue)
                                }
                            }else {
                                // Other fields update the view model by step id and field key; if
                                // either one is null, the change is dropped silently.
                                st.id?.let {stId->
                                    fieldData.key_id?.let { key->
                                        viewModel.updateFieldData(pActivity, stId.toInt(), key, tfValue)
                                    }
                                }
                            }
                        },
                        onIconClick = { isClicked, formStepData, fieldData ->
                            launcherRequestTag.intValue = ExCommonVar.NotifyPushType.openEditProfileEmailMobile.action
                            viewModel.clickEmailMobile(pActivity, fieldData, formStepData, launcher)
                        })
                }
            }
        }

    }
}

/**
 * Shows one account-details card: an image, an optional bold title, an optional description and a
 * row of outlined buttons, each calling onClick with its id. Nothing is drawn when data is null.
 * detailsData itself may be null; the card still appears, its image is requested with null data,
 * and no title, description or buttons are shown.
 */
@Composable
fun EditPersonalDetails(pActivity: Activity, data: AccountSectionData? = null, onClick: (Int) -> Unit) {
    data?.let { itData ->
        itData.detailsData.let { detailsData ->
            val textColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity))
            // Padding comes before background in the chain, so the background colour fills only
            // the area inside the 15dp margin.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 15.dp, vertical = 15.dp)
                    .background(colorResource(id = DarkModeUtils.getInstance().getScreenBgColorV1(pActivity))),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(
                    10.dp
                )
            ) {
                // RoundedCornerShape(6) with an Int argument gives corners of 6 percent of the
                // card's size, not 6dp.
                ElevatedCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = 5.dp),
                    shape = RoundedCornerShape(6),
                    colors = CardDefaults.cardColors(
                        colorResource(
                            id = DarkModeUtils.getInstance(
                                pActivity
                            ).getCardColor(pActivity)
                        )
                    ),
                    elevation = CardDefaults.cardElevation(2.dp),
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(15.dp),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(
                            15.dp
                        )
                    ) {
                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                            // Size.ORIGINAL loads the image at its source pixel size, and
                            // allowHardware(false) asks Coil for a software bitmap. With no size
                            // modifier, ContentScale.Fit lays the image out at its intrinsic size
                            // within the row's constraints.
                            Image(
                                painter = rememberAsyncImagePainter(
                                    ImageRequest.Builder(LocalContext.current)
                                        .data(detailsData?.image).allowHardware(false)
                                        .crossfade(true)
                                        .size(Size.ORIGINAL)
                                        .build()
                                ),
                                contentDescription = "img_bank_logo",
                                contentScale = ContentScale.Fit,
                                modifier = Modifier
                            )

                            Spacer(modifier = Modifier.width(5.dp))
                        }

                        // The title is shown only when non-null and non-empty, in 18sp bold.
                        detailsData?.title?.let {
                            if (it.isNotEmpty()){
                                Text(
                                    textAlign = TextAlign.Start,
                                    text = buildAnnotatedString {
                                        withStyle(
                                            style = ParagraphStyle(
                                                lineHeight = 20.sp
                                            )
                                        ) {
                                            withStyle(
                                                style = SpanStyle(
                                                    color = textColor,
                                                    fontSize = 18.sp,
                                                    fontWeight = FontWeight.Bold,
                                                    fontFamily = AppFontUtil.openSansFamily
                                                )
                                            ) {
                                                append(it)
                                            }

                                        }
                                    }
                                )
                            }
                        }
                        detailsData?.desc?.let {
                            if (it.isNotEmpty()){
                                Text(
                                    textAlign = TextAlign.Start,
                                    text = buildAnnotatedString {
                                        withStyle(
                                            style = ParagraphStyle(
                                                lineHeight = 20.sp
                                            )
                                        ) {
                                            withStyle(
                                                style = SpanStyle(
                                                    color = textColor,
                                                    fontSize = 16.sp,
                                                    fontWeight = FontWeight.Normal,
                                                    fontFamily = AppFontUtil.openSansFamily
                                                )
                                            ) {
                                                // Removes a single space on each side of a line
                                                // break, so 'Line one \n Line two' becomes 'Line
                                                // one\nLine two'. Only the exact space-newline-space
                                                // sequence changes; 'a\n b' stays as it is.
                                                append(it.replace(" \n ", "\n"))
                                            }
                                        }
                                    }
                                )
                            }
                        }


                        Row(
                            horizontalArrangement = Arrangement.spacedBy(20.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // One button per btnData entry, spaced 20dp apart; a null list leaves
                            // the row empty.
                            detailsData?.btnData?.forEach {
                                // Container and content colours are transparent, so only the 1dp
                                // border in the text colour outlines the button. The label stays
                                // visible because the Text inside sets its own colour.
                                OutlinedButton(
                                    modifier = Modifier
                                        .height(30.dp),
                                    shape = RoundedCornerShape(
                                        20.dp
                                    ),
                                    border = BorderStroke(
                                        1.dp,
                                        colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity))
                                    ),
                                    onClick = { onClick(it.id) },
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = Color.Transparent,
                                        contentColor = Color.Transparent,
                                        disabledContentColor = Color.Transparent,
                                    ),
                                    contentPadding = PaddingValues(
                                        start = 10.dp,
                                        top = 5.dp,
                                        end = 10.dp,
                                        bottom = 5.dp
                                    )
                                ) {
                                    Text(
                                        text = it.btnText, color = textColor
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }


}
