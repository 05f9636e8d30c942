/*
 * Renders a left-side list of tab headers and highlights the one whose index matches
 * selectedPosition. Changing the selection forces a redraw of every row.
 */
package com.zalsaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.entity.LeftTabeEntity;

import java.util.ArrayList;

public class LeftListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<LeftTabeEntity.LeftListEntity> items;
	/**
	 * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition; 
	
	public LeftListAdapter(ArrayList<LeftTabeEntity.LeftListEntity> items,
			Context context) {
		super();
		this.items = items;
		this.context = context;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new view is inflated for each row, so unselected rows always start from the layout's
		// default colors.
		View view = LayoutInflater.from(context).inflate(R.layout.item_left_tab, parent, false);
		TextView textMenu = (TextView) view.findViewById(R.id.left_item);
		textMenu.setText(items.get(position).getHeader());
		// Only the selected row gets a white background and the fixed hex text color.
		if (selectedPosition == position) {
			textMenu.setBackgroundColor(Color.WHITE);
			textMenu.setTextColor(Color.parseColor("#499ef3"));
		}
		
		return view;
	}

}
