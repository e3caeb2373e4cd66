/*
 * Tests the status bar across a five page ViewPager of DynamicChangeFragment pages. The status bar
 * color is cleared once, then a page listener flips StatusBarHelper's dark flag each time a page
 * is selected. Tabs are built from the adapter, so the adapter is set before setupWithViewPager.
 */
package com.garlanex.debug

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.common.core.statusbar.StatusBarHelper
import com.google.android.material.tabs.TabLayout

class StatusWithDynamicChangeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statusbar_dynamic_change)
        StatusBarHelper.clearStatusBarColor(this)
        findViewById<ViewPager>(R.id.viewpager).adapter =
                object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    override fun getItem(position: Int): Fragment {
                        return DynamicChangeFragment.create(position)
                    }

                    override fun getPageTitle(position: Int): CharSequence? {
                        // Titles are one-based, so position 2 gives 页面 3.
                        return "页面 " + (position + 1)
                    }

                    override fun getCount(): Int {
                        // There are five pages, so create receives positions 0 to 4.
                        return 5
                    }
                }
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Even positions pass false and odd ones pass true; for example, the second tab
            // (position 1) gets true. ViewPager does not call this for the first page at start, so
            // page one keeps whatever clearStatusBarColor left until the user swipes.
            override fun onPageSelected(position: Int) {
                if (position % 2 == 0) {
                    StatusBarHelper.setDarkStatusBar(this@StatusWithDynamicChangeActivity, false)
                } else {
                    StatusBarHelper.setDarkStatusBar(this@StatusWithDynamicChangeActivity, true)
                }
            }
        })
        findViewById<TabLayout>(R.id.tablayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
