/*
 * Runs payments for one order through account balance, Alipay, WeChat or Google Play, and reports
 * to a PayCallback that setPayCallback may wrap so that success also refreshes the user's VIP
 * data. Balance, Alipay and WeChat hand the order id and callback to mission objects;
 * payWithBalance first loads the user and resumes in onLoadSuccess or onLoadError. The Google path
 * connects a BillingClient, queries the product, creates a backend order and launches the billing
 * flow. Purchase updates are debounced, cached in shared preferences beside their backend order
 * ids, committed to the backend, then consumed by PurchaseConsumer and ConsumeResponseHandler,
 * whose cleanup removes each entry from the cache. retryPendingPurchases replays that cache, and
 * release cancels the missions and drops the activity.
 */
package im.maka.wenzy.Presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.common.base.EmptyMarker;
import com.common.base.log.LogManager;
import com.common.base.net.BaseObserver;
import com.common.base.utils.RxSchedulers;
import com.common.base.utils.ToastUtil;
import com.garlanex.core.RxBus;
import com.garlanex.core.constants.HostConfig;
import com.garlanex.user.data.user.DefaultUserRepo;
import com.garlanex.user.data.user.UserModel;
import com.garlanex.user.db.bean.User;
import com.garlanex.user.db.bean.VipInfo;

import im.maka.wenzy.R;
import im.maka.wenzy.activity.MainActivity;
import im.maka.wenzy.base.MakaApplicationLike;
import im.maka.wenzy.base.common.mission.AliPayOrderMission;
import im.maka.wenzy.base.common.mission.BalancePayMission;
import im.maka.wenzy.base.common.mission.BaseDataMission;
import im.maka.wenzy.base.common.mission.UserInfoMission;
import im.maka.wenzy.base.common.mission.WeChatOrderMission;
import im.maka.wenzy.base.utils.ActivityStack;
import im.maka.wenzy.base.utils.UserManager;
import im.maka.wenzy.base.utils.http.transformer.HttpTransformerV5;
import im.maka.wenzy.base.utils.pay.PayCallback;
import im.maka.wenzy.base.utils.pay.PayCallbackListener;
import im.maka.wenzy.base.utils.pay.PayResultCallback;
import im.maka.wenzy.base.utils.rx.RxUtils;
import im.maka.wenzy.base.webview.PayType;
import im.maka.wenzy.bean.model.CommitGoogleData;
import im.maka.wenzy.bean.model.FirstDialog;
import im.maka.wenzy.bean.model.GoogleOrderList;
import im.maka.wenzy.bean.model.GoogleOrderResult;
import im.maka.wenzy.bean.model.ModalWindowModel;
import im.maka.wenzy.bean.model.VipPaySuccess;
import im.maka.wenzy.util.http.subscriber.HttpObserver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Implements the user-info callback so that payWithBalance can receive the loaded account and
 * decide whether the balance covers the amount.
 */
public class PayPresenter implements BaseDataMission.Callback<UserModel> {
    private static final String TAG = PayPresenter.class.getSimpleName();
    /**
     * Used for strings, the billing client and the billing flow; release sets it to null, so no
     * pay method should run after release.
     */
    @NonNull
    private Activity activity;
    private String orderId;
    private String channel;
    private String placement;
    /**
     * Set only by payWithBalance and compared against the loaded balance in onLoadSuccess.
     */
    private double amount;

    /**
     * Package-private so ConsumeResponseHandler can report Google results; it stays null until a
     * pay method or retryPendingPurchases calls setPayCallback.
     */
    @Nullable
    PayCallback payCallback;
    private String payToken;// 支付宝和微信支付接口需要

    private UserInfoMission userInfoMission;
    private BalancePayMission balancePayMission;
    private AliPayOrderMission aliPayMission;
    private WeChatOrderMission weChatPayMission;
    private String callbackUrl = "";
    /**
     * Bound to the creating thread's looper and used only to debounce Google purchase updates.
     */
    private final Handler mainHandler;

