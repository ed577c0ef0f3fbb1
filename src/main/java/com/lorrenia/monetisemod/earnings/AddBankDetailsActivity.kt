/*
 * Runs the screen for adding or updating a payout bank account. It shows either the saved account
 * details or a form for entering them, and then the verification result. onCreate parses the
 * "account_data" intent extra into AccountSectionData. The remembered currentPage switches between
 * EditBankMainScreen (page 0, saved details) and AddBankMainScreen (page 1, the form). Each move
 * to page 1 calls viewModel.addUpdateYourBankAccount. Its uiState then feeds both the form body
 * and the bottom submit button. Each FormInputField sends its filtered text back through
 * viewModel.updateFieldData. Submitting calls submitBankDetailFormData, and a non-null
 * bankVerifyResponseState draws VerificationUpdate over the whole screen. A progress dialog
 * follows viewModel.isDialogVisible.
 */
package com.lorrenia.monetisemod.earnings

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.AppTextButton
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.earnings.viewmodel.AddBankDetailsViewModel
import com.lorrenia.monetisemod.models.AccountSectionData
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.resources.utils.ResourceLibrary
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory
import kotlinx.coroutines.launch
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.lorrenia.composemod.utils.NoDataFullScreenComposeUi
import com.lorrenia.monetisemod.models.BankVerifyResponse
import com.lorrenia.monetisemod.models.FormDataModel
import com.lorrenia.monetisemod.models.FormFieldsData
import com.lorrenia.monetisemod.utils.MonetizeShimmerAnimation
import com.lorrenia.resources.R

/**
 * Activity that owns the page state and the view model. It connects the toolbar, the system back
 * button, the bottom submit button and the verification overlay to the same currentPage and
 * AddBankDetailsViewModel.
 */
class AddBankDetailsActivity : BaseComposeActivity() {

