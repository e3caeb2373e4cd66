/*
 * Transaction record of id, currency, a value kept as a String, and Item entries.
 */
package im.maka.wenzy.bean.model

data class WebTrackEvent(
    val transaction_id: String,
    val currency: String,
    val value: String,
    val items: List<Item>
)
