package com.tencent.qcloud.tim.uikit.u3041;

/**
 * General chat settings: the logged-in user's face URL (〩) and nickname (ぁ) as last pushed to the
 * IM profile, and whether own messages show the peer's read state.
 */
public class u3041_2 {
    private String faceUrl;
    private String nickname;
    private boolean readReceiptEnabled = true;

    public void 〩(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void ぁ(String nickname) {
        this.nickname = nickname;
    }

    public boolean isReadReceiptEnabled() {
        return readReceiptEnabled;
    }
}
