/*
 * Parcelable holder of referring page, object and event ids, each nullable and empty by default,
 * so it can travel in Bundles.
 */
package com.common.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RefBean(
    var ref_page_type: String? = "",
    var ref_page_id: String? = "",
    var ref_page_inst_id: String? = "",
    var ref_object_type: String? = "",
    var ref_object_id: String? = "",
    var ref_object_inst_id: String? = "",
    var ref_event_id: String? = "",


    ): Parcelable
