/*
 * List adapter over MediaQualityInfo items that shows each quality name in a TextView. select
 * marks one item and clears the selected flag on every other item, then refreshes the list.
 * getView copies each item's selected flag onto its TextView, so the row layout can style the
 * current choice.
 */
package com.zalsaro.ijkplayer.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.R;

public class AdapterMediaQuality extends BaseListAdapter<MediaQualityInfo> {
    public AdapterMediaQuality(Context context) {
        super(context);
    }


    private void clearSelection() {
        for (MediaQualityInfo info : items) {
            if (info.isSelected())
                info.setSelected(false);
        }
    }

    /**
     * Matches on the item's own getIndex value rather than its list position, so select(2) picks
     * the item whose index is 2 even if it sits at position 0. An unknown index, or an item that
     * is already selected, changes nothing and skips the refresh.
     */
    public void select(int index) {
        for (MediaQualityInfo info : items) {
            if (info.getIndex() == index) {
                if (!info.isSelected()) {
                    clearSelection();
                    info.setSelected(true);
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list passes one and inflates the layout only when there
        // is none, so the lookup and binding below run for every row.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_media_quality, parent, false);
        TextView tvQuality = (TextView) convertView.findViewById(R.id.tv_media_quality);
        tvQuality.setText(items.get(position).getName());
        tvQuality.setSelected(items.get(position).isSelected());
        return convertView;
    }
}
