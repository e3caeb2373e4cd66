/*
 * Decides whether to ask the user for a rating and, if so, shows a non-cancelable dialog with
 * good, bad and close choices. showFiveStarDialog leads through showAfterDelay to showIfEligible,
 * which fetches the rule from the server and checks the day interval against the time stored under
 * pre_show_time. One second later it calls showDialog and stores the new time. showDialog applies
 * the local opt-out flag and a static guard that allows one dialog at a time, adds the fragment
 * and reports the showing to the server. The click handler records the user's choice so that later
 * checks can stop the prompt for good.
 */
package im.maka.wenzy.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SPUtils;
import com.common.base.net.BaseObserver;
import com.common.base.utils.RxSchedulers;
import com.common.core.sharepref.SharePrefs;
import com.common.net.ApiClient;
import com.garlanex.core.base.BaseDialogFragment;

import feedback.FeedbackHelper;
import im.maka.wenzy.R;
import im.maka.wenzy.base.dialog.CrmService;
import com.common.base.utils.AppInfoUtils;
import im.maka.wenzy.bean.model.FeedbackGuideInfo;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 五星弹框
 */

public class FiveStarDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Preference flag that gates showDialog; it defaults to true and is set to false by choosing
     * good, by choosing bad, or by a second close.
     */
    public static final  String  POP_DIALOG_KEY    = "popFiveStarDialog";
    /**
     * Time of the first close; once it is stored, the next close turns the prompt off.
     */
    public static final  String  LAST_POP_TIME_KEY = "lastPopTime";
    public              FrameLayout   goodLayout;
    public              FrameLayout   badLayout;
    public              ImageView closeIcon;
    /**
     * Static so the guard covers every instance; it is set after the fragment is added and cleared
     * in onDismiss.
     */
    private static boolean sDialogShowing = false;

    public FiveStarDialog(int layoutId) {
        super(layoutId);
    }

    public FiveStarDialog(int layoutId, boolean hasBindLoading) {
        super(layoutId, hasBindLoading);
    }

    /**
     * 埋点请求
     *
     * @param activity
     */
    public static void requestFeedbackGuide(AppCompatActivity activity) {
        // Reports to the server that the prompt was shown; the response and any error are ignored.
        ApiClient.getInstance().create(CrmService.class)
                .reportFeedbackGuideShown()
                .compose(RxSchedulers.ioMainObservable())
                .subscribe(new BaseObserver<FeedbackGuideInfo>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(FeedbackGuideInfo feedbackGuideInfo) {
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });
    }

    /**
     * 按服务端返回的规则决定是否弹出五星弹框
     */
    public static void showIfEligible(AppCompatActivity activity) {
        ApiClient.getInstance().create(CrmService.class)
                .getFeedbackGuide()
                .compose(RxSchedulers.ioMainObservable())
                .subscribe(new BaseObserver<FeedbackGuideInfo>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(FeedbackGuideInfo feedbackGuideInfo) {
                        // A null response or a popup flag of false ends the check without touching
                        // the stored time.
                        if (feedbackGuideInfo == null)
                            return;
                        if (!feedbackGuideInfo.getPopup())
                            return;
                        try {
                            final Long now, pre;
                            new SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE);
                            Calendar         c   = Calendar.getInstance();
                            now = c.getTime().getTime(); //获取现在的时间
                            // pre is now minus the server interval in days. With an interval of 7
                            // and a last showing 8 days ago, pre is later than the stored time and
                            // the prompt is due. With a last showing 3 days ago, pre is earlier
                            // and the prompt is skipped.
                            c.add(Calendar.DAY_OF_MONTH, -feedbackGuideInfo.getInterval());//获取间隔天数前的时间。
                            pre = c.getTime().getTime();
                            long lastTime = SPUtils.getInstance().getLong("pre_show_time");
                            // A stored time of 0 passes whatever the interval.
                            if (lastTime == 0 || pre >= lastTime) {
                                // The Handler binds to the looper of the thread running onNext.
                                // After one second the time is stored even if the activity is null
                                // or showing fails, which restarts the interval.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity != null) {
                                            try {
                                                showDialogNow(activity);
                                            } catch (Exception ex) {
                                            }
                                        }
                                        //修改展示时间
                                        SPUtils.getInstance()
                                                .put("pre_show_time", now);
                                    }
                                }, 1000);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });

    }

    private void bindClickListeners() {
        goodLayout.setOnClickListener(this);
        badLayout.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        // Together with setCanceledOnTouchOutside(false), this leaves the three controls as the
        // only way to close the dialog.
        setCancelable(false);
    }

    private static void showDialog(AppCompatActivity activity) {
        // Once the opt-out flag is false, this path never shows the prompt again.
        if (!SharePrefs.getBoolean(activity, POP_DIALOG_KEY, true)) {
            return;
        }
        SharePrefs.getLong(activity, LAST_POP_TIME_KEY, -1L);
        System.currentTimeMillis();
        // 全局仅可同时展示一次弹框
        if (sDialogShowing) {
            return;
        }
        FiveStarDialog dialog = new FiveStarDialog(R.layout.fragment_five_star);
        FragmentTransaction ft = activity.getSupportFragmentManager()
                .beginTransaction();
        ft.add(dialog, "FiveStarDialog");
        // The commit runs synchronously and is allowed after state is saved, so the flag below is
        // set only once the fragment has been added. A commit that throws leaves the flag
        // unchanged, and showIfEligible swallows the exception.
        ft.commitNowAllowingStateLoss();
        sDialogShowing = true;
        requestFeedbackGuide(activity);
    }

    public static void showFiveStarDialog(AppCompatActivity context) {
        showAfterDelay(context, 1000);

    }


    public static void showAfterDelay(AppCompatActivity context, int delayInMillis) {
        showIfEligible(context);
    }

    static void showDialogNow(AppCompatActivity context) {
        showDialog(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_five_star_bad:        //放弃
                FeedbackHelper.openFeedback(getActivity());
                SharePrefs.putBoolean(getContext(), POP_DIALOG_KEY, false);
                break;

            case R.id.fl_five_star_good: //好评
                AppInfoUtils.goToMarket(getActivity());
                SharePrefs.putBoolean(getContext(), POP_DIALOG_KEY, false);
                break;

            case R.id.iv_close:
                // The first close records the time and leaves the prompt enabled; a close when a
                // time is already stored turns the prompt off.
                if (SharePrefs.getLong(getContext(), LAST_POP_TIME_KEY, -1L) == -1) {
                    long currentTimeMillis = System.currentTimeMillis();
                    SharePrefs.putLong(getContext(), LAST_POP_TIME_KEY, currentTimeMillis);
                } else {
                    SharePrefs.putBoolean(getContext(), POP_DIALOG_KEY, false);
                }
                break;

            default:
                break;
        }
        // Every branch, unknown ids included, ends by dismissing, which resets the showing guard
        // through onDismiss.
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        sDialogShowing = false ;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        goodLayout = (FrameLayout) view.findViewById(R.id.fl_five_star_good);
        badLayout = (FrameLayout) view.findViewById(R.id.fl_five_star_bad);
        closeIcon = (ImageView) view.findViewById(R.id.iv_close);
        bindClickListeners();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
