/*
 * Posted with a delay by the grid on a touch-down on an item; when it runs, it switches the grid
 * into dragging and shows the snapshot taken on that down at the down point.
 */
package com.cyvavel.activity.widget;

/**
 * 长按事件Runnable对象，通过Handler执行UI线程修改界面
 */
class LongPressRunnable implements Runnable {
    private final DragGridView owner;

    //通过构造函数将DragGridView对象传递给Runnable
    LongPressRunnable(DragGridView owner) {
        this.owner = owner;
    }

    /**
     * 开始拖拽，并在按下处显示被拖拽Item的截图
     */
    public void run() {
        DragGridView.startDragging(owner);
        DragGridView.createDragImage(owner, owner.dragBitmap, owner.downX, owner.downY);
    }
}
