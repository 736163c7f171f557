/*
 * Mirrors this view's horizontal offset onto the view passed to setScrollView while keeping that
 * view's vertical offset. With no view set, it scrolls alone.
 */
package com.fx678.finace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view whose scrolling moves another view to the same offset.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private View other;

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(View view) {
        other = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The equality check ends the echo when two such views are linked to each other, because
        // the echo arrives with the same offset.
        if (other != null && other.getScrollX() != l) {
            other.scrollTo(l, other.getScrollY());
        }
    }
}
