/*
 * Turns an HTML table string into a horizontally scrolling grid of Litho Text cells. All the work
 * happens once in onCreateInitialState: it parses rows with Jsoup, records the widest row as
 * maxCols state, converts each cell's markup into clickable spans, and stores the finished
 * component on the message under a unique timestamp key that is also kept as state. onCreateLayout
 * only looks that key up, so the message's parsed rows and component map are the state shared by
 * the two methods, and layout depends on initial state having run first.
 */
package com.lorrenia.nivubot.specs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

import com.lorrenia.nivubot.NivuBotActivityV10;
import com.lorrenia.nivubot.NivuMarkdownUtils;
import com.lorrenia.nivubot.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.facebook.litho.Border;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.widget.HorizontalScroll;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@LayoutSpec
public abstract class TableComponentSpec {
    private static final AtomicLong lastKey = new AtomicLong();

    /**
     * Returns the current time in milliseconds or one past the last key, whichever is larger,
     * updated atomically, so keys strictly increase; e.g. last key 1000 with the clock at 1000
     * gives 1001, and with the clock at 1500 gives 1500.
     */
    private static long nextKey() {
        return lastKey.updateAndGet(k -> Math.max(System.currentTimeMillis(), k + 1));
    }

    @OnCreateInitialState
    public static void onCreateInitialState(ComponentContext componentContext, StateValue<Integer> num, StateValue<Long> l, @Prop Activity activity, @Prop NivuBotActivityV10.Message message, @Prop String tableHtml) {
        // The timestamp, moved past any earlier one, is taken first because it doubles as the key
        // under which the built table is cached on the message, so each new component instance gets its own entry.
        l.set(nextKey());
        Elements elementsSelect = Jsoup.parse(tableHtml).select("tr");
        ArrayList arrayList = new ArrayList();
        int maxCols = 0;
        for (Element element : elementsSelect) {
            // Header and data cells are collected together, so a row's cell count is its width;
            // rows of 3, 2 and 3 cells give maxCols 3.
            Elements elementsSelect2 = element.select("th, td");
            arrayList.add(elementsSelect2);
            maxCols = Math.max(maxCols, elementsSelect2.size());
        }
        // The rows are stored on the message, and the build loop below reads them back from it.
        message.setParsedRows(arrayList);
        num.set(maxCols);
        Column.Builder paddingDip = Column.create(componentContext).marginDip(YogaEdge.LEFT, 10.0f).paddingDip(YogaEdge.ALL, 0.0f);
        int row = 0;
        for (List<Element> list : message.getParsedRows()) {
            Row.Builder backgroundColor = Row.create(componentContext).widthPercent(100.0f).paddingDip(YogaEdge.VERTICAL, 0.0f).backgroundColor(Color.WHITE);
            int ExCText_Color = componentContext.getColor(ExSession.getInstance(componentContext.getAndroidContext()).isScreenDarkMode() ? R.color.dark_mode_text_main_color : R.color.normal_mode_text_main_color);
            // Every row gets maxCols cells, so columns line up across rows.
            for (int col = 0; col < maxCols; col++) {
                ExLog.ShowELog(TableComponentSpec.class.getSimpleName(), "onCreateLayout uniqueTimeStamp = " + l + " , Row " + row + " , col " + col);
                // Missing cells in short rows are rendered empty
                String cellHtml = (col < list.size() ? list.get(col).html() : "").replaceAll("\\*\\*(.*?)\\*\\*", "<b>$1</b>");
                String strConvertMarkdownLinksToHtml = NivuMarkdownUtils.convertMarkdownLinksToHtml(cellHtml);
                Spanned spannedFromHtml2 = HtmlCompat.fromHtml(NivuMarkdownUtils.linkifyUrls(strConvertMarkdownLinksToHtml), HtmlCompat.FROM_HTML_MODE_LEGACY);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannedFromHtml2);
                // Requires the activity to be a NivuBotActivityV10, since it is cast to read its
                // place-id click status.
                NivuMarkdownUtils.applyPlaceIdChipsSafe(activity, spannableStringBuilder, ((NivuBotActivityV10) activity).Nivu_PlaceID_Click_Status);
                NivuMarkdownUtils.makeLinksClickable(spannableStringBuilder, activity);
                // The first parsed row is styled as the header whether its cells are th or td.
                boolean isHeaderRow = row == 0;
                int ExCCard_Color = componentContext.getColor(ExSession.getInstance(componentContext.getAndroidContext()).isScreenDarkMode() ? R.color.dark_mode_card_background_color : R.color.normal_mode_card_background_color);
                ExSession.getInstance(componentContext.getAndroidContext()).isScreenDarkMode();
                int headerColor = Color.parseColor("#D9E9FF");
                int headerTextColor = Color.parseColor("#000000");
                backgroundColor.backgroundColor(isHeaderRow ? headerColor : ExCCard_Color);
                Text.Builder builderTextColor = Text.create(componentContext).text(spannableStringBuilder).textSizeDip(14.5f).lineHeightDip(22.0f).textColor(isHeaderRow ? headerTextColor : ExCText_Color);
                // Minimum and maximum width are equal, fixing each cell at 200 dp in two-column
                // tables and 140 dp otherwise; e.g. four columns make a 560 dp row, which the
                // horizontal scroll lets the user pan across.
                Text tableText = builderTextColor.textStyle(row == 0 ? Typeface.BOLD : Typeface.NORMAL).paddingDip(YogaEdge.ALL, 0.0f).paddingDip(YogaEdge.LEFT, 5.0f).paddingDip(YogaEdge.RIGHT, 5.0f).flex(1.0f).minWidthDip(maxCols == 2 ? 200.0f : 140.0f).maxWidthDip(maxCols == 2 ? 200.0f : 140.0f).minHeightDip(isHeaderRow ? 50.0f : 40.0f).typeface(isHeaderRow ? ExTextFontUtil.getTextBoldTypeface(componentContext.getAndroidContext()) : ExTextFontUtil.getInterTextTypeface(componentContext.getAndroidContext())).alignSelf(YogaAlign.STRETCH).verticalGravity(VerticalGravity.CENTER).backgroundColor(isHeaderRow ? headerColor : ExCCard_Color).border(Border.create(componentContext).widthDip(YogaEdge.ALL, 0.3f).color(YogaEdge.ALL, Color.LTGRAY).build()).build();
                backgroundColor.child(tableText);
                message.setTableText(tableText);
            }
            paddingDip.child(backgroundColor.build());
            row++;
        }
        HorizontalScroll.Builder builderCreate = HorizontalScroll.create(componentContext);
        builderCreate.marginDip(YogaEdge.LEFT, 10.0f);
        builderCreate.marginDip(YogaEdge.TOP, 10.0f);
        builderCreate.contentProps(paddingDip.build());
        // Cached under the string form of the timestamp key, which onCreateLayout uses for its
        // lookup.
        message.getTableComponent().put(l.get() + "", builderCreate.build());
    }

    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext componentContext, @Prop String tableHtml, @Prop NivuBotActivityV10.Message message, @State Integer num, @State Long l, @Prop Activity activity, @Prop(optional = true) int animatedRowCount) {
        // Nothing is rebuilt here; the cached component for this instance's key is returned.
        return (Component) message.getTableComponent().get(l + "");
    }
}
