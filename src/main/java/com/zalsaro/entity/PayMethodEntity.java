/*
 * Describes one payment option: name, icon, description, a code string and an enabled switch. All
 * are read and written through plain accessors with no checks.
 */
package com.zalsaro.entity;

public class PayMethodEntity {
    private String name;
    private String icon;
    private String description;
    private String code;
    /**
     * Defaults to false, so a new entity stays disabled until setEnabled(true) is called.
     */
    private boolean enabled;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getCode() {
        return code;
    }
}
