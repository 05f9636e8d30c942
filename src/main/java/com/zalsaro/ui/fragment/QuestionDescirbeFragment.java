/*
 * Shows a title and a content text passed in the arguments, picks one of two layouts by the key
 * argument, and reports page start and end to Umeng analytics on resume and pause.
 */
package com.zalsaro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.CommonFragment;
import com.umeng.analytics.MobclickAgent;

public class QuestionDescirbeFragment extends CommonFragment {

	private TextView titleView;
	private TextView describeView;

	public static QuestionDescirbeFragment newInstance(String title, String content, int key) {
		QuestionDescirbeFragment fragment = new QuestionDescirbeFragment();
		// 跳转参数
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("content", content);
		args.putInt("key", key);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle mBundle = getArguments();
		// An absent key reads as 0, which selects the question layout.
		int key = mBundle.getInt("key");

		View view = null;
		// key为0时使用题目描述布局，否则使用考试描述布局
		if (key == 0) {
			view = inflater.inflate(R.layout.question_describe_fragment, container, false);
		} else {
			view = inflater.inflate(R.layout.exam_describe_fragment, container, false);
		}

		// Both layouts must contain title and describe views, since neither lookup is
		// null-checked.
		titleView = (TextView) view.findViewById(R.id.title);
		describeView = (TextView) view.findViewById(R.id.describe);

		titleView.setText(mBundle.getString("title"));
		describeView.setText(mBundle.getString("content"));
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("QuestionDescirbeFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("QuestionDescirbeFragment");
	}

}