    /**
     * Created in onCreate, so it is null before then. It is only read through ?. by the
     * progress-dialog effect. The private setter keeps other classes from replacing it.
     */
    var exDialog: ExDialog? = null
        private set
    /**
     * Built lazily on first access through GenericViewModelFactory, with a new MonetizeApiRepo.
     * Because viewModels ties it to this activity, the same instance and its form state survive
     * recompositions and configuration changes.
     */
    val viewModel by viewModels<AddBankDetailsViewModel> {
        GenericViewModelFactory { AddBankDetailsViewModel(MonetizeApiRepo()) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exDialog = ExDialog(this@AddBankDetailsActivity)
        // The extra can be missing, which gives null. The next step also turns a parse failure
        // into null, and a null accountSectionData is treated the same as "no saved details".
        val accountData = intent.getStringExtra("account_data")
        ExLog.ShowELog("accountData", "accountData AccountSettingsActivity = $accountData")
        // Any exception thrown while parsing or casting becomes null instead of crashing the
        // activity. For example, malformed JSON starts the screen straight on the form page.
        val accountSectionData = try {
            ExJsonUtil.convertJsonToModel(accountData, AccountSectionData::class.java) as AccountSectionData
        } catch (e: Exception) {
            null
        }
        setContent {
            val scope = rememberCoroutineScope()
            // Page 0 shows the saved bank details, page 1 the add/update form
            var currentPage by remember { mutableIntStateOf(0) }
            // Only the initial title. The LaunchedEffect keyed on currentPage overwrites it on
            // every page change.
            var toolbarText by remember { mutableStateOf("Add Payment Method") }
            // Keyed on the boolean itself, so the effect restarts each time the flag flips. True
            // shows the progress dialog and false cancels it, so the dialog follows whatever the
            // view model sets.
            LaunchedEffect(viewModel.isDialogVisible.value) {
                if (viewModel.isDialogVisible.value) {
                    exDialog?.ShowProgressDialog(true)
                } else {
                    exDialog?.CancelProgressDialog()
                }
            }
            // The Unit key runs this once each time the content enters composition. With no saved
            // detailsData, page 0 has nothing to show, so the screen goes straight to the form and
            // starts loading it. Plain remember does not survive activity recreation, so this
            // check runs again after a recreate.
            LaunchedEffect(Unit) {
                if (accountSectionData?.detailsData == null) {
                    currentPage = 1
                    viewModel.addUpdateYourBankAccount(this@AddBankDetailsActivity)
                }
            }
            // Enabled only on the form page when saved details exist. In every other case the
            // handler is off, so system back falls through to the activity's default handling.
            BackHandler(
                enabled = accountSectionData?.detailsData != null && currentPage > 0
            ) {
                // Disables the submit button before returning to the saved-details page. The next
                // visit to the form then starts with the button off until the view model enables
                // it.
                if (accountSectionData?.detailsData != null && currentPage > 0) {
                    viewModel.isButtonEnable.value = false
                    currentPage = 0
                } else {
                    finish()
                }
            }
            ExpMonetizeTheme {
                // Derives the toolbar title from the page. Page 1 gives "Bank account" and any
                // other page gives "Add Payment Method".
                LaunchedEffect(currentPage) {
                    toolbarText = if (currentPage == 1) "Bank account" else "Add Payment Method"
                }
                Box {
                    // The same screen background is used below as both backgroundColor and
                    // contentColor of the Scaffold.
                    val screenBgColor = colorResource(DarkModeUtils.getInstance(this@AddBankDetailsActivity).getScreenBgColorV1(this@AddBankDetailsActivity))
                    // The Scaffold carries the toolbar, the page content and a bottom bar that
                    // only appears on the form page. The Box around it lets the verification
                    // overlay be drawn on top afterwards.
                    Scaffold(
                        topBar = {
                            ToolbarBackTitle(
                                context = this@AddBankDetailsActivity,
                                title = toolbarText,
                                onBackClick = {
                                    if (accountSectionData?.detailsData != null && currentPage > 0) {
                                        // Follows the same rule as system back: the toolbar arrow
                                        // goes back to the saved details only when they exist.
                                        // Otherwise it closes the activity.
                                        currentPage = 0
                                    } else {
                                        finish()
                                    }
                                },
                            )
                        },
                        bottomBar = {
                            AnimatedVisibility(
                                visible = currentPage == 1,
                                enter = fadeIn() + expandVertically(),
                                exit = fadeOut() + shrinkVertically()
                            ) {
                                // Collects the same uiState flow that AddBankMainScreen reads, so
                                // footer and button only appear once the form data has loaded
                                // successfully. Every other state leaves the bottom bar empty,
                                // which means there is no submit button while loading or after an
                                // error.
                                when (val uiState = viewModel.uiState.collectAsState().value) {
                                    is UiState.Success -> {
                                        // data is the FormDataModel from the Success state. Its
                                        // footer_text and btn_data are both optional and are each
                                        // drawn only when present.
                                        val data = uiState.data
                                        Column(
                                            modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                                            verticalArrangement = Arrangement.spacedBy(10.dp),
                                            horizontalAlignment = Alignment.Start
                                        ) {
                                            // Text color comes from DarkModeUtils, so the footer
                                            // follows the current light or dark setting.
                                            val textColor =
                                                colorResource(DarkModeUtils.getInstance().getTextColor(this@AddBankDetailsActivity))
                                            // The footer is centered across the full width and
                                            // skipped when the server sends none.
                                            data.footer_text?.let { footerText ->
                                                androidx.compose.material.Text(
                                                    footerText,
                                                    modifier = Modifier.fillMaxWidth(),
                                                    textAlign = TextAlign.Center,
                                                    style = TextStyle(
                                                        color = textColor,
                                                        fontSize = 14.sp,
                                                        fontWeight = FontWeight.Normal,
                                                        fontFamily = AppFontUtil.openSansFamily
                                                    )
                                                )
                                            }
                                            // Only the first button entry's text is used. When
                                            // btn_data or its text is null, no submit button is
                                            // drawn at all.
                                            data.btn_data?.get(0)?.btn_text?.let { btnText ->
                                                AppTextButton(
                                                    text = btnText,
                                                    isEnable = viewModel.isButtonEnable.value,
                                                    onClick = {
                                                        scope.launch {
                                                            // Runs in the composition's coroutine scope, so the
                                                            // submit work is cancelled if this content leaves
                                                            // composition. The result comes back through the
                                                            // view model's state, such as isDialogVisible,
                                                            // uiState or bankVerifyResponseState.
                                                            viewModel.submitBankDetailFormData(this@AddBankDetailsActivity)
                                                        }
                                                    }
                                                )
                                            }
                                        }
                                    }

                                    // Non-success states need no bottom bar content. Their
                                    // messages are shown in the page body by AddBankMainScreen.
                                    UiState.Empty -> {}
                                    is UiState.Error -> {}
                                    UiState.Idle -> {}
                                    UiState.Loading -> {}
                                    UiState.NetworkError -> {}
                                }
                            }
                        },
                        backgroundColor = screenBgColor,
                        contentColor = screenBgColor
                    ) { padding ->
                        Box(modifier = Modifier
                            .fillMaxSize()
                            .padding(padding)) {
                            // Animates between the two pages over 300 ms. The page lambda receives
                            // the target value, so each side renders the page it belongs to during
                            // the fade.
                            Crossfade(targetState = currentPage, animationSpec = tween(300)) { page ->
                                when (page) {
                                    0 -> {
                                        // With no parsed account data, page 0 is blank. In that
                                        // case the effect above has already moved the screen to
                                        // page 1.
                                        if (accountSectionData != null) {
                                            EditBankMainScreen(this@AddBankDetailsActivity, viewModel, accountSectionData) {
                                                // Network is checked before switching pages.
                                                // Offline, the user stays on the saved details and
                                                // sees a toast, and no form request is made.
                                                if (ExCheckInternet.isNetwork(this@AddBankDetailsActivity)) {
                                                    currentPage = 1
                                                    viewModel.addUpdateYourBankAccount(this@AddBankDetailsActivity)
                                                } else {
                                                    ExToast.internetConnectionErrorToast(this@AddBankDetailsActivity)
                                                }
                                            }
                                        }
                                    }

                                    // The form page. It does not fetch data itself and relies on
                                    // addUpdateYourBankAccount having been called when the page
                                    // changed.
                                    1 -> AddBankMainScreen(this@AddBankDetailsActivity, viewModel)
                                }
                            }
                        }
                    }
                    // Drawn after the Scaffold inside the same Box, so it covers the whole screen.
                    // It shows as soon as the view model publishes a verification response and
                    // hides when that state is set back to null.
                    AnimatedVisibility(visible = viewModel.bankVerifyResponseState.value != null){
                        viewModel.bankVerifyResponseState.value?.let { bankVerifyResponse ->
                            VerificationUpdate(this@AddBankDetailsActivity, bankVerifyResponse) {
                                // When appDebuggable is set, clearing the response hides the
                                // overlay and leaves the form in place. Otherwise leaving the
                                // verification screen closes the activity.
                                if (ResourceLibrary.myResource.appDebuggable) {
                                    viewModel.bankVerifyResponseState.value = null
                                } else {
                                    finish()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Called after setContent, with this activity as its argument.
        android35Setting(this@AddBankDetailsActivity)
    }
}


/**
 * Draws one input line with an optional leading status icon, a label, a filtered text field, a
 * divider, an animated error message and a hint. It keeps its own copy of the text and reports
 * each accepted edit through onValueChange after filtering.
 */
@Composable
fun FormInputField(
    pActivity: Activity,
    fieldData: FormFieldsData,
    verifyStatus:Boolean ?= null,
    leadingIcon: ImageVector? = null,
    label: String? = null,
    hint: String? = null,
    pModifier: Modifier = Modifier,
    onValueChange: (String,FormFieldsData) -> Unit,
    onIconClick: (Boolean,FormFieldsData) -> Unit,
) {

    // Seeded from fieldData only on first composition, because remember has no key. Later changes
    // to fieldData's value do not reach this field unless the caller recreates it, which
    // AddBankDetailsScreen does through key(reComposeKey).
    var tfValue by remember { mutableStateOf(fieldData.textFieldValue.value) }
    // Used as the start padding of the error text. Nothing in this function reassigns it, so that
    // padding stays at 0.dp.
    var leadingIconSize by remember { mutableStateOf(0.dp) }
    Row(
        modifier = pModifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {

        // The icon column is only composed when an icon is passed. AddBankDetailsScreen passes
        // null, so form fields there have none.
        if (leadingIcon!=null){
            Box(
                contentAlignment= Alignment.TopStart,
                modifier=Modifier
                    .run {
                        // With a label, the icon is pushed down 22.dp so it lines up with the text
                        // field under the label rather than with the label.
                        return@run if (label.isNullOrEmpty()){
                            padding(top = 0.dp)
                        }else{
                            padding(top = 22.dp)
                        }
                    }
            ){
                Icon(
                    leadingIcon,
                    modifier = Modifier
                        .size(22.dp)
                        .padding(2.dp)
                        .background(
                            colorResource(
                                id = run {
                                    // Only an explicit true gives the green background. Both false
                                    // and null (status unknown) use the other color.
                                    return@run if (verifyStatus == true) R.color.check_green else R.color.black_text_xxxx
                                }
                            ),
                            shape = CircleShape
                        )
                        .padding(4.dp),
                    contentDescription = "",
                    tint = Color.White
                )
            }

        }


        Column(
            modifier = pModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty label is skipped entirely. AddBankDetailsScreen passes "" for every field
            // after the first in a group, so only the first field of a group shows the group
            // label.
            if (!label.isNullOrEmpty()){
                Text(
                    modifier=Modifier.fillMaxWidth(),
                    style = TextStyle(
                        colorResource(id = DarkModeUtils.getInstance()
                            .getSearchHintColor(pActivity)),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = AppFontUtil.openSansFamily,
                    ),
                    text = label,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    textAlign= TextAlign.Start,
                )
            }

            Spacer(modifier= Modifier.width(5.dp))
            // The placeholder may be null. In that case an empty string is drawn when the field is
            // blank.
            val placeholder = fieldData.placeholder
            var isFocused by remember { mutableStateOf(false) }
            val scrollState = rememberScrollState()
            // Filled by onTextLayout on each layout pass. The scroll effect needs it to find the
            // cursor's x position.
            var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
            // Auto-scroll to the cursor when the text changes
            LaunchedEffect(tfValue) {
                // The cursor is assumed to sit at the end of the text, so the target offset is the
                // text length, or 0 when tfValue is null.
                val cursorPosition = tfValue?.length?:0
                textLayoutResult?.let { layout ->
                    val cursorRect = layout.getCursorRect(cursorPosition.coerceAtMost(layout.layoutInput.text.length))
                    // Scrolls the horizontal container so the cursor's left edge is in view. This
                    // keeps the end of long entries visible inside the fixed-width box.
                    scrollState.scrollTo(cursorRect.left.toInt())
                }

            }
            // Each edit passes through three steps. First, text longer than maxAllowChar is
            // dropped and the previous value stays; with maxAllowChar 10, an 11-character paste is
            // ignored. Next, characters outside printable ASCII are removed. Last, key-specific
            // trimming and casing are applied. Only the final string is stored in tfValue and
            // passed to onValueChange.
            BasicTextField(
                value = tfValue?: "",
                onValueChange = {
                    if (it.length > fieldData.maxAllowChar) return@BasicTextField

                    val filtered= buildString {
                        // Keeps only codes 32 to 126, which is printable ASCII. For example,
                        // "ab\né1" becomes "ab1", because the newline and the accented letter are
                        // removed.
                        it.forEach { char ->
                            if (char.code in 32..126) append(char)
                        }
                    }.toString()
                    val _filterInvalidInp = run {
                        // Chooses normalization by the field's key_name, compared with the keys of
                        // AddBankDetailsViewModel.FormFieldKey.
                        return@run when (fieldData.key_name) {
                            // The holder name is not trimmed, so a space typed between words
                            // survives each keystroke.
                            AddBankDetailsViewModel.FormFieldKey.ACCOUNT_HOLDER_NAME.key -> {
                                filtered
                            }
                             // IFSC and PAN are trimmed and uppercased. For example, " abcd0 "
                             // becomes "ABCD0".
                             AddBankDetailsViewModel.FormFieldKey.IFSC.key,
                            AddBankDetailsViewModel.FormFieldKey.PAN.key -> {
                                filtered.trim().uppercase()
                            }
                            else -> {
                                // Every other field is trimmed on every keystroke, so a typed
                                // leading or trailing space disappears at once. Spaces already
                                // between characters are kept.
                                filtered.trim()
                            }
                        }
                    }
                    ExLog.ShowELog("onValueChange", " ${fieldData.key_name} ${fieldData.validationRegex} newText $it filtered $_filterInvalidInp")
                    tfValue=_filterInvalidInp
                    onValueChange(_filterInvalidInp,fieldData)
                    },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp)
                    .onFocusChanged { focusState ->
                        isFocused = focusState.isFocused
                    },
                enabled = fieldData.isEnable,
                readOnly = false,
                textStyle = TextStyle(
                    colorResource(id = DarkModeUtils.getInstance().getTextColor(pActivity)),
                    fontSize = 16.sp,
                ),
                cursorBrush = SolidColor(Color.LightGray),
                keyboardOptions = KeyboardOptions(
                    capitalization =run{
                        // IFSC and PAN ask the keyboard for word capitalization and every other
                        // key asks for none. The uppercase conversion in onValueChange does not
                        // depend on this setting.
                        return@run if(fieldData.key_name==AddBankDetailsViewModel.FormFieldKey.IFSC.key || fieldData.key_name== AddBankDetailsViewModel.FormFieldKey.PAN.key ){
                            KeyboardCapitalization.Words
                        }else{
                            KeyboardCapitalization.None
                        }
                    }   ,
                    keyboardType = fieldData.keyboardType,
                    imeAction = run {
                        // Done on the GST number field
                        return@run if(fieldData.key_name==AddBankDetailsViewModel.FormFieldKey.GST_NUMBER.key ){
                            // The GST number field ends input with Done. Every other field offers
                            // Next.
                            ImeAction.Done
                        }else{
                            ImeAction.Next
                        }
                    }
                ),
                singleLine = false,
                onTextLayout = {
                    textLayoutResult=it
                },
                decorationBox = { innerTextField ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 0.dp, vertical = 0.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The text takes 80% of the row width and scrolls horizontally with the
                        // scrollState moved by the cursor effect. Any remaining width is left for
                        // the optional arrow button.
                        Box(
                            contentAlignment= Alignment.TopStart,
                            modifier = Modifier
                                .fillMaxWidth(0.8f)
                                .horizontalScroll(scrollState)
                        ) {
                            // The placeholder appears only when tfValue is an empty string. A null
                            // value makes the check false, so no placeholder is drawn then.
                            if (tfValue?.isEmpty() == true) {
                                Text(
                                    modifier = Modifier,
                                    style = TextStyle(
                                        colorResource(id = DarkModeUtils.getInstance()
                                            .getSearchHintColor(pActivity)),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily,
                                    ),
                                    text = placeholder ?: "",
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false,
                                    maxLines = 1,
                                    textAlign = TextAlign.Start
                                )
                            }
                            // Drawn after the placeholder inside the same Box, so the actual text
                            // field sits on top of it.
                            innerTextField()
                        }
                        // The dropdown arrow appears only for fields flagged isArrow. It is
                        // clickable only when isClickable is set, and it reports true with the
                        // field to onIconClick.
                        if (fieldData.isArrow){
                            // Weighted spacer between the text box and the arrow.
                            Spacer(modifier= Modifier.weight(0.1f))
                            IconButton(
                                onClick = {
                                    onIconClick(true,fieldData)
                                },
                                modifier= Modifier.size(20.dp),
                                enabled= fieldData.isClickable,
                                content = {
                                    Icon(
                                        Icons.Default.KeyboardArrowDown,
                                        contentDescription = "",
                                        tint = Color.White,
                                    )

                                },
                            )
                        }
                    }

                },
            )
            // The divider is 2.dp thick while the field has focus and 1.dp otherwise, driven by
            // the onFocusChanged callback above.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(if (isFocused) 2.dp else 1.dp),
                color = colorResource(
                    id = DarkModeUtils.getInstance().getDivideLineColor(pActivity)
                ),
            )
            // When tFErrorMSG is null, nothing is composed. An empty message keeps the
            // AnimatedVisibility in place but hidden, so a later non-empty message animates in.
            fieldData.tFErrorMSG?.let {
                // The error text is red, single-line and ellipsized. It is indented by
                // leadingIconSize.
                AnimatedVisibility(
                    visible = it.isNotEmpty(),
                    enter = fadeIn().plus(expandVertically()),
                    exit = fadeOut().plus(shrinkVertically())
                ){
                    Text(
                        modifier=Modifier
                            .fillMaxWidth()
                            .padding(start=leadingIconSize),
                        style= TextStyle(
                            Color.Red,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontUtil.openSansFamily,
                        ),
                        textAlign= TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        text = it,
                    )
                }

            }
            // The hint is drawn under the field, up to five lines, and only when non-empty. As
            // with the label, AddBankDetailsScreen passes it only for the first field of each
            // group.
            if (!hint.isNullOrEmpty()){
                Text(
                    modifier=Modifier.fillMaxWidth(),
                    style = TextStyle(
                        colorResource(id = DarkModeUtils.getInstance().getSubTextColor(pActivity)),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = AppFontUtil.openSansFamily,
                    ),
                    text = hint,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 5,
                    textAlign= TextAlign.Start,
                )
            }

        }

    }


}
/**
 * Turns the form's uiState into the page-1 body. Loading and Idle both show the shimmer
 * placeholder. Error shows its message and NetworkError shows a fixed message, both in red. Empty
 * shows the no-data screen, and Success hands the FormDataModel to AddBankDetailsScreen.
 */
@Composable
fun AddBankMainScreen(pActivity: Activity, viewModel: AddBankDetailsViewModel) {

    // Collecting here means a new uiState from addUpdateYourBankAccount or
    // submitBankDetailFormData recomposes the whole form body.
    val uiState = viewModel.uiState.collectAsState().value
    when(uiState){
        is UiState.Loading->{ MonetizeShimmerAnimation(10, 10) }
        UiState.Idle->{ MonetizeShimmerAnimation(10, 10) }
        is UiState.Error->{ Text(text = uiState.message, color = Color.Red) }
        UiState.NetworkError->{ Text(text = "No internet connection", color = Color.Red) }
        is UiState.Empty ->{
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
                content = {
                    NoDataFullScreenComposeUi(
                        activity = pActivity
                    )
                }
            )
        }
        is UiState.Success -> {
            AddBankDetailsScreen(pActivity,viewModel, uiState.data)
        }
    }
}
/**
 * Lays out the form title and description, followed by one FormInputField for each input of each
 * step group. The column scrolls vertically and has imePadding, so fields stay reachable above the
 * keyboard.
 */
@Composable
 fun AddBankDetailsScreen(pActivity: Activity, viewModel: AddBankDetailsViewModel,formDataModel: FormDataModel) {
    val textColor=colorResource(id = DarkModeUtils.getInstance().getTextColor(pActivity))
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .imePadding()
            .padding(horizontal = 15.dp, vertical = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title and description share one Text. The description starts on a new line, in a smaller
        // regular font under the bold title.
        Text(
            modifier= Modifier.fillMaxWidth(),
            text =buildAnnotatedString {
                withStyle(ParagraphStyle(lineHeight = 22.sp)) {
                    withStyle(style = SpanStyle(
                        fontSize = 20.sp,
                        fontFamily = AppFontUtil.openSansFamily,
                        fontWeight = FontWeight.Bold,
                        color = textColor,
                    )){
                        append(formDataModel.title)
                    }
                    withStyle(style = SpanStyle(
                        fontSize = 16.sp,
                        fontFamily = AppFontUtil.openSansFamily,
                        fontWeight = FontWeight.Normal,
                        color = textColor,
                    )){
                        append("\n${formDataModel.description}")
                    }
                }
            },
            textAlign= TextAlign.Start,
        )
        // Changing viewModel.reComposeKey throws away and recreates every field below. Each
        // FormInputField then re-reads its initial text from fieldData, which is how new values
        // set by the view model reach fields that remember their own text.
        key(viewModel.reComposeKey){
            // Groups and their inputs are walked in list order, and a null list at either level
            // draws nothing. Each input inherits the group's status as its verifyStatus.
            formDataModel.step_data?.forEachIndexed { groupIndex: Int, grpInp ->
                grpInp.input_data?.forEachIndexed { index, inp ->
                    // Inp field
                    Spacer(modifier=Modifier.height(15.dp))
                    // Each field gets a 15.dp gap above it. Label and hint go only to the first
                    // input of a group, and no leading icon is used.
                    FormInputField(
                        pActivity = pActivity,
                        fieldData = inp,
                        label = if(index==0) grpInp.label else "",
                        hint =if(index==0)grpInp.desc else "",
                        verifyStatus = grpInp.status,
                        leadingIcon = null,
                        onValueChange = {
                            value,fieldData->
                            val accId = grpInp.id
                            if(accId!=null && fieldData.key_id!=null){
                                // The edit is stored against the group id, converted with toInt,
                                // and the field's key_id. If either id is null the edit is only
                                // kept in the field's local text and never reaches the view model.
                                viewModel.updateFieldData(accId.toInt(),fieldData.key_id!!,value)
                            }
                        },
                        onIconClick = { b: Boolean, fieldData: FormFieldsData ->  },
                    )
                }
            }
        }
    }
}

/**
 * Shows the saved account card with bank logo, title, description and action buttons. Every button
 * calls the same onClickEdit, which the activity uses to open the form.
 */
@Composable
fun EditBankMainScreen(pActivity: Activity, viewModel: AddBankDetailsViewModel,accountSectionData: AccountSectionData,onClickEdit: () -> Unit) {
    // detailsData can be null. Then the card still renders but every part guarded by a null or
    // empty check below is left out.
    val detailsData=accountSectionData.detailsData
    val textColor=colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity))
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 15.dp, horizontal = 15.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // An elevated card with slightly rounded corners, colored by DarkModeUtils' card color for
        // the current theme.
        ElevatedCard(
            modifier= Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp, horizontal = 0.dp),
            shape= RoundedCornerShape(6),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 2.dp
            ),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(
                    id = DarkModeUtils.getInstance(pActivity).getCardColor(pActivity)
                ),
            ),
            content = {
                Column(
                    modifier= Modifier
                        .fillMaxSize()
                        .padding(15.dp),
                    verticalArrangement= Arrangement.spacedBy(15.dp),
                    horizontalAlignment= Alignment.Start
                ) {
                    Row(
                        modifier= Modifier,
                        horizontalArrangement= Arrangement.Start,
                        verticalAlignment= Alignment.Top
                    ) {
                        // Loads the bank logo from detailsData.image with Coil at its original
                        // size and crossfades it in. allowHardware(false) asks Coil for a software
                        // bitmap instead of a hardware one.
                        Image(
                            contentDescription ="img_bank_logo" ,
                            contentScale= ContentScale.Fit,
                            modifier= Modifier,
                            painter = rememberAsyncImagePainter(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(detailsData?.image)
                                    .allowHardware(false)
                                    .crossfade(true)
                                    .size(Size.ORIGINAL)
                                    .build(),
                            ),
                        )
                        Spacer(Modifier.width(5.dp))
                        // The title is drawn next to the logo only when non-empty.
                        if (!detailsData?.title.isNullOrEmpty()){
                            Text(
                                textAlign= TextAlign.Start,
                                text =buildAnnotatedString {
                                    withStyle(ParagraphStyle(lineHeight = 20.sp)) {
                                        withStyle(style = SpanStyle(
                                            fontSize = 18.sp,
                                            fontFamily = AppFontUtil.openSansFamily,
                                            fontWeight = FontWeight.Bold,
                                            color = textColor,
                                        )){
                                            append(detailsData?.title)
                                        }
                                    }
                                },

                                )
                        }

                    }
                    // The description is drawn only when non-empty. It sits below the logo row as
                    // a separate paragraph.
                    if (!detailsData?.desc.isNullOrEmpty()){
                        Text(
                            textAlign= TextAlign.Start,
                            text =buildAnnotatedString {
                                withStyle(ParagraphStyle(lineHeight = 20.sp)) {
                                    withStyle(style = SpanStyle(
                                        fontSize = 16.sp,
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.Normal,
                                        color = textColor,
                                    )){
                                        // Removes the single spaces around line breaks in the
                                        // server text. For example, "Bank \n Branch" becomes
                                        // "Bank\nBranch", so the second line does not start with a
                                        // space.
                                        append(detailsData?.desc?.replace(" \n ","\n"))
                                    }
                                }
                            },

                            )
                    }
                    Row(
                        horizontalArrangement= Arrangement.spacedBy(20.dp),
                        verticalAlignment= Alignment.Top
                    ) {
                        // One outlined button is drawn for each btnData entry, each with its own
                        // text. All of them trigger the same edit action.
                        detailsData?.btnData?.forEach { btnData->
                            OutlinedButton(
                                modifier=Modifier.height(30.dp),
                                onClick = { onClickEdit() },
                                shape = RoundedCornerShape(20.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color.Transparent,
                                    contentColor = Color.Transparent,
                                    disabledContentColor = Color.Transparent
                                ),
                                border = BorderStroke(1.dp, colorResource(id = DarkModeUtils.getInstance(
                                    pActivity).getTextColor(pActivity))),
                                contentPadding = PaddingValues(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 5.dp)
                            ) {
                                Text(
                                    style = TextStyle(
                                        colorResource(id = DarkModeUtils.getInstance(pActivity)
                                            .getTextColor(pActivity)),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Light,
                                        fontFamily = AppFontUtil.openSansFamily,
                                    ),
                                    text = btnData.btnText,
                                )
                            }

                        }
                    }
                }
            }
        )

    }
}
/**
 * Full-screen result view drawn over the activity after submission. It shows a success block, an
 * error block and an HTML footer from BankVerifyResponse. Both the toolbar back arrow and the
 * bottom content call onClickBack, and the activity decides what that does.
 */
