/*
 * Lists the surveys of one type from survey_list.php and opens one when tapped. onCreateView reads
 * the type from the arguments, builds listUrl and starts the first load. setLoading later re-sends
 * that same listUrl through a new HttpHelper, with this fragment as the callback. loadLazyData
 * does nothing, so loading starts only from onCreateView and setLoading, and setLoading must not
 * run before onCreateView has set listUrl.
 */
package com.zalsaro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yolanda.nohttp.Const;
import com.zalsaro.R;
import com.zalsaro.common.CommonListFragment;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.activity.SurveyBaseViewActivity;
import com.umeng.analytics.MobclickAgent;

public class SurveyListFragment extends CommonListFragment {
    private String surveyType;
    private UrlHelper listUrl;

    public static SurveyListFragment newInstance(String mType) {
        SurveyListFragment fragment = new SurveyListFragment();
        Bundle args = new Bundle();
        args.putString("type", mType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createItemView(int index, View convertView, ViewGroup parent, JsonObject json) {
        // A recycled row is reused only if it has a title view. Otherwise, for example when it is
        // a view of another layout, a new survey row is inflated.
        if (convertView == null || convertView.findViewById(R.id.title) == null) {
            convertView = getInflater().inflate(R.layout.list_line_survey_list, parent, false);
        }

        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView editTimeText = (TextView) convertView.findViewById(R.id.edit_time);

        title.setText(json.get("title"));
        editTimeText.setText(json.getTime("edit_time"));

        return convertView;
    }

    @Override
    public void onItemClicked(View view, int position, long id, JsonObject json) {
        Intent i = new Intent(getHostActivity(), SurveyBaseViewActivity.class);
        // uid goes as an int extra. After the viewer is started, onDataPrepared redraws the list.
        i.putExtra("uid", json.getInt("uid"));
        startActivity(i);
        onDataPrepared(json);
    }

    @Override
    protected void loadLazyData() {
    }

    @Override
    public void setLoading(boolean fromBeginning) {
        // A load from the beginning resets data_ver to 0 on the shared listUrl before it is sent.
        // A continuing load sends it with whatever data_ver it already holds.
        super.setLoading(fromBeginning);
        if (fromBeginning) {
            listUrl.putInt("data_ver", 0);
        }
        HttpHelper httpHelper = new HttpHelper(getActivity());
        httpHelper.execute(listUrl, this);
    }

    @Override
    public void onDataPrepared(JsonObject root) {
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public UrlHelper buildUrl() {
        UrlHelper listUrl = new UrlHelper("survey_list.php");
        listUrl.putParam("type", surveyType);
        return listUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.common_swipe_fragment, container, false);
        // getArguments() must be non-null here; newInstance always sets the type.
        surveyType = getArguments().getString("type");
        initViews(layout);
        setEmptyTextResId(R.string.empty_survey_message);
        // This helper, built with Const.CACHE_SPAN, is the one setLoading sends. buildUrl returns a
        // separate helper without it.
        listUrl = new UrlHelper("survey_list.php", Const.CACHE_SPAN);
        listUrl.putParam("type", surveyType);
        loadData(listUrl);
        return layout;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SurveyListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SurveyListFragment");
    }

}
