/*
 * Stand-in for Beloo's ChipsLayoutManager (com.beloo.widget.chipslayoutmanager), which no
 * registry here serves. Written from the app's callers: a grid with setMaxViewsInRow() items a
 * row in which an item the row breaker names ends its row; scrolling follows
 * setScrollingEnabled(). Gravity and row strategy settings are accepted and not applied.
 */
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ChipsLayoutManager extends GridLayoutManager {

    public interface GravityResolver {
        int getItemGravity(int position);
    }

    public interface RowBreaker {
        boolean isItemBreakRow(int position);
    }

    private final boolean scrollingEnabled;
    private final RowBreaker rowBreaker;

    private ChipsLayoutManager(Builder builder) {
        // Here each item takes one equal grid column and maxViewsInRow is a fixed column count,
        // unlike the library's flow layout, where items keep their own widths and a row holds as
        // many as fit, up to that maximum.
        super(builder.context, builder.maxViewsInRow, builder.orientation, false);
        this.scrollingEnabled = builder.scrollingEnabled;
        this.rowBreaker = builder.rowBreaker;
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return spanSize(position);
            }
        });
    }

    /** Span of the item: 1, or the rest of its row when the row breaker ends the row there. */
    private int spanSize(int position) {
        int spans = getSpanCount();
        int column = 0;
        for (int i = 0; i < position; i++) {
            column = (column + (breaksRow(i) ? spans - column : 1)) % spans;
        }
        return breaksRow(position) ? spans - column : 1;
    }

    private boolean breaksRow(int position) {
        return rowBreaker != null && rowBreaker.isItemBreakRow(position);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollingEnabled && super.canScrollHorizontally();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private boolean scrollingEnabled = true;
        private int maxViewsInRow = 1;
        private RowBreaker rowBreaker;
        private int orientation = RecyclerView.VERTICAL;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setChildGravity(int gravity) {
            return this;
        }

        public Builder setScrollingEnabled(boolean scrollingEnabled) {
            this.scrollingEnabled = scrollingEnabled;
            return this;
        }

        public Builder setMaxViewsInRow(int maxViewsInRow) {
            this.maxViewsInRow = maxViewsInRow;
            return this;
        }

        public Builder setGravityResolver(GravityResolver gravityResolver) {
            return this;
        }

        public Builder setRowBreaker(RowBreaker rowBreaker) {
            this.rowBreaker = rowBreaker;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setRowStrategy(int rowStrategy) {
            return this;
        }

        public Builder withLastRow(boolean withLastRow) {
            return this;
        }

        public ChipsLayoutManager build() {
            return new ChipsLayoutManager(this);
        }
    }
}
