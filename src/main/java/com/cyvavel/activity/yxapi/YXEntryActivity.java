/*
 * An activity that takes Yixin messages through ShareSDK's handler base class and ignores every
 * message it receives.
 */
package com.cyvavel.activity.yxapi;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

public class YXEntryActivity extends YixinHandlerActivity {

    @Override
    public void onReceiveMessageFromYX(YXMessage msg) {

    }
}
