package com.example.paranomicplayer.Util.Video;

/**
 * Omnidirectional fisheye model of one lens of the side-by-side stereo rig ("world2cam" form):
 * a ray at elevation theta from the image plane lands at radius
 * rho = invpol[0] + invpol[1]·theta + ... from the image centre (xc, yc), then the affine terms
 * c, d, e skew it into pixels of a width x height lens image.
 * The values here describe an ideal equidistant 180° lens whose image circle fills the lens
 * image; a calibrated rig replaces them with its own.
 */
public class FishParameters {

    /**
     * Size of one lens image in pixels (the frame holds two side by side).
     */
    public enum Resolution {
        HIGH(1920, 1920), MEDIUM(1280, 1280);

        public final int width;
        public final int height;

        Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public double[] invpol;
    public double xc, yc, c, d, e;
    public int width, height, length_invpol;

    public FishParameters(boolean isLeft) {
        this(isLeft, Resolution.HIGH);
    }

    /**
     * Both lenses share the ideal model, so isLeft picks nothing yet; it names the lens a
     * calibration belongs to.
     */
    public FishParameters(boolean isLeft, Resolution resolution) {
        width = resolution.width;
        height = resolution.height;
        xc = width / 2.0;
        yc = height / 2.0;
        c = 1;
        d = 0;
        e = 0;
        // theta runs from -pi/2 on the optical axis to 0 at the rim, so rho runs from 0 to the
        // image circle radius.
        double radius = Math.min(width, height) / 2.0;
        invpol = new double[]{radius, 2 * radius / Math.PI};
        length_invpol = invpol.length;
    }
}
