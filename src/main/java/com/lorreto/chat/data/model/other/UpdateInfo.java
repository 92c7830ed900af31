/*
 * Holds the server's update offer as fastjson reads it: the newest version code, where to get it,
 * the change text, and two flags that say how it is offered.
 */
package com.lorreto.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Reply of GET /latest: the newest version and how to offer it (internal: through the lorreto://check_update link).
 */
public class UpdateInfo implements Serializable {
    @JSONField(name = "version_code")
    private int versionCode;
    @JSONField(name = "update_url")
    private String updateUrl;
    @JSONField(name = "changelog")
    private String changelog;
    /**
     * The field name starts with "is" but the JSON key is "force"; the annotation maps it, and the
     * accessors are isForce and setForce.
     */
    @JSONField(name = "force")
    private boolean isForce;
    /**
     * Mapped from key "internal" in the same way; it is false when the key is missing.
     */
    @JSONField(name = "internal")
    private boolean isInternal;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setForce(boolean isForce) {
        this.isForce = isForce;
    }

    public boolean isInternal() {
        return isInternal;
    }

    public void setInternal(boolean isInternal) {
        this.isInternal = isInternal;
    }
}
