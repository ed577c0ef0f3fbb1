/*
 * Shows a list of account types, each a card the user can pick and expand, inside a fragment whose
 * Compose UI reads its data from a static model on SwitchAccountTypeActivity. onCreateView
 * resolves the listener, builds a fresh SwitchAccountTypeViewModel from the host activity, and
 * then sets the Compose content. That content lists a heading, one entry per account type, and a
 * trailing spacer. accountTypeCompose draws one card: a clickable row with icon, text and radio
 * button, then a WebView whose height limit animates when the arrow or label below it is tapped.
 * The view model and listener are exposed through getters so helper classes can reach them.
 */
package com.lorrenia.businessmod.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.lorrenia.businessmod.SwitchAccountTypeActivity
import com.lorrenia.businessmod.models.AccountTypeDataModel
import com.lorrenia.businessmod.utils.SwitchToAccountTypeListener
import com.lorrenia.businessmod.viewmodel.SwitchAccountTypeViewModel
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession

/**
 * The listener and view model live in plain fields, so they are not saved across re-creation and
 * are rebuilt when the view is created.
 */
class SwitchAccountTypeFragment() : Fragment() {
    /**
     * Stays null until the secondary constructor or onCreateView sets it, so every call on it goes
     * through a safe call.
     */
    internal var switchToAccountTypeListener: SwitchToAccountTypeListener? = null

