/*
 * Empty marker interface that LoadingView implements as a type tag.
 */
package com.lorreto.chat.module.base.loading

interface EmptyStateMarker
