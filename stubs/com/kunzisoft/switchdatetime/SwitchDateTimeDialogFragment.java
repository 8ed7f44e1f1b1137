// Stand-in for the SwitchDateTime picker library (com.kunzisoft.switchdatetime), written from this
// project's callers (Evenements_creation): a dialog with a framework DatePicker and TimePicker
// built in code, and OK / Cancel buttons that report the picked date and time.
package com.kunzisoft.switchdatetime;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SwitchDateTimeDialogFragment extends DialogFragment {
    public interface OnButtonClickListener {
        void onPositiveButtonClick(Date date);
        void onNegativeButtonClick(Date date);
    }

    /** Thrown when the month-and-day format holds fields other than the day and the month. */
    public static class SimpleDateMonthAndDayFormatException extends Exception {
        public SimpleDateMonthAndDayFormatException(String message) { super(message); }
    }

    private static final String TITLE = "title", OK = "ok", CANCEL = "cancel";

    private final Calendar picked = Calendar.getInstance();
    private Date minimum, maximum;
    private boolean calendarFirst, is24Hours;
    private SimpleDateFormat monthAndDay = new SimpleDateFormat("dd MMMM", Locale.getDefault());
    private OnButtonClickListener listener;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private TextView header;

    public static SwitchDateTimeDialogFragment newInstance(String title, String positiveButton, String negativeButton) {
        SwitchDateTimeDialogFragment fragment = new SwitchDateTimeDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(OK, positiveButton);
        args.putString(CANCEL, negativeButton);
        fragment.setArguments(args);
        return fragment;
    }

    /** The date picker comes before the time picker. */
    public void startAtCalendarView() { calendarFirst = true; }

    public void set24HoursMode(boolean is24HoursMode) { is24Hours = is24HoursMode; }

    public void setMinimumDateTime(Date date) { minimum = date; }

    public void setMaximumDateTime(Date date) { maximum = date; }

    public void setDefaultDateTime(Date date) { picked.setTime(date); }

    public void setSimpleDateMonthAndDayFormat(SimpleDateFormat format) throws SimpleDateMonthAndDayFormatException {
        String fields = format.toPattern().replaceAll("'[^']*'", "").replaceAll("[^A-Za-z]", "");
        if (!fields.matches("[dMLE]*")) {
            throw new SimpleDateMonthAndDayFormatException("Only day and month fields are allowed: " + format.toPattern());
        }
        monthAndDay = format;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) { listener = onButtonClickListener; }

    public int getYear() { return picked.get(Calendar.YEAR); }

    /** 0-based, as in Calendar.MONTH. */
    public int getMonth() { return picked.get(Calendar.MONTH); }

    public int getDay() { return picked.get(Calendar.DAY_OF_MONTH); }

    public int getHourOfDay() { return picked.get(Calendar.HOUR_OF_DAY); }

    public int getMinute() { return picked.get(Calendar.MINUTE); }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        clamp();
        header = new TextView(requireContext());
        header.setGravity(Gravity.CENTER);
        header.setTextSize(20);
        datePicker = new DatePicker(requireContext());
        if (minimum != null) datePicker.setMinDate(minimum.getTime());
        if (maximum != null) datePicker.setMaxDate(maximum.getTime());
        datePicker.init(getYear(), getMonth(), getDay(), (view, year, month, day) -> readPickers());
        timePicker = new TimePicker(requireContext());
        timePicker.setIs24HourView(is24Hours);
        timePicker.setHour(getHourOfDay());
        timePicker.setMinute(getMinute());
        timePicker.setOnTimeChangedListener((view, hour, minute) -> readPickers());
        showHeader();

        LinearLayout column = new LinearLayout(requireContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(header);
        // Both pickers are shown at once, one above the other. In the library they are separate
        // views that the user switches between, and startAtCalendarView only chooses which view
        // comes first.
        column.addView(calendarFirst ? datePicker : timePicker);
        column.addView(calendarFirst ? timePicker : datePicker);
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(column);

        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(TITLE))
                .setView(scroll)
                .setPositiveButton(args.getString(OK, "OK"), (dialog, which) -> {
                    readPickers();
                    if (listener != null) listener.onPositiveButtonClick(picked.getTime());
                })
                .setNegativeButton(args.getString(CANCEL, "Cancel"), (dialog, which) -> {
                    if (listener != null) listener.onNegativeButtonClick(picked.getTime());
                })
                .create();
    }

    private void readPickers() {
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute(), 0);
        picked.set(Calendar.MILLISECOND, 0);
        clamp();
        showHeader();
    }

    /** Keeps the picked moment between the minimum and the maximum. */
    private void clamp() {
        if (minimum != null && picked.getTime().before(minimum)) picked.setTime(minimum);
        if (maximum != null && picked.getTime().after(maximum)) picked.setTime(maximum);
    }

    private void showHeader() {
        header.setText(String.format(Locale.getDefault(), "%s  %02d:%02d",
                monthAndDay.format(picked.getTime()), getHourOfDay(), getMinute()));
    }
}
