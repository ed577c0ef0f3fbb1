package com.lorrenia.contactsmod.util;

import android.content.Context;
import android.text.Html;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExSpanUtils;

/**
 * Intent keys and small helpers of the contacts module: the app starts the contacts screens with
 * CONTACT_FLOW (an int, 0 when absent), the device id, the user's first name and the API base url.
 */
public abstract class ExConUtils {

    public static final String CONTACT_FLOW = "contact_flow";
    public static final int CONTACT_FLOW_FROM_LOGIN = 1;
    public static final int CONTACT_FLOW_FROM_SEARCH_FELLOW_EXPLURGERS = 2;

    public static final String DEVICE_ID = "device_id";
    public static final String User_FirstName = "user_first_name";
    public static final String BASE_URL = "base_url";

    public static boolean isConnectedNetwork(Context context) {
        return ExCheckInternet.isConnectedNetwork(context);
    }

    public static String decodeString(String value) {
        return EncodeUtils.decodeString(value);
    }

    public static ImageSpan getMileSpannableDrawable(Context context) {
        return ExSpanUtils.getMileSpannableDrawable(context);
    }

    /**
     * Shows "result found for <count>" under a search box, or hides the label when there is no
     * count.
     */
    public static void recyclerViewSearchResult(TextView txt_search_result, String searchstr, String totalResultCount) {
        if (totalResultCount != null && totalResultCount.length() > 0) {
            txt_search_result.setVisibility(View.VISIBLE);
            txt_search_result.setText(Html.fromHtml("result found for <b>" + totalResultCount + "</b>"));
        } else {
            txt_search_result.setText("");
            txt_search_result.setVisibility(View.GONE);
        }
    }
}
