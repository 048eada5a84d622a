/*
 * The four states a load-more footer can be in, from loading through click-to-load.
 */
package com.jaltarex.simplerecyclerview;

public enum LoadingState {
   STATE_LOADING, STATE_COMPLETE, STATE_NO_MORE,STATE_CLICK_LOAD_MORE
}
