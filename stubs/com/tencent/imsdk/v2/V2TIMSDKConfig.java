// Stand-in for the Tencent IM SDK: SDK settings (none are read by the in-memory store).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
