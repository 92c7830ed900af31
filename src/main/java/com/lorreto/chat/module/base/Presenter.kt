/*
 * Empty type that BaseFragment's presenter type parameter must implement.
 */
package com.lorreto.chat.module.base

interface Presenter {
}
