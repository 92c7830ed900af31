/*
 * Describes one purchasable item as sent by the server: subscription length in months, days,
 * reward and trial days, coin amounts, discounts, and flags for active, selected and trial state.
 * All fields are public and filled by fastjson through @JSONField, so the annotation keys must
 * match the server. Two discount values are kept as floats, discount and logPurchasediscount, and
 * the type is a plain string.
 */
package com.lorreto.chat.data.model.billing.iab;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class IabSku implements Serializable {

    /**
     * The key is the upper-case ID; productId below comes from a separate key, product_id, so the
     * two can hold different values.
     */
    @JSONField(name = "ID")
    public String id;

    @JSONField(name = "title")
    public String title;

    //-----------------------------------

    /**以月为单位的需要购买的时间*/
    @JSONField(name = "months")
    public int months;

    /**服务内的天数*/
    @JSONField(name = "days")
    public int days;

    /**以天为单位额外赠送的天数*/
    @JSONField(name = "reward_days")
    public int rewardDays;

    /**商品对应的gems数*/
    @JSONField(name = "counts")
    public int counts;

    /**奖励的金币数量*/
    @JSONField(name = "reward_counts")
    public int rewardCounts;

    /**商品对应的优惠比率*/
    @JSONField(name = "discount")
    public float discount;

    /**试用天数*/
    @JSONField(name = "probation_days")
    public int probationDays;

    //-----------------------------------

    /**这条目是否是活跃的*/
    @JSONField(name = "is_active")
    public boolean isActive;

    /**这个sku是否被选中*/
    @JSONField(name = "is_selected")
    public boolean isSelected;

    /**这个sku是否处于试用状态*/
    @JSONField(name = "is_probation")
    public boolean isProbation;

    /**
     * ProductInfo also reads a product_id key, so this string is the value shared by the sku and
     * product lists.
     */
    @JSONField(name = "product_id")
    public String productId;

    @JSONField(name = "placement")
    public int placement;

    /**折扣信息*/
    @JSONField(name = "log_purchasediscount")
    public float logPurchasediscount;

    @JSONField(name = "priority")
    public int priority;

    /**商品类型*/
    @JSONField(name = "type")
    public String type;

    /**第一次充值的时候，赠送的金币*/
    @JSONField(name = "first_reward_coins")
    public int firstRewardCoins;
}
