/*
 * Tests the status bar with several tabs under a shared toolbar. The activity requests a dark
 * status bar, sets up and recolors the toolbar, then fills a ViewPager with five BlankFragment
 * pages whose tabs take their labels from getPageTitle. The status bar is set once here and is not
 * changed as pages switch.
 */
package com.garlanex.debug

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.common.core.statusbar.StatusBarHelper
import com.google.android.material.tabs.TabLayout

class StatusWithFragmentsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statusbar_fragments)
        StatusBarHelper.setDarkStatusBar(this, true)
        setupToolbar(this, "测试多Tab情况（一）")
        findViewById<Toolbar>(R.id.toolbar)
                .setBackgroundColor(resources.getColor(R.color.debug_colorPrimary))
        findViewById<TextView>(R.id.tv_toolbar_title)
                .setTextColor(resources.getColor(R.color.debug_colorControlNormal))

        findViewById<ViewPager>(R.id.viewpager).adapter =
                object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    override fun getItem(position: Int): Fragment {
                        return BlankFragment.create(position)
                    }

                    // Labels are one-based, so position 0 is 页面 1.
                    override fun getPageTitle(position: Int): CharSequence? {
                        return "页面 " + (position + 1)
                    }

                    override fun getCount(): Int {
                        // There are five tabs, so BlankFragment.create receives positions 0 to 4.
                        return 5
                    }
                }
        findViewById<TabLayout>(R.id.tablayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity but the method still returns the super result.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
