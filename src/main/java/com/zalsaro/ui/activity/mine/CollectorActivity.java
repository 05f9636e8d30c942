/*
 * Hosts a CollectorFragment built from the intent's url extra and lets that fragment control the
 * title and whether the user may leave. The fragment's callback supplies a can_back flag (true
 * when absent), which toggles the back button and is stored in canGoBack. onKeyDown checks
 * canGoBack to swallow the hardware Back key while leaving is blocked.
 */
package com.zalsaro.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.network.JsonObject;
import com.zalsaro.ui.fragment.CollectorFragment;

public class CollectorActivity extends CommonActivity {

	/**
	 * Starts true, so Back works until the fragment reports otherwise.
	 */
	private boolean canGoBack = true;

	@Override
	public int getLayoutId() {
		return R.layout.activity_collector;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		CollectorFragment fragment = CollectorFragment.newInstance(getIntent().getStringExtra("url"));
		fragment.setOnCustomCallBack(new CollectorFragment.OnCustomCallBack() {
			@Override
			public void onCallBack(JsonObject obj) {
				canGoBack = obj.getBool("can_back", true);
				if (canGoBack) {
					setBackVisible(true);
				} else {
					setBackVisible(false);
				}
				String title = obj.get("title");
				// An empty or missing title keeps the current one.
				if (!TextUtils.isEmpty(title)) {
					setTitle(title);
				}
			}
		});
		transaction.add(R.id.container, fragment);
		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !canGoBack)
			return true;
		return super.onKeyDown(keyCode, event);
	}

}
