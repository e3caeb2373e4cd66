package com.bytedance.applog.aggregation

class MemoryMetricsStore : MetricsStore {
    private val metricsByGroup = HashMap<String, TeamDaoImpl>()

    override fun findByName(name: String): List<TeamDaoImpl> = metricsByGroup.values.filter { it.name == name }

    /**
     * Same as put: replaces any metric already stored under groupId.
     */
    override fun save(groupId: String, metrics: TeamDaoImpl) {
        put(groupId, metrics)
    }

    override fun put(groupId: String, metrics: TeamDaoImpl) {
        metricsByGroup[groupId] = metrics
    }

    override fun clear() {
        metricsByGroup.clear()
    }

    override fun get(groupId: String): TeamDaoImpl? = metricsByGroup[groupId]

    /**
     * Returns a copy, so later puts don't change the returned list.
     */
    override fun getAll(): List<TeamDaoImpl> = metricsByGroup.values.toList()
}
