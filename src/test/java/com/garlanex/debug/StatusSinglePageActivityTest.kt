package com.garlanex.debug

import android.app.Application
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatusSinglePageActivityTest {
    @Test
    fun opensFromTheManifestWithItsToolbarTitle() {
        val activity = Robolectric.buildActivity(StatusSinglePageActivity::class.java).setup().get()
        assertEquals("在简单页面中测试状态栏", activity.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
    }
}
