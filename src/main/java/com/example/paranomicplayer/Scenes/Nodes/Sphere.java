package com.example.paranomicplayer.Scenes.Nodes;

/**
 * The inside of a sphere (or of a part of it, centred straight ahead on -z) around the viewer,
 * with the frame stretched over it in equirectangular fashion: u left to right as seen from inside,
 * v bottom to top.
 */
public class Sphere extends ANode {
    private static final int ROWS = 32;
    private static final int COLUMNS = 64;
    private final boolean isLeft;

    public Sphere(String name, boolean isLeft) {
        super(name);
        this.isLeft = isLeft;
    }

    /**
     * Whole sphere; a stereo frame is over-under, with the left eye on top.
     */
    public ANode create(float radius, boolean isStereo) {
        return createCamber(radius, isStereo, 1f, 1f);
    }

    /**
     * The front part spanning longitudeRatio of a full turn across and latitudeRatio of the
     * pole-to-pole arc up and down; a stereo frame is over-under.
     */
    public ANode createCamber(float radius, boolean isStereo, float longitudeRatio, float latitudeRatio) {
        float v0 = (isStereo && isLeft) ? 0.5f : 0f;
        float v1 = (isStereo && !isLeft) ? 0.5f : 1f;
        build(radius, 2 * Math.PI * longitudeRatio, Math.PI * latitudeRatio, 0f, 1f, v0, v1);
        return this;
    }

    /**
     * Front hemisphere, 180° by 180°; a stereo frame is side by side, with the left eye on the
     * left.
     */
    public ANode createSemi(float radius, boolean isStereo) {
        float u0 = (isStereo && !isLeft) ? 0.5f : 0f;
        float u1 = (isStereo && isLeft) ? 0.5f : 1f;
        build(radius, Math.PI, Math.PI, u0, u1, 0f, 1f);
        return this;
    }

    private void build(float radius, double longitudeSpan, double latitudeSpan,
                       float u0, float u1, float v0, float v1) {
        float[] vertices = new float[(ROWS + 1) * (COLUMNS + 1) * 5];
        int n = 0;
        for (int row = 0; row <= ROWS; row++) {
            double phi = (row / (double) ROWS - 0.5) * latitudeSpan;
            for (int col = 0; col <= COLUMNS; col++) {
                double theta = (col / (double) COLUMNS - 0.5) * longitudeSpan;
                vertices[n++] = radius * (float) (Math.sin(theta) * Math.cos(phi));
                vertices[n++] = radius * (float) Math.sin(phi);
                vertices[n++] = -radius * (float) (Math.cos(theta) * Math.cos(phi));
                vertices[n++] = u0 + (u1 - u0) * col / COLUMNS;
                vertices[n++] = v0 + (v1 - v0) * row / ROWS;
            }
        }
        setMesh(vertices, gridIndices(ROWS, COLUMNS));
    }
}
