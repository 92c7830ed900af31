/*
 * Carries one purchase outcome: a success flag and the reporting channel label.
 */
package com.lorreto.chat.module.billing

data class PurchaseResult(val success: Boolean, val channel: String)
