package com.example.paranomicplayer.Scenes.Nodes;

/**
 * A gaze event: action 1 when the gaze lands on a node, 2 once it has stayed there long enough,
 * 4 when it leaves. Times are the renderer's elapsed seconds.
 */
public class LookAtEvent {
    private double mOnTime;
    private double mEventTime;
    private int mAction;
    private ANode mTarget;

    public void updateEventTime(double onTime, double eventTime, int action, ANode target) {
        mOnTime = onTime;
        mEventTime = eventTime;
        mAction = action;
        mTarget = target;
    }

    public double getOnTime() {
        return mOnTime;
    }

    public double getEventTime() {
        return mEventTime;
    }

    public int getAction() {
        return mAction;
    }

    public ANode getTarget() {
        return mTarget;
    }
}
