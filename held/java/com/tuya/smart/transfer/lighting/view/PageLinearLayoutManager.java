/*
 * A linear RecyclerView layout manager with only the XML-attribute constructor. Each layout pass
 * calls B() and then state.e(), and only after both runs the standard linear layout. The d
 * override just forwards to super.
 */
package com.tuya.smart.transfer.lighting.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PageLinearLayoutManager extends LinearLayoutManager {

    public PageLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void d(RecyclerView recyclerView) {
        super.d(recyclerView);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        B();
        state.e();
        super.onLayoutChildren(recycler, state);
    }


}
