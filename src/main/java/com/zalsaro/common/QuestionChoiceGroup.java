/*
 * Builds one ChoiceItem per option, lettered from 'A', and places them either in a GridLayout or
 * straight into the container. Each item's change callback goes to updateSelection, which keeps
 * single-choice exclusivity and reports the concatenated selected letters through MyListener.
 * selectChoices restores a saved answer, markAnswers and markChoices mark items after answering,
 * and setEnabled toggles clicking. The constructor first clears the container, so a new group
 * replaces any earlier one built in it.
 */
package com.zalsaro.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.zalsaro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理选择题选项
 */
public class QuestionChoiceGroup {
    /**
     * Indexed by option position; index i carries the letter 'A' + i.
     */
    private List<ChoiceItem> choiceItems = new ArrayList<>();
    private MyListener listener;
    private boolean singleChoice;// false是可以多选
    /**
     * 选项是否可操作
     */
    private boolean enabled;

    // gridMode == 0 选项加入到GridLayout中, 再把GridLayout加入到container中
    // gridMode != 0 选项直接加入到container中
    public QuestionChoiceGroup(Context context, ViewGroup container,
                               List<List<Object>> choicesText, boolean singleChoice, int textSize,
                               MyListener listener, int gridMode, boolean enabled) {
        container.removeAllViews();
        choiceItems.clear();
        this.listener = listener;
        this.singleChoice = singleChoice;
        this.enabled = enabled;

        GridLayout grid = (GridLayout) (LayoutInflater.from(context).inflate(R.layout.choice_cloze, null));
        // Clears any children defined in the layout file, so the grid holds only the options added
        // below.
        grid.removeAllViews();

        for (int i = 0; i < choicesText.size(); i++) {
            final int position = i;
            // The letter is the index offset from 'A', e.g. i = 2 gives 'C'.
            ChoiceItem item = new ChoiceItem(context, (char) (i + 'A'),
                    choicesText.get(i),
                    singleChoice,
                    false,
                    new ChoiceItem.OnChoiceListener() {
                        @Override
                        public void onChoiceChanged(boolean isChecked) {
                            // position is a final copy of the loop index, so each callback reports
                            // its own option.
                            updateSelection(position, isChecked);
                        }
                    }, textSize, enabled);
            if (0 == gridMode) {
                grid.addView(item.getView());
            }
            if (gridMode != 0) {
                container.addView(item.getView());
            }
            choiceItems.add(item);
        }
        if (0 == gridMode) {
            container.addView(grid);
        }
    }

    /**
     * 更新总答案
     *
     * @param position
     * @param isChecked
     */
    public void updateSelection(int position, boolean isChecked) {
        // The answer is rebuilt from the items on every change rather than edited incrementally.
        String answer = "";
        for (int index = 0; index < choiceItems.size(); index++) {
            if (singleChoice) {
                // Single choice unchecks every other item and answers with this item's text, or ""
                // when it was unchecked, e.g. tapping C while A is checked unchecks A and answers
                // "C".
                if (index != position) {
                    choiceItems.get(index).setChecked(false);
                } else {
                    answer = isChecked ? choiceItems.get(index).getText() : "";
                }
            } else {
                // Multiple choice joins the checked texts in list order, so checking C and then A
                // still answers "AC".
                choiceItems.get(position).setChecked(isChecked);
                ChoiceItem choiceItem = choiceItems.get(index);
                if (choiceItem.isChecked()) {
                    answer += choiceItem.getText();
                }
            }
        }
        // The listener must be non-null; it is called on every change, including an unchecked
        // single choice that answers "".
        listener.onAnswerChanged(answer);
        Log.e("QuestionChoiceGroup", "updateView: " + answer);
    }

    /**
     * Each character of the saved answer checks the first item whose text starts with it, e.g.
     * "BD" checks B and D; characters with no matching item are skipped.
     */
    public void selectChoices(String answer) {
        if (!TextUtils.isEmpty(answer)) {
            for (int i = 0; i < answer.length(); i++) {
                char cur = answer.charAt(i);
                for (int j = 0; j < choiceItems.size(); j++) {
                    if (choiceItems.get(j).getText().charAt(0) == cur) {
                        choiceItems.get(j).setChecked(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 处理正确答案的选项显示
     *
     * @param userChoice 用户答案，可能为空
     * @param result 正确答案，可能为空
     */
    public void markAnswers(String userChoice, List<Object> result) {
        StringBuilder rightString = new StringBuilder();
        // 遍历标记正确选项
        if (result != null && result.size() > 0) {
            // Only the first element is used, and its text is read one letter per correct option,
            // e.g. "AC".
            String rightAnswers = result.get(0).toString();
            for (int i = 0; i < rightAnswers.length(); i++) {
                String s = String.valueOf(rightAnswers.charAt(i));
                rightString.append(s);
                for (int j = 0; j < choiceItems.size(); j++) {
                    ChoiceItem choiceItem = choiceItems.get(j);
                    if (TextUtils.equals(choiceItem.getText(), s)) {
                        // Every correct option is marked missed first; the user loop below then
                        // also checks the correct ones they picked, so correct options they
                        // skipped stay only missed.
                        choiceItem.setMissed(true);
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(userChoice)) {
            for (int i = 0; i < userChoice.length(); i++) {
                String s = String.valueOf(userChoice.charAt(i));
                for (int j = 0; j < choiceItems.size(); j++) {
                    ChoiceItem choiceItem = choiceItems.get(j);
                    if (TextUtils.equals(choiceItem.getText(), s)) {
                        // A picked letter counts as right when it appears anywhere in the
                        // correct-letter string.
                        if (rightString.toString().contains(s)) {
                            choiceItem.setChecked(true);  // 正确
                        } else {
                            choiceItem.setError(true);    // 错误
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Stores the flag and applies it to every existing item.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for (ChoiceItem item : choiceItems) {
            item.setClickable(enabled);
        }
    }

    /**
     * 展现对错答案
     *
     * @param userChoices 用户的选择
     * @param rightAnswers   正确答案列表
     */
    public void markChoices(String userChoices, List<Object> rightAnswers) {
        // With no right answers, valid stays empty, so every chosen item is marked as an error.
        String valid = "";
        if (rightAnswers != null && rightAnswers.size() > 0) {
            valid = rightAnswers.get(0).toString();
        }
        if (!TextUtils.isEmpty(userChoices)) {
            for (int i = 0; i < userChoices.length(); i++) {
                String s = String.valueOf(userChoices.charAt(i));
                for (int j = 0; j < choiceItems.size(); j++) {
                    ChoiceItem choiceItem = choiceItems.get(j);
                    if (TextUtils.equals(choiceItem.getText(), s)) {
                        // Unlike markAnswers, only the user's chosen items change: right picks are
                        // marked missed, wrong picks error, and unchosen correct options are left
                        // untouched.
                        if (!valid.contains(s)) {
                            choiceItem.setError(true);
                        } else {
                            choiceItem.setMissed(true);
                        }
                        break;
                    }
                }
            }
        }
    }

    public interface MyListener {
        void onAnswerChanged(String answer);
    }
}
