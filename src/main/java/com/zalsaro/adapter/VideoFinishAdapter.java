/*
 * Lists finished videos in a BaseAdapter, with each row showing a cover image, a title and a
 * formatted watch time from a VideoEntity. The entity's isLiked flag switches the row between a
 * checkbox, checked from isCollected, and a delete button. Deleting asks for confirmation in a
 * CustomDialog and then passes a one-element list to the OnClickDeleteListener.
 */
package com.zalsaro.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.entity.VideoEntity;
import com.zalsaro.interfaces.OnClickDeleteListener;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomDialog;

import java.util.ArrayList;

public class VideoFinishAdapter extends BaseAdapter {

    private ArrayList<VideoEntity> videos;
    private Context context;
    private OnClickDeleteListener deleteListener;

    public VideoFinishAdapter(ArrayList<VideoEntity> videos , Context context,OnClickDeleteListener deleteListener) {
        this.videos = videos;
        this.context = context;
        this.deleteListener = deleteListener;
    }

    public VideoEntity getVideo(int position){
        return videos.get(position);
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return videos == null ? 0:videos.size();
    }

    @Override
    public Object getItem(int position) {

        return getVideo(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled. A new view caches its children in a ViewHolder stored as the tag, and
        // a reused view reads them back, so every field below must be set again on each bind.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_course,null);
            holder.courseImage = (ImageView) convertView.findViewById(R.id.iv_course_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_course_name);
            holder.teacherText = (TextView) convertView.findViewById(R.id.tv_course_teacher);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete_btn);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckb_check_btn);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        VideoEntity videoEntity = getVideo(position);

        AppImageLoader.loadImage(context, holder.courseImage, videoEntity.getNote());

        // Exactly one of the checkbox and the delete button is visible: isLiked true shows the
        // checkbox, and false shows the delete button.
        holder.checkBox.setVisibility(videoEntity.isLiked() ? View.VISIBLE : View.GONE);
        holder.deleteButton.setVisibility(!videoEntity.isLiked() ? View.VISIBLE : View.GONE);

        holder.checkBox.setChecked(videoEntity.isCollected());
        holder.nameText.setText(videoEntity.getTag());
        holder.teacherText.setText(Utils.formatTime(videoEntity.getWatchTime()));

        // The listener is replaced on each bind and captures position here, so confirming acts on
        // whatever video is at that position in the list when the dialog is confirmed.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setMessage("确定要删除该视频吗？");
                builder.setCancelable(false);
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null listener, confirming does nothing. Otherwise the video is
                        // wrapped in a one-element list because onDelete takes a list.
                        if (deleteListener != null) {
                            ArrayList<VideoEntity> needToDeleteList = new ArrayList<>();
                            needToDeleteList.add(getVideo(position));
                            deleteListener.onDelete(needToDeleteList);
                        }
                    }
                });
                builder.create().show();
            }
        });

        return convertView;
    }

    /**
     * Caches the five child views of a row so that getView skips repeated findViewById lookups.
     */
    private class ViewHolder{
        ImageView courseImage;
        TextView nameText;
        TextView teacherText;
        ImageView deleteButton;
        CheckBox checkBox;
    }

}
