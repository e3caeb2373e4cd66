package com.common.base

/**
 * 空标记
 */
class EmptyMarker
