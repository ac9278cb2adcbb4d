/*
 * Calls the Weibo HTTP API for one fixed account and turns the JSON replies into WeiboContent,
 * UserInfo and WeiboComments objects; the account name is URL-encoded once when the class loads.
 * getWeiboList fetches the newest posts and getWeiboListUpdate fetches older ones from a given id.
 * getUserInfo and getUserInfoByToken read the profile and store the follow flag in a shared static
 * field, getCommentLists reads the comments on one post, and shareWeibo reposts a post. Every
 * network method blocks the calling thread. The list methods swallow errors and return what was
 * parsed, shareWeibo returns 0 on error, and the profile methods let exceptions propagate.
 */
package com.cyvavel.utils;

import android.content.Context;
import android.widget.Toast;

import com.cyvavel.activity.mypub.UserInfo;
import com.cyvavel.activity.mypub.Weibo;
import com.cyvavel.entry.WeiboComments;
import com.cyvavel.entry.WeiboContent;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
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
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

public class SxrbUtil {

	/**
	 * Written by both profile methods on a 200 reply, so it holds whatever the most recent
	 * successful call saw.
	 */
	private static boolean isFollowing;
	private static String screen_name = "山西日报";
	/**
	 * Set only by getUserInfo; on a non-200 reply that method returns this previous value, which
	 * is null if no call has succeeded yet.
	 */
	private static UserInfo userInfo;
	/**
	 * Static initializers run in text order, so this must stay below screen_name; placed above it,
	 * formatURL would receive null.
	 */
	private static String format_screen_nameString = CommonUtils.formatURL(SxrbUtil.screen_name, "UTF-8");

	/**
	 * Returns the name unencoded, unlike format_screen_nameString.
	 */
	public static String getTitle() {
		return screen_name;
	}

