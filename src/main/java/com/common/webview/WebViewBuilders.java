/*
 * Collects WebView options on a Builder and applies them in build() to a fresh WebViewController
 * created from the activity context. build() attaches the view to the container, runs the settings
 * configurator, appends the user-agent suffix, installs the client providers, registers JavaScript
 * interfaces and finally sets the listener. Any unset configurator or provider is replaced by
 * WebSettingsImpl, WebViewClientImpl or WebChromeClientImpl.
 */
package com.common.webview;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Entry point for building a WebController.
 */
public class WebViewBuilders {

    public static Builder fromActivity(AppCompatActivity activity) {
        return new Builder(activity);
    }

    public static Builder fromFragment(Fragment fragment) {
        return new Builder(fragment);
    }


    public static class Builder {

        private WebController controller;
        private Context context;
        /**
         * Keyed by interface name: adding the same name twice keeps only the later object, and
         * HashMap gives no registration order.
         */
        private Map<String, Object> params = new HashMap<>();
        private ViewGroup container;
        private ViewGroup.LayoutParams layoutParams;
        private String userAgentSuffix;
        private ChromeClientProvider chromeClientProvider;
        private WebViewClientProvider webViewClientProvider;
        private WebViewListener listener;

        private WebSettingsConfigurator settingsConfigurator;

        public Builder(AppCompatActivity activity) {
            Objects.requireNonNull(activity, "activity can not be null .");
            context = activity;
        }

        public Builder(Fragment fragment) {
            // Only the fragment's activity is checked; the fragment must be attached when the
            // builder is created, and that activity becomes the context.
            Objects.requireNonNull(fragment.getActivity(), "activity can not be null .");
            context = fragment.getActivity();
        }

        /**
         * Add JavascriptInterface.
         */
        public Builder addParam(String name, Object object) {
            params.put(name, object);
            return this;
        }

        public WebController build() {
            // Each call to build creates a new WebView and controller, so calling it twice adds
            // two independent views to the same container.
            controller = new WebViewController(context);

            // attachTo calls addView on the container directly, so setContainer must be called
            // with a non-null container before build.
            controller.attachTo(container, layoutParams);

            if (settingsConfigurator == null) {
                controller.setSettingsConfigurator(new WebSettingsImpl());
            } else {
                controller.setSettingsConfigurator(settingsConfigurator);
            }

            // The suffix is appended after the configurator has run, so it extends whatever user
            // agent the configurator left; a null or empty suffix is skipped.
            if (!TextUtils.isEmpty(userAgentSuffix)) {
                controller.appendUserAgent(userAgentSuffix);
            }

            if (null == webViewClientProvider) {
                controller.setWebViewClientProvider(new WebViewClientImpl());
            } else {
                controller.setWebViewClientProvider(webViewClientProvider);
            }

            // 设置ChromeWebClient
            if (null == chromeClientProvider) {
                controller.setChromeClientProvider(new WebChromeClientImpl());
            } else {
                controller.setChromeClientProvider(chromeClientProvider);
            }

            // 填塞javascript
            for (Map.Entry<String, Object> item : params.entrySet()) {
                controller.addJavascriptInterface(item.getKey(), item.getValue());
            }

            // A null listener is allowed; the controller then drops progress, title and page-state
            // events.
            controller.setListener(listener);

            return controller;
        }

        /**
         * Set the parent container
         */
        public Builder setContainer(ViewGroup container, ViewGroup.LayoutParams layoutParams) {
            this.container = container;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder setUserAgentSuffix(String userAgentSuffix) {
            this.userAgentSuffix = userAgentSuffix;
            return this;
        }

        public Builder setChromeClientProvider(ChromeClientProvider chromeClientProvider) {
            this.chromeClientProvider = chromeClientProvider;
            return this;
        }

        public Builder setWebViewClientProvider(WebViewClientProvider webViewClientProvider) {
            this.webViewClientProvider = webViewClientProvider;
            return this;
        }

        public Builder setSettingsConfigurator(WebSettingsConfigurator configurator) {
            this.settingsConfigurator = configurator;
            return this;
        }

        public Builder setListener(WebViewListener listener) {
            this.listener = listener;
            return this;
        }
    }

}
