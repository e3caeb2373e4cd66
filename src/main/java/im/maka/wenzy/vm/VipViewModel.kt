/*
 * Loads VIP packages, creates and pays VIP orders, and refreshes the profile header (nickname,
 * avatar, VIP description) that views observe through LiveData. Each request builds its URL from a
 * HostConfig host with the login uid filled in, runs on io and is observed on main through
 * RxSchedulers, and ends in a private observer that forwards to a caller lambda. Responses that
 * succeed are cached in SPUtils under fixed keys ("VipRechargeInfo", "newUserVipStatus",
 * "newMemberInfoStatus"), and the cache is read back when a request fails. Payment goes in this
 * order: create the order, run PayPresenter.pay2, then on success send the tracking event and
 * query the order.
 */
package im.maka.wenzy.vm

import android.app.Activity
import android.text.Html
import android.text.Spanned
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.common.base.net.BaseObserver
import com.common.base.utils.RxSchedulers
import com.common.base.utils.ToastUtil
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.data.user.DefaultUserRepo
import com.garlanex.user.data.vip.CheckUserVipStatus
import com.garlanex.user.data.vip.VipX
import com.garlanex.user.db.bean.VipInfo
import im.maka.wenzy.Presenter.PayPresenter
import im.maka.wenzy.R
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.utils.pay.PayCallback
import im.maka.wenzy.base.utils.system.TimeUtils
import im.maka.wenzy.base.webview.PayType
import im.maka.wenzy.bean.model.Item
import im.maka.wenzy.bean.model.MemberInfo
import im.maka.wenzy.bean.model.PackageX
import im.maka.wenzy.bean.model.PayOrderResultEntity
import im.maka.wenzy.bean.model.VipRechargeInfo
import im.maka.wenzy.bean.model.WebTrackEvent
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.math.BigDecimal

class VipViewModel : ViewModel() {

    /**
     * Starts as an empty Spanned and is replaced by postValue from refreshVipInfo or
     * refreshMemberInfo, which may pass HTML font markup.
     */
    val nickName = MutableLiveData<Spanned>(Html.fromHtml(""))
    val avatar = MutableLiveData("")

    val vipDesc = MutableLiveData<Spanned>(Html.fromHtml(""))

    /**
     * The HTTP client is taken once, when the ViewModel is built, and reused by every request
     * here.
     */
    private val httpService = MakaApplicationLike.getHttpClient()


    /**
     * 查询订单，请求完成后回调 block
     */
    fun queryOrder(orderId: String, block: () -> Unit) {
        val queryHost = HostConfig.getInstance().getQueryServiceUrl()
        // Kotlin's method call binds tighter than +, so the placeholders are replaced only in the
        // path literal, not in the host. When no user is logged in, the uid becomes an empty
        // string.
        val url = queryHost + "api/v1/users/{uid}/orders/{order_id}".replace("{uid}", DefaultUserRepo.getInstance().loginUid.orEmpty())
            .replace("{order_id}", orderId)
        // The response body is ignored; block runs only when the stream completes, and an error
        // leaves block uncalled.
        httpService.getRaw(url)
            .compose(RxSchedulers.ioMainObservable())
            .subscribe(OrderQueryObserver(block))
    }

    /**
     * block can run twice: first at once with the cached packages, which may be null when nothing
     * is cached, and again with the network result or, on failure, the cache.
     */
    fun loadRechargeInfo(block: (VipRechargeInfo?) -> Unit) {
        val info = SPUtils.getInstance().getString("VipRechargeInfo")
        val vipRechargeInfo = GsonUtils.fromJson(info.orEmpty(), VipRechargeInfo::class.java)
        block.invoke(vipRechargeInfo)

        val url =
            HostConfig.getInstance().getApiv5Url() + "vips/-/packages:search?modulo=186"
        httpService.getVipRechargeInfo(url).compose(
            RxSchedulers.ioMainObservable()
        ).subscribe(RechargeInfoObserver(block))
    }

