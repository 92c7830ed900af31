/*
 * Posted by setMainInfo after non-null main info is stored and cached.
 */
package com.lorreto.chat.app.event

import com.lorreto.chat.data.model.user.MainInfoResponse

class MainInfoEvent(private var mainInfoResponse: MainInfoResponse)
