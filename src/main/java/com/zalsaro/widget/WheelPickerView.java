/*
 * Wheel picker over a list of strings built on NumberPicker. setItems maps the list to the range 0
 * to size - 1 and shows the strings as labels. setSelectedItem and the value-change callback go
 * between list positions and strings, using the list that setItems stored.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 滚轮选择器
 */
public class WheelPickerView extends NumberPicker {
    private List<String> items;
    private OnScrollListener onScrollListener;

    public interface OnScrollListener {
        void onScrolled(int position, String selectedText);
    }

    public WheelPickerView(Context context) {
        super(context);
    }

    public WheelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items) {
        this.items = items;
        // The old labels are cleared before the range changes, so the range is never paired with a
        // label array of a different length.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still gives the range 0 to 0, and no labels are set for it.
        setMaxValue(Math.max(items.size() - 1, 0));
        setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        // Turning off wrapping stops the wheel from scrolling from the last item back to the
        // first.
        setWrapSelectorWheel(false);
    }

    public void setSelectedItem(String item) {
        // indexOf picks the first match, so with duplicate strings the earliest one is selected;
        // an unknown item leaves the value unchanged.
        int index = items.indexOf(item);
        if (index >= 0) {
            setValue(index);
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
        // Installs a new value-change listener on each call, replacing any set directly on the
        // NumberPicker.
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onScrollListener != null) {
                    // newVal is a list index, so the callback gets the position and its string,
                    // e.g. 2 and items.get(2).
                    onScrollListener.onScrolled(newVal, items.get(newVal));
                }
            }
        });
    }
}
