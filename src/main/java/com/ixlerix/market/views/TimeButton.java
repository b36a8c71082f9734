/*
 * Button that counts down once per second and locks itself while counting. start launches a
 * background thread that sends the numbers from maxTime down to 0 to a Handler. The Handler
 * updates the text, color and clickability on the thread that built the button. Text parts are set
 * through chainable setters before start.
 */
package com.ixlerix.market.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import com.ixlerix.market.R;

/**
 * description：倒计时button文本控件
 */
public class TimeButton extends Button {
    /**
     * With the default of -1, the loop never runs, so start sends no messages and clears counting
     * at once.
     */
    private int maxTime = -1;
    private String topString = "";
    private String bottomString = "";
    private String endString = "";
    private String startString = "";
    /**
     * Volatile because the worker thread clears it while start reads it on another thread.
     */
    private volatile boolean counting = false;

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);

    }

    public TimeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
    /**
     * Built during construction with the no-argument constructor, so it runs on that thread's
     * Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The first message carries maxTime and disables the button; with maxTime 0, that same
            // message also meets the zero branch and enables it again at once.
            if (msg.arg1 == maxTime) {
                setClickable(false);// 设置不能点击
                setTextColor(Color.GRAY);
            }
            if (msg.arg1 == 0) { // 时间到了则自动恢复

                setClickable(true);// 恢复点击

                setTextColor(getResources().getColor(R.color.color_logo));
                setText(endString);
            } else { // 更新时间
                // Example: topString "Wait ", bottomString "s" and value 5 show "Wait 5s".
                setText(topString + msg.arg1+ bottomString);
            }
        };
    };

    public TimeButton setEndString(String endString) {
        this.endString = endString;
        return this;
    }

    public TimeButton setStartString(String startString) {
        this.startString = startString;
        setText(startString);
        return this;
    }

    public TimeButton setTopString(String topString) {
        this.topString = topString;
        return this;
    }
    public TimeButton setBottomString(String bottomString) {
        this.bottomString = bottomString;
        return this;
    }

    public TimeButton setMaxTime(int maxTime) {
        this.maxTime = maxTime;
        return  this;
    }

    public TimeButton start() {
        // A second start during a countdown is ignored.
        if (counting) {
            return this;
        }
        counting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = maxTime; i >= 0; i--) {
                    try {
                        // The sleep comes before each send, so with maxTime 60 the first update
                        // (60) arrives after one second and 0 arrives after 61 seconds.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message message = Message.obtain();
                    message.arg1=i;
                    handler.sendMessage(message);


                }
                counting = false;
            }
        }).start();

        return this;


    }
}
