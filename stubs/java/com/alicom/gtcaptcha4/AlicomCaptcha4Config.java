// Stand-in for the Alicom captcha (gtcaptcha4) configuration.
package com.alicom.gtcaptcha4;

public class AlicomCaptcha4Config {
    private final boolean debug;

    private AlicomCaptcha4Config(Builder builder) {
        debug = builder.debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AlicomCaptcha4Config build() {
            return new AlicomCaptcha4Config(this);
        }
    }
}
