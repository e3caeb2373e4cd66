/*
 * Tests the status bar on a plain page. After inflating the layout, it asks StatusBarHelper for a
 * dark status bar, sets up the toolbar, then recolors the toolbar background and title from debug
 * color resources.
 */
package com.garlanex.debug

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.common.core.statusbar.StatusBarHelper

class StatusSinglePageActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statusbar_single)
        StatusBarHelper.setDarkStatusBar(this, true)
        setupToolbar(this, "在简单页面中测试状态栏")
        // These run after setupToolbar, so they are the last colors set on the toolbar and title.
        findViewById<Toolbar>(R.id.toolbar)
                .setBackgroundColor(resources.getColor(R.color.debug_colorPrimary))
        findViewById<TextView>(R.id.tv_toolbar_title)
                .setTextColor(resources.getColor(R.color.debug_colorControlNormal))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow closes the activity, yet the super result is still returned rather than
        // true.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
