/*
 * Keeps the signed-in session both in memory and in a local Room database, and fetches user data
 * through UserService. A successful login writes two rows: room 1 holds the uid and token, and
 * room 2 holds the account uid with an empty token. loginSingle and accountLoginSingle read those
 * rows back into the in-memory fields. Because isLogin reads only those fields, loginSingle or
 * login must run before any call guarded by checkLogin. User fetches fall back to the cached row
 * for the same room when the request fails, and logout clears the database rows and the fields.
 */
package com.garlanex.user.data.user

import com.garlanex.core.RxBus
import com.garlanex.user.ThreadGuard
import com.garlanex.user.bus.LoginBus
import com.garlanex.user.db.LoginModelDao
import com.garlanex.user.db.UserDb
import com.garlanex.user.db.bean.LocalPreferences
import com.garlanex.user.db.bean.LoginModel
import com.garlanex.user.db.bean.User

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class DefaultUserBehavior(private val userDb: UserDb, private val userService: UserService) : UserBehavior {

    private val loginDao: LoginModelDao = userDb.loginModelDao()
    private val userDao = userDb.userDao()

    /**
     * Set only by preferencesSingle and savePreferences, so preferences returns null until one of
     * them has run.
     */
    private var mLocalPreferences: LocalPreferences? = null

    private var mAuditStatus: String? = null

    private var mUser: User? = null

    private var mAccountUid: String? = null
    private var mUid: String? = null
    private var mToken: String? = null

    private var firstIndustry: String = ""
    private var secondIndustry: String = ""

    /**
     * Throws at call time, before any stream is returned, so callers get an exception rather than
     * an onError.
     */
    private fun checkLogin() {
        if (!isLogin()) {
            throw IllegalStateException("this operation requires login first.")
        }
    }

    private fun deleteLogin() {
        ThreadGuard.ensureNotOnMainThread()
        // One transaction removes the login, team and vipInfo rows together, so a failure leaves
        // none of them half deleted.
        userDb.runInTransaction {
            // 先删除保存的用户的账户体系
            loginDao.deleteAll()
            // 清除本地保存的团队
            userDb.teamDao().deleteAllTeamDetails()
            userDb.teamDao().clearTeamData()
            // 清除本地保存的vipInfo
            userDb.vipInfoDao().deleteAll()
        }
    }

    private fun saveLogin(loginModel: LoginModel) {
        ThreadGuard.ensureNotOnMainThread()
        // room 1 keeps the login with its token, room 2 the account without one
        val loginModels = arrayListOf(
            loginModel.copy(1, loginModel.uid, loginModel.token),
            loginModel.copy(2, loginModel.uid, "")
        )
        // Both rows are written in a single insert. loginSingle later reads room 1 and
        // accountLoginSingle reads room 2.
        loginDao.insertAll(loginModels)
    }

    /**
     * Updates only mAccountUid, and re-reads the row on each subscription.
     */
    override val accountLoginSingle: Single<LoginModel> get() = loginDao
        .findByRoomId(2)
        .map {
            mAccountUid = it.uid
            it
        }

    override val accountUid: String? get() = mAccountUid

    /**
     * Passes 1 to getUser and caches the result as room 2. On any error it emits the stored room-2
     * user instead.
     */
    override fun getAccountUserObservable(url: String): Observable<User> =
        accountLoginSingle
            .flatMapObservable { loginModel ->
                userService.getUser(url, 1)
                    .map {
                        val user = it.convertToUser()
                        // 保存一份account的信息
                        user.roomId = 2
                        userDao.insertUser(user)
                        user
                    }
                    .doOnError { }
                    .onErrorResumeNext(userDao.findUserByRoomId(2).toObservable())
            }

    override val auditStatus: String? get() = mAuditStatus

    /**
     * Restores uid, account uid and token, after which isLogin is true if both uid and token are
     * non-empty.
     */
    override val loginSingle: Single<LoginModel> get() = loginDao
        .findByRoomId(1)
        .map {
            mUid = it.uid
            mAccountUid = it.uid
            mToken = it.token
            it
        }


    override val loginUid: String? get() = mUid

    override fun getLoginUser(): User? = mUser

    /**
     * Sets mUser only on a successful fetch. When the room-1 fallback is used, mUser keeps its old
     * value.
     */
    override fun getLoginUserObservable(url: String): Observable<User> {
        checkLogin()
        return userService.getUser(url, 0)
            .map {
                val user = it.convertToUser()
                user.roomId = 1
                mUser = user
                userDao.insertUser(user)
                user
            }
            .doOnError { }
            .onErrorResumeNext(userDao.findUserByRoomId(1).toObservable())
    }

    override val preferences: LocalPreferences? get() = mLocalPreferences

    override val preferencesSingle: Single<LocalPreferences> get() =
        userDb.localPreferencesDao().findLocalPreferences().map {
            mLocalPreferences = it
            it
        }

    override val token: String? get() = mToken

    override fun getUserProfile(url: String): Observable<UserModel.Profile> {
        return userService.getUserProfile(url)
    }

    /**
     * The room-2 row has an empty token, so restoring only the account never counts as logged in.
     */
    override fun isLogin(): Boolean = !mUid.isNullOrEmpty() && !mToken.isNullOrEmpty()

    /**
     * The order here matters: the rows are saved first, then the fields are set, and only then is
     * LoginBus posted, so listeners already see isLogin true.
     */
    override fun login(url: String, loginRequest: Any): Observable<LoginModel> =
        userService
            .login(url, loginRequest)
            .map {
                saveLogin(it)
                mUid = it.uid
                mAccountUid = it.uid
                mToken = it.token
                RxBus.getInstance().post(LoginBus())
                it
            }

    /**
     * The local clear runs only when the result is subscribed.
     */
    override fun logout(url: String, clearOnly: Boolean): Observable<Any> {
        val observable = Observable.create<Any> {
            deleteLogin()
            mUid = null
            mAccountUid = null
            mToken = null
            mUser = null

            it.onNext(Any())
            it.onComplete()
        }

        return when {
            // isLogin is checked when logout is called, not on subscription. For uid "42",
            // ".../{uid}/logout" becomes ".../42/logout". The zip with delayError true emits the
            // server's value.
            clearOnly || !isLogin() -> observable
            else -> userService.logout(url.replace("{uid}", mUid!!)).zipWith(observable, BiFunction<Any, Any, Any> { t1, _ -> t1 }, true)
        }
    }

    override fun savePreferences(localPreferences: LocalPreferences): Completable {
        // id is fixed to 0, so every save targets the same row id. The memory copy changes before
        // the insert completes.
        localPreferences.id = 0
        mLocalPreferences = localPreferences
        return userDb.localPreferencesDao().insert(localPreferences)
    }

    override fun setAuditStatus(auditStatus: String) {
        mAuditStatus = auditStatus
    }

    /**
     * Sends only the industry fields and leaves the local preferences untouched.
     */
    override fun updatePreferences(url: String, localPreferences: LocalPreferences): Observable<Any> {
        checkLogin()
        val data = UpdateUserBuilder()
            .primaryIndustry(localPreferences.primaryIndustryId, localPreferences.primaryIndustryName)
            .secondaryIndustry(localPreferences.secondaryIndustryId, localPreferences.secondaryIndustryName)
            .create()
        return userService.updateUserProfile(url, data)
    }

    override fun updateProfile(url: String, updateUserBuilder: UpdateUserBuilder): Observable<User> {
        checkLogin()
        return userService.updateUserProfile(url, updateUserBuilder.create())
            .flatMap {
                // The local user row is updated only after the server emits, using the same
                // builder.
                val user = userDao.updateUser(updateUserBuilder)
                Observable.just(user)
            }
    }

    /**
     * Changes only the in-memory user, not the database.
     */
    override fun updateUder(user: User?) {
        mUser = user
    }

}
