/*
 * Backs a profile screen with LiveData for the user's nickname, avatar and membership card texts,
 * plus a fixed menu list. refresh resolves the logged-in user, either from the repository cache or
 * by a network call, and posts the name and avatar. It then requests the user's word count and,
 * once that answers, the membership display info. The member info is cached as JSON in
 * SharedPreferences so that a failed request can re-apply the last copy, and applyVipInfo turns
 * either one into the button text, description and card texts.
 */
package im.maka.wenzy.vm

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.common.base.net.BaseObserver
import com.common.base.utils.RxSchedulers
import com.common.base.utils.trackClick
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.data.user.DefaultUserRepo
import com.garlanex.user.db.bean.User
import im.maka.wenzy.R
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.utils.UserManager
import im.maka.wenzy.base.utils.http.MakaApi
import im.maka.wenzy.bean.model.MemberInfo
import im.maka.wenzy.bean.model.UserWordsEntity
import io.reactivex.disposables.Disposable

class MineViewModel(val context: Context) : ViewModel() {

    val nickName: MutableLiveData<String> = MutableLiveData("")
    val avatar: MutableLiveData<String> = MutableLiveData("")
    private val httpService: MakaApi = MakaApplicationLike.getHttpClient()

    val vipDescription: MutableLiveData<Spanned> = MutableLiveData(Html.fromHtml(""))
    val vipButtonText: MutableLiveData<String> = MutableLiveData(context.getString(R.string.open_vip_now))
    val vipCardTips: MutableLiveData<String> = MutableLiveData("")
    val vipCardTitle: MutableLiveData<String> = MutableLiveData("")

    /**
     * Built on first access: four entries, each pairing a drawable with a string resource, with
     * object_type left null.
     */
    val mineList by lazy {
        arrayListOf(
            ListInfo(
                R.drawable.icon_customer,
                R.string.maka_kefu,
            ),
            ListInfo(
                R.drawable.icon_privacy,
                R.string.maka_privacy,
            ),
            ListInfo(
                R.drawable.icon_question,
                R.string.maka_jubao,
            ),
            ListInfo(
                R.drawable.icon_setting,
                R.string.setting,
            )
        )
    }


    /**
     * Only an explicit isVip of true selects the status label; false or null gives the open-now
     * label. The description is parsed as HTML from vipName followed by free_user2, filled with an
     * empty string and num. Card tips and title become empty strings when meCardInfo or its fields
     * are null.
     */
    private fun applyVipInfo(
        num: String?,
        t: MemberInfo
    ) {
        vipButtonText.postValue(
            if (t.isVip == true) {
                context.getString(R.string.check_vip_status)
            } else {
                context.getString(R.string.open_vip_now)
            }
        )
        var content = Html.fromHtml(
            t.vipName + context.getString(R.string.free_user2, "", num)
        )
        // With an unlimited count, only the part before "|" is shown
        if (num == "∞") {
            content =
                Html.fromHtml(content.subSequence(0, content.indexOf("|")).toString().replace("|", ""))
        }
        vipDescription.postValue(content)

        val vipCardTipsText = t.meCardInfo?.vipCardTipsText ?: ""
        vipCardTips.postValue(vipCardTipsText)

        val vipCardTitleText = t.meCardInfo?.vipCardTitleText ?: ""
        vipCardTitle.postValue(vipCardTitleText)
    }

    /**
     * The {uid} placeholder is replaced inside the path literal before apiv8Url is prepended,
     * because the member call binds tighter than +. The count reaches block as text, and any
     * failure delivers "∞" instead, which applyVipInfo handles as its unlimited case.
     */
    private fun requestWordsNum(block: ((String) -> Unit)) {
        httpService.getUserWords(
            HostConfig.getInstance().apiv8Url + "wenzy/user-properties/v1/wordsNum/{uid}".replace(
                "{uid}",
                DefaultUserRepo.getInstance().loginUid ?: ""
            )
        )
            .compose(RxSchedulers.ioMainObservable())
            .subscribe(object : io.reactivex.Observer<UserWordsEntity> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: UserWordsEntity) {
                    block.invoke(t.num.toString())
                }

                override fun onError(e: Throwable) {
                    block.invoke("∞")
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Calls block with null without any request when no one is logged in, and also when the
     * request fails; otherwise it passes the fetched User. The uid here comes from UserManager,
     * not from the repository's loginUid.
     */
    fun loadLoginUser(block: ((User?) -> Unit)) {
        val userRepo = DefaultUserRepo.getInstance()
        if (userRepo.isLogin()) {
            userRepo.getLoginUserObservable(
                HostConfig.getInstance().wwwUrl + "mk-api-services-v7/user/v1/{uid}?auth=true&vip=true".replace(
                    "{uid}",
                    UserManager.getInstance().userId
                )
            )
                .compose(RxSchedulers.ioMainObservable())
                .subscribe(object : BaseObserver<User>() {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun handleError(throwable: Throwable?) {
                        block.invoke(null)
                    }

                    override fun onNext(t: User) {
                        block.invoke(t)
                    }
                })
        } else {
            block.invoke(null)
        }
    }

    /**
     * Uses the repository's cached login user when present and falls back to loadLoginUser
     * otherwise. A null user still runs action, which posts an empty name and avatar. The
     * member-info request starts only inside the word-count callback, so num is known whenever
     * applyVipInfo runs.
     */
    private fun refreshVipAndInfo(block: () -> Unit) {
        val userRepo = DefaultUserRepo.getInstance()

        val loginUser = userRepo.getLoginUser()

        val action: ((User?) -> Unit) = { user ->
            nickName.postValue(user?.nickName ?: "")
            avatar.postValue(user?.avatar ?: "")
            requestWordsNum { num ->
                val url = HostConfig.getInstance().apiv8Url + "wenzy/user-profile/v1/getVipDisplayInfo/{uid}".replace(
                    "{uid}",
                    DefaultUserRepo.getInstance().loginUid ?: ""
                )
                httpService.getMemberInfo(url)
                    .compose(RxSchedulers.ioMainObservable())
                    .subscribe(object : io.reactivex.Observer<MemberInfo> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: MemberInfo) {
                            // Each successful response is stored as JSON under the key that
                            // onError reads back.
                            SPUtils.getInstance().put("newMemberInfoStatus", GsonUtils.toJson(t))
                            applyVipInfo(num, t)
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            // Fall back to the last cached member info
                            val memberInfo = GsonUtils.fromJson(
                                SPUtils.getInstance().getString("newMemberInfoStatus"),
                                MemberInfo::class.java
                            )
                            // Applies the cached copy only when parsing yields an object;
                            // otherwise the LiveData keep their previous values.
                            memberInfo?.let { applyVipInfo(num, it) }
                        }

                        // block runs only when the member-info request completes; the error path
                        // above does not invoke it.
                        override fun onComplete() {
                            block.invoke()
                        }
                    })
            }
        }
        if (loginUser == null) {
            loadLoginUser {
                action.invoke(it)
            }
        } else {
            action.invoke(loginUser)
        }
    }

    fun refresh(block: () -> Unit) {
        refreshVipAndInfo(block)
    }

    /**
     * Delegates to the trackClick extension with the given parent map and object type.
     */
    fun trackEvent(v: View, parentMap: HashMap<String, String>, object_type: String) {
        v.trackClick(parentMap, object_type)
    }

    /**
     * Describes one menu row by resource ids; object_type defaults to null.
     */
    data class ListInfo(
        var drawableId: Int,
        var stringText: Int,
        var object_type: String? = null
    )
}
