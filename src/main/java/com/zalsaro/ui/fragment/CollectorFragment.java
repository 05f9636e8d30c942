/*
 * Shows a form whose rows come from the server, lets the user edit each row, and submits the
 * values. onResume builds a UrlHelper from the "url" argument and calls loadData. setLoading sends
 * the request held in requestHelper and passes the response to onDataLoaded, which stores the rows
 * in items, draws them with renderItems and sets up the save button from the "submit" object.
 * Every edit writes "value" and "display" back into the shared items list and then redraws all
 * rows. A row with no action opens SearchActivity; onActivityResult fills pendingItem from its
 * result, and shouldReload stops the following onResume from reloading the form over that edit.
 */
package com.zalsaro.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.ActivityStack;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.entity.SelectResult;
import com.zalsaro.event.LoginEvent;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.router.HsRouter;
import com.zalsaro.ui.activity.MainActivity;
import com.zalsaro.ui.activity.general.SearchActivity;
import com.zalsaro.util.MyLog;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomEditDialog;
import com.zalsaro.widget.CustomToast;
import com.zalsaro.widget.WheelPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectorFragment extends CommonFragment {

    private UrlHelper requestHelper;
    private LinearLayout container;
    private Button saveButton;
    /**
     * Row objects from the last load. Click handlers look rows up by their index in this list and
     * change them in place, so the list is the only copy of the user's edits until the form is
     * submitted.
     */
    private List<JsonObject> items;
    /**
     * The row that opened SearchActivity; onActivityResult writes the chosen result into it.
     */
    private JsonObject pendingItem;
    private TextView noticeView;
    /**
     * Starts true so the first onResume loads the form. It is cleared just before SearchActivity
     * is launched and set back at the end of onResume, so only the resume that follows that search
     * skips the reload.
     */
    private boolean shouldReload = true;
    private com.zalsaro.ui.fragment.CollectorFragment.OnCustomCallBack callBack;

    /**
     * Removes every row view and builds them again from the list. Each edit calls this, so a row's
     * new display text shows up and the next click captures it.
     */
    private void renderItems(List<JsonObject> items) {
        container.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i);
            String showType = item.get("show_type");

            // Only "text" and "radio" are matched here; any other show_type, including a missing
            // one, gets the action row. All three builders hand off to buildItemView, which makes
            // the same check.
            if (TextUtils.equals(showType, "text")) {
                container.addView(buildTextItemView(item, container, i));
            } else if (TextUtils.equals(showType, "radio")) {
                container.addView(buildRadioItemView(item, container, i));
            } else {
                container.addView(buildActionItemView(item, container, i));
            }
        }
    }

    private View buildTextItemView(JsonObject item, ViewGroup container, int index) {
        return buildItemView(item, container, index);
    }

    private View buildRadioItemView(JsonObject item, ViewGroup container, int index) {
        return buildItemView(item, container, index);
    }

    private View buildActionItemView(JsonObject item, ViewGroup container, int index) {
        return buildItemView(item, container, index);
    }

    /**
     * Inflates one row and picks its click behaviour from show_type. The index lets the click
     * handlers find the same row in items later.
     */
    private View buildItemView(final JsonObject item, ViewGroup container, final int index) {
        final View view = LayoutInflater.from(getHostActivity())
                .inflate(R.layout.show_type_collector, container, false);

        // The cast holds because the row is inflated with the LinearLayout container as its parent
        // view, which gives it LinearLayout params without attaching it.
        if (item.getBool("has_space")) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)view.getLayoutParams();
            lp.topMargin = Utils.dp2px(getHostActivity(), 15.0F);
            view.setLayoutParams(lp);
        }
        TextView titleView = (TextView)view.findViewById(R.id.tv_title);
        final TextView valueView = (TextView)view.findViewById(R.id.tv_value);
        ImageView arrowView = (ImageView)view.findViewById(R.id.iv_arrow);

        final String title = item.get("title");
        titleView.setText(title);
        valueView.setHint(item.get("place_holder"));
        // Captured when the row is built. The text dialog starts from this value, and it stays
        // current because every confirm rebuilds the rows.
        final String display = item.get("display");
        if (!TextUtils.isEmpty(display)) {
            valueView.setText(display);
        }

        String showType = item.get("show_type");

        if (TextUtils.equals(showType, "text")) { // 输入框
            arrowView.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens an edit dialog filled in with the current display and limited to the
                    // row's max_length.
                    new CustomEditDialog.Builder(getActivity(), display)
                            .setTitle(title)
                            .setMaxLength(item.getInt("max_length"))
                            .setListener(new CustomEditDialog.Builder.EditDialogListener() {
                                @Override
                                public void onConfirm(String value) {
                                    // The typed text becomes both the submitted value and the
                                    // shown display. After that the rows are redrawn.
                                    JsonObject res = items.get(index);
                                    res.put("value", value);
                                    res.put("display", value);
                                    renderItems(items);
                                }
                            })
                            .create()
                            .show();
                }
            });
        } else if (TextUtils.equals(showType, "radio")) { // 滚轮选择
            // Each option has a "text" shown on the wheel and a "value" that is submitted; the
            // wheel position indexes both lists the same way.
            final List<JsonObject> options = item.getList("options");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View group = LayoutInflater.from(getHostActivity())
                            .inflate(R.layout.wheel_view, null);
                    TextView text = (TextView)group.findViewById(R.id.tv_title);
                    text.setText(title);
                    final WheelPickerView wheelView = (WheelPickerView)group
                            .findViewById(R.id.wheel_view_wv);

                    List<String> optionTexts = new ArrayList<String>();
                    for (JsonObject option : options) {
                        optionTexts.add(option.get("text"));
                    }
                    wheelView.setItems(optionTexts);
                    wheelView.setSelectedItem(item.get("value"));
                    // Stays empty until the wheel is scrolled at least once.
                    final JsonObject selected = new JsonObject();
                    wheelView.setOnScrollListener(new WheelPickerView.OnScrollListener() {
                        @Override
                        public void onScrolled(int position, String selectedText) {
                            // Each scroll only keeps the choice; OK writes it into the row, so a
                            // dismissed dialog leaves the row as it was.
                            selected.put("value", options.get(position).get("value"));
                            selected.put("display", selectedText);
                        }
                    });
                    new android.app.AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                            .setView(group)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // If the user presses OK without scrolling, selected is empty,
                                    // so the row keeps its old value even though the wheel showed
                                    // a preselected item. The rows are redrawn either way.
                                    if (selected.length() > 0) {
                                        items.get(index).put("value", selected.get("value"))
                                                .put("display", selected.get("display"));
                                    }
                                    renderItems(items);
                                }
                            }).show();
                }
            });
        } else { // actions
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String action = item.get("action");
                    // Utils.openAction is used only when both action and action_url are present.
                    // Otherwise, for example when action is empty and action_url is not, a
                    // single-select SearchActivity is opened on action_url.
                    if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(item.get("action_url"))) {
                        Utils.openAction(getHostActivity(), action, item.get("action_url"), item);
                    } else {
                        // Keeps the onResume after returning from the search from reloading, which
                        // would replace items and drop the result that onActivityResult writes
                        // into pendingItem.
                        shouldReload = false;
                        pendingItem = item;
                        Intent intent = new Intent(getHostActivity(), SearchActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("isSingle", true);
                        intent.putExtra("url", item.get("action_url"));
                        startIntent(intent);
                    }
                }
            });
        }

        return view;
    }

    /**
     * onResume reads "url" from these arguments each time it loads.
     */
    public static com.zalsaro.ui.fragment.CollectorFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        com.zalsaro.ui.fragment.CollectorFragment fragment = new com.zalsaro.ui.fragment.CollectorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * In order, this shows the response's msg, passes the whole response to the callback before
     * any rows are drawn, and then fills in the rows, the notice and the save button.
     */
    @Override
    public void onDataLoaded(final JsonObject dataObj) {
        super.onDataLoaded(dataObj);
        CustomToast.show(dataObj.get("msg"));

        if (callBack != null) {
            callBack.onCallBack(dataObj);
        }

        // Replaces the list, so any edits not yet submitted are lost on reload.
        items = dataObj.getList();
        renderItems(items);

        String notice = dataObj.get("notice");
        if (TextUtils.isEmpty(notice)) {
            noticeView.setVisibility(View.GONE);
        } else {
            noticeView.setVisibility(View.VISIBLE);
            noticeView.setText(notice);
        }

        // If there is no submit object, the save button is hidden and no submit handler is
        // attached.
        final JsonObject submit = dataObj.getJsonObject("submit");
        if (submit == null) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setText(submit.get("title"));
            MyLog.logInfo("CollectorFragment", submit.get("title"));
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row blocks saving only if its name is nick_name, gender or exam_year and
                    // its value is empty. For example, a gender row with value "" shows the toast
                    // and sends nothing. Other rows may stay empty.
                    Boolean canSave = true;
                    UrlHelper urlHelper = new UrlHelper(submit.get("action_url"));
                    List<String> list = new ArrayList<String>();
                    List<String> list1 = Arrays.asList("nick_name", "gender", "exam_year");
                    for (int i = 0; i < items.size(); i++) {
                        JsonObject item = items.get(i);
                        if (list1.contains(item.get("name")) && TextUtils.isEmpty(item.get("value"))) {
                            canSave = false;
                        }
                        // Every row adds its name and value as a request parameter, whether or not
                        // it is required.
                        urlHelper.putParam(item.get("name"), item.get("value"));
                    }
                    if (!canSave) {
                        CustomToast.show(getHostActivity(), "请输入正确的信息，输入的信息不能为空");
                    } else {
                        MyLog.logInfo("CollectorFragment", urlHelper.getUrlWithParams());
                        new HttpHelper(getHostActivity()).execute(urlHelper, new HttpHelper.HttpListener() {
                            @Override
                            public boolean onCachedJsonResult(JsonObject responseObj, int source, boolean parsed) {
                                return false;
                            }

                            @Override
                            public boolean onRequestFinish(int code) {
                                return false;
                            }

                            @Override
                            public void onJsonResult(JsonObject resultObj, int code) {
                                // When "save" is false, only the host activity is closed. When it
                                // is true, the user info is stored, three refresh broadcasts and
                                // LoginEvent(1) are sent, the last update time is set to 0,
                                // MainActivity is opened, and every activity in ActivityStack is
                                // finished.
                                if (!resultObj.getBool("save")) {
                                    getHostActivity().finish();
                                } else {
                                    CustomToast.show(resultObj.get("msg"));
                                    HSApplication.saveUserInfo(resultObj);
                                    getHostActivity().sendBroadcast(new Intent("com.zalsaro.anim_broadcast.update_forum_top"));
                                    getHostActivity().sendBroadcast(new Intent("com.zalsaro.anim_broadcast.update_forum_news_top"));
                                    getHostActivity().sendBroadcast(new Intent("com.zalsaro.anim_broadcast.update_material_top"));
                                    EventBus.getDefault().post(new LoginEvent(1));
                                    HSApplication.setLastUpdateTime(0L);
                                    HsRouter.from(getHostActivity()).setTarget(MainActivity.class).navigate();
                                    getHostActivity().finish();
                                    ActivityStack.finishAll();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The callback receives each loaded response from onDataLoaded, so it must be set before a
     * load in order to see that load.
     */
    public void setOnCustomCallBack(OnCustomCallBack callBack) {
        this.callBack = callBack;
    }

    public static interface OnCustomCallBack {
        public void onCallBack(JsonObject responseObj);
    }

    /**
     * Adds version=0 to requestHelper when called with isInBackground true. It reads
     * requestHelper, which onResume creates, so onResume must have run first.
     */
    @Override
    public void setLoading(boolean isInBackground) {
        super.setLoading(isInBackground);
        if (isInBackground) {
            requestHelper.putInt("version", 0);
        }
        MyLog.logInfo("CollectorFragment", requestHelper.getUrlWithParams());
        new HttpHelper(getHostActivity()).execute(requestHelper, new HttpHelper.HttpListener() {
            @Override
            public boolean onCachedJsonResult(JsonObject responseObj, int source, boolean parsed) {
                return false;
            }

            @Override
            public boolean onRequestFinish(int code) {
                // Ends the refresh state whenever the request finishes.
                onRefreshComplete();
                return false;
            }

            @Override
            public void onJsonResult(JsonObject responseObj, int source) {
                onDataLoaded(responseObj);
            }
        });
    }

    /**
     * requestCode is ignored. Only RESULT_OK with data is handled. Each result writes its name
     * into value and its url into display, so with two results A and B the row ends up holding B.
     * The rows are redrawn only when at least one result came back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<SelectResult> selectResults = data.getParcelableArrayListExtra("selectResult");
            if (selectResults != null && selectResults.size() > 0) {
                for (SelectResult result : selectResults) {
                    pendingItem.put("value", result.getName());
                    pendingItem.put("display", result.getUrl());
                }
                renderItems(items);
            }
        }
    }

    /**
     * Keeps the container, save button and notice view, which renderItems and onDataLoaded use.
     */
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collector, container, false);
        this.container = (LinearLayout) view.findViewById(R.id.container);
        saveButton = (Button) view.findViewById(R.id.bt_save);
        noticeView = (TextView) view.findViewById(R.id.tv_notice);
        return view;
    }

    /**
     * Each reload builds a new UrlHelper, so a version parameter added by an earlier setLoading
     * does not carry over. Resetting shouldReload afterwards means that only one resume is
     * skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (shouldReload) {
            Bundle bundle = getArguments();
            String url = bundle.getString("url");
            this.requestHelper = new UrlHelper(url);
            this.loadData(requestHelper);
        }
        shouldReload = true;
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
