// Stand-in for the Tencent IM SDK: push-notification settings of a sent message (no push service
// exists here, so none are read).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
