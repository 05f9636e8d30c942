/*
 * Shows a share page loaded from the url in the launching intent. onCreate binds the views, sets
 * up the toolbar and calls setLoading(true), which sends the request. onJsonResult passes the
 * response to onDataLoaded, which fills the invite image, tip card, notice, invite button and
 * guide dialog. Long-pressing the card offers to save the fetched image, and clicking the tip card
 * opens an action and then closes this screen.
 */
package com.zalsaro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.Guideline;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.manager.ShareManager;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.ImageUtil;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomDialog;
import com.zalsaro.widget.CustomToast;
import com.zalsaro.widget.ListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProxyShareActivity extends CommonActivity implements HttpHelper.HttpListener {
    private Unbinder unbinder;
    @BindView(R.id.tv_title_common)
    TextView tvTitleCommon;
    @BindView(R.id.iv_back_common)
    ImageView ivBackCommon;
    @BindView(R.id.iv_menu_common_title)
    ImageView ivMenuCommonTitle;
    @BindView(R.id.iv_menu_second_common_title)
    ImageView ivMenuSecondCommonTitle;
    @BindView(R.id.tv_menu_text)
    TextView tvMenuText;
    @BindView(R.id.guideLine)
    Guideline guideLine;
    @BindView(R.id.iv_share_img)
    ImageView ivShareImg;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.tv_tip_card)
    TextView tvTipCard;
    @BindView(R.id.tv_share_notice)
    TextView tvShareNotice;
    @BindView(R.id.tv_invite_friend)
    TextView tvInviteFriend;
    @BindView(R.id.tv_invite_guide)
    TextView tvInviteGuide;
    @BindView(R.id.tv_save_img)
    TextView tvSaveImg;

    /**
     * Offers two choices for the bitmap. Only position 0 does anything: it saves the image through
     * ImageUtil, and the toast appears only when saveImage reports success.
     */
    private void showSaveDialog(final Bitmap bitmap) {
        List<String> itemValues = new ArrayList<>();
        itemValues.add("");
        itemValues.add("");
        new ListDialog.Builder(this, itemValues)
                .setGravity(Gravity.CENTER)
                .setOnItemClickListener(new ListDialog.onItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            if (ImageUtil.saveImage(getActivity(), bitmap)) {
                                CustomToast.show("已保存到相册");
                            }
                        }
                    }
                }).build();
    }

    private void startLoading() {
        setLoading(true);
    }

    private void initToolbar() {
        ivBackCommon.setVisibility(View.VISIBLE);
        ivBackCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        tvTitleCommon.setText("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_proxy_share;
    }

    @Override
    public void onJsonResult(JsonObject jsonObject, int requestCode) {
        onDataLoaded(jsonObject);
    }

    @Override
    public boolean onRequestFinish(int showAuto) {
        onRefreshComplete();
        return false;
    }

    /**
     * Cached results are not rendered here; only their msg field is shown as a toast.
     */
    @Override
    public boolean onCachedJsonResult(JsonObject jsonObject, int requestCode, boolean isUpdate) {
        CustomToast.show(jsonObject.get("msg"));
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDataLoaded(final JsonObject object) {
        super.onDataLoaded(object);
        String invite_image = object.get("invite_image");
        // The image url is made absolute with getFullUrl before fetching, and default_image is
        // passed as the fallback.
        AppImageLoader.fetchBitmap(this, Utils.getFullUrl(invite_image), R.drawable.default_image, new AppImageLoader
                .OnGetBitmap() {
            @Override
            public boolean onBitmapReady(final Bitmap bitmap) {
                ivShareImg.setImageBitmap(bitmap);
                // The listener captures the bitmap just set on ivShareImg, so the save dialog
                // offers that image. Returning false leaves the long press unconsumed.
                cardView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showSaveDialog(bitmap);
                        return false;
                    }
                });

                return false;
            }

            @Override
            public boolean onDrawableReady(Drawable drawable) {
                // When a drawable arrives instead of a bitmap, the long-press save is removed, so
                // only a fetched bitmap can be saved.
                cardView.setOnLongClickListener(null);
                return false;
            }
        });
        String myFriend = object.getHtml("myFriend");
        tvTipCard.setText(myFriend);
        tvTipCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openAction(getActivity(), object.get("action"), object.get("action_url"));
                // finish runs right after openAction, so this screen closes whatever action was
                // opened.
                finish();
            }
        });

        String notice = object.get("notice");
        tvShareNotice.setText(notice);
        // A TextView scrolls a marquee only while it is selected or focused. Selecting it lets a
        // marquee set in the layout run without focus.
        tvShareNotice.setSelected(true);
        tvInviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // inviter_id is read from the captured response at click time. It is passed both
                // in the params map and as a separate argument to share.
                HashMap<String, String> params = new HashMap<>(10);
                String inviter_id = object.get("inviter_id");
                params.put("inviter_id", inviter_id);
                ShareManager.getInstance().share(getActivity(), params, tvInviteFriend, inviter_id, "distribute", object.get("share_title"));
            }
        });
        // Both strings are read under invite_info, and content is parsed as HTML only when the
        // guide is tapped.
        String guideTitle = object.getStrTwoKey("invite_info", "guide_title");
        final String inviteContent = object.getStrTwoKey("invite_info", "content");
        tvInviteGuide.setText(guideTitle);
        tvInviteGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog dialog = new CustomDialog.Builder(getActivity())
                        .setMessage(Html.fromHtml(inviteContent))
                        .setTextSize(13)
                        .setGravity(Gravity.START)
                        .setCancelable(true).build();
                Window window = dialog.getWindow();
                if (window != null) {
                    // Sizes the dialog to two thirds of the screen width and half its height, for
                    // example 720 by 960 on a 1080 by 1920 screen. Integer division drops any
                    // remainder.
                    window.setLayout(ScreenUtils.getScreenWidth() * 2 / 3, ScreenUtils.getScreenHeight() / 2);
                }
                dialog.show();
            }
        });
    }

    /**
     * Each call rebuilds UrlHelper from the intent's url extra and sends a new request, so
     * isLoading affects only the inherited loading state, not what is fetched.
     */
    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        UrlHelper urlHelper = new UrlHelper(url);
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.execute(urlHelper, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initToolbar and the load, because both write to bound fields.
        unbinder = ButterKnife.bind(this);
        initToolbar();
        startLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
