/*
 * Binds a list of Items to list rows and builds each row with one of many template classes, using
 * 28 row view types. getItemViewType turns a style string into an int code. When the Items has no
 * style of its own, the style of its first sub-item is used; otherwise the Items' own style is
 * used. getView switches on that code and passes convertView, the Items, the inflater and the
 * Wi-Fi-only image flag to the matching template. The flag is read from SettingManager once, in
 * the constructor.
 */
package com.cyvavel.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvavel.activity.adapter.template.BaseType2Template;
import com.cyvavel.activity.adapter.template.BaseType3Template;
import com.cyvavel.activity.adapter.template.BaseType4Template;
import com.cyvavel.activity.adapter.template.BaseType6Template;
import com.cyvavel.activity.adapter.template.BaseType7Template;
import com.cyvavel.activity.adapter.template.BaseType8Template;
import com.cyvavel.activity.adapter.template.Pic1Type10Template;
import com.cyvavel.activity.adapter.template.Pic1Type11Template;
import com.cyvavel.activity.adapter.template.Pic1Type12Template;
import com.cyvavel.activity.adapter.template.Pic1Type1Template;
import com.cyvavel.activity.adapter.template.Pic1Type2Template;
import com.cyvavel.activity.adapter.template.Pic1Type3Template;
import com.cyvavel.activity.adapter.template.Pic1Type8Template;
import com.cyvavel.activity.adapter.template.Pic1Type9Template;
import com.cyvavel.activity.adapter.template.Pic2Type1Template;
import com.cyvavel.activity.adapter.template.Pic2Type2Template;
import com.cyvavel.activity.adapter.template.Pic3Type1Template;
import com.cyvavel.activity.adapter.template.PicsTypeTemplate;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.manager.SettingManager;
import com.cyvavel.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsSingleItemAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Replaced by reference in setItemsList; starts as an empty list, so getCount is 0 until data
	 * is set.
	 */
	private List<Items> itemsList;
	private LayoutInflater inflater;
	/**
	 * Read only at construction, so a later change to the Wi-Fi image setting takes effect only in
	 * a new adapter.
	 */
	private boolean isOnlyWifi;

	/**
	 * Style strings matched against data. BASE_TYPE6, PIC1_TYPE3, PIC2_TYPE1 and PIC2_TYPE2 are
	 * checked only against the Items' own style; PIC1_TYPE12 is checked against both the Items
	 * style and the sub-item style; the rest are checked only against the first sub-item's style.
	 */
	public static final String L_BASE_TYPE1 = "list_base_type1";
	public static final String L_BASE_TYPE2 = "list_base_type2";
	public static final String L_BASE_TYPE3 = "list_base_type3";
	public static final String L_BASE_TYPE4 = "list_base_type4";
	public static final String L_BASE_TYPE5 = "list_base_type5";
	public static final String L_BASE_TYPE6 = "list_base_type6";
	public static final String L_BASE_TYPE7 = "list_base_type7";
	public static final String L_BASE_TYPE8 = "list_base_type8";
	public static final String L_PIC1_TYPE1 = "list_pic1_type1";
	public static final String L_PIC1_TYPE2 = "list_pic1_type2";
	public static final String L_PIC1_TYPE3 = "list_pic1_type3";
	public static final String L_PIC1_TYPE8 = "list_pic1_type8";
	public static final String L_PIC1_TYPE9 = "list_pic1_type9";
	public static final String L_PIC1_TYPE10 = "list_pic1_type10";
	public static final String L_PIC1_TYPE11 = "list_pic1_type11";
	public static final String L_PIC1_TYPE12 = "list_pic1_type12";
	public static final String L_PIC2_TYPE1 = "list_pic2_type1";
	public static final String L_PIC2_TYPE2 = "list_pic2_type2";
	public static final String L_PIC3_TYPE1 = "list_pic3_type1";
	public static final String L_PIC3_TYPE2 = "list_pic3_type2";
	public static final String L_PICS_TYPE1 = "list_pics_type1";
	public static final String L_PICS_TYPE2 = "list_pics_type2";
	public static final String L_PICS_TYPE3 = "list_pics_type3";
	public static final String L_PICS_TYPE4 = "list_pics_type4";
	public static final String L_PICS_TYPE5 = "list_pics_type5";
	public static final String L_PICS_TYPE6 = "list_pics_type6";
	
	/**
	 * View type codes run from 0 to 27 with no gaps, because BaseAdapter requires every
	 * getItemViewType result to be below getViewTypeCount. PIC1_TYPE12 and BASE_TYPE8 were
	 * numbered last, so codes do not follow name order.
	 */
	public static final int BASE_TYPE1 = 0;
	public static final int BASE_TYPE2 = 1;
	public static final int BASE_TYPE3 = 2;
	public static final int BASE_TYPE4 = 3;
	public static final int BASE_TYPE5 = 4;
	public static final int BASE_TYPE6 = 5;
	public static final int BASE_TYPE7 = 6;
	public static final int PIC1_TYPE1 = 7;
	public static final int PIC1_TYPE2 = 8;
	public static final int PIC1_TYPE3 = 9;
	public static final int PIC1_TYPE6 = 10;
	public static final int PIC1_TYPE7 = 11;
	public static final int PIC1_TYPE8 = 12;
	public static final int PIC1_TYPE9 = 13;
	public static final int PIC1_TYPE10 = 14;
	public static final int PIC1_TYPE11 = 15;
	public static final int PIC2_TYPE1 = 16;
	public static final int PIC2_TYPE2 = 17;
	public static final int PIC3_TYPE1 = 18;
	public static final int PIC3_TYPE2 = 19;
	public static final int PICS_TYPE1 = 20;
	public static final int PICS_TYPE2 = 21;
	public static final int PICS_TYPE3 = 22;
	public static final int PICS_TYPE4 = 23;
	public static final int PICS_TYPE5 = 24;
	public static final int PICS_TYPE6 = 25;
	public static final int PIC1_TYPE12 = 26;
	public static final int BASE_TYPE8 = 27;

	/**
	 * Must stay one more than the largest code (27); a new row type needs a new code and a higher
	 * count here.
	 */
	public static final int SINGLE_ITEM_TOTAL_NUMS = 28;
	
	public NewsSingleItemAdapter(Context context){
		this.context = context;
		itemsList = new ArrayList<Items>();
		this.inflater = LayoutInflater.from(context);
		isOnlyWifi = SettingManager.getWifiDownloadImage(context);
	}

	@Override
	public int getCount() {
		return itemsList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convertedView = null;
		// The type is worked out first because the list hands back a convertView from the pool of
		// that same type, so each template only ever gets back a view it built itself.
		int itemType = getItemViewType(position);
		Items items = itemsList.get(position);
		
		switch (itemType) {
		// BASE_TYPE1 falls through and is drawn by the BaseType2 template, but it still keeps its
		// own recycle pool.
		case BASE_TYPE1:
			//base_type1:代表一条新闻，只有标题，无图
		case BASE_TYPE2:
			//base_type2:代表一条新闻，只有标题，无图，显示更多
			convertedView = BaseType2Template.getBaseType2View(convertView, items, inflater, isOnlyWifi, context);
			break;
		case BASE_TYPE3:
			//base_type3:代表一条新闻，有标题，无图，无显示更多，时间靠右显示
			convertedView = BaseType3Template.getBaseType3View(convertView, items, inflater, isOnlyWifi, context);
			break;
		case BASE_TYPE4:
		// BASE_TYPE5 shares the BaseType4 template.
		case BASE_TYPE5:
			//base_type4:代表一条新闻，有标题，无图，无显示更多
			convertedView = BaseType4Template.getBaseType4View(convertView, items, inflater, isOnlyWifi, context);
			break;
		case BASE_TYPE6:
			//base_type6:中间块，只有标题，无图
			convertedView = BaseType6Template.getBaseType6View(convertView, items, inflater, isOnlyWifi, context);
			break;
		case BASE_TYPE7:
			//base_type7:专栏列表
			convertedView = BaseType7Template.getBaseType7View(convertView, items, inflater, context);
			break;
		case BASE_TYPE8:
			//base_type8：回炉文章
			convertedView = BaseType8Template.getBaseType8View(convertView, items, inflater, context);
			break;
		case PIC1_TYPE1:
			//pic1_type1:一个图片+一条新闻，上图下标题
			convertedView = Pic1Type1Template.getPic1Type1(convertView, items, inflater, isOnlyWifi, context);
			break;
		case PIC1_TYPE2:
			//pic1_type2:一个图片+一条新闻，左图右标题
			convertedView = Pic1Type2Template.getPic1Type2(convertView, items, inflater, isOnlyWifi, context);
			break;
		case PIC1_TYPE3:
			//pic1_type3：中间块，一个图片+标题+分享数+时间--今日话题
			convertedView = Pic1Type3Template.getPic1Type3(convertView, items, inflater, context, this);
			break;
		case PIC1_TYPE12:
			//pic1_type12：中间块，一个图片+分享数+时间--乾坤课堂
			convertedView = Pic1Type12Template.getPic1Type12(convertView, items, inflater, context, isOnlyWifi);
			break;
		case PIC1_TYPE8:
			//pic1_type8：订阅，一个图片+标题  无时间
			convertedView = Pic1Type8Template.getPic1Type8(convertView, items, inflater, isOnlyWifi, context);
			break;
		case PIC1_TYPE9:
			//pic1_type9：订阅，一个图片+标题  带时间
			convertedView = Pic1Type9Template.getPic1Type9(convertView, items, inflater, isOnlyWifi, context);
			break;
		case PIC1_TYPE10:
			//pic1_type10：乾坤课堂，一个图片+标题  带时间 (播放倍数)
			convertedView = Pic1Type10Template.getPic1Type10(convertView, items, inflater, isOnlyWifi, context);
			break;
		case PIC1_TYPE11:
			//pic1_type11：乾坤课堂，一个图片+标题  带时间 (视频时长)
			convertedView = Pic1Type11Template.getPic1Type11(convertView, items, inflater, isOnlyWifi, context);
			break;
		case PIC2_TYPE1:
			//pic2_type1:两个图片+一条新闻，左图右标题
			convertedView = Pic2Type1Template.getPic2Type1(convertView, items, inflater, isOnlyWifi, context);
			break;
		case PIC2_TYPE2:
			//pic2_type2:两个图片+一条新闻，左标题右图
			convertedView = Pic2Type2Template.getPic2Type2(convertView, items, inflater, isOnlyWifi, context);
			break;
		case PIC3_TYPE1:
		// PIC3_TYPE2 shares the PIC3_TYPE1 template.
		case PIC3_TYPE2:
			//pic3_type1:三个图片+一列新闻
			convertedView = Pic3Type1Template.getPic3Type1(convertView, items, inflater, isOnlyWifi, context);
			break;
		case PICS_TYPE1:
		case PICS_TYPE2:
		case PICS_TYPE3:
		case PICS_TYPE4:
		case PICS_TYPE5:
		// All six PICS codes share one template while keeping six separate recycle pools.
		case PICS_TYPE6:
			//pics_type:多个图片滑动类型,大图轮播，小图轮播
			convertedView = PicsTypeTemplate.getPicsType(convertView, items, inflater, isOnlyWifi, context);
			break;
		}
		
		return convertedView;
	}
	
	@Override
	public int getItemViewType(int position) {
		Items items = itemsList.get(position);
		String itemStyle = items.getStyle();
		if (CheckUtils.isEmptyStr(itemStyle)) {
			NewsItem newsItem = items.getItems_sub().get(0);
			String childrenItemStyle = newsItem.getStyle();
			if(L_BASE_TYPE1.equals(childrenItemStyle)){
				return BASE_TYPE1;
			}else if(L_BASE_TYPE2.equals(childrenItemStyle)){
				return BASE_TYPE2;
			}else if(L_BASE_TYPE3.equals(childrenItemStyle)){
				return BASE_TYPE3;
			}else if(L_BASE_TYPE4.equals(childrenItemStyle)){
				return BASE_TYPE4;
			}else if(L_BASE_TYPE5.equals(childrenItemStyle)){
				return BASE_TYPE5;
			}else if(L_BASE_TYPE7.equals(childrenItemStyle)){
				return BASE_TYPE7;
			}else if(L_BASE_TYPE8.equals(childrenItemStyle)){
				return BASE_TYPE8;
			}else if(L_PIC1_TYPE1.equals(childrenItemStyle)){
				return PIC1_TYPE1;
			}else if(L_PIC1_TYPE2.equals(childrenItemStyle)){
				return PIC1_TYPE2;
			}else if(L_PIC1_TYPE8.equals(childrenItemStyle)){
				return PIC1_TYPE8;
			}else if(L_PIC1_TYPE9.equals(childrenItemStyle)){
				return PIC1_TYPE9;
			}else if(L_PIC1_TYPE10.equals(childrenItemStyle)){
				//乾坤课堂(播放倍数)
				return PIC1_TYPE10;
			}else if(L_PIC1_TYPE11.equals(childrenItemStyle)){
				//乾坤课堂(视频时长)
				return PIC1_TYPE11;
			}else if(L_PIC1_TYPE12.equals(childrenItemStyle)){
				return PIC1_TYPE12;
			}else if(L_PIC3_TYPE1.equals(childrenItemStyle)){
				return PIC3_TYPE1;
			}else if(L_PIC3_TYPE2.equals(childrenItemStyle)){
				return PIC3_TYPE2;
			}else if(L_PICS_TYPE1.equals(childrenItemStyle)){
				return PICS_TYPE1;
			}else if(L_PICS_TYPE2.equals(childrenItemStyle)){
				return PICS_TYPE2;
			}else if(L_PICS_TYPE3.equals(childrenItemStyle)){
				return PICS_TYPE3;
			}else if(L_PICS_TYPE4.equals(childrenItemStyle)){
				return PICS_TYPE4;
			}else if(L_PICS_TYPE5.equals(childrenItemStyle)){
				return PICS_TYPE5;
			}else if(L_PICS_TYPE6.equals(childrenItemStyle)){
				return PICS_TYPE6;
			}
		}else{
			if(L_BASE_TYPE6.equals(itemStyle)){
				return BASE_TYPE6;
			}else if(L_PIC1_TYPE3.equals(itemStyle)){
				return PIC1_TYPE3;
			}else if(L_PIC1_TYPE12.equals(itemStyle)){
				return PIC1_TYPE12;
			}else if(L_PIC2_TYPE1.equals(itemStyle)){
				return PIC2_TYPE1;
			}else if(L_PIC2_TYPE2.equals(itemStyle)){
				return PIC2_TYPE2;
			}
		}
		// Any style not matched falls back to 0 (BASE_TYPE1), which is drawn with the BaseType2
		// template. This includes a sub-item style that is only checked in the other branch, such
		// as "list_pic2_type1".
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		// A fixed count, so the list keeps a separate recycle pool for every code, even codes no
		// style maps to.
		return SINGLE_ITEM_TOTAL_NUMS;
	}
	
	/**
	 * Stores the caller's list as is and does not notify, so rows change only after
	 * notifyDataSetChanged is called.
	 */
	public void setItemsList(List<Items> itemsList) {
		this.itemsList = itemsList;
	}

	public List<Items> getItemsList() {
		return itemsList;
	}
}
