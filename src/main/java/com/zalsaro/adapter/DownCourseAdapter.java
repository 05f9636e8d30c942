/*
 * Lists a course's videos so the user can choose which to download. updateStatuses builds a status
 * list aligned with the adapter's data by matching uids against the given entities. bindItem draws
 * rows only once that list exists. Only rows with status 4 are enabled, and a tap toggles that
 * row's video in checkedVideos, which is keyed by uid, then posts a DefaultNullEvent.
 * selectNotDownloaded, isAllSelected and clearSelection rely on the same statuses and map, so
 * updateStatuses must run after the data is set.
 */
package com.zalsaro.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.entity.VideoEntity;
import com.zalsaro.event.DefaultNullEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DownCourseAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {
    // 下载状态：4 未下载，2 已下载，1 暂停下载，3 等待下载，0 下载中
    private List<Integer> statuses = new ArrayList<>();
    /**
     * Selected videos keyed by uid; entries are added only from rows whose status was 4.
     */
    private Map<String, VideoEntity> checkedVideos = new HashMap<>();

    public DownCourseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder holder, final VideoEntity entity) {
        // Before updateStatuses runs, statuses is empty and rows are left unbound.
        if (statuses.size() > 0) {
            // Statuses are indexed by adapter position, so the list must hold one entry per data
            // item, in the same order.
            int status = statuses.get(holder.getAdapterPosition());

            if (status == 4) {
                holder.itemView.setEnabled(true); // 未下载状态是敏感的
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Toggle: tapping an unselected row adds it and shows the check icon;
                        // tapping it again removes it and restores the normal icon.
                        if (!checkedVideos.containsKey(entity.getUid())) {
                            checkedVideos.put(entity.getUid(), entity);
                            holder.setImageResource(R.id.iv_download_check, R.drawable.ic_folder_check);
                        } else {
                            holder.setImageResource(R.id.iv_download_check, R.drawable.check_circle_normal);
                            checkedVideos.remove(entity.getUid());
                        }
                        // An event with no payload is posted after each toggle so listeners can
                        // read the selection again.
                        EventBus.getDefault().post(new DefaultNullEvent());
                    }
                });

                holder.setText(R.id.tv_status_download, "未下载");
                // The icon is rebuilt from the map on every bind because the holder may have shown
                // another video before.
                if (checkedVideos.containsKey(entity.getUid())) {
                    holder.setImageResource(R.id.iv_download_check, R.drawable.ic_folder_check);
                } else {
                    holder.setImageResource(R.id.iv_download_check, R.drawable.check_circle_normal);
                }

            } else if (status == 2) { // 已下载
                holder.setImageResource(R.id.iv_download_check, R.drawable.ic_folder_uncheck);
                // A disabled row delivers no clicks, so a listener left from an earlier status-4
                // bind does not fire.
                holder.itemView.setEnabled(false);
                holder.setText(R.id.tv_status_download, "已下载");

            } else if (status == 1) { // 暂停下载
                holder.setImageResource(R.id.iv_download_check, R.drawable.ic_folder_uncheck);
                holder.itemView.setEnabled(false);
                holder.setText(R.id.tv_status_download, "暂停下载");

            } else if (status == 3) { // 等待下载
                holder.setImageResource(R.id.iv_download_check, R.drawable.ic_folder_uncheck);
                holder.itemView.setEnabled(false); // 等待下载状态下也不敏感
                holder.setText(R.id.tv_status_download, "等待下载");

            } else if (status == 0) {
                holder.setImageResource(R.id.iv_download_check, R.drawable.ic_folder_uncheck);
                holder.itemView.setEnabled(false); // 正在下载状态不敏感
                holder.setText(R.id.tv_status_download, "下载中");
            }

            holder.setText(R.id.tv_download_content, entity.getTitle());
            AppImageLoader.loadImageWithPlaceholder(
                    (ImageView) holder.getView(R.id.iv_course_img),
                    entity.getNote(), R.drawable.default_image);
        }
    }

    public void updateStatuses(List<VideoEntity> entities) {
        // mData is the backing list of BaseQuickAdapter.
        List<VideoEntity> currentVideos = mData;

        if (currentVideos != null) {
            statuses.clear();
            // Example: data uids [a, b, c] and entities holding only b, with getCommentCount 2,
            // give statuses [4, 2, 4].
            for (int i = 0; i < currentVideos.size(); i++) {
                VideoEntity currentEntity = currentVideos.get(i);
                String currentVid = currentEntity.getUid();
                boolean found = false;

                for (int j = 0; j < entities.size(); j++) {
                    VideoEntity entity = entities.get(j);
                    if (TextUtils.equals(currentVid, entity.getUid())) {
                        // The matched entity's getCommentCount value is used as the status code.
                        statuses.add(entity.getCommentCount());
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    statuses.add(4);
                }
            }
            // With null data, statuses are left unchanged and no refresh happens.
            notifyDataSetChanged();
        }
    }

    /**
     * Counts the rows whose status is 4, meaning not downloaded.
     */
    private int countNotDownloaded() {
        int counter = 0;
        for (int i = 0; i < statuses.size(); i++) {
            if (statuses.get(i) == 4) {
                counter++;
            }
        }
        return counter;
    }

    /**
     * Replaces any earlier selection with every status-4 row; this assumes statuses has at least
     * as many entries as the data.
     */
    public void selectNotDownloaded() {
        checkedVideos.clear();

        List<VideoEntity> currentVideos = getData();
        if (currentVideos != null) {
            for (int i = 0; i < currentVideos.size(); i++) {
                if (statuses.get(i) == 4) {
                    VideoEntity currentEntity = currentVideos.get(i);
                    checkedVideos.put(currentEntity.getUid(), currentEntity);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Compares counts only: it is true when the number selected equals the number not downloaded,
     * which includes the case of no status-4 rows and nothing selected.
     */
    public boolean isAllSelected() {
        int sizeNotDownloaded = countNotDownloaded();
        int sizeSelected = checkedVideos.size();
        return sizeSelected == sizeNotDownloaded;
    }

    public void clearSelection() {
        checkedVideos.clear();
        notifyDataSetChanged();
    }

    /**
     * This returns the live map, so changes made by the caller change the adapter's selection.
     */
    public Map<String, VideoEntity> getSelectedVideos() {
        return checkedVideos;
    }
}
