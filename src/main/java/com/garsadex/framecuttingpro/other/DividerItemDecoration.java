/*
 * RecyclerView decoration that draws the theme's list divider between items. getItemOffsets
 * reserves room after each child, below it in a vertical list or to its right in a horizontal one.
 * onDraw paints the divider into that gap, using the same intrinsic size, so the reserved space
 * and the drawn strip stay the same size. The constructor and setOrientation accept only the two
 * LinearLayoutManager orientation constants.
 */
package com.garsadex.framecuttingpro.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration  extends RecyclerView.ItemDecoration {


        /**
         * A single-entry attribute array, so the divider drawable is read at index 0 of the styled
         * attributes.
         */
        private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

        private Drawable divider;

        // 0 is horizontal, 1 is vertical
        private int orientation;

        /**
         * The TypedArray is recycled right after the drawable is read, since the drawable is all
         * that is needed from it.
         */
        public DividerItemDecoration(Context context, int orientation) {
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            divider = a.getDrawable(0);
            a.recycle();
            setOrientation(orientation);
        }


        /**
         * Only the bottom or right edge gets an offset, so the gap comes after each item,
         * including the last, and none comes before the first.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }

        // Draws the dividers for the current orientation
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                drawHorizontal(c, parent);
            } else {
                drawVertical(c, parent);
            }
        }

        /**
         * Any value other than the two LinearLayoutManager constants is rejected with an exception
         * and leaves the orientation unchanged.
         */
        public void setOrientation(int orientation) {
            if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
                throw new IllegalArgumentException("invalid orientation");
            }
            this.orientation = orientation;
        }


        /**
         * Each divider is a vertical strip that starts just past the child's right margin and
         * spans the parent's height inside its top and bottom padding.
         */
        private void drawVertical(Canvas c, RecyclerView parent) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                // Width is taken from the divider's intrinsic width, as getItemOffsets reserves.
                final int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);

                divider.draw(c);
            }
        }
        /**
         * Each divider is a horizontal strip just below the child's bottom margin, as tall as the
         * divider's intrinsic height and as wide as the parent inside its padding.
         */
        private void drawHorizontal(Canvas c, RecyclerView parent) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }


    }
