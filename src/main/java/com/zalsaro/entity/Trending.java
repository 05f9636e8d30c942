/*
 * Simple mutable pair of an enabled flag and a count, both set in the constructor and changeable
 * through setters.
 */
package com.zalsaro.entity;

public class Trending {
    private boolean enabled;
    private int count;

    public Trending(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {

        return enabled;
    }

    public int getCount() {
        return count;
    }
}
