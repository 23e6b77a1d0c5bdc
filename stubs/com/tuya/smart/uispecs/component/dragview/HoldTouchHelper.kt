// Stand-in for the platform UI kit's HoldTouchHelper: reports taps (with the point inside the row) and long presses on RecyclerView rows.
package com.tuya.smart.uispecs.component.dragview

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HoldTouchHelper private constructor(
    private val recyclerView: RecyclerView,
    private val event: OnItemTouchEvent
) : RecyclerView.SimpleOnItemTouchListener() {

    interface OnItemTouchEvent {
        /** A row was touched and let go; x and y are relative to the row. */
        fun onItemHold(itemView: View, position: Int, rawX: Float, rawY: Float)

        /** A row was held down long enough to be picked up. */
        fun onItemRelease(parent: RecyclerView, vh: RecyclerView.ViewHolder, position: Int)
    }

    private val detector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return false
            val position = recyclerView.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) return false
            event.onItemHold(child, position, e.x - child.left, e.y - child.top)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
            val holder = recyclerView.getChildViewHolder(child) ?: return
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) event.onItemRelease(recyclerView, holder, position)
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        detector.onTouchEvent(e)
        return false
    }

    companion object {
        @JvmStatic
        fun attach(recyclerView: RecyclerView, event: OnItemTouchEvent): HoldTouchHelper {
            val helper = HoldTouchHelper(recyclerView, event)
            recyclerView.addOnItemTouchListener(helper)
            return helper
        }
    }
}
