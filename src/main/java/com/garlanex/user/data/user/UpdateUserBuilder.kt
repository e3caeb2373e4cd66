/*
 * Collects profile edits as a map from server field names to string values, and also keeps each
 * value in a typed property. Each setter writes both and returns the builder through apply, so
 * calls chain. The map holds only the fields whose setter was called, while unset properties keep
 * their defaults ("", 0 or false). create hands back the builder's own map, so setter calls made
 * afterwards still change the map already returned.
 */
package com.garlanex.user.data.user

import java.util.HashMap

class UpdateUserBuilder{

    /**
     * Some keys differ from the property names: phone is sent as "tel", trueName as "truename" and
     * companySize as "company_size". Calling a setter twice overwrites the entry.
     */
    private val fields = HashMap<String,String>()

    fun wechat(wechat: String) = apply {
        fields["wechat"] = wechat
        this.wechat = wechat
    }
    var wechat: String = ""

    fun source(source: String) = apply {
        fields["source"] = source
        this.source = source
    }
    var source: String = ""

    fun nickname(nickname: String) = apply {
        fields["nickname"] = nickname
        this.nickname = nickname
    }
    var nickname: String = ""

    fun trueName(trueName: String) = apply {
        fields["truename"] = trueName
        this.trueName = trueName
    }
    var trueName: String = ""

    fun phone(phone: String) = apply {
        fields["tel"] = phone
        this.phone = phone
    }
    var phone: String = ""

    fun email(email: String) = apply {
        fields["email"] = email
        this.email = email
    }
    var email: String = ""

    fun avatar(avatar: String) = apply {
        fields["avatar"] = avatar
        this.avatar = avatar
    }
    var avatar: String = ""

    fun country(country: String) = apply {
        fields["country"] = country
        this.country = country
    }
    var country: String = ""

    fun province(province: String) = apply {
        fields["province"] = province
        this.province = province
    }
    var province: String = ""

    fun city(city: String) = apply {
        fields["city"] = city
        this.city = city
    }
    var city: String = ""

    fun company(company: String) = apply {
        fields["company"] = company
        this.company = company
    }
    var company: String = ""

    fun companySize(companySize: String) = apply {
        fields["company_size"] = companySize
        this.companySize = companySize
    }
    var companySize: String = ""

    /**
     * Only the id reaches the map; the name is kept locally. For example, primaryIndustry(12,
     * "Retail") stores "industry_id" -> "12".
     */
    fun primaryIndustry(primaryIndustryId:Int,primaryIndustryName: String) = apply {
        fields["industry_id"] = primaryIndustryId.toString()
        this.primaryIndustryId = primaryIndustryId
        this.primaryIndustryName = primaryIndustryName
    }
    var primaryIndustryId: Int = 0
    var primaryIndustryName: String = ""

    /**
     * Sent under "second_industry_id", with the name again kept only in the property.
     */
    fun secondaryIndustry(secondaryIndustryId:Int,secondaryIndustryName: String) = apply {
        fields["second_industry_id"] = secondaryIndustryId.toString()
        this.secondaryIndustryId = secondaryIndustryId
        this.secondaryIndustryName = secondaryIndustryName
    }
    var secondaryIndustryId: Int = 0
    var secondaryIndustryName: String = ""

    fun occupation(occupationId:Int,occupationName: String) = apply {
        fields["occupation_id"] = occupationId.toString()
        this.occupationId = occupationId
        this.occupationName = occupationName
    }
    var occupationId: Int = 0
    var occupationName: String = ""

    /**
     * The Boolean is sent as "1" for true and "0" for false.
     */
    fun isAccountId(isAccountId:Boolean) = apply {
        fields["is_account_id"] = if (isAccountId) "1" else "0"
        this.isAccountId = isAccountId
    }
    var isAccountId = false

    /**
     * Returns the live map, not a copy.
     */
    fun create() = fields
}
