/*
 * Collects analytics events as string maps, stamps each with its time and sends them in batches
 * along with a shared header of user, device and network details. track and trackWithLevel hand
 * events to a dedicated looper thread, where level-0 events trigger an immediate upload and others
 * wait for flush. While a batch is in flight, uploading is true, enqueueEvent parks new events in
 * tempEventList, and onUploadDone moves them back into eventList and wakes any thread waiting on
 * lock. init must run first, because it starts the thread, creates the handler and fills the
 * header.
 */
package com.common.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import com.blankj.utilcode.util.NetworkUtils
import com.common.base.log.LogApi
import com.common.base.utils.AppInfoUtils
import com.common.base.utils.ChannelUtils
import com.garlanex.core.utils.DeviceIdentifier
import com.garlanex.user.data.user.DefaultUserRepo
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

@SuppressLint("StaticFieldLeak")
object LogManager {

    /**
     * Set by init; fillBaseLog dereferences it with !! for the channel id, so the header cannot be
     * filled before init.
     */
    private var appContext: Context? = null
    private val TAG: String = LogManager::class.java.simpleName
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    /**
     * 基础信息
     */
    var baseLog = MakaLogBaseNew()
        private set
    private var placeholderBaseLog = MakaLogBaseNew()

    /**
     * 打点信息List
     */
    private var eventList = ArrayList<HashMap<String, String>>()
    /**
     * Holds events that enqueueEvent receives while a batch is uploading, so the batch being sent
     * is not changed mid-request.
     */
    private var tempEventList = ArrayList<HashMap<String, String>>()

    private var logBean = MakaLogBeanNew(null, null)

    /**
     * Guards eventList, tempEventList and uploading across the looper thread, the io thread that
     * runs onUploadDone and any flush caller, and serves as the monitor that enqueueWithLevel
     * waits on.
     */
    private val lock = java.lang.Object()

    private val logThread = HandlerThread("logManager")
    private lateinit var handler: Handler
    private var pendingCount = 0
    private var uploading = false
    private var lastTrackTime = 0L

    private val logUploader: LogApi = TeamVipDaoImpl.getService(LogApi::class.java)

    /**
     * Rebuilds every header field from the user repo, device identifiers, build and network state,
     * then attaches baseLog to logBean; the trace id is created once per process state and used as
     * both trace_id and sessionid.
     */
    private fun fillBaseLog() {
        baseLog.uid = DefaultUserRepo.getInstance().loginUid ?: ""
        if (AppState.traceId.isNullOrEmpty()) AppState.traceId = UUID.randomUUID().toString()
        baseLog.trace_id = AppState.traceId
        baseLog.sessionid = AppState.traceId
        baseLog.distinct_id = DeviceIdentifier.getOrCreateUuid()
        baseLog.is_login = DefaultUserRepo.getInstance().isLogin().toString()
        baseLog.is_first_day = AppInfoUtils.getIsFirstDay(appContext)
        baseLog.platform = "android"
        baseLog.app_version = AppInfoUtils.getAppVersionName(appContext)
        baseLog.channel_id = ChannelUtils.getChannelId(appContext!!)
        baseLog.device_id = DeviceIdentifier.getUuid()
        baseLog.imei = DeviceIdentifier.getFallbackOaid() ?: ""
        baseLog.mac = DeviceIdentifier.getWifiMacAddress() ?: ""
        baseLog.oaid = DeviceIdentifier.getOaid() ?: ""
        baseLog.user_agent = "okhttp"

        baseLog.manufacturer = Build.BRAND
        baseLog.model = Build.MODEL
        baseLog.os = Build.VERSION.RELEASE
        baseLog.network_type = NetworkUtils.getNetworkType().name
        // Holds the string "true" only when the network type's enum name is NETWORK_WIFI.
        baseLog.wifi = (NetworkUtils.getNetworkType().name.uppercase() == "NETWORK_WIFI").toString()
        baseLog.logger_version = "0.1.0"
        baseLog.project = "DANYE_Android"

        logBean.base = baseLog
    }