	public static List<WeiboContent> getWeiboList(int conunt) {
		// Authenticates only with the app key in source, with no user token; for example conunt 20
		// gives count=20 in the query.
		String url = Nodes.WEIBO_LIST_URL_NEW + "?screen_name=" + format_screen_nameString + "&count="
				+ conunt + "&source=" + Weibo.APP_KEY;
		List<WeiboContent> list = new ArrayList<WeiboContent>();
		WeiboContent content;
		try {
			URL loadUrl = new URL(url);
			// Unlike getWeiboListUpdate, this path bypasses any system proxy and sets 15-second
			// connect and read timeouts.
			HttpURLConnection connection = (HttpURLConnection) loadUrl.openConnection(Proxy.NO_PROXY);
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			InputStream is = connection.getInputStream();
			byte[] data = NetUtils.load(is);
			// new String(byte[]) decodes with the platform default charset.
			String json = new String(data);
			JSONObject jsonobj = new JSONObject(json);
			JSONArray statuses = jsonobj.getJSONArray("statuses");
			// Runs exactly conunt times instead of statuses.length(). If fewer posts come back,
			// statuses.get throws and the catch returns the items already added: asking for 20 and
			// receiving 15 yields 15.
			for (int i = 0; i < conunt; i++) {
				JSONObject jsonobj2 = (JSONObject) statuses.get(i);
				content = new WeiboContent();
				content.setCreated_at(jsonobj2.getString("created_at"));
				content.setIdstr(jsonobj2.getString("idstr"));
				content.setText(jsonobj2.getString("text"));
				content.setSource(jsonobj2.getString("source"));
				// getJSONArray throws when pic_urls is absent, which ends the whole parse. opt
				// returns null for an entry without thumbnail_pic, so picList can contain nulls.
				JSONArray pic_urls = jsonobj2.getJSONArray("pic_urls");
				if (pic_urls != null) {
					List<String> picList = new ArrayList<String>();
					content.setPic_urls(picList);
					for (int j = 0; j < pic_urls.length(); j++) {
						JSONObject picObj = (JSONObject) pic_urls.get(j);
						picList.add((String) picObj.opt("thumbnail_pic"));
					}
				}
				// Without thumbnail_pic, all three image fields become empty strings rather than
				// null. With it, bmiddle_pic and original_pic are also required, because getString
				// throws if they are missing.
				if (!jsonobj2.isNull("thumbnail_pic")) {
					content.setThumbnail_pic(jsonobj2.getString("thumbnail_pic"));
					content.setBmiddle_pic(jsonobj2.getString("bmiddle_pic"));
					content.setOriginal_pic(jsonobj2.getString("original_pic"));
				}
				else{
					content.setThumbnail_pic("");
					content.setBmiddle_pic("");
					content.setOriginal_pic("");
				}
				// Once retweeted_status is present, its text and user.screen_name are required;
				// the retweet image setters are called only when the retweet has thumbnail_pic.
				if (!jsonobj2.isNull("retweeted_status")) {
					JSONObject jsonobj_retweet = jsonobj2
							.getJSONObject("retweeted_status");
					content.setRetweeted_status_content(jsonobj_retweet
							.getString("text"));
					JSONObject jsonobj_retweet_user = jsonobj_retweet
							.getJSONObject("user");
					content.setRetweeted_status_screen_name(jsonobj_retweet_user
							.getString("screen_name"));
					if (!jsonobj_retweet.isNull("thumbnail_pic")) {
						content.setRetweeted_status_thumbnail_pic(jsonobj_retweet.getString("thumbnail_pic"));
						content.setRetweeted_status_bmiddle_pic(jsonobj_retweet.getString("bmiddle_pic"));
						content.setRetweeted_status_original_pic(jsonobj_retweet.getString("original_pic"));
					}
				}
				// Both counts are required; getInt throws if either is missing or not numeric.
				content.setReposts_count(jsonobj2.getInt("reposts_count"));
				content.setComments_count(jsonobj2.getInt("comments_count"));
				list.add(content);
			}
		} catch (Exception e) {
		}
		// An empty list means the request or the first post failed; a shorter list means parsing
		// stopped partway.
		return list;
	}
	
	
	public static List<WeiboContent> getWeiboListUpdate(int conunt, String accessToken, long max_id) {
		// Requests one post more than asked for, starting at max_id. With conunt 10, count=11 is
		// sent, the reply starts with the max_id post itself, and the list receives the 10 posts
		// after it.
		String url = Nodes.WEIBO_LIST_URL_NEW + "?screen_name=" + format_screen_nameString + "&count="
				+ (conunt +1 ) + "&max_id=" + max_id + "&source=" + Weibo.APP_KEY;
		List<WeiboContent> list = new ArrayList<WeiboContent>();
		WeiboContent content;
		try {
			URL loadUrl = new URL(url);
			// Uses the default proxy settings and sets no timeouts, unlike getWeiboList.
			HttpURLConnection connection = (HttpURLConnection) loadUrl.openConnection();
			InputStream is = connection.getInputStream();
			byte[] data = NetUtils.load(is);
			String json = new String(data);
			JSONObject jsonobj = new JSONObject(json);
			JSONArray statuses = jsonobj.getJSONArray("statuses");
			// The same short-reply rule as getWeiboList applies: the loop indexes up to conunt and
			// stops at the first missing entry.
			for (int i = 0; i < (conunt+1); i++) {
				JSONObject jsonobj2 = (JSONObject) statuses.get(i);
				content = new WeiboContent();
				content.setCreated_at(jsonobj2.getString("created_at"));
				content.setIdstr(jsonobj2.getString("idstr"));
				content.setText(jsonobj2.getString("text"));
				content.setSource(jsonobj2.getString("source"));
				JSONArray pic_urls = jsonobj2.getJSONArray("pic_urls");
				if (pic_urls != null) {
					List<String> picList = new ArrayList<String>();
					content.setPic_urls(picList);
					for (int j = 0; j < pic_urls.length(); j++) {
						JSONObject picObj = (JSONObject) pic_urls.get(j);
						picList.add((String) picObj.opt("thumbnail_pic"));
					}
				}
				if (!jsonobj2.isNull("thumbnail_pic")) {
					content.setThumbnail_pic(jsonobj2.getString("thumbnail_pic"));
					content.setBmiddle_pic(jsonobj2.getString("bmiddle_pic"));
					content.setOriginal_pic(jsonobj2.getString("original_pic"));
				}
				else{
					content.setThumbnail_pic("");
					content.setBmiddle_pic("");
					content.setOriginal_pic("");
				}
				// This branch does not read the retweeted user's screen name, so posts from this
				// method leave that field unset.
				if (!jsonobj2.isNull("retweeted_status")) {
					JSONObject jsonobj_retweet = jsonobj2
							.getJSONObject("retweeted_status");
					content.setRetweeted_status_content(jsonobj_retweet
							.getString("text"));
					if (!jsonobj_retweet.isNull("thumbnail_pic")) {
						content.setRetweeted_status_thumbnail_pic(jsonobj_retweet.getString("thumbnail_pic"));
						content.setRetweeted_status_bmiddle_pic(jsonobj_retweet.getString("bmiddle_pic"));
						content.setRetweeted_status_original_pic(jsonobj_retweet.getString("original_pic"));
					}
				}
				content.setReposts_count(jsonobj2.getInt("reposts_count"));
				content.setComments_count(jsonobj2.getInt("comments_count"));
				// 第一条与max_id对应的微博重复，跳过
				if(i > 0){
					list.add(content);
				}
			}
		} catch (Exception e) {
		}
		// Empty when the request fails or only the duplicate first post was parsed.
		return list;
	}


