/*
 * Binds course video rows: name, summary, icon, a skip toggle and an optional question area taken
 * from the item's "extend" object. Two in-memory maps keyed by video_id override what the item
 * data says. skipStates replaces the skip toggle state derived from "is_jump", and learningVideos
 * marks at most one video as currently playing. The status line moves from the summary to the
 * recorded watch progress from VideoInfoManager, and then to "正在学习" for the playing video.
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

public class BackPlayAdapter extends BaseQuickAdapter {

	/**
	 * Per-video skip choices made on screen; they win over the server's "is_jump" until
	 * clearSkipStates is called.
	 */
	private Map<String, Boolean> skipStates = new HashMap<>();
	/**
	 * Used as a set; setLearningVideo clears it first, so it holds at most one id.
	 */
	private Map<String, String> learningVideos = new HashMap<>();

    public BackPlayAdapter(int layoutResId) {
        super(layoutResId);
    }

	public void clearSkipStates() {
		skipStates.clear();
	}

    protected void bindItem(BaseViewHolder holder, JsonObject item) {
        holder.setText(R.id.tv_today_task_content,item.get("name"))
                .setText(R.id.tv_today_task_status, item.get("summary"))
                .addOnClickListener(R.id.tv_today_task_skip)
        ;
        JsonObject extend = item.getJsonObject("extend");
	    final String video_id=item.get("video_id");

        final boolean hasBuy=item.getBool("has_buy");

        // Without "extend" the question area is hidden and the answer button gets no click handler
        // in this bind.
        if(extend == null){
            holder.setVisible(R.id.fl_ques_area,false);
        }else {
	        final String action = extend.get("action");
	        final String actionUrl = extend.get("action_url");
	        String reply_str = extend.get("reply_count");
            // The badge is visible unless the reply count is empty or "0". Because setVisible runs
            // before setText in the chain, the visibility check sees the new state, so
            // Integer.valueOf is only reached for a non-empty count that is not "0". For example
            // "150" shows "99+" and "12" shows "12".
            holder.setVisible(R.id.fl_ques_area,true)
                    .setVisible(R.id.tv_ques_num, !"0".equals(reply_str) && !TextUtils.isEmpty(reply_str))
		            .setText(R.id.tv_ques_num, holder.getView(R.id.tv_ques_num).getVisibility() != View.VISIBLE ? "" : (Integer.valueOf(reply_str) > 99 ? "99+":reply_str))
                    .setOnClickListener(R.id.tv_today_task_anwser, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The answer action opens only for a purchased course; otherwise a
                            // toast asks the user to buy it.
                            if(hasBuy){
                                Utils.openAction(mContext, action, actionUrl);
                            }else {
                                CustomToast.show("请购买课程");
                            }
                        }
                    })
            ;

            // The optional "color" tints both the answer button's stroke background and its text.
            if (!TextUtils.isEmpty(extend.get("color"))) {
                Utils.setStrokeBackground(mContext, (TextView) holder.getView(R.id.tv_today_task_anwser), R.drawable.stroke_corner_common_bg, extend.getColor("color"),false);
                holder.setTextColor(R.id.tv_today_task_anwser, extend.getColor("color"));
            }
        }

	    String is_jump = item.get("is_jump");
	    // Skip is shown selected when "is_jump" is missing or "0", and unselected for any other
	    // value.
	    if(TextUtils.isEmpty(is_jump)
			    || TextUtils.equals("0",is_jump)){
		    holder.getView(R.id.tv_today_task_skip).setSelected(true);
	    }else {
		    holder.getView(R.id.tv_today_task_skip).setSelected(false);
	    }

	    // A locally set skip state replaces the server-derived one set just above.
	    if (skipStates.containsKey(video_id)) {
		    holder.getView(R.id.tv_today_task_skip)
				    .setSelected(skipStates.get(video_id));
	    }

	    int time_span = item.getInt("time_span");

	    VideoTjEntity videoTjEntity = VideoInfoManager.getInstance().getLatestRecord(video_id);
	    // The record's like count is treated as seconds watched. For example, 125 with time_span
	    // 30 reads "共30分钟 已观看到2分钟5秒".
	    if (videoTjEntity.getLikeCount() > 0) {
		    holder.setText(R.id.tv_today_task_status, "共" + time_span + "分钟" + ' ' + "已观看到" + videoTjEntity.getLikeCount() / 60 + "分钟" + videoTjEntity.getLikeCount() % 60 + "秒");
	    }

	    // The playing video's status is overwritten with "正在学习" in the highlight colour; every
	    // other row is reset to grey, because recycled views keep their old colour.
	    if (learningVideos.containsKey(video_id)) {
		    holder.setText(R.id.tv_today_task_status, "正在学习").setTextColor(R.id.tv_today_task_status,mContext.getResources().getColor(R.color.color_05c0fd));
	    } else {
		    holder.setTextColor(R.id.tv_today_task_status, mContext.getResources().getColor(R.color.color_999999));
	    }

        AppImageLoader.loadImage(mContext, ((ImageView) holder.getView(R.id.iv_today_task_icon)), item.get("image"));
    }

	/**
	 * Does not refresh rows; the caller must notify the adapter.
	 */
	public void setLearningVideo(String videoId) {
		learningVideos.clear();
		learningVideos.put(videoId, videoId);
	}

	public void setSkipState(String videoId, boolean skipState) {
		skipStates.put(videoId, skipState);
	}

	@Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper,(JsonObject)item);
    }

}
