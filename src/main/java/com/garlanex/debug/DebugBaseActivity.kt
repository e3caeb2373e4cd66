/*
 * Base for debug screens. It darkens the status bar and shows the subclass's help dialog once per
 * preference key on first open. It also wires the toolbar back button and a help menu entry.
 */
package com.garlanex.debug

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.common.core.sharepref.SharePrefs
import com.common.core.statusbar.StatusBarHelper

abstract class DebugBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setDarkStatusBar(this, true)
        // The preference defaults to true, so a key that has never been stored counts as a first
        // open. Writing false afterwards stops the dialog from opening again on later launches.
        if (SharePrefs.getBoolean(this, getPrefKey(), true)) {
            //第一次启动
            showDebugDialog()
            SharePrefs.putBoolean(this, getPrefKey(), false)
        }
    }

    abstract fun showDebugDialog()
    abstract fun getPrefKey(): String
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.debug_menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                //返回
                finish()
            }
            R.id.menu_help -> {
                showDebugDialog()
            }
        }
        // Both handled items still fall through to the superclass result.
        return super.onOptionsItemSelected(item)
    }

    open fun onFirstLaunch() {

    }

}
