/*
 * Serializable holder for the /my/maininfo payload that UserApi.getMainInfo returns, filled by
 * fastjson from the JSONField key names. It bundles the account, a third-party payment flag, prop
 * categories, languages, in-app SKUs and three config objects. Java serialization of an instance
 * also writes every non-null field, so the referenced model types must themselves be serializable.
 */
package com.lorreto.chat.data.model.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorreto.chat.data.model.account.UserAccount;
import com.lorreto.chat.data.model.billing.iab.IabSku;
import com.lorreto.chat.data.model.chat.PropCategory;
import com.lorreto.chat.data.model.discover.LanguageInfo;
import com.lorreto.chat.data.model.other.AIBConfig;
import com.lorreto.chat.data.model.other.PromptConfig;
import com.lorreto.chat.data.model.other.SdkConfig;

import java.io.Serializable;
import java.util.List;

public class MainInfoResponse implements Serializable {

    /**
     * Starts at 1, so if the reply has no status key, fastjson leaves 1 in place. The same holds
     * for the no-arg constructor.
     */
    @JSONField(name = "status")
    private int status = 1;
    @JSONField(name = "accountinfo")
    private UserAccount userAccount;
    /**
     * An absent key leaves this false.
     */
    @JSONField(name = "thirdpartypayment")
    private boolean thirdPartyPayment;
    @JSONField(name = "propcategory")
    private List<PropCategory> propCategories;
    @JSONField(name = "languageinfo")
    private List<LanguageInfo> languageInfo;
    @JSONField(name = "iabskus")
    private List<IabSku> iabSkus;
    @JSONField(name = "aibconfig")
    private AIBConfig aibConfig;
    @JSONField(name = "sdkconfig")
    private SdkConfig sdkConfig;
    /**
     * Unlike the other all-lowercase keys, this one is camel case, and fastjson matches it
     * exactly.
     */
    @JSONField(name = "promptConfig")
    private PromptConfig promptConfig;

    /**
     * The no-arg constructor lets fastjson create the object before setting the fields it finds.
     */
    public MainInfoResponse() {

    }

    /**
     * Builds a response that has only a status. Every other field stays null, or false for the
     * payment flag.
     */
    public MainInfoResponse(int status) {
        this.status = status;
    }

    public List<IabSku> getIabSkus() {
        return iabSkus;
    }

    public void setIabSkus(List<IabSku> iabSkus) {
        this.iabSkus = iabSkus;
    }

    public List<PropCategory> getPropCategories() {
        return propCategories;
    }

    public void setPropCategories(List<PropCategory> propCategories) {
        this.propCategories = propCategories;
    }

    public List<LanguageInfo> getLanguageInfo() {
        return languageInfo;
    }

    public void setLanguageInfo(List<LanguageInfo> languageInfo) {
        this.languageInfo = languageInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isThirdPartyPayment() {
        return thirdPartyPayment;
    }

    public void setThirdPartyPayment(boolean thirdPartyPayment) {
        this.thirdPartyPayment = thirdPartyPayment;
    }

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public void setSdkConfig(SdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public AIBConfig getAibConfig() {
        return aibConfig;
    }

    public void setAibConfig(AIBConfig aibConfig) {
        this.aibConfig = aibConfig;
    }

    public PromptConfig getPromptConfig() {
        return promptConfig;
    }

    public void setPromptConfig(PromptConfig promptConfig) {
        this.promptConfig = promptConfig;
    }
}
