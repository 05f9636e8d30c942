/*
 * Backs a grid of version entries from a list of VersionBean.ListBean. Each entry's name appears
 * in a text cell whose border and text share a colour taken from the entry's url field.
 */
package com.zalsaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.entity.VersionBean;

import java.util.List;

public class VarsionGridAdapter extends BaseAdapter {

    private Context context;

    private List<VersionBean.ListBean> versions;

    public VarsionGridAdapter(List<VersionBean.ListBean> versionBeanList, Context context){
        this.versions = versionBeanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return versions.size();
    }

    @Override
    public Object getItem(int position) {
        return versions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new cell; convertView is not reused.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_varsion, parent,false);
        TextView gridItem = (TextView) convertView.findViewById(R.id.grid_item);
        gridItem.setText(versions.get(position).getName());
        // mutate gives this cell its own copy of the background, so setting the stroke does not
        // change other cells that share the same drawable.
        GradientDrawable gradientDrawable = (GradientDrawable) gridItem.getBackground().mutate();

        char[] str = versions.get(position).getUrl().toCharArray();
        String string;
        // A url of length 7 or 4 is used as the colour, as in "#1A2B3C". Any other length falls
        // back to grey "#999999".
        if (str.length == 7 || str.length ==  4){{
            string = versions.get(position).getUrl();
        }
        } else {
            string = "#999999";
        }
        gradientDrawable.setStroke(2,Color.parseColor(string));
        gridItem.setTextColor(Color.parseColor(string));
        return convertView;
    }
}
