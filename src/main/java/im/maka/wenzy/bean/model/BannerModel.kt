/*
 * Holds one banner entry that Gson fills from JSON, mapping snake_case keys onto Kotlin
 * properties; every parameter has a default, so keys missing from the JSON keep that default.
 */
package im.maka.wenzy.bean.model

import com.google.gson.annotations.SerializedName

/**
 * The type property accepts either a type or a target key; discountId falls back to -1 and
 * needLogin to false when absent.
 */
data class BannerModel(
    @SerializedName("style")
    var style:String?="",
    @SerializedName("banner_id")
    var id:String?="",
    @SerializedName("customer_vip_discount_id")
    var discountId:Int=-1,
    @SerializedName("thumb")
    var thumb:String?="",
    @SerializedName("sort")
    var sort:String?="",
    @SerializedName("title")
    var title:String?="",
    @SerializedName("url")
    var url:String?="",
    @SerializedName(value = "type", alternate = ["target"])
    var type:String?="",

    @SerializedName("need_login")
    var needLogin:Boolean=false,
    @SerializedName("template_set_id")
    var templateSetId:String?="",
    @SerializedName("coins")
    var coins:String?="",
    @SerializedName("comment")
    var comment:String?=""
)
