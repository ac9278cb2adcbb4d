/*
 * Binds a top carousel: a ViewPager backed by a TopGalleryAdapter built from an Items group, a
 * title for the current page, and a current/total counter. The static currentPos map, keyed by the
 * first sub-item's id, holds the page to show when the row is bound again. Because of it, a fresh
 * TopGalleryAdapter can be set on each bind and still open on that page. TopGalleryPageListener
 * receives the counter and title views, the outer adapter and the news list for later page
 * changes.
 */
package com.cyvavel.activity.adapter.template;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.NewsSingleItemAdapter;
import com.cyvavel.activity.adapter.TopGalleryAdapter;
import com.cyvavel.activity.adapter.template.AdapterUtils.Pic1Type3ViewHolder;
import com.cyvavel.activity.listener.TopGalleryPageListener;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**1个， 大高比大图加顶部轮播**/
public class Pic1Type3Template {
	// key：第一条新闻id, value:位置;
	public static Map<String,Integer> currentPos = new HashMap<String,Integer>();
	
	/**
	 * Binds a top carousel whose page position is remembered per first news id across rebinds.
	 * Null items are checked before they are read.
	 */
	public static View getPic1Type3(View convertView,Items items,LayoutInflater inflater,Context context,NewsSingleItemAdapter adapter){
		Pic1Type3ViewHolder holder = null;
		if (convertView == null) {
			holder = new Pic1Type3ViewHolder();
			convertView = inflater.inflate(R.layout.template_pic1_type3, null);
			initView(holder,convertView);
		} else {
			Object viewObject = convertView.getTag();
			if (viewObject instanceof Pic1Type3ViewHolder) {
				holder = (Pic1Type3ViewHolder) viewObject;
			} else {					// 出现异常，让它重新初始化
				holder = new Pic1Type3ViewHolder();
				convertView = inflater.inflate(
						R.layout.template_pic1_type3, null);
				initView(holder,convertView);
			}
		}
		// A null group hides the pager and its mask; a non-null group shows them again, so a
		// recycled row is not left hidden.
		if(items==null){
			holder.mViewPager.setVisibility(View.GONE);
			holder.mMasklayout.setVisibility(View.GONE);
		}else{
			holder.mViewPager.setVisibility(View.VISIBLE);
			holder.mMasklayout.setVisibility(View.VISIBLE);
		}
		int width = ImageUtils.getTopImageWidth(context);
		int height = ImageUtils.getTopImageHeight(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		holder.mViewPager.setLayoutParams(params);
		
		
		// A null group uses the null key, which HashMap accepts, and an id not seen before is
		// stored with page 0.
		String id = items != null ? items.getItems_sub().get(0).getId() : null;
		int curPos = 0;
		if(currentPos.get(id) == null){
			currentPos.put(id, 0);
		}else{
			curPos = currentPos.get(id);
		}
		// Page numbers are shown one-based with a leading zero, so stored position 2 gives "03".
		holder.currentTv.setText("0"+(curPos+1));	//第一个都从0开始
		
		TopGalleryAdapter mAdapter = new TopGalleryAdapter(context,items);
		holder.mViewPager.setAdapter(mAdapter);
		if(items != null){
			// A single-item group always opens on page 0, whatever position is stored for its id.
			if(items.getItems_sub().size()==1){
				holder.mViewPager.setCurrentItem(0);
			}else{
				holder.mViewPager.setCurrentItem(curPos);
			}
			
		}
		
		//设置文字
		if(items != null && items.getItems_sub().size()>0){
			ArrayList<NewsItem> news = items.getItems_sub();
			if(news.size()>1){
				holder.mTipGroupLayout.setVisibility(View.VISIBLE);
			}else{
				holder.mTipGroupLayout.setVisibility(View.INVISIBLE);
			}
			// The total is zero-padded below ten: 5 pages give "05" and 12 pages give "12".
			if(mAdapter.getPageCount()>=10){
				holder.countTv.setText(mAdapter.getPageCount()+"");
			}else{
				holder.countTv.setText("0"+mAdapter.getPageCount());				//需要显示加0
			}
			// The title and the page listener are set only when the stored position falls within
			// the list; otherwise a recycled row keeps its earlier title.
			if(curPos<news.size()){
				holder.mTitle.setText(news.get(curPos).getTitle());
				holder.mViewPager.setOnPageChangeListener(new TopGalleryPageListener(context,mAdapter.getPageCount(),
						holder.currentTv,holder.countTv,holder.mTitle,adapter,news));
			}
		}else{
			holder.currentTv.setText("01");
			holder.mTipGroupLayout.setVisibility(View.INVISIBLE);
		}
		
		
		return convertView;
	}
	
	private static void initView(Pic1Type3ViewHolder holder,View convertView){
		holder.mViewPager = (ViewPager) convertView.findViewById(R.id.pic1_type3_viewPager);
		holder.currentTv = (TextView) convertView.findViewById(R.id.pic1_type3_gallery_text1);
		holder.countTv = (TextView) convertView.findViewById(R.id.pic1_type3_gallery_text2);
		holder.mTitle = (TextView) convertView.findViewById(R.id.pic1_type3_title);
		holder.mTipGroupLayout = (RelativeLayout) convertView.findViewById(R.id.pic1_type3_tip_group);
		holder.mMasklayout = (RelativeLayout) convertView.findViewById(R.id.pic1_type3_tab_mask);
		convertView.setTag(holder);
	}
}
