// A small stand-in for the outside library com.andview.refreshview, written from this project's calls.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.andview.refreshview.listener.OnBottomLoadMoreTime;

/**
 * 下拉刷新、上拉加载：头部在内容之上，尾部在内容之下，用到时才显示
 */
public class XRefreshView extends LinearLayout {

    private View content;

    private View headerView;

    private View footerView;

    private boolean pullRefreshEnable;

    private boolean pullLoadEnable;

    private boolean refreshing;

    private boolean loading;

    private long lastRefreshTime;

    private XRefreshViewListener listener;

    private OnBottomLoadMoreTime onBottomLoadMoreTime;

    private int touchSlop;

    private float downY;

    // 本次手势是否已触发过
    private boolean triggered;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // 布局中的唯一子 View 为内容，占满头尾之间的空间
            content = getChildAt(0);
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            params.height = 0;
            params.weight = 1;
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCustomFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void restoreLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setOnBottomLoadMoreTime(OnBottomLoadMoreTime onBottomLoadMoreTime) {
        this.onBottomLoadMoreTime = onBottomLoadMoreTime;
    }

    public void startRefresh() {
        refreshing = true;
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
        lastRefreshTime = System.currentTimeMillis();
    }

    public void stopLoadMore() {
        loading = false;
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                triggered = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (triggered || Math.abs(dy) <= touchSlop) {
                    break;
                }
                // Refresh starts as soon as a downward move past the touch slop finds the content
                // at its top, and the header is only shown. The library instead drags the header
                // with the finger and refreshes on release once it is pulled far enough. This stub
                // never calls onHeaderMove or onRelease.
                if (dy > 0 && pullRefreshEnable && !refreshing && !canScroll(-1)) {
                    // 顶部下拉：刷新
                    triggered = true;
                    startRefresh();
                } else if (dy < 0 && pullLoadEnable && !loading && isBottom()) {
                    // 底部上拉：加载更多
                    triggered = true;
                    loading = true;
                    if (footerView != null) {
                        footerView.setVisibility(VISIBLE);
                    }
                    if (listener != null) {
                        listener.onLoadMore(false);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    private boolean isBottom() {
        if (onBottomLoadMoreTime != null) {
            return onBottomLoadMoreTime.isBottom();
        }
        return !canScroll(1);
    }

    public interface XRefreshViewListener {

        void onRefresh();

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
