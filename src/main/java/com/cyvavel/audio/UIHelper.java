/*
 * Four callbacks that take no arguments and return nothing, named after stages of a screen's
 * lifecycle.
 */
package com.cyvavel.audio;

/**
 * UI接口，实现了该接口之后，需实现这些函数，主要用于音频播放
 *
 */
public interface UIHelper {

    void onCreate();

    void onStart();

    void onstop();

    void onDestory();

}
