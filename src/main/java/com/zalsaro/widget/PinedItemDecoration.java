/*
 * Draws a copy of the nearest section-header row pinned at the top of a RecyclerView, and the next
 * header pushes it upward as that header scrolls in. On each onDrawOver pass it walks back from
 * the first visible adapter position to the nearest position the adapter marks as a chapter
 * section. It then creates and binds a fresh view holder for that position, measures and lays it
 * out off-screen, and draws it onto the canvas. The holder, the pinned position and the area the
 * pinned view covers are kept in fields, and they are cleared when no section lies at or above the
 * top.
 */
package com.zalsaro.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.common.BaseRvNoTypeAdapter;

/**
 * desc   : RecycleView 悬停的头部item
 */

public class PinedItemDecoration extends RecyclerView.ItemDecoration {


    private BaseViewHolder headerHolder = null;
    private Rect stickyRect = null;
    private int pinnedPosition = -1;

    /**
     * Scans backward from position, inclusive, and returns the first index the adapter marks as a
     * section, or -1 if there is none. A starting position of -1 returns -1 at once.
     */
    private int findStickyPosition(int position, BaseRvNoTypeAdapter adapter) {
        while (position >= 0) {
            if (adapter.isChapterSection(position))
                return position;
            position--;
        }
        return -1;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (!(parent.getAdapter() instanceof BaseRvNoTypeAdapter) || parent.getChildCount() <= 0)
            return;
        BaseRvNoTypeAdapter adapter = (BaseRvNoTypeAdapter) parent.getAdapter();
        int pos = findStickyPosition(parent.getChildAdapterPosition(parent.getChildAt(0)), adapter);
        pinnedPosition = pos;

        if (pos != -1) {
            // A new holder is created and bound on every draw pass, so the pinned copy always
            // shows the current data for pos. That copy is never attached to the RecyclerView.
            headerHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(pos));
            adapter.onBindViewHolder(headerHolder, pos);
            View pinnedheader = headerHolder.itemView;
            // 布局和测量
            measureAndLayout(pinnedheader, parent);
            // size is the upward shift of the pinned header. When a section row's top lies
            // strictly between 0 and the header height, the header moves up so its bottom meets
            // that row. Example: a 60 px header with the next section top at 40 px gives size -20.
            // If several rows qualify, the last one checked wins.
            int size = 0;
            for (int i = 0; i < parent.getChildCount(); i++) {
                // 查找是否为悬停view
                int position = parent.getChildAdapterPosition(parent.getChildAt(i));
                if (adapter.isChapterSection(position)) {
                    View v = parent.getChildAt(i);
                    if (v.getTop() < pinnedheader.getHeight() && v.getTop() > 0) {
                        size = v.getTop() - pinnedheader.getHeight();
                    }
                }
            }

            // 绘制悬停效果
            int saveCount = canvas.save();
            canvas.translate(0, size);
            canvas.clipRect(0, 0, parent.getWidth(), pinnedheader.getMeasuredHeight());
            pinnedheader.draw(canvas);
            canvas.restoreToCount(saveCount);

            if (stickyRect == null) {
                stickyRect = new Rect();
            }
            // Covers from the top down to the shifted bottom of the pinned header, e.g. 60 + (-20)
            // = 40 px tall.
            stickyRect.set(0, 0, parent.getWidth(), size + pinnedheader.getMeasuredHeight());
        } else {
            stickyRect = null;
            headerHolder = null;
        }
    }


    private void measureAndLayout(View pinnedheader, RecyclerView parent) {
        // Measures and lays out only when the view asks for it; a newly created holder view
        // normally has a layout request pending.
        if (pinnedheader.isLayoutRequested()) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) pinnedheader.getLayoutParams();
            if (layoutParams == null) {
                throw new NullPointerException("PinnedHeaderItemDecoration");
            }
            // Width is exactly the parent width minus the horizontal margins. Height is exact only
            // for a positive pixel height in the params. Zero, MATCH_PARENT and WRAP_CONTENT (both
            // negative constants) are measured unspecified, so the view takes its wrapped height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth() - layoutParams.leftMargin - layoutParams.rightMargin, View.MeasureSpec.EXACTLY);
            int heightSpec;
            if (layoutParams.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            pinnedheader.measure(widthSpec, heightSpec);
            pinnedheader.layout(0, 0, pinnedheader.getMeasuredWidth(), pinnedheader.getMeasuredHeight());
        }
    }


}