    /**
     * pair holds the package and its index, which becomes the tracked item index. disMissDialog
     * gets 1 with a tracking event, 0 after the order query completes, or -1 on any failure.
     */
    fun pay(
        pair: Pair<PackageX, Int>?,
        type: PayType,
        activity: Activity,
        disMissDialog: (Int, WebTrackEvent?) -> Unit
    ) {
        // Handles a null pair, a null package and a null package id in one check. Past it, the
        // compiler treats pair as non-null in the request below.
        if (pair?.first?.customer_vip_package_id == null) {
            ToastUtil.showResourceNow(R.string.maka_order_fail)
            disMissDialog.invoke(-1, null)
            return
        }
        // The path takes the uid and the package's customer_vip_id, and the package id is sent as
        // the second argument.
        httpService.createVipPackageOrder(
            HostConfig.getInstance().getApiv5Url() + "api/v1/users/{uid}/orders/customer_vips/{id}"
                .replace("{uid}", DefaultUserRepo.getInstance().loginUid.orEmpty())
                .replace("{id}", pair.first.customer_vip_id.toString()), pair.first.customer_vip_package_id.toString()
        ).compose(RxSchedulers.ioMainObservable()).subscribe(object : Observer<PayOrderResultEntity> {
            override fun onSubscribe(d: Disposable) {

            }

            // The tracking lambda is only defined here; it runs only from onPaySuccess.
            override fun onNext(t: PayOrderResultEntity) {
                // 支付成功后回传的埋点事件
                val trackBlock: () -> Unit = {
                    val info = pair

                    if (info != null) {
                        val price = info.first?.total
                        if (price != null) {
                            // total is divided by 100 for the tracked value. For example, 2000
                            // gives 20.0, which is whole, so the value is "20". 1999 gives 19.99,
                            // which BigDecimal truncates to one decimal as "19.9".
                            val x: Double = info.first.total / 100.0
                            val isInt = x == x.toInt().toDouble()
                            val total = if (x.isNaN())
                                "0"
                            else if (isInt)
                                (info.first.total/100).toInt().toString()
                            else
                                BigDecimal(x.toString()).setScale(1, BigDecimal.ROUND_DOWN)
                                    .toString()
                            // discount is parsed from contract_discount_price and falls back to 0
                            // when that is null or not an integer string. The same total string is
                            // sent as both value and item price.
                            disMissDialog.invoke(1, WebTrackEvent(
                                transaction_id = t.data.order_id,
                                currency = "CNY",
                                value = total,
                                items = arrayListOf(
                                    Item(
                                        item_id = info.first.customer_vip_package_id.toString(),
                                        item_name = info.first.name,
                                        affiliation = "WENZY",
                                        coupon = "",
                                        discount = info.first.contract_discount_price?.toIntOrNull() ?: 0,
                                        index = info.second,
                                        item_brand = "WENZY",
                                        item_category = "VIP",
                                        item_list_id = "vip_modal",
                                        item_list_name = "会员弹窗",
                                        price = total,
                                        quantity = info.first.quantity
                                    )
                                )
                            ))
                        }
                    }
                }

                // The order id returned by the create call is what the payment presenter charges
                // and what queryOrder later checks.
                PayPresenter(activity, t.data.order_id).pay2(type, object : PayCallback {
                    override fun onPaySuccess() {
                        // The tracking callback (code 1) comes before the order query, and code 0
                        // follows only if the query stream completes.
                        trackBlock()
                        queryOrder(t.data.order_id) {
                            disMissDialog.invoke(0, null)
                        }
                    }

                    // The error message is dropped, and the caller only learns of the failure
                    // through -1.
                    override fun onPayError(msg: String?) {
                        disMissDialog.invoke(-1, null)
                    }
                })

            }

            // Order creation failed, so no payment is started. The user sees a toast and the
            // caller gets -1.
            override fun onError(e: Throwable) {
                ToastUtil.showToast(
                    MakaApplicationLike.getAppContext().getString(R.string.maka_order_fail)
                )
                disMissDialog.invoke(-1, null)    }

            override fun onComplete() {

            }
        })
    }


