/*
 * Draws its image into an offscreen layer, then uses a DST_OUT paint to erase everything outside a
 * circle centred in the view, whose diameter is the view's shorter side. The path and paint are
 * built once and reused on each draw.
 */
package com.ixlerix.market.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image cut to a circle (used for user avatars). The image is drawn
 * as usual, then everything outside the centred circle is erased.
 */
public class RoundImageView extends ImageView {

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // INVERSE_WINDING fills the area outside the circle, so drawing the path erases the
        // corners and leaves the disc.
        mPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // A zero-sized view has nothing to show, so no layer is made.
        if (w == 0 || h == 0) {
            return;
        }
        // The offscreen layer limits the erase to the image's own pixels; without it, DST_OUT
        // would act on whatever is already drawn beneath the view.
        int layer = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        mPath.reset();
        // For example, a 200×100 view gets a circle at (100, 50) with radius 50, so a non-square
        // view shows a circle, not an ellipse.
        mPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.drawPath(mPath, mMaskPaint);
        canvas.restoreToCount(layer);
    }
}