    /**
     * Both disposables are disposed in release; modalDisposable is set when the VIP pay-success
     * request subscribes.
     */
    private Disposable modalDisposable;
    private Disposable pendingDisposable;

    public PayPresenter(@NonNull Activity activity, String orderId) {
        // A thread without a looper, such as a plain background thread, falls back to the main
        // looper so that postDelayed has a queue to run on.
        this.mainHandler = new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.activity = activity;
        this.orderId = orderId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Needs orderId to hold a Play product id, because it is sent as the product to query; the
     * work is asynchronous and ends in the update listener below.
     */
    public void startGooglePay() {
        // Receives one backend order id per successful createGoogleOrder call, in order, and the
        // update listener pairs these with purchases by position.
        List<String> orderIds = new ArrayList<>();
        // A one-element array lets the anonymous listener replace the last list it saw, since
        // captured locals must be effectively final.
        List<Purchase>[] previousPurchases = new List[]{new ArrayList()};
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> purchase) {
                // Dedup the same SDK callback instance
                if (purchase == previousPurchases[0]) return;
                previousPurchases[0] = purchase;
                // Only process the last callback received within 1.5s
                mainHandler.removeCallbacksAndMessages(null);
                // Each update cancels every task still queued on mainHandler, so updates at 0 s
                // and 1 s leave only the second, which runs at 2.5 s with that call's result and
                // list.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // An OK result with a null list fails this test and ends in the generic
                        // error toast below, which then shows the OK code.
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchase != null) {
                            // Merge newly-arrived purchases with anything left in cache from
                            // a prior session that didn't get committed.
                            List<Purchase> list = new ArrayList<>();
                            List<String> listOrderId = new ArrayList<>();
                            list.addAll(purchase);
                            // Example: new purchases [P1] with ids [A] and a cache holding [P0]
                            // and [Z] give list [P1, P0] and ids [A, Z], so P0 is committed again
                            // with Z.
                            listOrderId.addAll(orderIds);
                            // The cache is a GoogleOrderList whose purchase list and order-id list
                            // are paired by position.
                            String cachePurchaseJson = SPUtils.getInstance().getString("google_purchase_list", "");
                            if (cachePurchaseJson != null && !cachePurchaseJson.isEmpty()) {
                                GoogleOrderList purchaseList = GsonUtils.fromJson(cachePurchaseJson, GoogleOrderList.class);
                                // The cached entries are merged only when both lists exist and
                                // have equal length, because otherwise positions no longer pair; a
                                // mismatched cache is reset to empty lists.
                                if (purchaseList.getPurchaseList() != null && purchaseList.getOrderIds() != null && purchaseList.getOrderIds().size() == purchaseList.getPurchaseList().size()) {
                                    list.addAll(purchaseList.getPurchaseList());
                                    listOrderId.addAll(purchaseList.getOrderIds());
                                } else {
                                    SPUtils.getInstance().put("google_purchase_list", GsonUtils.toJson(new GoogleOrderList(new ArrayList<>(), new ArrayList<>())));
                                }
                            }
                            // The merged lists are saved before any commit starts, so purchases
                            // whose commit or consume never finishes stay stored for
                            // retryPendingPurchases.
                            SPUtils.getInstance().put("google_purchase_list", GsonUtils.toJson(new GoogleOrderList(list, listOrderId)));
                            // Commit each purchase with the order id at the same position.
                            int i = 0;
                            for (Purchase cachePurchase : list) {
                                // Purchases beyond the number of order ids are not committed now
                                // but remain in the saved cache.
                                if (i < listOrderId.size()) {
                                    commitPurchase(cachePurchase, listOrderId.get(i), listOrderId.size(), list, i, new Function2<Purchase, String, Unit>() {
                                        @Override
                                        public Unit invoke(Purchase purchase, String orderId) {
                                            // Removes by object and by equal string rather than by
                                            // index, since earlier removals shift positions; the
                                            // lock keeps both removals and the rewrite of the
                                            // cache together.
                                            synchronized (list) {
                                                list.remove(purchase);
                                                listOrderId.remove(orderId);
                                                SPUtils.getInstance().put("google_purchase_list", GsonUtils.toJson(new GoogleOrderList(list, listOrderId)));
                                            }
                                            return null;
                                        }
                                    });

                                }
                                i++;

                            }
                        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            // A user cancel shows the payment-failed message; all other codes show
                            // the raw response code and debug message.
                            ToastUtil.showSafely(activity.getString(R.string.maka_pay_fail));
                        } else {
                            ToastUtil.showSafely("error : " + result.getResponseCode() + " " + result.getDebugMessage());
                        }
                    }

                }, 1500);
            }
        };
        // The listener is only registered when the client is first built, so a later call keeps
        // the listener from the first call.
        initBillingClient(purchasesUpdatedListener);
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                    // A single in-app product is queried, with orderId used as its product id.
                    productList.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(orderId)
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build());

                    QueryProductDetailsParams queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(productList).build();
                    billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                            // Maps each currency code known to the JVM to its symbol in the
                            // default locale, for use in price formatting.
                            ArrayMap<String, String> currencys = new ArrayMap<>();
                            for (Currency f : Currency.getAvailableCurrencies()) {
                                currencys.put(f.getCurrencyCode(), f.getSymbol());
                            }
                            // 处理查询到的商品详情
                            for (ProductDetails product : list) {
                                if (BillingClient.ProductType.INAPP.equals(product.getProductType()) && product.getOneTimePurchaseOfferDetails() != null) {
                                    String price = product.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                    String priceCurrencyCode = product.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                                    // When no symbol is mapped, the currency code itself is used,
                                    // which resolvePlaceholder treats as a prefix.
                                    String result = currencys.get(priceCurrencyCode) == null ? priceCurrencyCode : currencys.get(priceCurrencyCode);
                                    price = resolvePlaceholder(price, priceCurrencyCode, result);
                                    // 获取商品价格 可用于显示给用户
                                } else if (BillingClient.ProductType.SUBS.equals(product.getProductType()) && product.getSubscriptionOfferDetails() != null) {
                                    // Subscription prices come from the first offer's first
                                    // pricing phase.
                                    String price = product.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                    String priceCurrencyCode = product.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
                                    String result = currencys.get(priceCurrencyCode) == null ? priceCurrencyCode : currencys.get(priceCurrencyCode);
                                    price = resolvePlaceholder(price, priceCurrencyCode, result);
                                }
                            }
                            List<BillingFlowParams.ProductDetailsParams> productParams = new ArrayList<>();
                            // Only the first returned product gets an order and a billing flow,
                            // because the loop ends with break after starting the request.
                            if (list.size() > 0) {
                                for (ProductDetails product : list) {
                                    // 创建订单后启动支付流程
                                    MakaApplicationLike.getHttpClient().createGoogleOrder(
                                            UserManager.getInstance().getLoginUid2(), channel == null || channel.isEmpty() ? "" : channel
                                            , placement == null || placement.isEmpty() ? "" : placement, activity instanceof MainActivity ? "tab_bottom_vip" : "", activity instanceof MainActivity ? "home" : "", activity instanceof MainActivity ? "tab_vip" : "").compose(RxSchedulers.ioMainObservable()).subscribe(new Observer<GoogleOrderResult>() {

                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(GoogleOrderResult googleOrderResult) {
                                            // The backend order id is recorded before the flow is
                                            // launched, so the update listener can pair it with
                                            // the purchase it later receives.
                                            orderIds.add(googleOrderResult.getData().getOrder_id());
                                            productParams.add(
                                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                                            .setProductDetails(product)
                                                            .build());
                                            // productParams is shared across responses, but with
                                            // one product per call it holds a single entry.
                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setProductDetailsParamsList(productParams).build();
                                            // 启动支付流程
                                            BillingResult result = billingClient.launchBillingFlow(activity, billingFlowParams);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // If order creation fails, no billing flow starts and
                                            // only the error message is shown.
                                            ToastUtil.showToast(e.getMessage());
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });

                                    break;

                                }
                            } else {
                                // An empty product list, for example an unknown product id, ends
                                // the flow with the order-failed message.
                                ToastUtil.showSafely(activity.getString(R.string.maka_order_fail));
                            }
                        }


                    });

                } else {
                    // Handle any other error response codes.
                    ToastUtil.showSafely(billingResult.getDebugMessage());
                }
            }
        });
    }

    @NonNull
    private String resolvePlaceholder(String str, String currencyCode, String currencyName) {
        if (str.startsWith("$") && currencyName != null) {
            if (currencyName.equals(currencyCode)) {
                str = currencyName + str;
            } else if (!str.startsWith(currencyName)) {
                // $ and currencyName should not exist at the same time
                str = str.replace("$", currencyName);
            }
        }
        return str;
    }

    BillingClient billingClient;

    /**
     * Created once per presenter with pending purchases enabled; PurchaseConsumer also uses this
     * client to consume tokens, so the consume step depends on startGooglePay having run first.
     */
    private void initBillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(activity)
                    // 设置监听器
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases().build();
        }
    }

    /**
     * Only purchases in the PURCHASED state with a non-empty backend order id are sent; others,
     * such as pending ones, are left in the cache untouched.
     */
    private void commitPurchase(Purchase purchase, String commitOrderId, int length, List<Purchase> list, int index, Function2<Purchase, String, Unit> function2) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !commitOrderId.isEmpty()) {
            // 支付成功，处理订单
            String developerPayload = purchase.getDeveloperPayload();
            String orderId = purchase.getOrderId();
            String originalJson = purchase.getOriginalJson();
            String packageName = purchase.getPackageName();
            int purchaseState = purchase.getPurchaseState();
            long purchaseTime = purchase.getPurchaseTime();
            String purchaseToken = purchase.getPurchaseToken();
            String signature = purchase.getSignature();
            purchase.isAcknowledged();
            // The backend receives its own order id together with the purchase JSON from Play;
            // PurchaseConsumer then consumes the token and runs the cleanup function.
            CommitGoogleData commitGoogleData = new CommitGoogleData(commitOrderId, originalJson);
            // 验证支付结果或更新订单状态
            MakaApplicationLike.getHttpClient().commitGoogleIap(commitGoogleData).compose(RxSchedulers.ioMainObservable()).subscribe(new PurchaseConsumer(this, purchase, index, function2, commitOrderId));
        }
    }

    private PurchasesUpdatedListener purchasesUpdatedListener;


    /**
     * A PayResultCallback is stored as given; any other callback, including null, is wrapped so
     * that success forwards to it and then refreshes the VIP status.
     */
    private void setPayCallback(@Nullable PayCallback pc) {
        if (pc instanceof PayResultCallback) {
            this.payCallback = pc;
        } else {
            payCallback = new PayCallbackListener() {
                @Override
                public void onPaySuccess() {
                    if (pc != null) {
                        pc.onPaySuccess();
                    }
                    refreshVipStatus();
                }

                @Override
                public void onPayError(String payMessage) {
                    if (pc != null) {
                        pc.onPayError(payMessage);
                    }
                }
            };
        }
    }

    /**
     * After a successful payment, reloads the user and VIP data, posts an empty marker on the
     * event bus, and fetches the pay-success modal.
     */
    private void refreshVipStatus() {
        loadUserInfo();
        loadUserVips();
        RxBus.Companion.getInstance().post(new EmptyMarker());
        MakaApplicationLike.getHttpClient().getVipPaySuccess().compose(new HttpTransformerV5<>()).subscribe(new HttpObserver<VipPaySuccess>() {
            @Override
            public void subscribe(@NotNull Disposable d) {
                // Kept so that release can dispose this request if the presenter is torn down
                // first.
                modalDisposable = d;
            }

            @Override
            public void next(VipPaySuccess t) {
                FirstDialog modal = t.getModal();
                // A response without a modal ends here.
                if (modal == null) return;

                String type = modal.getType();
                if (ActivityStack.getTopActivity() instanceof FragmentActivity) {
                    FragmentManager manager = ((FragmentActivity) ActivityStack.getTopActivity()).getSupportFragmentManager();
                    // The condition is true only when the type is "img", in which case the modal's
                    // image, url and sensor data are copied into a ModalWindowModel marked as
                    // needing login.
                    if (!type.equals("standard") && type.equals("img")) {
                        ModalWindowModel data = new ModalWindowModel();
                        data.setNeedLogin(true);
                        data.setName("");
                        data.setThumb(modal.getImage());
                        data.setUrl(modal.getUrl());
                        data.setType("once");
                        data.setSensor(modal.getSensor());
                    }
                }
            }

            @Override
            public void error(@NotNull Throwable e) {

            }

            @Override
            public void completed() {

            }

            @Override
            public void onError(@NotNull Throwable e) {

            }
        });

    }

    private void loadUserInfo() {
        String url = HostConfig.getInstance().getWwwUrl();
        // The path is appended to the www host with the placeholder replaced by the logged-in uid
        // from UserManager.
        url += "mk-api-services-v7/user/v1/{uid}?auth=true&vip=true".replace("{uid}", UserManager.getInstance().getLoginUid2());
        DefaultUserRepo.getInstance().getLoginUserObservable(url)
                .compose(RxSchedulers.ioMainObservable())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull User user) {
                    }

                    @Override
                    public void handleError(Throwable e) {

                    }
                });
    }

    private void loadUserVips() {
        String url = HostConfig.getInstance().getQueryServiceUrl();
        // This uid comes from DefaultUserRepo, not UserManager as in loadUserInfo, and the path is
        // appended to the query service host.
        url += "api/v1/users/{uid}/customer_vips".replace("{uid}", DefaultUserRepo.getInstance().getLoginUid());
        DefaultUserRepo.getInstance().getUserVipsObservable(url)
                .compose(RxSchedulers.ioMainObservable())
                .subscribe(new BaseObserver<List<VipInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<VipInfo> vipInfos) {
                    }

                    @Override
                    public void handleError(Throwable e) {

                    }
                });
    }

    /**
     * Cancels each running mission and clears its field so a second call is harmless, disposes the
     * pending requests, and drops the activity reference.
     */
    public void release() {
        if (balancePayMission != null) {
            balancePayMission.cancel();
            balancePayMission = null;
        }
        if (aliPayMission != null) {
            aliPayMission.cancel();
            aliPayMission = null;
        }
        if (weChatPayMission != null) {
            weChatPayMission.cancel();
            weChatPayMission = null;
        }
        if (userInfoMission != null) {
            userInfoMission.cancel();
            userInfoMission = null;
        }
        RxUtils.disposeIfActive(pendingDisposable);
        RxUtils.disposeIfActive(modalDisposable);
        activity = null;
    }

    public void retryPendingPurchases() {
        // With a null callback the wrapper reports nowhere, so a successful retry only refreshes
        // the VIP status.
        setPayCallback(null);
        // 从缓存中获取未完成的订单信息
        String cachePurchaseJson = SPUtils.getInstance().getString("google_purchase_list", "");
        if (cachePurchaseJson != null && !cachePurchaseJson.isEmpty()) {
            GoogleOrderList purchaseList = GsonUtils.fromJson(cachePurchaseJson, GoogleOrderList.class);
            // Unlike startGooglePay, this does not require the two lists to have equal length;
            // purchases are paired by index and those without an order id are skipped.
            if (purchaseList.getPurchaseList() != null && purchaseList.getOrderIds() != null) {
                int i = 0;
                for (Purchase cachePurchase : purchaseList.getPurchaseList()) {
                    if (i < purchaseList.getOrderIds().size()) {
                        commitPurchase(cachePurchase, purchaseList.getOrderIds().get(i), purchaseList.getOrderIds().size(), purchaseList.getPurchaseList(), i, new Function2<Purchase, String, Unit>() {
                            @Override
                            public Unit invoke(Purchase purchase, String orderId) {
                                // Removes from the deserialized lists themselves and writes the
                                // whole object back, so later removals build on earlier ones.
                                purchaseList.getPurchaseList().remove(purchase);
                                purchaseList.getOrderIds().remove(orderId);
                                SPUtils.getInstance().put("google_purchase_list", GsonUtils.toJson(purchaseList));
                                return null;
                            }
                        });
                    }
                    i++;
                }
            }
        }
    }

    @Override
    public void onLoadError(int code, String msg) {
        // Relies on a pay method having set payCallback before the user load was started.
        payCallback.onPayError(msg);
    }

    @Override
    public void onLoadSuccess(UserModel userModel) {
        // The balance must be positive and cover the amount: balance 50 with amount 30 pays, while
        // balance 0 with amount 0 is rejected as insufficient.
        double balance = userModel.getAccountBalance();
        // 判断余额是否足够
        if (balance > 0 && balance >= amount) {
            // 调用余额付款接口
            balancePayMission = new BalancePayMission(orderId, payCallback);
            // The mission receives the possibly wrapped callback stored by payWithBalance.
            balancePayMission.pay();
        } else {
            // An insufficient balance is reported as a pay error with no payment attempt.
            payCallback.onPayError(activity.getString(R.string.text_balance_not_enough));
        }

    }

    /**
     * Stores the callback first so every branch passes this.payCallback, the possibly wrapped
     * form, rather than the parameter.
     */
    public void pay2(@NonNull PayType payType, @NonNull PayCallback payCallback) {
        setPayCallback(payCallback);
        switch (payType) {
            case BALANCE:// 余额支付
                balancePayMission = new BalancePayMission(orderId, this.payCallback);
                balancePayMission.pay();
                break;
            case ALI:// 支付宝
                HashMap<String, String> maps = new HashMap<>();
                maps.put("orderId", orderId);
                maps.put("payType", "alipay");
                // Logs the order id and pay type as an event before starting the Alipay mission;
                // the WeChat branch does the same with its own pay type.
                LogManager.getInstance(MakaApplicationLike.getAppContext()).saveEvent("get_orderId_before_pay", maps);
                // Alipay and WeChat also receive payToken and callbackUrl, which only the longer
                // constructors set.
                aliPayMission = new AliPayOrderMission(activity, orderId, payToken, this.payCallback, callbackUrl);
                aliPayMission.pay();
                break;
            case WE_CHAT:// 微信
                HashMap<String, String> maps2 = new HashMap<>();
                maps2.put("orderId", orderId);
                maps2.put("payType", "weixin");
                LogManager.getInstance(MakaApplicationLike.getAppContext()).saveEvent("get_orderId_before_pay", maps2);
                weChatPayMission = new WeChatOrderMission(orderId, payToken, this.payCallback, callbackUrl);
                weChatPayMission.pay();
                break;
            case GOOGLE:// google支付
                // The Google branch reports through payCallback only from ConsumeResponseHandler,
                // after the backend commit and consume.
                startGooglePay();
                break;

            default:
                break;
        }
    }

    /**
     * Stores the amount and loads the user asynchronously; the result arrives in onLoadSuccess or
     * onLoadError on this presenter.
     */
    public void payWithBalance(double balance, PayCallback callback) {
        setPayCallback(callback);
        amount = balance;
        // 获取余额
        if (userInfoMission == null) {
            // The mission is created once and reused by later calls until release clears it.
            userInfoMission = new UserInfoMission();
        }
        userInfoMission.load(this);
    }

    /**
     * Also stores the token needed by the Alipay and WeChat missions.
     */
    public PayPresenter(@NonNull Activity activity, String orderId, String payToken) {
        this.mainHandler = new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.activity = activity;
        this.orderId = orderId;
        this.payToken = payToken;
    }

    /**
     * Also stores the callback url passed to the Alipay and WeChat missions, which is otherwise an
     * empty string.
     */
    public PayPresenter(@NonNull Activity activity, String orderId, String payToken, String callbackUrl) {
        this.mainHandler = new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.activity = activity;
        this.orderId = orderId;
        this.payToken = payToken;
        this.callbackUrl = callbackUrl;
    }
}
