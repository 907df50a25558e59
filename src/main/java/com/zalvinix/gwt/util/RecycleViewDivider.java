/*
 * Item decoration that reserves one pixel after every list item except the last and paints that
 * strip in the gray_line color. The pixel goes on the bottom for vertical lists and on the right
 * otherwise. getItemOffsets makes the space and onDraw fills it, and both skip the last item in
 * the same way.
 */
package com.zalvinix.gwt.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvinix.gwt.R;

/**
 * 列表项之间 1px 的分割线（最后一项之后不画）。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_SIZE = 1;

    private Paint mPaint = new Paint();

    private int mOrientation;

    public RecycleViewDivider(Context context, int orientation) {
        mOrientation = orientation;
        mPaint.setColor(ContextCompat.getColor(context, R.color.gray_line));
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Position 9 of 10 items is the last one and gets no divider.
        return parent.getChildAdapterPosition(view) >= state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, DIVIDER_SIZE);
        } else {
            outRect.set(0, 0, DIVIDER_SIZE, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line starts just below the child's bottom margin, inside the one pixel that
                // getItemOffsets reserved, and spans the parent's width minus padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + DIVIDER_SIZE, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin;
                // Mirrors the vertical case on the right edge, spanning the parent's height minus
                // padding.
                c.drawRect(left, parent.getPaddingTop(), left + DIVIDER_SIZE, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
