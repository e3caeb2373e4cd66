/*
 * Storage contract for Metrics keyed by group id, with lookup by metric name, full listing and
 * clearing.
 */
package com.bytedance.applog.aggregation

/**
 * 指标持久化存储接口
 */
interface MetricsStore {
    fun findByName(name: String): List<Metrics>

    /**
     * 保存定义的指标
     */
    fun save(groupId: String, metrics: Metrics)

    /**
     * 保存定义的指标
     */
    fun put(groupId: String, metrics: Metrics)

    /**
     * 清空存储
     */
    fun clear()

    fun get(groupId: String): Metrics?

    fun getAll(): List<Metrics>
}
