package im.maka.wenzy.bean.event

import android.content.Intent

/**
 * Carries the result of the QQ login activity callback.
 */
class QQLoginEvent(
	var requestCode: Int,
	var resultCode: Int,
	var data: Intent?
)
