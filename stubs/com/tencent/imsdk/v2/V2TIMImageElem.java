// Stand-in for the Tencent IM SDK: the body of an image message. There is no cloud to upload to,
// so the one image offered is the sent file itself.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMImageElem {
    private final List<V2TIMImage> imageList;

    V2TIMImageElem(List<V2TIMImage> imageList) {
        this.imageList = imageList;
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    public static class V2TIMImage {
        private final String url;
        private final int width;
        private final int height;

        V2TIMImage(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
