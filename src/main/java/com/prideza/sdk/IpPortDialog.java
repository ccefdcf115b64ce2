/*
 * Shows an AlertDialog with IP and port fields filled from the constructor. Pressing OK checks
 * both values. Only when both pass does it report them to the listener and close. Invalid input
 * shows a toast and leaves the dialog open.
 */
package com.prideza.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * IP / ポート入力用のダイアログ。
 */
public class IpPortDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Inflated when the instance is created, before the constructor body runs, so the constructor
     * can fill the fields straight away.
     */
    public final AddDeviceBinding binding = AddDeviceBinding.inflate(getLayoutInflater());
    public IpPortListener listener;

    public IpPortDialog(Context context, String ipAddress, int port) {
        super(context);
        binding.ipEdit.setText(ipAddress);
        binding.portEdit.setText(String.valueOf(port));
        binding.okButton.setOnClickListener(this);
        setView(binding.getRoot());
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public IpPortDialog setListener(IpPortListener listener) {
        this.listener = listener;
        return this;
    }

    public interface IpPortListener {
        /**
         * 入力された IP / ポートが確定したら呼び出す。
         * @param ipAddress 入力された IP アドレス
         * @param port 入力されたポート
         */
        void onConfirm(String ipAddress, int port);
    }

    @Override
    public void onClick(View v) {

        final String ipAddress = binding.ipEdit.getText().toString().trim();
        // Falls back to 9100 when the port text is empty or not a number, so a blank port field
        // still passes validation.
        int port = 9100;
        try {
            port = Integer.valueOf(binding.portEdit.getText().toString().trim());
        } catch (Exception e) {
            // ignore invalid number
        }

        boolean validIp = ipAddress != null && ipAddress.length() > 0 && Pattern.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)", ipAddress);
        boolean validPort = port > 0 && port < 65536;
        // The IP is checked first, so when both values are invalid only the IP message is shown.
        if (!validIp) {
            Toast.makeText(getContext(), R.string.prompt_invalid_ip, Toast.LENGTH_SHORT).show();
        } else if (!validPort) {
            String tip = String.format(getContext().getString(R.string.prompt_invalid_ip_port), ipAddress, port);
            Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
        } else {
            if (listener != null) {
                listener.onConfirm(ipAddress, port);
            }
            // The dialog closes after a valid confirm even when no listener is set.
            dismiss();
        }
    }

}
