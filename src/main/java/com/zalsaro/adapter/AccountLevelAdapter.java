/*
 * Shows a list of amount options in two row kinds: fixed choices that highlight when selected, and
 * one free-entry field for a custom amount. Each item's "type" value picks its layout. A single
 * shared selection map decides which row is highlighted and whether the entry field keeps its
 * text. While the entry field has focus, the adapter itself listens for text changes and passes
 * the trimmed text to one registered listener, which also hears when the field gains focus.
 */
package com.zalsaro.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zalsaro.R;
import com.zalsaro.network.JsonObject;
import com.zalsaro.util.CashFilter;

import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own TextWatcher, so one watcher instance is attached to whichever entry field
 * currently has focus.
 */
public class AccountLevelAdapter extends BaseQuickAdapter implements TextWatcher {

    /**
     * Keyed by adapter position; setSelectedItem clears it first, so it holds at most one entry.
     */
    private HashMap<Integer, JsonObject> selectedItems = new HashMap<>();
    /**
     * Callbacks for the entry row: onTextInput fires on each edit while focused, and onFocusGained
     * fires once with the current trimmed text when the field gains focus.
     */
    public interface TextInputChangeListener{

        void onTextInput(String text);
        void onFocusGained(String text);
    }


    /**
     * May stay null; every call site checks before use.
     */
    private TextInputChangeListener listener;

    public AccountLevelAdapter(List dataList) {
        super(dataList);
        // The row layout comes from the item's integer "type" field, so every item must carry it.
        setMultiTypeDelegate(new MultiTypeDelegate<JsonObject>() {
            @Override
            protected int getItemType(JsonObject jsonObject) {
                return readType(jsonObject);
            }

            protected int readType(JsonObject jsonObject) {
                return jsonObject.getInt("type");
            }

        });
        // Type 0 uses the fixed-choice layout and type 1 uses the editable layout; bindItem
        // handles only these two values.
        getMultiTypeDelegate().registerItemType(0, R.layout.item_check_select_money_level)
                .registerItemType(1, R.layout.item_check_select_money_edit)
        ;
    }

    /**
     * Replaces any previous selection and rebinds every row, so the old row loses its highlight
     * and an unselected entry field is emptied.
     */
    public void setSelectedItem(int position, JsonObject item) {
        selectedItems.clear();
        selectedItems.put(position, item);
        notifyDataSetChanged();
    }

    protected void bindItem(BaseViewHolder holder, JsonObject item) {
        View accountLevel = holder.getView(R.id.tv_account_level);
        // Fixed-choice row: it shows the title and is marked selected only when its position is
        // the one stored in selectedItems.
        if (getItemViewType(holder.getAdapterPosition()) == 0) {
            holder.setText(R.id.tv_account_level, item.get("title"));
            accountLevel.setSelected(selectedItems.containsKey(holder.getAdapterPosition()));

        } else if (getItemViewType(holder.getAdapterPosition()) == 1) {
            final EditText editText = holder.getView(R.id.et_account_level_edit);

            editText.setHint(item.get("title"));
            // When the entry row is not the selected one, it drops focus to its item view and its
            // text is wiped, so a custom amount is discarded as soon as a fixed option is picked.
            if (!selectedItems.containsKey(holder.getAdapterPosition())) {
                editText.clearFocus();
                holder.itemView.requestFocus();
                editText.setText("");
            }

            // The focus listener is set again on every bind, replacing the earlier one, so it
            // always refers to this bind's EditText.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (v.getId() == R.id.et_account_level_edit) {
                        if (hasFocus) {   // 此处为得到焦点时的处理内容
                            // 得到焦点时暂存并去掉hint文本
                            String hint1 = editText.getHint().toString();
                            // The hint is kept in the view's tag so the focus-lost branch can put
                            // it back.
                            editText.setTag(hint1);
                            editText.setHint("");
                            if (listener != null)
                                listener.onFocusGained (editText.getText().toString().trim());

                            // Removing before adding keeps the watcher attached only once, even if
                            // focus is gained more than once.
                            editText.removeTextChangedListener(AccountLevelAdapter.this);
                            editText.addTextChangedListener(AccountLevelAdapter.this);
                        } else {    // 此处为失去焦点时的处理内容
                            // Restores the hint saved on focus gain and detaches the watcher, so
                            // edits made while unfocused (such as the clearing in bindItem) are
                            // not reported.
                            editText.setHint ((CharSequence) editText.getTag ());
                            editText.removeTextChangedListener(AccountLevelAdapter.this);
                        }
                    }
                }
            });
            // Input passes through CashFilter on every bind.
            editText.setFilters(new InputFilter[]{new CashFilter()});

        }

    }

    public void setTextInputListener(TextInputChangeListener listener) {
        this.listener = listener;
    }


    /**
     * The library calls this for each row; every item is expected to be a JsonObject.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (JsonObject) item);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Sends the whole current text, trimmed, not only the changed range.
        if (listener != null) {
            listener.onTextInput(String.valueOf(s.toString().trim()));
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
