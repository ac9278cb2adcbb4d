package com.cyvavel.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** Skeleton: being written (drag-reorder grid of the selected channels). */
public class DragGridView extends GridView {
	public DragGridView(Context context) {
		super(context);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
