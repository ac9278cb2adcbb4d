/*
 * Binds a large-picture row for the first NewsItem of an Items group, with a comment count, an
 * optional title and description, and a cover image, and opens the item on click. A view whose tag
 * is a BaseType3ViewHolder is reused; otherwise template_pic1_type2 is inflated and initView
 * caches the four views as the tag.
 */
package com.cyvavel.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.template.AdapterUtils.BaseType3ViewHolder;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.entry.Num;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.ImageUtils;

import java.util.List;

/**1个图,大图**/
public class Pic1Type2Template {

	public static View getPic1Type2(View convertView,Items items,LayoutInflater inflater,boolean isOnlyWifi,Context context){
		BaseType3ViewHolder holder = null;
		if (convertView == null) {
			holder = new BaseType3ViewHolder();
			convertView = inflater.inflate(R.layout.template_pic1_type2, null);
			initView(holder,convertView);
		} else {
			Object viewObject = convertView.getTag();
			if (viewObject instanceof BaseType3ViewHolder) {
				holder = (BaseType3ViewHolder) viewObject;
			} else {					// 出现异常，让它重新初始化
				holder = new BaseType3ViewHolder();
				convertView = inflater.inflate(
						R.layout.template_pic1_type2, null);
				initView(holder,convertView);
			}
		}
		
		NewsItem item = items.getItems_sub().get(0);
		
		List<Num> nums = item.getNums();
		// AdapterUtils.showCommentCountView fills the count view from the item's Num list.
		AdapterUtils.showCommentCountView(nums, holder.count);
		
		String title = item.getTitle();
		// The title and the description are each shown only when non-empty and hidden otherwise.
		// Setting both states on every bind stops a recycled row from carrying over the visibility
		// of an earlier item.
		if(CheckUtils.isNoEmptyStr(title)){
			holder.title.setText(title);
			holder.title.setVisibility(View.VISIBLE);
		}else{
			holder.title.setVisibility(View.GONE);
		}
		
		String desc = item.getDescription();
		if(CheckUtils.isNoEmptyStr(desc)){
			holder.desc.setText(desc);
			holder.desc.setVisibility(View.VISIBLE);
		}else{
			holder.desc.setVisibility(View.GONE);
		}
		// An empty cover skips loading, so a recycled row keeps its previous image; otherwise
		// pic_default_subject is passed as the default image.
		if(!CheckUtils.isEmptyStr(item.getCover())){
			ImageUtils.loadBitmapOnlyWifi(item.getCover(), holder.pic,isOnlyWifi,R.drawable.pic_default_subject);
		}
		convertView.setOnClickListener(new NewsListItemClickListener(context,null,item));
		return convertView;
	}
	private static void initView(BaseType3ViewHolder holder,View convertView){
		holder.pic = (ImageView) convertView.findViewById(R.id.pic1_type2_image);
		holder.count = (TextView) convertView.findViewById(R.id.pic1_type2_count);
		holder.title = (TextView) convertView.findViewById(R.id.pic1_type2_title);
		holder.desc = (TextView) convertView.findViewById(R.id.pic1_type2_desc);
		convertView.setTag(holder);
	}
}
