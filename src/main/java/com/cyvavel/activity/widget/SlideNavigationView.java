/*
 * Builds a horizontally scrolling row of channel tabs from a list of TopChannel entries and ties
 * each tab to a ViewPager page. The constructor inflates, once, the layout given by the view's
 * first styleable attribute; that layout must hold the scroll view, column and tab container ids
 * that are looked up there. Callers set the channel list and the pager, then call layoutByData to
 * rebuild the tabs. changeTab later scrolls the chosen tab toward the screen centre and marks only
 * that tab as selected.
 */
package com.cyvavel.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.entry.TopChannel;
import com.cyvavel.utils.DeviceParameter;
import com.cyvavel.utils.TabUtils;

import java.util.ArrayList;
import java.util.List;

public class SlideNavigationView extends FrameLayout
{
	private LinearLayout mainLayout;
	private ColumnHorizontalScrollView columnScrollView;
	private RelativeLayout column;
	private LinearLayout columnContentLayout;
	private ViewPager pager;
	/**
	 * Starts as an empty list, so getCount is 0 until setChannels or setSelectList replaces it;
	 * both setters write this same field.
	 */
	private List<TopChannel> selectChannels;
	
	private int layoutId;
	private int columnSelectIndex;
	private int menuWidth;
	private int mScreenWidth;
	
	private Context context;
	private LayoutInflater inflater;
	
	public List<TopChannel> getSelectList(){
		return selectChannels;
	}	
	
