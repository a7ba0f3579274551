/*
 * Stand-in for WoWoViewPager (com.nightonke.wowoviewpager), which no registry here serves.
 * Written from the app's callers, which bind it as a plain pager: a ViewPager.
 */
package com.nightonke.wowoviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class WoWoViewPager extends ViewPager {

    public WoWoViewPager(Context context) {
        super(context);
    }

    public WoWoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
