/*
 * Three-step exam progress: a horizontal ProgressBar whose maximum is 3, so progress 2 fills two
 * thirds of the bar.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 模拟卷进度条：下载试卷、上传答题卡、查看分析三步，setProgress 给出当前步
 */
public class ExamProgress extends ProgressBar {

    public ExamProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(3);
    }
}
