/*
 * Holds a user id and an optional token, which defaults to null.
 */
package com.lorreto.chat.app.event

class UserSession(val userId: String, val token: String? = null)
