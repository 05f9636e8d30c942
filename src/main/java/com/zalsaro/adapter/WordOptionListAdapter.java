/*
 * Lists word option sections in one of two row kinds. Text sections collapse to maxLines and
 * expand through an arrow button. Image sections hold a nested RecyclerView backed by
 * WordOptionVideoAdapter. getItemViewType picks the row kind from each bean's show type. Both
 * onCreateViewHolder and onBindViewHolder branch on that kind, so every holder is cast to the
 * class that matches its type.
 */
package com.zalsaro.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.entity.bean.OptionDetailBean;
import com.zalsaro.util.PrefHelper;
import com.zalsaro.widget.FontSetPop;

import java.util.List;

public class WordOptionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TEXT = 0;
    /**
     * Used for beans whose show type is "images".
     */
    private static final int TYPE_VIDEO = 1;
    /**
     * Number of lines a collapsed text section shows before the arrow is needed.
     */
    private int maxLines = 5;
    private Context context;
    private List<OptionDetailBean> beans;

    public WordOptionListAdapter(Context context) {
        this.context = context;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setBeans(List<OptionDetailBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    /**
     * A null list, a null bean or an unrecognised show type all fall back to the text row.
     */
    @Override
    public int getItemViewType(int position) {
        if (beans != null) {
            OptionDetailBean optionDetailBean = beans.get(position);
            if (optionDetailBean != null) {
                String type = optionDetailBean.getShowType();
                if ("text".equals(type)) return TYPE_TEXT;
                if ("images".equals(type)) return TYPE_VIDEO;
            }
        }
        return TYPE_TEXT;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int itemViewType = getItemViewType(position);
        final OptionDetailBean bean = beans.get(position);
        if (bean != null) {
            if (itemViewType == TYPE_TEXT) {
                final OptionHolderExpandText textHolder = (OptionHolderExpandText) holder;
                // A one-element array lets both anonymous handlers below read and flip the same
                // flag. Each bind resets it from the "expand_status" preference, so a toggle lasts
                // only until the row is rebound.
                final boolean[] expanded = {PrefHelper.getBoolean("expand_status", false)};
                textHolder.contentText.setText(bean.getContent());
                int textLevelIndex = PrefHelper.getInt("key_word_text_level_index", 1);
                // The stored level, 1 by default, indexes FontSetPop.textSizes. Half that value is
                // applied as the size in dip.
                textHolder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontSetPop.textSizes[textLevelIndex] / 2);
                textHolder.headerText.setText(bean.getHeader());
                // The posted runnable runs after the TextView has laid out the new text, so
                // getLineCount reflects the wrapped lines. Collapsed heights get 5 extra pixels.
                textHolder.arrowImage.post(new Runnable() {
                    @Override
                    public void run() {
                        if (expanded[0]) {
                            textHolder.contentText.setHeight(textHolder.contentText.getLineHeight() * textHolder.contentText.getLineCount() + 5);
                            textHolder.arrowImage.setImageResource(R.drawable.arrow_up);
                        } else {
                            // For example, with a line height of 40 and maxLines 5, a 3-line text
                            // is sized to 3*40+5=125. A 9-line text is capped at 5*40+5=205.
                            if (textHolder.contentText.getLineCount() < maxLines) {
                                textHolder.contentText.setHeight(textHolder.contentText.getLineCount() * textHolder.contentText.getLineHeight() + 5);
                            } else {
                                textHolder.contentText.setHeight(textHolder.contentText.getLineHeight() * maxLines + 5);
                            }
                            textHolder.arrowImage.setImageResource(R.drawable.arrow_down);
                        }
                        // The arrow appears only when the text has more lines than maxLines, so a
                        // short text cannot be toggled.
                        textHolder.arrowImage.setVisibility(textHolder.contentText.getLineCount() <= maxLines ? View.GONE : View.VISIBLE);
                    }
                });
                textHolder.arrowImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The arrow tap flips the shared flag and resizes immediately, using the
                        // line count from the earlier layout.
                        expanded[0] = !expanded[0];
                        if (expanded[0]) {
                            textHolder.contentText.setHeight(textHolder.contentText.getLineHeight() * textHolder.contentText.getLineCount());
                            textHolder.arrowImage.setImageResource(R.drawable.arrow_up);
                        } else {
                            textHolder.contentText.setHeight(textHolder.contentText.getLineHeight() * maxLines);
                            textHolder.arrowImage.setImageResource(R.drawable.arrow_down);
                        }
                    }
                });
            } else if (itemViewType == TYPE_VIDEO) {
                List<OptionDetailBean.DataListBean> dataList = bean.getDataList();
                OptionHolderVideo holderVideo = (OptionHolderVideo) holder;
                // A single image fills a one-column list; two or more are laid out two per row.
                if (dataList.size() == 1) {
                    holderVideo.videoList.setLayoutManager(new LinearLayoutManager(context));
                } else {
                    holderVideo.videoList.setLayoutManager(new GridLayoutManager(context, 2));
                }
                // Each bind builds a fresh child adapter, which carries the bean's image ratio and
                // data list.
                WordOptionVideoAdapter adapter = new WordOptionVideoAdapter(context);
                adapter.setImgRatio(bean.getImgRatio());
                adapter.setItems(dataList);
                holderVideo.videoList.setAdapter(adapter);
                holderVideo.titleText.setText(bean.getHeader());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType returns only these two types, so a holder is always created.
        if (viewType == TYPE_TEXT) {
            View text = LayoutInflater.from(context).inflate(R.layout.item_word_expand_content, parent, false);
            holder = new OptionHolderExpandText(text);
        } else if (viewType == TYPE_VIDEO) {
            View video = LayoutInflater.from(context).inflate(R.layout.item_word_option_video, parent, false);
            holder = new OptionHolderVideo(video);
        }
        return holder;
    }

    /**
     * ViewHolder-Text
     */
    class OptionHolderExpandText extends RecyclerView.ViewHolder {

        TextView headerText;
        TextView contentText;
        ImageView arrowImage;

        public OptionHolderExpandText(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_option_item_introduce);
            headerText = (TextView) itemView.findViewById(R.id.tv_expand_option_item);
            arrowImage = (ImageView) itemView.findViewById(R.id.iv_introduce_expand);
        }
    }

    /**
     * ViewHolder-图片
     */
    class OptionHolderVideo extends RecyclerView.ViewHolder {

        RecyclerView videoList;
        TextView titleText;

        public OptionHolderVideo(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_expand_option_item);
            videoList = (RecyclerView) itemView.findViewById(R.id.ijk_option_item_video);
            // Starts as a two-column grid; onBindViewHolder replaces the layout manager according
            // to the item count.
            videoList.setLayoutManager(new GridLayoutManager(context, 2));
        }
    }

}