	/**
	 * A GET to users/show with only the app key. Network and JSON errors propagate to the caller,
	 * and the URL and raw reply are printed to standard output.
	 */
	public static UserInfo getUserInfo()throws Exception {
		String url_short = "https://api.weibo.com/2/users/show.json";
		HttpGet get = new HttpGet();
		String url = url_short + "?screen_name=" + format_screen_nameString + "&source=" + Weibo.APP_KEY ;
		System.out.println(url);
		get.setURI(URI.create(url));
		DefaultHttpClient client = new DefaultHttpClient();
		HttpResponse response = client.execute(get);
		if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
			InputStream is = response.getEntity().getContent();
			byte[] buf = NetUtils.load(is);
			String json = new String(buf);
			System.out.println("json                 "+json);
			JSONObject jsonobj = new JSONObject(json);
			userInfo = new UserInfo();
			String profile_image_url = jsonobj.getString("profile_image_url");
			int followers_count = jsonobj.getInt("followers_count");
			int friends_count = jsonobj.getInt("friends_count");
			int statuses_count = jsonobj.getInt("statuses_count");
			// Compares the following value as text, so anything other than "true" sets the flag to
			// false.
			if(jsonobj.getString("following").equals("true")){
				isFollowing = true;
			}else{
				isFollowing = false;
			}
			userInfo.setFollowers_count(followers_count);
			userInfo.setFriends_count(friends_count);
			userInfo.setProfile_image_url(profile_image_url);
			userInfo.setStatuses_count(statuses_count);
			userInfo.setFollowing(isFollowing);
		}
		// On a non-200 reply this is the cached object from an earlier call, or null.
		return userInfo;
	}
	/**
	 * The same request authenticated with the user's access token. Because it builds a local
	 * UserInfo, a non-200 reply returns null and leaves the cached field alone.
	 */
	public static UserInfo getUserInfoByToken(String access_token)throws Exception {
		String url_short = "https://api.weibo.com/2/users/show.json";
		HttpGet get = new HttpGet();
		String url = url_short + "?screen_name=" + format_screen_nameString+ "&access_token=" + access_token;
		get.setURI(URI.create(url));
		DefaultHttpClient client = new DefaultHttpClient();
		HttpResponse response = client.execute(get);
		// This local variable shadows the static userInfo, so getUserInfo's cache is never updated
		// here.
		UserInfo userInfo = null;
		// The shared isFollowing is still overwritten on a 200 reply, just as in getUserInfo.
		if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
			InputStream is = response.getEntity().getContent();
			byte[] buf = NetUtils.load(is);
			String json = new String(buf);
			System.out.println("json2222         " + json);
			JSONObject jsonobj = new JSONObject(json);
			userInfo = new UserInfo();
			String profile_image_url = jsonobj.getString("profile_image_url");
			int followers_count = jsonobj.getInt("followers_count");
			int friends_count = jsonobj.getInt("friends_count");
			int statuses_count = jsonobj.getInt("statuses_count");
			if(jsonobj.getString("following").equals("true")){
				isFollowing = true;
			}else{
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
	 * Builds the query from id, access_token and count. A null count appears as the text null in
	 * the URL and then throws when unboxed in the loop, and the catch turns that into an empty
	 * list.
	 */
	public static List<WeiboComments> getCommentLists(String accessToken, String weiboId, Integer count){
		URL url;
		List<WeiboComments> lists = new ArrayList<WeiboComments>() ;
		try {
			String weiboContentUrl = "https://api.weibo.com/2/comments/show.json" ;
			url = new URL(weiboContentUrl + "?id=" + weiboId + "&access_token=" + accessToken  + "&count=" + count);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			InputStream is = connection.getInputStream(); // 以字节流的形式获取数据
			byte[] data = null;
			data = NetUtils.load(is);
			String json = new String(data);
			JSONObject jsonobj = new JSONObject(json);
			JSONArray commentArray = jsonobj.getJSONArray("comments");
			WeiboComments mComment;
			// Reads exactly count comments; a shorter comments array makes get throw, and the
			// partial list is returned from the catch path.
			for(int i = 0; i < count; i++){
				mComment = new WeiboComments();
				JSONObject obj = (JSONObject) commentArray.get(i);
				String text = obj.getString("text");
				JSONObject user = obj.getJSONObject("user");
				String userName = user.getString("name");
				mComment.setText(text);
				mComment.setUserName(userName);
				lists.add(mComment);
			}
			// This is the same list object returned at the end, so a full parse and a partial
			// parse look alike to the caller.
			return lists;
		} catch (Exception e) {
		}
		return lists;
	}
	
	
	
	/**
	 * Returns the HTTP status code of the repost request, or 0 when repostContent is null (no
	 * request is sent) or when anything throws.
	 */
	public static int shareWeibo(Context mContext , String access_token, String weiboId, String repostContent) {
        String shareWeiboUrl = "https://api.weibo.com/2/statuses/repost.json";
        try {
            HttpPost httpPost;
            if (repostContent != null) {
                httpPost = new HttpPost(shareWeiboUrl);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("access_token", access_token));
                params.add(new BasicNameValuePair("id", weiboId));
                params.add(new BasicNameValuePair("status", repostContent));
                // Form-encodes the parameters as UTF-8 so that non-ASCII repost text reaches the
                // server intact.
                httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));// post请求的参数放在entity里面
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = httpClient.execute(httpPost);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // The success toast appears only for 200; any other status is returned
                    // silently.
                    Toast.makeText(mContext, "转发成功", Toast.LENGTH_SHORT).show();
                }
                return statusCode;
            }
        } catch (Exception e) {
            // Any exception, from encoding through the request, shows this failure toast and falls
            // through to return 0.
            Toast.makeText(mContext, "转发失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
        return 0;
    }

	

}
