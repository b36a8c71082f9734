package com.example.paranomicplayer.Util;

import android.opengl.Matrix;

/**
 * Small vector types for the scene nodes and the camera.
 */
public class MathC {

    public static class Point {
        public float x, y, z;

        public Point(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    public static class Vector {
        public float x, y, z;

        public Vector(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        /**
         * Homogeneous form {x, y, z, 0}: a direction, which a translation leaves unchanged.
         */
        public float[] toFloat() {
            return new float[]{x, y, z, 0f};
        }

        /**
         * A zero-length vector gives NaN components.
         */
        public Vector normalize() {
            float mag = Matrix.length(x, y, z);
            return new Vector(x / mag, y / mag, z / mag);
        }

        /**
         * Takes over the components of that and returns this.
         */
        public Vector copy(Vector that) {
            this.x = that.x;
            this.y = that.y;
            this.z = that.z;
            return this;
        }
    }

    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
