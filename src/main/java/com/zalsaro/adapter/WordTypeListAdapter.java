/*
 * Lists downloadable word books alongside a parallel list of download states held at the same
 * indices. setNewData rebuilds those states before the rows are bound. Each state starts as
 * "to_db_complete" if the local database already holds words for that book, and "to_db_default"
 * otherwise. Button taps and row taps are forwarded to a WordDownLoadListener. The host reports
 * progress back through updateProgress, which rewrites the state at a given index.
 */
package com.zalsaro.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.database.HS_dict_word;
import com.zalsaro.entity.WordListBean;
import com.zalsaro.entity.WordProgressBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class WordTypeListAdapter extends BaseQuickAdapter {

    /**
     * Entries are indexed by adapter position, so they exist only for data supplied through
     * setNewData.
     */
    private List<WordProgressBean> progressList = null;

    public WordTypeListAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    private void initProgressList(List<WordListBean> wordListAll) {
        progressList = new ArrayList<>();
        if (wordListAll != null) {
            for (int i = 0; i < wordListAll.size(); i++) {
                // Runs one count query per book on the calling thread, counting HS_dict_word rows
                // whose repo_id equals the book's uid.
                int count = DataSupport.where("repo_id =?", wordListAll.get(i).getUid() + "").count(HS_dict_word.class);

                WordProgressBean wordProgressBean = new WordProgressBean();
                wordProgressBean.setProgress(0);
                wordProgressBean.setWordId(wordListAll.get(i).getUrl());
                // The book-name field holds a progress label here, starting at "0%".
                wordProgressBean.setBookName("0%");
                wordProgressBean.setCompleted(false);
                if (count > 0) {
                    wordProgressBean.setStatus("to_db_complete");
                } else {
                    wordProgressBean.setStatus("to_db_default");
                }
                progressList.add(wordProgressBean);
            }
        }
    }

    /**
     * The pos argument indexes progressList, not a view. Every row is redrawn, not only the one at
     * pos.
     */
    public void updateProgress(int progress, String apkName, int pos, String status) {
        WordProgressBean wordProgressBean = this.progressList.get(pos);
        wordProgressBean.setProgress(progress);
        wordProgressBean.setBookName(apkName);
        wordProgressBean.setStatus(status);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, Object o) {
        bindWordItem(helper, (WordListBean) o);
    }

    protected void bindWordItem(final BaseViewHolder holder, final WordListBean item) {
        // Looks up the state by adapter position, relying on progressList matching the data list
        // in length and order.
        final WordProgressBean progressBean = this.progressList.get(holder.getAdapterPosition());
        if (item != null) {
            holder.setText(R.id.tv_item_name, item.getName())
                    .setText(R.id.tv_item_summary, item.getSummary());
            // The button is restyled only for the two initial statuses. Any other status, such as
            // one written by updateProgress, leaves the button as it was last styled.
            AppImageLoader.loadImage(mContext, (ImageView) holder.getView(R.id.iv_word_content), item.getCover());

            // 初始化状态
            if ("to_db_complete".equals(progressBean.getStatus())) {
                holder.setEnabled(R.id.btn_download, false)
                        .setText(R.id.btn_download, "已下载")
                        .setBackgroundRes(R.id.btn_download, R.drawable.bg_gray_radius)
                        .setTextColor(R.id.btn_download, mContext.getResources().getColor(R.color.gray));
            } else if ("to_db_default".equals(progressBean.getStatus())) {
                holder.setEnabled(R.id.btn_download, true).setText(R.id.btn_download, "下载")
                        .setBackgroundRes(R.id.btn_download, R.drawable.bg_download_select)
                        .setTextColor(R.id.btn_download, mContext.getResources().getColor(R.color.button_bg_blue_normal));
            }

            // Passes the current adapter position at tap time, which can differ from the position
            // the row was bound at.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (downloadListener != null) {
                        downloadListener.onItemClick(progressBean, holder.getAdapterPosition(), item);
                    }
                }
            });

            holder.setOnClickListener(R.id.btn_download, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (downloadListener != null) {
                        // Books with an empty URL ignore the tap. Otherwise the button is disabled
                        // and greyed before the callback, so repeated taps do not start a second
                        // download.
                        if (!TextUtils.isEmpty(item.getUrl())) {
                            holder.setEnabled(R.id.btn_download, false)
                                    .setBackgroundRes(R.id.btn_download, R.drawable.bg_download_unabled)
                                    .setTextColor(R.id.btn_download, mContext.getResources().getColor(R.color.gray));
                            // The holder is handed over so the listener can update this row's
                            // views while downloading.
                            downloadListener.onDownloadStart(holder, item.getUrl(), holder.getAdapterPosition(), item);
                        }
                    }
                }
            });

        }
    }

    public WordDownLoadListener downloadListener = null;

    public void setDownloadListener(WordDownLoadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public interface WordDownLoadListener {
        void onDownloadStart(BaseViewHolder holder, String url, int adapterPosition, WordListBean item);

        void onItemClick(WordProgressBean bean, int position, WordListBean item);
    }


    @Override
    public void setNewData(List wordListAll) {
        initProgressList(wordListAll);
        super.setNewData(wordListAll);
    }

}
