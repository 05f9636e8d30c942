/*
 * Sets up the address editing screen: binds the header views, titles the screen, shows a back
 * button that closes it, and shows the text menu slot labelled "保存" in place of the icon slot.
 * Bindings made in onCreate are released in onDestroy.
 */
package com.zalsaro.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;

/**
 * desc   : 地址编辑
 */
public class AddressEditActivity extends CommonActivity {
    /**
     * Set in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    @BindView(R.id.iv_back_common)
    ImageView mIvBackCommon;
    @BindView(R.id.tv_title_common)
    TextView mTvTitleCommon;
    @BindView(R.id.tv_menu_text)
    TextView mTvMenuText;
    @BindView(R.id.iv_menu_common_title)
    ImageView mIvMenuCommonTitle;

    private void initTitleBar() {
        // Configures the shared header layout: back and the text menu are shown, and the icon menu
        // is hidden.
        mIvBackCommon.setVisibility(View.VISIBLE);
        mIvBackCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitleCommon.setText("修改收货地址");
        mTvMenuText.setVisibility(View.VISIBLE);
        mIvMenuCommonTitle.setVisibility(View.GONE);
        mTvMenuText.setText("保存");
        mTvMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // Runs after the bind call because it uses the bound header fields.
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound header fields once the activity is torn down.
        unbinder.unbind();
    }
}
