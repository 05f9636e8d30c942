/*
 * Cycles a TextView through a list of JSON messages, showing each one's title and color for that
 * message's time_span and opening its action on tap. showNext picks the message, sets the click
 * target and posts the text update through a Handler, then schedules scrollTask to call showNext
 * again. onWindowVisibilityChanged starts this chain when the window becomes visible and cancels
 * it when the window is gone.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalsaro.network.JsonObject;
import com.zalsaro.util.Utils;

import java.util.List;

public class MarqueeViewH extends TextView {
   
    private int index;
    private List<JsonObject> messages;

    public MarqueeViewH(Context context) {
        this(context, null);
    }

    public MarqueeViewH(Context context,
                       AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeViewH(Context context,
                       AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This Handler is built without a Looper, so it runs on the thread that constructs the view.
     * Text changes arrive as what = 1 messages carrying a Bundle with the title and color.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                Bundle bundle = (Bundle) msg.obj;
                String color = bundle.getString("color");
                // Only 7-character colors such as #RRGGBB are applied; anything else keeps the
                // previous text color.
                if (!TextUtils.isEmpty(color)&&color.length() == 7) {
                    setTextColor(Color.parseColor(color));
                }
                setText(bundle.getString("title"));
            }
        }
    };

    private void showNext() {
        if(messages != null && messages.size() > 0){
            int size = messages.size();
            // index only grows and the modulo wraps it: with 3 messages, index 4 shows message 1.
            int next = index % size;
            final JsonObject message = messages.get(next);
            String title = message.get("title");
            String color = message.get("color");
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.openAction(getContext(), message.get("action"), message.get("action_url"), message);
                }
            });
            int span = message.getInt("time_span");
            Bundle data = new Bundle();
            data.putString("title",title);
            data.putString("color",color);
            handler.obtainMessage(1,data).sendToTarget();
            index ++;
            // Each call schedules exactly one follow-up, so a single chain keeps running as long
            // as pending scrollTask posts are removed before a new start.
            handler.postDelayed(scrollTask,span);
        }
    }

    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    @Override
    public boolean isFocused() {
        // TextView runs marquee scrolling only for a focused or selected view, so always reporting
        // focus keeps marquee text moving.
        return true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            // Removing the pending task first stops a second chain from starting each time the
            // window becomes visible again.
            handler.removeCallbacks(scrollTask);
            showNext();
        }else if(visibility == View.GONE){
            // INVISIBLE leaves the chain running; only GONE stops it.
            handler.removeCallbacks(scrollTask);
        }
    }

    public void setList(List<JsonObject> messages){
        // The new list is read by the next showNext; setting it does not start the cycle.
        this.messages = messages;
    }
}
