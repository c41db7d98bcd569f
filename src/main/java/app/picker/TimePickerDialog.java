/*
 * Time picker dialog with wrapping hour and minute lists. The values given to the constructor
 * become the initial list positions, each selection change overwrites them, and the getters return
 * the latest values.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.zenberel.utils.CenteredListView;

import ru.mibetec.base.ui.alerts.AlertMessage;
import ru.mibetec.base.ui.alerts.DAlertDialog;
import ru.mibetec.base.utils.DimensionsKt;

import vn.mibetec.R;

@Deprecated
public class TimePickerDialog extends DAlertDialog {
    private int selectedHour;
    private int selectedMinute;

    /**
     * Hour labels run from 0 to 23, so the list position is the hour itself.
     */
    private void onHourChanged(CenteredListView view, int pos, int id) {
        selectedHour = pos;
    }

    /**
     * Minute labels run from 0 to 59, so the position is the minute itself.
     */
    private void onMinuteChanged(CenteredListView view, int pos, int id) {
        selectedMinute = pos;
    }

    @Override
    protected void addCustomView(FrameLayout container) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewGroup timePickerView = (ViewGroup) inflater.inflate(R.layout.time_picker, container, false);

        String[] hours = new String[24];

        for (int i = 0; i < 24; i++) {
            hours[i] = Integer.toString(i);
        }

        String[] minutes = new String[60];

        for (int i = 0; i < 60; i++) {
            minutes[i] = Integer.toString(i);
        }

        CenteredListView hoursPicker = timePickerView.findViewById(R.id.hoursPicker);
        hoursPicker.setInfinite(true);
        hoursPicker.setAdapter(new ArrayAdapter<>(getContext(), R.layout.orange_cell, hours));
        hoursPicker.setCellHeight(DimensionsKt.dpToPxInt(getContext(), 48));
        hoursPicker.setOnItemSelectedListener((view, pos, id) -> TimePickerDialog.this.onHourChanged(view, pos, id));
        hoursPicker.setSelectedIndex(selectedHour);

        CenteredListView minutesPicker = timePickerView.findViewById(R.id.minutesPicker);
        minutesPicker.setInfinite(true);
        minutesPicker.setAdapter(new ArrayAdapter<>(getContext(), R.layout.orange_cell, minutes));
        minutesPicker.setCellHeight(DimensionsKt.dpToPxInt(getContext(), 48));
        minutesPicker.setOnItemSelectedListener((view, pos, id) -> TimePickerDialog.this.onMinuteChanged(view, pos, id));
        minutesPicker.setSelectedIndex(selectedMinute);

        container.addView(timePickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public TimePickerDialog(Context context, AlertMessage message, int selectedHour, int selectedMinute) {
        super(context, message);
        this.selectedHour = selectedHour;
        this.selectedMinute = selectedMinute;
    }

    public int getSelectedHour() {
        return selectedHour;
    }

    public int getSelectedMinute() {
        return selectedMinute;
    }
}
