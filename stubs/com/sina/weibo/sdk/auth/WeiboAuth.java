// Stand-in for the Sina Weibo SDK's WeiboAuth (com.sina.weibo.sdk.auth): a plain sign-in with no web page; authorize() hands back a Bundle with an authorization "code" through onComplete on the main thread.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class WeiboAuth {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    /**
     * The type argument is ignored, and the stored appKey, redirectUrl and scope are never read,
     * so the Bundle always carries a random "code" and never a token. The SDK's WeiboAuth instead
     * shows a sign-in page and answers according to the requested type.
     */
    public void authorize(final WeiboAuthListener listener, int type) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle values = new Bundle();
                values.putString("code", UUID.randomUUID().toString().replace("-", ""));
                listener.onComplete(values);
            }
        });
    }
}
