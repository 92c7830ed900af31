/*
 * Posted by saveLoginUser with the caller's optional tag and the merged user.
 */
package com.lorreto.chat.app.event

import com.lorreto.chat.data.model.user.LoginUser

class LoginEvent(val tag: String?, private val loginUser: LoginUser)
