/*
 * Gives the app one access point to the signed-in user. Uid and token are read afresh from
 * DefaultUserRepo on every call and nothing is cached here. The getters ending in 2 turn null into
 * "", and logout3 runs the repository's logout in the background.
 */
package im.maka.wenzy.base.utils;

import com.garlanex.user.data.user.DefaultUserRepo;
import com.garlanex.user.data.user.UserRepo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's view of the signed-in user, read from the user repository.
 */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private static UserRepo repo() {
        return DefaultUserRepo.getInstance();
    }

    public String getLoginUid() {
        // May be null when nobody is logged in, which is why getLoginUid2 checks for it.
        return repo().getLoginUid();
    }

    /**
     * The login uid, or "" when nobody is logged in: callers put it in headers, cookies and URLs.
     */
    public String getLoginUid2() {
        String uid = getLoginUid();
        return uid == null ? "" : uid;
    }

    /**
     * getUserId and getUid both return exactly what getLoginUid does.
     */
    public String getUserId() {
        return getLoginUid();
    }

    public String getUid() {
        return getLoginUid();
    }

    public String getToken() {
        return repo().getToken();
    }

    /**
     * The login token, or "" when nobody is logged in.
     */
    public String getToken2() {
        String token = getToken();
        return token == null ? "" : token;
    }

    /**
     * Logs out off the main thread, then runs onDone on the main thread, also when the logout
     * failed. The app knows no server logout URL, so callers pass clearOnly = true: the stored
     * login, teams and VIP info are cleared locally.
     */
    public static void logout3(boolean clearOnly, Action onDone) {
        // Both subscribe consumers are empty, so a failed logout is swallowed and never reaches
        // RxJava's global error handler. doFinally sits after observeOn, so onDone runs on the
        // main thread. The returned Disposable is dropped, so the logout can't be cancelled.
        repo().logout("", clearOnly)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(onDone)
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }
}
