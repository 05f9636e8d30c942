/*
 * Shows a distribution summary screen built from one JSON response, and lets the user withdraw,
 * transfer their balance or follow invite links. onCreate binds the views and calls
 * readIntentAndLoad, which takes the request path from the intent's "url" extra; setLoading sends
 * it as request 0. onJsonResult passes request 0 to onDataLoaded, which fills the top and middle
 * value/title pairs by position, shows the first bottom_list entry as the invite image and
 * rebuilds the bottom rows from the rest. The transfer dialog posts the typed amount as request 1,
 * whose reply shows its message and reloads the page. A cached result does not fill the screen: it
 * resets it to placeholders.
 */
package com.zalsaro.ui.activity.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.ijkplayer.utils.SoftInputUtils;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.CashFilter;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomDialog;
import com.zalsaro.widget.CustomToast;

import java.util.List;

/**
 * 功能：分销中心
 */
public class MineDistributionActivity extends CommonActivity implements HttpHelper.HttpListener {
    //first
    private static List<JsonObject> topList;
    //second
    private static List<JsonObject> middleList;
    //third
    private static List<JsonObject> bottomList;

    @BindView(R.id.tv_today_invite_number_val)
    TextView mTvTodayInviteNumberVal;
    @BindView(R.id.tv_today_invite_number_title)
    TextView mTvTodayInviteNumberTitle;

    @BindView(R.id.tv_remains_val)
    TextView mTvRemainsVal;
    @BindView(R.id.tv_remains_title)
    TextView mTvRemainsTitle;

    @BindView(R.id.tv_today_income_val)
    TextView mTvTodayIncomeVal;
    @BindView(R.id.tv_today_income_title)
    TextView mTvTodayIncomeTitle;

    @BindView(R.id.ll_top_container)
    LinearLayout mLlTopContainer;

    @BindView(R.id.tv_total_income_val)
    TextView mTvTotalIncomeVal;
    @BindView(R.id.tv_total_income_title)
    TextView mTvTotalIncomeTitle;

    @BindView(R.id.tv_already_withdraw_val)
    TextView mTvAlreadyWithdrawVal;
    @BindView(R.id.tv_already_withdraw_title)
    TextView mTvAlreadyWithdrawTitle;

    @BindView(R.id.tv_money_in_transfer_val)
    TextView mTvMoneyInTransferVal;
    @BindView(R.id.tv_money_in_transfer_title)
    TextView mTvMoneyInTransferTitle;
    @BindView(R.id.ll_middle_container)
    LinearLayout mLlMiddleContainer;

    @BindView(R.id.iv_invite_friends)
    ImageView mIvInviteFriends;
    @BindView(R.id.ll_bottom_container)
    LinearLayout mLlBottomContainer;

    @BindView(R.id.btn_transfer)
    Button mBtnTransfer;
    @BindView(R.id.btn_withdraw)
    Button mBtnWithdraw;

