/*
 * Wraps a platform AlertDialog whose content is replaced by a custom layout with a title, a
 * message and one to three buttons. It reports the pressed button together with a caller-chosen
 * request code. Text and the listener are stored through the constructors or setData. show creates
 * the dialog lazily, shows it, installs the content view on the first call, and fills the buttons
 * from the current items on every call. A button click cancels the dialog and then calls
 * ButtonClickListener with index 0, 1 or 2, matching the BUTTON_ constants. Key events go to an
 * optional KeyHandler with the same request code.
 */
package im.maka.wenzy.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.maka.wenzy.R;
import com.common.base.utils.AppInfoUtils;

/**
 * 说明：提醒对话框
 */
public class RemindAlertDialog implements View.OnClickListener {

    /**
     * Created lazily by ensureDialog on the first show and reused afterwards, together with its
     * content view.
     */
    private AlertDialog         alertDialog         = null;
    /**
     * 上下文环境
     */
    private Context             context             = null;
    /**
     * 内容视图
     */
    private View                contentView;
    /**
     * 按钮资源信息
     */
    private String[]            items               = new String[0];
    /**
     * 按钮状态按下位置
     */
    private int                 selectedIndex       = -1;
    /**
     * 点击回调接口
     */
    private ButtonClickListener buttonListener      = null;
    /**
     * 按键回调接口
     */
    private KeyHandler          keyListener         = null;
    /**
     * 标题
     */
    private String              title               = null;

    /**
     * Index values passed to ButtonClickListener; onClick maps the left, center and right buttons
     * to these same numbers.
     */
    public static final int     BUTTON_LEFT         = 0;

    public static final int     BUTTON_CENTER       = 1;

    public static final int BUTTON_RIGHT = 2;


    /**
     * Passed unchanged to both listeners so that one listener can tell several dialogs apart; it
     * is -1 when not set.
     */
    private int requestCode = -1;

    /**
     * Applied to the dialog on every show, so a change takes effect the next time show runs.
     */
    private boolean canceledOnTouchOutside = false;
    
    /**
     * 设置消息
     *
     * @param resId
     */
    public void setMessage(int resId) {
        // Only stores the text; it reaches the view the next time setupButtons runs.
        message = context.getString(resId);
    }

    private String message = null;

    /**
     * @param context
     */
    public RemindAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * @param context
     * @param items          按键信息列表
     * @param title          标题
     * @param message        消息
     * @param requestCode
     * @param buttonListener 按钮回调接口
     */
    public RemindAlertDialog(Context context, String[] items, String title, String message, int requestCode,
                             ButtonClickListener buttonListener) {
        this(context);
        setData(items, title, message, buttonListener);
        this.requestCode = requestCode;
    }

    /**
     * @param context
     * @param items          按键信息列表
     * @param title          标题
     * @param message        消息
     * @param buttonListener 按钮回调接口
     */
    public RemindAlertDialog(Context context, String[] items, String title, String message,
                             ButtonClickListener buttonListener) {
        this(context, items, title, message, -1, buttonListener);
    }

    public RemindAlertDialog(Context context, int[] arrayResId, int titleId, int messgaId,
                             ButtonClickListener buttonListener) {
        // A negative title or message id yields an empty string, which setTextOrHide treats as no
        // text, and a null id array gives an empty item list.
        this(context, toStrings(arrayResId, context), (titleId < 0) ? "" : context.getString(titleId),
                (messgaId >= 0) ? context.getString(messgaId) : "", buttonListener);
    }

    /**
     * setData
     *
     * @param items          按键信息列表
     * @param title          标题
     * @param message        消息
     * @param buttonListener 按钮回调接口
     */
    public void setData(String[] items, String title,
                        String message,
                        ButtonClickListener buttonListener) {
        this.items = items;
        this.title = title;
        this.buttonListener = buttonListener;
        this.message = message;
    }

