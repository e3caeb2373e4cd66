package com.bytedance.applog.aggregation

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemoryMetricsStoreTest {

    @Test
    fun valuesAreGroupedByMetricAndDimensionValuesAndFoundByName() {
        val store = MemoryMetricsStore()
        val aggregation = Aggregation.create(store)
        val loadTime = aggregation.createMetric("load_time", Aggregation.TYPE_FLAG_1 or Aggregation.TYPE_FLAG_2, listOf("page"), null)
        loadTime.track(100, JSONObject().put("page", "home"))
        loadTime.track(300, JSONObject().put("page", "home").put("net", "wifi"))
        loadTime.track(50, JSONObject().put("page", "vip"))
        aggregation.createMetric("clicks", Aggregation.TYPE_FLAG_1, null, null).track(1)

        val byPage = store.findByName("load_time").associateBy { it.params.getString("page") }
        assertEquals(setOf("home", "vip"), byPage.keys)
        assertEquals(2, byPage.getValue("home").count)
        assertEquals(400.0, byPage.getValue("home").sum, 0.0)
        assertEquals(1, byPage.getValue("vip").count)
        assertEquals(3, store.getAll().size)
        store.clear()
        assertEquals(emptyList<Metrics>(), store.getAll())
    }
}
