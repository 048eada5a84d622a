/*
 * Callback that receives the clicked view when the footer's click-to-load button is pressed.
 */
package com.jaltarex.simplerecyclerview;

import android.view.View;

/**
 * 点击加载更多的按钮时的回调
 */
public interface LoadingMoreFooterClickCallback {
    void onClick(View view);
}