    /**
     * setCanceledOnTouchOutside
     *
     * @param touchOutside
     */
    public void setCanceledOnTouchOutside(boolean touchOutside) {
        canceledOnTouchOutside = touchOutside;
    }

    /**
     * setKeyListener
     *
     * @param keyl
     */
    public void setKeyListener(KeyHandler keyl) {
        keyListener = keyl;
    }

    /**
     * isShowing
     *
     * @return isShowing
     */
    public boolean isShowing() {
        return alertDialog.isShowing();
    }

    /**
     * setRequestCode
     *
     * @param requestCode
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * dismiss
     */
    public void dismiss() {
        if (null != alertDialog) {
            // Before the first show there is no dialog, so this does nothing; afterwards cancel
            // also dismisses the dialog.
            alertDialog.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // The listener runs with the dialog already closed; without a listener, a click only
        // closes the dialog.
        dismiss();
        if (null == buttonListener) {
            return;
        }
        // Any view other than the center and right buttons reports index 0, which covers the left
        // button.
        int which = 0;
        if (v.getId() == R.id.centerButton) {
            which = 1;
        } else if (v.getId() == R.id.rightButton) {
            which = 2;
        }
        buttonListener.onButtonClick(which, requestCode);
    }

    /**
     * <p>
     * Description: 显示提示框
     * <p>
     */
    public void show() {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }

        // The context must be an Activity because it is cast here; a finishing activity gets no
        // dialog.
        if (((Activity) context).isFinishing()) {
            return;
        }
        ensureDialog();
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        // If showing throws a RuntimeException, the exception is swallowed and the content and
        // buttons are not set up on this call.
        try {
            alertDialog.show();
        } catch (RuntimeException err) {
            return;
        }

        // AlertDialog installs its own layout when it is first shown, so the custom content is set
        // after show; the null check limits this to the first show.
        if (contentView == null) {
            FrameLayout.LayoutParams param = createLayoutParams();
            param.gravity = Gravity.CENTER;
            contentView = LayoutInflater.from(context).inflate(R.layout.view_alter_dialog, null);
            alertDialog.setContentView(contentView, param);
            // keyListener is read on each key event, so a handler set after the first show is
            // still used; with none set, keys get default handling.
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyListener != null) {
                        return keyListener.onKey2(dialog, keyCode, requestCode, event);
                    } else {
                        return false;
                    }
                }
            });
        }
        // Runs on every show, so text changed through setData or showWithData since the last show
        // is applied.
        setupButtons();
    }

    /**
     * Description: 更新提示文字
     * <p>
     *
     * @param message the message
     */
    public void setMessage(String message) {
        // Unlike setMessage(int), this also calls show.
        this.message = message;
        show();
    }

    /**
     * 使用提供的文字配置对话框，并显示该对话框
     *
     * @param items          按键信息列表
     * @param title          标题
     * @param message        消息
     * @param requestCode
     * @param buttonListener 按钮回调接口
     */
    public void showWithData(String[] items, String title, String message, int requestCode,
                             ButtonClickListener buttonListener) {
        setData(items, title, message, buttonListener);
        this.requestCode = requestCode;
        show();
    }

    /**
     * ensureDialog
     */
    private void ensureDialog() {
        if (null == alertDialog) {
            alertDialog = new AlertDialog.Builder(context).create();
        }
    }

    private static String[] toStrings(int[] arrayResId, Context context) {
        // A null array yields no buttons rather than failing.
        if (arrayResId == null) {
            return new String[0];
        }
        int      N   = arrayResId.length;
        String[] ret = new String[N];
        for (int i   = 0; i < N; i++) {
            ret[i] = context.getString(arrayResId[i]);
        }
        return ret;
    }

    // 设置按钮
    private void setupButtons() {
        Button    left         = (Button) findViewById(R.id.leftButton);
        Button    right        = (Button) findViewById(R.id.rightButton);
        Button    center       = (Button) findViewById(R.id.centerButton);

        // All buttons and separators are reset to visible first, because the same content view is
        // reused and an earlier call may have hidden some of them.
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        center.setVisibility(View.VISIBLE);

        TextView  titleText    = (TextView) findViewById(R.id.title);
        TextView  messageText  = (TextView) findViewById(R.id.message);
        View      line1        = findViewById(R.id.line1);
        View      line2        = findViewById(R.id.line2);

        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) messageText.getLayoutParams();

        // On Lollipop and later the message gets 10 dp above and 20 dp below; on older versions
        // only a 16 dp bottom margin is set, and the top margin stays as the layout defines it.
        if (AppInfoUtils.getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
            messageParams.topMargin = AppInfoUtils.dp2px(10.0F);
            messageParams.bottomMargin = AppInfoUtils.dp2px(20.0F);
        } else {
            messageParams.bottomMargin = AppInfoUtils.dp2px(16.0F);
        }
        messageText.setLayoutParams(messageParams);

        // With no items (the context-only constructor), all three buttons show without text. With
        // one item, only the left button shows, with both bottom corners rounded and both
        // separators hidden.
        if (items.length == 1) {// 如果只传入一个字符串
            right.setVisibility(View.GONE);
            center.setVisibility(View.GONE);
            left.setText(items[0]);
            left.setOnClickListener(this);
            left.setBackgroundResource(R.drawable.maka_button_bottom_left_right_radius_3_white);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        } else if (items.length == 2) {// 如果传入两个字符串
            // Two items use the left and right buttons; line1 is hidden, line2 stays visible, and
            // each outer button gets the background rounded on its own side.
            center.setVisibility(View.GONE);
            right.setText(items[1]);
            left.setText(items[0]);
            left.setOnClickListener(this);
            line1.setVisibility(View.GONE);
            right.setOnClickListener(this);

            left.setBackgroundResource(R.drawable.maka_button_bottom_left_radius_3_white);
            right.setBackgroundResource(R.drawable.maka_button_bottom_right_radius_3_white);
        } else if (items.length == 3) {
            right.setText(items[2]);
            left.setText(items[0]);
            center.setText(items[1]);
            left.setOnClickListener(this);
            right.setOnClickListener(this);
            center.setOnClickListener(this);

            center.setBackgroundResource(R.drawable.maka_button_white);
            left.setBackgroundResource(R.drawable.maka_button_bottom_left_radius_3_white);
            right.setBackgroundResource(R.drawable.maka_button_bottom_right_radius_3_white);
        }
        // An empty title is removed from the layout, while an empty message leaves the message
        // view as it was.
        setTextOrHide(titleText, title, true);
        setTextOrHide(messageText, message, false);
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        // On Lollipop and later the content fills the window. On older versions its width is the
        // screen width minus 80 dp: a 1080 px screen with 80 dp equal to 240 px gives 1080 - 240 =
        // 840 px.
        if (AppInfoUtils.getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            );
            return param;
        } else {
            int[] screenWH = AppInfoUtils.getScreenSize(context);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                    screenWH[0] - AppInfoUtils.dp2px(80.0F), FrameLayout.LayoutParams.MATCH_PARENT
            );
            return param;
        }
    }

    private View findViewById(int id) {
        // Valid only after show has inflated contentView; setupButtons, the only caller, runs
        // after that.
        return contentView.findViewById(id);
    }

    /**
     * The GONE flag decides whether empty text hides the view; non-empty text makes the view
     * visible and sets its text.
     */
    private void setTextOrHide(TextView textView, String text, boolean GONE) {
        if (null == text || 0 == text.length()) {
            if (GONE) {
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    public interface KeyHandler {
        /**
         * Receives the request code along with the key; the return value tells the dialog whether
         * the key was consumed.
         */
        boolean onKey2(DialogInterface dialog, int keyCode, int requestCode, KeyEvent event);
    }

    public interface ButtonClickListener {
        void onButtonClick(int buttonIndex, int requestCode);
    }
}
