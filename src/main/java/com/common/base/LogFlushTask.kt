/*
 * Timer task that, on each tick, flushes LogManager first and then MakaLogReporter.
 */
package com.common.base

import java.util.TimerTask

/**
 * 日志定时任务
 */
class LogFlushTask : TimerTask() {
    /**
     * 定时触发日志管理器刷新
     */
    override fun run() {
        LogManager.flush()
        MakaLogReporter.flush()
    }
}
