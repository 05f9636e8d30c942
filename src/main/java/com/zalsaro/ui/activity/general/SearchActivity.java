/*
 * Runs a server-backed search list that either returns picked rows to the caller or drills down
 * through nested result pages. The start URL comes from the "url" extra and is sent with a "type"
 * parameter. Each request is fired from setLoading and fills resultItems and the parallel
 * selectResults list in onDataLoaded. A row with an "action_url" opens a deeper page, pushed onto
 * urlHistory, or a separate action. A row without one is picked, either alone (single-select
 * finishes at once) or by toggling a check mark, with a confirm button. goBack pops urlHistory
 * before falling back to the default back step. Picks are returned as a Parcelable list under
 * "selectResult" with RESULT_OK.
 */
package com.zalsaro.ui.activity.general;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.adapter.EmptyDataAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.entity.SelectResult;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CommonSearchView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends CommonActivity implements HttpHelper.HttpListener {

    private CommonSearchView searchView;
    private TextView summaryView;
    private ListView resultList;
    private UrlHelper urlHelper;
    /**
     * Taken from the "type" extra (default 0) and sent as the "type" request parameter.
     */
    private int searchType;
    private boolean singleSelect;
    /**
     * Stack of visited list URLs. The first entry is the start URL, drill-down pushes onto it, and
     * goBack pops it.
     */
    private List<String> urlHistory;

    /**
     * Raw rows of the last reply. The index matches selectResults, which the adapter relies on.
     */
    private List<JsonObject> resultItems = new ArrayList<>();
    private TextView suggestView;
    private Button confirmButton;
    /**
     * Rows the user has picked, returned to the caller. Kept as an ArrayList because
     * putParcelableArrayListExtra requires one. A new, empty list is made on every load.
     */
    private ArrayList<SelectResult> selectedResults;
    /**
     * One entry per row. Its count field serves as the selected flag, 1 when picked and 0 when
     * not.
     */
    private List<SelectResult> selectResults;
    /**
     * Calling setLoading(false) still starts a new request, because the override below ignores its
     * flag.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            setLoading(false);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.search_view;
    }

    @Override
    public void onJsonResult(JsonObject json, int requestId) {
        onDataLoaded(json);
    }

    @Override
    public boolean onRequestFinish(int requestId) {
        onRefreshComplete();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject json, int requestId, boolean isCache) {
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDataLoaded(JsonObject json) {
        // A null or empty reply leaves the current list and selection untouched.
        if(json == null || json.length() == 0) {
            return;
        }
        String message = json.get("summary");
        if(TextUtils.isEmpty(message)) {
            summaryView.setVisibility(View.GONE);
        }else {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(message);
        }
        selectedResults = new ArrayList<>();
        resultItems = json.getList();

        selectResults = new ArrayList<>();
        for (JsonObject item: resultItems) {
            String url, name, label, tag;

            // The mapping is crossed: "uid" goes into the name slot and "name" into the url slot.
            // So getName() returns the uid and getUrl() returns the display text, and the adapter
            // reads them that way.
            name = item.get("uid");
            url = item.get("name");
            label = item.get("value1");
            tag = item.get("value2");

            SelectResult select = new SelectResult(name, url, label);
            select.setTag(tag);

            selectResults.add(select);
        }
        // A reply without rows shows a single empty-message row instead of the search adapter.
        if(resultItems.size() == 0) {
            resultList.setAdapter(new EmptyDataAdapter(this, R.string.empty_search_message));
        }else {
            SearchAdapter adapter = new SearchAdapter();
            resultList.setAdapter(adapter);
        }
    }

    public void finishWithSelection() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selectResult", selectedResults);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Every call, whatever the flag, restores the suggestion footer, hides the confirm button and
     * fires a request with urlHelper's current URL and parameters. This is the single entry point
     * for the first load, searches, drill-down and goBack.
     */
    @Override
    public void setLoading(boolean isLoading) {
        suggestView.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        super.setLoading(isLoading);
        new HttpHelper(this).execute(urlHelper, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchView = (CommonSearchView) findViewById(R.id.search);
        summaryView = (TextView) findViewById(R.id.summary);
        resultList = (ListView) findViewById(R.id.result);
        searchType = getIntent().getIntExtra("type", 0);
        singleSelect = getIntent().getBooleanExtra("isSingle", false);

        searchView.setOnSearchListener(new CommonSearchView.OnSearchListener() {
            @Override
            public void onSearchClicked() {
                finish();
            }

            @Override
            public void onSearch(String key) {
                // The keyword is stored in urlHelper, so later reloads of the same page keep
                // sending it until clearParams runs on drill-down.
                urlHelper.putParam("keyword", key);
                setLoading(true);
            }
        });
        searchView.setHint("请输入院校名称，点击搜索");

        String url = getIntent().getStringExtra("url");
        // Without a URL the activity closes before the footer views and urlHelper are set up.
        if(TextUtils.isEmpty(url)) {
            finish();
        }else {
            confirmButton = (Button) findViewById(R.id.bt_confirm);
            suggestView = (TextView) findViewById(R.id.suggest);
            suggestView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getHostContext(), SuggestionActivity.class));
                }
            });
            urlHelper = new UrlHelper(url);
            // "type" is added only here. A drill-down's clearParams removes it, and goBack does
            // not add it again.
            urlHelper.putInt("type", searchType);
            urlHistory = new ArrayList<>();
            urlHistory.add(url);
            setLoading(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void goBack() {
        // Example: history [A, B, C] drops C and reloads B. With only [A] left, the default back
        // behaviour runs. Only the URL is restored; urlHelper's parameters stay as they are.
        if(urlHistory != null && urlHistory.size() > 1) {
            urlHistory.remove(urlHistory.size() - 1);
            urlHelper.setUrl(urlHistory.get(urlHistory.size() - 1));
            setLoading(true);
        }else {
            super.goBack();
        }
    }

    /**
     * Renders rows by position from resultItems and selectResults, which onDataLoaded fills with
     * equal length.
     */
    public class SearchAdapter extends BaseAdapter {

        public JsonObject getItemAt(int pos) {
            return resultItems.get(pos);
        }

        @Override
        public int getCount() {
            return resultItems.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, so the check mark and click listener are
            // rebuilt from the SelectResult state each time a row scrolls into view.
            View view = getInflater().inflate(R.layout.list_line_search, parent, false);
            TextView label = (TextView) view.findViewById(R.id.name);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_values);
            TextView value1 = (TextView) view.findViewById(R.id.value1);
            TextView value2 = (TextView) view.findViewById(R.id.value2);
            final ImageView checked = (ImageView) view.findViewById(R.id.checkbox);

            final SelectResult result = selectResults.get(position);
            final JsonObject object = resultItems.get(position);
            // Because of the crossed mapping in onDataLoaded, "name" here is the display text and
            // "url" is the uid.
            final String name = result.getUrl();
            final String url = result.getName();
            // Reads the stored flag so a recycled-by-scroll row shows the correct check mark.
            final boolean isSelected = Utils.toBoolean(result.getCount());

            label.setText(name);

            final String labelStr = result.getLabel();
            String labelStr1 = result.getTag();
            if(!TextUtils.isEmpty(labelStr)) {
                value1.setVisibility(View.VISIBLE);
                value1.setText(labelStr);
            }
            if (!TextUtils.isEmpty(labelStr1)) {
                value2.setVisibility(View.VISIBLE);
                value2.setText(labelStr1);
            }
            // The whole value area collapses only when both value1 and value2 are empty.
            if (TextUtils.isEmpty(labelStr) && TextUtils.isEmpty(labelStr1)) {
                layout.setVisibility(View.GONE);
            }

            final String actionUrl = object.get("action_url");
            // The row's mode is chosen by "action_url": empty means the row is selectable, and
            // non-empty means tapping navigates.
            if (TextUtils.isEmpty(actionUrl)) {
                if (singleSelect) {
                    checked.setVisibility(View.GONE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Single-select replaces any earlier pick with just this row and
                            // returns at once. The row's tag is not copied into the result.
                            selectedResults = new ArrayList<SelectResult>();
                            // Arguments keep the crossed order, so the caller's getName() is the
                            // uid and getUrl() is the display text.
                            SelectResult select = new SelectResult(url, name, labelStr);
                            selectedResults.add(select);
                            finishWithSelection();
                        }
                    });
                } else {
                    if (isSelected) {
                        checked.setVisibility(View.VISIBLE);
                    } else {
                        checked.setVisibility(View.GONE);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean currSelect = !Utils.toBoolean(result.getCount());
                            if(currSelect) {
                                result.setCount(1);
                                checked.setVisibility(View.VISIBLE);
                                selectedResults.add(new SelectResult(url, name, labelStr));
                                // The first pick swaps the suggestion footer for the confirm
                                // button and wires the button to return the picks.
                                if (selectedResults.size() == 1) {
                                    suggestView.setVisibility(View.GONE);
                                    confirmButton.setVisibility(View.VISIBLE);
                                    confirmButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finishWithSelection();
                                        }
                                    });
                                }
                            } else {
                                result.setCount(0);
                                checked.setVisibility(View.GONE);
                                // Matches the pick by uid and stops after the first removal.
                                // Removing inside a for-each and then continuing would throw
                                // ConcurrentModificationException.
                                for (SelectResult selectResult: selectedResults) {
                                    if (selectResult.getName().equals(url)) {
                                        selectedResults.remove(selectResult);
                                        break;
                                    }
                                }
                                // Once the last pick is removed, the footer goes back to the
                                // suggestion link.
                                if (selectedResults.size() <= 0) {
                                    confirmButton.setVisibility(View.GONE);
                                    suggestView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
            } else {
                checked.setVisibility(View.GONE);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String action = object.get("action");
                        // With no "action", the row opens a deeper list in place. Parameters are
                        // cleared, the URL is switched and pushed onto urlHistory, then reloaded.
                        // With an "action", it is handed to openAction and this screen closes.
                        if(TextUtils.isEmpty(action)) {
                            urlHelper.clearParams();
                            urlHelper.setUrl(actionUrl);
                            urlHistory.add(actionUrl);
                            setLoading(true);
                        }else {
                            Utils.openAction(SearchActivity.this, action, actionUrl);
                            finish();
                        }
                    }
                });
            }

            return view;
        }

    }
}
