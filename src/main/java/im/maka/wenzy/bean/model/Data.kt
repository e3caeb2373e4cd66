/*
 * Immutable order and payment record whose ids, amounts, times and status stay as raw strings and
 * ints, passed between Android components as a Parcelable.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The generated Parcel code covers every constructor property, so any field added here is written
 * and read automatically.
 */
@Parcelize
data class Data(
    val app_version: String,
    val bundle_id: String,
    val coupon_id: Int,
    val create_time: String,
    val extra: String,
    val id: Int,
    val opera_id: Int,
    val order_amount: Int,
    val order_date: String,
    val order_id: String,
    val order_time: String,
    val order_type: String,
    val parent_order_id: String,
    val pay_amount: Int,
    val pay_channel: String,
    val pay_data: String,
    val pay_data_name: String,
    val pay_purpose: String,
    val pay_source: String,
    val quantity: Int,
    val source_seller: String,
    val status: Int,
    val uid: Int
) : Parcelable
