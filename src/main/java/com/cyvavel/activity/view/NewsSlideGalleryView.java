/*
 * A slideshow header that inflates a layout named by an XML attribute, then wires its MyGallery,
 * page indicator and title text together. setDataProvider must be called before refresh. refresh
 * takes a new adapter, its items, the page count and the parent scroll view from the provider.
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

public class NewsSlideGalleryView extends RelativeLayout {
	private Context context;
	private RelativeLayout rootView;
	private int layoutRes;
	private GalleryDataProvider dataProvider;
	private GalleryAdapter2 adapter;
	private MyGallery gallery;
	PageIndicatorView indicator;
	TextView titleView;
	
	List items;

	public NewsSlideGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.NewsSlideGalleryView);
		// Index 0 is the first attribute of the NewsSlideGalleryView styleable. When that
		// attribute is absent, the id is 0 and inflating it fails.
		layoutRes = ta.getResourceId(0, 0);
		ta.recycle();
		// The layout root must be a RelativeLayout containing gallery_list as a MyGallery, plus
		// and_plus_page_view and and_plus_gallery_title; otherwise the casts and calls below fail.
		rootView = (RelativeLayout) LayoutInflater.from(this.context).inflate(
				layoutRes, null);
		this.addView(rootView);
		gallery = (MyGallery) rootView.findViewById(R.id.gallery_list);
		indicator = (PageIndicatorView)rootView.findViewById(R.id.and_plus_page_view);
		titleView = (TextView)rootView.findViewById(R.id.and_plus_gallery_title);
		gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
	}

	public final void refresh() {
		adapter = dataProvider.createAdapter();
		items = adapter.getItems();
		gallery.setAdapter(adapter);
		indicator.setPageCount(dataProvider.getPageCount());
		gallery.setParentScroll(dataProvider.getParentScroll());
		// The title is set only while it is still empty, and only when there are items to take
		// it from.
		if (items != null && !items.isEmpty()
				&& AppUtils.isEmpty(titleView.getText().toString())) {
			titleView.setText(((NewsItem) items.get(0)).title);
			// The indicator moves to the first dot together with the first title, for example on
			// the first refresh that has items.
			indicator.setCurrentPage(0);
		}
	}

	public final void setOnItemClickListener(
			AdapterView.OnItemClickListener paramOnItemClickListener) {
		this.gallery.setOnItemClickListener(paramOnItemClickListener);
	}

	public final void setDataProvider(GalleryDataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}
	
}
