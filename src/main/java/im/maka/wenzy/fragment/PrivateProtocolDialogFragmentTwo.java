/*
 * Shows a second non-cancelable privacy dialog with a fixed pixel width, built from two HTML
 * string resources instead of an asset. onViewCreated passes both TextViews to setupProtocolViews.
 * That method parses the HTML, rewrites each text's links into labeled, colored spans, and wires
 * the buttons. A tap first reports resultKnowAgain or resultDisagreeAgain to the ChoiceListener
 * shared with PrivateProtocolDialogFragment, then dismisses. The listener must be set through
 * setChoiceListener before either button is tapped.
 */
package im.maka.wenzy.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.common.base.ResolveShowBugDialogFragment;
import com.common.base.view.CustomUrlSpan;

import im.maka.wenzy.R;
import im.maka.wenzy.base.utils.LinkClickMovement;

import org.jetbrains.annotations.NotNull;

public class PrivateProtocolDialogFragmentTwo extends ResolveShowBugDialogFragment {
    private static final String TAG = "PrivateProtocolDialog2";
    private int status = 0;
    /**
     * Reuses PrivateProtocolDialogFragment's listener type so one callback can handle both
     * dialogs.
     */
    private PrivateProtocolDialogFragment.ChoiceListener listener;

    /**
     * Codes 3 and 4 differ from the first dialog's 1 and 2, telling a shared listener which dialog
     * was answered.
     */
    public static int resultKnowAgain = 3;
    public static int resultDisagreeAgain = 4;

    public PrivateProtocolDialogFragmentTwo() {
    }

    /**
     * Attaches an empty argument Bundle, since content comes from string resources.
     */
    public static PrivateProtocolDialogFragmentTwo newInstance() {
        PrivateProtocolDialogFragmentTwo fragment = new PrivateProtocolDialogFragmentTwo();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Unlike the first dialog, this calls the listener before dismissing and requires the listener
     * to be set.
     */
    private void onDisagreeClicked(View v) {
        this.listener.onResult(resultDisagreeAgain);
        dismissAllowingStateLoss();

    }

    private void onKnowClicked(View v) {
        this.listener.onResult(resultKnowAgain);
        dismissAllowingStateLoss();

    }

    private void setupProtocolViews(@NotNull View v, TextView protocolTextView, TextView protocolTextViewFix) {
        String htmlText = getString(R.string.maka_protocol_again);
        Spanned protocolHtmlContent = null;
        Spanned protocolFixContent = null;
        // Both strings use the same API 24 split: FROM_HTML_MODE_LEGACY on N and later, the
        // one-argument form before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            protocolHtmlContent = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY);
            protocolFixContent = Html.fromHtml(getString(R.string.maka_protocol_fix), Html.FROM_HTML_MODE_LEGACY);
        } else {
            protocolHtmlContent = Html.fromHtml(htmlText);
            protocolFixContent = Html.fromHtml(getString(R.string.maka_protocol_fix));
        }
        protocolTextView.setText(protocolHtmlContent);
        protocolTextView.setMovementMethod(LinkClickMovement.getInstance());

        protocolTextViewFix.setText(protocolFixContent);
        protocolTextViewFix.setMovementMethod(LinkClickMovement.getInstance());

        // Rewrites links in the main text. URL spans are collected first, then the copied builder
        // is cleared, and each link range gets a labeled span plus a fixed color.
        CharSequence text = protocolTextView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();//should clear old spans
            for (URLSpan urlSpan : urlSpans) {
                CustomUrlSpan myURLSpan;
                // A URL matching service_privacy_url picks the first label; any other URL picks
                // the second.
                if (urlSpan.getURL().equals(getString(R.string.service_privacy_url))) {
                    myURLSpan = new CustomUrlSpan(urlSpan.getURL(), "《单页用户使用协议》");
                } else {
                    myURLSpan = new CustomUrlSpan(urlSpan.getURL(), "《单页隐私政策》");
                }
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#CF1322"));
                style.setSpan(colorSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            protocolTextView.setText(style);
        }

        // The same rewrite runs again for the footer text; the two blocks differ only in which
        // TextView they read and update.
        CharSequence text2 = protocolTextViewFix.getText();
        if (text2 instanceof Spannable) {
            // protocolTextViewFix.length() equals text2's length, since both come from the same
            // stored text.
            int end = protocolTextViewFix.length();
            Spannable sp = (Spannable) protocolTextViewFix.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text2);
            style.clearSpans();//should clear old spans
            for (URLSpan urlSpan : urlSpans) {
                CustomUrlSpan myURLSpan;
                if (urlSpan.getURL().equals(getString(R.string.service_privacy_url))) {
                    myURLSpan = new CustomUrlSpan(urlSpan.getURL(), "《单页用户使用协议》");
                } else {
                    myURLSpan = new CustomUrlSpan(urlSpan.getURL(), "《单页隐私政策》");
                }
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#CF1322"));
                style.setSpan(colorSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            protocolTextViewFix.setText(style);
        }

        v.findViewById(R.id.tv_not_agree).setOnClickListener((it) -> {
            onDisagreeClicked(it);
        });

        v.findViewById(R.id.tv_iknow).setOnClickListener((it) -> {
            onKnowClicked(it);
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_private_protocol_two, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Works like the first dialog's onStart, but the width comes from the sw_px_320 dimension
     * rather than MATCH_PARENT, so the dialog does not span the screen. Exceptions are swallowed
     * so super.onStart still runs.
     */
    @Override
    public void onStart() {
        try {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
            windowParams.width = getResources().getDimensionPixelSize(com.common.base.R.dimen.sw_px_320);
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

        TextView protocolTextView = view.findViewById(R.id.tv_maka_protocol);
        TextView protocolTextViewFix = view.findViewById(R.id.tv_protocol_fix);
        // Only the scroll view shows the toast here; the root view gets no click handler, unlike
        // in the first dialog.
        ScrollView scrollView = view.findViewById(R.id.scrollView);
        scrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("请同意使用协议");
            }
        });
        setupProtocolViews(view, protocolTextView, protocolTextViewFix);
    }

    /**
     * Takes the same listener type as PrivateProtocolDialogFragment.setChoiceListener, so one
     * instance can serve both.
     */
    public void setChoiceListener(PrivateProtocolDialogFragment.ChoiceListener listener) {
        this.listener = listener;
    }
}
