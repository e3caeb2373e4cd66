/*
 * Handles app startup. A static Dagger AppComponent is built lazily and shared by the whole
 * process. Background work starts on a ThreadUtil worker: logging and the crash handler, the
 * RxJava error handler, cache and social platform setup, two event-bus subscriptions, and X5 web
 * kernel setup. The logout subscription finishes every activity and then routes to login or
 * splash; the API-error subscription forces a logout. The crash handler is kept in a static field
 * so that listeners can be added later, and the component must exist before X5 setup reads its
 * context.
 */
package im.maka.wenzy.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import androidx.multidex.MultiDex;

import com.common.base.router.internal.RouterManager;
import com.common.base.utils.DebounceUtils;
import com.common.base.utils.RxSchedulers;
import com.common.base.utils.ToastUtil;
import com.garlanex.core.RxBus;
import com.garlanex.core.utils.FeatureToggle;
import com.garlanex.debug.ShakeDetector;
import com.garlanex.user.bus.LogoutBus;
import com.garlanex.user.data.user.DefaultUserRepo;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import im.maka.wenzy.activity.SplashActivity;
import im.maka.wenzy.base.dagger.component.AppComponent;
import im.maka.wenzy.base.dagger.component.DaggerAppComponent;
import im.maka.wenzy.base.dagger.module.AppModule;
import im.maka.wenzy.base.dagger.module.NetworkModule;
import im.maka.wenzy.base.utils.ActivityStack;
import im.maka.wenzy.base.utils.CacheManager;
import im.maka.wenzy.base.utils.LoggerHolder;
import im.maka.wenzy.base.utils.SocialConfig;
import im.maka.wenzy.base.utils.ThreadUtil;
import im.maka.wenzy.base.utils.UserManager;
import im.maka.wenzy.base.utils.http.ApiErrorHolder;
import im.maka.wenzy.base.utils.http.HostConfig;
import im.maka.wenzy.base.utils.http.MakaApi;
import com.common.base.utils.AppInfoUtils;
import im.maka.wenzy.base.utils.system.CrashHandler;
import im.maka.wenzy.base.utils.system.EmptyCallback;
import im.maka.wenzy.base.utils.system.NetworkUtils2;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import com.common.core.DefaultLogger;
import com.common.core.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MakaApplicationLike {

    public static final String TAG = "MakaApplicationLike";

    /**
     * Static and shared by all instances; null until initComponent or getHttpClient builds it, and
     * whichever runs first keeps its instance.
     */
    private static AppComponent appComponent;
    /**
     * Created once in startBackgroundTasks; the null check there stops repeated calls from
     * creating a second detector.
     */
    private ShakeDetector debugHelper;
    /**
     * Time of the last accepted ApiErrorHolder, in milliseconds; starting at 0 lets the first
     * event through because current time minus 0 exceeds 500.
     */
    private long lastEventTime = 0L;

    /**
     * Returns null if neither initComponent nor getHttpClient has run yet.
     */
    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static Context getAppContext() {
        return SampleApplication.getInstance();
    }

    /**
     * Replaces RxJava's global error handler; every throwable that reaches it is consumed here and
     * not rethrown, after UndeliverableException wrappers are swapped for their cause.
     */
    private void setRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                                          @Override
                                          public void accept(Throwable e) throws Exception {
                                              if (e instanceof UndeliverableException) {
                                                  e = e.getCause();
                                              }
                                          }
                                      }
        );
    }

    /**
     * Does nothing once the component exists, so calling it again keeps the first instance and its
     * modules.
     */
    public void initComponent() {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule(SampleApplication.getInstance()))
                    .networkModule(new NetworkModule())
                    .build();
        }
    }

    /**
     * Builds the component on demand, so the API can be fetched even before initComponent has run.
     */
    public static MakaApi getHttpClient() {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule(SampleApplication.getInstance()))
                    .networkModule(new NetworkModule())
                    .build();

        }
        return appComponent.getMakaApi();
    }

    private void initLogging() {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to the internal files directory.
        File logDir = getAppContext().getExternalFilesDir("log");
        if (logDir == null) {
            logDir = new File(getAppContext().getFilesDir(), "log");
        }
        LoggerHolder.logger = new DefaultLogger();
        // Saving the installed handler is what makes registerListener and unregisterListener work;
        // before this line runs, both do nothing.
        eventListener = CrashHandler.install();
        Logger.log(TAG, "onActivityCreate:version=" + AppInfoUtils.getVersionName(getAppContext()) + "/" + Build.MODEL + "/" + Build.VERSION.SDK_INT);

    }

    public void checkTestEnvironment() {
        // testMode is read only after initUrls; fetchResConfigs runs in both test and normal
        // modes.
        HostConfig.initUrls();
        if (HostConfig.testMode) {
            ToastUtil.showToast("当前测试环境");
        }
        HostConfig.fetchResConfigs();
    }

    /**
     * Errors are swallowed so startup goes on even if MultiDex installation throws.
     */
    public void installMultiDex(Context context) {
        try {
            MultiDex.install(context);
        } catch (Throwable ignored) {

        }
    }

    public void startBackgroundTasks() {
        final Context context = getAppContext();
        // Everything inside runs on the worker thread; the shake detector below is set up on the
        // calling thread right away, possibly before any of this finishes.
        ThreadUtil.execute2(new Runnable() {
            @Override
            public void run() {
                // A logging failure is ignored so the rest of the initialisation still runs; the
                // crash handler is then not stored, leaving listener registration a no-op.
                try {
                    setupLogging(MakaApplicationLike.this);
                } catch (Exception ignored) {

                }
                setupRxErrorHandler(MakaApplicationLike.this);

                // init runs before resetDailySaveCount, which works on the initialised cache.
                CacheManager.getInstance().init();
                CacheManager.getInstance().resetDailySaveCount(context);

                SocialConfig.initPlatformConfig();

                // Logout events are delivered via ioMainObservable, and bursts are dropped by
                // DebounceUtils.isFastClick.
                RxBus.Companion.getInstance().ofType(LogoutBus.class)
                        .compose(RxSchedulers.ioMainObservable())
                        .subscribe(new Consumer<LogoutBus>() {
                            @Override
                            public void accept(final LogoutBus bus) throws Exception {
                                if (DebounceUtils.isFastClick()) {
                                    return;
                                }
                                UserManager.logout3(true, new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        // All activities are finished first, and the next screen
                                        // is then opened: a delay of 0 goes to the login route,
                                        // while any other delay relaunches SplashActivity with
                                        // that delay as an extra.
                                        ActivityStack.finishAll();
                                        if (bus.getDelay() == 0) {
                                            RouterManager.getInstance().buildOptionsForPath("/login/loginActivity").navigate();
                                        } else {
                                            Intent intent = new Intent(getAppContext(), SplashActivity.class);
                                            // NEW_TASK is needed because the start comes from the
                                            // application context, not from an activity.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("delay", bus.getDelay());
                                            getAppContext().startActivity(intent);
                                        }
                                        // A RESTART logout kills the process right after the
                                        // navigation is requested.
                                        if (bus.getType() == LogoutBus.TYPE.RESTART) {
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                        }
                                    }
                                });

                            }
                        });

                // Uses the app's own buffered bus, separate from the core RxBus above, so error
                // holders posted before this subscription can still arrive.
                im.maka.wenzy.base.utils.rx.RxBus.getInstance().subscribeBuffered(ApiErrorHolder.class, new Consumer<ApiErrorHolder>() {
                    @Override
                    public void accept(ApiErrorHolder holder) {
                        long eventTime = System.currentTimeMillis();
                        // Events at 1000 and 1300 ms: the second is dropped (300 < 500) and does
                        // not update lastEventTime, so one at 1600 is accepted (600 ≥ 500).
                        if (eventTime - lastEventTime < 500) {
                            return;
                        }
                        lastEventTime = eventTime;

                        // Errors that arrive while no user is logged in are ignored.
                        if (!DefaultUserRepo.getInstance().isLogin()) {
                            return;
                        }

                        // The API exception is sent to the crash reporter only while a network
                        // connection is present.
                        if (NetworkUtils2.isConnected()) {
                            CrashReport.postCatchedException(holder.apiException);
                        } else {
                            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {

                            } else {

                            }
                        }
                        // Logs out with no follow-up action; the toast appears only when this
                        // callback runs on the main thread.
                        UserManager.logout3(true, () -> emptyAction());
                        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                            ToastUtil.showToast("登录失效，请重新登录");
                        }
                    }

                    private void emptyAction() throws Exception {

                    }
                });

                // Runs last, and its exceptions are caught so the worker thread ends normally.
                try {
                    setupX5Environment(MakaApplicationLike.this);
                } catch (Exception e) {
                    e.getMessage();
                }
            }


        });


        // The detector is always created, but it listens only when the feature toggle is on.
        if (debugHelper == null) {
            debugHelper = new ShakeDetector(getAppContext());//初始化摇晃检测器
            if (FeatureToggle.INSTANCE.isFeatureEnabled()) {
                debugHelper.register();
            }
        }
    }

    /**
     * Set by initLogging on the worker thread; null until then.
     */
    private static CrashHandler eventListener;

    /**
     * Silently ignored while the crash handler is not installed.
     */
    public static void registerListener(EmptyCallback listener) {
        if (eventListener != null) {
            eventListener.register(listener);
        }
    }

    public static void unregisterListener(EmptyCallback listener) {
        if (eventListener != null) {
            eventListener.unregister(listener);
        }
    }

    /**
     * Static forwarders that call this instance's private setup methods from the background
     * runnable.
     */
    static void setupRxErrorHandler(MakaApplicationLike makaApplicationLike) {
        makaApplicationLike.setRxErrorHandler();
    }

    static void setupLogging(MakaApplicationLike makaApplicationLike) {
        makaApplicationLike.initLogging();
    }

    static void setupX5Environment(MakaApplicationLike makaApplicationLike) {
        makaApplicationLike.initX5Environment();
    }

    private static final String CODE_A = "YOUR_APP_ID_A";
    private static final String CODE_B = "YOUR_APP_ID_B";

    private void initX5Environment() {
        // Takes its context from the component, so initComponent or getHttpClient must have run
        // before the background task reaches this step.
        Context context = getAppComponent().getContext();
        //x5内核初始化
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // Settings are applied before initX5Environment starts, and kernel download is allowed on
        // non-Wi-Fi networks.
        Map<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(context, cb);
    }

}
