/*
 * Builds or recycles a list row for one news item, shown as a title above three thumbnails with
 * either a comment count or a date beneath. The view is reused when its tag is a
 * Pic3Type1ViewHolder. Otherwise a new layout is inflated, and initView caches the child views in
 * the holder. The first sub-item's style picks the count or the date, and up to the first three of
 * its medias fill the thumbnails.
 */
package com.cyvavel.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.Media;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.entry.Num;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.ImageUtils;

import java.util.List;

/**
 * 三图新闻模板
 */
public class Pic3Type1Template {

	/**
	 * 三图模板
	 */
	public static View getPic3Type1(View convertView, Items items,LayoutInflater inflater,boolean onlyWifi,Context context) {
		AdapterUtils.Pic3Type1ViewHolder holder;
		
		if (convertView == null) {
			holder = new AdapterUtils.Pic3Type1ViewHolder();  
			convertView = inflater.inflate(R.layout.template_pic3_type1, null); 
			
			initView(holder,convertView);
		} else {
			Object obj = convertView.getTag();
			if (obj instanceof AdapterUtils.Pic3Type1ViewHolder) {
				holder = (AdapterUtils.Pic3Type1ViewHolder) obj;
			} else {
				holder = new AdapterUtils.Pic3Type1ViewHolder();
				convertView = inflater.inflate(R.layout.template_pic3_type1, null);
				
				initView(holder,convertView);
			}
		}
		final NewsItem item = items.getItems_sub().get(0);
		final String style = item.getStyle();
		
		holder.mTitle.setText(item.getTitle());
		// Style list_pic3_type2 shows the date and hides the count; any other style, including
		// null, does the reverse. Both visibilities are set in each branch because a recycled
		// holder keeps whatever the previous item left.
		if("list_pic3_type2".equals(style)){
			AdapterUtils.showDateView(item.getTime_style(), item.getTime(), holder.mDate);
			holder.mCount.setVisibility(View.GONE);
			holder.mDate.setVisibility(View.VISIBLE);
		}else{
			holder.mCount.setVisibility(View.VISIBLE);
			holder.mDate.setVisibility(View.GONE);
			
			List<Num> nums = item.getNums();
			AdapterUtils.showCommentCountView(nums, holder.mCount);
		}
		
		//图片宽度
		int width = ImageUtils.getMulImageWidth(context);
		int height = ImageUtils.getMulImagHeight(context);
		
		// Margins in LayoutParams are in pixels, so the middle and right images sit 26 px after
		// their neighbours while the left image has none. mImg2 and mImg3 share one params object.
		LinearLayout.LayoutParams layoutLeft = new LinearLayout.LayoutParams(width,height);
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width,height);
		layout.setMargins(26, 0, 0, 0);
		
		holder.mImg1.setLayoutParams(layoutLeft);
		holder.mImg2.setLayoutParams(layout);
		holder.mImg3.setLayoutParams(layout);
		
		holder.mImg1.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.mImg2.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.mImg3.setScaleType(ImageView.ScaleType.FIT_XY);
	
		// Resetting to the placeholder first keeps a recycled row from showing an earlier item's
		// pictures when the current item has fewer than three medias.
		holder.mImg1.setImageResource(R.drawable.img_default);
		holder.mImg2.setImageResource(R.drawable.img_default);
		holder.mImg3.setImageResource(R.drawable.img_default);
		
		List<Media> media = item.getMedias();
		if(CheckUtils.isNoEmptyList(media)){
			int size = media.size();
			// Only indexes 0 to 2 load an image. For example, with five medias the last two are
			// ignored, and with one only mImg1 is loaded while the other two keep the placeholder.
			for(int j=0;j<size;j++){
				if(j==0){
					ImageUtils.loadBitmapOnlyWifi(media.get(0).getImg_url(),holder.mImg1,onlyWifi,R.drawable.img_default);
				}else if(j==1){
					ImageUtils.loadBitmapOnlyWifi(media.get(1).getImg_url(),holder.mImg2,onlyWifi,R.drawable.img_default);
				}else if(j==2){
					ImageUtils.loadBitmapOnlyWifi(media.get(2).getImg_url(),holder.mImg3,onlyWifi,R.drawable.img_default);
				}
			}
		}
		
		convertView.setOnClickListener(new NewsListItemClickListener(context, null, item));
		
		return convertView;
	}
	
	/** 
	 *初始化
	 *@param holder
	 *@param convertView 
	 */
	private static void initView(AdapterUtils.Pic3Type1ViewHolder holder, View convertView) {
		holder.mTitle = (TextView) convertView.findViewById(R.id.pic3_type1_title);
		holder.mCount = (TextView) convertView.findViewById(R.id.pic3_type1_count);
		holder.mDate = (TextView) convertView.findViewById(R.id.pic3_type1_date);
		
		holder.mImg1 = (ImageView) convertView.findViewById(R.id.pic3_type1_left_img);
		holder.mImg2 = (ImageView) convertView.findViewById(R.id.pic3_type1_middle_img);
		holder.mImg3 = (ImageView) convertView.findViewById(R.id.pic3_type1_right_img);
		convertView.setTag(holder);
	}
}
