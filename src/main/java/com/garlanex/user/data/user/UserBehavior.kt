package com.garlanex.user.data.user

import com.garlanex.user.db.bean.LocalPreferences
import com.garlanex.user.db.bean.LoginModel
import com.garlanex.user.db.bean.User

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface UserBehavior  {

    /**
     * Both login singles end with an error, not a value, when no login is stored, so subscribers
     * must handle that case in onError.
     */
    val loginSingle:Single<LoginModel>

    val accountUid:String?

    val accountLoginSingle:Single<LoginModel>

    val loginUid:String?

    val token:String?

    val auditStatus:String?

    val preferences:LocalPreferences?

    /**
     * the rxSingle of the user preferences
     * */
    val preferencesSingle:Single<LocalPreferences>

    /**
     * 是否登录
     * */
    fun isLogin():Boolean

    /**
     * 更新用户偏好
     * */
    fun savePreferences(localPreferences: LocalPreferences):Completable

    /**
     * 本地用户审核状态变更
     * */
    fun setAuditStatus(auditStatus:String)

    /**
     * Synchronous and nullable; getLoginUserObservable fetches the user through a URL instead.
     */
    fun getLoginUser():User?

    fun getLoginUserObservable(url:String):Observable<User>

    fun getAccountUserObservable(url:String):Observable<User>

    /**
     * The name is kept as declared. It accepts null.
     */
    fun updateUder(user: User?)

    fun getUserProfile(url:String):Observable<UserModel.Profile>

    /**
     * Sends whatever fields the builder's create() map holds.
     */
    fun updateProfile(url:String, updateUserBuilder: UpdateUserBuilder):Observable<User>

    fun updatePreferences(url:String, localPreferences:LocalPreferences):Observable<Any>

    /**登录接口*/
    fun login(url:String,loginRequest: Any):Observable<LoginModel>

    /**退出登录,[clearOnly]:只做简单的认证清除而已，简单理解无用户登录*/
    fun logout(url:String,clearOnly:Boolean):Observable<Any>

}
