/*
 * Base class for activities that adds an overridable data-loading hook, empty by default.
 */
package com.garlanex.core.base

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

  open fun onLoadData() {
  }
}
