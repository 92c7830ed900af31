/*
 * Pairs a UserAccount with a payment flag; unlike most models here it is not Serializable.
 */
package com.lorreto.chat.data.model.billing;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorreto.chat.data.model.account.UserAccount;

public class UserPayStatus {

    @JSONField(name = "userAccount")
    public UserAccount userAccount;

    @JSONField(name = "payStatus")
    public boolean payStatus;

    public UserPayStatus(){}

    /**
     * This constructor always sets payStatus to true, while the no-argument one leaves it false
     * and userAccount null.
     */
    public UserPayStatus(UserAccount account) {
        this.userAccount = account;
        this.payStatus = true;
    }

}
