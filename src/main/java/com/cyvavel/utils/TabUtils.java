/*
 * Supplies the app's tab labels by reading three comma-separated lists from preferences, falling
 * back to the built-in defaults, and splitting them into arrays. getDefaultDesc pairs each main
 * tab with a description through getDesc. isLocalChannel treats any label that is neither a fixed
 * main tab nor in the stored channel list as local.
 */
package com.cyvavel.utils;

import android.content.Context;

import com.cyvavel.activity.R;

public class TabUtils {
	
	public final static String TAB_HELP = "帮";
	
	public final static String TAB_PAPER = "报";
	
	public final static String TAB_LOCAL = "京";
	
	public final static String TAB_PICTURE = "图";
	
	public final static String TAB_VIDEO = "视";
	
	public final static String TAB_AUDIO = "听";
	
	public final static String TAB_INQUIRY = "问";
	
	public final static String TAB_OPINION = "评";
	
	public final static String TAB_NEWS = "闻";
	
	public final static String TAB_WH = "晋";
	
	public final static String TAB_QIC = "汽车";
	
	public final static String TAB_CHANNEL = "集";
	
	
	public final static String TAB_CAIJ = "财经";
	
	public final static String TAB_TJ = "津";
	
	public final static String TAB_CD = "川";
	
	public final static String TAB_XM = "福";
	
	public final static String TAB_GUOJ = "国际";
	
	public final static String TAB_SH = "沪";
	
	public final static String TAB_SY = "海";
	
	public final static String TAB_LIS = "历史";
	
	public final static String TAB_SHIZ = "时政";
	
	public final static String TAB_TIY = "体育";
	
	public final static String TAB_SJZ = "冀";
	
	public final static String TAB_JUNS = "军事";
	
	public final static String TAB_JIANK = "健康";
	
	public final static String TAB_KEJ = "科技";
	
	public final static String TAB_SHEH = "社会";
	
	
	/**
	 * Default main tab order, ten labels; getDefaultDesc returns descriptions in this same order.
	 */
	private static final String TAB_TAG_ITEM = "闻,评,听,问,图,视,报,帮,京,集";
	
	/**
	 * Default regional labels, seven entries, used while the tab_other_tag preference is unset.
	 */
	private static final String TAB_OTHER_TAG_ITEM = "津,沪,川,晋,福,冀,海";
	
	/**
	 * Default channel labels, ten entries; isLocalChannel checks membership in the stored form of
	 * this list.
	 */
	public static final String TAB_CHANNEL_TAG_ITEM = "时政,国际,社会,财经,科技,体育,军事,历史,健康,汽车";
	/**
	 * String.split drops trailing empty strings, so a stored "闻,评," yields two tabs, while "闻,,评"
	 * yields three with an empty middle label.
	 */
	public static String[] getDefaultTab(Context con){
		String tabStr =PreferenceUtils.getStringPreference("tab_tag", TAB_TAG_ITEM, con);
		String[] items = tabStr.split(",");
		return items;
	}
	
	public static String[] getDefaultOtherItem(Context con){
		String tabStr =PreferenceUtils.getStringPreference("tab_other_tag", TAB_OTHER_TAG_ITEM, con);
		String[] items = tabStr.split(",");
		return items;
	}
	
	public static String[] getDefaultChannelItem(Context con){
		String tabStr =PreferenceUtils.getStringPreference("tab_channel_tag", TAB_CHANNEL_TAG_ITEM, con);
		String[] items = tabStr.split(",");
		return items;
	}
	
	/**
	 * With the default list this returns ten descriptions; the ninth, for 京, comes from resource
	 * index 8.
	 */
	public static String[] getDefaultDesc(Context con){
		String[] tabString = getDefaultTab(con);
		int len = tabString.length;
		String[] descs = new String[len];
		String[] resouces = con.getResources().getStringArray(R.array.main_tabs_desc);
		for(int i=0;i<len;i++){
			descs[i] = getDesc(tabString[i], resouces);
		}
		return descs;
	}
	
	
	/**
	 * Maps eight fixed tabs to indices 0 to 7 and 集 to 9. Every other label, such as 京 or 时政,
	 * falls to index 8, as does a null ch. The array therefore needs nine entries, or ten when 集
	 * appears.
	 */
	public static String getDesc(String ch,String[] resouces){
		String desc = "";
		if (TAB_NEWS.equals(ch)) {
			desc = resouces[0];
		} else if (TAB_OPINION.equals(ch)) {
			desc = resouces[1];
		} else if (TAB_AUDIO.equals(ch)) {
			desc = resouces[2];
		} else if (TAB_INQUIRY.equals(ch)) {
			desc = resouces[3];
		} else if (TAB_PICTURE.equals(ch)) {
			desc = resouces[4];
		} else if (TAB_VIDEO.equals(ch)) {
			desc = resouces[5];
		} else if (TAB_PAPER.equals(ch)) {
			desc = resouces[6];
		} else if (TAB_HELP.equals(ch)) {
			desc = resouces[7];
		} else if (TAB_CHANNEL.equals(ch)) {
			desc = resouces[9];
		}else{
			desc = resouces[8];
		}
		return desc;
	}
	
	/**
	 * Starts from true and clears it for the nine fixed main tabs or a stored channel label: 京 is
	 * local, while 时政 is not as long as it stays in the channel list.
	 */
	public static boolean isLocalChannel(String tab,Context con){
		boolean local = true;
		if (TAB_NEWS.equals(tab)) {
			local = false;
		} else if (TAB_OPINION.equals(tab)) {
			local = false;
		} else if (TAB_AUDIO.equals(tab)) {
			local = false;
		} else if (TAB_INQUIRY.equals(tab)) {
			local = false;
		} else if (TAB_PICTURE.equals(tab)) {
			local = false;
		} else if (TAB_VIDEO.equals(tab)) {
			local = false;
		} else if (TAB_PAPER.equals(tab)) {
			local = false;
		} else if (TAB_HELP.equals(tab)) {
			local = false;
		} else if (TAB_CHANNEL.equals(tab)) {
			local = false;
		}else {
			// The channel list is re-read on each call, so edits to tab_channel_tag apply at once;
			// a null tab throws NullPointerException at tab.equals once the loop runs.
			String[] chan = getDefaultChannelItem(con);
			int len = chan.length;
			for(int i=0;i<len;i++){
				if(tab.equals(chan[i])){
					local = false;
					break;
				}
			}
		} 
		return local;
	}
	
	/**
	 * True only for 集; the check is made on the constant, so a null tab gives false.
	 */
	public static boolean isChannelTag(String tab){
		boolean ischannel = false;
		
		if (TAB_CHANNEL.equals(tab)) {
			ischannel = true;
		} 
		
		return ischannel;
	}
	
	
	
	/**
	 * Re-reads and splits the stored list each call; ten with the default value.
	 */
	public static int getTabCount(Context con){
		String[] items = getDefaultTab(con);
		return  items.length;
	}
	
	
}
