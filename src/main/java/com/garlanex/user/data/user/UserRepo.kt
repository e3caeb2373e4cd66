/*
 * Joins the user, VIP and team contracts into one repository interface and adds account utilities
 * such as phone binding, verification codes, lookup lists and a customer-service QR code.
 */
package com.garlanex.user.data.user

import io.reactivex.Observable

interface UserRepo  : UserBehavior, VipBehavior,TeamBehavior{

    /**
     * 绑定手机号
     * @param phone 手机号码
     * @param code 验证码
     * @param password 登录密码
     * */
    fun bindPhone(url:String,phone:String, code:String, password:String):Observable<Any>

    fun checkStationLetter(url:String):Observable<Boolean>

    fun getAllCities(url:String):Observable<Map<String, List<String>>>

    fun getAllCompanySizes(url:String):Observable<CompanySizesModel>

    fun getCustomerServiceCodeUrl(url:String):Observable<CustomerServiceCodeUrlModel.WeChatQrCode>

    /**
     * The only method declared here that takes no url and returns its result directly; the result
     * is chosen from the two flags.
     */
    fun getVipEntrance(isNewVip:Boolean, isInTeamGroup:Boolean):VipEntrance

    fun sendVerificationCode(url:String,type:String, mobile:String):Observable<Any>

    fun verifyUserInfoInCriticalPath(url:String):Observable<Any>

}
