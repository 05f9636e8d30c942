/*
 * Builds the view for one survey question and keeps its answer. The constructor adds one radio
 * button or check box per option. In answer mode each button's check listener calls
 * onCheckChanged, which updates the checked list of option ids. For single choice it also unchecks
 * the other buttons. getResult reads that list to build the answer object.
 */
package com.zalsaro.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.network.JsonObject;
import com.zalsaro.ui.activity.SurveyBaseViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One survey question (uid, title, multiple, required, options [{uid, title, count}]) numbered by
 * its index: with show mode 0 its options can be checked (radio buttons, or check boxes when
 * multiple), otherwise they show their counts. getResult gives {question_id, option_id} (the
 * checked option ids, comma-separated), or null while a required question has none checked.
 */
public class SurveyGroup implements SurveyBaseViewActivity.OnCheckChangeListener {

    private final JsonObject question;
    private final View view;
    /**
     * All option buttons in display order, walked by onCheckChanged to uncheck the others.
     */
    private final List<CompoundButton> buttons = new ArrayList<>();
    /**
     * Ids of the checked options, as strings, in the order they were checked.
     */
    private final List<String> checked = new ArrayList<>();

    public SurveyGroup(Activity activity, JsonObject question, int showMode, int index) {
        this.question = question;
        view = LayoutInflater.from(activity).inflate(R.layout.survey_group_view, null, false);
        TextView title = (TextView) view.findViewById(R.id.tv_survey_question);
        // For index 3 and a required question titled "Age", this shows "3. Age *".
        title.setText(index + ". " + question.get("title") + (question.getBool("required") ? " *" : ""));
        LinearLayout options = (LinearLayout) view.findViewById(R.id.ll_survey_options);
        final boolean multiple = question.getBool("multiple");
        for (final JsonObject option : question.getList("options")) {
            final CompoundButton button = multiple ? new CheckBox(activity) : new RadioButton(activity);
            if (showMode == 0) {
                button.setText(option.get("title"));
                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // This fires on a check, or on an uncheck of an option still in the list.
                        // So the unchecks that onCheckChanged itself makes for single choice are
                        // not counted again.
                        if (isChecked || checked.contains(option.get("uid"))) {
                            onCheckChanged(question.getInt("uid"), multiple, option.getInt("uid"));
                        }
                    }
                });
            } else {
                // In any non-zero mode the button only shows the count, e.g. "Yes (12)", and is
                // disabled, so checked stays empty.
                button.setText(option.get("title") + " (" + option.getInt("count") + ")");
                button.setEnabled(false);
            }
            // onCheckChanged finds the button to keep by comparing this tag to String.valueOf of
            // the option's int uid, so the two must match as strings.
            button.setTag(option.get("uid"));
            buttons.add(button);
            options.addView(button);
        }
    }

    /**
     * A single-choice question keeps only the option just checked; a multiple-choice one checks
     * or unchecks it.
     */
    @Override
    public void onCheckChanged(int questionId, boolean multiple, int optionId) {
        String id = String.valueOf(optionId);
        if (multiple) {
            // A failed remove means the option was not checked yet, so the id is added; a second
            // event for the same option takes it out again.
            if (!checked.remove(id)) {
                checked.add(id);
            }
        } else {
            // Single choice keeps just the new id; the loop then unchecks the other buttons, and
            // the listener skips those events because their ids are gone.
            checked.clear();
            checked.add(id);
            for (CompoundButton button : buttons) {
                if (!id.equals(button.getTag()) && button.isChecked()) {
                    button.setChecked(false);
                }
            }
        }
    }

    public View getView() {
        return view;
    }

    public JsonObject getResult() {
        // A required question with nothing checked gives null; an optional one gives an empty
        // option_id instead.
        if (checked.isEmpty() && question.getBool("required")) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        for (String id : checked) {
            // Ids are joined in the order they were checked: ["4", "7"] becomes "4,7".
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        JsonObject result = new JsonObject();
        result.put("question_id", question.get("uid"));
        result.put("option_id", ids.toString());
        return result;
    }
}
