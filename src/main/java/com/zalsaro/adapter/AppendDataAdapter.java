/*
 * Holds a list of JSON items for paged loading: setItems starts a fresh page set and appendItems
 * adds a later page. The "uid" of the last item (getLastUid) is what a caller has for asking for
 * the next page. Every change notifies both an optional external DataSetObserver and the adapter's
 * own registered observers.
 */
package com.zalsaro.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsaro.network.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class AppendDataAdapter extends BaseAdapter {

    /**
     * A single extra observer, separate from the ones BaseAdapter keeps; setting a new one
     * replaces the old.
     */
    private DataSetObserver observer;
    private List<JsonObject> items = new ArrayList<>();
    private boolean hasAppended = false;

    private void notifyObserver() {
        if (observer != null) observer.onChanged();
    }

    public JsonObject getItemAt(int position) {
        return items.get(position);
    }

    /**
     * The external observer is told first, then the standard adapter observers.
     */
    public void refresh() {
        notifyObserver();
        notifyDataSetChanged();
    }

    public void setDataSetObserver(DataSetObserver observer) {
        this.observer = observer;
    }

    public void setItems(List<JsonObject> items) {
        // A non-empty list is taken by reference and later appends go into the caller's list; null
        // or empty input clears the current list instead.
        if (items != null && items.size() > 0) this.items = items;
        else this.items.clear();
        // Any call to setItems resets the flag, so isAppended tells whether the last change was an
        // append.
        hasAppended = false;
        refresh();
    }

    public List<JsonObject> getItems() {
        return items;
    }

    public void appendItems(List<JsonObject> appendItems) {
        // Null or empty pages are ignored entirely: no flag change and no refresh.
        if (appendItems != null && appendItems.size() > 0) {
            items.addAll(appendItems);
            hasAppended = true; //标记是追加数据
            refresh();
        }
    }

    public boolean isAppended() {
        return hasAppended;
    }

    public String getLastUid() {
        // Returns null for an empty list; otherwise the "uid" of the last item, e.g. after pages
        // of 10 and 5 items it is the 15th item's uid.
        return getSize() <= 0 ? null : getItemAt(getSize() - 1).get("uid");
    }

    public int getSize() {
        return items.size();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's "uid" read as an int, so ids are only as stable as that field.
        return getItemAt(position).getInt("uid");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
