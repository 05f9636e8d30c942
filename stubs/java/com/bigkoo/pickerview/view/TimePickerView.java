// Stand-in for Android-PickerView's TimePickerView: a dialog with one number picker per field the
// builder's type turns on and a confirm button that reports the picked date, kept within the range, to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final LinearLayout contentContainer;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
        FrameLayout root = new FrameLayout(builder.context);
        contentContainer = new LinearLayout(builder.context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(0xFFFFFFFF);
        root.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout buttons = new LinearLayout(builder.context);
        Button cancel = new Button(builder.context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button submit = new Button(builder.context);
        submit.setText("OK");
        if (builder.submitColor != 0) {
            submit.setTextColor(builder.submitColor);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimePickerView.this.builder.listener != null) {
                    TimePickerView.this.builder.listener.onTimeSelect(selectedCalendar().getTime(), v);
                }
                dialog.dismiss();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        contentContainer.addView(buttons);

        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        LinearLayout wheels = new LinearLayout(builder.context);
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(builder.context);
            int field = FIELDS[i];
            int min = date.getActualMinimum(field);
            int max = date.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                min = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
                max = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
            } else if (field == Calendar.DAY_OF_MONTH) {
                // Every month offers days up to 31 here, where Android-PickerView fits the day
                // wheel to the chosen month; a day past the month's end is lowered to its last day
                // only when OK is tapped (31 in a 30-day month gives 30).
                max = 31;
            }
            picker.setMinValue(min);
            picker.setMaxValue(max);
            if (field == Calendar.MONTH) {
                String[] months = new String[12];
                for (int m = 0; m < 12; m++) {
                    months[m] = String.valueOf(m + 1);
                }
                picker.setDisplayedValues(months);
            }
            picker.setValue(Math.max(min, Math.min(max, date.get(field))));
            picker.setWrapSelectorWheel(false);
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        contentContainer.addView(wheels);
        dialog.setContentView(root);
    }

    private Calendar selectedCalendar() {
        Calendar picked = Calendar.getInstance();
        picked.setTime((builder.date != null ? builder.date : Calendar.getInstance()).getTime());
        picked.set(Calendar.DAY_OF_MONTH, 1);
        int day = picked.getActualMinimum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] == null) {
                if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                    day = (builder.date != null ? builder.date : Calendar.getInstance()).get(Calendar.DAY_OF_MONTH);
                }
                continue;
            }
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                day = pickers[i].getValue();
            } else {
                picked.set(FIELDS[i], pickers[i].getValue());
            }
        }
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (builder.startDate != null && picked.before(builder.startDate)) {
            picked.setTime(builder.startDate.getTime());
        }
        if (builder.endDate != null && picked.after(builder.endDate)) {
            picked.setTime(builder.endDate.getTime());
        }
        return picked;
    }

    public Dialog getDialog() {
        return builder.isDialog ? dialog : null;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    /**
     * The stub always shows a Dialog, even with isDialog off, where Android-PickerView adds the
     * picker to the activity's window instead; getDialog() then returns null though a dialog is on
     * screen.
     */
    public void show() {
        dialog.show();
    }
}
