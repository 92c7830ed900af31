/*
 * Carries an optional tag and the updated user account to subscribers.
 */
package com.lorreto.chat.app.event

import com.lorreto.chat.data.model.account.UserAccount

class AccountEvent(@JvmField val tag: String?, @JvmField val userAccount: UserAccount)
