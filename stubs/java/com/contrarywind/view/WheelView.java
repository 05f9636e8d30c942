// Stand-in for Android-PickerView's WheelView: only its divider-style enum, which TimePickerBuilder.setDividerType takes.
package com.contrarywind.view;

public class WheelView {
    public enum DividerType {
        WRAP
    }
}
