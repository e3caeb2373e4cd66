/*
 * A bottom sheet with three buttons, each calling one HostConfig switch method (test, staging or
 * online) and then showing a blocking restart prompt. The switch runs as soon as the button is
 * tapped. The prompt's only button posts a LogoutBus event of type RESTART on RxBus, and whatever
 * happens next is up to the code listening for that event.
 */
package com.garlanex.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlanex.core.RxBus
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.bus.LogoutBus

/**
 * @FileName:
 *              DynamicChangeHostFragmentDialog
 * @Description:
 *          切换域名Dialog
 */
class DynamicChangeHostFragmentDialog : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false so the view is not attached to container here, leaving attachment to the
        // fragment machinery.
        return inflater.inflate(R.layout.dialog_fragment_dynamic_change_host, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_change_test).setOnClickListener {
            HostConfig.getInstance().switchToTest()
            //切换结束后 要退出app重启才能生效
            showRestartDialog()
        }
        view.findViewById<Button>(R.id.btn_change_staging).setOnClickListener {
            HostConfig.getInstance().switchToStaging()
            //切换结束后 要退出app重启才能生效
            showRestartDialog()
        }

        view.findViewById<Button>(R.id.btn_change_online).setOnClickListener {
            HostConfig.getInstance().switchToOnline()
            //切换结束后 要退出app重启才能生效
            showRestartDialog()
        }
    }

    private fun showRestartDialog() {
        // With no context, such as after detach, nothing is shown, even though the host switch has
        // already run.
        val context = this.context ?: return
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle("提示")
            .setMessage("状态切换成功，需要重启APP生效，点击 我知道啦 即刻重启")
            .setPositiveButton("我知道啦") { dialog, which ->
                RxBus.getInstance().post(LogoutBus(LogoutBus.TYPE.RESTART))
            }
            .show()
    }
}
