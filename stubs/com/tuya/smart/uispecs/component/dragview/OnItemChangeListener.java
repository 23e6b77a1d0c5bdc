// Stand-in for the platform UI kit's drag-list callback: whether a row may be dropped at a position, and a row moved.
package com.tuya.smart.uispecs.component.dragview;

public interface OnItemChangeListener {
    boolean canDrop(int position);

    void onItemMove(int fromPosition, int toPosition);
}