    fun init(context: Context) {
        appContext = context
        // The thread is started only while still NEW, so repeated init calls keep the same looper
        // and handler and only refresh the header.
        if (logThread.state == Thread.State.NEW) {
            logThread.start()
            handler = Handler(logThread.looper)
        }
        fillBaseLog()
    }


    fun track(params: HashMap<String, String>) {
        // Events tracked before init are dropped, since there is no handler to post to yet.
        if (!this::handler.isInitialized) return
        lastTrackTime = System.currentTimeMillis()
        // A click whose map contains "template" as any value takes level 0 and uploads at once;
        // for example, {event_type=click, type=template} does, and {event_type=show,
        // type=template} is only queued.
        if (params["event_type"] == "click" && params.containsValue("template")) {
            trackWithLevel(params, 0)
        } else {
            handler.post {
                enqueueEvent(params)
            }
        }
    }

    fun trackWithLevel(
        params: HashMap<String, String>,
        defaultTrackLevel: Int = 1
    ) {
        handler.post {
            enqueueWithLevel(defaultTrackLevel, params)
        }
    }

    private fun startFlushTimer() {
        timer = Timer()
        val task = FlushTask()
        timerTask = task
        timer?.schedule(task, 1000, 3000)
    }

    private fun enqueueWithLevel(level: Int, params: HashMap<String, String>) {
        synchronized(lock) {
            // Blocks the looper thread until onUploadDone notifies, so this event joins the next
            // batch in eventList rather than tempEventList.
            if (uploading) {
                lock.wait()
            }
            params["event_time"] = System.currentTimeMillis().toString()
            // The uid is filled lazily, so events tracked after a login made later than init still
            // carry it.
            if (baseLog.uid == null || baseLog.uid == "") {
                baseLog.uid = DefaultUserRepo.getInstance().loginUid ?: ""
            }
            eventList.add(params)
            // level 0 uploads the queue right away, higher levels only enqueue
            if (level < 1) {
                if (eventList.size == 0 || uploading) lock.wait()
                upload()
            }
        }
    }

    /** Posts eventList as one batch; the caller holds lock and has checked that no upload runs. */
    private fun upload() {
        logBean.events = eventList
        pendingCount = eventList.size
        uploading = true
        if (logBean.base == null) {
            fillBaseLog()
        }
        logUploader.postNewLog(logBean)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ onUploadDone() }, { onUploadDone() })
    }

    /** Success and failure alike drop the sent batch and wake an enqueue waiting on lock. */
    private fun onUploadDone() {
        synchronized(lock) {
            eventList.clear()
            uploading = false

            if (tempEventList.size > 0) {
                eventList.addAll(tempEventList)
                tempEventList.clear()
            }

            lock.notifyAll()
        }
    }

    /**
     * Unlike enqueueWithLevel, this never blocks, because during an upload the event is set aside
     * in tempEventList.
     */
    private fun enqueueEvent(params: HashMap<String, String>) {
        params["event_time"] = System.currentTimeMillis().toString()
        if (baseLog.uid == null || baseLog.uid == "") {
            baseLog.uid = DefaultUserRepo.getInstance().loginUid ?: ""
        }
        synchronized(lock) {
            if (uploading) {
                tempEventList.add(params)
            } else {
                eventList.add(params)
            }
        }
    }


    fun flush() {
        synchronized(lock) {
            // Does nothing when the queue is empty or a batch is already in flight; queued events
            // then go out on a later flush or level-0 event.
            if (eventList.size != 0 && !uploading) upload()
        }
    }

    /**
     * Runs on the Timer's own thread, so it goes through flush and its lock like any other caller.
     */
    private class FlushTask : TimerTask() {
        override fun run() {
            flush()
        }
    }
}
