/*
 * Fills the rows of a BaseQuickAdapter list from server JSON and sets what a tap on each row does.
 * The first resolve binds a JsonObject row and makes a tap open its action. The second accepts
 * several item forms, binds whatever it can, and then adds per-type behaviour: expandable
 * sections, a checkable material row, and a group of filter options. Both go through bind, which
 * fills each view from the first non-empty value among several keys and hides views that get
 * nothing. The class keeps no state of its own; row state such as isCheck lives in the item's
 * JsonObject and in the adapter.
 */
package com.zalsaro.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.entity.ItemType;
import com.zalsaro.entity.bean.ItemTypeIml;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.network.JsonObject;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds one list row of a server-defined type (UIShowType codes) to its data. Every row layout
 * shows the item's title, its description and its image in the views tv_title, tv_desc and
 * iv_image, where the layout has them. A tap on a server row opens its action.
 */
public class UIResolveItem {

    /**
     * Binds the row, then replaces any earlier click listener on the holder's view with one that
     * sends the item's action and action_url through Utils.openAction; passing the item itself
     * lets its title and score travel to the opened screen as extras.
     */
    public void resolve(final Context context, int type, BaseViewHolder holder, final JsonObject item) {
        bind(context, holder, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openAction(context, item.get("action"), item.get("action_url"), item);
            }
        });
    }

    public void resolve(Context context, final BaseQuickAdapter adapter, int type, final BaseViewHolder holder,
                        Object item) {
        // An item can be raw JSON, an ItemTypeIml that wraps JSON, or anything else; only the
        // first two fill the description and the image, any other non-null item only sets the
        // title to its string form, and a null item binds nothing.
        if (item instanceof JsonObject) {
            bind(context, holder, (JsonObject) item);
        } else if (item instanceof ItemTypeIml && ((ItemTypeIml) item).json != null) {
            bind(context, holder, ((ItemTypeIml) item).json);
        } else if (item != null) {
            setText(holder, R.id.tv_title, item instanceof ItemType && !(item instanceof ItemTypeIml)
                    ? item.toString() : String.valueOf(item));
        }
        // The per-type wiring runs after the common binding, and types outside these cases get no
        // click listener from this method.
        switch (type) {
            case 4102: // chapter_section
            case 4148: // define_section_item: a tap opens or closes the row's sub rows
                // These types require the item to be an IExpandable, or the cast fails.
                final IExpandable section = (IExpandable) item;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (section.isExpanded()) {
                            // The position is read when the tap happens, not when the row is
                            // bound, so it stays correct after earlier expands or collapses have
                            // inserted or removed rows above it.
                            adapter.collapse(holder.getAdapterPosition());
                        } else {
                            adapter.expand(holder.getAdapterPosition());
                        }
                    }
                });
                break;
            case 4151: // mine_material: the check mark shows in edit mode ("type" 1), a tap ticks it
                final JsonObject material = (JsonObject) item;
                // BaseViewHolder.setGone shows the view when the condition is true and sets it to
                // GONE otherwise, so the check box appears only when "type" is 1.
                holder.setGone(R.id.cb_check, material.getInt("type") == 1);
                ((CheckBox) holder.getView(R.id.cb_check)).setChecked(material.getBool("isCheck"));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tick lives in the JsonObject, not in the CheckBox: the flipped value
                        // is stored there and notifyItemChanged rebinds the row, which sets the
                        // box from the new value.
                        material.put("isCheck", !material.getBool("isCheck"));
                        adapter.notifyItemChanged(holder.getAdapterPosition());
                    }
                });
                break;
            case 4152: // material_filter_item: the group's options; a tap hands one, with the group's type, to the filter
                final JsonObject group = (JsonObject) item;
                ViewGroup options = holder.getView(R.id.gl_options);
                // The holder can be reused for another group, so old option views are cleared
                // first; without this, options would pile up on every rebind.
                options.removeAllViews();
                for (final JsonObject option : group.getList("data_list")) {
                    TextView text = new TextView(context);
                    text.setText(option.get("title"));
                    text.setPadding(0, Utils.dp2px(context, 8), Utils.dp2px(context, 16), Utils.dp2px(context, 8));
                    // Each option gets 0 left, 8dp top, 16dp right and 8dp bottom padding, and it
                    // is drawn in color_00ccff when its isCheck is true and in color_737373
                    // otherwise.
                    text.setTextColor(Utils.getColor(option.getBool("isCheck") ? R.color.color_00ccff : R.color.color_737373));
                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The option is changed in place, so the posted object, which is the
                            // same one behind this row, carries the group's type.
                            option.put("type", group.get("type"));
                            EventBus.getDefault().post(new CommenEvent<>(33, option));
                        }
                    });
                    options.addView(text);
                }
                break;
            default:
                break;
        }
    }

    private void bind(Context context, BaseViewHolder holder, JsonObject item) {
        // Each view takes the first non-empty value among its keys, so {"title":"", "name":"A"}
        // shows A as the title.
        setText(holder, R.id.tv_title, first(item, "title", "name", "text"));
        setText(holder, R.id.tv_desc, first(item, "desc", "content", "note", "subtitle"));
        View image = holder.itemView.findViewById(R.id.iv_image);
        // A layout with no ImageView under iv_image skips the image step entirely.
        if (image instanceof ImageView) {
            String url = first(item, "image", "img", "icon", "avatar");
            if (TextUtils.isEmpty(url)) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                AppImageLoader.loadImage(context, (ImageView) image, url);
            }
        }
    }

    private static void setText(BaseViewHolder holder, int viewId, String text) {
        View view = holder.itemView.findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            // Visibility is set both ways because holders are reused: a view hidden for one row
            // has to be shown again for the next.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    private static String first(JsonObject item, String... keys) {
        for (String key : keys) {
            String value = item.get(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        // An empty string rather than null makes setText hide the view and makes bind hide the
        // image.
        return "";
    }
}
