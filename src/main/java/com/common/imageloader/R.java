package com.common.imageloader;

public final class R {
    private R() {
    }
}
