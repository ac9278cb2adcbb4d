// Stand-in for the Sina Weibo SDK's Oauth2AccessToken (com.sina.weibo.sdk.auth): an access token read from the token reply {"access_token","expires_in" (seconds),"uid","refresh_token"}.
package com.sina.weibo.sdk.auth;

import org.json.JSONException;
import org.json.JSONObject;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /** Reads a token reply; null when it is not a JSON object. */
    public static Oauth2AccessToken parseAccessToken(String response) {
        if (response == null || response.length() == 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            Oauth2AccessToken t = new Oauth2AccessToken();
            t.setUid(json.optString("uid"));
            t.setToken(json.optString("access_token"));
            t.setRefreshToken(json.optString("refresh_token"));
            String expiresIn = json.optString("expires_in");
            if (expiresIn.length() > 0 && !"0".equals(expiresIn)) {
                t.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
            }
            return t;
        } catch (JSONException e) {
            return null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A token is valid when it is set and not expired. */
    public boolean isSessionValid() {
        return token != null && token.length() > 0 && expiresTime != 0
                && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The refresh token is stored but cannot be read back, as there is no getter for it, unlike
     * the SDK class, which offers getRefreshToken.
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
