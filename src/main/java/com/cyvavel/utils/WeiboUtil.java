/*
 * Fetches data for one fixed account from the public weibo web API and maps the JSON into app
 * entities: statuses into WeiboContent with WeiboUser, the profile into UserInfo and comments into
 * WeiboComments. shareWeibo posts a repost form. The screen name is URL-encoded once into a static
 * field and appended to every timeline and profile query. The list methods catch every exception
 * and return the entries parsed so far, while the profile methods throw. Both profile methods
 * overwrite the shared isFollowing flag, and response bytes from NetUtils.load are decoded with
 * the platform default charset.
 */
package com.cyvavel.utils;

import android.content.Context;
import android.widget.Toast;

import com.cyvavel.activity.mypub.UserInfo;
import com.cyvavel.activity.mypub.Weibo;
import com.cyvavel.entry.WeiboComments;
import com.cyvavel.entry.WeiboContent;
import com.cyvavel.entry.WeiboUser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.SystemDefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class WeiboUtil {
	public final static String CHANNELID = "channel_id";
	
	public final static String CHANNELEN = "channel_en";
	
	public final static String CHANNELPIC = "channel_pic";
	
	public final static String CHANNELURL = "channel_url";
	
	/**
	 * 新闻ID
	 */
	public static String NEWSID = "NSID";
	/** 新闻title */
	public static String TITLE = "TITLE";
	/**
	 * 文章摘要
	 */
	public static String ABSTRACT = "ABSTRACT";
	/**
	 * 图片地址
	 */
	public static String PICURL = "PICURL";
	/**
	 * 日期
	 */
	public static String NEWSDATE = "NSDATE";
	/**
	 * 期号信息
	 */
	public static String PERIODNUM = "PERIODNUM";
	/**
	 * 版信息
	 */
	public static String PAGENUM = "PAGENUM";
	/**
	 * 版名称
	 */
	public static String PAGENANME = "PAGENAME";
	/**
	 * 缩略图
	 */
	public static String THUMBAIL_PIC = "THUMBAIL_PIC";
	/**
	 * 评论条数
	 */
	public static String COMMENTCOUNT = "COMMENTCOUNT";

	/**
	 * 行号
	 */
	public static String ROWNUMBER = "ROWNUMBER";
	
	public static String COMPOSING = "COMPOSING";
	

	/**
	视频地址
	 */
	public static String VIDEOURL = "VIDEOURL";
	/**
	 * 视频缩略图
	 */
	public static String VIDEOTHUMBAIL = "VIDEOTHUMBAIL";
	/**
	视频地址
	 */
	public static String VIDEOURL1 = "VIDEOURL1";
	/**
	 * 视频缩略图
	 */
	public static String VIDEOTHUMBAIL1 = "VIDEOTHUMBAIL1";
	/**
	视频地址
	 */
	public static String VIDEOURL2 = "VIDEOURL2";
	/**
	 * 视频缩略图
	 */
	public static String VIDEOTHUMBAIL2 = "VIDEOTHUMBAIL2";
	/**
	视频地址
	 */
	public static String VIDEOURL3 = "VIDEOURL3";
	/**
	 * 视频缩略图
	 */
	public static String VIDEOTHUMBAIL3 = "VIDEOTHUMBAIL3";
	/**
	视频地址
	 */
	public static String VIDEOURL4 = "VIDEOURL4";
	/**
	 * 视频缩略图
	 */
	public static String VIDEOTHUMBAIL4 = "VIDEOTHUMBAIL4";
	/**
	视频地址
	 */
	public static String VIDEOURL5 = "VIDEOURL5";
	/**
	 * 视频缩略图
	 */
	public static String VIDEOTHUMBAIL5 = "VIDEOTHUMBAIL5";
	/**
	单个列表新闻项结构
	 */
	public static String ITEM = "ITEM";

	/**
	 * 频道名称
	 */
	public static String CHANNELNAME = "CHANNELNAME";
	
	/**
	 * 新闻摘要
	 */
	public static String NEWSABSTRACT = "ABSTRACT";
	/**
	 * 文章大标题
	 */
	public static String INTROTITLE = "INTROTITLE";
	/**
	 * 文章小标题
	 */
	public static String SUBTITLE = "SUBTITLE";
	/**
	 * 作者
	 */
	public static String AUTHOR = "AUTHOR";
	
	/**
	 * 文章内容
	 */
	public static String CONTENT = "CONTENT";
	/**
	 * 日期
	 */
	public static String NSDATE = "NSDATE";
	/**
	 * 信源
	 */
	public static String SOURCE = "SOURCE";
	/**
	 * 页面地址
	 */
	public static String WEBURL = "WEBURL";
	/**
	 * 分享地址
	 */
	public static String SHAREURL = "SHAREURL";
	/**
	 * 文章来源
	 */
	public static String PUBLISH = "PUBLISH";
	/**
	 * 图片数量
	 */
	public static String PICCOUNT = "PICCOUNT";
	/**
	 * 图片名称
	 */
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
	 * 缓存失败
	 */
	public final static int LOAD_FAIL = 0x24;
	/**
	 * 网络请求失败
	 */
	public final static int CONNECT_FAIL = 0x25;
	
	/**
	 * 缓存成功
	 */
	public final static int LOAD_SUCCESS = 0x23;
	/**
	 * 网络请求失败
	 */
	public static String OPTION__FAIL = "fail";
	/**
	 * 网络请求成功
	 */
	public static String OPTION_SUCCESS = "success";
	
	/**
	 * Third outcome string beside OPTION_SUCCESS and OPTION__FAIL.
	 */
	public static String OPTION_CONNECT_FAIL = "connect_fail";
	
	
	public static String ATTR_PACKAGE_STATS = "PackageStats";

	/**
	 * Shared by both profile methods: each successful call overwrites it from the response's
	 * following field, so the last response wins.
	 */
	private static boolean isFollowing = false;
	
	

	/** 亮度最大值 */
	public static int MaxBrightness = 255;
	
	/** 亮度最小值 */
	public static int MinBrightness = 30;
	
	
	public final static		String		WAP_URL				= "http://www.baidu.com";
	public static String Weibo_PEOPLE_LOAD_URL="http://microblog.example/phonelogin.action";
	public static String Weibo_PEOPLE_SEND_URL="http://microblog.example/phonepublishMB.action";
	
	public static String PDFPAGE_LIST_URL="http://mobile.paper.example:81/paper_ipad/paper.php";
	
	
//	新浪微博用户名
	private static String format_screen_nameString = StringUtils.encodeURL(getTitle());
	
	public static String WEIBO_LIST_URL_NEW = "http://api.weibo.com/2/statuses/user_timeline.json";
	
	/**
	 * Set only by getUserInfo; getUserInfoByToken builds its own local instance and leaves this
	 * field untouched.
	 */
	private static UserInfo userInfo;
	
	/**
	 * The static initializer URL-encodes this title into format_screen_nameString, so changing it
	 * changes the screen_name of every timeline and profile query.
	 */
	public static String getTitle(){
		return "示例新闻";
	}
	
	/**
	 * Requests conunt statuses; for example conunt 20 puts count=20 in the query, and source
	 * carries Weibo.APP_KEY rather than a user token.
	 */
	public static List<WeiboContent> getWeiboList(int conunt) {
		String url = WEIBO_LIST_URL_NEW + "?screen_name=" + format_screen_nameString
				+ "&count=" + conunt+"&source="+Weibo.APP_KEY;
		List<WeiboContent> list = new ArrayList<WeiboContent>();
		try {
			URL _url = new URL(url);
			// The system proxy setting is followed, as getWeiboListUpdate does.
			HttpURLConnection huc = (HttpURLConnection) _url
					.openConnection();
			// Both limits are 15000 ms; a timeout throws inside the try, so the method returns the
			// list as it stands, here empty.
			huc.setConnectTimeout(15000);
			huc.setReadTimeout(15000);

			InputStream in = huc.getInputStream();
			byte[] data = NetUtils.load(in);
			String json = new String(data);
			JSONObject jsonobj = new JSONObject(json);

			JSONArray statuses = jsonobj.getJSONArray("statuses");
			// The loop runs to conunt rather than statuses.length(); if the response holds 12
			// statuses for conunt 20, get(12) throws and the caught exception leaves a list of 12.
			for (int i = 0; i < conunt; i++) {
				JSONObject jsonobj2 = (JSONObject) statuses.get(i);// 微博详细内容
				WeiboContent content = new WeiboContent();
				content.setCreated_at(jsonobj2.getString("created_at"));// 发表时间
				content.setIdstr(jsonobj2.getString("idstr"));// id
				content.setText(jsonobj2.getString("text"));// 正文
				content.setSource(jsonobj2.getString("source"));// 来源
				// getJSONArray throws when pic_urls is missing, which ends parsing at this status;
				// when present, each entry adds its thumbnail_pic, or null where that key is
				// absent.
				JSONArray pic_urls =jsonobj2.getJSONArray("pic_urls");
				if(pic_urls!=null){//多张图片处理
					List<String> picList = new ArrayList<String>();
					content.setPic_urls(picList);
					for(int j=0;j<pic_urls.length();j++){
						JSONObject picObj = (JSONObject)pic_urls.get(j);
						picList.add((String)picObj.opt("thumbnail_pic"));
					}
				}
				
				// optString yields an empty string for absent user fields, and the counts are
				// stored as text.
				JSONObject jsonobj3 = jsonobj2.getJSONObject("user");// 用户资料
				
				if (jsonobj3 != null) {//头像等信息
					WeiboUser user = new WeiboUser();
					content.setUser(user);
					user.setId(jsonobj3.optString("id"));
					user.setScreen_name(jsonobj3.optString("screen_name"));
					user.setFollowers_count(jsonobj3.optString("followers_count"));
					user.setFriends_count(jsonobj3.optString("friends_count"));
					user.setStatuses_count(jsonobj3.optString("statuses_count"));
					user.setFavourites_count(jsonobj3.optString("favourites_count"));
					user.setAvatar_hd(jsonobj3.optString("avatar_hd"));
				}
				// isNull is true for a missing key or a JSON null; the three picture fields then
				// hold empty strings rather than staying unset.
				if (!jsonobj2.isNull("thumbnail_pic")) {
					content.setThumbnail_pic(jsonobj2.getString("thumbnail_pic"));// 小图
					content.setBmiddle_pic(jsonobj2.getString("bmiddle_pic"));// 中图
					content.setOriginal_pic(jsonobj2.getString("original_pic"));// 原图
				}else{
					content.setThumbnail_pic("");// 小图
					content.setBmiddle_pic("");// 中图
					content.setOriginal_pic("");// 原图
				}

				// For a repost, the original text and its author's screen name are copied; the
				// original's picture fields stay unset when it has no thumbnail, unlike the
				// top-level ones.
				if (!jsonobj2.isNull("retweeted_status")) {//处理分享内容
					JSONObject jsonobj_retweet = jsonobj2.getJSONObject("retweeted_status");
					content.setRetweeted_status_content(jsonobj_retweet.getString("text"));
					JSONObject jsonobj_retweet_user = jsonobj_retweet.getJSONObject("user");	
					content.setRetweeted_status_screen_name(jsonobj_retweet_user.getString("screen_name"));
					
					if (!jsonobj_retweet.isNull("thumbnail_pic")) {
						content.setRetweeted_status_thumbnail_pic(jsonobj_retweet.getString("thumbnail_pic"));
						content.setRetweeted_status_bmiddle_pic(jsonobj_retweet.getString("bmiddle_pic"));
						content.setRetweeted_status_original_pic(jsonobj_retweet.getString("original_pic"));
					}
					
				}
				// getInt throws when either count is missing or not numeric, which stops the loop
				// and drops this status and every later one.
				content.setReposts_count(jsonobj2.getInt("reposts_count"));// 转发
				content.setComments_count(jsonobj2.getInt("comments_count"));// 评论
				list.add(content);
			}
		} catch (Exception e) {

		}
		// Never null: empty on a failure before the first status, otherwise the statuses completed
		// before any exception.
		return list;
	}
	
	public static List<WeiboContent> getWeiboListUpdate(int conunt,String accessToken,long max_id) {
		// Asks for one extra status: conunt 10 sends count=11, the loop reads indices 0 to 10, and
		// up to 10 statuses come back.
		String url = WEIBO_LIST_URL_NEW + "?screen_name=" + format_screen_nameString
				+ "&count=" + (conunt+1)+"&max_id="+max_id+"&source="+Weibo.APP_KEY;
		List<WeiboContent> list = new ArrayList<WeiboContent>();
		try {
			URL _url = new URL(url);
			HttpURLConnection huc = (HttpURLConnection) _url
					.openConnection();

			InputStream in = huc.getInputStream();
			byte[] data = NetUtils.load(in);
			String json = new String(data);
			JSONObject jsonobj = new JSONObject(json);

			JSONArray statuses = jsonobj.getJSONArray("statuses");
			for (int i = 0; i < conunt + 1; i++) {
				JSONObject jsonobj2 = (JSONObject) statuses.get(i);// 微博详细内容
				WeiboContent content = new WeiboContent();
				content.setCreated_at(jsonobj2.getString("created_at"));// 发表时间
				content.setIdstr(jsonobj2.getString("idstr"));// id
				content.setText(jsonobj2.getString("text"));// 正文
				content.setSource(jsonobj2.getString("source"));// 来源

				// Unlike getWeiboList, no user object is read here, so each status's user stays
				// unset.
				JSONArray pic_urls =jsonobj2.getJSONArray("pic_urls");
				if(pic_urls!=null){//多张图片处理
					List<String> picList = new ArrayList<String>();
					content.setPic_urls(picList);
					for(int j=0;j<pic_urls.length();j++){
						JSONObject picObj = (JSONObject)pic_urls.get(j);
						picList.add((String)picObj.opt("thumbnail_pic"));
					}
				}
				
				if (!jsonobj2.isNull("thumbnail_pic")) {
					content.setThumbnail_pic(jsonobj2.getString("thumbnail_pic"));// 小图
					content.setBmiddle_pic(jsonobj2.getString("bmiddle_pic"));// 中图
					content.setOriginal_pic(jsonobj2.getString("original_pic"));// 原图
				}else{
					content.setThumbnail_pic("");// 小图
					content.setBmiddle_pic("");// 中图
					content.setOriginal_pic("");// 原图
				}

				if (!jsonobj2.isNull("retweeted_status")) {//处理分享内容
					JSONObject jsonobj_retweet = jsonobj2.getJSONObject("retweeted_status");
					content.setRetweeted_status_content(jsonobj_retweet.getString("text"));
					JSONObject jsonobj_retweet_user = jsonobj_retweet.getJSONObject("user");
					content.setRetweeted_status_screen_name(jsonobj_retweet_user.getString("screen_name"));
					
					if (!jsonobj_retweet.isNull("thumbnail_pic")) {
						content.setRetweeted_status_thumbnail_pic(jsonobj_retweet.getString("thumbnail_pic"));
						content.setRetweeted_status_bmiddle_pic(jsonobj_retweet.getString("bmiddle_pic"));
						content.setRetweeted_status_original_pic(jsonobj_retweet.getString("original_pic"));
					}
				}
				
				content.setReposts_count(jsonobj2.getInt("reposts_count"));// 转发
				content.setComments_count(jsonobj2.getInt("comments_count"));// 评论
				// the first entry is the max_id status itself and is skipped
				if (i > 0) {
					list.add(content);
				}

			}
		} catch (Exception e) {

		}
		// Same failure rule as getWeiboList: the statuses completed before an exception, without
		// the first.
		return list;
	}
	
	
	/**
	 * Fetches the fixed account's profile with the app key; network and JSON errors propagate to
	 * the caller.
	 */
	public static UserInfo getUserInfo() throws Exception {
		String url_short = "https://api.weibo.com/2/"
				+ "users/show.json";

		HttpGet get = new HttpGet();
		HttpResponse response;
		String url = url_short + "?screen_name=" + format_screen_nameString +"&source="+Weibo.APP_KEY;
		get.setURI(URI.create(url));

		// A new SystemDefaultHttpClient per call, which takes its proxy and connection settings
		// from system properties.
		response = new SystemDefaultHttpClient().execute(get);

		// On a non-200 status the static userInfo is returned as the last successful call left it,
		// or null before any.
		if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
			InputStream is = response.getEntity().getContent();
			byte[] buf = NetUtils.load(is);
			String json = new String(buf);
			JSONObject jsonobj = new JSONObject(json);
			userInfo = new UserInfo();
			String profile_image_url = jsonobj.getString("profile_image_url");
			int followers_count = jsonobj.getInt("followers_count");// 我的听众
			int friends_count = jsonobj.getInt("friends_count");
			int statuses_count = jsonobj.getInt("statuses_count");// 我的微钵
			// getString turns a JSON boolean into "true" or "false", so the comparison works
			// whether following arrives as a boolean or as text.
			String following = jsonobj.getString("following");
			if (following.equals("true")) {
				isFollowing = true;
			} else {
				isFollowing = false;
			}
			
			userInfo.setFollowers_count(followers_count);
			userInfo.setFriends_count(friends_count);
			userInfo.setProfile_image_url(profile_image_url);
			userInfo.setStatuses_count(statuses_count);
			userInfo.setFollowing(isFollowing);
			return userInfo;
		}
		return userInfo;
	}
	
	
	/**
	 * Same profile query, authenticated with a user access token instead; it returns a fresh
	 * object, or null on any non-200 status, and errors propagate.
	 */
	public static UserInfo getUserInfoByToken(String accessToken) throws Exception {
		String url_short = "https://api.weibo.com/2/"
				+ "users/show.json";

		HttpGet get = new HttpGet();
		HttpResponse response;
		String url = url_short + "?screen_name=" + format_screen_nameString +"&access_token="+accessToken;
		get.setURI(URI.create(url));

		response = new SystemDefaultHttpClient().execute(get);
		UserInfo userInfo = null;
		if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
			InputStream is = response.getEntity().getContent();
			byte[] buf = NetUtils.load(is);
			String json = new String(buf);
			JSONObject jsonobj = new JSONObject(json);
			userInfo = new UserInfo();
			String profile_image_url = jsonobj.getString("profile_image_url");
			int followers_count = jsonobj.getInt("followers_count");// 我的听众
			int friends_count = jsonobj.getInt("friends_count");
			int statuses_count = jsonobj.getInt("statuses_count");// 我的微钵
			String following = jsonobj.getString("following");
			if (following.equals("true")) {
				isFollowing = true;
			} else {
				isFollowing = false;
			}
			
			userInfo.setFollowers_count(followers_count);
			userInfo.setFriends_count(friends_count);
			userInfo.setProfile_image_url(profile_image_url);
			userInfo.setStatuses_count(statuses_count);
			userInfo.setFollowing(isFollowing);
		}
		return userInfo;
	}
	
	
	/**
	 * Reads the first count comments of a status; a null count fails when unboxed in the loop, and
	 * that exception, like any network or parse error, is caught and yields an empty list.
	 */
	public static List<WeiboComments> getCommentLists(String accessToken,String weiboId,Integer count){
		List<WeiboComments> lists = new ArrayList<WeiboComments>();
		try{
			String weiboContentUrl = "https://api.weibo.com/2/comments/show.json";
			String url = weiboContentUrl+"?id="+weiboId+"&access_token="+accessToken+"&count="+count;
			URL surl = new  URL(url);
	        HttpURLConnection conn = (HttpURLConnection)surl.openConnection();
			InputStream is = conn.getInputStream();
			byte[] data = NetUtils.load(is);
			String json = new String(data);
			JSONObject jsonobj = new JSONObject(json);
			JSONArray commentArray = jsonobj.getJSONArray("comments");
			// When fewer comments than count arrive, get(i) throws and the list keeps those
			// already added; only the text and the commenter's name are kept.
			for(int i=0;i<count;i++){
				WeiboComments mComment = new WeiboComments();
				JSONObject obj = (JSONObject) commentArray.get(i);
				String text = obj.getString("text");
				JSONObject user = obj.getJSONObject("user");
				String userName = user.getString("name");
				mComment.setText(text);
				mComment.setUserName(userName);
				lists.add(mComment);
			}
		}catch(Exception ex){
		}
		return lists;
	}
	
	
	/**
	 * access_token	string	true	采用OAuth授权方式为必填参数，OAuth授权后获得。
	 * id	int64	true	要转发的微博ID。
	 * status	string	false	添加的转发文本，必须做URLencode，内容不超过140个汉字，不填则默认为“转发微博”。
	 */
	public static int shareWeibo(Context context,String access_token,String weiboId,String repostContent) {
		// Reposts weiboId with repostContent as the added text; a null repostContent skips the
		// request and returns 0.
		String shareWeiboUrl="https://api.weibo.com/2/statuses/repost.json";
		if (repostContent!=null) {
			try { 
				HttpPost httpPost = new HttpPost(shareWeiboUrl); 
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("access_token",access_token));
				pairs.add(new BasicNameValuePair("id", weiboId));
				pairs.add(new BasicNameValuePair("status", repostContent));
				// UTF-8 form encoding performs the URL encoding that the status parameter
				// requires, so callers pass plain text.
				UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(pairs,"UTF-8");  
				httpPost.setEntity(p_entity); 
				SystemDefaultHttpClient httpClient = new SystemDefaultHttpClient();
				HttpResponse httpResponse = httpClient.execute(httpPost);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				// Only a 200 shows the success toast; other codes return without a message, so
				// callers have to inspect the returned status.
				if(statusCode == HttpStatus.SC_OK){
					Toast.makeText(context, "转发成功", Toast.LENGTH_SHORT).show();
				} 
				// Returns the HTTP status code, 200 on success; a 0 result means no request was
				// made or the request threw.
				return statusCode;
			}catch(Exception e) {
				// Any exception, including a failed connection, shows this toast and falls through
				// to return 0.
				Toast.makeText(context, "转发失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		} 
		return 0;
	}
	
	

	

}
