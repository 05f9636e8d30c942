/*
 * Shows the materials related to a course or a meal as expandable sections in a list. initData
 * posts a CommenEvent, sets up the adapter and calls init, which builds the request url from the
 * uid and type arguments. onDataLoaded turns each top-level JSON entry into a section holding its
 * child entries. It then replaces the adapter data and expands the sections marked is_expand.
 */
package com.zalsaro.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.zalsaro.R;
import com.zalsaro.common.BaseListFragment;
import com.zalsaro.common.BaseRvNoTypeAdapter;
import com.zalsaro.entity.bean.ItemTypeIml;
import com.zalsaro.entity.bean.SectionOneItem;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.network.JsonObject;
import com.zalsaro.ui.itemDecoration.ColorDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseDataFragment extends BaseListFragment {

    public static CourseDataFragment newInstance(final String uid) {
        CourseDataFragment fragment = new CourseDataFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * type meal_detail switches the request to meal/relate; any other value keeps course/relate.
     */
    public static CourseDataFragment newInstanceWithType(String uid, String type) {
        CourseDataFragment fragment = new CourseDataFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected boolean isRequestOnStart() {
        return false;
    }

    
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new ColorDividerItemDecoration();
    }

    @Override
    protected boolean isMultiType() {
        return false;
    }

    
    @Override
    protected void initData() {
        EventBus.getDefault().post(new CommenEvent(2));
        // Each row's view type then comes from its data, matching the show_type given to every
        // sub-item in onDataLoaded.
        setAutoLoadEnabled(true);
        ((BaseRvNoTypeAdapter) adapter).setUseItemTypeFromData(true);
        init();
    }

    public void init() {
        String uid = getArguments().getString("uid");
        String type = getArguments().getString("type");
        // TextUtils.equals accepts null, so an instance made by newInstance, which has no type,
        // uses the course url.
        if (TextUtils.equals(type, ("meal_detail")))
        url = "meal/relate?meal_id=" + uid;
        else
        url = "course/relate?course_id=" + uid;
    }

    @Override
    public void onDataLoaded(JsonObject root) {
        List<JsonObject> list = root.getList();
        // An empty list sets the empty page layout; setNewData below still runs, with no sections.
        if (list.size() <= 0) {
            adapter.setEmptyView(R.layout.view_empty_page);
        }

        List datas = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            JsonObject item = list.get(i);
            SectionOneItem entity = new SectionOneItem<>(item, "define_section_item", 1);
            List<JsonObject> subList = item.getList();
            for (int j = 0; j < subList.size(); j++) {
                JsonObject subItem = subList.get(j);
                entity.addSubItem(new ItemTypeIml<JsonObject>(subItem, subItem.get("show_type")));
            }
            // Every section carries the response's buy_note.
            entity.setBuyNote(root.get("buy_note"));
            datas.add(entity);
        }
        adapter.setNewData(datas);

        // index tracks each section's position in the flat list as children are inserted. Take two
        // sections where the first expands into 3 children: index becomes 1 and expand(0) returns
        // 3, so index becomes 4. Then index becomes 5, and expand(4) reaches the second section.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            JsonObject course = list.get(i);
            index++;
            if (course.getBool("is_expand")) {
                index += adapter.expand(index - 1);
            }
        }
    }
}
