/*
 * Constants only, with no instances or state; the sign-in and the Weibo requests read these same
 * values directly.
 */
package com.cyvavel.activity.mypub;

/**
 * The app's registration with the Sina Weibo open platform: the key sent as "source" / "client_id",
 * the secret of the code-for-token exchange and the callback the sign-in returns to.
 */
public class Weibo {

	public static final String APP_KEY = "3807214596";

	public static final String APP_SECRET = "5b3b7cfae50e8ec69bc27a91564b22ee";

	public static final String APP_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
}
