package com.common.base.template.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Carried inside MyProjectModel and TemplateModel; no caller reads its fields.
 */
@Parcelize
class ActivityStatInfo : Parcelable
