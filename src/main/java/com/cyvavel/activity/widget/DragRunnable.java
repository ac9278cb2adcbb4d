/*
 * Keeps a reference to the drag grid, which posts this runnable to its handler after each drag
 * move.
 */
package com.cyvavel.activity.widget;

/**
 * 拖拽过程中执行的Runnable对象
 */
class DragRunnable implements Runnable {
    private final DragGridView owner;

    //公共构造函数接受开启这个Runnable的对象
    DragRunnable(DragGridView owner) {
        this.owner = owner;
    }

    public void run() {
    }

}
