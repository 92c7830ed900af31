/*
 * Contract for one link in the prop-source chain: hasUrl decides whether a handler applies, and
 * getSourceType labels the local files it resolves.
 */
package com.lorreto.chat.module.chat.helper.source;

import android.util.Pair;

import com.lorreto.chat.data.model.chat.VPBProp;
import com.lorreto.chat.module.chat.helper.SourceType;

/**
 * 定义“道具来源处理”的统一契约。
 *
 * 职责边界：
 * 1. 声明接手判定、加载态判定、URL 选择和本地路径读取所需的最小接口。
 */
public interface SourceHandler {

    boolean hasUrl(VPBProp prop);

    SourceType getSourceType();

    boolean isReady(VPBProp prop);

    boolean isLoading(VPBProp prop);

    Pair<String, SourceType> resolveSource(VPBProp prop);

    String resolveUrl(VPBProp prop);
}
