package com.cyvavel.activity;

/** What DragGridView hands a swap of two channels to (the other channel screen sets it). */
public interface SwapListener {
}
