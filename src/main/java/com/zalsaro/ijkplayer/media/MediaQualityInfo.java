package com.zalsaro.ijkplayer.media;

/**
 * One entry of the player's quality list (AdapterMediaQuality): its index, shown name and
 * whether it is the chosen one.
 */
public class MediaQualityInfo {
    private int index;
    private String name;
    private boolean selected;

    public MediaQualityInfo(int index, String name, boolean selected) {
        this.index = index;
        this.name = name;
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
