package com.garlanex.user.data.user

import com.google.gson.annotations.SerializedName

/**
 * 公司规模信息
 */
data class CompanySizesModel(@SerializedName("company_size")
                             val companySizes: List<CompanySize>)
