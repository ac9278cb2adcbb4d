/*
 * One-method callback for a cell moving between two grid positions.
 */
package com.cyvavel.activity.widget;

/** Told by DragGridView when the lifted cell moves from one position to another. */
public interface DragListener {

    void onDragPositionChanged(int from, int to);
}
