/*
 * Search bar inflated from common_search_view with two modes. realView holds the editable keyword
 * field, and setClickMode swaps in demoView and makes the whole bar clickable instead. Each text
 * change toggles the delete button and switches the start button between "搜索" and "取消", recording
 * which one in the button's tag. A start button click reads that tag to call either onSearch with
 * the trimmed keyword or onSearchClicked. Each listener is optional and is called only when set.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.R;

/**
 * 搜索 view
 */
public class CommonSearchView extends LinearLayout {

    private View demoView;
    private View realView;
    private TextView hintView;
    private EditText keywordEdit;
    private ImageView deleteButton;
    private TextView startButton; // 搜索按钮
    private OnSearchListener searchListener;
    private OnTextChangeListener textChangeListener;
    private OnDeleteListener deleteListener;
    private ImageView hintDrawableView;

    public CommonSearchView(Context context) {
        super(context);
        initViews(context);
    }

    public CommonSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_search_view, this, true);

        demoView = findViewById(R.id.demo_view);
        realView = findViewById(R.id.real_view);

        hintView = (TextView) findViewById(R.id.hint);
        deleteButton = (ImageView) findViewById(R.id.delete);
        hintDrawableView = (ImageView) findViewById(R.id.iv_hint_drawable);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete listener runs before the text is cleared. Clearing then triggers
                // afterTextChanged, which hides this button, switches to 取消 and reports an empty
                // keyword.
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
                keywordEdit.setText(null);
            }
        });
        startButton = (TextView) findViewById(R.id.start);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchListener != null) {
                    //按钮有两个状态，搜索和取消
                    if (startButton.getTag() == null || ((int)startButton.getTag()) == 1) searchListener.onSearchClicked();//取消
                    else if (((int)startButton.getTag()) == 0) searchListener.onSearch(getKeyword());//搜索
                }
            }
        });
        keywordEdit = (EditText) findViewById(R.id.keyword);
        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 更新删除按钮 visibility
                deleteButton.setVisibility(s.length() == 0 ? GONE : VISIBLE);
                //字数为零，搜索按钮变取消。
                startButton.setText(s.length()==0?"取消":"搜索");
                startButton.setTag(TextUtils.isEmpty(s)?1:0);


                if (textChangeListener != null) {
                    // Reports the raw text, untrimmed, unlike getKeyword.
                    textChangeListener.onKeywordChanged(s.toString());
                }
            }
        });
    }

    public String getKeyword() {
        // Trimmed, so "  abc " returns "abc".
        return keywordEdit.getText().toString().trim();
    }

    public void setClickMode(OnClickListener onClickListener) {
        // The display-only view replaces the editable one, and clicks on the whole bar go to the
        // given listener.
        demoView.setVisibility(VISIBLE);
        realView.setVisibility(GONE);
        setOnClickListener(onClickListener);
    }

    /**
     * 设置搜索框提示文案
     * @param resId hint resource id
     */
    public void setHint(int resId) {
        keywordEdit.setHint(resId);
        // Both views get the hint, so either mode shows the same text.
        hintView.setText(resId);
    }

    public void setHint(String hint){
        keywordEdit.setHint(hint);
        hintView.setText(hint);
    }

    public void setHintDrawable(int resId){
        hintDrawableView.setImageResource(resId);
    }

    public void setKeyword(String keyword) {
        keywordEdit.setText(keyword);
        // Puts the caret after the text; keyword must not be null because its length is read.
        keywordEdit.setSelection(keyword.length());
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setSearchText(String text){
        // Only the label changes, not the tag. The next text change resets the label to 搜索 or 取消.
        startButton.setText(text);
    }

    public interface OnSearchListener {
        void onSearchClicked();
        void onSearch(String realKeyword);
    }

    public interface OnDeleteListener {
        void onDelete();
    }
    public interface OnTextChangeListener {
        void onKeywordChanged(String keyword);
    }
}
