// Stand-in for Aliyun number auth's AuthUIConfig: the layout of the one-tap sign-in page.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    private final Builder builder;

    private AuthUIConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private boolean navHidden;
        private String logoImgPath;
        private int logoWidth;
        private int logoHeight;
        private int logoOffsetY;
        private int numFieldOffsetY;
        private int sloganOffsetY;
        private int logBtnOffsetY;
        private int logBtnHeight;
        private String logBtnBackgroundPath;
        private int switchOffsetY;

        public Builder setNavHidden(boolean hidden) {
            navHidden = hidden;
            return this;
        }

        public Builder setLogoImgPath(String path) {
            logoImgPath = path;
            return this;
        }

        public Builder setLogoWidth(int width) {
            logoWidth = width;
            return this;
        }

        public Builder setLogoHeight(int height) {
            logoHeight = height;
            return this;
        }

        public Builder setLogoOffsetY(int offset) {
            logoOffsetY = offset;
            return this;
        }

        public Builder setNumFieldOffsetY(int offset) {
            numFieldOffsetY = offset;
            return this;
        }

        public Builder setSloganOffsetY(int offset) {
            sloganOffsetY = offset;
            return this;
        }

        public Builder setLogBtnOffsetY(int offset) {
            logBtnOffsetY = offset;
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            logBtnHeight = height;
            return this;
        }

        public Builder setLogBtnBackgroundPath(String path) {
            logBtnBackgroundPath = path;
            return this;
        }

        public Builder setSwitchOffsetY(int offset) {
            switchOffsetY = offset;
            return this;
        }

        /**
         * The values are only stored, and nothing in this stub reads them back, unlike the real
         * SDK, which lays out its sign-in page from them.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}
