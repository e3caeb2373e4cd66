package com.garlanex.user.data.vip

import com.google.gson.annotations.SerializedName

data class TeamAuth(
    @SerializedName("brand_logo_download")
    val brandLogoDownload: Boolean = false,
    @SerializedName("brand_toolbox_delete")
    val brandToolboxDelete: Boolean = false,
    @SerializedName("brand_toolbox_set")
    val brandToolboxSet: Boolean = false,
    @SerializedName("brand_toolbox_use")
    val brandToolboxUse: Boolean = false,
    @SerializedName("brand_toolbox_view")
    val brandToolboxView: Boolean = false,
    @SerializedName("data_view")
    val dataView: Boolean = false,
    @SerializedName("diy_template_create")
    val diyTemplateCreate: Boolean = false,
    @SerializedName("diy_template_delete")
    val diyTemplateDelete: Boolean = false,
    @SerializedName("diy_template_edit")
    val diyTemplateEdit: Boolean = false,
    @SerializedName("folder_create")
    val folderCreate: Boolean = false,
    @SerializedName("folder_delete")
    val folderDelete: Boolean = false,
    @SerializedName("folder_list_view")
    val folderListView: Boolean = false,
    @SerializedName("folder_open")
    val folderOpen: Boolean = false,
    @SerializedName("folder_rename")
    val folderRename: Boolean = false,
    @SerializedName("material_delete")
    val materialDelete: Boolean = false,
    @SerializedName("material_download")
    val materialDownload: Boolean = false,
    @SerializedName("material_list_view")
    val materialListView: Boolean = false,
    @SerializedName("material_upload")
    val materialUpload: Boolean = false,
    @SerializedName("material_use")
    val materialUse: Boolean = false,
    @SerializedName("member_application_examine")
    val memberApplicationExamine: Boolean = false,
    @SerializedName("member_delete")
    val memberDelete: Boolean = false,
    @SerializedName("member_information_view")
    val memberInformationView: Boolean = false,
    @SerializedName("member_invite")
    val memberInvite: Boolean = false,
    @SerializedName("member_list_view")
    val memberListView: Boolean = false,
    @SerializedName("member_rename")
    val memberRename: Boolean = false,
    @SerializedName("set_as_team_template")
    val setAsTeamTemplate: Boolean = false,
    @SerializedName("set_character")
    val setCharacter: Boolean = false,
    @SerializedName("template_favorite")
    val templateFavorite: Boolean = false,
    @SerializedName("template_favorite_cancel")
    val templateFavoriteCancel: Boolean = false,
    @SerializedName("template_list_view")
    val templateListView: Boolean = false,
    @SerializedName("template_use")
    val templateUse: Boolean = false,
    @SerializedName("transfer_team")
    val transferTeam: Boolean = false,
    @SerializedName("works_copy")
    val worksCopy: Boolean = false,
    @SerializedName("works_create")
    val worksCreate: Boolean = false,
    @SerializedName("works_delete")
    val worksDelete: Boolean = false,
    @SerializedName("works_download")
    val worksDownload: Boolean = false,
    @SerializedName("works_edit")
    val worksEdit: Boolean = false,
    @SerializedName("works_list_view")
    val worksListView: Boolean = false,
    @SerializedName("works_move")
    val worksMove: Boolean = false,
    @SerializedName("works_offline")
    val worksOffline: Boolean = false,
    @SerializedName("works_preview")
    val worksPreview: Boolean = false,
    @SerializedName("works_share")
    val worksShare: Boolean = false,
)
