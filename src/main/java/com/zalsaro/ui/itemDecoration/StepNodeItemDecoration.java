/*
 * Draws a vertical timeline beside RecyclerView items: each item gets a node on a line running
 * down a left strip, and the node's look depends on the item's entry in the status list. Builder
 * collects colours, sizes, icons and statuses. The decoration keeps a reference to the builder: it
 * turns colours and sizes into paints and offsets once, at construction, but reads statuses and
 * icons from the builder on every draw. getItemOffsets reserves the strip, and onDraw walks the
 * visible children, drawing the node and then the line segments above and below it, each stopped
 * short of the node by a gap.
 */
package com.zalsaro.ui.itemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsaro.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class StepNodeItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Width reserved to the left of every item, iconCenterX plus leftInset, fixed when the
     * decoration is built.
     */
    private int leftOffset;// 左侧偏移量
    private int nodeRadius;// 圆圈 半径
    private Paint linePaint;// 线paint
    private Paint nodeFillPaint;// 圆圈 paint
    private Paint activeFillPaint;// 颜色 填充
    /**
     * nodeRadius plus 2dp; the radius of the stroked ring drawn around a filled node.
     */
    private int outerRadius;// 外圈半径
    private Paint ringPaint;// 圆环
    /**
     * Space of 4dp left between a segment's end and the node; the upper segment also starts this
     * far above the item's top.
     */
    private int lineGap;// 线段间隙
    /**
     * Live reference: statuses and icons are read from it at draw time, so changing them on the
     * builder after build() affects the next redraw, while colours and sizes do not.
     */
    private Builder builder;

    private StepNodeItemDecoration(Builder builder) {
        this.builder = builder;
        initPaints();
    }

    /**
     * Collects settings through chained setters; every field starts at Java's default of 0 or null
     * except statuses, which starts as an empty list.
     */
    public static class Builder {
        private List<Integer> statuses;
        private int leftInset;
        private int lineWidth;
        private int nodeColor;
        private int activeColor;
        private int lineColor;
        private Context context;
        private int iconCenterX;
        private int nodeRadiusValue;
        private Drawable completedIcon;
        private Drawable failedIcon;
        private Drawable activeIcon;
        private Drawable doneIcon;
        private Drawable lockedIcon;
        private Drawable defaultIcon;
        private int alignMode;

        public Builder(Context context) {
            this.context = context;
            statuses = new ArrayList<>();
        }

        /**
         * Sets the x position icons are centred on, which also counts toward the width of the left
         * strip.
         */
        public Builder setIconCenterX2(int iconCenterX) {
            this.iconCenterX = iconCenterX;
            return this;
        }

        public Builder setNodeColor(int nodeColor) {
            this.nodeColor = nodeColor;
            return this;
        }
        public Builder setLeftInset(int leftInset) {
            this.leftInset = leftInset;
            return this;
        }

        /**
         * Replaces the list, which must hold an entry at every adapter position shown, because
         * onDraw looks up each visible child's position in it.
         */
        public Builder setStatuses(List<Integer> statuses) {
            this.statuses = statuses;
            return this;
        }

        public Builder setLineWidth(int lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public Builder setActiveColor(int activeColor) {
            this.activeColor = activeColor;
            return this;
        }

        public Builder setLineColor(int lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        /**
         * Stores the value as nodeRadiusValue, which initPaints uses as the radius of drawn
         * circles; the icon x position comes from setIconCenterX2.
         */
        public Builder setIconCenterX(int iconCenterX) {
            this.nodeRadiusValue = iconCenterX;
            return this;
        }

        public Builder setCompletedIcon(Drawable completedIcon) {
            this.completedIcon = completedIcon;
            return this;
        }


        /**
         * Paints and offsets are derived at once, so colour and size changes made on the builder
         * afterwards are ignored.
         */
        public StepNodeItemDecoration build() {
            return new StepNodeItemDecoration(this);
        }

        public Builder setFailedIcon(Drawable failedIcon) {
            this.failedIcon = failedIcon;
            return this;
        }

        public Builder setActiveIcon(Drawable activeIcon) {
            this.activeIcon = activeIcon;
            return this;
        }

        public Builder setDoneIcon(Drawable doneIcon) {
            this.doneIcon = doneIcon;
            return this;
        }

        public Builder setLockedIcon(Drawable lockedIcon) {
            this.lockedIcon = lockedIcon;
            return this;
        }


        // 设置node和文本垂直方向的对其方式
        public Builder setAlignMode(int alignMode) {
            // 0, the default, puts the node two thirds of the item's height above stopY; any other
            // value centres it vertically.
            this.alignMode = alignMode;
            return this;
        }
    }

    /**
     * Turns builder settings into cached geometry and four paints; the ring stroke is 5 px wide
     * and the line stroke width comes from lineWidth.
     */
    private void initPaints() {
        // 左侧偏移 = 图标中心x + 左侧内边距
        leftOffset = builder.iconCenterX + builder.leftInset;

        nodeRadius = builder.nodeRadiusValue;
        outerRadius = nodeRadius + Utils.dp2px(builder.context, 2F);
        lineGap = Utils.dp2px(builder.context,4F);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(builder.lineColor);
        linePaint.setStrokeWidth(builder.lineWidth);

        nodeFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        nodeFillPaint.setStyle(Paint.Style.FILL);
        nodeFillPaint.setColor(builder.nodeColor);

        activeFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activeFillPaint.setStyle(Paint.Style.FILL);
        activeFillPaint.setColor(builder.activeColor);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(5);
        ringPaint.setColor(builder.activeColor);
    }
    /**
     * Every item, first and last included, is shifted right by leftOffset, which leaves the strip
     * the nodes and lines are drawn in; no vertical space is added.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 空出左侧的位置绘制图标
        outRect.set(leftOffset, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        c.save();
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 绘制node中心点的坐标
            int cx, cy;
            // 绘制line起点和终点的坐标
            int startX, startY, stopX, stopY;
            // The child's left edge less its left margin and leftInset; because getItemOffsets
            // reserved iconCenterX + leftInset, this lands iconCenterX into the strip. Circles and
            // lines use cx, while icons are placed from builder.iconCenterX directly.
            cx = child.getLeft() - params.leftMargin - builder.leftInset;

            startX = cx;
            stopX = cx;
            // The upper segment starts lineGap above the item's top edge, and the lower one ends
            // at the bottom less the bottom margin.
            startY = child.getTop() - lineGap;// 线段起点y坐标
            stopY = child.getBottom() - params.bottomMargin;// 线段终点y坐标

            // 通过对齐方式，计算node的中心点坐标，（此坐标为一段线段几等分的点）
            cy = stopY - child.getHeight()/2;// 图标中心坐标
            // Half the height of whatever is drawn as the node; segments stop cyNode + lineGap
            // from cy. Every branch below overwrites it.
            int cyNode = nodeRadius;// 图标半径
            if (builder.alignMode == 0) {
                // Integer division comes first: a 100 px item gives 100/3*2 = 66, so cy sits 66 px
                // above stopY, about a third of the way down.
                int etDiff = (child.getHeight() / 3 * 2);
                cy = stopY - etDiff;
            }
            // 绘制node
            int index = parent.getChildAdapterPosition(child);
            // Statuses 3, 1 and -5 share one pattern: their own icon if set, otherwise a circle
            // filled in activeColor with a ring at outerRadius. Icons are sized from their
            // intrinsic width and height and centred on cy.
            if (builder.statuses.get(index) == 3){
                if (builder.completedIcon != null) {
                    // 从node的中心点位移添加图标
                    int completedLeft = builder.iconCenterX - builder.completedIcon.getIntrinsicWidth() / 2;
                    int completedTop = cy - builder.completedIcon.getIntrinsicHeight() / 2;
                    int completedRight = completedLeft + builder.completedIcon.getIntrinsicWidth();
                    int completedBottom = completedTop + builder.completedIcon.getIntrinsicHeight();
                    builder.completedIcon.setBounds(completedLeft, completedTop,completedRight, completedBottom);
                    builder.completedIcon.draw(c);
                    // 计算线段长度时，使用图标实际高度的一半
                    cyNode = builder.completedIcon.getIntrinsicHeight() / 2;
                }else{
                    c.drawCircle(cx, cy, nodeRadius, activeFillPaint);
                    c.drawCircle(cx, cy, outerRadius, ringPaint);
                    // The ring reaches outerRadius, so the segments stop clear of it rather than
                    // at nodeRadius.
                    cyNode = outerRadius;
                }

            }else if(builder.statuses.get(index) == 1){
                if (builder.activeIcon != null){
                    int activeLeft = builder.iconCenterX - builder.activeIcon.getIntrinsicWidth() / 2;
                    int activeTop = cy - builder.activeIcon.getIntrinsicHeight()/2;
                    int activeRight = activeLeft + builder.activeIcon.getIntrinsicWidth();
                    int activeBottom = activeTop + builder.activeIcon.getIntrinsicHeight();
                    builder.activeIcon.setBounds(activeLeft, activeTop, activeRight, activeBottom);
                    builder.activeIcon.draw(c);
                    cyNode = builder.activeIcon.getIntrinsicHeight() / 2;
                }else{
                    c.drawCircle(cx, cy, nodeRadius, activeFillPaint);
                    c.drawCircle(cx, cy, outerRadius, ringPaint);

                    cyNode = outerRadius;
                }

            }else if (builder.statuses.get(index) == -5){
                if (builder.failedIcon != null ) {
                    int failedLeft = builder.iconCenterX - builder.failedIcon.getIntrinsicWidth() / 2;
                    int failedTop = cy - builder.failedIcon.getIntrinsicHeight() / 2;
                    int failedRight = failedLeft + builder.failedIcon.getIntrinsicWidth();
                    int failedBottom = failedTop + builder.failedIcon.getIntrinsicHeight();
                    builder.failedIcon.setBounds(failedLeft, failedTop, failedRight, failedBottom);
                    builder.failedIcon.draw(c);
                    cyNode = builder.failedIcon.getIntrinsicHeight() / 2;
                }else{
                    c.drawCircle(cx, cy, nodeRadius, activeFillPaint);
                    c.drawCircle(cx, cy, outerRadius, ringPaint);
                    cyNode = outerRadius;
                }
            } else if (builder.statuses.get(index) == 4) {
                // Statuses 4 and 5, and any other value, use their icon or else a plain circle in
                // nodeColor with no ring, so the segments stop nodeRadius + lineGap from cy.
                if (builder.lockedIcon != null){
                    cyNode = builder.lockedIcon.getIntrinsicHeight()/2;
                    int lockedLeft = builder.iconCenterX - builder.lockedIcon.getIntrinsicWidth()/2;
                    int lockedTop = cy - builder.lockedIcon.getIntrinsicHeight()/2;
                    int lockedRight = lockedLeft + builder.lockedIcon.getIntrinsicWidth();
                    int lockedBottom = lockedTop + builder.lockedIcon.getIntrinsicHeight();
                    builder.lockedIcon.setBounds(lockedLeft, lockedTop, lockedRight, lockedBottom);
                    builder.lockedIcon.draw(c);
                }else{
                    c.drawCircle(cx, cy, nodeRadius, nodeFillPaint);
                    cyNode = nodeRadius;
                }

            } else if (builder.statuses.get(index) == 5) {
                if (builder.doneIcon != null ) {
                    cyNode = builder.doneIcon.getIntrinsicHeight()/2;

                    int doneLeft = builder.iconCenterX - builder.doneIcon.getIntrinsicWidth()/2;
                    int doneTop = cy - builder.doneIcon.getIntrinsicHeight()/2;
                    int doneRight = doneLeft + builder.doneIcon.getIntrinsicWidth();
                    int doneBottom = doneTop + builder.doneIcon.getIntrinsicHeight();
                    builder.doneIcon.setBounds(doneLeft, doneTop, doneRight, doneBottom);
                    builder.doneIcon.draw(c);
                }else{
                    c.drawCircle(cx, cy, nodeRadius, nodeFillPaint);
                    cyNode = nodeRadius;
                }
            } else {
                if (builder.defaultIcon != null) {
                    cyNode = builder.defaultIcon.getIntrinsicHeight()/2;
                    int defLeft = builder.iconCenterX - builder.defaultIcon.getIntrinsicWidth()/2;
                    int defTop = cy - builder.defaultIcon.getIntrinsicHeight()/2;
                    int defRight = defLeft + builder.defaultIcon.getIntrinsicWidth();
                    int defBottom = defTop + builder.defaultIcon.getIntrinsicHeight();
                    builder.defaultIcon.setBounds(defLeft, defTop, defRight, defBottom);
                    builder.defaultIcon.draw(c);
                }else{
                    c.drawCircle(cx, cy, nodeRadius, nodeFillPaint);
                    cyNode = nodeRadius;
                }
            }
            // 绘制线段：第一项不画上方线段，最后一项不画下方线段
            if (index > 0) {
                // With cy = 100, a 40 px icon (cyNode 20) and lineGap 8, the upper segment runs
                // from startY down to 72 and the lower one from 128 down to stopY.
                c.drawLine(startX, startY, stopX, cy-cyNode-lineGap, linePaint);
            }
            // The count comes from the adapter, so the last item overall, not the last visible
            // child, is the one drawn without a lower segment.
            if (index < parent.getAdapter().getItemCount() - 1){
                c.drawLine(stopX, cy+cyNode+lineGap, stopX, stopY, linePaint);
            }
        }
        c.restore();
    }
}
