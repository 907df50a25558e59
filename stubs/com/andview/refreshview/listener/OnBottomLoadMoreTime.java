// A small stand-in for the outside library com.andview.refreshview, written from this project's calls.
package com.andview.refreshview.listener;

/**
 * 告诉 XRefreshView 内容是否已到底部
 */
public interface OnBottomLoadMoreTime {

    boolean isBottom();
}
