/*
 * Holds vertex layout constants and small value types for points, vectors and integer sizes.
 * STRIDE is (3 + 2) * 4 = 20 bytes per vertex, a position followed by a texture coordinate; the
 * forward reference compiles because the counts are constant expressions. Vector operations return
 * new objects and leave their receiver unchanged.
 */
package com.example.paranomicplayer.Util;

import android.opengl.Matrix;

public class Geometry {
    public static final int STRIDE = (Geometry.NUM_POS_COMPONENT + Geometry.NUM_UV_COMPONENT) * 4;
    public static final int NUM_POS_COMPONENT = 3;
    public static final int NUM_UV_COMPONENT = 2;
    public static final int NUM_NORMAL_COMPONENT = 3;

    public static class Point {
        public float x, y, z;

        /**
         * A two-value point gets z = 1.
         */
        public Point(float x, float y) {
            this.x = x;
            this.y = y;
            this.z = 1f;
        }

        public Point(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public Point translate(float dx, float dy, float dz) {
            return new Point(x + dx, y + dy, z + dz);
        }
    }

    public static class Vector {
        public float x, y, z;

        public Vector(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public Vector normalize() {
            float mag = length();
            // A zero-length vector divides by 0 and yields NaN components.
            return new Vector(x / mag, y / mag, z / mag);
        }

        public float length() {
            return Matrix.length(x, y, z);
        }

        public Vector cross(Vector that) {
            // cross(a, b) = a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x
            float cx = y * that.z - z * that.y;
            float cy = z * that.x - x * that.z;
            float cz = x * that.y - y * that.x;
            // The result is normalized, e.g. (1,0,0) × (0,1,0) = (0,0,1); parallel inputs give a
            // zero vector and so NaN components.
            return new Vector(cx, cy, cz).normalize();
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
