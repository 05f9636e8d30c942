/*
 * Binds a mixed list of exam titles, meal titles and exam rows into an expandable BaseQuickAdapter
 * list. Each item's label is turned into a type code that picks both the row layout and the
 * binding branch. Title rows (4097, 4099) toggle their own expansion on click through the base
 * adapter's expand and collapse. Exam rows (4098, 4100) show a schedule, a status-styled manage
 * button and an optional record link. Each click handler reads the JSON data held by its item, so
 * every bind installs new handlers on the recycled views.
 */
package com.zalsaro.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.entity.ItemType;
import com.zalsaro.entity.bean.ExamTitleItem;
import com.zalsaro.entity.bean.ExpandItem;
import com.zalsaro.entity.bean.MealTitleItem;
import com.zalsaro.network.JsonObject;
import com.zalsaro.util.UIShowType;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomToast;

import java.util.List;

public class ExpandListAdapter extends BaseQuickAdapter {

    public ExpandListAdapter(List data) {
        super(data);
        // The type code comes from UIShowType.getExpandTypeCode on the item's label, and
        // convertItem recomputes the same call, so the layout chosen here and the branch taken
        // there always match.
        setMultiTypeDelegate(new MultiTypeDelegate<ItemType>() {
            @Override
            protected int getItemType(ItemType entity) {
                return UIShowType.getExpandTypeCode(entity.getLabel());
            }
        });

        // A code of -1 maps to item_none_view, and convertItem's default branch binds nothing for
        // it; any code not registered here has no layout.
        getMultiTypeDelegate().registerItemType(-1, R.layout.item_none_view)
                .registerItemType(4097, R.layout.item_expand_exam_title)
                .registerItemType(4099, R.layout.item_expand_title)
                .registerItemType(4098, R.layout.item_expand_exam)
                .registerItemType(4100, R.layout.item_expand_meal_exam);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element of the data list must be an ItemType, since both this cast and the type
        // delegate depend on it.
        convertItem(helper, (ItemType) item);
    }

    protected void convertItem(BaseViewHolder holder, ItemType item) {
        // The container is looked up on every bind but is only padded in the 4097 branch.
        View view = holder.getView(R.id.ll_expand_layout);

        // applyDimension converts dp to pixels by screen density, and the int cast drops the
        // fraction: at density 1.5, 15dp gives 22.5 and becomes 22, and 13dp gives 19.5 and
        // becomes 19.
        int padding15 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                15, HSApplication.getAppContext().getResources().getDisplayMetrics());

