/*
 * Fetches a remote A/B-test and feature-flag JSON over HTTP, caches it in a private preferences
 * file, and answers whether this install belongs to a named experiment group. loadConfig builds a
 * versioned URL and a per-channel preference key, then enqueues an OkHttp request. Its callback
 * hands the body, or an empty string on a non-success status, to parseConfig. parseConfig stores
 * the body or falls back to the cached copy, fills the static abGroups list and copies several
 * flags into SPUtils. Group checks compare each group's inclusive start/end range with a
 * per-install seed in [0, 299] that is created lazily and kept in the same preferences file.
 * abGroups is static state written from the network callback and lazily rebuilt from the cache by
 * getAbGroups.
 */
package im.maka.wenzy.config;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.common.base.TeamVipDaoImpl;
import com.common.base.net.DefaultAPIResponseV1;
import com.common.base.utils.AppInfoUtils;
import com.common.base.utils.ChannelUtils2;
import com.common.core.sharepref.SharePrefs;
import com.common.track.Analytics;
import com.google.gson.reflect.TypeToken;
import com.garlanex.core.RxBus;
import com.garlanex.user.data.user.DefaultUserRepo;

import im.maka.wenzy.base.MakaApplicationLike;
import im.maka.wenzy.base.utils.http.exception.ApiException;
import im.maka.wenzy.base.utils.http.HostConfig;
import im.maka.wenzy.base.utils.http.ApiErrorHolder;
import im.maka.wenzy.bean.event.ProtocolDialogSwithEvent;
import im.maka.wenzy.bean.model.ABGroup;
import im.maka.wenzy.bean.model.MakaConfigBean;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MakaConfigUtils {

    private static final String TAG = "MakaConfigUtils";
    /**
     * Holds both the cached raw config JSON (KEY_AB_CONFIG) and the install's bucket seed
     * (KEY_AB_SEED).
     */
    private static final String PREF_NAME = "maka_ab_config";
    private static final String KEY_AB_CONFIG = "ab_config";
    private static final String KEY_AB_SEED = "ab_seed";

    /**
     * SPUtils keys under which parseConfig copies the matching fields of the parsed config, so
     * other code can read them without parsing.
     */
    public static final String TEMPLATE_PAY_ORDER_ALIPAY_FIRST = "template_pay_order_alipay_first";
    public static final String PROTOCOL_CHECKBOX_AUTO_SELECTED = "protocol_checkbox_auto_selected";
    public static final String PROTOCOL_PRIVACY_DIALOG_SHOW = "protocol_privacy_dialog_show";
    public static final String APP_OPEN_WX_CHAT_URL = "app_open_wx_chat_url";

    public static final String DEFAULT_VALUE = "default";

    /**
     * Experiment group names: isGroupEnabled compares these with equals against
     * ABGroup.getGroupName, so they must match the server's spelling exactly.
     */
    public static final String MARKET_CONTROL_UPDATE_PROFILE = "market_control_update_profile";
    public static final String SHOW_LOGIN_AFTER_PREFERENCES_SET = "show_login_after_preferences_set";

    public static final String HOME_VIP_TRIAL_DIALOG = "home_vip_trial_dialog";
    public static final String SIDE_BY_SIDE_VIP_PAGE = "side_by_side_vip_page";
    public static final String VIP_STRENGTHEN_MONTHLY_PRICE = "vip_strengthen_monthly_price";
    public static final String VIP_POSITION = "vip_position";

    public static final String FORCE_CLOSE_VIP_TRIAL = "force_close_vip_trial";
    public static final String IGNORE_PHONE_BIND_AFTER_LOGIN = "ignore_phone_bind_after_login";

    public static final String QR_CODE = "QR_code";
    public static final String WECHAT_NUMBER = "wechat_number";
    public static final String PHONE_NUMBER = "phone_number";

    public static final String H5_PREVIEW_VIP_ENTRY = "H5_preview_vip_entry";

    public static final String COUPONS_FOR_NEW = "coupons_for_new";
    public static final String SHOW_FEEDBACK = "show_feedback";

    //App Start Simplify
    public static final String APP_START_SIMPLIFY = "app_start_simplify";

    //for commercial use
    public static final String PAY_FOR_COMMERCIAL_USE ="pay_for_commercial_use";

    //New store
    public static final String NEW_MALL = "new_mall";

    //Industry Tab
    public static final String TAB_NEW = "tab_new";

    public static final String LOGINED_ABTEST_CLASSIFICATION = "logined_abtest_classification";



    /**
     * Applied to the groupName parameter of isGroupEnabled; it declares no members.
     */
    public @interface GroupName {

    }

    /**
     * Returned by resolveAbGroupName when the list is empty or no group's range contains the seed.
     */
    private static final String TAB_DEFAULT = "tab_default";
    /**
     * First %s is the app version cut at its last dot, second a millisecond timestamp so each
     * request URL differs; e.g. version "3.5" gives online_config_3.5.json?ts=... when testMode is
     * false.
     */
    private static final String CONFIG_URL_TEMPLATE = HostConfig.testMode ? "https://res.config.example/app_common/android_ab/test_config_%s.json?ts=%s" : "https://res.config.example/app_common/android_ab/online_config_%s.json?ts=%s";

    /**
     * Null until first loaded; getAbGroups and parseConfig leave it non-null once they have run,
     * so loops below read the field directly after calling getAbGroups.
     */
    private static List<ABGroup> abGroups;
    /**
     * Empty until loadConfig runs, in which case parseConfig's switch falls to its default branch.
     */
    public static String protocolCheckboxRememberKey = "";
    /**
     * Set by both network callbacks, so it means the fetch has finished, not that it succeeded.
     */
    public static boolean configLoaded = false;

    public static void setAbTestEnabled(boolean enabled) {
    }

    /**
     * Leaves abGroups as an empty non-null list, so getAbGroups returns it without rereading the
     * cleared file; the seed is kept, so the install stays in the same bucket.
     */
    public static void clearAbConfig() {
        SharePrefs.putStringInFile(MakaApplicationLike.getAppContext(), PREF_NAME, KEY_AB_CONFIG, "");
        if (abGroups != null) {
            abGroups.clear();
        }
    }


    private static int getOrCreateAbSeed() {

        // -1 marks "no seed yet"; valid seeds are never negative, so it cannot collide with a real
        // value.
        int retValue = SharePrefs.getIntFromFile(MakaApplicationLike.getAppContext(), PREF_NAME, KEY_AB_SEED, -1);
        //本地没有持久化信息，先给一个种子
        if (retValue == -1) {
            // nextInt(300) yields 0..299, the same range setAbSeed accepts; persisting it keeps
            // the install in one bucket across launches.
            retValue = new Random().nextInt(300);
            SharePrefs.putIntInFile(MakaApplicationLike.getAppContext(), PREF_NAME, KEY_AB_SEED, retValue);
        }

        return retValue;
    }

    public static String resolveAbGroupName() {

        // Calling getAbGroups first guarantees abGroups is loaded and non-null before the loop
        // reads the field directly.
        if (getAbGroups().isEmpty()) {
            return TAB_DEFAULT;
        }

        for (ABGroup group : abGroups) {
            int seed = getOrCreateAbSeed();
            // Ranges are inclusive and the first matching group in list order wins; e.g. seed 120
            // with A=[0,99] and B=[100,199] resolves to B.
            if (group.getStart() <= seed && group.getEnd() >= seed) {
                return group.getGroupName();
            }
        }

        return TAB_DEFAULT;
    }

    public static List<ABGroup> getAbGroups() {
        if (abGroups != null) {
            return abGroups;
        }
        // Only reached on the first call, or after an earlier call found no cached config.
        String config = SharePrefs.getStringFromFile(MakaApplicationLike.getAppContext(), PREF_NAME, KEY_AB_CONFIG, "");
        if (config == null || config == "") {
            // The empty list is not stored, so abGroups stays null and a later call rereads the
            // file, picking up a config saved in the meantime.
            return new ArrayList<>();
        }

        // Any parse failure, including a missing data object, is swallowed; the finally block then
        // leaves an empty list so callers never see null.
        try {
            DefaultAPIResponseV1<MakaConfigBean> response = TeamVipDaoImpl.getGson().fromJson(config, new TypeToken<DefaultAPIResponseV1<MakaConfigBean>>() {
            }.getType());
            abGroups = response.getData().getAbTest();
        } catch (Exception ex) {
            //no no no , can't throw
        } finally {
            if (abGroups == null) {
                abGroups = new ArrayList<>();
            }
        }

        return abGroups;

    }

    /**
     * Unlike getOrCreateAbSeed this never creates a seed, so it returns -1 until one has been
     * made.
     */
    public static int getSavedAbSeed() {
        return SharePrefs.getIntFromFile(MakaApplicationLike.getAppContext(), PREF_NAME, KEY_AB_SEED, -1);
    }

    public static String getAbGroupName() {
        return resolveAbGroupName();
    }

    /**
     * 根据实验分组名，判断用户是否在此分组。
     *
     * @param groupName 分组名称
     * @return boolean 是否在分组
     */
    public static boolean isGroupEnabled(@NonNull @GroupName String groupName) {
        // Looks up the first group whose name equals groupName. allOpen enables it regardless of
        // seed; otherwise the seed must lie in [start, end]. For example, seed 150 with a range of
        // 0..149 gives false. An unknown name, an empty list or any exception also gives false.
        boolean output;
        try {

            if (getAbGroups().isEmpty()) {
                output = false;
            } else {
                ABGroup target = null;
                for (ABGroup group : abGroups) {
                    if (group.getGroupName().equals(groupName)) {
                        target = group;
                        break;
                    }
                }

                if (target == null) {
                    output = false;
                } else if (target.isAllOpen()) {
                    output = true;
                } else {
                    // May create and persist the seed here if no earlier call did.
                    int ab_seed = getOrCreateAbSeed();
                    if (target.getStart() > ab_seed) {
                        output = false;
                    } else if (target.getEnd() < ab_seed) {
                        output = false;
                    } else {
                        output = true;
                    }
                }
            }

        } catch (Exception ex) {
            output = false;
        }
        // vip_position 分组还要求用户注册时间晚于截止日期
        if (groupName.equals(VIP_POSITION)) {
            // vip_position also needs the registration-date check, which runs before output is
            // consulted, so a false registration check wins even when the group itself is enabled.
            return isRegisteredAfterCutoff() && output;
        }
        return output;
    }

    private static void reportAbClassification() {
        JSONObject attr = new JSONObject();

        try {
            attr.put("abtest_classification", resolveAbGroupName());
            Analytics.registerSuperProperties(attr);
        } catch (JSONException e) {
        }
    }

    private static boolean isRegisteredAfterCutoff() {
        // 若用户已登录，则以注册时间为判断条件；若用户未登录，则默认参与A/B测试。
        if (DefaultUserRepo.getInstance().isLogin() && DefaultUserRepo.getInstance().getLoginUser() != null) {
            String registerTime = DefaultUserRepo.getInstance().getLoginUser().getRegisterTime();
            // Uses the device's default time zone, so the cutoff instant shifts with the device's
            // zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = formatter.parse(registerTime);
                Date cutoffDate = formatter.parse("2020-10-16 00:00:00");

                // Strictly after: a registration exactly at the cutoff returns false. An
                // unparseable registerTime ends in the catch and falls through to false.
                if (date.after(cutoffDate)) {
                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
            }
        } else {
            return true;
        }
        return false;
    }

    public static void loadConfig(Context context) {
        String version = AppInfoUtils.getVersionName(context);
        // Drops the last dotted segment, e.g. "3.5.2" becomes "3.5"; a version without a dot is
        // used unchanged.
        if (version.length() > 0 && version.contains(".")) {
            version = version.substring(0, version.lastIndexOf('.'));
        }
        String url = String.format(Locale.ENGLISH, CONFIG_URL_TEMPLATE, version, System.currentTimeMillis() + "");
        // "_360" already starts with an underscore, so no separator is added and the key ends in
        // "_360", matching a case in parseConfig. For example, channel "xiaomi" yields
        // "protocol_checkbox_select_remember_xiaomi".
        if ("_360".equalsIgnoreCase(ChannelUtils2.getChannelName(context))) {
            protocolCheckboxRememberKey = "protocol_checkbox_select_remember" + ChannelUtils2.getChannelName(context);
        } else {
            protocolCheckboxRememberKey = "protocol_checkbox_select_remember_" + ChannelUtils2.getChannelName(context);
        }
        // A new client with 10-second connect, read and write timeouts replaces the previous one
        // on every call.
        httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        Request request = new Request
                .Builder()
                .url(url)
                .build();

        // enqueue runs the callbacks on OkHttp's background threads, so parseConfig and its writes
        // to the static fields happen off the caller's thread.
        httpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Only timeout, refused-connection and no-route failures send a message
                        // (what -2); other IOExceptions send none. No config is applied here, so
                        // the cache is read lazily by getAbGroups later.
                        if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof NoRouteToHostException) {
                            messageHandler.sendEmptyMessage(-2);
                        }
                        // Both callbacks post this event and set configLoaded, so subscribers
                        // continue whether or not the fetch succeeded.
                        RxBus.Companion.getInstance().post(new ProtocolDialogSwithEvent());
                        configLoaded = true;
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // A non-success status passes "", which makes parseConfig fall back to
                            // the cached copy rather than overwrite it.
                            applyConfig(response.isSuccessful() ? response.body().string() : "");
                        } finally {
                            RxBus.Companion.getInstance().post(new ProtocolDialogSwithEvent());
                            configLoaded = true;
                            response.close();
                        }
                    }
                });
    }


    /**
     * Package-level entry that routes a raw body, or "" for "use the cache", into parseConfig.
     */
    static void applyConfig(String config) {
        parseConfig(config);
    }

    private static void parseConfig(String config) {
        //配置非空则存本地，否则取本地缓存。
        if (!TextUtils.isEmpty(config)) {
            // The body is stored before it is parsed, so whatever the server returned becomes the
            // cache that getAbGroups reads on later launches.
            SharePrefs.putStringInFile(MakaApplicationLike.getAppContext(), PREF_NAME, KEY_AB_CONFIG, config);
        } else {
            config = SharePrefs.getStringFromFile(MakaApplicationLike.getAppContext(), PREF_NAME, KEY_AB_CONFIG, "");
        }

        try {
            DefaultAPIResponseV1<MakaConfigBean> response = TeamVipDaoImpl.getGson().fromJson(config, new TypeToken<DefaultAPIResponseV1<MakaConfigBean>>() {
            }.getType());
            // If parsing throws before this line, abGroups keeps its previous value; if it throws
            // after, the groups are replaced but later SPUtils writes are skipped.
            abGroups = response.getData().getAbTest();
            SPUtils.getInstance().put(TEMPLATE_PAY_ORDER_ALIPAY_FIRST, response.getData().getTemplate_pay_order_alipay_first());
            SPUtils.getInstance().put(PROTOCOL_CHECKBOX_AUTO_SELECTED, response.getData().getProtocol_checkbox_auto_selected());
            SPUtils.getInstance().put(PROTOCOL_PRIVACY_DIALOG_SHOW, response.getData().getProtocol_privacy_dialog_show
                    ());
            SPUtils.getInstance().put(APP_OPEN_WX_CHAT_URL, response.getData().getApp_open_wx_chat_url());
            // Only the channel keys listed here copy a server value; any other channel, or an
            // empty key before loadConfig, stores true.
            switch (protocolCheckboxRememberKey) {
                case "protocol_checkbox_select_remember_xiaomi":
                    SPUtils.getInstance().put(
                            protocolCheckboxRememberKey, response.getData().getProtocol_checkbox_select_remember_xiaomi());
                    break;
                case "protocol_checkbox_select_remember_huawei":
                    SPUtils.getInstance().put(
                            protocolCheckboxRememberKey, response.getData().getProtocol_checkbox_select_remember_huawei());
                    break;
                case "protocol_checkbox_select_remember_vivo":
                    SPUtils.getInstance().put(
                            protocolCheckboxRememberKey, response.getData().getProtocol_checkbox_select_remember_vivo());
                    break;
                case "protocol_checkbox_select_remember_oppo":
                    SPUtils.getInstance().put(
                            protocolCheckboxRememberKey, response.getData().getProtocol_checkbox_select_remember_oppo());
                    break;
                case "protocol_checkbox_select_remember_tengxunyingyongbao":
                    SPUtils.getInstance().put(
                            protocolCheckboxRememberKey, response.getData().getProtocol_checkbox_select_remember_tengxunyingyongbao());
                    break;
                case "protocol_checkbox_select_remember_meizu":
                    SPUtils.getInstance().put(
                            protocolCheckboxRememberKey, response.getData().getProtocol_checkbox_select_remember_meizu());
                    break;
                case "protocol_checkbox_select_remember_pp":
                    SPUtils.getInstance().put(
                            protocolCheckboxRememberKey, response.getData().getProtocol_checkbox_select_remember_pp());
                    break;
                case "protocol_checkbox_select_remember_baidu":
                    SPUtils.getInstance().put(
                            protocolCheckboxRememberKey, response.getData().getProtocol_checkbox_select_remember_baidu());
                    break;
                case "protocol_checkbox_select_remember_360":
                    SPUtils.getInstance().put(
                            protocolCheckboxRememberKey, response.getData().getProtocol_checkbox_select_remember_360());
                    break;
                default:
                    //初始状态默认勾选
                    SPUtils.getInstance().put(
                            protocolCheckboxRememberKey, true);
                    break;
            }
        } catch (Exception ex) {
            //no no no , can't throw
        } finally {
            if (abGroups == null) {
                abGroups = new ArrayList<>();
            }
        }
        // Runs even when parsing failed, using the previous or empty group list; an empty list
        // gives false for both flags.
        boolean groupEnabled = isGroupEnabled(MakaConfigUtils.NEW_MALL);
        SPUtils.getInstance().put("is_new_sotre_group", groupEnabled);
        boolean industryTabEnabled = isGroupEnabled(MakaConfigUtils.TAB_NEW);
        SPUtils.getInstance().put("is_industry_tab_group", industryTabEnabled);
    }

    //直接校准seed
    public static void setAbSeed(int seed) {

        // Accepts exactly the range getOrCreateAbSeed generates; the seed is read on every check,
        // so the new value takes effect at once without reloading groups.
        if (seed < 0 || seed >= 300) {
            throw new IllegalArgumentException("seed must in [0, 299]");
        }
        SharePrefs.putIntInFile(MakaApplicationLike.getAppContext(), PREF_NAME, KEY_AB_SEED, seed);
    }

    public static boolean isTestMode() {
        return false;
    }

    public static boolean isOfflineMode() {
        return false;
    }

    /**
     * Reassigned by each loadConfig call; it is not shared with other network code shown here.
     */
    private static OkHttpClient httpClient;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first initializes
     * this class, so that thread must have a Looper.
     */
    private static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 402 and 106 are each wrapped in an ApiException and posted on RxBus as an
            // ApiErrorHolder; any other message code is ignored.
            if (msg.what == 402) {
                RxBus.Companion.getInstance().post(new ApiErrorHolder(new ApiException(402)));
            }
            if (msg.what == 106) {
                RxBus.Companion.getInstance().post(new ApiErrorHolder(new ApiException(106)));
            }
        }
    };
}
