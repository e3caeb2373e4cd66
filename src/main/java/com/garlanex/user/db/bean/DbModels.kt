/*
 * Maps a User's industry choice to a LocalPreferences row, or returns null.
 */
package com.garlanex.user.db.bean

fun User.toLocalPreferences(): LocalPreferences?{
    // Needs both ids to be non-zero; the result always uses the fixed row id 0.
    return if (industryId != 0 && secondIndustryId != 0){
        LocalPreferences(id = 0,
            primaryIndustryId = industryId,
            primaryIndustryName = industryName,
            secondaryIndustryId = secondIndustryId,
            secondaryIndustryName = secondIndustryName
        )
    }else{
        null
    }
}
