package com.tencent.qcloud.tim.uikit.u3041;

/**
 * Custom face settings: the number of custom face groups offered besides the built-in faces.
 */
public class u3029 {
    private int faceGroupCount;

    public void ぁ(int faceGroupCount) {
        this.faceGroupCount = faceGroupCount;
    }
}
