/*
 * Shows a course renewal application screen: the activity reads a url extra, fetches JSON from it,
 * and fills in course details, the applicant's submitted fields, a grid of attached pictures and
 * an optional contact button. onCreate must bind views first, then set up the title bar and the
 * picture adapter, and only then start the request, because bindData writes into bound views and
 * into picAdapter. The url field is kept after loading so the resubmit button can reopen it
 * through Utils.openAction. The review status in the response decides which of two areas is
 * visible and what status text appears.
 */
package com.zalsaro.ui.activity.study.studycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.R;
import com.zalsaro.adapter.PicRepeatAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.activity.general.FullImageBaseViewActivity;
import com.zalsaro.util.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 类说明:   申请重读
 */
public class ApplyRepeatInfoActivity extends CommonActivity {

    @BindView(R.id.iv_back_common) ImageView mIvBackCommon;
    @BindView(R.id.tv_title_common) TextView mTvTitleCommon;
    @BindView(R.id.tv_menu_text) TextView mTvMenuText;
    @BindView(R.id.iv_menu_common_title) ImageView mIvMenuCommonTitle;
    @BindView(R.id.tv_repeat_tip) TextView mTvRepeatTip;
    @BindView(R.id.tv_repeat_commit) TextView mTvRepeatCommit;
    @BindView(R.id.tv_repeat_title) TextView mTvRepeatTitle;
    @BindView(R.id.iv_setting_avatar) RoundedImageView mIvSettingAvatar;
    @BindView(R.id.tv_course_content) TextView mTvCourseContent;
    @BindView(R.id.tv_course_main) TextView mTvCourseMain;
    @BindView(R.id.tv_course_include) TextView mTvCourseInclude;
    @BindView(R.id.tv_course_price_show) TextView mTvCoursePriceShow;
    @BindView(R.id.tv_repeat_name) TextView mTvRepeatName;
    @BindView(R.id.tv_repeat_phone) TextView mTvRepeatPhone;
    @BindView(R.id.tv_repeat_user_id) TextView mTvRepeatUserId;
    @BindView(R.id.tv_repeat_user_pwd) TextView mTvRepeatUserPwd;
    @BindView(R.id.tv_repeat_reason_show) TextView mTvRepeatReasonShow;
    @BindView(R.id.ll_repeat_recommit_area) LinearLayout mLlRepeatRecommitArea;
    @BindView(R.id.tv_repeat_check_status) TextView mTvRepeatCheckStatus;
    @BindView(R.id.tv_repeat_check_tip) TextView mTvRepeatCheckTip;
    @BindView(R.id.ll_repeat_to_check_area) LinearLayout mLlRepeatToCheckArea;
    @BindView(R.id.rv_pic_repeat_show) RecyclerView mRvPicRepeatShow;
    @BindView(R.id.tv_repeat_phone_dial) TextView mTvRepeatPhoneDial;
    /**
     * Created in initPicList; bindData calls setNewData on it, so it must exist before the
     * response arrives.
     */
    private PicRepeatAdapter picAdapter;
    /**
     * Raw url extra from the launching intent, set in loadData and read again by the resubmit
     * click handler.
     */
    private String url;
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy, which nulls the bound
     * view fields.
     */
    private Unbinder unbinder;


