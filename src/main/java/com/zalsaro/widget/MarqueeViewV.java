/*
 * Shows JSON notices one at a time in a ViewFlipper, using in and out animations from resources.
 * initAttributes reads an optional animation duration and text size and installs the animations.
 * updateNotices replaces the list and rebuilds one TextView per notice, and flipping runs only
 * when there is more than one notice. Tapping a notice's view opens that notice's action.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalsaro.R;
import com.zalsaro.network.JsonObject;
import com.zalsaro.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MarqueeViewV extends ViewFlipper {
    private int animDuration = 500;
    private boolean hasAnimDuration = false;
    private Context context;
    private int textSize = 14;
    private List<JsonObject> notices;

    public MarqueeViewV(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        if (notices == null) {
            notices = new ArrayList<>();
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        // A duration set at index 0 overrides the animation resources only when present; otherwise
        // the durations in the anim files stay.
        hasAnimDuration = typedArray.hasValue(0);
        animDuration = typedArray.getInteger(0, animDuration);
        if (typedArray.hasValue(1)) {
            // The text size attribute comes back in pixels and is converted to sp, because
            // TextView.setTextSize takes sp. When it is absent, 14 is used as sp.
            textSize = (int) typedArray.getDimension(1, textSize);
            textSize = Utils.px2sp(this.context, textSize);
        }

        typedArray.recycle();

        Animation in = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_in);
        if (hasAnimDuration) {
            in.setDuration(animDuration);
        }
        setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_out);
        if (hasAnimDuration) {
            out.setDuration(animDuration);
        }
        setOutAnimation(out);
        
    }

    private TextView createNoticeView(final JsonObject notice) {
        TextView noticeView = new TextView(context);
        noticeView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        noticeView.setText(notice.get("title"));
        noticeView.setTextColor(notice.getColor("color"));
        noticeView.setTextSize(textSize);
        // Long titles wrap to two lines and end with an ellipsis.
        noticeView.setMaxLines(2);
        noticeView.setEllipsize(TextUtils.TruncateAt.END);
        noticeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openAction(getContext(), notice.get("action"), notice.get("action_url"), notice);
            }
        });
        return noticeView;
    }

    private boolean refreshViews() {
        // A null or empty list leaves the current children and the flipping state untouched and
        // returns false.
        if (notices == null || notices.size() == 0) {
            return false;
        }
        removeAllViews();
        for (JsonObject notice : notices) {
            addView(createNoticeView(notice));
        }
        // A single notice stays still; flipping starts only with two or more.
        if (notices.size() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
        return true;
    }

    private void setNotices(List<JsonObject> notices) {
        this.notices = notices;
    }

    public void updateNotices(List<JsonObject> notices){
        setNotices(notices);
        refreshViews();
    }

    public void setInterval(int period){
        // Sets the ViewFlipper's interval between flips, in milliseconds.
        setFlipInterval(period);
    }
}
