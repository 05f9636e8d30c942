/*
 * Shows a chat feed in a RecyclerView with two row kinds: user messages (type 0) and system
 * messages (type 1). Messages are appended one at a time through addMessage or all removed through
 * clear. Binding colors the sender name by comparing its client id with the id stored in
 * PrefHelper.
 */
package com.zalsaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.entity.SayMessageBean;
import com.zalsaro.util.PrefHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * May be null; getItemCount treats null as empty and addMessage creates the list on first use.
     */
    private List<SayMessageBean> messages;

    public MessageAdapter(Context context, List<SayMessageBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * The list passed in is cleared in place, so the caller's list empties too.
     */
    public void clear() {
        if (messages == null) {
            notifyDataSetChanged();
        } else {
            messages.clear();
            notifyDataSetChanged();
        }
    }

    public void addMessage(SayMessageBean bean) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.add(bean);
        // The count is read after the add, so it points at the new last item: adding to 3 messages
        // gives size 4 and notifies position 3.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        SayMessageBean messageBean = messages.get(position);
        // Only type 1 maps to the system layout; every other value is drawn as a user message.
        return messageBean.type == 1 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The text size is in sp, the default unit of TextView.setTextSize(float).
        if (holder instanceof MessageHolder) {
            ((MessageHolder) holder).contentView.setTextSize(12);
            ((MessageHolder) holder).contentView.setText(messages.get(position).content);
            ((MessageHolder) holder).userNameView.setText(messages.get(position).clientName + "：");
            // A sender whose clientId equals the stored chat_client_id gets the orange color and
            // everyone else gets white. Both branches set a color so reused holders do not keep
            // the last one.
            if (messages.get(position).clientId.equals(PrefHelper.getString("chat_client_id"))) {
                ((MessageHolder) holder).userNameView.setTextColor(context.getResources().getColor(R.color.chat_color_orangey));//自己
            }else {
                ((MessageHolder) holder).userNameView.setTextColor(Color.WHITE);//他人
            }
        } else if(holder instanceof SystemMessageHolder){
            ((SystemMessageHolder) holder).messageText.setTextSize(12);
            ((SystemMessageHolder) holder).messageText.setTextColor(Color.RED);
            // System text is red except for one exact welcome string, which is green; red is set
            // first so reuse cannot leave green on other messages.
            if ("欢迎进入聊天室".equals(messages.get(position).content)){
                ((SystemMessageHolder) holder).messageText.setTextColor(Color.GREEN);
            }
            ((SystemMessageHolder) holder).messageText.setText(messages.get(position).content);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // View type 1 returns a SystemMessageHolder at once, and type 0 falls through to
        // MessageHolder.
        if (viewType == 0) {
            v = LayoutInflater.from(context).inflate(R.layout.item_live_message, parent, false);
        } else if (viewType == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.item_live_system_message, parent, false);
            return new SystemMessageHolder(v);
        }
        return new MessageHolder(v);
    }

    private class MessageHolder extends RecyclerView.ViewHolder {
        private TextView userNameView;
        private TextView contentView;

        public MessageHolder(View itemView) {
            super(itemView);
            userNameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_message);
        }
    }

    private class SystemMessageHolder extends RecyclerView.ViewHolder {
        private TextView messageText;

        public SystemMessageHolder(View itemView) {
            super(itemView);
            messageText = (TextView) itemView.findViewById(R.id.textView);
        }
    }
}
