package com.common.base

/**
 * 优惠券码
 * @param couponCode: 优惠券码,
 */
class CouponCode(
    var couponCode: String,
)
