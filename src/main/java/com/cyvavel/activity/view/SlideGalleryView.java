/*
 * Wraps an inflated layout holding a gallery, a page indicator and a title label, and fills them
 * from a GalleryDataSource. The constructor inflates the layout named by the view's styleable
 * attribute and attaches a GallerySelectListener to the gallery. setDataSource must run before
 * refresh, which pulls the adapter, page count and parent scroll from the source and pushes them
 * into the child views.
 */
package com.cyvavel.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.GalleryAdapter2;
import com.cyvavel.model.NewsItem;
import com.cyvavel.util.AppUtils;

import java.util.List;

public class SlideGalleryView extends RelativeLayout {

	private RelativeLayout rootView;
	private int layoutId;
	private MyGallery gallery;
	PageIndicatorView indicator;
	TextView titleView;
	private Context context;
	private GalleryAdapter2 adapter;
	private GalleryDataSource dataSource;
	List items;

	public SlideGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SlideGalleryView);
		// Index 0 is the first attribute of the SlideGalleryView styleable; if it is absent the id
		// falls back to 0 and the inflate below throws a resource-not-found exception.
		layoutId = a.getResourceId(0, 0);
		a.recycle();
		rootView = (RelativeLayout) LayoutInflater.from(this.context).inflate(
				layoutId, null);
		this.addView(rootView);

		// The inflated layout must contain these three ids with these view types, or the casts
		// fail.
		gallery = (MyGallery) rootView.findViewById(R.id.gallery);
		indicator = (PageIndicatorView) rootView.findViewById(R.id.indicator);
		titleView = (TextView) rootView.findViewById(R.id.pic_title);
		gallery.setOnItemSelectedListener(new GallerySelectListener(this));
	}

	public final void refresh() {
		adapter = dataSource.getAdapter();
		items = adapter.getItems();
		
		gallery.setAdapter(adapter);
		indicator.setPageCount(dataSource.getPageCount());
		gallery.setParentScroll(dataSource.getParentScroll());
		// The title is only seeded when empty, so a second refresh keeps the title of the current
		// selection; seeding reads items.get(0), so it is skipped while the adapter list is empty.
		if (AppUtils.isEmpty(titleView.getText().toString()) && !items.isEmpty()) {
			titleView.setText(((NewsItem)items.get(0)).title);
			indicator.setCurrentPage(0);
		}
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.gallery.setOnItemClickListener(listener);
	}

	public final void setDataSource(GalleryDataSource dataSource) {
		this.dataSource = dataSource;
	}

}
