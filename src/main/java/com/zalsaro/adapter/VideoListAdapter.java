/*
 * Lists VideoEntity rows and keeps their download state in step with download events.
 * onDownloadEvent maps the event's request number to a video id through the event's extras, or on
 * finish maps the file name to an id. It updates the matching entities in place and redraws, and
 * getView derives the state text from those fields. The list is the caller's own, so both sides
 * see the changes.
 */
package com.zalsaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.entity.VideoEntity;
import com.zalsaro.event.DownloadEvent;
import com.zalsaro.event.OnCancelEvent;
import com.zalsaro.event.OnDownloadErrorEvent;
import com.zalsaro.event.OnFinishEvent;
import com.zalsaro.event.OnProgressEvent;
import com.zalsaro.interfaces.PlayVideoListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * A course catalogue's videos: name and download state; tapping the name plays the video, the
 * rest of the row is the host's (download). likeCount holds the download progress and
 * commentCount the download state (0 running, 1 none or paused, 2 done, 3 waiting).
 */
public class VideoListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<VideoEntity> videos;
    private PlayVideoListener playVideoListener;

    public VideoListAdapter(Context context, ArrayList<VideoEntity> videos, PlayVideoListener playVideoListener) {
        this.context = context;
        this.videos = videos;
        this.playVideoListener = playVideoListener;
    }

    /**
     * Applies a DownloadService event to the row of its video.
     */
    public void onDownloadEvent(DownloadEvent event) {
        // The tag carries the event's own type, and the extras map request numbers (what or code)
        // to video ids.
        Object tag = event.getTag();
        Map<Integer, String> names = event.getExtras();
        if (tag instanceof OnProgressEvent && names != null) {
            String videoId = names.get(((OnProgressEvent) tag).getWhat());
            for (VideoEntity video : videos) {
                if (video.getUid() != null && video.getUid().equals(videoId)) {
                    // Progress marks the row as running (0) and stores the percentage, so 42 shows
                    // as "42%".
                    video.setLikeCount(((OnProgressEvent) tag).getProgress());
                    video.setCommentCount(0);
                }
            }
        } else if ((tag instanceof OnCancelEvent || tag instanceof OnDownloadErrorEvent) && names != null) {
            String videoId = names.get(tag instanceof OnCancelEvent ? ((OnCancelEvent) tag).getCode()
                    : ((OnDownloadErrorEvent) tag).getCode());
            for (VideoEntity video : videos) {
                if (video.getUid() != null && video.getUid().equals(videoId)) {
                    // Cancel and error both set state 1, so the row shows 下载 if isFinished holds
                    // and blank otherwise.
                    video.setCommentCount(1);
                }
            }
        } else if ("on_finish".equals(event.getUrl())) {
            // The finished file's name must be the uid plus ".hs": a video with uid 7 matches
            // 7.hs.
            String fileName = new File(((OnFinishEvent) tag).getMessage()).getName();
            for (VideoEntity video : videos) {
                // Only a row still running (0) is marked done. A row already set to 1 or 3 keeps
                // its state when the finish arrives.
                if (fileName.equals(video.getUid() + ".hs") && video.getCommentCount() == 0) {
                    video.setLikeCount(100);
                    video.setCommentCount(2);
                }
            }
        }
        // Redraws after every event, whether or not a row matched.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public VideoEntity getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false);
        }
        final VideoEntity video = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_video_name);
        TextView state = (TextView) convertView.findViewById(R.id.tv_download_state);
        name.setText(video.getTag());
        // State 2 reads 已下载, 0 shows the percentage and 3 reads 等待下载. Any other state reads 下载
        // when isFinished is true and is blank otherwise.
        state.setText(video.getCommentCount() == 2 ? "已下载" : video.getCommentCount() == 0 ? video.getLikeCount() + "%"
                : video.getCommentCount() == 3 ? "等待下载" : video.isFinished() ? "下载" : "");
        // Set anew on each bind, so a recycled row plays the video it now shows. Only the name is
        // clickable here.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playVideoListener != null) {
                    playVideoListener.playVideo(video);
                }
            }
        });
        return convertView;
    }
}
