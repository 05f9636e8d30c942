/*
 * Lists payment methods in a ListView-style adapter. Each row shows an icon loaded from a full
 * URL, an HTML-rendered name, an optional description and a radio button. Rows are recycled with
 * the ViewHolder pattern: a new row inflates the layout and stores its views in the tag, and a
 * reused row takes them back from it. The radio button's checked state comes only from each
 * entity's enabled flag; nothing in this adapter changes it on a tap.
 */
package com.zalsaro.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.entity.PayMethodEntity;
import com.zalsaro.util.Utils;

import java.util.ArrayList;

public class PayMethodAdapter extends BaseAdapter {

    private ArrayList<PayMethodEntity> entities;
    private Context context;
    private LayoutInflater inflater;

    public PayMethodAdapter(Context context, ArrayList<PayMethodEntity> entities) {
        this.context = context;
        this.entities = entities;
        inflater = LayoutInflater.from(context);
    }

    public PayMethodEntity getEntity(int position) {
        return entities.get(position);
    }

    @Override
    public int getCount() {
        // Returns 0 when the list is null as well as when it is empty, so a null list shows no
        // rows.
        return entities != null && entities.size() > 0 ? entities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout root's layout parameters are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.item_pay_method, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_pay_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_pay_name);
            viewHolder.introduction = (TextView) convertView.findViewById(R.id.tv_pay_introduction);
            viewHolder.chooseButton = (RadioButton) convertView.findViewById(R.id.rb_choose_pay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PayMethodEntity entity = getEntity(position);
        // 加载图片
        AppImageLoader.loadImage(context, viewHolder.icon, Utils.getFullUrl(entity.getIcon()));
        // 设置名字
        viewHolder.name.setText(Html.fromHtml(entity.getName()));
        // 设置介绍
        String introduction = entity.getDescription();
        // Both branches set the text and the visibility because a recycled row may still hold a
        // previous entity's description. A null or empty description hides the view entirely.
        if (!TextUtils.isEmpty(introduction)) {
            viewHolder.introduction.setText(introduction);
            viewHolder.introduction.setVisibility(View.VISIBLE);
        } else {
            viewHolder.introduction.setText("");
            viewHolder.introduction.setVisibility(View.GONE);
        }

        viewHolder.chooseButton.setChecked(entity.isEnabled());

        return convertView;
    }

    class ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView introduction;
        private RadioButton chooseButton;
    }
}
