/*
 * Describes one row of a settings list and builds its view on demand. The constructors and setters
 * only store options (icon, title, value, spacer or divider, indicator, avatar, switch, click
 * listener), and createView inflates setting_item_view and applies them all at once. attachTo
 * appends a freshly built row to a container, and refreshAt swaps the row at an index for a new
 * one. Option changes therefore show up only after one of these runs. avatarView, valueView and
 * switchButton are reassigned on every build and refer to the most recently built row.
 */
package com.zalsaro.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.suke.widget.SwitchButton;

/**
 * 设置条目视图封装类
 */
public class SettingItem {
    /**
     * A value of 0 or below means no icon: createView hides the icon view instead of loading a
     * resource.
     */
    private int iconResId = 0;
    private String title;
    private String value;
    private boolean showSpacer = false;
    private boolean showIndicator = false;
    /**
     * The avatar is shown only when this is above 0, and the same resource is passed as
     * placeholder when avatarUrl is loaded.
     */
    private int avatarResId = 0;
    private String avatarUrl;
    /**
     * Reassigned by each createView call, so it refers to the last inflated row.
     */
    CircleImageView avatarView;//头像
    private View.OnClickListener clickListener;

    private boolean showSwitch;
    private boolean switchChecked;
    private SwitchButton switchButton;
    private SwitchButton.OnCheckedChangeListener switchListener;
    private TextView valueView;

    /**
     * 封装自定义view中相应  图标 标题 开关  等控件
     */
    public SettingItem(int iconResId, int titleResID, String value, boolean showSpacer, View.OnClickListener clickListener) {
        // Resolves the title string through the application context, then delegates to the
        // String-title constructor.
        this(iconResId, HSApplication.getAppContext().getString(titleResID), value, showSpacer, clickListener);
    }

    /**
     * 封装自定义view中相应  图标 标题 开关  等控件
     *
     * @param iconResId      左侧图标
     * @param titleResId     标题
     * @param value          当前值
     * @param showSpacer     是否显示分割的空白区域，true 显示空白区域，false 显示分隔线
     * @param showSwitch     是否显示右侧开关按钮
     * @param switchChecked  默认开关状态
     * @param switchListener 开关状态切换监听
     */
    public SettingItem(int iconResId, int titleResId, String value, boolean showSpacer, boolean showSwitch, boolean switchChecked, SwitchButton.OnCheckedChangeListener switchListener) {
        // Passes a null click listener, so rows built this way hide the next arrow and have no row
        // click; the switch listener is their only interaction.
        this(iconResId, HSApplication.getAppContext().getString(titleResId), value, showSpacer, null);
        this.showSwitch = showSwitch;
        this.switchChecked = switchChecked;
        this.switchListener = switchListener;
    }

    /**
     * 封装自定义view中相应  图标 标题 开关  等控件
     *
     * @param iconResId     左侧图标
     * @param title         标题
     * @param value         当前值
     * @param showSpacer    是否显示分割的空白区域，true 显示空白区域，false 显示分隔线
     * @param clickListener 点击事件监听
     */
    public SettingItem(int iconResId, String title, String value, boolean showSpacer, View.OnClickListener clickListener) {
        this.iconResId = iconResId;
        this.title = title;
        this.value = value;
        this.showSpacer = showSpacer;
        this.clickListener = clickListener;
    }


    /**
     * Returns this for chaining. It must run before attachTo or refreshAt, because createView
     * reads the flag only while building.
     */
    public SettingItem setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    /**
     * 向容器中添加一个条目
     */
    public void attachTo(ViewGroup container) {
        if (container != null) {
            container.addView(createView(container));
        }
    }

    /**
     * 刷新索引位置的条目
     */
    public void refreshAt(ViewGroup container, int index) {
        // Removes the old child first and inserts the new one at the same index, so siblings keep
        // their positions; index must refer to an existing child.
        if (container != null) {
            container.removeViewAt(index);
            container.addView(createView(container), index);
        }
    }

    /**
     * Takes effect only on the next createView, for example through refreshAt.
     */
    public void setAvatarResId(int avatarResId) {
        this.avatarResId = avatarResId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Inflates with attachToRoot false, so the caller decides where the row is added; container
     * supplies only the context and the layout params.
     */
    public View createView(ViewGroup container) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.setting_item_view, container, false);
        if (clickListener != null) {
            itemView.findViewById(R.id.item).setOnClickListener(clickListener);
        } else {
            // Without a click listener the row gets no click handler and its next arrow is hidden.
            itemView.findViewById(R.id.next).setVisibility(View.GONE);
        }
        // Spacer and divider exclude each other: exactly one of them is visible.
        itemView.findViewById(R.id.spacer).setVisibility(showSpacer ? View.VISIBLE : View.GONE);
        itemView.findViewById(R.id.divider).setVisibility(showSpacer ? View.GONE : View.VISIBLE);
        itemView.findViewById(R.id.indicator).setVisibility(showIndicator ? View.VISIBLE : View.GONE);

        ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
        if (iconResId > 0) {
            iconView.setImageResource(iconResId);
        } else {
            iconView.setVisibility(View.GONE);
        }

        avatarView = (CircleImageView) itemView.findViewById(R.id.avatar);
        // Avatar fields matter only when avatarResId is above 0, so a URL alone shows nothing.
        // With both set, the resource is shown at once and also given to AppImageLoader as the
        // placeholder for the URL.
        if (avatarResId > 0) {
            avatarView.setVisibility(View.VISIBLE);
            avatarView.setImageResource(avatarResId);
            if (!TextUtils.isEmpty(avatarUrl)) {
                AppImageLoader.loadImageWithPlaceholder(avatarView, avatarUrl, avatarResId);
            }
        }

        TextView titleView = (TextView) itemView.findViewById(R.id.title);
        titleView.setText(title);
        valueView = (TextView) itemView.findViewById(R.id.value);
        valueView.setText(value);
        // TextUtils.isEmpty treats null and zero-length text alike, so a null value also hides the
        // value view.
        if (TextUtils.isEmpty(value)) {
            valueView.setVisibility(View.GONE);
        }
        // switchButton is only looked up here, so it stays null for items built without a switch.
        if (showSwitch) {
            switchButton = (SwitchButton) itemView.findViewById(R.id.switch_image);
            switchButton.setVisibility(View.VISIBLE);
            switchButton.setChecked(switchChecked);
            switchButton.setOnCheckedChangeListener(switchListener);
        }
        return itemView;
    }
}
