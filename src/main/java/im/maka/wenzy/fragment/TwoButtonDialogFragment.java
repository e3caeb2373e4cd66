/*
 * Shows a non-cancelable two-button dialog whose title, body and button labels come from
 * setTitleAndContent and setButtonTexts, called before the view is built. onSaveInstanceState
 * stores those four strings and onCreate restores them, so they survive recreation. onViewCreated
 * then applies any non-empty value over the layout's defaults. A tap reports 1 for confirm or 0
 * for cancel to the ButtonListener and dismisses. The listener itself is not saved, so after
 * recreation taps only dismiss.
 */
package im.maka.wenzy.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import im.maka.wenzy.R;

public class TwoButtonDialogFragment extends DialogFragment {
    private static final String TAG = "PrivateProtocolDialogFr";
    /**
     * These are the Bundle keys for the four strings kept across recreation.
     */
    private static final String KEY_CONFIRM_TEXT = "confirm_text";
    private static final String KEY_CANCEL_TEXT = "cancel_text";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private String confirmText;
    private String cancelText;
    private String title;
    private String content;
    private TextView titleView;
    private TextView contentView;

    public TwoButtonDialogFragment() {
    }

    public static TwoButtonDialogFragment newInstance() {
        TwoButtonDialogFragment fragment = new TwoButtonDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is null on first creation, and the fields then keep whatever the setters
        // stored.
        if (savedInstanceState != null) {
            confirmText = savedInstanceState.getString(KEY_CONFIRM_TEXT);
            cancelText = savedInstanceState.getString(KEY_CANCEL_TEXT);
            title = savedInstanceState.getString(KEY_TITLE);
            content = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONFIRM_TEXT, confirmText);
        outState.putString(KEY_CANCEL_TEXT, cancelText);
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_CONTENT, content);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_two_button, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Uses the same window setup as the protocol dialogs: transparent, full width, content height,
     * no cancel by back press or outside touch; exceptions are swallowed.
     */
    @Override
    public void onStart() {
        try {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            getDialog().getWindow().setAttributes(windowParams);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        } catch (Exception e) {
        }
        super.onStart();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        TextView okBtn = view.findViewById(R.id.tv_ok);
        TextView cancelBtn = view.findViewById(R.id.tv_cancel);
        // Null or empty values leave the layout's own text in place. For example,
        // setTitleAndContent("", "x") keeps the default title and shows "x".
        if (title != null && !title.isEmpty()) {
            titleView.setText(title);
        }
        if (content != null && !content.isEmpty()) {
            contentView.setText(content);
        }
        if (cancelText != null && !cancelText.isEmpty()) {
            cancelBtn.setText(cancelText);
        }
        if (confirmText != null && !confirmText.isEmpty()) {
            okBtn.setText(confirmText);
        }
        // Confirm reports index 1, then dismisses.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps only close the dialog.
                if (listener != null) {
                    listener.onResult(1);
                }
                dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports index 0, then dismisses.
                if (listener != null) {
                    listener.onResult(0);
                }
                dismiss();
            }
        });
    }

    /**
     * A null argument keeps the earlier value. Call this before onViewCreated, which reads the
     * fields only once.
     */
    public void setButtonTexts(String cancel, String confirm) {
        if (cancel != null) {
            this.cancelText = cancel;
        }
        if (confirm != null) {
            this.confirmText = confirm;
        }
    }

    /**
     * Follows the same null rule as setButtonTexts. Values set after the view exists are not shown
     * until the view is rebuilt.
     */
    public void setTitleAndContent(String title, String content) {
        if (title != null) {
            this.title = title;
        }
        if (content != null) {
            this.content = content;
        }
    }

    private ButtonListener listener;

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    public interface ButtonListener {
        void onResult(int index);
    }

    /**
     * Overrides the inherited dismiss handling with no action.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
