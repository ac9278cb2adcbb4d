// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): no share panel; show() sends the title, text, url and image to the chosen platform (kept as ShareSDK's last share, result through the callbacks); without a platform the share is only kept.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private int notificationIcon;
    private String notificationTitle;
    private String address;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String url;
    private String site;
    private String siteUrl;
    private String venueName;
    private String venueDescription;
    private boolean silent;
    private String platform;
    private boolean ssoDisabled;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void setNotification(int icon, String title) {
        this.notificationIcon = icon;
        this.notificationTitle = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public void setVenueDescription(String venueDescription) {
        this.venueDescription = venueDescription;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
        this.ssoDisabled = true;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        ShareSDK.initSDK(context);
        // Only the title, text, url and image fields travel with the share. The notification,
        // address, titleUrl, site, siteUrl, venue and silent settings are kept but never read,
        // whereas OnekeyShare uses them.
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        params.setImagePath(imagePath);
        if (platform == null) {
            // The panel would now wait for the user to pick a platform.
            ShareSDK.record(null, params);
            return;
        }
        Platform p = ShareSDK.getPlatform(context, platform);
        p.SSOSetting(ssoDisabled);
        if (customizeCallback != null) {
            customizeCallback.onShare(p, params);
        }
        if (callback != null) {
            p.setPlatformActionListener(callback);
        }
        p.share(params);
    }
}
