/*
 * Turns BridgeWebViewFragment's lazy-init callback into the abstract initLazyView that each tab
 * page implements.
 */
package com.zalvinix.gwt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 首页各Tab页的基类：第一次显示时才加载页面
 */
public abstract class BaseLazyMainFragment extends BridgeWebViewFragment {

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The parent's setup runs first, before the subclass builds its page.
        super.onLazyInitView(savedInstanceState);
        initLazyView(savedInstanceState);
    }

    /**
     * 第一次显示时调用
     */
    protected abstract void initLazyView(@Nullable Bundle savedInstanceState);
}
