/*
 * Fills a grid of question-index cells from JSON items, each giving a state type, a name and a
 * value. Each cell's background and text color come from its type, and unknown types fall back to
 * a day or night theme background.
 */
package com.zalsaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.network.JsonObject;
import com.zalsaro.pref.ThemePref;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<JsonObject> items;
	private Context context;
	
	public GridViewAdapter(Context context , List<JsonObject> list) {
		this.context = context;
		this.items = list;
		inflater = LayoutInflater.from(context);
	}
	
	public JsonObject getJsonItem(int position) {
		return items.get(position);
	}
	
	@Override
	public int getCount() {
		
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		
		return getJsonItem(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Each call inflates a fresh cell rather than reusing convertView.
		View v = null;
		if (inflater != null) {
			v  = inflater.inflate(R.layout.question_index_item,null);
			TextView indexText = (TextView)v.findViewById(R.id.index);
			TextView positionText = (TextView)v.findViewById(R.id.position);
			
			JsonObject item = getJsonItem(position);
			// type must be non-null, since equals is called on it.
			String type = item.get("type");
			
			// Types "2", "-1" and "1" each get their own background with white text; any other
			// value gets the themed background and keeps the layout's text color.
			if (type.equals("2")) {
				indexText.setBackgroundResource(R.drawable.question_index_chosed_bg);
				indexText.setTextColor(context.getResources().getColor(R.color.white));
			}else if (type.equals("-1")) {
				indexText.setBackgroundResource(R.drawable.question_index_error_bg);
				indexText.setTextColor(context.getResources().getColor(R.color.white));
			}else if (type.equals("1")) {
				indexText.setBackgroundResource(R.drawable.question_index_right_bg);
				indexText.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				boolean isDayTheme = ThemePref.isDayMode(context);
				indexText.setBackgroundResource(isDayTheme ? R.drawable.question_index_text_bg : R.drawable.night_question_index_text_bg);
			}
			
			// name fills the index text and value fills the position text.
			indexText.setText(item.get("name"));
			positionText.setText(item.get("value"));
		}
		
		return v;
	}

}
