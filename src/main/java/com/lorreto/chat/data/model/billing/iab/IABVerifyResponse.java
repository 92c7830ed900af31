package com.lorreto.chat.data.model.billing.iab;

import com.lorreto.chat.data.model.account.UserAccount;

import java.io.Serializable;

/**
 * Result of a Google Play receipt check, built on the client (RemoteApiCalls.verifyIabPurchase):
 * status 1 once the receipt was accepted and the new account fetched.
 */
public class IABVerifyResponse implements Serializable {
    private int status;
    private UserAccount userAccount;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    public boolean isSuccess() {
        return status == 1;
    }
}
