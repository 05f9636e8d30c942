/*
 * One lettered answer option in a question view. It inflates a row, puts the letter in a badge
 * whose background depends on single or multiple choice and on the current state, and builds the
 * option's content through QuestionViewBuilder. Taps on the row or on the content toggle checked,
 * redraw the badge and report the new state to the listener. setChecked, setMissed and setError
 * each rewrite the badge background, so whichever runs last decides what shows.
 */
package com.zalsaro.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.pref.ThemePref;
import com.zalsaro.util.Utils;

import java.util.List;

class ChoiceItem {

    private Context context;

    /**
     * The option letter shown in the badge and returned by getText.
     */
    private char label;
    private boolean checked = false;
    private boolean error = false;
    private boolean missed = false;
    /**
     * Picks the single-choice drawables instead of the multi-choice ones in every state setter.
     */
    private boolean single = true;

    private OnChoiceListener listener;
    private LinearLayout container;
    private TextView textView ;
    private View view;
    private int textSize;
    private boolean clickable;
    private List<Object> items;

    public interface OnChoiceListener{
        void onChoiceChanged(boolean checked);

    }

    /**
     * initView runs last because it reads every field set here.
     */
    public ChoiceItem(Context context , char label , List<Object> items, boolean isSingle, boolean checked, OnChoiceListener listener, int textSize, boolean clickable){

        this.checked = checked;
        this.listener = listener;
        this.label = label;
        this.single = isSingle;
        this.textSize = textSize;
        this.context = context;
        this.items = items;
        this.clickable = clickable;

        initView();

    }

    private void initView(){

        // Inflated with no parent; getView hands the row to the caller to attach.
        view = LayoutInflater.from(context).inflate(R.layout.question_choice_item_view , null);
        container = (LinearLayout) view.findViewById(R.id.choice_item);
        LinearLayout imgContainer = (LinearLayout) view.findViewById(R.id.choice_image);
        // Clears the image container so the badge added at the end is its only child.
        imgContainer.removeAllViews();
        textView = new TextView(context);
        // The badge takes no clicks or focus, so taps on it reach the container's listener.
        textView.setClickable(false);
        textView.setFocusable(false);
        textView.setGravity(Gravity.CENTER);
        // Installs or clears the row's click listener to match the constructor flag.
        setClickable(clickable);
        textView.setText(String.valueOf(label));
        // Draws the badge for the initial checked state.
        setChecked(checked);
        LinearLayout textContainer = (LinearLayout) view.findViewById(R.id.choice_text);

        QuestionViewBuilder viewBuilder = new QuestionViewBuilder(context,textSize);

        // This listener reads clickable at tap time, so a later setClickable(false) blocks taps on
        // the content as well.
        viewBuilder.buildQuestionWithListener(textContainer, items, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable) {
                    checked = !checked;
                    textView.setText(String.valueOf(label));
                    setChecked(checked);
                    if (listener != null) {
                        listener.onChoiceChanged(checked);
                    }
                }
            }
        });

        imgContainer.addView(textView);
    }

    public String getText(){
        return Utils.stringOf(label);
    }


    /**
     * Checked hides the letter and lets the background mark the choice; unchecked shows the letter
     * in the day or night color. For example, multiple choice, unchecked, night mode gives
     * question_choice_box_uncheck_night.
     */
    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
        if (checked) {
            textView.setText("");
        } else {
            textView.setText(String.valueOf(label));
            if (ThemePref.isDayMode(context)) {
                textView.setTextColor(context.getResources().getColor(R.color.common_header_bg));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.text_color_night));
            }

        }
        if (single) {
            if (checked) {
                textView.setBackgroundResource(R.drawable.single_right);
            } else {
                textView.setBackgroundResource(R.drawable.question_choice_radio_uncheck);
            }
        } else {
            if (checked) {
                textView.setBackgroundResource(R.drawable.multi_right);
            } else {
                if (ThemePref.isDayMode(context)) {
                    textView.setBackgroundResource(R.drawable.question_choice_box_uncheck_day);
                } else {
                    textView.setBackgroundResource(R.drawable.question_choice_box_uncheck_night);
                }

            }
        }
    }

    /**
     * Changes only text color and background, not the text, so a letter blanked by
     * setChecked(true) stays blank.
     */
    public void setMissed(boolean isMissed) {
        this.missed = isMissed;
        if (missed) {
            textView.setTextColor(context.getResources().getColor(R.color.common_white_bg));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.common_header_bg));
        }

        if (single) {
            if (missed) {
                textView.setBackgroundResource(R.drawable.single_miss);
            } else {
                textView.setBackgroundResource(R.drawable.question_choice_radio_uncheck);
            }
        } else {
            if (missed) {
                textView.setBackgroundResource(R.drawable.multi_miss);
            } else {
                if (ThemePref.isDayMode(context)) {
                    textView.setBackgroundResource(R.drawable.question_choice_box_uncheck_day);
                } else {
                    textView.setBackgroundResource(R.drawable.question_choice_box_uncheck_night);
                }

            }
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public View getView(){
        return view;
    }

    /**
     * An error clears the letter and shows the single or multi error drawable; clearing it
     * restores the letter and the unchecked background.
     */
    public void setError(boolean error) {
        this.error = error;
        if (this.error) {
            textView.setText("");
        } else {
            textView.setText(String.valueOf(label));
            textView.setTextColor(context.getResources().getColor(R.color.common_header_bg));
        }
        if (single) {
            if (this.error) {
                textView.setBackgroundResource(R.drawable.single_error);
            } else {
                textView.setBackgroundResource(R.drawable.question_choice_radio_uncheck);
            }
        } else {
            if (this.error) {
                textView.setBackgroundResource(R.drawable.multi_error);
            } else {
                if (ThemePref.isDayMode(context)) {
                    textView.setBackgroundResource(R.drawable.question_choice_box_uncheck_day);
                } else {
                    textView.setBackgroundResource(R.drawable.question_choice_box_uncheck_night);
                }

            }
        }

    }

    /**
     * With clicks off the listener is removed, so row taps no longer toggle the state.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        if (this.clickable) {

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips checked, redraws through setChecked and reports the new value; the
                    // listener may be null.
                    checked = !checked;
                    textView.setText(String.valueOf(label));
                    setChecked(checked);
                    if (listener != null) {
                        listener.onChoiceChanged(checked);
                    }
                }
            });

        } else {

            container.setOnClickListener(null);
        }
    }



}
