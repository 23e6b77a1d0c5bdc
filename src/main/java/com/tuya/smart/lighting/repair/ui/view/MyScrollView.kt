/*
 * ScrollView subclass that passes each scroll change to one registered listener, sending only the
 * new vertical offset t. The horizontal position and the previous offsets are dropped.
 */
package com.tuya.smart.lighting.repair.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class MyScrollView : ScrollView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private var scrollListener: OnScrollListener? = null;

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Reports the new vertical scroll position
        scrollListener?.onScrolled(t);
    }

    /**
     * Replaces any earlier listener, since only one is held. Until this is called, scroll changes
     * reach nobody.
     */
    public fun setOnScrollListener(scrollListener: OnScrollListener) {
        this.scrollListener = scrollListener;
    }

}
