// Stand-in for ShareSDK Yixin's YXMessage (cn.sharesdk.yixin.utils): a message the Yixin app sends back.
package cn.sharesdk.yixin.utils;

public class YXMessage {
}
