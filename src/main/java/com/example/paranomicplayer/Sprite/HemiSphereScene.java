/*
 * Builds the mesh for one eye of a fisheye video: a sphere section spanning about 135 degrees both
 * vertically and horizontally. Each vertex gets texture coordinates by projecting it through the
 * polynomial fisheye model in FishParameters. generateBody fills interleaved position and texture
 * floats plus triangle indices. setTexCoords places the projected pixel in the left or right half
 * of the texture, depending on the eye.
 */
package com.example.paranomicplayer.Sprite;

import com.example.paranomicplayer.Program.VideoTextureProgram;
import com.example.paranomicplayer.Util.Data;
import com.example.paranomicplayer.Util.Video.FishParameters;

public class HemiSphereScene extends SphereScene {
    private FishParameters leftParameters;
    private FishParameters rightParameters;

    public HemiSphereScene(float newRadius, VideoTextureProgram program, boolean isLeft) {
        super(newRadius, program, isLeft);
    }

    @Override
    public void setSmooth(int longtitudeFac, int latitudeFac) {
        super.setSmooth(longtitudeFac, latitudeFac);
    }

    @Override
    protected void generateBody() {
        leftParameters = new FishParameters(true);
        rightParameters = new FishParameters(false);

        //设置triangle_strip的全部顶点
        floatData = new float[numInVertices() * 5];
        //设置triangle_strip的顶点顺序
        shortData = new short[numInIndices() * 6];
        // Each vertex stores five floats (x, y, z, then two texture values), and each quad needs
        // six indices for its two triangles, which is what sets the array sizes.
        double[] texCoords = new double[2];
        double[] position = new double[3];
        // The inherited step counters and angles are reset so that a repeated call rewrites the
        // arrays from the start.
        sStep = 0;
        fStep = 0;
        theta = 0;
        phi = 0;

        for (int i = 0; i < longtitude; i++) {
            //phi 代表整体竖直方向上的多个横切面的位置
            phi = (Math.PI / 2 - i / (longtitude - 1 + 0.0) * Math.PI) * 0.75;
            // Using latitude + 1 columns per row puts a vertex on both side edges, because the
            // section does not wrap around.
            for (int j = 0; j < latitude + 1; j++) {
                theta = (j / (latitude + 0.0) * Math.PI - Math.PI / 2) * 0.75;
                // At phi = theta = 0 the vertex sits at (0, 0, -radius), so the section is
                // centered on the negative z axis.
                float scaleFactor = -radius * (float) Math.cos(phi);
                floatData[fStep++] = scaleFactor * (float) Math.sin(theta) ;
                floatData[fStep++] = radius * (float) Math.sin(phi);
                floatData[fStep++] = scaleFactor * (float) Math.cos(theta) ;

                // The projected point flips x and y relative to the mesh vertex and keeps z, which
                // mirrors the image on both axes.
                position[0] = -scaleFactor * Math.sin(theta);
                position[1] = -radius * Math.sin(phi);
                position[2] = scaleFactor * Math.cos(theta);

                if (isLeft)
                    setTexCoords(true, position, texCoords);
                else
                    setTexCoords(false, position, texCoords);

                // The column-based value is stored first and the row-based value second, so u runs
                // across the image width.
                floatData[fStep++] = (float) texCoords[1];
                floatData[fStep++] = (float) texCoords[0];
            }

        }

        //triangle_strip的顶点顺序计算
        for (int i = 0; i < longtitude - 1; i++) {
            for (int j = 0; j < latitude; j++) {
                // With a = (latitude+1)·i + j and b = a + latitude + 1, each quad gives the
                // triangles (a, b, a+1) and (b, b+1, a+1). For latitude 4 and i = j = 0 this
                // yields 0, 5, 1, 5, 6, 1. Indices are shorts, so the vertex count must stay below
                // 32768.
                shortData[sStep++] = (short) ((latitude + 1) * i + j);
                shortData[sStep++] = (short) ((i + 1) * (latitude + 1) + j);
                shortData[sStep++] = (short) ((latitude + 1) * i + j + 1);
                shortData[sStep++] = (short) ((i + 1) * (latitude + 1) + j);
                shortData[sStep++] = (short) ((i + 1) * (latitude + 1) + j + 1);
                shortData[sStep++] = (short) ((latitude + 1) * i + j + 1);

            }

        }
        vertexData = new Data(floatData, shortData);

    }

    /**
     * The row is scaled by height into 0..1, and the column by twice the width because both eyes
     * share one texture side by side. The left eye is clamped to 0..0.5, and the right eye,
     * shifted by 0.5, to 0.5..1. With width 1000, column 750 becomes 0.375 on the left or 0.875 on
     * the right.
     */
    private void setTexCoords(boolean isLeft, double[] position, double[] texCoords) {

        if (isLeft) {
            projectFisheye(texCoords, position, leftParameters);

            texCoords[0] /= leftParameters.height;
            texCoords[1] /= (leftParameters.width * 2);

            texCoords[0] = (texCoords[0] > 1) ? 1 : ((texCoords[0] < 0) ? 0 : texCoords[0]);
            texCoords[1] = (texCoords[1] > 0.5) ? 0.5 :((texCoords[1] < 0) ? 0 : texCoords[1]);

        } else {
            projectFisheye(texCoords, position, rightParameters);
            texCoords[0] /= rightParameters.height;
            texCoords[1] /= (rightParameters.width * 2);
            texCoords[1] += 0.5;

            texCoords[0] = (texCoords[0] > 1) ? 1 : ((texCoords[0] < 0) ? 0 : texCoords[0]);
            texCoords[1] = (texCoords[1] > 1) ? 1 : ((texCoords[1] < 0.5) ? 0.5 : texCoords[1]);

        }

    }

    /**
     * theta is the point's elevation above the xy plane. rho is the polynomial invpol evaluated at
     * theta, built from successive powers. The point's direction in the xy plane is scaled to
     * length rho, then c, d, e and the center (xc, yc) turn it into a pixel. A point on the z axis
     * has norm 0 and maps to the center. In that case theta is unused, and the double division
     * gives infinity or NaN, not an exception.
     */
    private void projectFisheye(double[] texCoords, double[] position, FishParameters parameters) {
        double[] invpol = parameters.invpol;
        double xc = parameters.xc;
        double yc = parameters.yc;
        double c = parameters.c;
        double d = parameters.d;
        double e = parameters.e;
        int width = parameters.width;
        int height = parameters.height;
        int length_invpol = parameters.length_invpol;

        double norm = Math.sqrt(position[0] * position[0] + position[1] * position[1]);
        double theta = Math.atan(position[2] / norm );

        double t, t_i;
        double rho, x, y;
        double invnorm;
        int i;

        if (norm != 0) {
            invnorm = 1 / norm;
            t = theta;
            rho = invpol[0];
            t_i = 1;

            for (i = 1; i < length_invpol; i++) {
                t_i *= t;
                rho += t_i * invpol[i];
            }

            x = (position[0] * invnorm) * rho;
            y = (position[1] * invnorm) * rho;

            texCoords[1] = (xc + (c * x + d * y));
            texCoords[0] = (x * e + y + yc);
        } else {
            texCoords[0] = yc;
            texCoords[1] = xc;
        }

    }

}
