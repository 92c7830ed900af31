/*
 * Posted by setLoginUser once a new login user is stored.
 */
package com.lorreto.chat.app.event

import com.lorreto.chat.data.model.user.LoginUser

class LoginUserEvent(private val loginUser: LoginUser)
