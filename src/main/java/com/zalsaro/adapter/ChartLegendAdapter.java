/*
 * Builds chart legend rows: each ChartInfoBean's color string becomes a swatch background, and its
 * title becomes the label. onCreateViewHolder and onBindViewHolder only forward to the typed
 * create and bind helpers.
 */
package com.zalsaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.entity.bean.ChartInfoBean;

import java.util.List;

public class ChartLegendAdapter extends RecyclerView.Adapter {

	private List<ChartInfoBean> chartInfos;
	private Context context;

	public ChartLegendAdapter(Context context, List<ChartInfoBean> list) {
		this.context = context;
		this.chartInfos = list;
	}

	public LegendViewHolder createLegendViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_legend_layout, parent, false);
		return new LegendViewHolder(view);
	}

	public void bindLegendViewHolder(LegendViewHolder holder, int position) {
		ChartInfoBean chartInfoBean = chartInfos.get(position);
		// A null bean leaves the row as it was.
		if (chartInfoBean != null) {
			// Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
			// as an empty one, so each bean's color must be a valid color string like "#RRGGBB".
			holder.colorView.setBackgroundColor(Color.parseColor(chartInfoBean.color));
			holder.titleView.setText(chartInfoBean.title);
		}
	}

	@Override
	public int getItemCount() {
		// A null list shows as an empty legend.
		return chartInfos != null ? chartInfos.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindLegendViewHolder((LegendViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createLegendViewHolder(parent, viewType);
	}

	class LegendViewHolder extends RecyclerView.ViewHolder {

		TextView titleView;
		TextView colorView;

		public LegendViewHolder(View view) {
			super(view);
			titleView = view.findViewById(R.id.tv_legend_title);
			colorView = view.findViewById(R.id.tv_legend_color);
		}
	}
}
