/*
 * Handles the svgaUrl field of a prop, using the DownloadManager singleton to check whether that
 * URL's download has finished or is still running, and to find the downloaded file on disk.
 * AbstractSourceHandler calls hasUrl before the other checks, so inside the chain they only run
 * with a non-null prop and a non-empty svgaUrl.
 */
package com.lorreto.chat.module.chat.helper.source;

import android.text.TextUtils;

import com.lorreto.chat.data.model.chat.VPBProp;
import com.lorreto.chat.module.chat.helper.DownloadManager;
import com.lorreto.chat.module.chat.helper.SourceType;
import com.lorreto.chat.util.ChatUtils;

import java.io.File;

/**
 * SVGA 来源处理器。
 *
 * 职责边界：
 * 1. 只负责判断 svgaUrl 是否可接手以及是否已命中 SVGA 缓存。
 * 2. 不负责其他来源的判定，未命中时交给下一个处理器。
 */
public class SvgaSourceHandler extends AbstractSourceHandler {

    @Override
    public boolean hasUrl(VPBProp prop) {
        if (prop == null) {
            return false;
        }
        return !TextUtils.isEmpty(prop.svgaUrl);
    }

    @Override
    public boolean isCached(VPBProp prop) {
        // Repeats the emptiness check so that a direct call with a non-null prop returns false
        // instead of querying the download manager.
        if (TextUtils.isEmpty(prop.svgaUrl)) {
            return false;
        }
        return DownloadManager.getInstance().isCompleted(prop.svgaUrl);
    }

    @Override
    public boolean isQueued(VPBProp prop) {
        if (TextUtils.isEmpty(prop.svgaUrl)) {
            return false;
        }
        return DownloadManager.getInstance().isDownloading(prop.svgaUrl);
    }

    @Override
    public String getActiveUrl(VPBProp prop) {
        // An inactive prop yields null, so resolveUrl moves on to the next handler.
        if (hasUrl(prop) && prop.isActive) {
            return prop.svgaUrl;
        }
        return null;
    }

    @Override
    public String getLocalPath(VPBProp prop) {
        // 读取本地 SVGA 路径时只复用文件查找逻辑，不在这里解析或校验动画内容。
        String path = ChatUtils.findFileWithSuffix(DownloadManager.getInstance().getExistingPath(prop.svgaUrl), "");
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // The file must still exist at this moment; if the recorded file was removed, this returns
        // null and resolveSource falls through.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    @Override
    public SourceType getSourceType() {
        return SourceType.SVGA;
    }
}