    /**
     * Fills the screen from the response; the goods_info, renew and contact sections are each
     * optional and handled independently, so a missing section leaves its views at their layout
     * defaults, except the dial button, which is hidden.
     */
    private void bindData(JsonObject jsonResult) {
        JsonObject jsonObject = jsonResult.getJsonObject("goods_info");
        if (jsonObject != null) {
            String name = jsonObject.get("name");
            mTvCourseContent.setText(name);
            String teamName = jsonObject.get("team_name");
            mTvCourseMain.setText(String.valueOf("主讲老师:" + teamName));
            String include = jsonObject.get("contain");
            mTvCourseInclude.setText(include);
            String price = jsonObject.get("price");
            mTvCoursePriceShow.setText(price);
            String image = jsonObject.get("image");
            AppImageLoader.loadImageWithPlaceholder(mIvSettingAvatar, image, R.drawable.default_image);
        }
        final JsonObject jsonObj = jsonResult.getJsonObject("renew");
        if (jsonObj != null) {
            String name = jsonObj.get("name");
            mTvRepeatName.setText(name);
            String userTel = jsonObj.get("user_tel");
            mTvRepeatPhone.setText(userTel);
            String xxwCount = jsonObj.get("xxw_count");
            mTvRepeatUserId.setText(xxwCount);
            String xxwPassword = jsonObj.get("xxw_password");
            mTvRepeatUserPwd.setText(xxwPassword);
            String reason = jsonObj.get("reason");
            mTvRepeatReasonShow.setText(reason);
            // The images value is parsed into a list of strings for the three-column grid; an
            // empty list makes the adapter show its empty layout.
            ArrayList<String> list = Utils.parseImageList(jsonObj.get("images"));
            picAdapter.setNewData(list);
            final String status = jsonObj.get("status");
            final String remark = jsonObj.get("remark");
            // Status -1 shows only the resubmit area, and any other value, including a missing
            // one, shows only the review area, since the two visibility lines are exact
            // complements; for example status 0 hides the resubmit area, shows the review area and
            // sets the pending text.
            mLlRepeatRecommitArea.setVisibility("-1".equals(status) ? View.VISIBLE : View.GONE);
            // Resubmission passes the same url this screen was loaded from, read from the field at
            // click time.
            mTvRepeatCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.openAction(getActivity(), "renew_set", url);
                }
            });
            mLlRepeatToCheckArea.setVisibility(!"-1".equals(status) ? View.VISIBLE : View.GONE);
            // Only 0 and 1 set the status text; other values leave whatever the layout or an
            // earlier bind put there.
            if ("0".equals(status)) {
                mTvRepeatCheckStatus.setText("申请状态：待审核");
            } else if ("1".equals(status)) {
                mTvRepeatCheckStatus.setText("申请状态：审核成功");
            }
            // An empty or missing remark keeps the existing tip text instead of blanking it.
            if (!TextUtils.isEmpty(remark)) {
                mTvRepeatTip.setText(remark);
            }
        }
        JsonObject jsonObjectContact = jsonResult.getJsonObject("contact");
        if (jsonObjectContact == null) {
            mTvRepeatPhoneDial.setVisibility(View.GONE);
        } else {
            mTvRepeatPhoneDial.setVisibility(View.VISIBLE);
            // Captured as final so the click listener opens the action and url from this response.
            final String action = jsonObjectContact.get("action");
            final String actionUrl = jsonObjectContact.get("action_url");
            String title = jsonObjectContact.get("title");
            mTvRepeatPhoneDial.setText(title);
            mTvRepeatPhoneDial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.openAction(getHostContext(), action, actionUrl);
                }
            });
        }
    }

    /**
     * Reads the url extra, wraps it in UrlHelper and issues the request; only onJsonResult acts on
     * the result, while the other two callbacks just return false.
     */
    private void loadData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // The local UrlHelper shadows the field of the same name, so this.url is needed to read
        // the string.
        UrlHelper url = new UrlHelper(this.url);
        HttpHelper helper = new HttpHelper(getHostContext());
        helper.execute(url, new HttpHelper.HttpListener() {
            @Override
            public boolean onRequestFinish(int code) {
                return false;
            }

            @Override
            public boolean onCachedJsonResult(JsonObject jObj, int code, boolean isCache) {
                return false;
            }

            @Override
            public void onJsonResult(JsonObject jResult, int code) {
                // The response can arrive after the user has left; skipping bindData once the
                // activity is finishing avoids writing into views that onDestroy may have nulled.
                if (!isFinishing()) {
                    bindData(jResult);
                }
            }
        });
    }

    /**
     * Sets up a three-column grid of pictures in which tapping an item's image child opens a
     * full-screen viewer.
     */
    private void initPicList() {
        mRvPicRepeatShow.setLayoutManager(new GridLayoutManager(getHostContext(), 3));
        mRvPicRepeatShow.setHasFixedSize(true);
        picAdapter = new PicRepeatAdapter(R.layout.item_pic_show);
        mRvPicRepeatShow.setAdapter(picAdapter);
        // setEmptyView with a layout id needs the adapter already bound to its RecyclerView, so
        // this call must come first.
        picAdapter.bindToRecyclerView(mRvPicRepeatShow);
        picAdapter.setEmptyView(R.layout.layout_pic_empty);
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                String item = (String) adapter.getItem(position);
                if (viewId == R.id.iv_pic_repeat_show) {
                    ArrayList<String> list = new ArrayList<String>();
                    // Only a non-empty url opens the viewer; the list holds just the tapped
                    // picture, which is passed both as the single image and as the url list.
                    if (item != null && !TextUtils.isEmpty(item)) {
                        list.add(item);
                        Intent intent = new Intent(getActivity(), FullImageBaseViewActivity.class);
                        intent.putExtra("has_large_image", true);
                        intent.putExtra("image_from_camera_or_gallery", item);
                        intent.putStringArrayListExtra("image_urls", list);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_repeat_info;
    }

    /**
     * Returns this so anonymous listeners can reach the activity without a qualified this.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Order matters: binding fills the view fields used by the next three calls, and initPicList
     * creates picAdapter before loadData can deliver data to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        initTitleBar();
        initPicList();
        loadData();
    }

    /**
     * unbind nulls every bound view field; a response that arrives later is kept out by the
     * isFinishing check in loadData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Shows only the back arrow, hides both menu controls, and finishes the activity when back is
     * tapped.
     */
    private void initTitleBar() {
        mTvTitleCommon.setText("申请重读");
        mIvBackCommon.setVisibility(View.VISIBLE);
        mIvMenuCommonTitle.setVisibility(View.GONE);
        mTvMenuText.setVisibility(View.GONE);
        mIvBackCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
