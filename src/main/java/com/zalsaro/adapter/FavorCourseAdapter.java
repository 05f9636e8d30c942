package com.zalsaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsaro.network.JsonObject;
import com.zalsaro.util.Utils;

import java.util.ArrayList;

/**
 * Adapter over a list of course JSON objects. Each row is built by Utils.buildCourseView, which is
 * handed convertView.
 */
public class FavorCourseAdapter extends BaseAdapter {
	private ArrayList<JsonObject> courses;
    private Context context;
    
    public FavorCourseAdapter(Context context, ArrayList<JsonObject>courses) {
        this.context = context;
        this.courses = courses;
    }
    
    public JsonObject getCourse(int position) {
        return this.courses.get(position);
    }
    
	@Override
	public int getCount() {
		// A null list is replaced by a new empty list. An empty list from the caller is kept,
		// so items added to it later are seen by this adapter.
		if (this.courses == null) {
			this.courses = new ArrayList<JsonObject>();
			return 0;
		}
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getCourse(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    JsonObject course = getCourse(position);
	    return Utils.buildCourseView(context, convertView, parent, course);
	}

}
