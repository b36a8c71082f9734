package com.example.paranomicplayer.Scenes.Nodes;

import com.example.paranomicplayer.Util.Video.FishParameters;

/**
 * The inside of the front hemisphere around the viewer, textured from a fisheye lens image: each
 * vertex's texture coordinate is where the lens model (FishParameters) images its direction. A
 * stereo frame holds the two lens images side by side, the left eye's on the left.
 */
public class FishSphere extends ANode {
    private static final int ROWS = 32;
    private static final int COLUMNS = 32;
    private final boolean isLeft;

    public FishSphere(String name, boolean isLeft) {
        super(name);
        this.isLeft = isLeft;
    }

    public ANode create(float radius, boolean isStereo, FishParameters.Resolution resolution) {
        FishParameters lens = new FishParameters(isLeft, resolution);
        float[] vertices = new float[(ROWS + 1) * (COLUMNS + 1) * 5];
        double[] pixel = new double[2];
        int n = 0;
        for (int row = 0; row <= ROWS; row++) {
            double phi = (row / (double) ROWS - 0.5) * Math.PI;
            for (int col = 0; col <= COLUMNS; col++) {
                double theta = (col / (double) COLUMNS - 0.5) * Math.PI;
                double x = Math.sin(theta) * Math.cos(phi);
                double y = Math.sin(phi);
                double z = -Math.cos(theta) * Math.cos(phi);
                vertices[n++] = radius * (float) x;
                vertices[n++] = radius * (float) y;
                vertices[n++] = radius * (float) z;
                project(lens, x, y, z, pixel);
                double u = clamp(pixel[0] / lens.width);
                double v = clamp(1 - pixel[1] / lens.height);
                if (isStereo)
                    u = (isLeft ? 0 : 0.5) + u / 2;
                vertices[n++] = (float) u;
                vertices[n++] = (float) v;
            }
        }
        setMesh(vertices, gridIndices(ROWS, COLUMNS));
        return this;
    }

    /**
     * Pixel (column, row from the top) of the lens image for the direction x (right), y (up),
     * z (the lens looks down -z).
     */
    private static void project(FishParameters lens, double x, double y, double z, double[] pixel) {
        double norm = Math.sqrt(x * x + y * y);
        if (norm == 0) {
            pixel[0] = lens.xc;
            pixel[1] = lens.yc;
            return;
        }
        double theta = Math.atan(z / norm);
        double rho = 0;
        double t = 1;
        for (int i = 0; i < lens.length_invpol; i++) {
            rho += t * lens.invpol[i];
            t *= theta;
        }
        double right = x / norm * rho;
        double down = -y / norm * rho;
        pixel[0] = lens.xc + lens.c * right + lens.d * down;
        pixel[1] = lens.e * right + down + lens.yc;
    }

    private static double clamp(double value) {
        return value < 0 ? 0 : (value > 1 ? 1 : value);
    }
}
