/*
 * Lets the user pick a date after today and, on next, writes the draft's locations and that date
 * to the local database before closing the host activity. The host passes action, screen type,
 * title and edit mode as arguments; of these only the action is checked later, to confirm a
 * will-go-to post. The chosen date is kept in dSelected, which also seeds the picker when it is
 * reopened.
 */
package com.lordador.createLorrenia;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Database.DatabaseHandler;
import com.lordador.R;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The "when will you go" page of a will-explurge post: picks the future date and stores it on the draft.
 */
public class TravellingFutureDateFragment extends Fragment {

    private String action = "", screenType = "", screenTitle = "";
    private boolean screenInEditMode = false;
    private TextView txtDate;
    /**
     * Midnight of the picked day, or null until a date is chosen.
     */
    Date dSelected;

    public static TravellingFutureDateFragment newInstance(String param1, String param2, String param3, boolean param4) {
        TravellingFutureDateFragment fragment = new TravellingFutureDateFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        args.putString("param3", param3);
        args.putBoolean("param4", param4);
        fragment.setArguments(args);
        return fragment;
    }

    public TravellingFutureDateFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Each value becomes null when its key is absent, replacing the empty defaults.
            action = getArguments().getString("param1");
            screenType = getArguments().getString("param2");
            screenTitle = getArguments().getString("param3");
            screenInEditMode = getArguments().getBoolean("param4");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travelling_future_date, container, false);
        txtDate = view.findViewById(R.id.TXT_sDate);
        // the date reads on the screen's ground in the mode it is in (the layout's theme grey is near-black on dark mode's #121212)
        if (ExSession.getInstance(requireContext()).isScreenDarkMode())
            txtDate.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
        txtDate.setOnClickListener(v -> showDatePicker());
        return view;
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the earlier choice if there is one, else on today.
        if (dSelected != null) calendar.setTime(dSelected);
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            // clear() drops the time fields, so the stored date is local midnight of the picked
            // day.
            chosen.clear();
            chosen.set(year, month, day);
            setSelectedDate(chosen.getTime());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Only a date after today is a future date.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() + 24L * 60 * 60 * 1000);
        dialog.show();
    }

    void setSelectedDate(Date date) {
        dSelected = date;
        // Shown as day, short English month name and year.
        txtDate.setText(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date));
    }

    /**
     * Stores the chosen date (with the months and days left until it) on the draft and closes the screen.
     */
    public void onNextPressedWithSaveData(View v) {
        // Refuses when the action isn't a will-go-to post or no date has been chosen.
        if (!ExPublicEnumVar.postType.willGoTO.toString().equalsIgnoreCase(action) || dSelected == null) {
            ExToast.custSnackbar(getActivity(), "Please select date", v);
            return;
        }
        String postId = ApplicationClass.getSession().getPostID();
        DatabaseHandler db = MySingltonClass.getDatabaseInstance();
        try {
            // The draft's locations are written first; a failure there is dropped and the date is
            // still saved.
            db.setTravellingOrWillGoToLocWithMapV3(postId, MySingltonClass.getInstance().getPostDataModel());
        } catch (Exception ignored) {
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar picked = Calendar.getInstance();
        picked.setTime(dSelected);
        Calendar target = (Calendar) today.clone();
        // target is midnight of the picked day, built from today's clone so both share the zeroed
        // time.
        target.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        int months = (target.get(Calendar.YEAR) - today.get(Calendar.YEAR)) * 12 + target.get(Calendar.MONTH) - today.get(Calendar.MONTH);
        // Counts only whole months: if the picked day of the month is earlier than today's, the
        // last month isn't complete. From day 20 to day 5 three months on, 3 becomes 2.
        if (target.get(Calendar.DAY_OF_MONTH) < today.get(Calendar.DAY_OF_MONTH)) months--;
        Calendar afterMonths = (Calendar) today.clone();
        afterMonths.add(Calendar.MONTH, months);
        // Days left after those months, from the millisecond gap divided by 24 hours and rounded,
        // so a 23- or 25-hour day from a clock change still counts as one; from day 20 two months
        // on to day 5 of the month after, this is 15 when that month has 30 days.
        int days = (int) Math.round((target.getTimeInMillis() - afterMonths.getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
        if (days < 0) days = 0;
        // The full timestamp is written; its time part is 00:00:00 since the picked date is
        // midnight.
        String finalDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(dSelected);
        // Months and days go as two-digit strings, so 2 and 15 become "02" and "15", with
        // REQ_RES_VALUE_WILLGOTO_REMINDER_NONE as the reminder.
        db.setWillGoTo(finalDate, "0", postId, ExCommonVar.POST_TYPE_WILL_GO_TO, String.format("%02d", months),
                String.format("%02d", days), ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_NONE);
        BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(getActivity());
        // The preview screen is told to refresh before the host activity closes.
        getActivity().finish();
    }
}
