/*
 * Holds one purchasable product as the app's own model, which fastjson reads and writes under the
 * names in the JSONField annotations and which is Serializable for storage. An item is normally
 * created by parse from a server IabSku, which supplies catalog data such as counts, months, days
 * and discounts but no price. mergeStoreSku then fills price, currency, description, type and
 * trial period from store SkuDetails, and mergeCacheSku copies price fields from a stored item
 * with the same product id. Both merge methods change this object and return it, so calls can be
 * chained, and for fields they share the merge that runs last wins.
 */
package com.lorreto.chat.module.billing.bi;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.lorreto.chat.data.model.billing.iab.IabSku;
import com.lorreto.chat.module.billing.bi.iab.model.SkuType;

import java.io.Serializable;
import java.util.Locale;

/**
 * 内部sku信息,支持服务端和本地存储
 */
public class SkuItem implements Serializable {

    /**
     * Set from the server type string in parse and replaced by the store's type in mergeStoreSku;
     * both paths upper-case the text and require it to name a SkuType constant.
     */
    @JSONField(name = "type")
    private SkuType type;

    @JSONField(name = "productId")
    private String productId;

    @JSONField(name = "price")
    private String price;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "subTitle")
    private String subTitle;

    @JSONField(name = "totalPrice")
    private String totalPrice;

    @JSONField(name = "priority")
    private int priority;

    @JSONField(name = "discount")
    private float discount;

    @JSONField(name = "isActive")
    private boolean isActive;

    /**
     * Price in micro-units as reported by Play Billing, so a price of 4.99 is held as 4990000;
     * only the two merge methods fill it.
     */
    @JSONField(name="priceMicros")
    private long priceMicros;

    @JSONField(name = "currency")
    private String currency;

    @JSONField(name = "counts")
    private int counts;

    @JSONField(name = "rewardCounts")
    private int rewardCounts;

    @JSONField(name = "months")
    private int months;

    @JSONField(name = "logPurchasediscount")
    public float logPurchasediscount;

    @JSONField(name = "isProbation")
    public boolean isProbation;

    @JSONField(name = "probationDays")
    public int probationDays;

    @JSONField(name = "freeTrialPeriod")
    public String freeTrialPeriod;

    @JSONField(name = "days")
    public int days;

    @JSONField(name = "isSelected")
    private boolean isSelected;

    @JSONField(name = "rewardDays")
    public int rewardDays;

    /**
     * Carries no JSONField annotation and is assigned by no method in this class; isVip compares
     * it with SkuPlacement.SUBSCRIBE.
     */
    public int skuPlacement;

    /**
     * Excluded from JSON in both directions, so this and skuDetails are null after an item is read
     * back from JSON until they are set again, skuDetails through mergeStoreSku.
     */
    @JSONField(serialize = false, deserialize = false)
    public Purchase purchase;

    @JSONField(serialize = false, deserialize = false)
    public SkuDetails skuDetails;

    /**
     * Copies the catalog fields of the server record; price, currency, priceMicros, subTitle,
     * totalPrice and freeTrialPeriod stay null or zero until a merge fills them. Upper-casing with
     * Locale.US keeps the enum lookup independent of the device language, so a server type of subs
     * is looked up as SUBS; a type string that names no SkuType constant makes valueOf throw
     * IllegalArgumentException, and a null one throws NullPointerException.
     */
    public static SkuItem parse(IabSku iabSku) {
        SkuItem skuItem = new SkuItem();
        skuItem.type = SkuType.valueOf(iabSku.type.toUpperCase(Locale.US));
        skuItem.priority = iabSku.priority;
        skuItem.productId = iabSku.productId;
        skuItem.isActive = iabSku.isActive;
        skuItem.counts = iabSku.counts;
        skuItem.discount = iabSku.discount;
        skuItem.rewardCounts = iabSku.rewardCounts;
        skuItem.months = iabSku.months;
        skuItem.title = iabSku.title;
        skuItem.logPurchasediscount = iabSku.logPurchasediscount;
        skuItem.isProbation = iabSku.isProbation;
        skuItem.probationDays = iabSku.probationDays;
        skuItem.days = iabSku.days;
        skuItem.isSelected = iabSku.isSelected;
        skuItem.rewardDays = iabSku.rewardDays;
        return skuItem;
    }

    /**
     * A null skuDetails leaves the item untouched. Otherwise the store values overwrite price,
     * priceMicros, currency, subTitle, type and freeTrialPeriod, and the SkuDetails itself is kept
     * on the item; title and the server catalog fields are not changed.
     */
    public SkuItem mergeStoreSku(SkuDetails skuDetails) {
        if (null != skuDetails) {
            setCurrency(skuDetails.getPriceCurrencyCode());
            setPriceMicros(skuDetails.getPriceAmountMicros());
            setSubTitle(skuDetails.getDescription());
            setPrice(skuDetails.getPrice());
            setType(SkuType.valueOf(skuDetails.getType().toUpperCase(Locale.US)));
            setFreeTrialPeriod(skuDetails.getFreeTrialPeriod());
            this.skuDetails = skuDetails;
        }
        return this;
    }

    /**
     * Copies only price and trial fields from a stored item, and only when both product ids match;
     * TextUtils.equals also counts two null ids as a match. A null or different item leaves this
     * unchanged. subTitle, type, freeTrialPeriod and skuDetails are not copied, so they keep
     * whatever this item already has.
     */
    public SkuItem mergeCacheSku(SkuItem skuItem) {
        if (null != skuItem && TextUtils.equals(skuItem.getProductId(), getProductId())) {
            this.setCurrency(skuItem.getCurrency());
            this.setPrice(skuItem.getPrice());
            this.setPriceMicros(skuItem.getPriceMicros());
            this.setProbationDays(skuItem.getProbationDays());
            this.setProbation(skuItem.isProbation());
            this.setTotalPrice(skuItem.getTotalPrice());
        }
        return this;
    }

    /**
     * True when the item grants days or months, or when its placement is the subscribe placement.
     * For example days 0 and months 1 gives true, while days 0, months 0 and any other placement
     * gives false whatever counts holds.
     */
    public boolean isVip() {
        return days > 0 || months > 0 || skuPlacement == SkuPlacement.SUBSCRIBE.getValue();
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public SkuType getType() {
        return type;
    }

    public void setType(SkuType type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public long getPriceMicros() {
        return priceMicros;
    }

    public void setPriceMicros(long priceMicros) {
        this.priceMicros = priceMicros;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getRewardCounts() {
        return rewardCounts;
    }

    public void setRewardCounts(int rewardCounts) {
        this.rewardCounts = rewardCounts;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public float getLogPurchasediscount() {
        return logPurchasediscount;
    }

    public void setLogPurchasediscount(float logPurchasediscount) {
        this.logPurchasediscount = logPurchasediscount;
    }

    public boolean isProbation() {
        return isProbation;
    }

    public void setProbation(boolean probation) {
        isProbation = probation;
    }

    public int getProbationDays() {
        return probationDays;
    }

    public void setProbationDays(int probationDays) {
        this.probationDays = probationDays;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    public void setFreeTrialPeriod(String freeTrialPeriod) {
        this.freeTrialPeriod = freeTrialPeriod;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getRewardDays() {
        return rewardDays;
    }

    public void setRewardDays(int rewardDays) {
        this.rewardDays = rewardDays;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    /**
     * Lists every field, including purchase and skuDetails through their own toString, for
     * logging.
     */
    @Override
    public String toString() {
        return "SkuItem{productId='" + productId + "'"
                + ", type=" + type
                + ", price='" + price + "'"
                + ", title='" + title + "'"
                + ", subTitle='" + subTitle + "'"
                + ", totalPrice='" + totalPrice + "'"
                + ", priority=" + priority
                + ", isActive=" + isActive
                + ", priceMicros=" + priceMicros
                + ", currency='" + currency + "'"
                + ", logPurchasediscount=" + logPurchasediscount
                + ", isProbation=" + isProbation
                + ", probationDays=" + probationDays
                + ", freeTrialPeriod='" + freeTrialPeriod + "'"
                + ", discount=" + discount
                + ", counts=" + counts
                + ", months=" + months
                + ", days=" + days
                + ", isSelected=" + isSelected
                + ", rewardDays=" + rewardDays
                + ", rewardCounts=" + rewardCounts
                + ", skuPlacement=" + skuPlacement
                + ", purchase=" + purchase
                + ", skuDetails=" + skuDetails + "}";
    }
}
