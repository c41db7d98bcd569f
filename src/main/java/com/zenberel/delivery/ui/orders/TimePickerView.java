/*
 * Lets the user pick an hour and a minute on two wheel pickers, each with plus and minus buttons.
 * onFinishInflate wires the buttons and makes both CenteredListViews infinite with 48 dp cells. It
 * then fills them with NumberAdapter ranges 0 to 23 and 0 to 59 and preselects the current time in
 * the region's time zone. Picker changes are reported to timeChangedListener when one is set.
 */
package com.zenberel.delivery.ui.orders;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenberel.utils.CenteredListView;

import app.region.RegionRepository;

import java.util.Calendar;

import ru.mibetec.base.utils.DimensionsKt;

import vn.mibetec.R;

/**
 * View с двумя барабанчиками времени 
 */
public class TimePickerView extends LinearLayout implements CenteredListView.OnItemSelectedListener, View.OnClickListener {
    private CenteredListView hoursPicker;
    private CenteredListView minutesPicker;

    private Calendar calendar;

    /**
     * Notified on picker changes when set; while it is null, changes are not reported.
     */
    private OnTimeChangedListener timeChangedListener;
    
    public interface OnTimeChangedListener {
        void onTimeChanged(TimePickerView view, int hour, int minute);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPickerValueChanged(CenteredListView picker, int position, int value) {
        if (timeChangedListener != null)
            timeChangedListener.onTimeChanged(this, picker == hoursPicker ? value : 0, picker == minutesPicker ? value : 0);
    }

    @Override
    public void onClick(View v) {
        // Each button moves its picker by one index. Index equals value in both adapters, so the
        // minus button on hour 10 selects hour 9.
        switch (v.getId()) {
            case R.id.hoursMinusImage:
                hoursPicker.setSelectedIndex(hoursPicker.getSelectedIndex() - 1);
                break;
            case R.id.hoursPlusImage:
                hoursPicker.setSelectedIndex(hoursPicker.getSelectedIndex() + 1);
                break;
            case R.id.minutesMinusImage:
                minutesPicker.setSelectedIndex(minutesPicker.getSelectedIndex() - 1);
                break;
            case R.id.minutesPlusImage:
                minutesPicker.setSelectedIndex(minutesPicker.getSelectedIndex() + 1);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.minutesPlusImage).setOnClickListener(this);
        findViewById(R.id.minutesMinusImage).setOnClickListener(this);
        findViewById(R.id.hoursPlusImage).setOnClickListener(this);
        findViewById(R.id.hoursMinusImage).setOnClickListener(this);

        hoursPicker = (CenteredListView) findViewById(R.id.hoursPicker);
        minutesPicker = (CenteredListView) findViewById(R.id.minutesPicker);

        hoursPicker.setInfinite(true);
        hoursPicker.setCellHeight(DimensionsKt.dpToPxInt(this, 48));
        minutesPicker.setInfinite(true);
        minutesPicker.setCellHeight(DimensionsKt.dpToPxInt(this, 48));

        // Each range makes the index equal the value: hour 14 is index 14, shown as "14". Single
        // digits are not padded, so 5 minutes reads "5".
        hoursPicker.setAdapter(new NumberAdapter(0, 23));
        minutesPicker.setAdapter(new NumberAdapter(0, 59));

        // По умолчанию текущее выбранное время
        calendar = Calendar.getInstance(RegionRepository.getInstance().getTimeZone().toTimeZone());
        hoursPicker.setSelectedIndex(calendar.get(Calendar.HOUR_OF_DAY));
        minutesPicker.setSelectedIndex(calendar.get(Calendar.MINUTE));

        // The listeners are attached only after the initial selection has been applied.
        hoursPicker.setOnItemSelectedListener(this);
        minutesPicker.setOnItemSelectedListener(this);
    }

    /**
     * Кастомный адаптер для часов/минут 
     */
    private class NumberAdapter extends ArrayAdapter<String> {
        public NumberAdapter(int minValue, int maxValue) {
            // Resource id 0 is passed because getView builds its own TextView instead of inflating
            // one.
            super(TimePickerView.this.getContext(), 0);
            for (int i = minValue; i <= maxValue; i++) {
                add(Integer.toString(i));
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;
            // Styling happens only when a view is created; a reused view keeps its styling and
            // only gets new text.
            if (view == null) {
                view = new TextView(getContext());
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark_gray));
                view.setGravity(Gravity.CENTER);
                view.setBackgroundResource(R.drawable.list_selector);
            }
            view.setText(getItem(position));
            return view;
        }
    }
}
