/*
 * Shows a list of image strings as a grid inside a LinearLayout that holds a single RecyclerView.
 * The constructor builds that RecyclerView with a spanCount-column GridLayoutManager, 1 dp gaps
 * and a BaseQuickAdapter whose convert calls bindItem. bindItem squares each image once it has
 * been laid out and then loads it. A click on an image opens FullImageBaseViewActivity with the
 * whole list. setImageList replaces the adapter data, and an optional TouchListener is told about
 * ACTION_UP events on the grid without consuming them.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.ui.activity.general.FullImageBaseViewActivity;
import com.zalsaro.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class GridImageLayout extends LinearLayout {

    private Context context;

    private RecyclerView recyclerView;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    //一行显示的个数，默认是3个
    private int spanCount = 3;


    public GridImageLayout(Context context) {
        this(context, null);
    }

    public GridImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be stored before initRecyclerView, which builds every view from it.
        this.context = context;

        initRecyclerView();
    }

    public interface TouchListener {
        /**
         * Receives only ACTION_UP events from the RecyclerView.
         */
        void onTouchUp(MotionEvent event);
    }

    /**
     * Null by default, in which case touches reach the RecyclerView untouched.
     */
    private TouchListener touchListener;

    private void initRecyclerView() {
        recyclerView = new RecyclerView(context);
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT height lets the grid grow with its row count.
        recyclerView.setLayoutParams(params);
        addView(recyclerView);

        //给recyclerview添加装饰器
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 1 dp is converted with the application's display metrics and truncated: density
                // 3.0 gives 3 px to the right of and below each item, and 1.5 gives 1 px.
                outRect.right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                        HSApplication.getInstance().getResources().getDisplayMetrics());
                outRect.bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                        HSApplication.getInstance().getResources().getDisplayMetrics());
            }
        }, 0);

        //设置布局管理器,每一行显示3个
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));


        // Each item inflates item_pic_nine; mData and mContext are fields inherited from
        // BaseQuickAdapter.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pic_nine) {

            protected void bindItem(final BaseViewHolder viewHolder, final String s) {
                final ImageView imageView = viewHolder.getView(R.id.iv_pic_repeat_show);

                //使图片高度等于宽度
                viewHolder.itemView.post(new Runnable() {
                    @Override
                    public void run() {

                        // Inside post the cell has been laid out, so getWidth is the real column
                        // width; copying it into the height makes the cell square, for example 360
                        // px wide and 360 px tall. Loading follows the resize.
                        ViewGroup.LayoutParams ivParams = imageView.getLayoutParams();
                        ivParams.height = imageView.getWidth();
                        imageView.setLayoutParams(ivParams);
                        // The item string goes through Utils.getFullUrl before loading, with
                        // default_image shown until the load completes.
                        AppImageLoader.loadImageWithPlaceholder(mContext, imageView, Utils.getFullUrl(s), R.drawable.default_image);
                    }
                });

                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only non-empty strings open the viewer; empty items ignore clicks.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Intent intent = new Intent(mContext, FullImageBaseViewActivity.class);
                            // 记录图片的名称
                            intent.putExtra("has_large_image", true);
                            intent.putExtra("image_name", s);
                            //把图片数据传递过去
                            intent.putStringArrayListExtra("image_urls", (ArrayList<String>) mData);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Delegates every bind to bindItem.
                bindItem(helper, item);
            }
        };
        recyclerView.setAdapter(adapter);


        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (touchListener != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        touchListener.onTouchUp(event);
                    }
                }

                // Returning false leaves the event to the RecyclerView for scrolling and item
                // clicks.
                return false;
            }
        });
    }

    /**
     * 展示图集
     *
     * @param images 图片列表
     */
    public void setImageList(List<String> images) {
        // The strings are stored as given; Utils.getFullUrl is applied to each one at bind time.
        adapter.setNewData(images);
    }


    public int getSpanCount() {
        return spanCount;
    }

    /**
     * The GridLayoutManager took spanCount when the constructor ran; this only changes the value
     * getSpanCount returns.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
