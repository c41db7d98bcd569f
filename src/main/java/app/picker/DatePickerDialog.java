/*
 * Date picker dialog with three scrolling lists for day, month and year, all driving one UTC
 * calendar. Changing the month or year rebuilds the day list to that month's length and keeps the
 * chosen day where it still fits. When past dates are not allowed, each change is pulled back to
 * minTime. getSelectedDate copies only the year, month and day into a new calendar set to midnight
 * UTC.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.zenberel.utils.CenteredListView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.joda.time.DateTime;

import ru.mibetec.base.ui.alerts.AlertMessage;
import ru.mibetec.base.ui.alerts.DAlertDialog;
import ru.mibetec.base.utils.DimensionsKt;

import vn.mibetec.R;

@Deprecated
public class DatePickerDialog extends DAlertDialog {

    private final boolean allowPast;
    private final boolean allowFuture;
    /**
     * Initial selection in epoch millis, or Long.MIN_VALUE for a default twenty years back from
     * now.
     */
    private long selectedTime;
    private final long minTime;

    private CenteredListView dayPicker;
    /**
     * Working calendar in UTC that each list listener updates; it is created in addCustomView, so
     * the listeners and getSelectedDate depend on that having run first.
     */
    private GregorianCalendar calendar;

    /**
     * Uses the current moment as minTime, so with allowPast false nothing earlier than the
     * dialog's creation can be picked.
     */
    public DatePickerDialog(Context context, AlertMessage message, long selectedTime, boolean allowPast, boolean allowFuture) {
        this(context, message, DateTime.now().getMillis(), selectedTime, allowPast, allowFuture);
    }

    /**
     * Copies the first size labels, so size must not exceed the array length; for a 28-day
     * February it keeps the labels 1 through 28.
     */
    private String[] truncateArray(String[] array, int size) {
        String[] res = new String[size];
        System.arraycopy(array, 0, res, 0, size);

        return res;
    }

    /**
     * List positions are zero-based, so position 0 means day 1.
     */
    private void onDayChanged(CenteredListView view, int pos, int id) {
        calendar.set(Calendar.DAY_OF_MONTH, pos + 1);
        clampToMinTime();
    }

    /**
     * The day is reset to 1 before the month changes, because a lenient calendar would roll the
     * 31st into a later month. The day list is then rebuilt for the new month, and an index past
     * its end falls back to the last day: index 30 (day 31) moved to a 30-day month becomes index
     * 29, day 30.
     */
    private void onMonthChanged(String[] daysList, CenteredListView view, int pos, int id) {
        final int dayNum = dayPicker.getSelectedIndex();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, pos);
        final String[] days = truncateArray(daysList, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.orange_cell, days));
        final int selIdx = dayNum >= days.length ? days.length - 1 : dayNum;
        dayPicker.setSelectedIndex(selIdx);

        calendar.set(Calendar.DAY_OF_MONTH, selIdx + 1);
        clampToMinTime();
    }

    /**
     * Works like the month change but sets the year to startYear plus the position; for example,
     * day 29 of February moved to a non-leap year has index 28 against 28 labels, so it becomes
     * index 27, day 28.
     */
    private void onYearChanged(int startYear, String[] daysList, CenteredListView view, int pos,
                               int id) {
        final int dayNum = dayPicker.getSelectedIndex();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, startYear + pos);
        final String[] days = truncateArray(daysList, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setAdapter(new ArrayAdapter<>(getContext(), R.layout.orange_cell, days));
        final int selIdx = dayNum >= days.length ? days.length - 1 : dayNum;
        dayPicker.setSelectedIndex(selIdx);

        calendar.set(Calendar.DAY_OF_MONTH, selIdx + 1);
        clampToMinTime();
    }

    /**
     * Applies only when past dates are barred, and resets the calendar to the exact minTime
     * instant, including its time of day.
     */
    private void clampToMinTime() {
        if (!allowPast && calendar.getTimeInMillis() < minTime) {
            calendar.setTimeInMillis(minTime);
        }
    }

    /**
     * Zeroes the hour, minute, second and millisecond in the calendar's own time zone, giving the
     * start of that day.
     */
    private void clearTimeOfDay(Calendar calendar){
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }


    @Override
    protected void addCustomView(FrameLayout container) {
        ViewGroup datePickerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.date_picker, container, false);

        View dayPickerWrapper = datePickerView.findViewById(R.id.dayPicker);
        dayPicker = dayPickerWrapper.findViewById(R.id.picker);
        final View monthPickerWrapper = datePickerView.findViewById(R.id.monthPicker);
        CenteredListView monthPicker = monthPickerWrapper.findViewById(R.id.picker);

        final View yearPickerWrapper = datePickerView.findViewById(R.id.yearPicker);
        final CenteredListView yearPicker = yearPickerWrapper.findViewById(R.id.picker);

        String[] days = new String[31];
        for (int i = 0, j = 1; i < 31; i++, j++) {
            days[i] = Integer.toString(j);
        }

        String[] months = new String[12];
        for (int i = 0, j = 1; i < 12; i++, j++) {
            months[i] = Integer.toString(j);
        }

        calendar = new GregorianCalendar();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        String[] years = new String[100];

        final int startYear;
        // The 100-year window depends on the flags: past only ends at the current year, both put
        // the current year at index 49, and future only starts at the current year. Setting both
        // flags false throws.
        if (allowPast && !allowFuture) {
            startYear = calendar.get(Calendar.YEAR) - 99;
        } else if (allowPast && allowFuture) {
            startYear = calendar.get(Calendar.YEAR) - 49;
        } else if (!allowPast && allowFuture) {
            startYear = calendar.get(Calendar.YEAR);
        } else {
            throw new RuntimeException("At least one of allowPast and allowFuture must be set to true");
        }

        for (int i = 0, j = startYear; i < 100; i++, j++) {
            years[i] = Integer.toString(j);
        }

        // When there is no given selection, the default is twenty years before now; otherwise a
        // past value is raised to now when past dates are barred.
        if (selectedTime == Long.MIN_VALUE) {
            calendar.add(Calendar.YEAR, -20);
        } else {
            if (!allowPast && selectedTime < DateTime.now().getMillis()) {
                selectedTime = DateTime.now().getMillis();
            }

            calendar.setTimeInMillis(selectedTime);
        }

        // Hack
        calendar.set(Calendar.SECOND, 1);

        // Calc indexes
        int selectedInitialYearIndex = calendar.get(Calendar.YEAR) - startYear;
        // Keeps the index within the 100 entries; for example, the twenty-years-back default in
        // future-only mode gives index -20, which is clamped to 0.
        selectedInitialYearIndex = Math.max(0, Math.min(99, selectedInitialYearIndex));
        // Calendar months are zero-based, so the month value is used directly as the list index,
        // while the day needs minus one.
        int selectedMonthIndex = calendar.get(Calendar.MONTH);
        int selectedDayIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;

        // Setup lists
        dayPicker.setInfinite(true);
        // The initial day list is cut to the length of the selected month, so the month and year
        // listeners are not needed to get it right at first.
        ArrayAdapter<String> daysAdapter = new ArrayAdapter<>(getContext(), R.layout.orange_cell, truncateArray(days, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        dayPicker.setAdapter(daysAdapter);
        dayPicker.setCellHeight(DimensionsKt.dpToPxInt(getContext(), 48));
        dayPicker.setOnItemSelectedListener((view, pos, id) -> DatePickerDialog.this.onDayChanged(view, pos, id));
        dayPicker.setSelectedIndex(selectedDayIndex);

        monthPicker.setInfinite(true);
        ArrayAdapter<String> monthsAdapter = new ArrayAdapter<>(getContext(), R.layout.orange_cell, months);
        monthPicker.setAdapter(monthsAdapter);
        monthPicker.setCellHeight(DimensionsKt.dpToPxInt(getContext(), 48));
        // Weird java rule requires `days` to be an effectively final variable
        monthPicker.setOnItemSelectedListener((view, pos, id) -> DatePickerDialog.this.onMonthChanged(days, view, pos, id));
        monthPicker.setSelectedIndex(selectedMonthIndex);

        // The year list does not wrap around, because its 100-year range has real ends, unlike day
        // and month.
        yearPicker.setInfinite(false);
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(getContext(), R.layout.orange_cell, years);
        yearPicker.setAdapter(yearAdapter);
        yearPicker.setCellHeight(DimensionsKt.dpToPxInt(getContext(), 48));
        // Weird java rule requires `days` and `startYear` to be an effectively final variable
        yearPicker.setOnItemSelectedListener((view, pos, id) -> DatePickerDialog.this.onYearChanged(startYear, days, view, pos, id));
        yearPicker.setSelectedIndex(selectedInitialYearIndex);

        container.addView(datePickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Builds a fresh calendar instead of returning the working one, so callers get midnight UTC of
     * the chosen day and cannot change the dialog's state.
     */
    public Calendar getSelectedDate() {
        Calendar dt = new GregorianCalendar();
        dt.setTimeZone(TimeZone.getTimeZone("UTC"));
        clearTimeOfDay(dt);
        dt.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        dt.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        dt.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));

        return dt;
    }

    /**
     * allowPast and allowFuture decide the year window and whether choices are clamped to minTime.
     */
    public DatePickerDialog(Context context, AlertMessage message, long minTime, long selectedTime, boolean allowPast, boolean allowFuture) {
        super(context, message);
        this.allowPast = allowPast;
        this.allowFuture = allowFuture;

        Calendar dt = GregorianCalendar.getInstance();
        dt.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The stored selectedTime, unless Long.MIN_VALUE, is truncated to midnight UTC.
        dt.setTimeInMillis(selectedTime);
        clearTimeOfDay(dt);
        this.selectedTime = selectedTime == Long.MIN_VALUE ? selectedTime : dt.getTimeInMillis();

        dt.setTimeInMillis(minTime);
        clearTimeOfDay(dt);
        this.minTime = minTime;

    }
}
