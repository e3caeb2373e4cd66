/*
 * Runs the user repository against the stub backend with a plain Application. Setup starts the
 * backend and gives ApiClient the app's HTTP client. Each test logs out afterwards, so the
 * singleton repository and its database start empty. Calls go through the io and db helpers, which
 * subscribe on the io scheduler and block, since the repository refuses the main thread. The tests
 * cover storing a login and logging out, VIP ordering with a fallback to stored rows, and opening
 * a version 1 database through three migrations.
 */
package com.garlanex.user

import android.app.Application
import androidx.room.EmptyResultSetException
import androidx.room.Room
import com.common.net.ApiClient
import com.garlanex.core.AppNetworkHelper
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.data.user.DefaultUserRepo
import com.garlanex.user.db.UserDb
import com.garlanex.user.db.bean.LoginModel
import com.garlanex.user.migrations.Migration_1_2
import com.garlanex.user.migrations.Migration_2_3
import com.garlanex.user.migrations.Migration_3_4
import com.google.gson.JsonParser
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer
import testsupport.AppSession
import testsupport.StubBackend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultUserRepoTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * As a getter it calls getInstance on every use instead of caching the instance in the test.
     */
    private val repo get() = DefaultUserRepo.getInstance()

    @Before
    fun setUp() {
        server = StubBackend.start()
        AppNetworkHelper.setApplicationContext(app)
        ApiClient.init(AppNetworkHelper.createHttpClient())
    }

    @After
    fun tearDown() {
        // Logout runs on io and is waited for, so the next test starts with no login row.
        repo.logout("", true).io()
    }

    @Test
    fun aLoginIsStoredAndReadBackAsTheCurrentUserAndLogoutClearsIt() {
        // signIn returns the LoginModel whose uid and token the repository is then checked
        // against.
        val login = AppSession.signIn("13700000001")
        // Fetching the user with the auth and vip flags also stores it, as the database check
        // below shows.
        val user = repo.getLoginUserObservable(
            HostConfig.getInstance().wwwUrl + "mk-api-services-v7/user/v1/${login.uid}?auth=true&vip=true").io()

        assertTrue(repo.isLogin())
        assertEquals(login.uid, repo.loginUid)
        assertEquals(login.token, repo.token)
        val stored = repo.loginSingle.io()
        assertEquals(login.uid to login.token, stored.uid to stored.token)
        // The account login row has the same uid but an empty token.
        assertEquals(login.uid to "", repo.accountLoginSingle.io().let { it.uid to it.token })
        assertEquals("13700000001", user.phone)
        assertEquals(user, db { userDao().getUserByRoomId(1) })

        repo.logout("", true).io()

        assertFalse(repo.isLogin())
        // After logout the query finds no row; Room's Single reports that as
        // EmptyResultSetException, not as null.
        assertTrue(runCatching { repo.loginSingle.io() }.exceptionOrNull() is EmptyResultSetException)
        // The user row goes with its login row (foreign key, on delete cascade).
        assertNull(db { userDao().getUserByRoomId(1) })
    }

    @Test
    fun vipInfoIsStoredAndTheHighestVipIsChosenByAliasPriority() {
        val login = AppSession.signIn("13700000002")
        // Bought senior first, then super: the server lists them in that order.
        buy(login, 186, 18601)
        buy(login, 187, 18701)
        // The VIP list is read from the query-service host, not the apiv5 host that orders go to.
        val url = HostConfig.getInstance().getQueryServiceUrl() + "api/v1/users/${login.uid}/customer_vips"

        assertEquals(listOf("senior", "super"), repo.getUserVipsObservable(url).io().map { it.alias })
        // super is chosen although it was bought second and is listed last.
        assertEquals("super", repo.getHighestUserVip()?.alias)
        // A failed request falls back to the stored rows.
        assertEquals(setOf("senior", "super"), repo.getUserVipsObservable(url + "/missing").io().map { it.alias }.toSet())
    }

    @Test
    fun aVersion1DatabaseOpensThroughTheMigrationsKeepingItsLogin() {
        // The version 1 file is written with the platform SQLite API, outside Room, holding one
        // login row and one user row.
        app.openOrCreateDatabase("v1.db", 0, null).use {
            it.execSQL("CREATE TABLE `login` (`userId` TEXT NOT NULL, `token` TEXT, PRIMARY KEY(`userId`))")
            // Every v1 user column is TEXT, and userId is the key; only mobile is filled below.
            it.execSQL("CREATE TABLE `user` (`userId` TEXT NOT NULL, " + V1_USER_COLUMNS.joinToString(", ") { c -> "`$c` TEXT" } +
                ", PRIMARY KEY(`userId`))")
            it.execSQL("INSERT INTO `login` (`userId`, `token`) VALUES (?, ?)", arrayOf("100042", "t0k3n"))
            it.execSQL("INSERT INTO `user` (`userId`, `mobile`) VALUES (?, ?)", arrayOf("100042", "13700000003"))
            // Setting the version to 1 makes Room run the migrations from 1 when it opens the
            // file.
            it.version = 1
        }
        val db = Room.databaseBuilder(app, UserDb::class.java, "v1.db")
            .addMigrations(Migration_1_2.MIGRATION_1_2, Migration_2_3.MIGRATION_2_3, Migration_3_4.MIGRATION_3_4)
            .build()

        // Both room ids are read on the io scheduler; blockingGet throws if either row is missing.
        val rows = Single.fromCallable { listOf(1, 2).map { db.loginModelDao().findByRoomId(it).blockingGet() } }.io()

        // After migration there are two login rows, ids 1 and 2, both with the v1 uid and token
        // and false in the last field.
        assertEquals(listOf(LoginModel(1, "100042", "t0k3n", false), LoginModel(2, "100042", "t0k3n", false)), rows)
        // Version 4 is reached only after running 1 to 2, 2 to 3 and 3 to 4 in turn.
        assertEquals(4, db.openHelper.readableDatabase.version)
        db.close()
    }

    /** Orders a VIP package and pays it as the billing system's callback would. */
    private fun buy(login: LoginModel, vipId: Int, packageId: Int) {
        // The order id comes back in data.order_id of the JSON reply; markPaid then settles that
        // order on the stub server.
        val order = post(HostConfig.getInstance().getApiv5Url() +
            "api/v1/users/${login.uid}/orders/customer_vips/$vipId?customer_vip_package_id=$packageId", "{}", login.token)
        server.markPaid(JsonParser.parseString(order).asJsonObject["data"].asJsonObject["order_id"].asString)
    }

    private fun post(url: String, json: String, token: String = ""): String {
        val request = Request.Builder().url(url).header("token", token)
            .post(RequestBody.create(MediaType.parse("application/json"), json)).build()
        // A plain OkHttpClient sends the request with the token header set here; use closes the
        // response once the body is read.
        return OkHttpClient().newCall(request).execute().use { it.body()!!.string() }
    }

    /**
     * The result is wrapped in a list because RxJava refuses a null item; List.single then returns
     * null when the query found nothing.
     */
    private fun <T> db(query: UserDb.() -> T?): T? =
        Observable.fromCallable { listOf(UserDb.getDatabase(app).query()) }.io().single()

    /** The repository refuses the main thread (the test's), as the app runs it on the io scheduler. */
    private fun <T> Observable<T>.io(): T = subscribeOn(Schedulers.io()).blockingFirst()

    private fun <T> Single<T>.io(): T = subscribeOn(Schedulers.io()).blockingGet()

    private companion object {
        /** The v1 user columns Migration_1_2 copies. */
        val V1_USER_COLUMNS = listOf("pId", "username", "childAccountMax", "accountBalance", "userBalance",
            "iosAccountBalance", "giveBalance", "mobile", "qq", "sina", "weixin", "checkTel", "checkEmail", "designer",
            "registerTime", "status", "lastLoginStatus", "teamId", "vipClass", "vipClassName", "vipEndDate",
            "eventFoldersLimit", "vip", "joinTeam", "loginByPassword", "loginType", "profile_userId", "profile_nickname",
            "profile_truename", "profile_tel", "profile_email", "profile_avatar", "profile_country", "profile_province",
            "profile_city", "profile_industry", "profile_position", "profile_occupation", "profile_company",
            "profile_companySize", "profile_industryId", "profile_occupationId")
    }
}
