/*
 * Extension that installs the layout's toolbar as the support action bar and shows the title in a
 * separate text view. The built-in title is hidden and the up button is enabled.
 */
package com.garlanex.debug

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

fun AppCompatActivity.setupToolbar(title: String) {
    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    findViewById<TextView>(R.id.tv_toolbar_title).text = title
    supportActionBar?.setDisplayShowTitleEnabled(false)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeButtonEnabled(true)
}

/**
 * Sets up the passed activity, not the receiver.
 */
fun AppCompatActivity.setupToolbar(activity: AppCompatActivity, title: String) = activity.setupToolbar(title)
