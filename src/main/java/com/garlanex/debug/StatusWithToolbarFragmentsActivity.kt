/*
 * Unlike the other status bar screens here, this activity sets up no toolbar itself. It requests a
 * dark status bar once, then links a five page ViewPager of ToolbarFragment.newInstance pages to
 * the TabLayout, whose tab labels come from getPageTitle.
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

class StatusWithToolbarFragmentsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statusbar_toolbar_fragments)
        StatusBarHelper.setDarkStatusBar(this, true)
        findViewById<ViewPager>(R.id.viewpager).adapter =
                object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    override fun getItem(position: Int): Fragment {
                        return ToolbarFragment.newInstance(position)
                    }

                    override fun getPageTitle(position: Int): CharSequence? {
                        return "页面 " + (position + 1)
                    }

                    override fun getCount(): Int {
                        // There are five pages, so ToolbarFragment.newInstance receives positions 0 to
                        // 4.
                        return 5
                    }
                }
        findViewById<TabLayout>(R.id.tablayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The back arrow closes the screen, but super still decides the return value.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
