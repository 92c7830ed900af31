/*
 * Read-only view of UserCenter's current account. Each property fetches the account again on every
 * read, so values follow account updates. Before any account is set, a default UserAccount is read
 * instead.
 */
package com.lorreto.chat.app.user

import com.lorreto.chat.data.model.account.UserAccount

class AccountManager {

    val freeMsgsBalance: Int
        get() {
            return account.freeMsgsBalance
        }

    val account: UserAccount
        get() = UserCenter.obtain().currentAccount

    val isLifetimeVip: Boolean
        get() = account.isLifetimeVip

    val isPaid: Boolean
        get() = account.isPaid

    val isVip: Boolean
        get() = account.isVip

    val gemsBalance: Long
        get() = account.gemsBalance

    companion object {

        @JvmStatic
        val instance: AccountManager by lazy { AccountManager() }
    }

    fun hasEnoughGems(requiredDiamonds: Int): Boolean {
        // A negative balance always fails. For example, a balance of 50 passes a requirement of 30
        // and fails a requirement of 80.
        return gemsBalance >= 0 && gemsBalance >= requiredDiamonds
    }
}
