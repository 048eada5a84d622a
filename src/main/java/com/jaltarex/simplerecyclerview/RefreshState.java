/*
 * States of a pull-to-refresh header, from idle through release-ready and refreshing to done.
 */
package com.jaltarex.simplerecyclerview;

/**
 * 自定义下拉刷新状态
 */
public enum RefreshState {
    STATE_NORMAL, STATE_RELEASE_TO_REFRESH, STATE_REFRESHING, STATE_DONE
}
