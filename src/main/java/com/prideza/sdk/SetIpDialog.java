/*
 * Dialog that prefills the printer's current addresses and shows this device's Wi-Fi IP. OK trims
 * the three edited fields and checks each with AddressParser. Only when all three pass does it
 * build a new PrinterNetInfo for the listener, with MAC and port copied from the old one.
 */
package com.prideza.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Lets the user give a network printer a new IP, gateway and netmask; shows this device's own IP
 * as a guide. Cancel cancels the dialog.
 */
public class SetIpDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Field initializers run after super(context), so getLayoutInflater has a context when the
     * binding is inflated.
     */
    public final SetIpBinding binding = SetIpBinding.inflate(getLayoutInflater());
    public final PrinterNetInfo netInfo;
    public final OnIpSetListener listener;

    public interface OnIpSetListener {
        /**
         * @param info the printer's MAC and port with the new addresses
         */
        void onIpSet(PrinterNetInfo info);
    }

    public SetIpDialog(Context context, PrinterNetInfo netInfo, OnIpSetListener listener) {
        super(context);
        this.netInfo = netInfo;
        this.listener = listener;
        binding.ipEdit.setText(netInfo.getIp());
        binding.gatewayEdit.setText(netInfo.getGateway());
        binding.netmaskEdit.setText(netInfo.getNetmask());
        // The label is the string resource followed directly by the dotted Wi-Fi address.
        binding.myIpView.setText(context.getString(R.string.my_ip_address) + NetworkUtils.getWifiIp(context));
        binding.okButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(v -> cancel());
        setView(binding.getRoot());
    }

    @Override
    public void onClick(View v) {
        String ip = binding.ipEdit.getText().toString().trim();
        String gateway = binding.gatewayEdit.getText().toString().trim();
        String netmask = binding.netmaskEdit.getText().toString().trim();
        // Scratch array, reused by all three parses; only their boolean results are used.
        byte[] address = new byte[4];
        // The checks short-circuit, so the first bad field shows one toast and the dialog stays
        // open for correction.
        if (!AddressParser.parseIpAddress(ip, address) || !AddressParser.parseIpAddress(gateway, address)
                || !AddressParser.parseIpAddress(netmask, address)) {
            Toast.makeText(getContext(), R.string.prompt_invalid_ip, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed before the callback runs; with a null listener OK only closes
        // it.
        dismiss();
        if (listener != null) {
            listener.onIpSet(new PrinterNetInfo(netInfo.getMac(), ip, netInfo.getPort(), gateway, netmask));
        }
    }
}
