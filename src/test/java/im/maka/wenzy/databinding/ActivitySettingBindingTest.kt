package im.maka.wenzy.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import im.maka.wenzy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivitySettingBindingTest {
    @Test
    fun inflatesTheSettingLayoutIntoItsBindingWithTheViewsBound() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.common.base.R.style.AppTheme)
        val binding = DataBindingUtil.inflate<ActivitySettingBinding>(
            LayoutInflater.from(context), R.layout.activity_setting, null, false
        )

        assertTrue(binding is ActivitySettingBindingImpl)
        assertSame(binding, DataBindingUtil.getBinding(binding.root))
        assertEquals(R.id.cl_clean_cache, binding.cleanCacheText.id)
        assertEquals(context.getString(R.string.clean_cache), binding.cleanCacheText.text.toString())
        assertSame(binding.loginLayout, binding.clPrivacySetting.parent)
        assertSame(binding.clTitle, binding.ivBack.parent)
    }
}