    companion object {
        private var ARG_PARAM1: String = ""
        fun newInstance(switchToAccountTypeListener: SwitchToAccountTypeListener?): SwitchAccountTypeFragment {
            // The listener is passed through a constructor and kept in a field, not in the
            // arguments Bundle, so a fragment the system re-creates through the no-argument
            // constructor takes the host activity's listener when its view is created.
            val fragment = SwitchAccountTypeFragment(switchToAccountTypeListener)
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Null until onCreateView runs with an activity attached; after that it is replaced with a new
     * instance each time the view is created.
     */
    internal var viewMode: SwitchAccountTypeViewModel? = null


    /**
     * Sets the listener only after the primary no-argument constructor has run, so both
     * construction paths yield the same fragment.
     */
    constructor(switchAccountTypeFragment: SwitchToAccountTypeListener?) : this() {
        this.switchToAccountTypeListener = switchAccountTypeFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retrieve arguments if needed
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // With no attached activity this block is skipped: the listener is not filled in, viewMode
        // keeps its previous value and no callback is sent.
        activity?.let {
            if (switchToAccountTypeListener == null) switchToAccountTypeListener = (it as? SwitchAccountTypeActivity)?.switchToAccountTypeListener
            viewMode = SwitchAccountTypeViewModel(it)
            // Called with false and this class's simple name each time the view is built, not just
            // once per fragment.
            switchToAccountTypeListener?.onDialogDismiss(
                false,
                SwitchAccountTypeFragment::class.java.simpleName
            )
        }
        val context = requireContext()
        // A ComposeView hosts the whole screen, so the returned view holds no XML layout.
        return ComposeView(context).apply {
            setContent {
                // The heading and the account types come from the activity's category answer; each
                // visible type is drawn by accountTypeCompose (ItemsContent).
                val model = SwitchAccountTypeActivity.businessCategoryApiResponseMode ?: return@setContent
                // Keyed on Unit, so the effect runs once when this content enters composition and
                // is not restarted by recomposition.
                LaunchedEffect(Unit) { SelectedOptionEffect(this@SwitchAccountTypeFragment, model).update() }
                val textColor = colorResource(id = DarkModeUtils.getInstance().getTextColor(context))
                // Kept as List<Any?> so ItemsContent can look entries up by index; an empty list
                // leaves only the heading and the spacer.
                val items: List<Any?> = model.accountTypeData
                LazyColumn(modifier = Modifier.padding(start = 15.dp, end = 15.dp, bottom = 10.dp)) {
                    item { with(AccountTypeHeadingItem(textColor, model)) { Content() } }
                    // Each row gets the whole list, the fragment and the ComposeView, and picks
                    // its own entry by index.
                    items(items.size) { index -> with(ItemsContent(items, this@SwitchAccountTypeFragment, this@apply)) { invoke(index) } }
                    item(content = spacerItem)
                }
            }
        }
    }

    /**
     * Draws one account type as a bordered card. The top row selects the type through
     * AccountTypeSelectAction, and the radio state is compared against viewModel.selectedOption.
     * The lower part hosts the type's WebView, which can be expanded and collapsed.
     */
    @Composable
    fun accountTypeCompose(
        context: Context,
        viewModel: SwitchAccountTypeViewModel,
        data: AccountTypeDataModel
    ) {
        val darkModeUtils: DarkModeUtils = DarkModeUtils.getInstance()
        val textColor = colorResource(id = darkModeUtils.getTextColor(context))
        val subTextColor = colorResource(id = darkModeUtils.getSubTextColor(context))

        // Main Column
        var bgModifier = Modifier
            .padding(top = 0.dp)
            .border(
                width = 1.dp,
                color = colorResource(id = darkModeUtils.getDivideLineColor(context)),
                shape = RoundedCornerShape(10.dp)
            )
            .background(
                colorResource(
                    id = darkModeUtils.getCardColor(context)
                ), RoundedCornerShape(10.dp)
            )
            .padding(start = 6.dp, top = 0.dp, end = 0.dp, bottom = 6.dp)

        Column(
            modifier = bgModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The whole row is the click target and uses the card colour for its click feedback,
            // so the radio button itself needs no handler.
            Row(
                modifier = Modifier
                    .clickable(
                        colorResource(id = DarkModeUtils.getInstance(context).getCardColor(context)),
                        onClick = AccountTypeSelectAction(data, viewModel, this@SwitchAccountTypeFragment)
                    )
                    .background(Color.Transparent)
                    .padding(start = 6.dp, top = 10.dp, end = 10.dp, bottom = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Hardware bitmaps are turned off, so the decoded icon stays a software bitmap;
                // the same individual icon is shown while loading and when loading fails.
                val painter3 = rememberAsyncImagePainter(
                    ImageRequest
                        .Builder(LocalContext.current)
                        .data(data = data.icon)
                        .allowHardware(false)
                        .apply {
                            placeholder(R.drawable.ic_individual_3x)
                        }
                        .apply {
                            error(R.drawable.ic_individual_3x)
                        }
                        .build()
                )
                Image(
                    painter = painter3,
                    contentDescription = "Profile Image",
                    modifier = Modifier.size(20.dp), // Set the image size
                    contentScale = ContentScale.Crop,
                )
                Spacer(modifier = Modifier.width(6.dp))



                val headingStyle1 = SpanStyle(
                    color = textColor,
                    fontSize = 14.sp, // Use sp for text sizes
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontUtil.openSansFamily
                )

                val headingStyle2 = SpanStyle(
                    color = textColor,
                    fontSize = 12.sp, // Use sp for text sizes
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily
                )

                // Heading and sub-heading form one paragraph with a single space between them; for
                // example, heading "Business" and sub-heading "for shops" render as "Business for
                // shops", with the second part in the smaller, normal-weight style.
                val annotatedString = buildAnnotatedString {
                    withStyle(
                        style = ParagraphStyle(
                            lineHeight = 10.sp
                        )
                    ) {
                        withStyle(style = headingStyle1) {
                            append(data.heading)
                        }
                        withStyle(style = headingStyle2) {
                            append(" ${data.sub_heading}")
                        }
                    }
                }

                // Weight 1f gives the text all width left after the icon; the 0.1f spacer keeps a
                // small gap before the radio button.
                Text(
                    text = annotatedString,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Start,
                )
                Spacer(modifier = Modifier.weight(0.1f))
                // The radio button is drawn only while the fragment has an activity, which also
                // supplies the context for its unselected colour.
                activity?.let {
                    // Selection is a string comparison; for example, a Profile_Type of 2 is
                    // selected only when selectedOption is exactly "2".
                    val isSelected = viewModel.selectedOption == data.Profile_Type.toString()
                    val radioButtonColors = RadioButtonDefaults.colors(
                        selectedColor = colorResource(id = R.color.app_blue_color), // Color when selected
                        unselectedColor = colorResource(
                        id = DarkModeUtils.getInstance(it).getSubTextColor(it)
                    )
                    )

                    // With a null onClick the radio button only shows state, and taps fall through
                    // to the row's handler.
                    RadioButton(
                        selected = isSelected,
                        onClick = null, // No click on radio button itself
                        modifier = Modifier.size(20.dp),
                        colors = radioButtonColors
                    )
                }

            }
            var webViewHeightDp by remember { mutableStateOf(3) }
            // State to manage whether the dropdown is expanded
            var expanded by remember { mutableStateOf(false) }
            // State to manage the height of the dropdown
            val targetHeight = 150.dp
            val duration=800
            // This is an upper bound, not a fixed height: over 800 ms the limit moves between 150
            // dp and 800 dp, and content shorter than the limit is not stretched.
            val heightDp by animateDpAsState(
                targetValue = if (expanded) 800.dp else targetHeight,
                animationSpec = tween(duration, easing = LinearOutSlowInEasing)
            )
            // Animation for rotating the arrow
            val rotation by animateFloatAsState(targetValue = if (expanded) 180f else 0f,
                animationSpec = tween(600, easing = LinearOutSlowInEasing
                )
            )
            // Remembered from the data on first composition; the effect below reads it again each
            // time expanded changes, so a WebView replaced in the data shows up after the next
            // toggle.
            var webViewSort by remember { mutableStateOf(data.webViewSort) }
            // Preload content in advance
            LaunchedEffect(expanded) {
                // Preload the content of WebView with changed content
                webViewSort = data.webViewSort
            }
            // WebView content, its maximum height follows the expanded state
            AndroidView(
                factory = { ctx -> FrameLayout(ctx) },
                modifier = Modifier.heightIn(min = 50.dp, max = heightDp),
                update = { container ->
                    webViewSort?.let { webView ->
                        if (webView.parent !== container) {
                            // A View can have only one parent, so the WebView is taken out of any
                            // other container before it is attached here; re-adding it to this
                            // frame on each update would throw.
                            (webView.parent as? ViewGroup)?.removeView(webView)
                            container.addView(webView)
                        }
                    }
                }
            )
            // Arrow below the WebView
            Box(
                modifier = Modifier
                    .height(24.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The background and rotation are applied before clickable, and the 2 dp padding
                // comes after it, so the tap area covers the whole 24 dp circle.
                Icon(
                    painter = painterResource(id = R.drawable.ic_ex_down_arrow),
                    contentDescription = "",
                    modifier = Modifier
                        .size(24.dp) // Arrow size
                        .rotate(rotation) // Apply rotation based on expanded state
                        .background(
                            Color.LightGray.copy(alpha = if (ExSession.getInstance(context).isScreenDarkMode) 0.1f else 0.2f),
                            CircleShape
                        )
                        .clickable { expanded = !expanded } // Toggle dropdown on click
                        .padding(2.dp),
                    tint = colorResource(id = R.color.app_blue_color)
                )
                // The label shows the collapse text while expanded and the expand text while
                // collapsed.
                Text(
                    text = androidx.compose.ui.res.stringResource(if (expanded) R.string.lay_show_less else R.string.lay_show_more),
                    modifier = Modifier.align(Alignment.CenterEnd).clickable { expanded = !expanded }.padding(horizontal = 8.dp),
                    color = colorResource(id = R.color.app_blue_color),
                    fontSize = 12.sp
                )
            }
        }
    }


    /**
     * Returns null before the view is first created, or if no activity was attached at that time.
     */
    fun getViewMode(): SwitchAccountTypeViewModel? {
        return viewMode
    }

    /**
     * Returns whatever was set by the constructor or taken from the host activity in onCreateView,
     * which may be null.
     */
    fun getSwitchToAccountTypeListener(): SwitchToAccountTypeListener? {
        return switchToAccountTypeListener
    }

}
