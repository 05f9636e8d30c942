/*
 * Collects a feedback message, with optional contact details and attachments, and posts it to a
 * server endpoint; a menu entry dials a service phone number. onCreate reads the endpoint,
 * category type, refer_id and an extras map from the launching Intent, then uses type and extras
 * to choose the content hint, title and whether the contact and attachment areas show.
 * checkAndSubmit validates the form and, sometimes after a short-content dialog, calls
 * postSuggestion, which sends the form through HttpHelper. The phone lookup uses request code 1,
 * and onJsonResult branches on the code. The content draft is saved in onStop and restored in
 * onCreate under draftKey.
 */
package com.zalsaro.ui.activity.general;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.CommonUploadActivity;
import com.zalsaro.common.DraftCache;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.PhoneUtils;
import com.zalsaro.util.PrefHelper;
import com.zalsaro.widget.CustomDialog;
import com.zalsaro.widget.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class SuggestionActivity extends CommonUploadActivity implements HttpHelper.HttpListener{
	private String url;
	/**
	 * Filled from the Intent's "message" extra and may be null when that extra is absent, so every
	 * use checks for null.
	 */
	private HashMap<String , String> extras;
	private View attachView;
	private EditText contactEdit,contentEdit;
	/**
	 * Feedback category code; it selects the content hint and is sent as the "type" parameter.
	 */
	private String type;
	private String referId;
	/**
	 * Set to "suggest_" by initDraftKey; the content draft is stored under draftKey + "content".
	 */
	private String draftKey;

	@Override
	public int getLayoutId() {
		return R.layout.suggestion_view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		extras = new HashMap<String, String>();
		if(intent != null){
			url = intent.getStringExtra("url");
			extras = (HashMap<String, String>)intent.getSerializableExtra("message");			
			// Only when no endpoint is given are the default endpoint, type (defaulting to "0")
			// and refer_id read; with a custom url, type stays null unless extras supplies one.
			if(TextUtils.isEmpty(url)){
				url = "suggest/post";
				type = intent.getStringExtra("type");
				if(TextUtils.isEmpty(type))
					type = "0";
				referId = intent.getStringExtra("refer_id");	
			}
		}

		attachView = findViewById(R.id.viorg);

		contactEdit = (EditText) findViewById(R.id.contact);
		contentEdit = (EditText) findViewById(R.id.content);
		final TextView wordCount=(TextView) findViewById(R.id.tv_suggest_word_count);
		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the current length against 200, e.g. 57 characters display "57/200"; the
				// watcher itself does not cap input.
				wordCount.setText(String.valueOf(s.length()+"/"+"200"));
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// The watcher is attached before this setText, so restoring a draft also updates the
		// counter to the draft's length.
		contentEdit.setText(Html.fromHtml(DraftCache.load(draftKey+"content")));

		// This is the first of several show_contact checks; when extras is present, the block
		// inside the extras check further down sets the contact field's visibility last.
		if (HSApplication.isContactHidden())
			contactEdit.setVisibility(View.GONE);
		else {
			if (extras != null && !TextUtils.isEmpty(extras.get("show_contact"))) {
				// show_contact must be numeric text, since Integer.valueOf throws on anything
				// else.
				if (Integer.valueOf(extras.get("show_contact")) == 1) {
					contactEdit.setVisibility(View.VISIBLE);
				} else {
					contactEdit.setVisibility(View.GONE);
				}
			}
		}
		
		// A type from extras replaces the Intent's type, both for the hint chosen below and for
		// the request.
		if(extras != null && extras.get("type") != null)
			type = extras.get("type");
		
		setMenuText(R.string.human_service, new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Dials the first stored service number; with none stored it fetches the config
				// under request code 1, and onJsonResult dials from that response.
				ArrayList<String> result = PhoneUtils.parsePhoneNumbers(PrefHelper.getString("service_phone", ""));
				if(result != null && result.size() > 0){
					dialPhone(result.get(0));
				}
				else{
					showLoading();
					UrlHelper urlHelper = new UrlHelper("config/config");
					HttpHelper httpHelper=new HttpHelper(1,getActivity());
					httpHelper.execute(urlHelper, SuggestionActivity.this);
				}
			}
		});
        //点击按钮，检查并提交
		Button suggestCommitBtn=(Button) findViewById(R.id.btn_suggest_commit);
		suggestCommitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkAndSubmit();
			}
		});

		//按反馈类型设置输入提示
		int suggestHintResId;
		// Several codes share a hint, e.g. "11" and "12" both use the report hint; "31", "32",
		// "23" and "41" also change the contact hint, and any other code, including the default
		// "0", gets the default hint.
		if ("11".equals(type)) {
		    suggestHintResId = R.string.suggest_hint_report;
        } else if ("12".equals(type)) {
		    suggestHintResId = R.string.suggest_hint_report;
        } else if ("21".equals(type)) {
			//问题反馈
			suggestHintResId = R.string.suggest_hint_question;
		} else if ("22".equals(type)) {
			suggestHintResId = R.string.suggest_hint_news;
		} else if ("31".equals(type)) {
			//登录反馈
			suggestHintResId = R.string.suggest_hint_login;
			contactEdit.setHint(R.string.suggest_hint_contact_login_register);
		} else if ("32".equals(type)) {
			//注册反馈
			suggestHintResId = R.string.suggest_hint_register;
			contactEdit.setHint(R.string.suggest_hint_contact_login_register);
		} else if ("23".equals(type)) {
			//老师反馈
			suggestHintResId = R.string.suggest_hint_teacher;
			contactEdit.setHint(R.string.suggest_hint_contact_login_register);
		} else if ("41".equals(type)) {
			suggestHintResId = R.string.suggest_hint_video;
			contactEdit.setHint(R.string.suggest_hint_contact_login_register);
		} else if ("42".equals(type)) {
			suggestHintResId = R.string.suggest_hint_word;
		} else if ("67".equals(type)) {
			suggestHintResId = R.string.suggest_hint_material;
		} else if ("68".equals(type)) {
			suggestHintResId = R.string.suggest_hint_material_chapter;
		} else if ("69".equals(type)) {
			suggestHintResId = R.string.suggest_hint_material_chapter;
		} else {
			suggestHintResId = R.string.suggest_hint_default;
		}
		contentEdit.setHint(suggestHintResId);
		// Hints are applied in order, and a later one replaces an earlier one: the type-based
		// hint, then the Intent's "hint" extra, then the extras "hint", both read as HTML.
		String json = getIntent().getStringExtra("hint");
		if(!TextUtils.isEmpty(json)){
			contentEdit.setHint(Html.fromHtml(json));
		}
		if(extras != null && extras.get("hint") != null)
			contentEdit.setHint(Html.fromHtml(extras.get("hint")));
		if(extras != null && !TextUtils.isEmpty(extras.get("show_contact"))){
			if(Integer.valueOf(extras.get("show_contact")) == 1){
				contactEdit.setVisibility(View.VISIBLE);
			}
			else{
				contactEdit.setVisibility(View.GONE);
			}
		}
		// With extras present, a missing show_contact or show_attach hides that area; without
		// extras the attachment area keeps its layout visibility.
		if(extras != null){
			if(!TextUtils.isEmpty(extras.get("title")))
				setTitle(extras.get("title"));
			if(!TextUtils.isEmpty(extras.get("show_contact"))){
				if(Integer.valueOf(extras.get("show_contact")) == 1){
					contactEdit.setVisibility(View.VISIBLE);
				}
				else{
					contactEdit.setVisibility(View.GONE);
				}
			}else
				contactEdit.setVisibility(View.GONE);
			
			if(!TextUtils.isEmpty(extras.get("show_attach"))){
				if(Integer.valueOf(extras.get("show_attach")) == 1){
					attachView.setVisibility(View.VISIBLE);
				}
				else{
					attachView.setVisibility(View.GONE);
				}
			}else
				attachView.setVisibility(View.GONE);
		}
	}

	private void dialPhone(String phone) {
		Intent intent=new Intent();
		// ACTION_DIAL only opens a dialer for the user; it places no call itself.
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse(""+phone));
		startActivity(intent);
	}

	private void checkAndSubmit() {
		// Submitting is refused while uploads are still in progress.
		if(isUploading()){
			CustomToast.show(R.string.toast_is_uploading);
			return;
		}
		String image = getImages();
		String image2 = getAttachments();
		
		String content = contentEdit.getText().toString();
		// Posting goes ahead if any of the text, the images or the attachments is non-empty; if
		// all three are empty, a toast is shown instead.
		if(!TextUtils.isEmpty(content) || !TextUtils.isEmpty(image) || !TextUtils.isEmpty(image2)) {
		    // Text shorter than 10 characters, e.g. 6, opens a dialog asking the user to confirm
		    // instead of posting at once.
		    int contentWordNum=StringUtils.length(content);
		    //反馈内容过短
			if(contentWordNum<10) {
                final View TipView= LayoutInflater.from(this).inflate(R.layout.dialog_suggest_tip,null);
                final CustomDialog dialog = new CustomDialog.Builder(getActivity()).setGravity(Gravity.CENTER).create(TipView);
                TextView sureTv=(TextView) TipView.findViewById(R.id.tv_suggest_tip_sure);
                TextView cancelTv=(TextView) TipView.findViewById(R.id.tv_suggest_tip_cancel);
                // The sure view only closes the dialog and leaves the form as it is; the cancel
                // view is the one that posts anyway.
                sureTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        postSuggestion();

                    }
                });

                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    WindowManager.LayoutParams p = dialogWindow.getAttributes();
                    // The dialog takes three quarters of the screen width, e.g. 810 px on a 1080
                    // px screen.
                    p.width = HSApplication.getScreenWidth() * 3 / 4;
                    dialogWindow.setAttributes(p);
                }

                dialog.show();
            } else{
				postSuggestion();
			}
		}
		else
			CustomToast.show(getString(R.string.post_empty_content));
	}
	
	/**
	 * 发布内容
	 */
	private void postSuggestion() {
		showLoading();
		// url is the endpoint from the Intent, or "suggest/post" when none was given.
		UrlHelper httpRequest = new UrlHelper(url);
		
		if(!TextUtils.isEmpty(type))
			httpRequest.putParam("type", type);
		// The extras type is put after the Intent's type, and referId after dict_word, under the
		// same parameter keys.
		if(extras != null){
			if(extras.get("type") != null)
				httpRequest.putParam("type", extras.get("type"));
			if(extras.get("dict_word") != null)
				httpRequest.putParam("refer_id", extras.get("dict_word"));
		}
		
		httpRequest.putParam("contact", contactEdit.getText().toString());
		if(!TextUtils.isEmpty(referId))
			httpRequest.putParam("refer_id", referId);
		// Only getImages is sent; getAttachments is used only in the emptiness check in
		// checkAndSubmit.
		String image = getImages();
		httpRequest.putParam("images", image);
		httpRequest.putParam("content", contentEdit.getText().toString());
		
		HttpHelper httpHelper = new HttpHelper(this);
		httpHelper.execute(httpRequest, this);
	}

	@Override
	public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCached) {
		return false;
	}

	@Override
	public void onJsonResult(JsonObject json, int requestCode) {
		Log.d("onsucceed", "" + json);
		
		// Code 0 is the submission: the server message is shown, and the content is cleared so
		// onStop saves an empty draft. Uploads are cleared, and RESULT_OK lets the list screen
		// reload.
		if(requestCode == 0){	
			CustomToast.show(json.get("msg"));
			contentEdit.setText(null);
			stopLoading();
			clearUploads();		
			setResult(RESULT_OK);
			finish();
		}
		else if(requestCode == 1){
			stopLoading();
			
			ArrayList<String> result = PhoneUtils.parsePhoneNumbers(json.get("service_phone"));
			if(result != null && result.size() > 0){
				dialPhone(result.get(0));
			}
			else{
				// With no number parsed from the response, dialPhone is still called, with an
				// empty string.
				dialPhone("");
			}
		}
	}

	@Override
	public boolean onRequestFinish(int requestCode) {
		// Both request codes stop the loading indicator; the method returns false in every case.
		if(requestCode == 0){
			stopLoading();
		}
		else if(requestCode == 1){
			stopLoading();
		}
		return false;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void initDraftKey() {
		// The key is fixed, so every instance of this screen shares one content draft.
		draftKey = "suggest_";
		setDraftKey(draftKey);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SuggestionActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SuggestionActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Saves the content on every stop, so the draft survives leaving the screen; after a
		// successful post it is the empty text.
		DraftCache.save(draftKey+"content", contentEdit.getText().toString());
	}
}
