/*
 * Lists printers in a RecyclerView bound to ConnectViewModel. A tap connects to the device and a
 * long press offers to remove a TCP device. initData attaches both touch handlers and then starts
 * the device search. Both handlers look up viewModel.items by adapter position, so that list must
 * stay in the same order as the rows shown.
 */
package com.symenex.print.ui.connect

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.prideza.sdk.ConnectType
import com.prideza.sdk.Printer
import com.symenex.base.base.BaseActivity
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.common.OnRecycleViewItemClickListener
import com.symenex.print.databinding.PrintActivityConnectBinding

@Route(path = "/print/connect")
class ConnectActivity : BaseActivity<PrintActivityConnectBinding, ConnectViewModel>() {
    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.print_activity_connect
    }

    override fun initData() {
        super.initData()
        binding.recyclerView.addOnItemTouchListener(object :
            OnRecycleViewItemClickListener(binding.recyclerView) {
            override fun onItemClick(vh: RecyclerView.ViewHolder, position: Int) {
                // Taps are ignored while any printer is connected, so a second connection is never
                // started from this list.
                if (!Printer.isConnected()) {
                    viewModel.connect(this@ConnectActivity, viewModel.items[position])
                }
            }

            override fun onItemLongClick(vh: RecyclerView.ViewHolder, position: Int) {
                // Only TCP entries can be removed, and long-pressing other types does nothing. The
                // item is looked up by position again when the user confirms, so it is whatever
                // sits there at that moment.
                if (viewModel.items[position].connectType == ConnectType.TCP) {
                    //删除当前wifi设备
                    MaterialDialog.Builder(this@ConnectActivity)
                        .title(R.string.print_prompt_delete_wifi_device)
                        .positiveText(R.string.print_delete)
                        .negativeText(R.string.cancel)
                        .onPositive { dialog, which ->
                            viewModel.removeDevice(viewModel.items[position])
                        }
                        .show()
                }
            }
        })
        // The search starts only after the handlers are attached.
        viewModel.searchDevices(this@ConnectActivity)
    }

    override fun onDestroy() {
        // dismissDialog runs before super.onDestroy, while the activity is still alive.
        dismissDialog()
        super.onDestroy()
    }
}
