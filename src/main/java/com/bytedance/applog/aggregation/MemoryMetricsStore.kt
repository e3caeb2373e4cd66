/*
 * Keeps Metrics in a HashMap keyed by group id, so saving the same group id again replaces the
 * earlier entry.
 */
package com.bytedance.applog.aggregation

class MemoryMetricsStore : MetricsStore {
    private val metricsByGroup = HashMap<String, Metrics>()

    /**
     * Scans every stored entry, since several groups may share one name.
     */
    override fun findByName(name: String): List<Metrics> = metricsByGroup.values.filter { it.name == name }

    override fun save(groupId: String, metrics: Metrics) {
        put(groupId, metrics)
    }

    override fun put(groupId: String, metrics: Metrics) {
        metricsByGroup[groupId] = metrics
    }

    override fun clear() {
        metricsByGroup.clear()
    }

    override fun get(groupId: String): Metrics? = metricsByGroup[groupId]

    override fun getAll(): List<Metrics> = metricsByGroup.values.toList()
}
