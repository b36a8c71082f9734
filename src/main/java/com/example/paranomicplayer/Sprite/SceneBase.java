/*
 * Declares an empty public scene class with no fields or methods of its own.
 */
package com.example.paranomicplayer.Sprite;

public class SceneBase {}
