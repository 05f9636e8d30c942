/*
 * Binds today's task list, one JsonObject per row, and lays local state over the server data.
 * studyingIds holds at most one video id, set by markStudying, which turns that row's status into
 * a studying label. skipSelections holds per-video skip choices from setSkipSelected; these
 * override the server's is_jump flag until clearSkipSelections is called. Taps on the skip button
 * go to the adapter's child click listener, while the answer button opens the extend action.
 * Changes to either map show on the next bind of the row.
 */
package com.zalsaro.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.entity.VideoTjEntity;
import com.zalsaro.network.JsonObject;
import com.zalsaro.util.Utils;
import com.zalsaro.videoplay.VideoInfoManager;
import com.zalsaro.widget.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class TodayTaskAdapter extends BaseQuickAdapter {

    /**
     * 正在学习的课程id
     */
    private Map<String,String> studyingIds = new HashMap<>();

    /**
     * 跳过选择
     */
    private Map<String,Boolean> skipSelections = new HashMap<>();

    public TodayTaskAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void clearSkipSelections(){
        skipSelections.clear();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (JsonObject) item);
    }

    protected void bindItem(BaseViewHolder holder, JsonObject item) {
        holder.setText(R.id.tv_today_task_content, item.get("name"))
                .setText(R.id.tv_today_task_status, item.get("summary"))
                .addOnClickListener(R.id.tv_today_task_skip);

        // Without extend the question area is hidden. With it, the reply badge shows only for a
        // non-empty count other than "0", and counts above 99 show as "99+", so "150" becomes
        // "99+".
        final JsonObject extend = item.getJsonObject("extend");
        final boolean hasBuy = item.getBool("has_buy");
        if (extend == null) {
            holder.setVisible(R.id.fl_ques_area, false);
        } else {
            String replyCount = extend.get("reply_count");
            holder.setVisible(R.id.fl_ques_area, true)
                    .setVisible(R.id.tv_ques_num, !TextUtils.equals(replyCount, "0") && !TextUtils.isEmpty(replyCount))
                    .setText(R.id.tv_ques_num, holder.getView(R.id.tv_ques_num).getVisibility()== View.VISIBLE ? (Integer.valueOf(replyCount) > 99 ? "99+" : replyCount) : "");
            final String actionName = extend.get("action");
            final String actionUrl = extend.get("action_url");

            holder.setOnClickListener(R.id.tv_today_task_anwser, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // hasBuy is captured at bind time. For a course that has not been bought, the
                    // tap shows a toast instead of opening the action.
                    if (hasBuy) {
                        Utils.openAction(mContext, actionName, actionUrl);
                    } else {
                        CustomToast.show("请购买课程");
                    }
                }
            });
            if (!TextUtils.isEmpty(extend.get("color"))) {
                Utils.setStrokeBackground(mContext, (TextView) holder.getView(R.id.tv_today_task_anwser), R.drawable.stroke_corner_common_bg, extend.getColor("color"), false);
                holder.setTextColor(R.id.tv_today_task_anwser, extend.getColor("color"));
            }

        }

        /**跳过*/
        String is_jump = item.get("is_jump");
        // For the server flag, a non-empty is_jump other than "0" leaves the skip button
        // unselected, and an empty or "0" value selects it. A local choice stored in
        // skipSelections under the same video_id then takes precedence.
        if (!TextUtils.isEmpty(is_jump)
                && !TextUtils.equals("0", is_jump) ) {
            holder.getView(R.id.tv_today_task_skip).setSelected(false);
        }else{
            holder.getView(R.id.tv_today_task_skip).setSelected(true);
        }
        String videoId = item.get("video_id");
        if(skipSelections.containsKey(videoId)){
            holder.getView(R.id.tv_today_task_skip).setSelected(skipSelections.get(videoId));
        }

        int timeSpan =  item.getInt("time_span");

        VideoTjEntity videoTjEntity = VideoInfoManager.getInstance().getLatestRecord(videoId);
        // The latest record's getLikeCount value is read as seconds watched. A value of 125 shows
        // as 2 minutes 5 seconds, after the total time_span in minutes, and replaces the summary
        // text.
        long played = videoTjEntity.getLikeCount();
        if(played > 0){
            holder.setText(R.id.tv_today_task_status, "共"+ timeSpan + "分钟" + " " + "已观看到" + played/60 + "分钟" + played%60  + "秒");
        }

        // The studying label overrides any earlier status text. The else branch resets the grey
        // colour because a recycled row may still carry the highlight.
        if(studyingIds.containsKey(videoId)){
            holder.setText(R.id.tv_today_task_status,"正在学习")
                    .setTextColor(R.id.tv_today_task_status,mContext.getResources().getColor(R.color.color_05c0fd));
        }else{
            holder.setTextColor(R.id.tv_today_task_status,mContext.getResources().getColor(R.color.color_999999));
        }
        AppImageLoader.loadImage(mContext, (ImageView) holder.getView(R.id.iv_today_task_icon), item.get("image"));
    }

    public void markStudying(String video_id){
        // Clearing first keeps at most one studying video.
        studyingIds.clear();
        studyingIds.put(video_id,video_id);
    }

    public void setSkipSelected(String videoId,boolean isSkip){
        skipSelections.put(videoId,isSkip);
    }

}