    /**
     * Two requests start independently. The first, for customer_vips, has an observer that does
     * nothing with the items it gets. The second, for VIP status, drives the header through block.
     */
    fun refreshVipInfo(refreshBg: (Boolean) -> Unit) {
        DefaultUserRepo.getInstance().getUserVipsObservable(
            HostConfig.getInstance().getQueryServiceUrl() + "api/v1/users/{uid}/customer_vips".replace(
                "{uid}",
                DefaultUserRepo.getInstance().loginUid.orEmpty()
            )
        )
            .compose(RxSchedulers.ioMainObservable())
            .subscribe(UserVipsObserver())
        // Defaults to the normal VIP description and the plain nickname. A non-null status is
        // cached; null means the request failed and the cached status is used instead.
        val block = { userVipStatus: CheckUserVipStatus? ->
            var vipDescStr = Html.fromHtml("")
            var isVip = false
            val user = DefaultUserRepo.getInstance().getLoginUser()
            var nickNameStr = Html.fromHtml(user?.nickName.orEmpty())
            val avatarStr = user?.avatar.orEmpty()
            vipDescStr = Html.fromHtml(MakaApplicationLike.getAppContext().getString(R.string.mine_vip_des_normal))
            var userVipStatusTemp: CheckUserVipStatus? = null
            if (userVipStatus != null) {
                SPUtils.getInstance().put(
                    "newUserVipStatus",
                    GsonUtils.toJson(userVipStatus)
                )
                userVipStatusTemp = userVipStatus
            } else {
                // If nothing is cached, parsing the empty string can yield null, and the header
                // then keeps its non-VIP defaults.
                val status = SPUtils.getInstance().getString("newUserVipStatus").orEmpty()
                userVipStatusTemp =
                    GsonUtils.fromJson(status, CheckUserVipStatus::class.java) as CheckUserVipStatus?
            }
            // 取第一个 status >= 1 的 vip 显示指定样式
            if (!userVipStatusTemp?.vip?.vipList.isNullOrEmpty()) {
                var temp: VipX? = null
                // Looks for the first list entry whose status is at least 1; only that entry
                // styles the header.
                for (it in userVipStatusTemp?.vip?.vipList ?: arrayListOf()) {
                    if (it.status >= 1) {
                        if (vipDescStr == Html.fromHtml(MakaApplicationLike.getAppContext().getString(R.string.mine_vip_des_normal))) {
                            temp = it
                            break
                        }
                    }
                }

                temp?.let {
                    isVip = true
                    // Interpolating the Spanned uses its plain text, so it is wrapped in a white
                    // font tag and parsed again as HTML.
                    nickNameStr = Html.fromHtml("<font color='#FFFFFF'>${nickNameStr}</font>")
                    val vipName = it.name.replace("宣宝", "")
                    // endTime is read as seconds and multiplied by 1000 for milliseconds. For
                    // example, "100" becomes 100000, and a non-numeric value becomes 0.
                    vipDescStr = Html.fromHtml(
                        "<font color='#FFFFFF'>${
                            vipName
                        } | ${
                            MakaApplicationLike.getAppContext().getString(
                                R.string.vip_card_des,
                                TimeUtils.formatTimestamp(
                                    (it.endTime
                                        .toLongOrNull() ?: 0) * 1000,
                                    "yyyy.MM.dd HH:mm"
                                )
                            )
                        }</font>"
                    )
                }
            }

            this.vipDesc.postValue(vipDescStr)
            this.nickName.postValue(nickNameStr)
            this.avatar.postValue(avatarStr)
            refreshBg(isVip)
        }
        // The boolean is true when the repository already holds VIP entries. It is read when this
        // call is made, whether or not the customer_vips request above has finished.
        DefaultUserRepo.getInstance().getUserVipStatus(
            HostConfig.getInstance()
                .wwwUrl + "mk-api-services-v7/user/v1/{uid}?auth=true&vip=true".replace(
                "{uid}",
                DefaultUserRepo.getInstance().loginUid.orEmpty()
            ),
            !DefaultUserRepo.getInstance().getUserVips().isNullOrEmpty()
        )
            .compose(RxSchedulers.ioMainObservable())
            .subscribe(VipStatusObserver(block))
    }


    /**
     * Unlike refreshVipInfo, the description is the server's statusText as given, isVip is true
     * only when memberInfo.isVip is exactly true, and the nickname is always white.
     */
    fun refreshMemberInfo(refreshBg: (Boolean) -> Unit) {
        val block = { memberInfo: MemberInfo? ->
            var vipDescStr = Html.fromHtml("")
            var isVip = false
            val user = DefaultUserRepo.getInstance().getLoginUser()
            var nickNameStr = Html.fromHtml(user?.nickName.orEmpty())
            val avatarStr = user?.avatar.orEmpty()
            isVip = memberInfo?.isVip == true
            vipDescStr = Html.fromHtml(memberInfo?.vipCardInfo?.statusText.orEmpty())
            var memberInfoTemp: MemberInfo? = null
            if (memberInfo != null) {
                SPUtils.getInstance().put(
                    "newMemberInfoStatus",
                    GsonUtils.toJson(memberInfo)
                )
                memberInfoTemp = memberInfo
            } else {
                val status = SPUtils.getInstance().getString("newMemberInfoStatus").orEmpty()
                memberInfoTemp =
                    GsonUtils.fromJson(status, MemberInfo::class.java) as MemberInfo?
            }

            nickNameStr = Html.fromHtml("<font color='#FFFFFF'>${nickNameStr}</font>")
            this.vipDesc.postValue(vipDescStr)
            this.nickName.postValue(nickNameStr)
            this.avatar.postValue(avatarStr)
            refreshBg(isVip)
        }
        DefaultUserRepo.getInstance().getUserVipsObservable(
            HostConfig.getInstance().getQueryServiceUrl() + "api/v1/users/{uid}/customer_vips".replace(
                "{uid}",
                DefaultUserRepo.getInstance().loginUid.orEmpty()
            )
        )
            .compose(RxSchedulers.ioMainObservable())
            .subscribe(MemberVipsObserver())

        httpService.getMemberInfo(
            HostConfig.getInstance()
                .apiv8Url + "wenzy/user-profile/v1/getVipDisplayInfo/{uid}".replace(
                "{uid}",
                DefaultUserRepo.getInstance().loginUid.orEmpty()
            )
        )
            .compose(RxSchedulers.ioMainObservable())
            .subscribe(MemberInfoObserver(block))
    }

    /**
     * Ignores both the items and any error, so the customer_vips request here has no visible
     * effect in this class.
     */
    private class MemberVipsObserver : BaseObserver<List<VipInfo>>() {
        override fun handleError(throwable: Throwable) {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(vipInfos: List<VipInfo>) {
        }

    }

    /**
     * Turns a failure into block(null), which makes block fall back to the cached status.
     */
    private class VipStatusObserver(private val block: (CheckUserVipStatus?) -> Unit) :
        Observer<CheckUserVipStatus> {
        override fun onComplete() {

        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: CheckUserVipStatus) {
            block.invoke(t)
        }

        override fun onError(e: Throwable) {
            block.invoke(null)
        }
    }

    private class UserVipsObserver : BaseObserver<List<VipInfo>>() {
        override fun onNext(vipInfos: List<VipInfo>) {
        }

        override fun handleError(throwable: Throwable) {
        }

        override fun onSubscribe(d: Disposable) {

        }
    }

    /**
     * Caches every success before forwarding it. On failure it forwards the cached MemberInfo, so
     * block gets null only when the cache is empty or cannot be parsed.
     */
    private class MemberInfoObserver(private val block: (MemberInfo?) -> Unit) :
        Observer<MemberInfo> {
        override fun onComplete() {

        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: MemberInfo) {
            SPUtils.getInstance().put(
                "newMemberInfoStatus",
                GsonUtils.toJson(t)
            )
            block.invoke(t)
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
            val memberInfoString = SPUtils.getInstance().getString("newMemberInfoStatus")
            val memberInfo =
                GsonUtils.fromJson(memberInfoString, MemberInfo::class.java) as MemberInfo?
            block.invoke(memberInfo)
        }
    }

    /**
     * Each success replaces the cached packages. On failure the cache is sent again, so
     * loadRechargeInfo's block then gets the same value twice.
     */
    private class RechargeInfoObserver(private val block: (VipRechargeInfo?) -> Unit) :
        Observer<VipRechargeInfo> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: VipRechargeInfo) {
            SPUtils.getInstance().put(
                "VipRechargeInfo",
                GsonUtils.toJson(t)
            )
            block.invoke(t)
        }

        override fun onError(e: Throwable) {
            val info = SPUtils.getInstance().getString("VipRechargeInfo")
            val vipRechargeInfo = GsonUtils.fromJson(info.orEmpty(), VipRechargeInfo::class.java)
            block.invoke(vipRechargeInfo)
        }
    }

    /**
     * Any response value counts as success. Only completion calls block, and errors are swallowed
     * without calling it.
     */
    private class OrderQueryObserver(private val block: () -> Unit) : Observer<Any> {
        override fun onComplete() {
            block.invoke()
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: Any) {
        }

        override fun onError(e: Throwable) {
        }

    }
}
