/*
 * Draggable list adapter whose row layout comes from an expand-type label rather than from each
 * item's show_type. The label is either one fixed value set by setType for the whole list or, when
 * setUseItemTypeFromData is on, each item's label read through ItemType.
 * UIShowType.getExpandTypeCode turns the label into the code that picks a layout from the table;
 * convert computes the same code and passes it with this adapter to UIResolveItem. The delegate
 * reads both settings on every type lookup, so they should be set before rows are shown, as
 * BaseRecyclerListActivity does right after construction.
 */
package com.zalsaro.common;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zalsaro.R;
import com.zalsaro.entity.ItemType;
import com.zalsaro.util.UIResolveItem;
import com.zalsaro.util.UIShowType;

import java.util.List;

public class BaseRvNoTypeAdapter<T> extends BaseItemDraggableAdapter<T, BaseViewHolder> {

    /**
     * Label used for every row when useItemTypeFromData is false; null until setType is called.
     */
    private String type;
    /**
     * When true, every item must implement ItemType, or the cast in the delegate and convert
     * fails.
     */
    private boolean useItemTypeFromData;

    /**
     * Only stored here and exposed through getSwipeListener; this class never calls it.
     */
    private OnSwipeListener swipeListener;

    public interface OnSwipeListener{
        void onSwipe(String type , int rowIndex);
    }

    public BaseRvNoTypeAdapter(List<T> data) {
        super(data);

        setMultiTypeDelegate(new MultiTypeDelegate<T>() {

            @Override
            protected int getItemType(T entity) {

                if(useItemTypeFromData){
                    return UIShowType.getExpandTypeCode(((ItemType)entity).getLabel());
                }else{
                    return UIShowType.getExpandTypeCode(getType());
                }

            }
        });


        // -1 gives the empty placeholder row; 21, 22 and 24 reuse the same layouts as
        // BaseRvMultiAdapter.
        getMultiTypeDelegate()
                .registerItemType(-1 , R.layout.item_none_view)
                .registerItemType(4103 , R.layout.item_chapter_word_item)
                .registerItemType(4102 , R.layout.item_chapter_word_section)
                .registerItemType(4104 , R.layout.item_word_draggable_view)
                .registerItemType(4105 , R.layout.item_expand_exam_title)
                .registerItemType(4128 , R.layout.item_answer_price)
                .registerItemType(4129 , R.layout.item_answer_card_mine)
                .registerItemType(4130 , R.layout.item_text_single)
                .registerItemType(4131 , R.layout.item_exam_index)
                .registerItemType(4132 , R.layout.item_exam_record)
                .registerItemType(4133 , R.layout.item_exam_score)
                .registerItemType(4134 , R.layout.item_paper_list)
                .registerItemType(4135, R.layout.item_paper_type_item)
                .registerItemType(4136, R.layout.item_paper_type_title)
                .registerItemType(4137, R.layout.list_line_mark)
                .registerItemType(4144, R.layout.list_line_selection)
                .registerItemType(4145, R.layout.list_line_comment)
                .registerItemType(4146, R.layout.item_topic_myreply)
                .registerItemType(4147, R.layout.item_topic_item_reply)
                .registerItemType(4148, R.layout.item_section_title)
                .registerItemType(24, R.layout.show_type_attach)//相关资料item
                .registerItemType(21, R.layout.show_type_course)
                .registerItemType(22, R.layout.show_type_course)
                .registerItemType(4149, R.layout.item_qq_group_layout)//qq群item
                .registerItemType(4150, R.layout.item_notice_layout)//通知item
                .registerItemType(4151, R.layout.item_mine_material)//我的课件item
                .registerItemType(4152, R.layout.item_material_filter_item)
                .registerItemType(4101, R.layout.item_correct)
                .registerItemType(4153, R.layout.item_proxy_account_draw)//提现记录
                .registerItemType(4160, R.layout.item_proxy_account_get)//领取记录
                .registerItemType(4161, R.layout.item_proxy_friend_list)//好友列表
                .registerItemType(4162, R.layout.item_proxy_friend_detail)
                .registerItemType(4163, R.layout.item_proxy_look_record)//查看记录
                .registerItemType(4164, R.layout.list_item_dialog)
                .registerItemType(4165, R.layout.list_item_with_sub_dialog)
                .registerItemType(4166, R.layout.item_mark_word_layout)

        ;


    }

    private String getType() {
        return type;
    }

    /**
     * The RecyclerView the adapter was bound to, for example by
     * BaseRecyclerListActivity.createAdapter.
     */
    public RecyclerView getListView() {
        return getRecyclerView();
    }

    public void setSwipeListener(OnSwipeListener swipeListener){
        this.swipeListener = swipeListener;
    }


    public void setType(String type) {
        this.type = type;
    }

    public void setUseItemTypeFromData(boolean useItemTypeFromData) {
        this.useItemTypeFromData = useItemTypeFromData;
    }

    /**
     * 判断是否是章节标题
     */
    public boolean isChapterSection(int position){
        // True when the row's view type equals the code of either the "chapter_section" or the
        // "chapter_section_error" label.
        return  getItemViewType(position) == UIShowType.getExpandTypeCode("chapter_section") ||
                getItemViewType(position) == UIShowType.getExpandTypeCode("chapter_section_error");

    }

    public OnSwipeListener getSwipeListener(){

        return swipeListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, T item) {

            UIResolveItem resolveItem = new UIResolveItem();

            // Same choice as in the delegate, so UIResolveItem receives the code that picked this
            // row's layout.
            if(useItemTypeFromData){

                resolveItem.resolve(mContext ,this , UIShowType.getExpandTypeCode(((ItemType)item).getLabel()) ,helper , item);

            }else{
                resolveItem.resolve(mContext ,this , UIShowType.getExpandTypeCode(getType()) ,helper , item);
            }
    }



}
