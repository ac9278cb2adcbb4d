// Stand-in for Tencent XG push's XGPushShowedResult (com.tencent.android.tpush): a shown push notification (the stand-in shows none itself).
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
