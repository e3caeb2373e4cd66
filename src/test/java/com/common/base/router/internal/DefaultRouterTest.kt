/*
 * Installs a DefaultRouter into RouterManager and registers one activity route straight into
 * ARouter's route table. It then navigates there with a string extra and reads the started intent
 * from Robolectric's shadow application. After each test, AppSession resets the process state so
 * the router's setup can run again.
 */
package com.common.base.router.internal

import android.app.Application
import android.content.Intent
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.garlanex.debug.RouterTestActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppSession

/**
 * The plain Application keeps the app's own start-up from running, so only the router is set up
 * here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultRouterTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun undoRouterInit() = AppSession.resetProcessState()

    @Test
    fun anActivityRouteStartsItsActivityWithTheOptionsExtras() {
        RouterManager.setRouter(DefaultRouter())
        RouterManager.initRouter(app)
        val router = RouterManager.getInstance()

        // An activity route starts its activity with the options' extras.
        ARouter.getInstance().addRouteGroup { atlas ->
            atlas["/debug/routerTest"] = RouteMeta.build(RouteType.ACTIVITY, RouterTestActivity::class.java, "/debug/routerTest", "debug", null, -1, Int.MIN_VALUE)
        }
        router.buildOptionsForPath("/debug/routerTest").withString("from", "test").navigate(app)
        // nextStartedActivity removes the started intent from the shadow's queue; it is null if
        // navigate started nothing.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(RouterTestActivity::class.java.name, started.component?.className)
        assertEquals("test", started.getStringExtra("from"))
        // Options that ask for no flags add none; ARouter adds a new task for a non-activity context.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags)
    }
}