        int padding40 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                40, HSApplication.getAppContext().getResources().getDisplayMetrics());

        int padding13 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                13, HSApplication.getAppContext().getResources().getDisplayMetrics());
        // The cast in each case depends on the label mapping to a code that matches the item's
        // concrete class.
        switch (UIShowType.getExpandTypeCode(item.getLabel())) {
            case 4097:
                final ExamTitleItem examTitleItem = (ExamTitleItem) item;
                holder.setText(R.id.tv_expand_title, examTitleItem.data.get("appraise_name"))
                        .setImageResource(R.id.iv_arrow_up_down, examTitleItem.isExpanded() ?
                                R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
                // The listener is set again on each bind because views are recycled, and each new
                // one captures the item bound this time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, because expanding or
                        // collapsing rows above shifts this row's place in the list.
                        int pos = holder.getAdapterPosition();
                        if (examTitleItem.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                // Level 1 titles get 13dp on both sides; other levels get a wider 15dp left inset.
                if (examTitleItem.getLevel() == 1) {
                    view.setPadding(padding13, 0, padding13, 0);
                } else {
                    view.setPadding(padding15, 0, padding13, 0);
                }
                break;
            case 4098:
                final ExpandItem examItem = (ExpandItem) item;
                // When pattern is true, the three time fields are replaced by fixed labels and the
                // push, end and publish times are not read.
                boolean isPermanent = examItem.data.getBool("pattern");
                holder.setText(R.id.tv_paper_post_time, isPermanent ? "已发布" : examItem.data.getTime("push_time"))
                        .setText(R.id.tv_paper_ques_post_time, isPermanent ? "不限" : examItem.data.getTime("end_time"))
                        .setText(R.id.tv_paper_answer_show_time, isPermanent ? "批改完成后" : examItem.data.getTime("publish_time"))
                        .setText(R.id.tv_exam_manage, examItem.data.get("exam_info"));
                // A status of 3 gets the black border and light black text; every other value gets
                // the blue style. Both branches set both properties, so a recycled view never
                // keeps the other style.
                if (examItem.data.getInt("exam_status") == 3) {
                    holder.setBackgroundRes(R.id.tv_exam_manage, R.drawable.bg_black_border_normal)
                            .setTextColor(R.id.tv_exam_manage, Utils.getColor(R.color.light_black));
                } else {
                    holder.setBackgroundRes(R.id.tv_exam_manage, R.drawable.blue_border_normal)
                            .setTextColor(R.id.tv_exam_manage, Utils.getColor(R.color.color_05c0fd));
                }

                // A record object shows its title as a link; a missing one hides the view with
                // GONE.
                final JsonObject jsonObject = examItem.data.getJsonObject("record");
                if (jsonObject != null) {
                    holder.setGone(R.id.tv_exam_record, true).setText(R.id.tv_exam_record, jsonObject.get("title"))
                            .setOnClickListener(R.id.tv_exam_record, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Utils.openAction(mContext, jsonObject.get("action"), jsonObject.get("action_url"));
                                }
                            });
                } else {
                    holder.setGone(R.id.tv_exam_record, false);
                }

                holder.setOnClickListener(R.id.tv_exam_manage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // TextUtils.isEmpty treats null and "" alike, so a missing action or URL
                        // shows the buy_note toast instead of opening anything.
                        if (TextUtils.isEmpty(examItem.data.get("action")) || TextUtils.isEmpty(examItem.data.get("action_url"))) {
                            CustomToast.show(examItem.data.get("buy_note"));
                        } else {
                            Utils.openAction(mContext, examItem.data.get("action"), examItem.data.get("action_url"));
                        }
                    }
                });
                break;
            case 4099:
                // Meal titles expand and collapse the same way as exam titles, but they have no
                // level-based padding.
                final MealTitleItem mealTitleItem = (MealTitleItem) item;
                holder.setText(R.id.tv_expand_title, mealTitleItem.data.get("goods_name"))
                        .setText(R.id.tv_contain_exam, "包含模考数：" + mealTitleItem.data.get("test_num"))
                        .setImageResource(R.id.iv_arrow_up_down, mealTitleItem.isExpanded() ?
                                R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
                // The stored image path is passed through Utils.getFullUrl, and default_image is
                // shown while it loads.
                AppImageLoader.loadImageWithPlaceholder(mContext, (ImageView) holder.getView(R.id.iv_exam_course_img),
                        Utils.getFullUrl(mealTitleItem.data.get("image")), R.drawable.default_image);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (mealTitleItem.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 4100:
                // Code 4100 uses the same ExamTitleItem class as 4097 but a different layout,
                // combining a title with the exam schedule, status and record fields of 4098.
                final ExamTitleItem mealExamTitleItem = (ExamTitleItem) item;
                boolean isMealExamPermanent = mealExamTitleItem.data.getBool("pattern");
                holder.setText(R.id.tv_paper_post_time, isMealExamPermanent ? "已发布" : mealExamTitleItem.data.getTime("push_time"))
                        .setText(R.id.tv_expand_title, mealExamTitleItem.data.get("appraise_name"))
                        .setText(R.id.tv_paper_ques_post_time, isMealExamPermanent ? "不限" : mealExamTitleItem.data.getTime("end_time"))
                        .setText(R.id.tv_exam_manage, mealExamTitleItem.data.get("exam_info"))
                        .setText(R.id.tv_paper_answer_show_time, isMealExamPermanent ? "批改完成后" : mealExamTitleItem.data.getTime("publish_time"));
                // Same status styling rule as the 4098 branch.
                if (mealExamTitleItem.data.getInt("exam_status") == 3) {
                    holder.setBackgroundRes(R.id.tv_exam_manage, R.drawable.bg_black_border_normal)
                            .setTextColor(R.id.tv_exam_manage, Utils.getColor(R.color.light_black));
                } else {
                    holder.setBackgroundRes(R.id.tv_exam_manage, R.drawable.blue_border_normal)
                            .setTextColor(R.id.tv_exam_manage, Utils.getColor(R.color.color_05c0fd));
                }
                holder.setOnClickListener(R.id.tv_exam_manage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(mealExamTitleItem.data.get("action")) || TextUtils.isEmpty(mealExamTitleItem.data.get("action_url"))) {
                            CustomToast.show(mealExamTitleItem.data.get("buy_note"));
                        } else {
                            Utils.openAction(mContext, mealExamTitleItem.data.get("action"), mealExamTitleItem.data.get("action_url"));
                        }
                    }
                });
                // Same record-link rule as the 4098 branch; the text is set before the view is
                // made visible.
                final JsonObject jsonObject1 = mealExamTitleItem.data.getJsonObject("record");
                if (jsonObject1 != null) {
                    holder.setText(R.id.tv_exam_record, jsonObject1.get("title"))
                            .setGone(R.id.tv_exam_record, true)
                            .setOnClickListener(R.id.tv_exam_record, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Utils.openAction(mContext, jsonObject1.get("action"), jsonObject1.get("action_url"));
                                }
                            });
                } else {
                    holder.setGone(R.id.tv_exam_record, false);
                }
                break;
            default:
                break;
        }
    }

}