    private Unbinder unbinder;
    /**
     * Set from top_list entry 1 on each load. Click handlers read it when clicked, so they always
     * use the balance from the latest load.
     */
    private float remainingBalance;
    /**
     * Read from the intent once and reused by every setLoading call, including reloads after a
     * transfer or a returning activity.
     */
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_distribution;
    }

    @Override
    public void onJsonResult(JsonObject result, int requestCode) {
        // Code 0 is the page load sent by setLoading, and code 1 is the transfer post sent by the
        // dialog's positive button.
        if (requestCode == 0) {
            onDataLoaded(result);
        } else if (requestCode == 1) {
            CustomToast.show(result.get("msg"));
            // Fetches the page again after a transfer reply, so the balance and figures are
            // refreshed from the server.
            setLoading(true);
        }
    }

    @Override
    public boolean onRequestFinish(int requestCode) {
        // Runs for both request codes, so the refresh state ends after a page load and after a
        // transfer post alike.
        onRefreshComplete();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject result, int requestCode, boolean isFinish) {
        // The cached data is not displayed. The screen only shows "-/-" placeholders and has no
        // button handlers until the live result arrives.
        resetValues();
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDataLoaded(JsonObject data) {
        super.onDataLoaded(data);

        // The lists are stored before the views are filled, so click handlers created below see
        // this load's bottomList.
        topList = data.getList("top_list");
        middleList = data.getList("middle_list");
        bottomList = data.getList("bottom_list");

        // top list
        final JsonObject item0 = topList.get(0);
        // Top entries are read by position: 0 is the invite count, 1 the balance and 2 today's
        // income. A null entry leaves its views as they were.
        if (item0 != null) {
            mTvTodayInviteNumberVal.setText(item0.get("value"));
            mTvTodayInviteNumberTitle.setText(item0.get("title"));
        }

        final JsonObject item1 = topList.get(1);
        if (item1 != null) {
            // Parsed to a float so the transfer dialog can compare against it. Float.toString
            // shows 12.5 as "12.5" and 100 as "100.0".
            remainingBalance = item1.getFloat("value");

            mTvRemainsVal.setText(Float.toString(remainingBalance));
            mTvRemainsTitle.setText(item1.get("title"));

            // The withdraw target comes from entry 1's own action and action_url, not from a fixed
            // screen.
            mBtnWithdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.openActionWithOptions(MineDistributionActivity.this, item1.get("action"), item1.get("action_url"), null, null, true, 0);
                }
            });
            mBtnTransfer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // This is an exact float comparison, so any nonzero balance, even 0.01, opens
                    // the amount dialog instead of the pop dialog.
                    if (remainingBalance == 0) {
                        // data is this load's response, captured by the closure. A pop object
                        // decides between the dialog and the plain toast.
                        final JsonObject pop = data.getJsonObject("pop");
                        if (pop != null) {
                            CustomDialog mTipDialog = new CustomDialog.Builder(MineDistributionActivity.this)
                                    .setMessage(Html.fromHtml(pop.get("content")))
                                    .setPositiveButton(pop.get("btn_text"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The pop action only opens when bottom_list has a
                                            // non-null first entry. Otherwise the button does
                                            // nothing and the dialog stays open.
                                            if (bottomList != null && bottomList.size() > 0) {
                                                JsonObject item0 = bottomList.get(0);
                                                if (item0 != null) {
                                                    Utils.openAction(getActivity(), pop.get("action"), pop.get("action_url"));
                                                    dialog.dismiss();
                                                }
                                            }
                                        }
                                    }).create();
                            mTipDialog.show();
                        } else {
                            CustomToast.show("暂无可转存余额");
                        }

                    } else {
                        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_distribute_transfer_to_account, null);
                        final CustomDialog alertDialog = new CustomDialog.Builder(getActivity()).createWithContentView(contentView);
                        alertDialog.show();

                        final EditText amountEdit = contentView.findViewById(R.id.et_transfer_amount);
                        Button negativeBtn = contentView.findViewById(R.id.btn_negative);
                        final Button positiveBtn = contentView.findViewById(R.id.btn_positive);
                        TextView tipsTextView = contentView.findViewById(R.id.tv_tips);

                        // The tips text comes from the top-level transfer_tips field of the same
                        // response and is rendered as HTML.
                        tipsTextView.setText(Html.fromHtml(data.get("transfer_tips")));
                        amountEdit.setFilters(new InputFilter[]{new CashFilter()});
                        // 初始化默认内容
                        String val = "" + remainingBalance;
                        // The amount starts at the full balance, for example "12.5" for 12.5f. The
                        // text is set before the watcher is added, so the watcher does not run for
                        // it, and the button is enabled explicitly below.
                        amountEdit.setText(val);
                        amountEdit.setSelection(val.length());
                        positiveBtn.setEnabled(true);
                        positiveBtn.setTextColor(getResources().getColor(R.color.white));

                        // 输入框中的内容超出余额设置按钮为不可用状态
                        amountEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // The button is disabled for empty text, text that parseAmount
                                // cannot read (it returns -1), zero, or more than the balance.
                                // With a balance of 12.5, "13" and "0" disable it and "12.5"
                                // enables it.
                                if (TextUtils.isEmpty(s) || parseAmount(s) > remainingBalance || parseAmount(s) <= 0) {
                                    positiveBtn.setEnabled(false);
                                    positiveBtn.setTextColor(getResources().getColor(R.color.alpha_gray));
                                } else {
                                    positiveBtn.setEnabled(true);
                                    positiveBtn.setTextColor(getResources().getColor(R.color.white));
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        negativeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });

                        positiveBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Sends the text exactly as typed, for example "12.50", not the
                                // parsed float. The reply comes back as request 1.
                                alertDialog.dismiss();
                                UrlHelper urlHelper = new UrlHelper("distribute/transferToMyAccount");
                                urlHelper.putParam("value", amountEdit.getText().toString());
                                new HttpHelper(1, MineDistributionActivity.this).execute(urlHelper, MineDistributionActivity.this);

                            }
                        });
                        // 自动弹出键盘
                        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                SoftInputUtils.showSoftInput(getActivity(), amountEdit);
                            }
                        });
                    }
                }
            });

        } else {
            // With no balance entry, both buttons lose the handlers left from an earlier load.
            mBtnWithdraw.setOnClickListener(null);
            mBtnTransfer.setOnClickListener(null);
        }


        final JsonObject item2 = topList.get(2);
        if (item2 != null) {
            mTvTodayIncomeVal.setText(item2.get("value"));
            mTvTodayIncomeTitle.setText(item2.get("title"));
        }

        // middle list
        final JsonObject middleItem0 = middleList.get(0);
        // Middle entries are positional: 0 total income, 1 amount already withdrawn, 2 money in
        // transfer.
        if (middleItem0 != null) {
            mTvTotalIncomeVal.setText(middleItem0.get("value"));
            mTvTotalIncomeTitle.setText(middleItem0.get("title"));
        }

        JsonObject middleItem1 = middleList.get(1);
        if (middleItem1 != null) {
            mTvAlreadyWithdrawVal.setText(middleItem1.get("value"));
            mTvAlreadyWithdrawTitle.setText(middleItem1.get("title"));
        }

        JsonObject middleItem2 = middleList.get(2);
        if (middleItem2 != null) {
            mTvMoneyInTransferVal.setText(middleItem2.get("value"));
            mTvMoneyInTransferTitle.setText(middleItem2.get("title"));
        }


        //bottom list
        if (bottomList.size() > 0) {
            // Entry 0 of bottom_list is used only for the invite image. Entries from index 1 on
            // become rows.
            final JsonObject firstBottomItem = bottomList.get(0);
            if (firstBottomItem != null) {
                String imageUrl = firstBottomItem.get("image");
                if (!TextUtils.isEmpty(imageUrl)) {

                    // The invite image goes through Utils.getFullUrl. Row icons in
                    // createItemView use the image string as given.
                    AppImageLoader.loadImageWithPlaceholder(this, mIvInviteFriends, Utils.getFullUrl(imageUrl), R.drawable.default_image);

                    // The image gets a click handler only when it has a non-empty image URL.
                    mIvInviteFriends.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.openAction(MineDistributionActivity.this, firstBottomItem.get("action"), firstBottomItem.get("action_url"));
                        }
                    });
                }
            }

            // This removes children from the end down to index 1, so the indexes still to visit do
            // not shift. Child 0 is never removed. A container of 4 children removes indexes 3, 2 and 1.
            int count = mLlBottomContainer.getChildCount();
            for (int i = count - 1; i > 0; i--) {
                if (mLlBottomContainer.getChildAt(i) != null) {
                    mLlBottomContainer.removeViewAt(i);
                }
            }
            // Starts at 1 because entry 0 is the image. New rows are appended after the kept child
            // 0, and null entries add no row.
            for (int j = 1; j < bottomList.size(); j++) {
                JsonObject temp = bottomList.get(j);
                if (temp != null) {
                    View itemView = createItemView(temp);
                    mLlBottomContainer.addView(itemView);
                }
            }
        }
    }

    /**
     * Builds one clickable row from a bottom_list entry. The row is inflated against the container
     * for its layout params but not attached; the caller adds it. An empty image or title leaves
     * the layout's default for that part.
     */
    private View createItemView(final JsonObject bottomItem) {


        final String title = bottomItem.get("title");
        final String action = bottomItem.get("action");
        final String action_url = bottomItem.get("action_url");
        final String image = bottomItem.get("image");

        View containerView = LayoutInflater.from(this).inflate(R.layout.item_mine_distribute, mLlBottomContainer, false);

        if (!TextUtils.isEmpty(image)) {
            ImageView imageView = containerView.findViewById(R.id.icon);
            AppImageLoader.loadImageWithPlaceholder(this, imageView, image, R.drawable.ic_default_image);
        }

        if (!TextUtils.isEmpty(title)) {
            TextView titleTextView = containerView.findViewById(R.id.title);
            titleTextView.setText(title);
        }

        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openAction(MineDistributionActivity.this, action, action_url);
            }
        });

        return containerView;
    }

    /**
     * Returns -1 for text Float.parseFloat rejects, such as "1.2.3", so the caller's <= 0 check
     * treats it as invalid instead of throwing.
     */
    private static float parseAmount(CharSequence s) {
        try {
            return Float.parseFloat(s.toString());
        } catch (NumberFormatException e) {
            return -1f;
        }
    }


    /**
     * Clears only the six value/title pairs and the two button handlers. The invite image and
     * bottom rows stay as they were.
     */
    public void resetValues() {
        mTvTodayInviteNumberVal.setText("-/-");
        mTvTodayInviteNumberTitle.setText("");

        mTvRemainsVal.setText("-/-");
        mTvRemainsTitle.setText("");

        mTvTodayIncomeVal.setText("-/-");
        mTvTodayIncomeTitle.setText("");

        mTvTotalIncomeVal.setText("-/-");
        mTvTotalIncomeTitle.setText("");

        mTvAlreadyWithdrawVal.setText("-/-");
        mTvAlreadyWithdrawTitle.setText("");

        mTvMoneyInTransferVal.setText("-/-");
        mTvMoneyInTransferTitle.setText("");

        mBtnWithdraw.setOnClickListener(null);
        mBtnTransfer.setOnClickListener(null);
    }

    /**
     * url must be assigned before setLoading, because setLoading builds its request from this
     * field.
     */
    private void readIntentAndLoad() {
        url = getIntent().getStringExtra("url");
        setLoading(true);
    }

    @Override
    public void setLoading(boolean cache) {
        super.setLoading(cache);
        UrlHelper urlHelper = new UrlHelper(url);
        new HttpHelper(0, this).execute(urlHelper, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK returned from an activity started from here reloads the page, whatever its
        // request code.
        if (resultCode == RESULT_OK) {
            setLoading(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens before readIntentAndLoad, so the views exist when a result arrives. The
        // Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarColor(R.color.common_header_bg)
                .fitsSystemWindows(true)
                .init();
        readIntentAndLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Releases the view bindings when the activity is destroyed.
        unbinder.unbind();
    }
}
