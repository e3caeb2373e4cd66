package com.common.base.log;

/**
 * 空的占位类
 */
public final class LogPlaceholder {}
