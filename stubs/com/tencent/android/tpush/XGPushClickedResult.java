// Stand-in for Tencent XG push's XGPushClickedResult (com.tencent.android.tpush): a tapped push notification.
package com.tencent.android.tpush;

/**
 * Unlike the XG SDK class, this stub has no getTitle, getMsgId or getCustomContent.
 */
public class XGPushClickedResult {
    public static final long NOTIFACTION_CLICKED_TYPE = 0L;

    private final String title;
    private final String content;
    private final long actionType;

    XGPushClickedResult(String title, String content, long actionType) {
        this.title = title;
        this.content = content;
        this.actionType = actionType;
    }

    public String getContent() {
        return content;
    }

    public long getActionType() {
        return actionType;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [title=" + title + ", content=" + content + ", actionType=" + actionType + "]";
    }
}
