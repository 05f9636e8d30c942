/*
 * Wraps one option string, set at construction and returned by getOption.
 */
package com.zalsaro.event;

public class OptionSettingEvent {
    private String option;

    public OptionSettingEvent(String option) {
        this.option = option;
    }

    public String getOption() {
        return option;
    }
}
