/*
 * Callback for a click or long click on the item at a position.
 */
package com.garsadex.framecuttingpro.other;

import android.view.View;

public interface ItemClickListener {
        void onItemClick(View view,int position);

        void onItemLongClick(View view,int position);

 }
