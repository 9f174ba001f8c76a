/*
 * Grid layout manager that can work out its span count from a column width just before laying out
 * children. It divides the usable width, or the usable height in horizontal orientation, by the
 * column width. It then clears the pending flag so the work is done only once per request.
 */
package com.garsadex.framecuttingpro.other;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager
    {
     private int columnWidth;
     private boolean pendingRecalc;


        protected AutoFitGridLayoutManager() {
            super(null, 0);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Padding is subtracted first, and at least one span is kept. For example, a width of
            // 1080 with 20 padding on each side and a column width of 300 gives 1040 / 300 = 3
            // spans.
            if (pendingRecalc && columnWidth>0) {
                int totalSpace, spanCount;
                if (getOrientation() == VERTICAL) {
                    totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
                } else {
                    totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
                }
                spanCount = Math.max(1,
                        totalSpace / columnWidth);
                setSpanCount(spanCount);
                pendingRecalc = false;
            }
            super.onLayoutChildren(recycler, state);
        }


    }
