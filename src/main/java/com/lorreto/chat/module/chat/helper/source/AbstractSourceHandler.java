/*
 * Chains source handlers so that each query about a prop is answered by the first handler that has
 * a URL and a hit. When a handler misses, the query falls through to the next one. Subclasses
 * supply the per-source checks getActiveUrl, isCached, isQueued and getLocalPath, while the final
 * methods here fix the order of the walk. The chain must be built with setNext before any query,
 * and a miss at the last handler ends as false or null.
 */
package com.lorreto.chat.module.chat.helper.source;

import android.text.TextUtils;
import android.util.Pair;

import com.lorreto.chat.data.model.chat.VPBProp;
import com.lorreto.chat.module.chat.helper.SourceType;

/**
 * 抽象来源处理器。
 *
 * 职责边界：
 * 1. 统一默认映射链路，让子类只补“当前来源”和“本地路径”两件事。
 * 2. 当前来源无法处理时，按链路顺序交给下一个处理器。
 */
public abstract class AbstractSourceHandler implements SourceHandler {

    /**
     * Next handler in the chain; null marks the end, where any query that misses here returns
     * false or null.
     */
    private SourceHandler next;

    /**
     * Returns the handler just attached rather than this, so a.setNext(b).setNext(c) builds the
     * chain a, b, c.
     */
    public SourceHandler setNext(SourceHandler next) {
        this.next = next;
        return next;
    }

    /**
     * Final so subclasses cannot change the fall-through order. For example, with an SVGA handler
     * ahead of a WebP handler and a prop whose SVGA file is not cached but whose WebP file is, the
     * first handler misses and the second returns true.
     */
    @Override
    public final boolean isReady(VPBProp prop) {
        // 当前处理器没有可用 URL 时，把可用性判断直接交给下一个处理器。
        if (!hasUrl(prop)) {
            return next != null && next.isReady(prop);
        }
        // 缓存命中即视为当前来源已经可播。
        if (isCached(prop)) {
            return true;
        }
        // 当前来源未命中时，只有后续处理器也没有命中，才算整体未就绪。
        return next != null && next.isReady(prop);
    }

    @Override
    public final boolean isLoading(VPBProp prop) {
        if (!hasUrl(prop)) {
            // 当前来源不可接手时，把加载态判断继续交给下一个处理器。
            return next != null && next.isLoading(prop);
        }
        // 当前来源仍在下载中即视为加载中。
        if (isQueued(prop)) {
            return true;
        }
        return next != null && next.isLoading(prop);
    }

    @Override
    public final Pair<String, SourceType> resolveSource(VPBProp prop) {
        if (!hasUrl(prop)) {
            // 当前处理器不存在 URL 时，直接向下游请求本地资源。
            return next != null ? next.resolveSource(prop) : null;
        }
        // 本地已经存在该来源的资源文件时，直接把命中的本地路径和来源类型一起返回。
        String path = getLocalPath(prop);
        // An empty path counts as a miss, the same as null.
        if (!TextUtils.isEmpty(path)) {
            return new Pair<>(path, getSourceType());
        }
        // 当前来源未命中时，继续交给下游处理器查找本地缓存。
        return next != null ? next.resolveSource(prop) : null;
    }

    @Override
    public final String resolveUrl(VPBProp prop) {
        if (!hasUrl(prop)) {
            // 当来源不适用时，URL 查询也需要顺着处理链继续向下游传递。
            return next != null ? next.resolveUrl(prop) : null;
        }
        // The shown subclasses return null here for an inactive prop, so an inactive prop passes
        // to the next handler even when this source has a URL.
        String url = getActiveUrl(prop);
        if (!TextUtils.isEmpty(url)) {
            // 当前来源 URL 可用时直接返回。
            return url;
        }
        // 当前来源 URL 不可用时，尝试由下一个处理器继续提供可播放地址。
        return next != null ? next.resolveUrl(prop) : null;
    }

    /**
     * 返回当前来源处于激活状态时可直接使用的 URL。
     *
     * 返回空表示当前来源不可用，需要交给下一个处理器。
     */
    public abstract String getActiveUrl(VPBProp prop);

    /**
     * 只判断来源缓存是否已完整落盘。
     */
    public abstract boolean isCached(VPBProp prop);

    /**
     * 只判断来源是否仍在下载中。
     */
    public abstract boolean isQueued(VPBProp prop);

    /**
     * 读取当前来源对应的本地文件路径；实现不存在缓存时返回空。
     */
    public abstract String getLocalPath(VPBProp prop);
}
