/*
 * Declares an empty public class in the cameras package that holds no state or behavior.
 */
package com.example.paranomicplayer.Cameras;

public class AutoCamera {}
