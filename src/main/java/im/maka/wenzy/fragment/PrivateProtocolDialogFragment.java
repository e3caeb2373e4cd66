/*
 * Shows a non-cancelable, full-width privacy dialog. onViewCreated finds the views and passes them
 * to setupProtocolViews. That method fills a WebView with a bundled asset read by readAssetText,
 * fills a TextView from an HTML string resource, rewrites that TextView's links, and wires the two
 * buttons. Either button dismisses the dialog and then reports resultKnow or resultDisagree to the
 * ChoiceListener set through setChoiceListener, if one is set. onStart sizes and locks the window,
 * and taps elsewhere in the layout only raise a toast.
 */
package im.maka.wenzy.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.common.base.view.CustomUrlSpan;

import im.maka.wenzy.R;
import im.maka.wenzy.base.utils.LinkClickMovement;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.jetbrains.annotations.NotNull;

public class PrivateProtocolDialogFragment extends DialogFragment {
    private static final String TAG = "PrivateProtocolDialogFr";
    private int status = 0;
    /**
     * These result codes are passed to ChoiceListener.onResult. PrivateProtocolDialogFragmentTwo
     * uses 3 and 4, so one listener can tell the two dialogs apart.
     */
    public static int resultKnow = 1;
    public static int resultDisagree = 2;
    private ChoiceListener listener;

    public PrivateProtocolDialogFragment() {
    }

    /**
     * Attaches an empty argument Bundle, since all content comes from resources and assets.
     */
    public static PrivateProtocolDialogFragment newInstance() {
        PrivateProtocolDialogFragment fragment = new PrivateProtocolDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overrides the inherited dismiss handling with no action.
     */
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Dismisses first, then reports resultDisagree; with no listener the tap only closes the
     * dialog.
     */
    private void onDisagreeClicked(View v) {
        dismissAllowingStateLoss();
        if (this.listener != null) {
            this.listener.onResult(resultDisagree);
        }

    }

    private void onKnowClicked(View v) {
        dismissAllowingStateLoss();
        if (this.listener != null) {
            // The literal 1 equals resultKnow.
            this.listener.onResult(1);
        }

    }

    private void setupProtocolViews(@NotNull View v, WebView protocolTextView, TextView protocolTextViewFix) {
        String fixString = getString(R.string.maka_protocol_fix);
        Spanned protocolFixContent = null;
        // FROM_HTML_MODE_LEGACY needs API 24 (N), so older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            protocolFixContent = Html.fromHtml(fixString, Html.FROM_HTML_MODE_LEGACY);
        } else {
            protocolFixContent = Html.fromHtml(fixString);
        }
        protocolTextViewFix.setText(protocolFixContent);
        protocolTextViewFix.setMovementMethod(LinkClickMovement.getInstance());

        // If the asset can't be read this is an empty string, and the WebView loads an empty page.
        String viewExportedContents = readAssetText("wenzy_privacy.mht");
        protocolTextView.loadDataWithBaseURL("", viewExportedContents, "text/html", "UTF-8", null);
        protocolTextView.setWebViewClient(new WebViewClient() {

            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri contentUrl = Uri.parse(url);
                intent.setData(contentUrl);
                startActivity(intent);
                return true;
            }

        });

        // URL spans are read from the original text before the copy is cleared. Their start and
        // end offsets stay valid for the copy because it holds the same characters.
        CharSequence text = protocolTextViewFix.getText();
        if (text instanceof Spannable) {
            int end = protocolTextViewFix.length();
            Spannable sp = (Spannable) protocolTextViewFix.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Clearing drops every span, including any styling from the HTML, so only the link and
            // color spans added below survive.
            style.clearSpans();//should clear old spans
            for (URLSpan urlSpan : urlSpans) {
                CustomUrlSpan myURLSpan;
                // A link whose URL equals service_privacy_url gets the first label, and every
                // other link gets the second. With two links, one matching and one not, each label
                // is used once.
                if (urlSpan.getURL().equals(getString(R.string.service_privacy_url))) {
                    myURLSpan = new CustomUrlSpan(urlSpan.getURL(), "《单页用户使用协议》");
                } else {
                    myURLSpan = new CustomUrlSpan(urlSpan.getURL(), "《单页隐私政策》");
                }

                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The same range also gets a fixed foreground color, so each rewritten link is
                // drawn in that color.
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


    /**
     * Joins the asset's lines with no separator, so lines "a" and "b" become "ab". Any exception,
     * such as a missing file, returns an empty string.
     */
    public String readAssetText(String strFileName) {
        String content = "";
        try {
            InputStream is = this.getResources().getAssets().open(strFileName);
            InputStreamReader inputReader = new InputStreamReader(is);
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";


            while ((line = bufReader.readLine()) != null) {
                content += line;
            }
        } catch (Exception e) {
            return "";
        }
        return content;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_private_protocol, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Before super.onStart shows the window, this makes the background transparent, spans the full
     * width with content height, and blocks back-press and outside-touch cancelling, so only the
     * buttons close the dialog. Any exception, such as getDialog returning null, is swallowed so
     * super.onStart still runs.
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
        WebView protocolTextView = view.findViewById(R.id.tv_maka_protocol);
        TextView protocolTextViewFix = view.findViewById(R.id.tv_protocol_fix);
        ScrollView scrollView = view.findViewById(R.id.scrollView);
        // Taps on the root or scroll view only show a short toast prompting agreement and never
        // dismiss the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("请同意使用协议");
            }
        });
        scrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("请同意使用协议");
            }
        });
        setupProtocolViews(view, protocolTextView, protocolTextViewFix);

    }

    /**
     * Must be called before a button is tapped for the result to be delivered.
     */
    public void setChoiceListener(ChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Receives a result code from this dialog or from PrivateProtocolDialogFragmentTwo.
     */
    public interface ChoiceListener {
        void onResult(int choice);
    }

}
