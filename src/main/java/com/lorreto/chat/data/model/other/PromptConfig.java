/*
 * Describes a prompt dialog from remote config: a version, a blocker flag, title and body text, an
 * image, copy text and three optional buttons. Each button has a visibility flag, a label, a
 * call-to-action string and a colour string. All of them are public fields mapped from JSON keys
 * of the same name.
 */
package com.lorreto.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PromptConfig implements Serializable {

    @JSONField(name = "version")
    public int version;
    @JSONField(name = "isBlocker")
    public boolean isBlocker;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "subText")
    public String subText;
    @JSONField(name = "showPositiveButton")
    public boolean showPositiveButton;
    @JSONField(name = "positiveCallToAction")
    public String positiveCallToAction;
    @JSONField(name = "positiveText")
    public String positiveText;
    @JSONField(name = "positiveButtonColor")
    public String positiveButtonColor;
    @JSONField(name = "showNegativeButton")
    public boolean showNegativeButton;
    @JSONField(name = "negativeCallToAction")
    public String negativeCallToAction;
    @JSONField(name = "negativeText")
    public String negativeText;
    @JSONField(name = "negativeButtonColor")
    public String negativeButtonColor;
    @JSONField(name = "showNeutralButton")
    public boolean showNeutralButton;
    @JSONField(name = "neutralCallToAction")
    public String neutralCallToAction;
    @JSONField(name = "neutralText")
    public String neutralText;
    /**
     * Colours and imageAspectRatio are plain strings that are not checked here, so consumers must
     * parse them and handle null.
     */
    @JSONField(name = "neutralButtonColor")
    public String neutralButtonColor;
    @JSONField(name = "imageUrl")
    public String imageUrl;
    @JSONField(name = "imageAspectRatio")
    public String imageAspectRatio;
    @JSONField(name = "copyText")
    public String copyText;
}
