/*
 * Carries one selectable result (name, url, label, tag and count). It implements Parcelable, so it
 * can be put into an Android Intent or Bundle and rebuilt on the other side by CREATOR.
 */
package com.zalsaro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectResult implements Parcelable {

    private int count;
    private String name;
    private String url;
    private String label;
    private String tag;

    /**
     * Used by CREATOR, which then fills every field through the setters.
     */
    protected SelectResult() {
    }

    /**
     * tag and count keep their defaults, null and 0, until they are set.
     */
    public SelectResult(String name, String url, String label) {
        this.name = name;
        this.url = url;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(label);
        dest.writeString(tag);
        dest.writeInt(count);
    }

    public static final Parcelable.Creator<SelectResult> CREATOR = new Parcelable.Creator() {
        @Override
        public SelectResult createFromParcel(Parcel source) {
            SelectResult p = new SelectResult();
            p.setName(source.readString());
            p.setUrl(source.readString());
            p.setLabel(source.readString());
            p.setTag(source.readString());
            p.setCount(source.readInt());
            return p;
        }

        @Override
        public SelectResult[] newArray(int size) {
            return new SelectResult[size];
        }
    };
}
