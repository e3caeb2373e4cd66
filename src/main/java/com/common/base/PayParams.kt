package com.common.base

/**
 * 支付参数
 * @param payType: 支付方式
 */
class PayParams(
    payType: Int?,
)
