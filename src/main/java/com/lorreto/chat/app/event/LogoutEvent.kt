/*
 * Data-free event posted during logout, before the badge counts are reset.
 */
package com.lorreto.chat.app.event

class LogoutEvent
