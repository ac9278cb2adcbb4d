/*
 * Binds a card with one full-width image, a title and a content line, all taken from the first
 * NewsItem of an Items group. A view whose tag is a Pic1Type12ViewHolder is reused; otherwise the
 * layout is inflated again and initView caches the three views in that holder. This template
 * checks items and its sub-list before reading them, so an empty group still returns a sized but
 * unfilled view.
 */
package com.cyvavel.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.template.AdapterUtils.Pic1Type12ViewHolder;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.utils.ImageUtils;

import java.util.HashMap;
import java.util.Map;

/**1张大图加文字简介 顶到顶**/
public class Pic1Type12Template {

	public static Map<String,Integer> currentPos = new HashMap<String,Integer>();
	
	public static View getPic1Type12(View convertView,Items items,LayoutInflater inflater,Context context,boolean isOnlyWifi){
		Pic1Type12ViewHolder holder = null;
		if (convertView == null) {
			holder = new Pic1Type12ViewHolder();
			convertView = inflater.inflate(R.layout.template_pic1_type12, null);
			initView(holder,convertView);
		} else {
			Object viewObject = convertView.getTag();
			if (viewObject instanceof Pic1Type12ViewHolder) {
				holder = (Pic1Type12ViewHolder) viewObject;
			} else {					// 出现异常，让它重新初始化
				holder = new Pic1Type12ViewHolder();
				convertView = inflater.inflate(
						R.layout.template_pic1_type12, null);
				initView(holder,convertView);
			}
		}
		
		int width = ImageUtils.getTopImageWidth(context);
		int height = ImageUtils.getTopImageHeight(context);
		// The image is sized to the top-image width and height before any data check, so the row
		// keeps its height even when there is nothing to show.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		holder.mImage.setLayoutParams(params);
		
		// When this check fails, a recycled view keeps the text, the image and the click listener
		// from the item it showed before.
		if(items != null && items.getItems_sub() != null && items.getItems_sub().size()>0){
			ImageUtils.loadBitmapOnlyWifi(items.getItems_sub().get(0).getCover(), holder.mImage,isOnlyWifi,R.drawable.pic_default_muti_pic_big);
			holder.mTitle.setText(items.getItems_sub().get(0).getTitle());
			holder.mContent.setText(items.getItems_sub().get(0).getDescription());
			
			NewsItem item = items.getItems_sub().get(0);
			
			convertView.setOnClickListener(new NewsListItemClickListener(context,null,item));
		}
		return convertView;
	}
	
	private static void initView(Pic1Type12ViewHolder holder,View convertView){
		holder.mImage = (ImageView) convertView.findViewById(R.id.pic1_type12_image);
		holder.mTitle = (TextView) convertView.findViewById(R.id.pic1_type12_title);
		holder.mContent = (TextView) convertView.findViewById(R.id.pic1_type12_content);
		convertView.setTag(holder);
	}
}
