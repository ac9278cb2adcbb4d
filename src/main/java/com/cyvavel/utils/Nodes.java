/*
 * Defines shared constants: channel keys, the element names read from the news feed, web service
 * endpoints, result strings, integer load codes and a brightness range. No logic runs here, so
 * each value matters only where other code compares with it or sends a request to it.
 */
package com.cyvavel.utils;

public class Nodes {
	/**
	 * These lower-case channel keys are static final literals, so they are compile-time constants
	 * that get inlined into any class that uses them.
	 */
	public static final String CHANNELEN = "channel_en";
	public static final String CHANNELID = "channel_id";
	public static final String CHANNELPIC = "channel_pic";
	public static final String CHANNELURL = "channel_url";

	public final static String WAP_URL = "http://www.baidu.com";

	/**
	 * rss解析xml
	 */

	public static String NEWSID = "NSID"; // 内容ID
	/**
	 * The values are upper-case tag names, and the field name and its text can differ: NEWSID
	 * holds NSID and NEWSDATE holds NSDATE.
	 */
	public static String TITLE = "TITLE"; // 新闻标题
	public static String ABSTRACT = "ABSTRACT"; // 新闻摘要
	public static String PICURL = "PICURL"; // 图片URL
	public static String NEWSDATE = "NSDATE"; // 发布时间
	public static String PERIODNUM = "PERIODNUM"; // 期号
	// 期版面
	public static String PAGENUM = "PAGENUM"; // 版面编号
	public static String PAGENANME = "PAGENAME"; // 版面名称
	public static String THUMBAIL_PIC = "THUMBAIL_PIC"; // 图片URL
	public static String COMMENTCOUNT = "COMMENTCOUNT"; // 评论数
	public static String ROWNUMBER = "ROWNUMBER"; // 行数
	public static String COMPOSING = "COMPOSING";

	public static String VIDEOURL = "VIDEOURL";
	public static String VIDEOTHUMBAIL = "VIDEOTHUMBAIL";
	
	/**
	 * Five numbered video slots, each pairing a URL tag with a thumbnail tag; the trailing digit
	 * ties a pair together.
	 */
	public static String VIDEOURL1 = "VIDEOURL1";
	public static String VIDEOTHUMBAIL1 = "VIDEOTHUMBAIL1";
	public static String VIDEOURL2 = "VIDEOURL2";
	public static String VIDEOTHUMBAIL2 = "VIDEOTHUMBAIL2";
	public static String VIDEOURL3 = "VIDEOURL3";
	public static String VIDEOTHUMBAIL3 = "VIDEOTHUMBAIL3";
	public static String VIDEOURL4 = "VIDEOURL4";
	public static String VIDEOTHUMBAIL4 = "VIDEOTHUMBAIL4";
	public static String VIDEOURL5 = "VIDEOURL5";
	public static String VIDEOTHUMBAIL5 = "VIDEOTHUMBAIL5";

	public static String ITEM = "ITEM";

	public static String CHANNELNAME = "CHANNELNAME";
	

	/**
	 * Holds the same text as ABSTRACT, so either constant names the same element.
	 */
	public static String NEWSABSTRACT = "ABSTRACT";

	public static String INTROTITLE = "INTROTITLE";

	public static String SUBTITLE = "SUBTITLE";
	public static String AUTHOR = "AUTHOR";
	public static String CONTENT = "CONTENT";

	/**
	 * Same text as NEWSDATE, so the two fields are interchangeable.
	 */
	public static String NSDATE = "NSDATE";

	public static String SOURCE = "SOURCE";

	public static String WEBURL = "WEBURL";

	public static String SHAREURL = "SHAREURL";

	public static String PUBLISH = "PUBLISH";
	public static String PICCOUNT = "PICCOUNT";

	public static String PICNAME = "PICNAME";
	public static String PICTXT = "PICTXT";

	public static String ALLOWREPLY = "ALLOWREPLY";

	public static String DATE = "DATE";

	public static String WEEK = "WEEK";

	public static String COVERIMAGEURL = "COVERIMAGEURL";

	public static String READFLAG = "READFLAG";

	public static String APPID = "APPID";

	public static String APPNAME = "APPNAME";

	public static String APPORDER = "APPORDER";

	public static String APPDESCRIPTION = "APPDESCRIPTION";

	public static String APPLINK = "APPLINK";

	public static String APPICON = "APPICON";

	public static String READINGURL = "READINGURL";

	/**
	 * Mixed case, unlike the tag names above.
	 */
	public static String ATTR_PACKAGE_STATS = "PackageStats";

	 /**
	  * Base endpoint only; SxrbUtil appends the screen_name, count, max_id and source query
	  * parameters to it.
	  */
	 public static String WEIBO_LIST_URL_NEW =
	 "http://api.weibo.com/2/statuses/user_timeline.json";
	 public static String Weibo_PEOPLE_LOAD_URL =
	 "http://weibo-portal.example/phonelogin.action";
	 public static String Weibo_PEOPLE_SEND_URL =
	 "http://weibo-portal.example/phonepublishMB.action";

	public static String OPTION_CONNECT_FAIL = "connect_fail";
	
	/**
	 * pdf读指定页面列表的地址
	 */
	public static String PDFPAGE_LIST_URL = "http://paper-mobile.example:81/paper_ipad/paper.php";
	public static String OPTION__FAIL = "fail";
	public static String OPTION_SUCCESS = "success";

	/**
	 * 加载的相关状态
	 */

	public static final int LOAD_SUCCESS = 35;
	/**
	 * LOAD_SUCCESS, LOAD_FAIL and CONNECT_FAIL are three distinct final ints, so they can serve as
	 * switch case labels.
	 */
	public static final int LOAD_FAIL = 36;
	public static final int CONNECT_FAIL = 37; // no network

	// 亮度范围
	public static int MaxBrightness = 255;
	/**
	 * Together with MaxBrightness, this bounds brightness to 30 through 255; both are non-final
	 * statics, so a reassignment anywhere changes the range for every reader.
	 */
	public static int MinBrightness = 30;
	
	

}
