/*
 * Contract for switching a screen between loading, content, empty and error states, with optional
 * texts.
 */
package com.garlanex.core.base

interface LoadingStateView {
  fun isContentShown(): Boolean
  fun showLoading()
  fun showContent()
  fun showEmpty(emptyText: String?=null, retryText: String?=null)
  fun showError(errorText: String?=null, retryText: String?=null)
}
