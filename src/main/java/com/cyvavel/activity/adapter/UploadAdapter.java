/*
 * Shows the bitmaps picked for upload in a grid, each cell with a delete button. addItem,
 * deleteItem and deleteAll each change the list, then call refreshHint, then notify. refreshHint
 * looks up hint views in the hosting Activity and switches between the empty-state panel and the
 * count text, so those views must be in that Activity's layout.
 */
package com.cyvavel.activity.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;

import java.util.ArrayList;
import java.util.List;

public class UploadAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private List<Bitmap> images;

	public UploadAdapter(Activity context) {
		this.context = context;
		images = new ArrayList<Bitmap>();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Bitmap bitmap = images.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xwbl_upload_gv_item, null);
			holder = new ViewHolder();
			holder.uploadImage = (ImageView) convertView.findViewById(R.id.xwbl_item_upload_image_photo);
			holder.deleteImage = (ImageView) convertView.findViewById(R.id.xwbl_item_upload_image_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.uploadImage.setImageBitmap(bitmap);
		holder.deleteImage.setVisibility(View.VISIBLE);
		// The position is captured at bind time; each delete calls notifyDataSetChanged, which
		// rebinds the cells so their listeners get current positions.
		holder.deleteImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteItem(position);
			}
		});
		return convertView;
	}

	public List<Bitmap> getImages() {
		return images;
	}

	/**
	 * Only swaps the list; it neither refreshes the hint nor notifies.
	 */
	public void setImages(List<Bitmap> images) {
		this.images = images;
	}

	public void deleteItem(int position) {
		// Removes by index, so position must be within the current list.
		images.remove(position);
		refreshHint();
		notifyDataSetChanged();
	}
	
	public void deleteAll(){
		// Assigns a new list instead of clearing the old one, so a list fetched earlier through
		// getImages keeps its bitmaps.
		images = new ArrayList<Bitmap>();
		refreshHint();
		notifyDataSetChanged();
	}

	public void addItem(Bitmap bitmap) {
		images.add(bitmap);
		refreshHint();
		notifyDataSetChanged();
	}

	public void refreshHint() {
		int count = images.size();
		TextView tv = (TextView) context.findViewById(R.id.xwbl_hint_tv);
		LinearLayout onell = (LinearLayout) context.findViewById(R.id.xwbl_upload_photo_hint);
		LinearLayout twoll = (LinearLayout) context.findViewById(R.id.xwbl_paizhap_bendi_ll);
		// With no images the count text is hidden and the empty-state panel shown. Otherwise the
		// text counts against a limit of two: one image gives "已添加1张,还可以添加1张".
		if (count == 0) {
			tv.setVisibility(View.INVISIBLE);
			onell.setVisibility(View.VISIBLE);
			twoll.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
			onell.setVisibility(View.GONE);
			twoll.setVisibility(View.VISIBLE);

			int num = images.size();
			tv.setText("已添加" + num + "张,还可以添加" + (2 - num) + "张");
		}

	}

	static class ViewHolder {
		ImageView uploadImage;
		ImageView deleteImage;
	}
}
