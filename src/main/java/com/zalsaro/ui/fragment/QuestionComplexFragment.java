/*
 * Shows a compound question as a vertical split: the stem built by QuestionViewBuilder in a
 * scrollable area on top, a draggable bar in the middle, and a ViewPager of sub-question pages
 * below. setConfig must run before bindQuestions, because each ContentAdapter created there takes
 * position, showAnswer, jsonInfo and flagX from fields. contentAdapters and fragments are filled
 * together, so index i names the same sub-question in both lists and in the pager. currentPage is
 * shared by the page listener, selectPage and bindQuestions and survives view recreation, while
 * dragging the bar re-lays out the three areas to resize them.
 */
package com.zalsaro.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalsaro.R;
import com.zalsaro.adapter.ComplexContentAdapter;
import com.zalsaro.adapter.ContentAdapter;
import com.zalsaro.adapter.CustomFragmentStateAdapter;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.common.QuestionViewBuilder;
import com.zalsaro.network.JsonObject;
import com.zalsaro.ui.activity.question.QuestionShowActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * QuestionViewBuilder展示内容。<br>
 * QuestionContentFragment自适应展示备选项。<br>
 */
public class QuestionComplexFragment extends CommonFragment implements View.OnTouchListener {

	private LinearLayout dragView;
	private ScrollView scrollView;
	private LinearLayout contentContainer;
	private ViewPager viewPager;

	private List<ContentAdapter> contentAdapters = new ArrayList<>();
	private String tag;
	private int position;
	/**
	 * Bounds last computed for the drag bar during ACTION_MOVE.
	 */
	private int touchLeft;
	private int touchTop;
	private int touchRight;
	private int touchBottom;
	/**
	 * Raw screen Y of the last touch event; each move is measured from it.
	 */
	private float touchStartY;
	/**
	 * Set once a bind reaches the pager, and reset in onCreateView so a recreated view binds
	 * again.
	 */
	private boolean loaded;
	private boolean showAnswer;
	private JsonObject jsonInfo;
	private boolean flagX;
	private ComplexContentAdapter complexAdapter;
	private List<QuestionContentFragment> fragments = new ArrayList<>();
	private CustomFragmentStateAdapter pagerAdapter;

	private void addContentItem(QuestionShowActivity.OnClickItemToNext onClickListener, JsonObject jObject, int index, int isZhenTi, String collect) {
		ContentAdapter ca = new ContentAdapter(getActivity(), onClickListener, jObject, index, position, isZhenTi, collect, showAnswer, jsonInfo, flagX);
		contentAdapters.add(ca);
		// Added right after its adapter, which keeps both lists index-aligned.
		fragments.add(ca.getFragment());
	}

	public void refreshItem(int i) {
		// Out-of-range indices are ignored; before any bind both lists are empty, so
		// refreshItem(0) does nothing.
		if (contentAdapters.size() > i) {
			contentAdapters.get(i).refresh();
		}
	}

	public void setConfig(ComplexContentAdapter complexAdapter, int position, String tag, boolean showAnswer, JsonObject jsonInfo,
						  boolean flagX) {
		// These values are read only when adapters are created, so later changes take effect on
		// the next bind with refresh set to true.
		this.position = position;
		this.tag = tag;
		this.showAnswer = showAnswer;
		this.jsonInfo = jsonInfo;
		this.flagX = flagX;
		this.complexAdapter = complexAdapter;
	}

	/**
	 * 列表加载
	 * @param firstDatas
	 *            标题
	 * @param jArray
	 *            题
	 * @param type
	 *            类型
	 * @param start
	 *            开始id
	 * @param isZhenTi
	 *            真题
	 * @param refresh
	 *            刷新
	 * @param questionInfo
	 *            用户答案
	 */
	public void bindQuestions(final QuestionShowActivity.OnClickItemToNext onClickListener, final List<Object> firstDatas,
							  final List<JsonObject> jArray, final int type, final int start, int isZhenTi, final boolean refresh,
							  final List<QuestionShowActivity.QuestionInfo> questionInfo) {
		// A repeat call without refresh leaves the existing pages untouched.
		if (loaded && !refresh) {
			return;
		}
		QuestionViewBuilder questionViewBuilder = new QuestionViewBuilder(
				getHostActivity(), type);

		questionViewBuilder.buildQuestion(contentContainer, firstDatas);
		// viewPager is null before onCreateView; loaded then stays false, so a later call can
		// still bind.
		if (viewPager != null) {
			loaded = true;
			viewPager.setVisibility(View.VISIBLE);
			fragments.clear();
			contentAdapters.clear();
			int index = 0;
			for (int i = 0; i < jArray.size(); i++) {
				final JsonObject jObject = jArray.get(i);
				index = start + i;
				// A start at or below 0 means the item's own title field supplies the index;
				// otherwise a start of 5 gives indices 5, 6 and 7.
				if (start <= 0) {
					index = jObject.getInt("title");
				}
				int count = index;
				// An index equal to questionInfo.size() is clamped to the last entry, so size 10
				// with index 10 reads entry 9; larger indices are not clamped, so callers must
				// keep the index within that size.
				if (index == questionInfo.size()) {
					count = questionInfo.size() - 1;
				}
				addContentItem(onClickListener, jObject, index, isZhenTi,
						questionInfo.get(count).collect);
			}
			// A new adapter is built over the refilled list; then the page that was showing is
			// restored and refreshed.
			pagerAdapter = new CustomFragmentStateAdapter(getChildFragmentManager(), fragments);
			viewPager.setAdapter(pagerAdapter);
			// ViewPager clamps the requested item, so reading it back gives the page actually
			// shown; with three pages, a saved currentPage of 4 becomes 2.
			viewPager.setCurrentItem(currentPage, false);
			currentPage = viewPager.getCurrentItem();
			refreshItem(currentPage);
		}

	}

