/*
 * Holds the fields for a create-work request, with a platform tag, the current user id and a
 * content id as defaults.
 */
package im.maka.wenzy.bean.model

import im.maka.wenzy.base.utils.UserManager

/**
 * The uid default is read from UserManager whenever an instance is built without one.
 */
data class CreateWorkEntity(
        var from: String = "android",
        var uid: String = UserManager.getInstance().userId,
        var contentId: String = "M_KC9725NHY3LA"
)
