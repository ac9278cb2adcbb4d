/*
 * Binds a row that shows a single cover image for the first NewsItem of an Items group and opens
 * that item on click. A view whose tag is a Pic1Type1ViewHolder is reused; otherwise
 * template_pic1_type1 is inflated and initView caches the image view as the tag.
 */
package com.cyvavel.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.template.AdapterUtils.Pic1Type1ViewHolder;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.DeviceParameter;
import com.cyvavel.utils.ImageUtils;

/**1个图**/
public class Pic1Type1Template {

	public static View getPic1Type1(View convertView,Items items,LayoutInflater inflater,boolean isOnlyWifi,Context context){
		Pic1Type1ViewHolder holder = null;
		if (convertView == null) {
			holder = new Pic1Type1ViewHolder();
			convertView = inflater.inflate(R.layout.template_pic1_type1, null);
			initView(holder,convertView);
		} else {
			Object viewObject = convertView.getTag();
			if (viewObject instanceof Pic1Type1ViewHolder) {
				holder = (Pic1Type1ViewHolder) viewObject;
			} else {					// 出现异常，让它重新初始化
				holder = new Pic1Type1ViewHolder();
				convertView = inflater.inflate(
						R.layout.template_pic1_type1, null);
				initView(holder,convertView);
			}
		}
		
		// get(0) throws if the sub-item list is empty.
		NewsItem item = items.getItems_sub().get(0);
		
		int width = ImageUtils.getSingImageWidth(context);
		int height = ImageUtils.getSingImageHeight(context);
		// The image gets the single-image size from ImageUtils and an 8dp top margin, which
		// DeviceParameter.dip2px converts to pixels. It is then centre-cropped to fill that box.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		layoutParams.setMargins(0, DeviceParameter.dip2px(context, 8.0F), 0, 0);
		holder.backImg.setLayoutParams(layoutParams);
		holder.backImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// An empty cover skips loading, so a recycled row keeps whatever image it last showed.
		if(!CheckUtils.isEmptyStr(item.getCover())){
			ImageUtils.loadBitmapOnlyWifi(item.getCover(), holder.backImg,isOnlyWifi,R.drawable.pic_default_muti_pic_big);
		}
		
		convertView.setOnClickListener(new NewsListItemClickListener(context,null,item));
		return convertView;
	}
	private static void initView(Pic1Type1ViewHolder holder,View convertView){
		holder.backImg = (ImageView) convertView.findViewById(R.id.pic1_type1_img);
		convertView.setTag(holder);
	}
}