@Composable
 fun VerificationUpdate(
   pActivity: Activity,
   data: BankVerifyResponse,
   onClickBack: () -> Unit,
) {
    // Colors are read from DarkModeUtils, so the overlay follows the current theme like the rest
    // of the screen.
    val textColor=colorResource(id = DarkModeUtils.getInstance().getTextColor(pActivity))
    val backgroundColor=colorResource(id = DarkModeUtils.getInstance().getScreenBgColorV1(pActivity))
    Scaffold(
        backgroundColor = backgroundColor,
        contentColor = backgroundColor,
        topBar = {
            ToolbarBackTitle(
                context = pActivity,
                title = "Verification Update",
                onBackClick = { onClickBack() }
            )
        },
        bottomBar = {
            data.btnData?.let {
                // Display buttons at the bottom
                AnimatedVisibility(
                    visible = true,
                    enter = fadeIn().plus(expandVertically()),
                    exit = fadeOut().plus(shrinkVertically())
                ){
                    // The bottom content only exists when btnData is present. It receives the same
                    // back callback as the toolbar.
                    VerificationUpdateContent(onClickBack,it)
                }
            }
        }
    ) { innerPadding->
        Box(
            modifier=Modifier.padding(innerPadding),
            contentAlignment= Alignment.Center
        ) {
            Column(
                modifier= Modifier.padding(15.dp),
                verticalArrangement= Arrangement.spacedBy(15.dp),
                horizontalAlignment= Alignment.CenterHorizontally
            ) {
                // Everything in the body depends on msgData. When it is null, the Column is empty
                // and not even the footer is shown.
                data.msgData?.let { msgData ->
                    msgData.success?.let { it ->
                        Icon(
                            Icons.Default.Check,
                            modifier = Modifier
                                .size(50.dp)
                                .background(colorResource(id = R.color.check_green), CircleShape)
                                .padding(8.dp),
                            contentDescription = "",
                            tint = Color.White
                        )

                        // Success title and description share one centered Text, with the
                        // description on its own line under the bold title.
                        Text(
                            modifier= Modifier.fillMaxWidth(),
                            text =buildAnnotatedString {
                                withStyle(ParagraphStyle(lineHeight = 25.sp)) {
                                    withStyle(style = SpanStyle(
                                        fontSize = 20.sp,
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.Bold,
                                        color = textColor,
                                    )){
                                        append(it.title)
                                    }
                                    withStyle(style = SpanStyle(
                                        fontSize = 16.sp,
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.Normal,
                                        color = textColor,
                                    )){
                                        append("\n${it.desc}")
                                    }
                                }
                            },
                            textAlign= TextAlign.Center,
                        )
                    }
                    // The error block does not depend on the success block. If the response has
                    // both, both are stacked in the column.
                    msgData.error?.let { it ->

                        // Error
                        Row(
                            modifier= Modifier
                                .clip(shape = RoundedCornerShape(25.dp))
                                .background(Color(0xFFFFFCE9), RoundedCornerShape(25.dp))
                                .border(1.dp, Color(0xFFFEC800),RoundedCornerShape(25.dp))
                                .padding(horizontal = 10.dp, vertical = 20.dp),
                            horizontalArrangement= Arrangement.spacedBy(15.dp),
                            verticalAlignment= Alignment.Top
                        ) {
                            // Warning icon at the start of the rounded, bordered error row,
                            // aligned to the top of the text beside it.
                            Icon(
                                Icons.Default.Warning,
                                modifier = Modifier
                                    .size(50.dp)
                                    .padding(8.dp),
                                contentDescription = "",
                                tint =Color(0xFFFEC800),
                            )

                            // Error title and description share one left-aligned Text, laid out
                            // like the success message.
                            Text(
                                modifier= Modifier.fillMaxWidth(),
                                text =buildAnnotatedString {
                                    withStyle(ParagraphStyle(lineHeight = 22.sp)) {
                                        withStyle(style = SpanStyle(
                                            fontSize = 20.sp,
                                            fontFamily = AppFontUtil.openSansFamily,
                                            fontWeight = FontWeight.Bold,
                                            color = textColor,
                                        )){
                                            append(it.title )
                                        }
                                        withStyle(style = SpanStyle(
                                            fontSize = 16.sp,
                                            fontFamily = AppFontUtil.openSansFamily,
                                            fontWeight = FontWeight.Normal,
                                            color = textColor
                                        )){
                                            append("\n${it.desc}")
                                        }
                                    }
                                },
                                textAlign= TextAlign.Start,
                            )

                        }

                    }
                    // The footer is always drawn when msgData exists. Its text is converted by
                    // AppFontUtil.getHtmlText, then centered, wrapped and cut with an ellipsis
                    // after ten lines.
                    Text(
                        overflow = TextOverflow.Ellipsis,
                        softWrap = true,
                        maxLines = 10,
                        style= TextStyle(
                            color = textColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontUtil.openSansFamily,
                        ),
                        text = AppFontUtil.getHtmlText(msgData.footerText),
                        textAlign = TextAlign.Center,
                    )
                }

            }
        }
    }

}
