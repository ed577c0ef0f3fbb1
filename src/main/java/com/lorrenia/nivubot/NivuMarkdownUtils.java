/*
 * Turns chat-bot reply text that mixes Markdown and HTML into display blocks and styled Android
 * text. parseMarkdownToBlocks normalises line breaks and cuts out HTML tables. It hands the text
 * between them to processMarkdownTablesInText, which groups consecutive pipe rows into HTML tables
 * and renders every other line through convertMarkdownToSpannedV1. That method rewrites Markdown
 * into HTML with a set order of regex passes and parses it with HtmlCompat. It then decorates one
 * Spannable in turn with place-token chips, line height, list margins, code styling, clickable
 * links and bullet indents. Taps are handled by ClickableURLSpan and DisClickableURLSpan, which
 * route on URL prefixes to a disclaimer bottom sheet, place details, mail or an in-app web view.
 */
package com.lorrenia.nivubot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.ParagraphStyle;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentManager;

import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.nivubot.NivuBotActivityV10.ContentBlock;
import com.lorrenia.placedetailsmod.PlaceDetailsActivity;
import com.lorrenia.resources.activity.ExWebviewActivity;
import com.lorrenia.resources.fragments.BSheetTooltipFragment;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.AppClassFactoryUtil;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExBottomSheetUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.utils.ExWallEmailSpan;
import com.lorrenia.wallmod.utils.ExWallSpanUtils;
import com.facebook.litho.ComponentContext;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public abstract class NivuMarkdownUtils {
    public static Map<String, ComponentContext> spacerContexts = new HashMap<>();
    /**
     * Captures the three parts of a bold place reference such as "<b>Cafe [Place ID: ab_12] North
     * Road</b>": group 1 "Cafe", group 2 "ab_12", group 3 "North Road". The ID may hold only
     * letters, digits, underscore and hyphen, no part may contain angle brackets, and letter case
     * is ignored.
     */
    private static final Pattern PLACE_ID_PATTERN = Pattern.compile("<b>([^<>]*?)\\s*\\[Place ID:\\s*([A-Za-z0-9_-]+)]\\s*([^<>]*?)</b>",
            Pattern.CASE_INSENSITIVE);

    /**
     * Records one place-token hit found by applyPlaceIdChipsSafe: start and end are Matcher
     * offsets into the span's plain text, end exclusive, and fullBlock is the exact matched text
     * later passed on when the chip is tapped.
     */
    public static class MatchInfo {
        int start, end;
        String fullBlock, placeName, placeAddress;
        /**
         * The constructor does not set this, so it stays empty unless assigned afterwards.
         */
        String placeId = "";

        public MatchInfo(int start, int end, String fullBlock, String placeName, String placeAddress) {
            this.start = start;
            this.end = end;
            this.fullBlock = fullBlock;
            this.placeName = placeName;
            this.placeAddress = placeAddress;
        }
    }

    /**
     * Splits a reply into ordered display blocks. Raw HTML tables are kept verbatim as TABLE
     * blocks, and every stretch of text before, between and after them goes through
     * processMarkdownTablesInText, so block order follows the text. mdText must not be null, since
     * removeExtraNewlines calls replaceAll on it; is_simple is passed through unchanged to the
     * Spanned conversion.
     */
    public static List<ContentBlock> parseMarkdownToBlocks(Activity context,String mdText,String is_simple) {

        mdText = removeExtraNewlines(mdText);

        List<ContentBlock> blocks = new ArrayList<>();

        // Regex to find html tables
        Pattern htmlTableRegex = Pattern.compile("(?i)<table[\\s\\S]*?</table>");
        // Each match of the pattern above runs from a <table tag, in any letter case and across
        // lines, to the nearest following </table>.
        Matcher matcher = htmlTableRegex.matcher(mdText);

        int lastEnd = 0;
        List<int[]> tableRanges = new ArrayList<>();

        // All ranges are gathered before slicing; find() returns them in ascending,
        // non-overlapping order, which the slicing loop relies on as it moves lastEnd forward.
        while (matcher.find()) {
            tableRanges.add(new int[]{matcher.start(), matcher.end()});
        }

        for (int[] range : tableRanges) {
            // Add text before the table
            if (lastEnd < range[0]) {
                // Skipped when a table starts at offset 0 or right where the previous one ended,
                // so no empty text chunk is processed. For "Hi<table>…</table>Bye" this emits the
                // blocks for "Hi", then the table, and "Bye" is handled after the loop.
                String textBefore = mdText.substring(lastEnd, range[0]);
                blocks.addAll(processMarkdownTablesInText(context,textBefore, is_simple));
            }

            // Add the HTML table
            String htmlTable = mdText.substring(range[0], range[1]);
            blocks.add(new ContentBlock(ContentBlock.Type.TABLE, htmlTable));

            lastEnd = range[1];
        }

        // Add remaining text after last table
        if (lastEnd < mdText.length()) {
            String remainingText = mdText.substring(lastEnd);
            blocks.addAll(processMarkdownTablesInText(context, remainingText, is_simple));
        }

        // Reached when the normalised text is empty or every line was dropped by a swallowed
        // exception. The single fallback block then carries a String rather than a Spanned, and
        // List.of makes this result immutable, unlike the ArrayList returned otherwise.
        if (blocks.isEmpty()) {
            return List.of(new ContentBlock(ContentBlock.Type.TEXT, convertMarkdownTableToHtml(mdText)));
        }

        return blocks;
    }

    /**
     * Walks a non-table chunk line by line. Consecutive pipe-row lines are buffered; at the first
     * other line, or at the end, they become a TABLE block if they convert to HTML, otherwise one
     * TEXT block. Each remaining non-blank line becomes its own TEXT block, so breaks between
     * lines are expressed as separate blocks rather than inside one Spanned.
     */
    public static List<ContentBlock> processMarkdownTablesInText(Activity context, String chunk, String is_simple) {
        List<ContentBlock> resultBlocks = new ArrayList<>();

        String[] lines = chunk.split("\n");
        StringBuilder tableBuilder = new StringBuilder();
        boolean inTable = false;

        for (String line : lines) {
            try {
                ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "processMarkdownTablesInText line" + line);
            } catch (Exception e) {
            }

            // First test: the trimmed line starts with a pipe and ends with a pipe with at least
            // one character between, e.g. "| a | b |".
            boolean isMarkdownTableRow = line.trim().matches("^\\|(.+?)\\|\\s*$");

            if (!isMarkdownTableRow) {
                try {
                    // The second test also accepts rows followed by inline tags after the last
                    // pipe, e.g. "| a | b |<br>" or "|x| <b> </b>". The pattern is compiled again
                    // for every line that reaches this point.
                    isMarkdownTableRow = Pattern.compile(
                            "^\\s*\\|(?:[^|]*\\|)+\\s*(?:<[^>]+>\\s*)*$",
                            Pattern.CASE_INSENSITIVE
                    ).matcher(line).matches();
                } catch (Exception e) {
                }
            }

            // Only the raw lines are buffered; the line break is added back so
            // convertMarkdownTableToHtml can split the buffer again.
            if (isMarkdownTableRow) {
                tableBuilder.append(line).append("\n");
                inTable = true;
            } else {
                if (inTable) {
                    // The first non-row line after a run of rows closes the table. The buffer is
                    // converted, emitted and cleared before this line itself is handled below.
                    String html = convertMarkdownTableToHtml(tableBuilder.toString());
                    // A result that starts with <table and is longer than 20 characters counts as
                    // a converted table. A buffer with fewer than two pipe rows comes back
                    // unchanged, fails the prefix test and is rendered as formatted text instead.
                    if (html.startsWith("<table") && html.length() > 20) {
                        resultBlocks.add(new ContentBlock(ContentBlock.Type.TABLE, html));
                    } else {
                        Spanned spanned = convertMarkdownToSpannedV1(context, tableBuilder.toString().trim(), is_simple);
                        resultBlocks.add(new ContentBlock(ContentBlock.Type.TEXT, spanned));
                    }
                    tableBuilder.setLength(0);
                    inTable = false;
                }

                // Blank lines produce no block. If formatting a line throws, the exception is
                // swallowed and that line is left out of the result.
                if (!line.trim().isEmpty()) {
                    try {
                        Spanned spanned = convertMarkdownToSpannedV1(context, line.trim(), is_simple);
                        ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "processMarkdownTablesInText formatted " + spanned);
                        resultBlocks.add(new ContentBlock(ContentBlock.Type.TEXT, spanned));
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Final leftover table
        if (tableBuilder.length() > 0) {
            // Rows that run to the end of the chunk are flushed here with the same rule; unlike
            // the in-loop flush, a failure while formatting the fallback text is swallowed here.
            String html = convertMarkdownTableToHtml(tableBuilder.toString());
            if (html.startsWith("<table") && html.length() > 20) {
                resultBlocks.add(new ContentBlock(ContentBlock.Type.TABLE, html));
            } else {
                try {
                    Spanned spanned = convertMarkdownToSpannedV1(context, tableBuilder.toString().trim(), is_simple);
                    resultBlocks.add(new ContentBlock(ContentBlock.Type.TEXT, spanned));
                } catch (Exception e) {
                }
            }
        }

        return resultBlocks;
    }

    /**
     * Converts a markdown table to an HTML <table> string,
     * with support for inline HTML tags in rows.
     */
    public static String convertMarkdownTableToHtml(String markdown) {
        // Builds the table from pipe rows only. Each line is trimmed and lines that do not start
        // and end with a pipe are ignored; the first kept row becomes <th> cells and the rest <td>
        // cells. With fewer than two kept rows the input is returned unchanged and untrimmed,
        // which callers detect by its missing <table prefix.
        StringBuilder html = new StringBuilder();
        String[] lines = markdown.trim().split("\n");
        List<String[]> rows = new ArrayList<>();

        for (String line : lines) {
            String trimmed = line.trim();

            // Ignore trailing HTML tags after final pipe
            if (!trimmed.endsWith("|")) {
                // For example "| a | b | <br>" becomes "| a | b |", so the row is still
                // recognised; a line already ending in a pipe is left untouched.
                trimmed = trimmed.replaceAll("\\s*(?:<[^>]+>\\s*)+$", "");
            }

            if (trimmed.startsWith("|") && trimmed.endsWith("|")) {
                // The outer pipes are cut off before splitting. String.split drops trailing empty
                // strings, so "|a||" yields the single cell "a", while "| a |  |" keeps an empty
                // second cell.
                String[] cols = trimmed.substring(1, trimmed.length() - 1).split("\\|");
                for (int i = 0; i < cols.length; i++) {
                    cols[i] = cols[i].trim();
                }
                rows.add(cols);
            }
        }

        if (rows.size() < 2) return markdown; // fallback

        html.append("<table>");

        // Only the row at index 1 is tested as a divider, so a dash row anywhere else is emitted
        // as data. Rows keep their own cell counts, so ragged input gives ragged rows.
        for (int i = 0; i < rows.size(); i++) {
            String[] cols = rows.get(i);

            // Skip markdown divider row like: ---|---|---
            if (i == 1 && isMarkdownTableDividerRow(cols)) continue;

            html.append("<tr>");
            for (String col : cols) {
                String tag = i == 0 ? "th" : "td";
                // Cell text is inserted without escaping, so inline tags such as <b> inside a cell
                // stay live HTML.
                html.append("<").append(tag).append(">").append(col).append("</").append(tag).append(">");
            }
            html.append("</tr>");
        }

        html.append("</table>");
        return html.toString();
    }

    /**
     * True when every cell is made only of hyphens, colons and spaces, as in "---", ":--:" or " -
     * ". An empty cell fails because the pattern needs at least one character, while an empty
     * array passes.
     */
    public static boolean isMarkdownTableDividerRow(String[] cols) {
        for (String col : cols) {
            if (!col.matches("[-: ]+")) return false;
        }
        return true;
    }

    /**
     * Converts an HTML <table> string to a List of rows and columns.
     */
    public static List<List<String>> parseHtmlTable(String htmlTable) {
        // Each <tr> in document order gives one row holding the text of its th and td cells, with
        // tags removed and whitespace normalised by Jsoup's text(). A row without cells becomes an
        // empty list, and because select searches all descendants, cells of a nested table also
        // appear in the enclosing row.
        List<List<String>> rows = new ArrayList<>();
        Document doc = Jsoup.parse(htmlTable);
        Elements trs = doc.select("tr");

        for (Element tr : trs) {
            Elements tds = tr.select("th, td");
            List<String> row = new ArrayList<>();
            for (Element td : tds) {
                row.add(td.text());
            }
            rows.add(row);
        }

        return rows;
    }

    /**
     * Keeps real table rows and turns stray pipes into &#124; so they cannot be read as table rows
     * later.
     */
    public static String sanitizeMarkdownTables(String text) {
        // Each line is handled on its own, and a line break is appended after every one, so the
        // result always ends with "\n" and trailing blank lines vanish through split. Example: "a
        // | b" becomes "a &#124; b\n", while "| a | b |" is kept.
        String[] lines = text.split("\n");
        StringBuilder sanitized = new StringBuilder();

        for (String line : lines) {
            String fixedLine = line;

            // Remove trailing backslashes after the closing pipe
            if (fixedLine.trim().matches("^\\|.*\\|\\\\+$")) {
                // Only runs of backslashes at the very end of a pipe row are cut, so "| a |"
                // followed by two backslashes keeps just "| a |".
                fixedLine = fixedLine.replaceAll("\\\\+$", "");
            }

            // Escape pipes on lines that are not table rows
            if (fixedLine.contains("|") && !fixedLine.trim().matches("^\\|.*\\|$")) {
                // The row test uses the trimmed line, so indented rows still count as rows. On any
                // other line every pipe is replaced, not just the first.
                fixedLine = fixedLine.replace("|", "&#124;");
            }

            sanitized.append(fixedLine).append("\n");
        }

        return sanitized.toString();
    }

    /**
     * Turns HTML lists into plain lines: <br> tags become line breaks, each item of a <ul> becomes
     * a line starting with "• ", and any other <li> becomes a numbered line. Example:
     * "<ul><li>A</li><li>B</li></ul>" gives "\n• A\n• B". Null or empty input is returned as is.
     */
    public static String flattenAllListsCompletely(String html) {
        if (html == null || html.isEmpty()) return html;

        // 1. Normalize <br> to \n
        html = html.replaceAll("(?i)<br\\s*/?>", "\n");

        // 2. Convert <ul><li>...</li></ul> to \n• item
        Pattern ulPattern = Pattern.compile("(?i)<ul>(.*?)</ul>", Pattern.DOTALL);
        Matcher ulMatcher = ulPattern.matcher(html);
        StringBuffer bulletSb = new StringBuffer();

        // Text inside a <ul> but outside any <li> is dropped along with the tags. The lazy match
        // ends at the first </ul>, so with nested lists it stops at the inner closing tag.
        while (ulMatcher.find()) {
            String liContent = ulMatcher.group(1);
            StringBuilder bulletEntry = new StringBuilder();

            Pattern liPattern = Pattern.compile("(?i)<li>(.*?)</li>", Pattern.DOTALL);
            Matcher liMatcher = liPattern.matcher(liContent);

            while (liMatcher.find()) {
                String item = liMatcher.group(1).trim();
                bulletEntry.append("\n\u2022 " + item);
            }

            // quoteReplacement stops a "$" or backslash in the item text from being read as a
            // group reference.
            ulMatcher.appendReplacement(bulletSb, Matcher.quoteReplacement(bulletEntry.toString()));
        }
        ulMatcher.appendTail(bulletSb);
        html = bulletSb.toString();

        // 3. Convert remaining <li>...</li> to \n1. item
        Pattern liPattern = Pattern.compile("(?i)<li>(.*?)</li>", Pattern.DOTALL);
        Matcher liMatcher = liPattern.matcher(html);
        StringBuffer numberedSb = new StringBuffer();
        // One counter covers every remaining item in the whole string, so two ordered lists of two
        // items each are numbered 1 to 4.
        int counter = 1;

        while (liMatcher.find()) {
            String item = liMatcher.group(1).trim();
            String replacement = "\n" + counter + ". " + item;
            liMatcher.appendReplacement(numberedSb, Matcher.quoteReplacement(replacement));
            counter++;
        }
        liMatcher.appendTail(numberedSb);
        html = numberedSb.toString();

        // 4. Remove any leftover list tags
        html = html.replaceAll("(?i)</?ol>|</?ul>|</?li>", "");

        return html;
    }

    /**
     * Renders one piece of reply text as styled text. The string is normalised, rewritten to HTML
     * in a set order, parsed with HtmlCompat, and then decorated in place by the span helpers,
     * which all work on the same builder. Null input yields an empty builder, and is_simple
     * selects how place tokens are shown.
     */
    public static Spanned convertMarkdownToSpannedV1(Activity context, String markdown, String is_simple) {
        if (markdown == null) return new SpannableStringBuilder("");

        // Normalize line endings
        markdown = markdown.replaceAll("\\r\\n", "\n");
        // Both CRLF and lone CR become LF, so every later step only has to handle "\n".
        markdown = markdown.replaceAll("\\r", "\n");

        // Replace multiple newlines with a single newline
        markdown = markdown.replaceAll("(\\n){2,}", "\n");

        // Trim leading newlines
        markdown = markdown.replaceAll("^(\\n|\\s)+", "");

        // Trim trailing newlines and <br>
        markdown = markdown.replaceAll("(?s)(<br>\\s*)+$", ""); // Remove trailing <br> tags
        // Trailing <br> tags are removed before trailing line breaks, so "Hi\n<br> " ends as "Hi".
        markdown = markdown.replaceAll("(?s)\\n+$", "");        // Remove trailing newlines

        // Pre-process code blocks and inline code before other transformations
        markdown = preprocessCodeBlocks(markdown);
        // Inline code runs after fenced blocks so the ``` fences are already gone; otherwise the
        // single-backtick pattern would pair the last backtick of an opening fence with the first
        // of the closing one, e.g. "`x`" inside "```x```".
        markdown = preprocessInlineCode(markdown);

        // Lines starting with "* " become "• " lines before the italic rule below runs, so a list
        // marker is not paired with a later asterisk as italics.
        markdown = preprocessMarkdownLists1(markdown);
        // Any failure while turning pipe rows into ASCII blocks is ignored, and the text continues
        // with its rows unchanged.
        try {
            markdown = preprocessMarkdownTables(markdown);
        } catch (Exception e) {
        }

        // Convert markdown to HTML
        markdown = NivuMarkdownUtils.linkifyUrls(NivuMarkdownUtils.convertMarkdownLinksToHtml(markdown))
                .replaceAll("(?m)^>\\s*(Q|A):\\s*", "<b>$1:</b> ")      // APPLY BOLD for Q: and A:
                .replaceAll("\\*\\*(.*?)\\*\\*", "<b>$1</b>")          // Convert Markdown bold to HTML bold
                .replaceAll("\\*(.*?)\\*", "<i>$1</i>")
                .replaceAll("\\[(.*?)\\]\\((.*?)\\)", "<a href=\"$2\">$1</a>") // Convert Markdown links to HTML links
                .replace("\n", "<br/>")
                .replaceAll("(?i)<h[1-6]>", "<h3>")
                .replaceAll("(?i)</h[1-6]>", "</h3>")
                .replaceAll("(?i)<br\\s*/?>\\s*<h[1-6]>", "<h3>")
                .replaceAll("(?i)</h[1-6]>\\s*<br\\s*/?>", "</h3>")
                .replaceAll("(?i)<p>\\s*<br\\s*/?>", "<p>")
                .replaceAll("(?i)<br\\s*/?></p>", "</p>")
                .replaceAll("(?i)<h3>(.*?)</h3>", "<b><font size=\"3\">$1</font></b>"); // h3 to bold & size 3


        // The chain above turns ** into <b> before single * into <i>; in the other order "**x**"
        // would become "<i></i>x<i></i>". FROM_HTML_MODE_LEGACY then parses the HTML, turning each
        // <br/> into a line break.
        CharSequence htmlSpanned = HtmlCompat.fromHtml(markdown, HtmlCompat.FROM_HTML_MODE_LEGACY);

        // Trim newlines from start and end of the final spanned text
        try {
            // If trimming throws, the untrimmed parse result is kept.
            htmlSpanned = trimNewlines(htmlSpanned);
        } catch (Exception e) {
        }

        SpannableStringBuilder spannable = new SpannableStringBuilder(htmlSpanned);

        // Place chips are inserted first, and applyLineHeight reads builder.length() afterwards,
        // so the line-height span covers the text at its final length.
        applyPlaceIdChipsSafe(context, spannable, is_simple); // Apply place chips

        // ExResUtils.dpToPx turns 22 dp into pixels; applyLineHeight uses the value only on
        // Android 10 and later.
        int lineHeightPx = ExResUtils.dpToPx(context, 22.0f); // 22dp line height
        applyLineHeight(spannable, lineHeightPx);

        applyListIndentation(spannable);
        applyCodeBlockStyling(spannable);
        // The bare-URL pass inside makeLinksClickable skips ranges already covered by a
        // ClickableSpan, including the place chips set above.
        makeLinksClickable(spannable, context);
        // Runs last so it also sees the ParagraphStyle spans added by the earlier helpers, such as
        // the list margins and the line height.
        applyIndentationSpans(context, spannable);

        return spannable;
    }

    /**
     * Strips only '\n' and ' ' from both ends, leaving tabs and other whitespace. The subSequence
     * of a Spanned keeps the spans inside the range, and all-blank input gives an empty sequence.
     */
    public static CharSequence trimNewlines(CharSequence text) {
        int start = 0;
        int end = text.length();

        // Trim start
        while (start < end && (text.charAt(start) == '\n' || text.charAt(start) == ' ')) {
            start++;
        }

        // Trim end
        while (end > start && (text.charAt(end - 1) == '\n' || text.charAt(end - 1) == ' ')) {
            end--;
        }

        return text.subSequence(start, end);
    }


    /**
     * Replaces each PlaceToken marker in the text with one placeholder character that carries
     * click handling. When isSimple is "0" the marker becomes an invisible zero-width space with a
     * link span that does nothing. Any other value, null included, draws a "See Details" chip
     * image that opens the place details screen on tap. A null builder is ignored.
     */
    public static void applyPlaceIdChipsSafe(Activity context, SpannableStringBuilder spannable, String isSimple) {
        if (spannable == null) return;

        String plainText = spannable.toString();
        List<MatchInfo> matches = new ArrayList<>();

        // Matches "[", optional spaces, "PlaceToken", a colon and the literal code in the pattern,
        // then any text, across lines, up to the first "]"; the whole marker is kept as fullBlock.
        Pattern pattern = Pattern.compile("\\[\\s*PlaceToken\\s*:\\s*Exp9K4M2A7Q[\\s\\S]*?\\]");

        Matcher matcher = pattern.matcher(plainText);

        while (matcher.find()) {
            String fullBlock = matcher.group(0);
            String placeName = "";
            String placeAddress = "";

            matches.add(new MatchInfo(matcher.start(), matcher.end(), fullBlock, placeName, placeAddress));
        }

        if (!matches.isEmpty()) {
            boolean showPlaceName = "0".equals(isSimple);

            // Matches are replaced from last to first because each replacement shrinks the text.
            // With markers at 10–40 and 50–80, replacing 10–40 first would move the second marker
            // to 21–51, and its stored offsets would no longer fit.
            for (int i = matches.size() - 1; i >= 0; i--) {
                MatchInfo match = matches.get(i);
                int start = match.start, end = match.end;
                String fullBlock = match.fullBlock;

                // In this branch the marker disappears from view; the span covers only the one
                // inserted character.
                if (showPlaceName) {
                    // Use zero-width space (U+200B) as placeholder
                    spannable.replace(start, end, "\u200B");

                    // Add a clickable span over that invisible character
                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                        }

                        // Underlining is turned off so the invisible character does not draw a
                        // link underline.
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Render the chip layout into a bitmap
                    LinearLayout chipLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.place_chip_grey, null);
                    // The chip layout is inflated without a parent, given constant text, and drawn
                    // once into a bitmap; the text shows that bitmap, not a live view.
                    TextView chipText = chipLayout.findViewById(R.id.chipText);
                    chipText.setText("See Details");

                    // In dark mode the label turns app blue and the chip background is tinted.
                    // mutate() gives this drawable its own state, so the tint does not carry over
                    // to other uses of the same background resource.
                    if (ExSession.getInstance(context).isScreenDarkMode()) {
                        chipText.setTextColor(context.getResources().getColor(R.color.app_blue_color));
                        try {
                            Drawable background = chipLayout.getBackground();
                            if (background != null) {
                                Drawable wrapped = background.mutate();
                                wrapped.setColorFilter(Color.parseColor("#171717"), PorterDuff.Mode.SRC_IN);
                            }
                        } catch (Exception e) {
                        }
                    }


                    // UNSPECIFIED specs let the chip take its natural size, and layout() must
                    // follow measure() before draw() can render anything.
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    chipLayout.measure(widthSpec, heightSpec);
                    chipLayout.layout(0, 0, chipLayout.getMeasuredWidth(), chipLayout.getMeasuredHeight());

                    // The height is clamped to at least 1 pixel, since Bitmap.createBitmap rejects
                    // a zero dimension.
                    Bitmap bitmap = Bitmap.createBitmap(
                            chipLayout.getMeasuredWidth(),
                            Math.max(1, chipLayout.getMeasuredHeight()),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    chipLayout.draw(canvas);

                    // Replace place token text with 1 placeholder character (U+FFFC)
                    spannable.replace(start, end, "\uFFFC");

                    // Attach ImageSpan to placeholder
                    ImageSpan imageSpan = new ImageSpan(context, bitmap, ImageSpan.ALIGN_CENTER);
                    // U+FFFC is the object replacement character. The ImageSpan and the
                    // ClickableSpan both cover exactly that one character, and the image is
                    // centred on the line.
                    spannable.setSpan(imageSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Clickable span
                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Layout of the chat list is suspended from the tap until the runnable
                            // posted at the end releases it after 500 ms. Outside
                            // NivuBotActivityV10 the cast fails and the exception is ignored.
                            try {
                                ((NivuBotActivityV10) context).chatRecyclerView.suppressLayout(true);
                            }catch (Exception e){}
                            try {
                                ExLog.ShowELog(NivuMarkdownUtils.class.getSimpleName(), "fullBlock : onScrolled " + fullBlock);
                            } catch (Exception e) {
                            }
                            try {
                                // Without a network connection only an offline toast is shown and
                                // no screen opens.
                                if (ExCheckInternet.isNetwork(context)) {
                                    // Code For Place Details
                                    String CLASS_NAME = AppClassFactoryUtil.Companion.getAPP_PLACE_DETAILS_CLASS_NAME();
                                    // The target class is looked up by name from
                                    // AppClassFactoryUtil; if the name cannot be loaded, the
                                    // exception is swallowed and the tap opens nothing.
                                    Intent intent = new Intent(context, Class.forName(CLASS_NAME));

                                    intent.putExtra(ExIntentKeys.INTENT_DATA1, "");
                                    intent.putExtra(ExIntentKeys.INTENT_DATA2, "");

                                    // The place model carries only empty strings and zero
                                    // coordinates; the tapped marker itself travels separately as
                                    // JSON in INTENT_DATA12.
                                    PlaceResponseModel placemodel = new PlaceResponseModel();
                                    placemodel.setPlaceName("");
                                    placemodel.setPlaceAddress("");
                                    placemodel.setMapUrl("");
                                    placemodel.setPlaceImage("");
                                    placemodel.setPlaceID("");
                                    placemodel.setMapUrlPath("");
                                    placemodel.setPlacePhotoUrlPath("");
                                    placemodel.setPlaceLat("0.0");
                                    placemodel.setPlaceLong("0.0");
                                    placemodel.setDistance("0");

                                    intent.putExtra(ExIntentKeys.INTENT_DATA11, "1");
                                    try {
                                        // If NivuUtils.bracketTextToJson throws, INTENT_DATA12 is
                                        // left out and the screen still opens.
                                        JSONObject fullBlockObj = NivuUtils.bracketTextToJson(fullBlock);
                                        ExLog.ShowELog(NivuMarkdownUtils.class.getSimpleName(), "fullBlockObj : " + fullBlockObj);
                                        intent.putExtra(ExIntentKeys.INTENT_DATA12, "" + fullBlockObj);
                                    } catch (Exception e) {
                                    }

                                    intent.putExtra(ExIntentKeys.INTENT_DATA3, placemodel);

                                    intent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.pushNotification.toString());

                                    // SINGLE_TOP is set only when the hosting activity's simple
                                    // class name is NivuBotActivityV10.
                                    if (context.getClass().getSimpleName().equals("NivuBotActivityV10")) {
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    }

                                    context.startActivity(intent);
                                } else {
                                    // show offline toast
                                    ExToast.internetConnectionErrorToast(context);
                                }
                            }catch (Exception e){}

                            // Posted whether or not a screen opened or an exception occurred, so
                            // the suppression set at the start of the tap is lifted in every case.
                            // new Handler() binds to the looper of the thread handling the click.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        ((NivuBotActivityV10) context).chatRecyclerView.suppressLayout(false);
                                    }catch (Exception e){}
                                }
                            }, 500);

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Converts Markdown code blocks (```...```) to HTML <pre><code>...</code></pre>
     */
    private static String preprocessCodeBlocks(String markdown) {
        // Everything between a pair of ``` fences, across lines, is trimmed and HTML-escaped, so
        // tags inside code show as text. A word right after the opening fence stays part of the
        // code, and an unpaired fence is left as is.
        Matcher matcher = Pattern.compile("(?s)```(.*?)```").matcher(markdown);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String codeContent = matcher.group(1).trim();
            String htmlCodeBlock = "<pre><code>" + Html.escapeHtml(codeContent) + "</code></pre>";
            matcher.appendReplacement(sb, Matcher.quoteReplacement(htmlCodeBlock));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Converts Markdown inline code (`...`) to HTML <font face='monospace'>...</font>
     * with padding and background color.
     */
    private static String preprocessInlineCode(String markdown) {
        // Runs after preprocessCodeBlocks. Each single-backtick span is escaped and wrapped in a
        // monospace font tag with one space on each side; an empty `` pair is not matched, because
        // the content needs at least one character.
        Matcher matcher = Pattern.compile("`([^`]+)`").matcher(markdown);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String codeContent = Html.escapeHtml(matcher.group(1));
            String htmlInlineCode = "<font face='monospace' style='background-color:#F4F4F5;color:#C7254E;'> " + codeContent + " </font>";
            matcher.appendReplacement(sb, Matcher.quoteReplacement(htmlInlineCode));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Converts Markdown-style bullets (*) to "• " bullet characters
     */
    private static String preprocessMarkdownLists1(String markdown) {
        // Indentation before the asterisk is dropped, so nested levels all become top-level "• "
        // lines. An asterisk not followed by whitespace, as in "*word*", is left for the italic
        // rule.
        return markdown.replaceAll("(?m)^\\s*\\*\\s+(.*)$", "• $1");
    }

    /**
     * Reads a table into labelled lines. Headers come from the first row's th cells after the
     * first one. Each later row with at least two td cells yields its first cell as a label,
     * followed by "- header: value" lines. Example: header Feature | A | B and row Price | 1 | 2
     * give "Price\n- A: 1\n- B: 2". A document without rows gives an empty string.
     */
    public static String convertHtmlTableToPlainTextV1(String html) {
        org.jsoup.nodes.Document doc = Jsoup.parse(html);
        Elements rows = doc.select("table tr");
        if (rows.isEmpty()) return "";

        StringBuilder sb = new StringBuilder();
        List<String> headers = new ArrayList<>();

        // Gather headers (skip first column)
        Elements headerCols = rows.get(0).select("th");
        // The first header is skipped because the first column holds row labels, so headers[k]
        // names data column k+1.
        for (int i = 1; i < headerCols.size(); i++) {
            headers.add(cleanCell(headerCols.get(i).html()));
        }

        // Process each row (skip header)
        for (int r = 1; r < rows.size(); r++) {
            Elements cols = rows.get(r).select("td");
            // Rows with fewer than two td cells, including rows made only of th cells, are skipped
            // entirely.
            if (cols.size() < 2) continue;

            // First column is label
            sb.append(cleanCell(cols.get(0).html())).append("\n");

            for (int c = 1; c < cols.size(); c++) {
                // Data cells beyond the number of headers are dropped.
                if (c - 1 < headers.size()) {
                    String header = headers.get(c - 1);
                    String value = cleanCell(cols.get(c).html());
                    sb.append("- ").append(header).append(": ").append(value).append("\n");
                }
            }
            sb.append("\n"); // blank line between sections
        }

        return sb.toString().trim();
    }

    /**
     * Works on Jsoup's html() output, so entities other than &nbsp;, such as &amp;, stay in their
     * escaped form.
     */
    private static String cleanCell(String html) {
        // The lazy match removes every tag, and &nbsp; becomes a plain space.
        return html.replaceAll("<.*?>", "") // strip HTML tags like <strong>
                .replace("&nbsp;", " ")
                .trim();
    }

    /**
     * Preprocesses Markdown tables (| ... |), converts them to ASCII tables
     * and wraps them in an escaped <pre><code> block.
     */
    private static String preprocessMarkdownTables(String markdown) {
        // Match consecutive lines starting with | and ending with |
        Matcher matcher = Pattern.compile("(?s)(\\|.*?\\|)(\\n|$)+").matcher(markdown);
        // With DOTALL, each match of the pattern above runs from a pipe to the nearest later pipe
        // that is followed by a line break or the end of text, and the line breaks after it are
        // replaced along with it. For "| a | b |\n| c | d |" each row is matched on its own.
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String table = matcher.group(1);

            // If the column-aligned conversion throws, the more lenient V1 conversion is tried. An
            // exception from V1 leaves this method, and convertMarkdownToSpannedV1 catches it and
            // keeps the text without any table conversion.
            try {
                table = convertPipeTableToAscii(table);
            } catch (Exception e) {
                table = convertPipeTableToAsciiV1(table);
            }

            // The ASCII text is escaped before being wrapped, so any tags left in cells reach the
            // HTML parser as literal text.
            String codeBlock = "<pre><code>" + Html.escapeHtml(table) + "</code></pre>";
            matcher.appendReplacement(sb, Matcher.quoteReplacement(codeBlock));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Builds a column-aligned text table. The column count comes from the first line, each row's
     * non-empty trimmed cells fill columns left to right, and every column is as wide as its
     * longest cell. Divider lines are kept as ordinary rows. A row with more non-empty cells than
     * the count throws ArrayIndexOutOfBoundsException, which preprocessMarkdownTables answers with
     * the V1 conversion.
     */
    private static String convertPipeTableToAscii(String tableMarkdown) {
        String[] lines = tableMarkdown.trim().split("\n");
        if (lines.length == 0) return tableMarkdown;

        // Detect column count from the first row
        int numColumns = lines[0].split("\\|").length - 2; // minus the leading/trailing empty parts

        // Store rows of columns
        String[][] rows = new String[lines.length][numColumns];
        // Widths start at 0 and only grow as cells are read.
        int[] colWidths = new int[numColumns];

        // Parse markdown table
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            String[] cols = line.split("\\|");
            int j = 0;
            for (String col : cols) {
                col = col.trim();
                // Empty cells are skipped rather than counted, so in "| a |  | c |" the value c
                // lands in the second column.
                if (!col.isEmpty()) {
                    rows[i][j] = col;
                    colWidths[j] = Math.max(colWidths[j], col.length());
                    j++;
                }
            }
        }

        // Build ASCII table
        StringBuilder ascii = new StringBuilder();

        // Top border
        String line = "+";
        // Each border segment is the column width plus 2 for the padding spaces, so widths 3 and 1
        // give "+-----+---+". The same border string is reused after every row.
        for (int w : colWidths) {
            line += "-".repeat(w + 2) + "+";
        }
        ascii.append(line).append("\n");

        // Rows
        for (String[] row : rows) {
            ascii.append("|");
            for (int i = 0; i < numColumns; i++) {
                // Columns a row did not fill are printed as blank cells.
                String cell = row[i] != null ? row[i] : "";
                ascii.append(" ").append(padRight1(cell, colWidths[i])).append(" |");
            }
            ascii.append("\n");
            ascii.append(line).append("\n");
        }

        return ascii.toString();
    }

    /**
     * Lenient text-table builder. Blank lines and divider rows are skipped, each row keeps its own
     * non-empty trimmed cells, and the column count is that of the widest row. Tags are stripped
     * before measuring and printing, and input with no usable rows is returned unchanged.
     */
    private static String convertPipeTableToAsciiV1(String tableMarkdown) {
        String[] lines = tableMarkdown.trim().split("\n");
        if (lines.length == 0) return tableMarkdown;

        List<List<String>> rows = new ArrayList<>();
        int maxCols = 0;

        // Parse Markdown table rows
        for (String line : lines) {
            String trimmed = line.trim();
            // A divider is any trimmed line starting with a pipe, optional spaces and a hyphen,
            // such as "|---|:--:|".
            if (trimmed.isEmpty() || trimmed.matches("\\|\\s*-+.*")) continue;

            String[] cols = line.split("\\|");
            List<String> row = new ArrayList<>();
            for (String col : cols) {
                col = col.trim();
                if (!col.isEmpty()) row.add(col);
            }

            if (!row.isEmpty()) {
                rows.add(row);
                maxCols = Math.max(maxCols, row.size());
            }
        }

        if (rows.isEmpty()) return tableMarkdown;

        // Compute column widths
        int[] colWidths = new int[maxCols];
        for (List<String> row : rows) {
            for (int i = 0; i < row.size(); i++) {
                // Widths are measured on the tag-free text, so "<b>Tea</b>" counts as 3
                // characters.
                String content = row.get(i).replaceAll("<.*?>", ""); // strip HTML
                colWidths[i] = Math.max(colWidths[i], content.length());
            }
        }

        StringBuilder ascii = new StringBuilder();
        String line = "+";
        for (int w : colWidths) {
            line += "-".repeat(w + 2) + "+";
        }

        // Top border
        ascii.append(line).append("\n");

        for (List<String> row : rows) {
            ascii.append("|");
            for (int i = 0; i < maxCols; i++) {
                // Shorter rows are padded with blank cells up to maxCols.
                String cell = i < row.size() ? row.get(i).replaceAll("<.*?>", "") : "";
                ascii.append(" ").append(padRight(cell, colWidths[i])).append(" |");
            }
            ascii.append("\n").append(line).append("\n");
        }

        return ascii.toString();
    }


    /**
     * Left-justifies text in a field of the given width, e.g. ("ab", 4) gives "ab  "; longer text
     * is not cut. length must be at least 1, since 0 yields the format "%-0s", which String.format
     * rejects with an exception.
     */
    private static String padRight1(String text, int length) {
        return String.format("%-" + length + "s", text);
    }

    /**
     * Adds one LineHeightSpan.Standard over the whole text on Android 10 (API 29) and later. Older
     * versions keep their default line height, and any failure is ignored.
     */
    private static void applyLineHeight(SpannableStringBuilder builder, int lineHeightPx) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NivuMarkdownUtils$$ExternalSyntheticApiModelOutline1.check();
                // SPAN_INCLUSIVE_INCLUSIVE lets the span grow with text inserted at either end.
                builder.setSpan(NivuMarkdownUtils$$ExternalSyntheticApiModelOutline0.create(lineHeightPx), 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Gives each line whose trimmed text starts with "•" or "➊" a constant 50-pixel leading margin
     * that covers the line without its break.
     */
    private static void applyListIndentation(SpannableStringBuilder builder) {
        int startIndex = 0;
        String textStr = builder.toString();
        String[] lines = textStr.split("\n");

        for (String line : lines) {
            if (line.trim().startsWith("•") || line.trim().startsWith("➊")) {
                int length = line.length();
                // Apply a left margin of 50px for bullet points
                builder.setSpan(new LeadingMarginSpan.Standard(50), startIndex, startIndex + length, 0);
            }
            // Offsets are rebuilt by adding each line's length plus 1 for its break, so in
            // "Intro\n• A" the bullet line spans 6 to 9.
            startIndex += line.length() + 1; // +1 for the \n
        }
    }

    /**
     * Gives a monospace font, a light grey background and dark text to each stretch of the
     * displayed text that literally reads <pre><code>…</code></pre>.
     */
    private static void applyCodeBlockStyling(SpannableStringBuilder builder) {
        // Find <pre><code> blocks and style them
        Pattern pattern = Pattern.compile("(?s)<pre><code>(.*?)</code></pre>");
        // The regex runs on the builder's plain text, so match offsets can be used directly as
        // span offsets.
        Matcher matcher = pattern.matcher(builder.toString());
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Code block with monospace font and background
            builder.setSpan(new TypefaceSpan("monospace"), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new BackgroundColorSpan(0xFFEFEFEF), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(0xFF333333), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Same padding, and the same rule that length must be at least 1, as padRight1; used by the V1
     * table builder.
     */
    private static String padRight(String text, int length) {
        return String.format("%-" + length + "s", text);
    }

    /**
     * Normalises reply text before block splitting. It unifies line endings, collapses each run of
     * line breaks to one, trims, strips trailing <br> tags, removes gaps around list tags and
     * turns literal backslash-n pairs into real breaks. text must not be null.
     */
    public static String removeExtraNewlines(String text) {
        // Normalize line endings
        text = text.replaceAll("\\r\\n", "\n");
        text = text.replaceAll("\\r", "\n");

        // Limit multiple newlines: preserve only 1 newline
        text = text.replaceAll("(\\n){1,}", "\n"); // 1 newlines

        // Trim leading newlines and spaces
        text = text.replaceAll("^(\\n|\\s)+", "");

        // Trim trailing newlines
        text = text.replaceAll("(?s)(<br>\\s*)+$", ""); // Remove trailing <br> tags
        // Example: "A\r\n\r\nB<br>\n" has become "A\nB" once this step is done.
        text = text.replaceAll("(?s)\\n+$", "");        // Remove trailing newlines

        // Remove space just before <ul> and just after </ul>
        text = text.replaceAll("</ul>\\s*", "</ul>");
        // Any whitespace before <ul> and after </ul>, line breaks included, is removed, so
        // "Intro\n<ul>" becomes "Intro<ul>".
        text = text.replaceAll("\\s*<ul>", "<ul>");

        // Remove space just before <ol> and just after </ol>
        text = text.replaceAll("</ol>\\s*", "</ol>");
        text = text.replaceAll("\\s*<ol>", "<ol>");

        // Replace literal "\\n" with standard newline
        text = text.replace("\\n", "\n");

        // Remove excessive newlines (2+ in a row) become a single newline
        text = text.replaceAll("\\n{2,}", "\n");

        // Literal backslash-n pairs were turned into breaks just above and their runs collapsed,
        // so this trim also removes breaks that came from those escapes at either end.
        text = text.trim();

        // Reduce multiple consecutive newlines (>2) to at most 2
        text = text.replaceAll("(?<!>)\\n{3,}", "\n\n");

        // Reduce double newlines to single (only if not HTML)
        text = text.replaceAll("(?<!>)\\n{2,}(?!<)", "\n");

        // Remove newlines between closing HTML tags and new elements
        text = text.replaceAll("(</(ul|ol|li|br)>)\\n+", "$1");
        // Breaks directly after a closing ul, ol, li or br tag, or directly before an opening one,
        // are removed, e.g. "</li>\n<li>" becomes "</li><li>".
        text = text.replaceAll("\\n+(<(ul|ol|li|br)[^>]*>)", "$1");

        // Final trim
        text = text.trim();

        return text;
    }


    public static String convertMarkdownLinksToHtml(String markdownText) {
        String regex = "\\[(?!\\s*Place ID:)\\s*([^\\]]+)\\]\\((https?://[^\\s)]+)\\)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(markdownText);
        StringBuffer result = new StringBuffer();

        while (matcher.find()) {
            String text = matcher.group(1);
            String url = matcher.group(2);
            String replacement = "<a href=\"" + url + "\">" + text + "</a>";
            // quoteReplacement keeps any "$" or backslash in the URL or link text literal.
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }

        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Wraps bare http and https URLs in anchors whose visible text is only the domain. A URL
     * directly preceded by a double quote, by "'>" or by "href=" is skipped, which leaves URLs
     * inside href="..." attributes alone.
     */
    public static String linkifyUrls(String text) {
        // Detect URLs not already in anchor tags or inside quotes
        Pattern urlPattern = Pattern.compile("(?<!\\\"|\\'>|href=)(https?://[\\w\\-\\.\\~:/?#\\[\\]@!$&'()*+,;=%]+)");
        Matcher matcher = urlPattern.matcher(text);
        StringBuffer result = new StringBuffer();

        while (matcher.find()) {
            String url = matcher.group(0);
            String linkText = getDisplayDomain(url);
            String anchor = "<a href=\"" + url + "\">" + linkText + "</a>";
            matcher.appendReplacement(result, anchor);
        }

        matcher.appendTail(result);
        return result.toString();
    }

    private static String getDisplayDomain(String url) {
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "https://" + url;
            }
            URI uri = new URI(url);
            String host = uri.getHost();
            return host != null ? host.replaceFirst("^www\\.", "") : url;
        } catch (Exception e) {
            return url; // Fallback to raw URL
        }
    }

    /**
     * Turns each {keyword} into an anchor whose href is "disclaimer_keyword_click:" plus the
     * keyword, the prefix that ClickableURLSpan and DisClickableURLSpan look for on click.
     * Example: "See {Terms}" gives "See <a  href="disclaimer_keyword_click:Terms">Terms</a>".
     */
    public static String makeDisclaimerSheetLinks(Activity context, String text) {
        // Match keywords inside {}
        Pattern pattern = Pattern.compile("\\{([^}]+)\\}");
        Matcher matcher = pattern.matcher(text);

        StringBuffer result = new StringBuffer();

        while (matcher.find()) {
            String keyword = matcher.group(1); // Get content inside {}
            String replacement = "<a  href=\"disclaimer_keyword_click:" + keyword + "\">" + keyword + "</a>";
            matcher.appendReplacement(result, replacement);
        }

        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Runs the same three passes as makeLinksClickable, but every link becomes a
     * DisClickableURLSpan, which always draws in app blue without an underline.
     */
    public static void makeLinksClickableDisclaimer(Spannable spannable, Activity context) {
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            String originalUrl = span.getURL();

            // Remove any HTML tags (e.g., <strong>, </strong>)
            String cleanedUrl = originalUrl.replaceAll("</?\\w+>", "");

            // Remove HTML entities (like &lt;strong&gt;)
            cleanedUrl = cleanedUrl.replaceAll("&lt;/?\\w+&gt;", "");

            // Remove trailing unwanted characters like ) > ]
            cleanedUrl = cleanedUrl.replaceAll("[)>\\]]+$", "");

            // The old span is removed before the new one is set on the same range, so a tap is not
            // handled by both.
            spannable.removeSpan(span);
            spannable.setSpan(new DisClickableURLSpan(cleanedUrl, context), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // STEP 2: Find plain URLs (like "www.google.com", without https://)
        try {
            Pattern pattern = Pattern.compile(
                    "(?i)(?<!\\b[\\w.%+-]{1,64}@)(?<![\\w./-])" +
                            "(" +
                            "(?:https?://|www\\.)[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+" + // http https www
                            "|" +
                            "(?:[A-Za-z0-9-]+\\.)+[A-Za-z]{2,}" + // Domain like google.com
                            "(?:/[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]*)?" + // Optional path
                            ")" +
                            "(?=[\\s\\p{Punct}]|$)"
            );
            Matcher matcher = pattern.matcher(spannable);
            while (matcher.find()) {
                int start = matcher.start(1);
                int end = matcher.end(1);
                String url = matcher.group(1);

                // Already linkified? SKIP
                if (spannable.getSpans(start, end, ClickableSpan.class).length > 0)
                    continue;

                // Ensure URL has protocol
                if (!url.startsWith("http"))
                    url = "https://" + url;

                spannable.setSpan(new DisClickableURLSpan(url, context),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }

        try {
            ArrayList<int[]> ranges_List = new ArrayList<>();
            ranges_List.addAll(ExWallSpanUtils.getSpansForNivu(spannable, 1));

            for (int i = 0; i < ranges_List.size(); i++) {

                int start = ranges_List.get(i)[0];
                int end = ranges_List.get(i)[1];

                CharSequence emailText = spannable.subSequence(start, end);
                String emailStr = emailText.toString();
                ExWallEmailSpan customEmailSpan = new ExWallEmailSpan(context, context
                        , emailStr, true, null, "#");
                spannable.setSpan(customEmailSpan, start, end, 0);

                int fontSizeSp = 14;  // Set desired font size here
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(fontSizeSp, true); // true for SP
                spannable.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Makes links in rendered text tappable in three passes. First, URLSpans from the HTML are
     * swapped for ClickableURLSpans with cleaned URLs. Next, bare URLs and domains are linked.
     * Last, the ranges from ExWallSpanUtils.getSpansForNivu get an ExWallEmailSpan and a 14sp
     * size. A failure in pass two or three ends only that pass.
     */
    public static void makeLinksClickable(Spannable spannable, Activity context) {
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            String originalUrl = span.getURL();

            // Remove any HTML tags (e.g., <strong>, </strong>)
            String cleanedUrl = originalUrl.replaceAll("</?\\w+>", "");

            // Remove HTML entities (like &lt;strong&gt;)
            cleanedUrl = cleanedUrl.replaceAll("&lt;/?\\w+&gt;", "");

            // Remove trailing unwanted characters like ) > ]
            cleanedUrl = cleanedUrl.replaceAll("[)>\\]]+$", "");

            // The replacement keeps the old span's exact range, so the visible text is unchanged.
            spannable.removeSpan(span);
            spannable.setSpan(new ClickableURLSpan(cleanedUrl, context), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // STEP 2: Find plain URLs (like "www.google.com", without https://)
        try {
            Pattern pattern = Pattern.compile(
                    "(?i)(?<!\\b[\\w.%+-]{1,64}@)(?<![\\w./-])" +
                            "(" +
                            "(?:https?://|www\\.)[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+" + // http https www
                            "|" +
                            "(?:[A-Za-z0-9-]+\\.)+[A-Za-z]{2,}" + // Domain like google.com
                            "(?:/[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]*)?" + // Optional path
                            ")" +
                            "(?=[\\s\\p{Punct}]|$)"
            );
            Matcher matcher = pattern.matcher(spannable);
            while (matcher.find()) {
                int start = matcher.start(1);
                int end = matcher.end(1);
                String url = matcher.group(1);

                // Already linkified? SKIP
                if (spannable.getSpans(start, end, ClickableSpan.class).length > 0)
                    continue;

                // Ensure URL has protocol
                if (!url.startsWith("http"))
                    url = "https://" + url;

                spannable.setSpan(new ClickableURLSpan(url, context),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }

        try {
            ArrayList<int[]> ranges_List = new ArrayList<>();
            // Each returned pair is a start and end offset into this text. The range gets an
            // ExWallEmailSpan built from its own text plus an AbsoluteSizeSpan of 14 scaled
            // pixels.
            ranges_List.addAll(ExWallSpanUtils.getSpansForNivu(spannable, 1));

            for (int i = 0; i < ranges_List.size(); i++) {

                int start = ranges_List.get(i)[0];
                int end = ranges_List.get(i)[1];

                CharSequence emailText = spannable.subSequence(start, end);
                String emailStr = emailText.toString();
                ExWallEmailSpan customEmailSpan = new ExWallEmailSpan(context, context
                        , emailStr, true, null, "#");
                spannable.setSpan(customEmailSpan, start, end, 0);

                int fontSizeSp = 14;  // Set desired font size here
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(fontSizeSp, true); // true for SP
                spannable.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Link span that routes a tap by the form of its URL. A disclaimer keyword opens a bottom
     * sheet, a place-detail marker opens the place screen, mailto opens a mail handler, and
     * anything else opens the in-app web view. The span holds the Activity it was created with,
     * which it uses to start screens and read session data, and every failure inside onClick is
     * swallowed.
     */
    public static class ClickableURLSpan extends ClickableSpan {
        private String url;
        private Activity context;

        public ClickableURLSpan(String url, Activity context) {
            this.url = url;
            this.context = context;
        }

        @Override
        public void onClick(@NonNull View widget) {
            ExLog.ShowELog(NivuMarkdownUtils.class.getSimpleName(), "ClickableURLSpan " + url);

            try {
                // contains is used, not startsWith, and replace removes every occurrence of the
                // prefix, so all remaining text is taken as the keyword.
                if (url.contains("disclaimer_keyword_click:")) {

                    String disclaimerKeyword = url.replace("disclaimer_keyword_click:", "");

                    ExLog.ShowELog(NivuMarkdownUtils.class.getSimpleName(), "disclaimerKeyword " + disclaimerKeyword);


                    // The sheet opens only when ClickManager.isClickable1s accepts this view's id;
                    // otherwise the tap is ignored.
                    if (ClickManager.getInstance().isClickable1s(widget.getId())) {

                        try {
                            ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EVENT_Exp_Nivu_Disclaimer_Click);
                        } catch (Exception e) {
                        }

                        // The cast requires NivuBotActivityV10; any other Activity throws, and the
                        // outer catch ends the tap without a message.
                        NivuBotActivityV10 nivuBotActivityV10 = (NivuBotActivityV10) context;
                        FragmentManager fm = nivuBotActivityV10.getSupportFragmentManager();


                        try {
                            // Expected session shape: a JSON object whose "Consent_Msg_Identifier"
                            // maps each keyword to an object with "heading" and "text". optString
                            // returns a nested object's JSON text, so each level may be stored
                            // either as an object or as a JSON-encoded string.
                            String nivuText = ExSession.getInstance(context).getString(ExSessionKeys.Nivu_Text_Data);

                            JSONObject jsonObject = new JSONObject(nivuText);
                            String IdentifierStr = "" + jsonObject.optString("Consent_Msg_Identifier");

                            JSONObject IdentifierObj = new JSONObject(IdentifierStr);

                            Iterator<String> keys = IdentifierObj.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();

                                // Keys are compared exactly, letter case included; with no
                                // matching key no sheet appears.
                                if (key.equals(disclaimerKeyword)) {

                                    ExLog.ShowELog(NivuMarkdownUtils.class.getSimpleName(), "disclaimerKeyword IdentifierObj key " + key);

                                    String disclaimerStr = IdentifierObj.optString(key);

                                    JSONObject disclaimerObj = new JSONObject(disclaimerStr);

                                    String Heading = disclaimerObj.optString("heading");
                                    String Des = disclaimerObj.optString("text");

                                    ExBottomSheetUtils.openBSheetToolTipForNivuDisclaimer(context, Heading, Des, fm, new BSheetTooltipFragment.ExBottomSheetUtilsCallback() {
                                        @Override
                                        public void alertDialogCallback(boolean value) {
                                        }
                                    });

                                    break;
                                }
                            }

                        } catch (Exception e) {
                        }

                    }

                } else if (url.startsWith("nivu placeDetail place_id:")) {
                    // Everything after the marker prefix is used as the place ID; the rest of the
                    // model is filled with empty strings and zero coordinates.
                    String placeID = url.replace("nivu placeDetail place_id:", "");

                    ExLog.ShowELog(NivuMarkdownUtils.class.getSimpleName(), "placeId " + placeID);

                    Intent intent = new Intent(context, PlaceDetailsActivity.class);

                    intent.putExtra(ExIntentKeys.INTENT_DATA1, "");
                    intent.putExtra(ExIntentKeys.INTENT_DATA2, "");

                    PlaceResponseModel placemodel = new PlaceResponseModel();
                    placemodel.setPlaceName("");
                    placemodel.setPlaceAddress("");
                    placemodel.setMapUrl("");
                    placemodel.setPlaceImage("");
                    placemodel.setPlaceID(placeID);
                    placemodel.setMapUrlPath("");
                    placemodel.setPlacePhotoUrlPath("");
                    placemodel.setPlaceLat("0.0");
                    placemodel.setPlaceLong("0.0");
                    placemodel.setDistance("0");

                    intent.putExtra(ExIntentKeys.INTENT_DATA3, placemodel);

                    intent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.pushNotification.toString());

                    // Unlike the chip tap, this path always sets SINGLE_TOP and opens
                    // PlaceDetailsActivity directly, without checking the network.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    context.startActivity(intent);

                } else {

                    // mailto links go to whatever app handles ACTION_VIEW for the address; if none
                    // exists, the exception is swallowed.
                    if (url.startsWith("mailto:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    } else {
                        if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                            String postfix = "https://";
                            url = postfix + url;
                        }

                        Intent i = new Intent(context, ExWebviewActivity.class);
                        i.putExtra("link_url", url);
                        context.startActivity(i);
                    }

                }
            } catch (Exception e) {
            }

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the paint's link colour and underline first, and the lines below then
            // override both.
            super.updateDrawState(ds);
            try {
                // Disclaimer links use app blue without an underline; all other links are white in
                // dark mode, black otherwise, and underlined.
                if (url.contains("disclaimer_keyword_click:")) {
                    ds.setColor(ContextCompat.getColor(context, R.color.app_blue_color)); // Change to any color you want
                    ds.setUnderlineText(false);              // Remove underline
                } else {
                    if (ExSession.getInstance(context).isScreenDarkMode()) {
                        ds.setColor(ContextCompat.getColor(context, R.color.white)); // Change to any color you want
                    } else {
                        ds.setColor(ContextCompat.getColor(context, R.color.black)); // Change to any color you want
                    }
                    ds.setUnderlineText(true);              // Underline link
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Routes taps exactly as ClickableURLSpan does, branch for branch; only the drawing differs,
     * since every link of this type is app blue and not underlined.
     */
    public static class DisClickableURLSpan extends ClickableSpan {
        private String url;
        private Activity context;

        public DisClickableURLSpan(String url, Activity context) {
            this.url = url;
            this.context = context;
        }

        @Override
        public void onClick(@NonNull View widget) {
            ExLog.ShowELog(NivuMarkdownUtils.class.getSimpleName(), "ClickableURLSpan " + url);

            try {
                if (url.contains("disclaimer_keyword_click:")) {

                    String disclaimerKeyword = url.replace("disclaimer_keyword_click:", "");

                    ExLog.ShowELog(NivuMarkdownUtils.class.getSimpleName(), "disclaimerKeyword " + disclaimerKeyword);


                    if (ClickManager.getInstance().isClickable1s(widget.getId())) {

                        try {
                            ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EVENT_Exp_Nivu_Disclaimer_Click);
                        } catch (Exception e) {
                        }

                        NivuBotActivityV10 nivuBotActivityV10 = (NivuBotActivityV10) context;
                        FragmentManager fm = nivuBotActivityV10.getSupportFragmentManager();


                        try {
                            String nivuText = ExSession.getInstance(context).getString(ExSessionKeys.Nivu_Text_Data);

                            JSONObject jsonObject = new JSONObject(nivuText);
                            String IdentifierStr = "" + jsonObject.optString("Consent_Msg_Identifier");

                            JSONObject IdentifierObj = new JSONObject(IdentifierStr);

                            Iterator<String> keys = IdentifierObj.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();

                                if (key.equals(disclaimerKeyword)) {

                                    ExLog.ShowELog(NivuMarkdownUtils.class.getSimpleName(), "disclaimerKeyword IdentifierObj key " + key);

                                    String disclaimerStr = IdentifierObj.optString(key);

                                    JSONObject disclaimerObj = new JSONObject(disclaimerStr);

                                    String Heading = disclaimerObj.optString("heading");
                                    String Des = disclaimerObj.optString("text");

                                    ExBottomSheetUtils.openBSheetToolTipForNivuDisclaimer(context, Heading, Des, fm, new BSheetTooltipFragment.ExBottomSheetUtilsCallback() {
                                        @Override
                                        public void alertDialogCallback(boolean value) {
                                        }
                                    });

                                    break;
                                }
                            }

                        } catch (Exception e) {
                        }

                    }

                } else if (url.startsWith("nivu placeDetail place_id:")) {
                    String placeID = url.replace("nivu placeDetail place_id:", "");

                    ExLog.ShowELog(NivuMarkdownUtils.class.getSimpleName(), "placeId " + placeID);

                    Intent intent = new Intent(context, PlaceDetailsActivity.class);

                    intent.putExtra(ExIntentKeys.INTENT_DATA1, "");
                    intent.putExtra(ExIntentKeys.INTENT_DATA2, "");

                    PlaceResponseModel placemodel = new PlaceResponseModel();
                    placemodel.setPlaceName("");
                    placemodel.setPlaceAddress("");
                    placemodel.setMapUrl("");
                    placemodel.setPlaceImage("");
                    placemodel.setPlaceID(placeID);
                    placemodel.setMapUrlPath("");
                    placemodel.setPlacePhotoUrlPath("");
                    placemodel.setPlaceLat("0.0");
                    placemodel.setPlaceLong("0.0");
                    placemodel.setDistance("0");

                    intent.putExtra(ExIntentKeys.INTENT_DATA3, placemodel);

                    intent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.pushNotification.toString());

                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    context.startActivity(intent);

                } else {

                    if (url.startsWith("mailto:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    } else {
                        if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                            String postfix = "https://";
                            url = postfix + url;
                        }

                        Intent i = new Intent(context, ExWebviewActivity.class);
                        i.putExtra("link_url", url);
                        context.startActivity(i);
                    }

                }
            } catch (Exception e) {
            }

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            try {
                ds.setColor(ContextCompat.getColor(context, R.color.app_blue_color)); // Change to any color you want
                ds.setUnderlineText(false);              // Remove underline
            } catch (Exception e) {
            }
        }
    }

    /**
     * Adds a leading margin to every BulletSpan and to every paragraph span whose text starts with
     * "•" after trimming. LeadingMarginSpan and LineHeightSpan are paragraph styles, so spans
     * added by applyListIndentation and applyLineHeight are tested too. A line-height span over a
     * text that begins with "•" therefore gives the whole text this margin.
     */
    public static void applyIndentationSpans(Activity context, SpannableStringBuilder spannable) {
        int length = spannable.length();

        // The span array is taken once before the loop, so margins added inside it are not
        // examined again.
        for (Object span : spannable.getSpans(0, length, Object.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);

            // Only target your bullet-paragraph spans
            if (span instanceof BulletSpan ||
                    (span instanceof ParagraphStyle &&
                            spannable.subSequence(start, end).toString().trim().startsWith("•"))) {

                // Add new left indent (convert dp to px if needed)
                int indentPx = dpToPx(context, 5); // Adjust dp as needed
                // The new margin sits beside any margin already on the range, and Android adds the
                // leading margins of stacked spans together.
                spannable.setSpan(new LeadingMarginSpan.Standard(indentPx), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Uses the horizontal physical dpi (xdpi) divided by 160 rather than the display density, so 5
     * becomes 10 px on a screen whose xdpi is 320.
     */
    private static int dpToPx(Activity context, int dp) {
        return Math.round(dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
}
