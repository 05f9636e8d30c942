/*
 * Lists exercises of one kind, chosen by the "type" argument and fetched from exercise_list.php
 * through CommonListFragment. onCreateView reads the type, builds the cached listRequest and
 * starts the first load; setLoading resends that same request object. Each row shows a title and
 * an edit time. For type "read" only, a row also shows an add button that sends an HS_Mark/item
 * request with request code 1, whose reply message is toasted in onJsonResult. Tapping a row opens
 * QuestionShowActivity for that item.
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
import com.zalsaro.ui.activity.question.QuestionShowActivity;
import com.zalsaro.widget.CustomToast;
import com.zalsaro.widget.ImageTextView;
import com.umeng.analytics.MobclickAgent;

public class ExerciseListFragment extends CommonListFragment {
	private UrlHelper listRequest;
	private String type;

	@Override
	public View createItemView(final int position, View view, ViewGroup parent, JsonObject itemData) {
		// A recycled row is reused only if it contains this layout's title view; a null or
		// differently laid-out view is replaced by a fresh inflate.
		if (view == null || view.findViewById(R.id.title) == null) {
			view = getInflater().inflate(R.layout.list_line_exercise_list, parent, false);
		}
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView editTime = (TextView) view.findViewById(R.id.edit_time);
		title.setText(itemData.get("title"));
		editTime.setText(itemData.getTime("edit_time"));

		// Captured per row, so the add button marks the item it was bound with even after the row
		// view is recycled for another position.
		final int uid = itemData.getInt("uid");
		ImageTextView imageTextView = (ImageTextView) view.findViewById(R.id.focuse);
		imageTextView.configure(R.drawable.suggest_item_add, getString(R.string.board_manage_suggest_add),
				R.color.text_color_default, 2);
		imageTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UrlHelper urlHelper = new UrlHelper("HS_Mark/item");
				urlHelper.putInt("mark_id", uid);
				urlHelper.putInt("type", 3);
				urlHelper.putInt("value", 1);
				// Request code 1 routes the reply to the case 1 branch of onJsonResult.
				HttpHelper httpHelper = new HttpHelper(1, getActivity());
				httpHelper.execute(urlHelper, ExerciseListFragment.this);

			}
		});
		// INVISIBLE rather than GONE keeps the button's space, so rows keep the same layout
		// whatever the type.
		imageTextView.setVisibility("read".equals(type) ? View.VISIBLE : View.INVISIBLE);
		return view;
	}

	@Override
	public void onItemClicked(View view, int position, long id, JsonObject itemData) {
		// The uid is passed on as a string here, while the add button reads the same key as an
		// int.
		String oid = itemData.get("uid");
		Intent intent = new Intent(getHostActivity(), QuestionShowActivity.class);
		intent.putExtra("uid", oid);
		intent.putExtra("title", itemData.get("title"));
		startActivity(intent);
	}

	@Override
	public void onJsonResult(JsonObject jsonObject, int requestCode) {
		switch (requestCode) {
			case 1:
				// Only the mark request uses code 1, and its server message is shown; every code,
				// this one included, then goes on to the base handler.
				CustomToast.show(jsonObject.get("msg"));
				break;
			default:
				break;
		}
		super.onJsonResult(jsonObject, requestCode);
	}

	@Override
	protected void loadLazyData() {
	}

	@Override
	public void setLoading(boolean refresh) {
		super.setLoading(refresh);
		if (refresh) {
			// On refresh, data_ver is set to 0 on the shared listRequest before it is sent again.
			listRequest.putInt("data_ver", 0);
		}
		HttpHelper httpHelper = new HttpHelper(getActivity());
		httpHelper.execute(listRequest, this);
	}

	@Override
	public void onDataPrepared(JsonObject jsonObject) {
		getAdapter().notifyDataSetChanged();
	}

	@Override
	public UrlHelper buildUrl() {
		UrlHelper urlHelper = new UrlHelper("exercise_list.php");
		urlHelper.putParam("type",this.type);
		return urlHelper;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 加载列表视图
		View view = inflater.inflate(R.layout.common_swipe_fragment, container, false);
		Bundle bundle = getArguments();
		// The arguments must be present, or this line throws; a missing "type" key leaves type
		// null, which hides every add button.
		type = bundle.getString("type");
		initViews(view);
		setEmptyTextResId(R.string.empty_exercise_message);
		// Unlike buildUrl, this request is created with the library's cache span constant; both
		// carry the same type parameter.
		listRequest = new UrlHelper("exercise_list.php",Const.CACHE_SPAN);
		listRequest.putParam("type",type);
		loadData(listRequest);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPageEnd here pairs with onPageStart in onResume under the same page name, so the
		// analytics page time covers the period the fragment is resumed.
		MobclickAgent.onPageEnd("ExerciseListFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ExerciseListFragment");
	}
}
