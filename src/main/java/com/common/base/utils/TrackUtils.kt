/*
 * Gathers tracking params per page and per view and sends them as analytics events. Page params
 * are stored by buildParams or attachPageParams in a weak map keyed on the activity or fragment,
 * and the resume and view-created hooks look them up. View params either go straight through
 * trackViewEvent, or ride on a BaseViewTagEvent tag read back on clicks and hiding. Every path
 * ends in send.
 */
package com.common.base.utils

import android.app.Activity
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.fragment.app.Fragment
import com.common.base.data.BaseViewTagEvent
import com.common.track.Analytics
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import java.util.WeakHashMap

/**
 * Page and view event tracking through Analytics. The event name is the params' "event_type"
 * ("page_view" for pages, "click" for clicks); the params go along as the event's properties.
 */
object TrackUtils {

    /** Each page's tracking params, kept while the page (activity or fragment) lives. */
    private val pageParams = WeakHashMap<Any, Map<String, String?>>()

    /** Keeps the activity's filled page params (entries without a value left out) and returns them. */
    @JvmStatic
    fun buildParams(activity: Activity, params: Map<String, String?>): HashMap<String, String> {
        val built = HashMap<String, String>()
        // Null values are dropped here, so the stored map holds only strings; a later call for the
        // same activity replaces it.
        params.forEach { (key, value) -> if (value != null) built[key] = value }
        pageParams[activity] = built
        return built
    }

    /** Keeps the fragment's page params for its page-view event and returns the same map. */
    @JvmStatic
    fun attachPageParams(fragment: Fragment, params: HashMap<String, String?>): HashMap<String, String?> {
        // The caller's map itself is stored, not a copy, so entries changed afterwards go out with
        // later page views.
        pageParams[fragment] = params
        return params
    }

    /** Sends the activity's page view; a page without params sends nothing. */
    @JvmStatic
    fun onPageResume(activity: Activity) = trackPage(activity)

    /** Sends the fragment's page view; a page without params sends nothing. */
    @JvmStatic
    fun onViewCreated(fragment: Fragment) = trackPage(fragment)

    /** Sends the event named by params["event_type"]; params without one send nothing. */
    @JvmStatic
    fun trackViewEvent(view: View, params: Map<String, String?>) = send(params)

    /** Sends the fragment's page view again, as when its content has been shown. */
    @JvmStatic
    fun trackFragment(fragment: Fragment) = trackPage(fragment)

    /**
     * Attaches the page's params, the element id and the object's type to the view, so that the
     * analytics SDK sends them with the view's auto-tracked click.
     */
    @JvmStatic
    fun bindTrackProperties(view: View, params: Map<String, String?>, elementId: String, objectType: String) {
        val properties = JSONObject()
        params.forEach { (key, value) -> if (value != null) properties.put(key, value) }
        // Put after the params, so these two keys win over same-named params.
        properties.put("element_id", elementId)
        properties.put("object_type", objectType)
        SensorsDataAPI.sharedInstance().setViewProperties(view, properties)
    }

    /** Sends the disappearance of an exposed view with its tag's track params; a tag without them sends nothing. */
    @JvmStatic
    fun onViewHidden(view: View, tag: Any) {
        // Tags of another type, or without a track map, end here and send nothing.
        val trackMap = (tag as? BaseViewTagEvent)?.trackMap ?: return
        val params = HashMap<String, String?>(trackMap)
        // The copy gets event_type "disappear" from the enum name, leaving the tag's own map
        // untouched.
        params["event_type"] = TrackType.DISAPPEAR.name.lowercase()
        trackViewEvent(view, params)
    }

    /** Sends a view event of the given type with its page, referring page and object; extra adds further params. */
    @JvmStatic
    fun trackEvent(view: View, type: TrackType, pageType: String?, pageId: String?, refPageType: String?,
                   refPageId: String?, pageInstId: String?, objectType: String?, objectId: String?,
                   extra: Map<String, String?>?) {
        // extra is copied first, so each fixed key below overrides a same-named entry in it. Null
        // arguments stay as null entries until send drops them.
        val params = HashMap<String, String?>(extra ?: emptyMap())
        params["event_type"] = type.name.lowercase()
        params["page_type"] = pageType
        params["page_id"] = pageId
        params["ref_page_type"] = refPageType
        params["ref_page_id"] = refPageId
        params["page_inst_id"] = pageInstId
        params["object_type"] = objectType
        params["object_id"] = objectId
        trackViewEvent(view, params)
    }

    /** Tags the view with the params and the clicked object's type, for the events it sends. */
    @JvmStatic
    fun bindTrackParams(view: View, params: Map<String, String>, objectType: String) {
        // Replaces any tag the view had; object_type overrides a same-named entry of params in the
        // copy.
        view.tag = BaseViewTagEvent(trackMap = HashMap(params).apply { put("object_type", objectType) })
    }

    /**
     * Sends a click event with the view's tag params on each click, after its click listener ran:
     * a click reaches the view's accessibility delegate as TYPE_VIEW_CLICKED, listener or not.
     */
    @JvmStatic
    fun bindClickTrack(view: View) {
        // Replaces any accessibility delegate already set on the view.
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun sendAccessibilityEvent(host: View, eventType: Int) {
                // The tag is read at click time, so a later bindTrackParams changes what this
                // sends without rebinding.
                val trackMap = (host.tag as? BaseViewTagEvent)?.trackMap
                if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED && trackMap != null) {
                    trackViewEvent(host, HashMap<String, String?>(trackMap).apply { put("event_type", EventNames.CLICK_EVENT) })
                }
                // The super call still runs, so accessibility services get the event as before.
                super.sendAccessibilityEvent(host, eventType)
            }
        }
    }

    private fun trackPage(page: Any) {
        // A page never registered, or one whose object was collected and dropped from the weak
        // map, sends nothing.
        pageParams[page]?.let { send(it) }
    }

    private fun send(params: Map<String, String?>) {
        val event = params["event_type"]
        // A null or empty event_type stops the send, so page params without one are only stored.
        if (event.isNullOrEmpty()) return
        val properties = HashMap<String, Any>()
        // Only non-null values reach Analytics, and event_type itself stays among the properties.
        params.forEach { (key, value) -> if (value != null) properties[key] = value }
        Analytics.trackWithMap(event, properties)
    }
}

/** Sends a click on this view with the page's params and the clicked object's type. */
fun View.trackClick(parentMap: Map<String, String>, objectType: String) {
    // parentMap is copied, and event_type and object_type override any same-named entries in it.
    val params = HashMap<String, String?>(parentMap)
    params["event_type"] = EventNames.CLICK_EVENT
    params["object_type"] = objectType
    TrackUtils.trackViewEvent(this, params)
}
