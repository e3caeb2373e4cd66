/*
 * Holds a read-only snapshot of counters for one material: a today and a total pair (pv and uv)
 * for bullet screen, form, likes, pay, raffle and share, plus overall totals, average view time
 * and the city with the most uv.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel write and read code from the primary constructor's 31 properties,
 * and the data class bases equality, copy and componentN on them in declaration order.
 */
@Parcelize
data class Marketing(val avg_view_time: Int,
                     val bullet_screen_today_pv: Int,
                     val bullet_screen_today_uv: Int,
                     val bullet_screen_total_pv: Int,
                     val bullet_screen_total_uv: Int,
                     val form_today_pv: Int,
                     val form_today_uv: Int,
                     val form_total_pv: Int,
                     val form_total_uv: Int,
                     val likes_today_pv: Int,
                     val likes_today_uv: Int,
                     val likes_total_pv: Int,
                     val likes_total_uv: Int,
                     val material_id: String,
                     val max_uv_city: String,
                     val pay_today_pv: Int,
                     val pay_today_uv: Int,
                     val pay_total_pv: Int,
                     val pay_total_uv: Int,
                     val raffle_today_pv: Int,
                     val raffle_today_uv: Int,
                     val raffle_total_pv: Int,
                     val raffle_total_uv: Int,
                     val share_today_pv: Int,
                     val share_today_uv: Int,
                     val share_total_pv: Int,
                     val share_total_uv: Int,
                     val today_pv: Int,
                     val today_uv: Int,
                     val total_pv: Int,
                     val total_uv: Int) : Parcelable
