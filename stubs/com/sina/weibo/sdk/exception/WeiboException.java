// Stand-in for the Sina Weibo SDK's WeiboException (com.sina.weibo.sdk.exception): a failed sign-in or API request.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(String message, Throwable cause) {
        super(message, cause);
    }
}
