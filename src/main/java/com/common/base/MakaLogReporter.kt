/*
 * Batches analytics events and error records and posts them through LogApi on RxJava io threads,
 * each payload carrying one shared base record of user, device and network fields. init must run
 * first: it stores the Context that fillBaseLog reads, fills the base record and starts a Timer
 * whose LogFlushTask calls flush. Events wait in pendingEvents; while a post is in flight,
 * flushing diverts new events to overflowEvents, and either callback moves them back. The entry
 * points and callbacks are @Synchronized on the object because caller, timer and io threads all
 * touch these lists.
 */
package com.common.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

import com.blankj.utilcode.util.NetworkUtils
import com.common.base.log.LogApi
import com.common.base.log.MlsResp
import com.common.base.utils.AppInfoUtils
import com.common.base.utils.ChannelUtils
import com.garlanex.core.utils.DeviceIdentifier
import com.garlanex.user.data.user.DefaultUserRepo

import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

@SuppressLint("StaticFieldLeak")
object MakaLogReporter {
    /**
     * Empty success hook; reportError has already removed the sent errors before calling it.
     */
    private fun onReportSuccess (resp: MlsResp){ }
    @SuppressLint("CheckResult")
    @Synchronized
    fun reportError(error: MakaLogErrorBean) {
        // Errors are dropped once a send succeeds; after a failure they stay, so the next report
        // resends every unsent error along with baseLog.
        errors.add(error)
        // Snapshot of this request's errors, so only these are removed on success and errors added
        // meanwhile wait for the next report.
        val sent = ArrayList(errors)
        val log: MakaErrorBean = MakaErrorBean(baseLog, sent)
        logger.postError(log).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribe(
                { resp: MlsResp -> synchronized(this) { errors.removeAll(sent) }; onReportSuccess(resp) },
                { e: Throwable -> onReportError(e) })
    }

    private fun onReportError (e: Throwable){ }

    fun init(c: Context){
        context = c
        fillBaseLog()
        startTimer()

        LogManager.init(c)

    }

    private var context: Context? = null
    private fun fillBaseLog(){
        baseLog.uid = DefaultUserRepo.getInstance().loginUid ?:  ""
        // Creates the trace id only when it is empty, so later calls to fillBaseLog keep the same
        // id.
        if(AppState.traceId.isEmpty()) AppState.traceId = UUID.randomUUID().toString()
        baseLog.trace_id = AppState.traceId
        baseLog.sessionid = AppState.traceId
        baseLog.distinct_id = DeviceIdentifier.getOrCreateUuid()
        baseLog.is_login = DefaultUserRepo.getInstance().isLogin().toString()
        baseLog.is_first_day = AppInfoUtils.getIsFirstDay(context)
        baseLog.platform =  "android"
        baseLog.app_version = AppInfoUtils.getAppVersionName(context)
        baseLog.channel_id = ChannelUtils.getChannelId(context!!)
        baseLog.device_id = DeviceIdentifier.getUuid()
        baseLog.imei = DeviceIdentifier.getFallbackOaid() ?: ""
        baseLog.mac = DeviceIdentifier.getWifiMacAddress() ?: ""
        baseLog.oaid = DeviceIdentifier.getOaid() ?:  ""
        baseLog.user_agent = "okhttp"
        baseLog.manufacturer = Build.BRAND
        baseLog.model = Build.MODEL
        baseLog.os = Build.VERSION.RELEASE
        baseLog.network_type = NetworkUtils.getNetworkType().name
        // Stored as the text "true" or "false", which is true only when the uppercased network
        // type name equals NETWORK_WIFI.
        baseLog.wifi = (NetworkUtils.getNetworkType().name?.uppercase(Locale.getDefault()) == "NETWORK_WIFI").toString()

        // The same baseLog object also goes into error payloads, so later uid updates reach both.
        logBean.base = baseLog

    }

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private fun startTimer(){
        timer = Timer()
        timerTask = LogFlushTask()
        // The first tick comes 1000 ms after init and then one every 3000 ms, on the Timer's own
        // thread.
        timer?.schedule(timerTask!!, 1000, 3000)
    }
    private val pendingEvents = ArrayList<MakaLogEventBean>()
    private val overflowEvents = ArrayList<MakaLogEventBean>()
    private val logBean = MakaLogBean(null, null)
    private val baseLog = MakaLogBase()
    private val logger: LogApi = TeamVipDaoImpl.getService(LogApi::class.java)
    private val errors = ArrayList<MakaLogErrorBean>()

    @Synchronized
    fun logEvent(log: MakaLogEventBean) {
        log.event_time =  System.currentTimeMillis().toString()
        // Backfills uid on the shared base record when the user logs in after init.
        if(baseLog.uid == null || baseLog.uid == ""){
            baseLog.uid = DefaultUserRepo.getInstance().loginUid ?: ""
        }
        //发送中时先存入溢出列表，不影响正在发送的队列
        if(flushing) overflowEvents.add(log) else pendingEvents.add(log)
    }

    private var pendingCount = 0//发送中的数量
    private var flushing = false//是否正在发送日志
    @SuppressLint("CheckResult")
    @Synchronized
    fun flush(){
        //发送队列中有数据，且当前没有在发送
        if(pendingEvents.isNotEmpty() && !flushing){
            // The request body holds pendingEvents itself, not a copy, so logEvent must keep
            // writing to overflowEvents until a callback clears this list.
            logBean.events = pendingEvents
            pendingCount = pendingEvents.size
            flushing = true
            if(logBean.base == null) fillBaseLog()
            logger.postLog(logBean).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(
                    { resp: MlsResp? -> onFlushSuccess(resp) },
                    { e: Throwable -> onFlushError(e) })
        }
    }

    @Synchronized
    private fun onFlushSuccess(resp: MlsResp?) {
        // Example: 5 events are posted and 2 arrive meanwhile in overflowEvents; afterwards the
        // queue holds those 2 and flushing is false, so the next tick sends them.
        pendingEvents.clear()
        //溢出列表中的数据加入发送队列
        if(overflowEvents.size > 0){
            pendingEvents.addAll(overflowEvents)
            overflowEvents.clear()
        }
        flushing = false
    }

    @Synchronized
    private fun onFlushError(e: Throwable?) {
        // The failed batch is discarded just as on success and is not retried, unlike the error
        // list in reportError.
        pendingEvents.clear()
        if(overflowEvents.size > 0){
            pendingEvents.addAll(overflowEvents)
            overflowEvents.clear()
        }
        flushing = false
    }

}