	public void setSelectList(List<TopChannel> selectList){
		this.selectChannels = selectList;
	}	
		
	
	public SlideNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideNavigationView);
		// Layout resource to inflate; it is 0 when the attribute is absent.
		layoutId = a.getResourceId(0, 0);
		a.recycle();
		
		initLayout();
	}
	
	private void initLayout(){
		menuWidth = DeviceParameter.dip2px(context, 48);
		
		selectChannels = new ArrayList<TopChannel>();
		
		inflater = LayoutInflater.from(context);
		mainLayout = (LinearLayout)inflater.inflate(layoutId, null);
		addView(mainLayout);
		columnScrollView = (ColumnHorizontalScrollView) mainLayout.findViewById(R.id.mColumnHorizontalScrollView);
		column = (RelativeLayout)mainLayout.findViewById(R.id.rl_column);
		columnContentLayout = (LinearLayout)mainLayout.findViewById(R.id.mButton_content);
	}
	
	public void layoutByData(Activity activity){
		// Selection resets before the tabs are built because getView marks the tab whose index
		// equals columnSelectIndex, and removing the old tabs makes repeated calls rebuild the row
		// instead of appending to it.
		columnSelectIndex = 0;
		
		columnContentLayout.removeAllViews();  
		int len = getCount();
		mScreenWidth = DeviceParameter.getIntScreenWidth();
		// Four tabs fit between the two menuWidth margins: with a 1080px screen and a menuWidth of
		// 144px, each tab is (1080 - 288) / 4 = 198px wide.
		final int mItemWidth = (mScreenWidth - 2*menuWidth) / 4;//一个Item宽度
		columnScrollView.setParam(activity, mScreenWidth, columnContentLayout, column);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LayoutParams.MATCH_PARENT);
		
		for (int i = 0; i < len; i++) {
			final TopChannel item = selectChannels.get(i);
			final int j = i;
			View view = getView(item.getName(), item.getName_extend(), i);
			view.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v){
					// Reads the pager at tap time, so setPager must be called before the first
					// tap; j is the tab's index in selectChannels and is used as the page index.
					pager.setCurrentItem(j);//选中第N个为选中VIEW
				}
			});
			// All tabs share one params instance with the fixed width computed above.
			columnContentLayout.addView(view, i ,params);
		}
		
		columnScrollView.smoothScrollTo(0, 0);
	}
	
	/**
	 * @return 获取频道名称数组列表
	 */
	public String[] getDatas(){
		String[] tagNames = TabUtils.getDefaultTab(context);
		return tagNames;
	}
	
	/**
	 * @return 获取频道数组
	 */
	public String[] getChannelDatas(){
		String[] tagChanelNames = TabUtils.getDefaultChannelItem(context);
		return tagChanelNames;
	}
	
	/**
	 * @return 获取频道描述数组列表
	 */
	public String[] getDescDatas(){
		String[] descNames = TabUtils.getDefaultDesc(context);
		return descNames;
	}
	
	public int getCount(){
		return selectChannels.size();
	}
	
	/** 
	 * 得到一个新的View 
	 */ 
	private View getView(String channelText, String descText, int index) {  
		// Only channelText is shown in the tab; the view id is set to the tab's index.
		View layout = inflater.inflate(R.layout.select_channel_item, null);
		layout.setId(index);
		layout.setBackgroundResource(R.drawable.tab_button_bg);// 设置特定的背景来控制选项卡选择时的背景

		TextView columnTextView = (TextView) layout.findViewById(R.id.select_channel_item);
		columnTextView.setText(channelText);
		
		if (columnSelectIndex == index)	// 设置选项卡的选择状态
			layout.setSelected(true);
		
		return layout;  
	} 
	
	/** 
	 * 得到一个新的View 
	 */ 
	private View getView(String channelText, int index) {  
		View layout = inflater.inflate(R.layout.select_channel_item, null);
		layout.setId(index);
		layout.setBackgroundResource(R.drawable.tab_button_bg);// 设置特定的背景来控制选项卡选择时的背景

		TextView columnTextView = (TextView) layout.findViewById(R.id.select_channel_item);
		columnTextView.setText(channelText);
		
		if (columnSelectIndex == index)	// 设置选项卡的选择状态
			layout.setSelected(true);
		
		return layout;  
	} 
	
	public void changeText(int position, String channelText, String desc) {
		int size = columnContentLayout.getChildCount();
		// Positions outside the current tabs are ignored; only the label text is written, and desc
		// is not applied.
		if (size > 0 && size > position) {
			TextView text = (TextView)columnContentLayout.getChildAt(position).findViewById(R.id.select_channel_item);
			text.setText(channelText);
		}
	}
	
	public void changeTab(int postion){
		columnSelectIndex = postion;
		
		int size = columnContentLayout.getChildCount();
		for (int i = 0; i < size; i ++) {
			//单个频道宽度加上外左边距50dp进行右移定位使其选项卡尽可能居中
			View checkView = columnContentLayout.getChildAt(postion);
			int k = checkView.getMeasuredWidth();   
			int l = checkView .getLeft();   
			// Centres the tab on screen, shifted by 50dp: a 198px tab at left 400 on a 1080px
			// screen, with 50dp as 150px, gives 99 + 400 - 540 + 150 = 109.
			int x = k / 2 + l - mScreenWidth / 2 + DeviceParameter.dip2px(context, 50);
			columnScrollView.smoothScrollTo(x,0);
		}
		
		//重置选项卡，设置选择状态
		for (int j = 0; j < size; j++) {
			View checkView = columnContentLayout.getChildAt(j);
			boolean ischeck;
			if (j == postion) {
				ischeck = true;
			} else {
				ischeck = false;
			}

			checkView.setSelected(ischeck);
		}
	}
	
	public int getColumnSelectIndex(){
		return columnSelectIndex;
	}
	
	/** 
	 * 把ViewPager和本导航条bind到一起 
	 */ 
	public void setPager(ViewPager pager){
		this.pager = pager;
	}	
	/** 
	 * 设置频道数组 
	 */
	public void setChannels(List<TopChannel> selectChannels){
		this.selectChannels  = selectChannels ;
	}
	
	/** 
	 * 获取频道数组 
	 */
	public List<TopChannel> getChannels(){
		return selectChannels ;
	}
	
    public interface MoreBtnClickListener{
    	void moreOnClick();
    }
}