	@Override
	public void selectPage(int position) {
		// Before the view exists, the request is ignored and currentPage is left unchanged.
		if (viewPager != null) {
			viewPager.setCurrentItem(position, false);
			currentPage = position;
			refreshItem(position);
		}
	}

 	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.question_complex_fragment, container, false);
		dragView = (LinearLayout) view.findViewById(R.id.drag);
		loaded = false;
		dragView.setOnTouchListener(this);
		viewPager = (ViewPager) view.findViewById(R.id.vp_complex_pager);
		// Keeps two pages on each side of the current one attached.
		viewPager.setOffscreenPageLimit(2);
		scrollView = (ScrollView) view.findViewById(R.id.scroll);
		contentContainer = (LinearLayout) view.findViewById(R.id.content);

		// Tells the owning ComplexContentAdapter that the views now exist.
		if(complexAdapter != null){
			complexAdapter.notifyViewCreated();
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
		// The pager starts at a quarter of the screen height, for example 480 px on a 1920 px
		// display; dragging the bar changes it later.
		layoutParams.height = dm.heightPixels / 4;
		viewPager.setLayoutParams(layoutParams);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				currentPage = arg0;
				// Relies on fragments being index-aligned with the pager pages; the selected
				// page's view is then re-laid out.
				QuestionContentFragment fragment = fragments.get(arg0);
				if (fragment != null) {
					View sview = fragment.getView();
					if (sview != null) {
						sview.requestLayout();
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				scrollState = arg0;
			}
		});
		refreshItem(currentPage);
		return view;
	}

	private int scrollState = 0;
	private int currentPage = 0;

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("QuestionComplexFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("QuestionComplexFragment");
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		// The pager's bottom edge is the lowest point the bar may reach.
		int height = viewPager.getBottom();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				touchStartY = event.getRawY();
				break;

			case MotionEvent.ACTION_MOVE:
				float offsetY = event.getRawY() - touchStartY;
				touchLeft = v.getLeft();
				// For example, a bar with top 300 and height 40 that the finger moves 50 px down
				// gets top 350 and bottom 390.
				touchTop = (int) (v.getTop() + offsetY);
				touchRight = v.getRight();
				touchBottom = (int) (v.getBottom() + offsetY);
				// Clamping keeps the bar between 0 and the pager's bottom; a top of -20 becomes 0,
				// with the bottom equal to the bar height.
				if (touchTop < 0) {
					touchTop = 0;
					touchBottom = v.getHeight();
				}
				if (touchBottom > height) {
					touchBottom = height;
					touchTop = height - v.getHeight();
				}
				// The scroll area fills from 0 to the bar's top, and the pager fills from the
				// bar's bottom down to height.
				scrollView.layout(touchLeft, 0, touchRight, touchTop);
				v.layout(touchLeft, touchTop, touchRight, touchBottom);
				viewPager.layout(touchLeft, touchBottom, touchRight, height);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
				// Writing the new pager height back into its layout params keeps that size through
				// the next layout pass.
				layoutParams.height = viewPager.getHeight();
				viewPager.setLayoutParams(layoutParams);
				// Resetting the start point makes each move relative to the previous event.
				touchStartY = event.getRawY();
				break;
		}
		// Returning true consumes every event, including ACTION_DOWN, which the bar needs in order
		// to keep receiving moves.
		return true;
	}

	@Override
	public void goBack() {
		// Every sub-question page is reset, not only the current one.
		for (QuestionContentFragment fragment : fragments) {
			fragment.goBack();
		}

		// 复杂题型只进行选项返回，不进行翻页
 		if (viewPager != null) {
			int nowIndex = viewPager.getCurrentItem();
 			// Jumping to page 0 and back leaves the same page showing; when nowIndex is not 0, the
 			// round trip fires onPageSelected, which re-lays out that page.
 			viewPager.setCurrentItem(0);
			viewPager.setCurrentItem(nowIndex);
		}
	}

}
