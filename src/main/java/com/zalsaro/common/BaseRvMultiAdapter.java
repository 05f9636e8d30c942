/*
 * List adapter that picks each row's layout from the show_type string of its JsonObject. The
 * delegate turns that string into an int code through UIShowType.getShowTypeCode, and the table
 * below maps the code to a layout. convert passes the holder, the item and that same code to
 * UIResolveItem, which fills the row. Every item must be a JsonObject, since both the delegate and
 * convert cast to it.
 */
package com.zalsaro.common;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zalsaro.R;
import com.zalsaro.network.JsonObject;
import com.zalsaro.util.UIResolveItem;
import com.zalsaro.util.UIShowType;

import java.util.List;

public class BaseRvMultiAdapter extends BaseQuickAdapter {

    public BaseRvMultiAdapter(List data) {
        super(data);

        setMultiTypeDelegate(new MultiTypeDelegate() {
            @Override
            protected int getItemType(Object entity) {
                // A non-JsonObject item fails this cast with ClassCastException.
                return resolveShowType((JsonObject) entity);
            }

            protected int resolveShowType(JsonObject jsonObject ){

                String showType = jsonObject.get("show_type");

                return UIShowType.getShowTypeCode(showType);

            }
        });

        // -1 maps to an empty placeholder row. Several codes share one layout, for example 6, 8,
        // 9, 16, 18 and 34 all use show_type_common; UIResolveItem gets the code and can fill each
        // one differently.
        getMultiTypeDelegate()
                .registerItemType(-1 , R.layout.item_none_view)
                .registerItemType(35, R.layout.show_type_search)
                .registerItemType(37, R.layout.show_type_ad_round)
                .registerItemType(2, R.layout.show_type_course)
                .registerItemType(3, R.layout.show_type_banner)
                .registerItemType(4, R.layout.show_type_topic_item)
                .registerItemType(52, R.layout.item_history_review)
                .registerItemType(5, R.layout.show_type_scroll_item)
                .registerItemType(6, R.layout.show_type_common)
                .registerItemType(7, R.layout.show_type_list_discover)
                .registerItemType(8, R.layout.show_type_common)
                .registerItemType(9, R.layout.show_type_common)
                .registerItemType(16, R.layout.show_type_common)
                .registerItemType(17, R.layout.show_type_texts)
                .registerItemType(18, R.layout.show_type_common)
                .registerItemType(19, R.layout.show_type_marquee)
                .registerItemType(20, R.layout.show_type_across)
                .registerItemType(22, R.layout.show_type_course)
                .registerItemType(23, R.layout.show_type_course)
                .registerItemType(24, R.layout.show_type_attach)//相关资料item
                .registerItemType(25, R.layout.show_type_material)
                .registerItemType(32, R.layout.show_type_news_item)
                .registerItemType(33, R.layout.show_type_manage)
                .registerItemType(34, R.layout.show_type_common)
                .registerItemType(36, R.layout.show_type_list_teacher)
                .registerItemType(37, R.layout.show_type_ad_round)
                .registerItemType(38, R.layout.show_type_ad_square)
                .registerItemType(39, R.layout.show_type_video)//视频
                .registerItemType(40, R.layout.show_type_order_list)//订单列表
                .registerItemType(41, R.layout.show_type_ad_corner)
                .registerItemType(48, R.layout.show_type_word)
                .registerItemType(49, R.layout.show_type_item_chart)
                .registerItemType(21, R.layout.show_type_course)
                .registerItemType(51, R.layout.item_topic_pic_content)//单图内容项目
                .registerItemType(53, R.layout.show_type_scroll_item)
                .registerItemType(54, R.layout.show_type_topic_sort)//话题分类
                .registerItemType(55, R.layout.show_type_my_material)//我的课件
                .registerItemType(50, R.layout.show_type_account)//账户信息
                .registerItemType(64, R.layout.show_type_topic_tip)
                .registerItemType(56, R.layout.show_type_topic_ad_item)//广告

        ;
    }

    /**
     * The code comes from the view type at the holder's adapter position, so it matches the layout
     * the delegate chose for this row.
     */
    protected void convertItem(BaseViewHolder helper, JsonObject item) {
        UIResolveItem resolveItem = new UIResolveItem();
        resolveItem.resolve(mContext , getItemViewType(helper.getAdapterPosition()) ,helper , item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Casts to JsonObject and hands off to convertItem, which subclasses can override.
        convertItem(helper , (JsonObject) item);
    }



}
