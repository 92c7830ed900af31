/*
 * Holds one chat message: text, optional title, sender flag and user id.
 */
package com.lorreto.chat.data.model.chat

data class ChatMsg(val content:String, val title:String?, val isSender:Boolean = false, val userId:String = "")
