package com.cyvavel.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cyvavel.activity.adapter.ChannelDragAdapter;
import com.cyvavel.activity.ui.NewsChannelActivity;
import com.cyvavel.entry.TopChannel;

import java.util.List;

/**
 * The grid of the selected channels: a long press lifts a channel (its cell is hidden and a copy
 * follows the finger); moving over another cell moves the channel to that place in the adapter's
 * list; lifting the finger drops it. The first channel stays in place. Each move shows the
 * screen's save button.
 */
public class DragGridView extends GridView implements AdapterView.OnItemLongClickListener {

	private NewsChannelActivity.GetAdapterInter adapterInter;
	/** Position of the lifted channel, or -1. */
	private int dragPosition = -1;
	private Bitmap dragBitmap;
	private float touchX, touchY;
	private float offsetX, offsetY;
	private final Paint paint = new Paint();

	public DragGridView(Context context) {
		super(context);
		init();
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setAlpha(180);
		setOnItemLongClickListener(this);
	}

	public void setGetAdapterInter(NewsChannelActivity.GetAdapterInter adapterInter) {
		this.adapterInter = adapterInter;
	}

	public boolean isDragging() {
		return dragPosition >= 0;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapterInter == null || position <= 0) {
			return false;
		}
		dragPosition = position;
		offsetX = touchX - view.getLeft();
		offsetY = touchY - view.getTop();
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			dragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(dragBitmap));
		}
		adapterInter.getAdapter().setItemHide(position);
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = ev.getX();
			touchY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		touchX = ev.getX();
		touchY = ev.getY();
		if (!isDragging()) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int to = pointToPosition((int) touchX, (int) touchY);
			if (to > 0 && to != dragPosition) {
				moveTo(to);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			drop();
			break;
		}
		return true;
	}

	/** Moves the lifted channel to position to; the others shift by one. */
	void moveTo(int to) {
		ChannelDragAdapter adapter = adapterInter.getAdapter();
		List<TopChannel> list = adapter.getSelectList();
		TopChannel moved = list.remove(dragPosition);
		list.add(to, moved);
		dragPosition = to;
		adapter.setItemHide(to);
		adapterInter.showNextBtnVisible();
	}

	private void drop() {
		dragPosition = -1;
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
		adapterInter.getAdapter().setItemHide(-2);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragBitmap != null) {
			canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, paint);
		}
	}

	/** Inside a scroll view the grid shows all its rows. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
