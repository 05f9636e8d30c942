/*
 * Abstract base for a list whose rows can be reordered by dragging. originalItems is the committed
 * order and dragItems is a working copy. resetDragItems copies the committed order in, moveItem
 * rearranges the copy during a drag, and commitDragItems writes the copy back. The public position
 * and mode fields are shared state for subclasses and the list view handling the drag.
 */
package com.zalsaro.adapter;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;

import com.zalsaro.network.JsonObject;

import java.util.ArrayList;
import java.util.List;

public abstract class DragListAdapter extends BaseAdapter {
    public int lastPosition;
    public List<JsonObject> dragItems = new ArrayList<>();
    public List<JsonObject> originalItems = new ArrayList<>();
    public int selectedPosition = -1;
    public boolean modified = false;
    public boolean editMode = false;
    //是否可以拖动
    public boolean dragEnabled = true;
    public int hoverPosition = -1;
    public int dropPosition = -1;

    public DragListAdapter(List<JsonObject> objects) {
        // The caller's list is kept rather than copied, so commitDragItems rewrites that same list
        // in place.
        originalItems = objects;
    }

    public List<JsonObject> getItems() {
        return originalItems;
    }

    /**
     * 当前需要处理的事件origin
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * 交换数据
     */
    public void moveItem(int oldPosition, int newPosition) {
        // Example: with [A, B, C, D], moving 1 to 3 inserts B at index 4 and removes index 1,
        // giving [A, C, D, B]; moving 3 to 1 inserts D at index 1 and removes index 4, giving [A,
        // D, B, C].
        JsonObject jsonObject = getDragItem(oldPosition);
        if (oldPosition < newPosition) {
            dragItems.add(newPosition + 1, jsonObject);
            dragItems.remove(oldPosition);
        } else {
            dragItems.add(newPosition, jsonObject);
            dragItems.remove(oldPosition + 1);
        }
        // The flag is set on every call, including a move where the old and new positions are
        // equal.
        modified = true;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public Animation createMoveAnimation(int fromYDelta, int toYDelta) {
        // The animation moves only on the Y axis, in absolute pixels; X stays at 0 relative to the
        // row.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, fromYDelta, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, toYDelta);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // fillAfter keeps the row at its end offset; the second setInterpolator replaces the
        // first, so the accelerate interpolator is the one used.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(100);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        return translateAnimation;
    }

    public JsonObject getDragItem(int position) {
        return dragItems.get(position);
    }

    public void resetDragItems() {
        // The items are copied so that moves do not touch originalItems until commitDragItems.
        dragItems.clear();
        for (JsonObject jsonObject : originalItems) {
            dragItems.add(jsonObject);
        }
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void commitDragItems() {
        originalItems.clear();
        for (JsonObject jsonObject : dragItems) {
            originalItems.add(jsonObject);
        }
    }

    public void setHoverPosition(int position) {
        this.hoverPosition = position;
    }

    public void setLastPosition(int position) {
        this.lastPosition = position;
    }
}
