/*
 * Sets up the app process in two stages. attachBaseContext stores the single instance and installs
 * multidex, and onCreate only initializes the utility library. init then runs the rest once:
 * contexts, the HTTP client, router, toasts, images, the component, the update downloader,
 * analytics, configs, background tasks and the log reporter. isInitialized lets callers tell
 * whether that second stage has run.
 */
package im.maka.wenzy.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.common.base.MakaLogReporter;
import com.common.base.TeamVipDaoImpl;
import com.common.base.router.internal.DefaultRouter;
import com.common.base.router.internal.RouterManager;
import com.common.base.utils.ChannelUtils;
import com.common.core.toast.ToastHelper;
import com.common.imageloader.ImageLoader;
import com.common.net.ApiClient;
import com.common.track.Analytics;
import com.common.track.SensorsDataTracker;
import com.common.track.TrackOptions;
import com.garlanex.core.AppNetworkHelper;

import im.maka.apkupdate.UpdateConfig;
import im.maka.apkupdate.okhttp.OkHttpApkDownloader;
import im.maka.wenzy.base.utils.ConfigLoader;
import im.maka.wenzy.config.MakaConfigUtils;

/**
 * The manifest's Application. Before the user has agreed to the privacy policy it sets up only
 * what the splash and its dialogs need; init, called once the user agrees (or on a later launch),
 * starts everything else.
 */
public class SampleApplication extends Application {
    /** The analytics type of the Sensors tracker. */
    private static final int SENSORS_TRACK = 0;
    /**
     * Set in attachBaseContext, so it is null only before the framework attaches the Application.
     */
    private static SampleApplication instance;

    /**
     * Created with the Application, before attachBaseContext runs; it carries the set-up steps
     * this class calls.
     */
    private final MakaApplicationLike applicationLike = new MakaApplicationLike();
    private boolean isInitialized;

    public static SampleApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        // Runs in attachBaseContext, the earliest hook, before onCreate and the rest of the app's
        // code.
        applicationLike.installMultiDex(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // What utilcode's own start-up provider does; the splash reads SPUtils and shows ToastUtils.
        Utils.init(this);
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * Runs its set-up once; later calls return at once.
     */
    public synchronized void init() {
        if (isInitialized) {
            return;
        }
        // The flag is set before the steps, so a repeated call, even after a run that threw, does
        // not start them again; synchronized keeps two threads from running them together.
        isInitialized = true;
        // Contexts first: the host config, the user store and the clients below read them.
        AppNetworkHelper.INSTANCE.setApplicationContext(this);
        TeamVipDaoImpl.setApplicationContext(this);
        ApiClient.init(AppNetworkHelper.INSTANCE.createHttpClient());
        RouterManager.setRouter(new DefaultRouter());
        // The router is set first, so initRouter works on the DefaultRouter.
        RouterManager.initRouter(this);
        ToastHelper.INSTANCE.init(this);
        ImageLoader.init(ImageLoader.GLIDE_IMAGE_LOADER);
        // The component builds its clients lazily, so the hosts set next are in place before its
        // Retrofit reads apiRootUrl; OkHttpUtil, which fetches the host config, needs the component.
        applicationLike.initComponent();
        applicationLike.checkTestEnvironment();
        // One downloader a process for the update check; a later Application (as in tests) keeps it.
        if (UpdateConfig.INSTANCE.getDownloader() == null) {
            UpdateConfig.INSTANCE.setDownloader(new OkHttpApkDownloader());
        }
        // Analytics before the configs, whose A/B attributes go to it as super properties: Sensors
        // is the default tracker of every event. The code names no Sensors server URL.
        Analytics.setup(this, ChannelUtils.INSTANCE.getChannelId(this));
        Analytics.registerTracker(SENSORS_TRACK, new SensorsDataTracker(), new TrackOptions.Builder()
                .enableAppStart().enableAppEnd().enableAppViewScreen().enableAppClick().build());
        // Events that name no tracker go to the Sensors tracker registered just above under the
        // same type.
        Analytics.setDefaultTrack(SENSORS_TRACK);
        // After the hosts are set: the A/B config and the app config the login flow reads.
        MakaConfigUtils.loadConfig(this);
        ConfigLoader.Companion.getInstance().loadConfig(this);
        // Background tasks start only after the clients and configs above are in place.
        applicationLike.startBackgroundTasks();
        MakaLogReporter.INSTANCE.init(this);
    }
}
