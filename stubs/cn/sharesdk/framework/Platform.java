// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a share platform; share() keeps the share as ShareSDK's last one and reports onComplete, showUser() hands back a plain user map.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private boolean ssoDisabled;
    private final PlatformDb db = new PlatformDb();

    public Platform(Context context, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The flag is only stored, and nothing reads it. ShareSDK uses it to skip the platform's own
     * app when signing in.
     */
    public void SSOSetting(boolean disabled) {
        this.ssoDisabled = disabled;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * Signs in (a plain stand-in user of this platform, or the given account), keeps the user in
     * getDb() and reports it to the listener as a map.
     */
    public void showUser(String account) {
        // No sign-in takes place here. ShareSDK, by contrast, authorizes with the platform and
        // fetches the real profile.
        String id = account != null ? account : name.toLowerCase() + "_10001";
        String nickname = name + "网友";
        db.setUser(id, nickname, "", "m");
        if (listener != null) {
            HashMap<String, Object> user = new HashMap<String, Object>();
            user.put("id", id);
            user.put("nickname", nickname);
            user.put("gender", "m");
            listener.onComplete(this, ACTION_USER_INFOR, user);
        }
    }

    /** Shares: the share becomes ShareSDK's last one and the listener gets onComplete. */
    public void share(ShareParams params) {
        // Nothing reaches the platform, unlike in ShareSDK. onComplete runs at once, and onError
        // and onCancel are never called.
        ShareSDK.record(this, params);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** What one share carries. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private String imagePath;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
