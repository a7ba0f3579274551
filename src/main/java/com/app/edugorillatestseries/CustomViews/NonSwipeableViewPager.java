package com.app.edugorillatestseries.CustomViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores swipe gestures, so its pages change only through setCurrentItem (tabs,
 * bottom navigation or code). Touches still reach the views inside the current page.
 */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor, so the pager can only be declared in XML through it.
     */
    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never steals a drag from the page content.
        return false;
    }

    /**
     * Nothing here ever handles a click, so there is no performClick to call.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the pager itself do not start a page drag.
        return false;
    }
}
