/*
 * Shows one image and keeps its page URL and title. onCreate copies the image_url, url and title
 * extras into ImageHelper and gives it a Handler. ImageLoader then loads through that helper, and
 * a tap on the image goes to ImageClickListener.
 */
package com.cyvavel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.cyvavel.activity.task.ImageLoader;
import com.cyvavel.data.ImageHelper;

public class ImageActivity extends BaseActivity {
	private ImageView imageView;
	private String imageUrl;
	private String pageUrl;
	private String pageTitle;
	private ImageLoader imageLoader;
	private ImageHelper imageHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zx_image);
		this.imageUrl = getIntent().getStringExtra("image_url");
		this.pageUrl = getIntent().getStringExtra("url");
		this.pageTitle = getIntent().getStringExtra("title");
		imageHelper = new ImageHelper(this);
		imageHelper.setImageUrl(imageUrl);
		imageHelper.setPageUrl(pageUrl);
		imageHelper.setTitle(pageTitle);
		imageView = imageHelper.getImageView();
		// Created in onCreate, so it is bound to the main thread's looper. It is stored in the
		// inherited field and in the helper before loading starts.
		handler = new Handler();
		imageHelper.setHandler(handler);
		imageLoader = new ImageLoader(imageHelper);
		this.imageLoader.load();
		imageView.setOnClickListener(new ImageClickListener(this));
	}
}
