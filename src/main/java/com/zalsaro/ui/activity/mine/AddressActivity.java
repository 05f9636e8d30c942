/*
 * Lists the user's delivery addresses and hands the tapped one back to the caller. The
 * CommonListActivity base fetches address/list and calls createItemView for each row. Each row can
 * be set as default (request 3), edited through its own menu action, or deleted after a
 * confirmation (request 2). After either request, onJsonResult calls setLoading, which always
 * sends the list request again. The header's "新添" text opens the add action from the list
 * response's menu object, which onDataPrepared stores. Tapping a row returns its id, receiver and
 * address with result code 9 and also posts an AddressEvent before finishing.
 */
package com.zalsaro.ui.activity.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.CommonListActivity;
import com.zalsaro.event.AddressEvent;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 地址列表
 */
public class AddressActivity extends CommonListActivity implements View.OnClickListener, HttpHelper.HttpListener {
    /**
     * Created in onCreate; setLoading and buildUrl both use this same instance.
     */
    private UrlHelper listUrl;
    private TextView addButton;
    /**
     * Filled by onDataPrepared from each list response and used by the add button.
     */
    private JsonObject menuObject;
    private String menuAction, menuActionUrl;

    private void updateListView() {
        // Reuses the common header's menu slot as the add button and hides the "more" icon.
        addButton = (TextView) findViewById(R.id.menu_text);
        findViewById(R.id.menu_more).setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
        addButton.setText("新添");
        addButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_swipe_activity;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, final JsonObject item) {
        ViewHolder holder = null;

        // Only new rows are inflated and have their children looked up; recycled rows get their
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this).inflate(R.layout.item_addressee_layout, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_addressee_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_addressee_phone);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_addressee_address);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check_box);
            holder.defaultTextView = (TextView) convertView.findViewById(R.id.tv_default_text);
            holder.deleteView = convertView.findViewById(R.id.iv_delete_address);
            holder.editView = convertView.findViewById(R.id.iv_edit_address);
            holder.setDefaultView = convertView.findViewById(R.id.ll_check_address);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(item.get("true_name"));
        holder.phoneView.setText(item.get("user_tel"));
        holder.addressView.setText(item.get("address"));
        // is_default sets both the checkbox and the label text and colour.
        if (item.getBool("is_default")) {
            holder.checkBox.setChecked(true);
            holder.defaultTextView.setText("默认地址");
            holder.defaultTextView.setTextColor(getResources().getColor(R.color.common_header_bg));
        } else {
            holder.checkBox.setChecked(false);
            holder.defaultTextView.setText("设为默认");
            holder.defaultTextView.setTextColor(getResources().getColor(R.color.black));
        }
        // Listeners are set again on every bind, so a recycled row always acts on the item it
        // currently shows.
        holder.setDefaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isDefault = item.getBool("is_default");
                final String uid = item.get("uid");
                // An address that is already the default sends no request.
                if (!isDefault) {
                    UrlHelper url = new UrlHelper("address/setDefault");
                    url.putParam("address_id", uid);
                    // Request id 3 makes onJsonResult reload the list.
                    HttpHelper httpHelper = new HttpHelper(3, AddressActivity.this);
                    httpHelper.execute(url, AddressActivity.this);
                }
            }
        });
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit target comes from the item's own menu object, not the list-level one.
                JsonObject menuObject = item.getJsonObject("menu");
                String menuAction = menuObject.get("action");
                String menuActionUrl = menuObject.get("action_url");
                Utils.openAction(AddressActivity.this, menuAction, menuActionUrl, menuObject);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled from outside; "否" only closes it, and "是" sends
                // delete request 2 for this row's uid.
                CustomDialog dialog = new CustomDialog.Builder(AddressActivity.this)
                        .setCancelable(false)
                        .setMessage("确定要删除？")
                        .setNegativeButton("否", null)
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String addreddId = item.get("uid");
                                UrlHelper url = new UrlHelper("address/delete");
                                url.putParam("address_id", addreddId);
                                HttpHelper helper = new HttpHelper(2, AddressActivity.this);
                                helper.execute(url, AddressActivity.this);
                            }
                        }).create();
                dialog.show();

            }
        });
        return convertView;
    }

    @Override
    public void onItemClicked(View view, int index, long id, JsonObject item) {
        Intent intent = new Intent();
        intent.putExtra("address_id", item.get("uid"));
        // Name and phone are joined by one space: true_name "A" and user_tel "123" give "A 123".
        intent.putExtra("receiver", item.get("true_name") + " " + item.get("user_tel"));
        intent.putExtra("address", item.get("address"));
        setResult(9, intent);
        // The event is posted in addition to the activity result, so listeners outside the calling
        // activity also learn the chosen uid.
        EventBus.getDefault().post(new AddressEvent(item.get("uid")));
        finish();

    }

    @Override
    public void onJsonResult(JsonObject jsonObject, int requestId) {
        super.onJsonResult(jsonObject, requestId);
        // Delete and set-default both change the list, so each reply triggers a reload.
        if (requestId == 2) {//删除收货地址
            setLoading(false);
        } else if (requestId == 3) {//设为默认地址
            setLoading(false);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDataPrepared(JsonObject jsonObject) {
        menuObject = jsonObject.getJsonObject("menu");
        menuAction = menuObject.get("action");
        menuActionUrl = menuObject.get("action_url");
    }

    /**
     * Every call sends the listUrl request whatever the flag; this helper has no request id,
     * unlike the delete and set-default helpers.
     */
    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        HttpHelper helper = new HttpHelper(this);
        helper.execute(listUrl, this);
    }

    @Override
    public UrlHelper buildUrl() {
        return listUrl;
    }

    @Override
    public void onClick(View v) {
        // The add button is the only view registered with this listener.
        if (v == addButton) {
            Utils.openAction(this, menuAction, menuActionUrl, menuObject);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的收货地址");
        setEmptyText("没有收货地址，请添加收货地址！");
        updateListView();
        setDividerDp(10);
        setDividerEnabled(true);
        listUrl = new UrlHelper("address/list");
        // This is the first load; onResume then calls setLoading on every resume, so the list is
        // fetched again after the add or edit screens close.
        loadData(listUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setLoading(false);
    }

    /**
     * Stored in each row's tag so recycled rows skip the findViewById calls.
     */
    static class ViewHolder {
        private TextView nameView;
        private TextView phoneView;
        private TextView addressView;
        private CheckBox checkBox;
        private TextView defaultTextView;
        private View deleteView;
        private View setDefaultView;
        private View editView;
    }
}
