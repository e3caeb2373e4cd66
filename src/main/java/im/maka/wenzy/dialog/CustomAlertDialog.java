/*
 * Shows a full-width message dialog with a title, a message, a close button and up to two text
 * buttons whose widths adapt to which of them are shown. Setting the content view in the
 * constructor triggers onContentChanged, which finds the views, routes their clicks to this dialog
 * and hides both buttons. Callers then configure the dialog through chained setters. Each button
 * setter stores its listener, shows or hides the button depending on whether the text is empty,
 * and re-runs updateButtonLayout. A click calls the matching listener first and then closes the
 * dialog.
 */
package im.maka.wenzy.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import im.maka.wenzy.R;
import im.maka.wenzy.base.utils.ValueUtil;

/**
 * 信息提示框
 */
public class CustomAlertDialog extends BaseDialog implements View.OnClickListener {
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private TextView                        positiveButton;
    private TextView                        negativeButton;
    private TextView                        titleView;
    private TextView                        messageView;
    private View                            closeButton;

    public CustomAlertDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_custom_alert);
        // Stretches the window to the full screen width, while its height follows the content.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes();
    }

    /**
     * Sizes the buttons from their current visibility. When both are shown, each gets weight 1 and
     * they split the row. When only the positive one is shown, it gets a fixed 150 dp width and no
     * weight. When only the negative one is shown, it gets weight 1.
     */
    private void updateButtonLayout() {
        if (positiveButton.getVisibility() == View.VISIBLE) {
            //显示positiveButton
            LinearLayout.LayoutParams positiveParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
            if (negativeButton.getVisibility() == View.VISIBLE) {
                //都显示
                positiveParams.weight = 1;
                positiveParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

                LinearLayout.LayoutParams negativeParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
                negativeParams.weight = 1;
                negativeParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            } else {
                positiveParams.weight = 0;
                positiveParams.width = ValueUtil.dpToPxWithContext(getContext(), 150.0F);
            }
        } else {
            if (negativeButton.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams negativeParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
                negativeParams.weight = 1;
                negativeParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
        }
    }

    public CustomAlertDialog setMessage(int resId) {
        messageView.setText(resId);
        return this;
    }

    public CustomAlertDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public CustomAlertDialog setPositiveButton(int resid, DialogInterface.OnClickListener listener) {
        // A resource id of 0 counts as no text: the button is hidden, but the listener is still
        // stored.
        if (resid == 0) {
            return setPositiveButton((String) null, listener);
        } else {
            return setPositiveButton(getContext().getString(resid), listener);
        }
    }

    public CustomAlertDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        if (TextUtils.isEmpty(text)) {
            positiveButton.setVisibility(View.GONE);
            positiveButton.setText(null);
        } else {
            positiveButton.setText(text);
            positiveButton.setVisibility(View.VISIBLE);
        }

        updateButtonLayout();

        return this;
    }

    public CustomAlertDialog setNegativeButton(int resid, DialogInterface.OnClickListener listener) {
        if (resid == 0) {
            return setNegativeButton((String) null, listener);
        } else {
            return setNegativeButton(getContext().getString(resid), listener);
        }
    }

    public CustomAlertDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        if (TextUtils.isEmpty(text)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(text);
            negativeButton.setVisibility(View.VISIBLE);
        }

        updateButtonLayout();
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The listener receives which value 1 for the positive button and 2 for the negative one,
        // and it runs before the dialog closes.
        if ((view == positiveButton) && (positiveListener != null)) {
            positiveListener.onClick(this, 1);
        } else if ((view == negativeButton) && (negativeListener != null)) {
            negativeListener.onClick(this, 2);
        }
        // The positive and close buttons go through cancel, while the negative button uses
        // dismiss; the close button never calls a listener.
        if ((view == positiveButton) || (view == closeButton)) {
            cancel();
        } else if (view == negativeButton) {
            dismiss();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // These lookups must happen before any setter runs, because every setter dereferences
        // these fields; the constructor's setContentView is what triggers this method.
        positiveButton = (TextView) findViewById(im.maka.xuanbao.R.id.button1);
        negativeButton = (TextView) findViewById(im.maka.xuanbao.R.id.button2);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);

        closeButton = findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        // Both buttons start hidden with no listener until the caller gives them text.
        setPositiveButton((String) null, null);
        setNegativeButton((String) null, null);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        if (closeButton != null) {
            // INVISIBLE rather than GONE keeps the close button's space in the layout while the
            // dialog is not cancelable.
            closeButton.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Writes the title into the layout's own title view as well as the platform dialog title.
        titleView.setText(title);
    }

}
