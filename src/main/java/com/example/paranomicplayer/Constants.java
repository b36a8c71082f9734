/*
 * Shared numeric constants: a cap on circle vertices and the byte sizes of a float and a short.
 */
package com.example.paranomicplayer;

public class Constants {
    // 圆的最大顶点数
    public static final int MAX_CIRCLE_POINTS = 100;
    // 顶点大小
    public static final int BYTES_PER_FLOAT = 4;
    // 索引大小
    public static final int BYTES_PRE_SHORT = 2;
}
