package com.common.base

/**
 * 空holder
 */
class EmptyHolder
