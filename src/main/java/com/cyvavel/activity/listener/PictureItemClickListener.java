/*
 * Opens the picture detail screen at a given starting image when a type-6 news item is tapped.
 * Other numeric types start nothing but still trigger the slide transition, which casts the
 * context to Activity.
 */
package com.cyvavel.activity.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.PictureDetailActivity;
import com.cyvavel.entry.NewsItem;

public class PictureItemClickListener implements View.OnClickListener {

	private Context context;
	private NewsItem item;
	private int position;

	public PictureItemClickListener(Context context, NewsItem item, String position) {
		this.context = context;
		this.item = item;
		// A null, empty or literal "null" position defaults to 0, and "3" starts at image 3. Any
		// other non-numeric string throws NumberFormatException from the constructor.
		if (!TextUtils.isEmpty(position) && !position.equals("null")) {
			this.position = Integer.parseInt(position);
		} else {
			this.position = 0;
		}
	}
	
	@Override
	public void onClick(View v) {
		onClickItem();
	}

	private void onClickItem() {
		if (!TextUtils.isEmpty(item.getType())) {
			
			// A non-numeric type throws here; unlike NewsListItemClickListener, this listener has
			// no catch.
			switch (Integer.parseInt(item.getType())) {
			case 6:
				Intent intent_picture = new Intent(context, PictureDetailActivity.class);
				intent_picture.putExtra("start_position", position);
				intent_picture.putExtra("news_id", item.getId());
				intent_picture.putExtra("news_type", item.getType());
				intent_picture.putExtra("tagid", item.getTagid());
				context.startActivity(intent_picture);
				break;
				
			}
			((Activity) context).overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
			
		}
	}

}
