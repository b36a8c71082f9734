package com.example.paranomicplayer;

import com.example.paranomicplayer.Util.MathC;

/**
 * One eye of the frame being drawn: which one, and its offset from the head's centre.
 */
public class Eye {
    public enum EyeType {
        LEFT, RIGHT
    }

    private final EyeType mType;
    private MathC.Vector mTranslate = new MathC.Vector(0, 0, 0);

    public Eye(EyeType type) {
        mType = type;
    }

    public EyeType getType() {
        return mType;
    }

    public MathC.Vector getTranslate() {
        return mTranslate;
    }

    public void setTranslate(MathC.Vector translate) {
        mTranslate = translate;
    }
}
