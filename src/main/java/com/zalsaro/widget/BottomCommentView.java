/*
 * Inflates a bottom comment bar with three parts: a hint area whose taps go to one listener, a
 * comment count, and a switch control shown as either a text or an image button. A tap on the
 * switch runs the callback of the next entry, currentIndex + 1 modulo the entry count, and stores
 * that as current. refreshSwitch then shows the entry after the new current one, so the control
 * always shows the entry the next tap will pick. Adding a text entry shows only the text switch,
 * adding an image entry shows only the image one, and both lists share currentIndex.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsaro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部评论栏
 */
public class BottomCommentView extends LinearLayout {

    /**
     * Shared by the text and image lists, so switching from one kind to the other keeps the same
     * index.
     */
    private int currentIndex = 0;
    private List<SwitchText> textSwitches = new ArrayList<>();
    private List<SwitchImage> imageSwitches = new ArrayList<>();
    private OnBottomClickListener clickListener;
    private TextView hintView;
    private RelativeLayout editView;
    private TextView switchTextView;
    private ImageView switchImageView;
    private TextView countView;

    /**
     * Delegates to the attrs constructor, so the layout is inflated here too. refreshSwitch
     * still checks hintView before it uses the child views.
     */
    public BottomCommentView(Context context) {
        this(context, null);
    }

    public BottomCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bottom_comment_view, this, true);
        hintView = (TextView) findViewById(R.id.comment_hint);
        countView = (TextView) findViewById(R.id.comment_count);
        editView = (RelativeLayout) findViewById(R.id.comment_edit);
        editView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        switchTextView = (TextView) findViewById(R.id.switch_text);
        switchTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = textSwitches.size();
                if (size > 0) {
                    // With 2 entries and index 0, the tap runs entry 1's callback and makes 1
                    // current.
                    int nextIndex = (currentIndex + 1) % size;
                    SwitchText switchText = textSwitches.get(nextIndex);
                    // 执行用户的点击事件
                    switchText.clickListener.onClick();
                    // 切换当前索引
                    currentIndex = nextIndex;
                    // 同步刷新控件显示
                    refreshSwitch();
                }
            }
        });
        switchImageView = (ImageView) findViewById(R.id.switch_image);
        switchImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1. 获取当前是第几个已经添加的Image
                int size = imageSwitches.size();
                if (size > 0) {
                    // 2. 获取下一个index,对总数取余数
                    int nextIndex = (currentIndex + 1) % size;
                    SwitchImage imageSwitch = imageSwitches.get(nextIndex);
                    // 3.执行用户的点击事件
                    imageSwitch.clickListener.onClick();
                    // 4. 切换当前索引
                    currentIndex = nextIndex;
                    // 5.同步刷新控件显示
                    refreshSwitch();
                }
            }
        });
    }

    /**
     * 刷新Text和Image的切换显示
     */
    private void refreshSwitch() {
        // hintView is found along with every other child in the constructor, so a non-null value
        // means they all exist.
        if (hintView != null) {
            // 谁显示刷新谁
            if (switchImageView.getVisibility() == VISIBLE) {
                // 切换图片
                int size = imageSwitches.size();
                if (size > 0) {
                    int nextIndex = (currentIndex + 1) % size;
                    SwitchImage aSwitch = imageSwitches.get(nextIndex);
                    // Shows the entry after the current one: with 3 images and currentIndex 2,
                    // image 0 appears.
                    switchImageView.setImageResource(aSwitch.imageResource);
                }
            } else if (switchTextView.getVisibility() == VISIBLE) {
                // 切换文字
                int size = textSwitches.size();
                if (size > 0) {
                    int nextIndex = (currentIndex + 1) % size;
                    SwitchText aSwitch = textSwitches.get(nextIndex);
                    switchTextView.setText(aSwitch.text);
                }
            }
        }
    }

    /**
     * 添加一组切换按钮的点击
     */
    public void addImageSwitch(SwitchImage imageSwitch) {
        // Adding an entry does not refresh the shown image or text; setItemIndex or a tap does
        // that.
        imageSwitches.add(imageSwitch);
        switchImageView.setVisibility(VISIBLE);
        switchTextView.setVisibility(GONE);
    }

    public void addTextSwitch(SwitchText textSwitch) {
        textSwitches.add(textSwitch);
        switchTextView.setVisibility(VISIBLE);
        switchImageView.setVisibility(GONE);
    }

    /**
     * 设置评论数量
     */
    public void setCommentCount(String count) {
        // The count is set as a hint, so it shows only while the view has no text.
        countView.setHint(count);
    }

    /**
     * 设置评论输入的提示
     */
    public void setCommentHint(String hint) {
        hintView.setText(hint);
    }

    public void setItemIndex(int index) {
        // After this, the switch shows entry index + 1, the one the next tap will run.
        this.currentIndex = index;
        refreshSwitch();
    }

    /**
     * 点击评论提示的回调
     */
    public void setOnEditClickListener(OnBottomClickListener listener) {
        clickListener = listener;
    }

    /**
     * The tap handler calls clickListener without a null check, so it must be set on every entry
     * before the switch is tapped.
     */
    public static class SwitchText {
        public OnBottomClickListener clickListener;
        public String text;
    }

    public static class SwitchImage {
        public OnBottomClickListener clickListener;
        public int imageResource;
    }

    public interface OnBottomClickListener {
        void onClick();
    }
}
