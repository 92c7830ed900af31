/*
 * Data-free event posted by BadgeCounter after a setter or a reset.
 */
package com.lorreto.chat.app.event

class BadgeChangedEvent
