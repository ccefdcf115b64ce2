/*
 * Reads Bluetooth pairing data from NFC tags and ties NFC tag scanning to an activity's lifecycle.
 * The two parse methods walk the MIME records of an NdefMessage and keep only those whose type
 * bytes match the LE or EP OOB MIME type. They cut each payload into length-prefixed entries with
 * splitRecords and take a name and a colon-separated hex address from those entries. A
 * BluetoothInfo is returned only when both were found. bindNfcToLifecycle adds an observer that
 * looks up the adapter on create, turns foreground dispatch on in resume and off in pause, so that
 * tags come back to the same activity as an intent, from which getTagFromIntent takes the Tag.
 */
package com.symenex.gprinter.utils;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.prideza.nfc.BluetoothInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc nfc 工具类
 */
public class NewNfcUtil {

    /**
     * Keyed by a single byte and filled once by the static block below when the class loads.
     */
    private static final Map<Byte, String> manufacturerNames = new HashMap<>();
    static {
        manufacturerNames.put((byte) 0x01, "Motorola");
        manufacturerNames.put((byte) 0x02, "STMicroelectronics SA ");
        manufacturerNames.put((byte) 0x03, "Hitachi, Ltd");
        manufacturerNames.put((byte) 0x04, "NXP Semiconductors");
        manufacturerNames.put((byte) 0x05, "Infineon Technologies AG ");
        manufacturerNames.put((byte) 0x06, "Cylink");
        manufacturerNames.put((byte) 0x07, "Texas Instrument");
        manufacturerNames.put((byte) 0x08, "Fujitsu Limited");
        manufacturerNames.put((byte) 0x09, "Matsushita Electronics Corporation, Semiconductor Company");
        manufacturerNames.put((byte) 0x0A, "NEC");
        manufacturerNames.put((byte) 0x0B, "Oki Electric Industry Co. Ltd");
        manufacturerNames.put((byte) 0x0C, "Toshiba Corp");
        manufacturerNames.put((byte) 0x0D, "Mitsubishi Electric Corp");
        manufacturerNames.put((byte) 0x0E, "Samsung Electronics Co. Ltd");
        manufacturerNames.put((byte) 0x0F, "Hynix");
        manufacturerNames.put((byte) 0x10, "LG-Semiconductors Co. Ltd");
        manufacturerNames.put((byte) 0x11, "Emosyn-EM Microelectronics");
        manufacturerNames.put((byte) 0x12, "INSIDE Technology");
        manufacturerNames.put((byte) 0x13, "ORGA Kartensysteme GmbH");
        manufacturerNames.put((byte) 0x14, "SHARP Corporation");
        manufacturerNames.put((byte) 0x15, "ATMEL");
        manufacturerNames.put((byte) 0x16, "EM Microelectronic-Marin SA");
        manufacturerNames.put((byte) 0x17, "SMARTRAC TECHNOLOGY GmbH ");
        manufacturerNames.put((byte) 0x18, "ZMD AG");
        manufacturerNames.put((byte) 0x19, "XICOR, Inc");
        manufacturerNames.put((byte) 0x1A, "Sony Corporation");
        manufacturerNames.put((byte) 0x1B, "Malaysia Microelectronic Solutions Sdn. Bhd");
        manufacturerNames.put((byte) 0x1C, "Emosyn");
        manufacturerNames.put((byte) 0x1D, "Shanghai Fudan Microelectronics Co. Ltd");
        manufacturerNames.put((byte) 0x1E, "Magellan Technology Pty Limited");
        manufacturerNames.put((byte) 0x1F, "Melexis NV BO");
        manufacturerNames.put((byte) 0x20, "Renesas Technology Corp");
        manufacturerNames.put((byte) 0x21, "TAGSYS");
        manufacturerNames.put((byte) 0x22, "Transcore");
        manufacturerNames.put((byte) 0x23, "Shanghai belling corp., ltd");
        manufacturerNames.put((byte) 0x24, "Masktech Germany Gmbh");
        manufacturerNames.put((byte) 0x25, "Innovision Research and Technology Plc");
        manufacturerNames.put((byte) 0x26, "Hitachi ULSI Systems Co., Ltd");
        manufacturerNames.put((byte) 0x27, "Yubico AB ");
        manufacturerNames.put((byte) 0x28, "Ricoh");
        manufacturerNames.put((byte) 0x29, "ASK");
        manufacturerNames.put((byte) 0x2A, "Unicore Microsystems, LLC");
        manufacturerNames.put((byte) 0x2B, "Dallas Semiconductor/Maxim");
        manufacturerNames.put((byte) 0x2C, "Impinj, Inc");
        manufacturerNames.put((byte) 0x2D, "RightPlug Alliance");
        manufacturerNames.put((byte) 0x2E, "Broadcom Corporation");
        manufacturerNames.put((byte) 0x2F, "MStar Semiconductor, Inc");
        manufacturerNames.put((byte) 0x30, "BeeDar Technology Inc");
        manufacturerNames.put((byte) 0x31, "RFIDsec");
        manufacturerNames.put((byte) 0x32, "Schweizer Electronic AG ");
        manufacturerNames.put((byte) 0x33, "AMIC Technology Corp");
        manufacturerNames.put((byte) 0x34, "Mikron JSC");
        manufacturerNames.put((byte) 0x35, "Fraunhofer Institute for Photonic Microsystems");
        manufacturerNames.put((byte) 0x36, "IDS Microchip AG");
        manufacturerNames.put((byte) 0x37, "Kovio");
        manufacturerNames.put((byte) 0x38, "HMT Microelectronic Ltd");
        manufacturerNames.put((byte) 0x39, "Silicon Craft Technology");
        manufacturerNames.put((byte) 0x3A, "Advanced Film Device Inc");
        manufacturerNames.put((byte) 0x3B, "Nitecrest Ltd");
        manufacturerNames.put((byte) 0x3C, "Verayo Inc");
        manufacturerNames.put((byte) 0x3D, "HID Global");
        manufacturerNames.put((byte) 0x3E, "Productivity Engineering Gmbh");
        manufacturerNames.put((byte) 0x3F, "Austriamicrosystems AG (reserved)");
        manufacturerNames.put((byte) 0x40, "Gemalto SA");
        manufacturerNames.put((byte) 0x41, "Renesas Electronics Corporation");
        manufacturerNames.put((byte) 0x42, "3Alogics Inc");
        manufacturerNames.put((byte) 0x43, "Top TroniQ Asia Limited");
        manufacturerNames.put((byte) 0x44, "Gentag Inc (USA)");
        manufacturerNames.put((byte) 0x45, "Invengo Information Technology Co.Ltd ");
        manufacturerNames.put((byte) 0x46, "Guangzhou Sysur Microelectronics, Inc");
        manufacturerNames.put((byte) 0x47, "CEITEC S.A");
        manufacturerNames.put((byte) 0x48, "Shanghai Quanray Electronics Co. Ltd");
        manufacturerNames.put((byte) 0x49, "MediaTek Inc");
        manufacturerNames.put((byte) 0x4A, "Angstrem PJSC");
        manufacturerNames.put((byte) 0x4B, "Celisic Semiconductor (Hong Kong) Limited");
        manufacturerNames.put((byte) 0x4C, "LEGIC Identsystems AG");
        manufacturerNames.put((byte) 0x4D, "Balluff GmbH");
        manufacturerNames.put((byte) 0x4E, "Oberthur Technologies ");
        manufacturerNames.put((byte) 0x4F, "Silterra Malaysia Sdn. Bhd");
        manufacturerNames.put((byte) 0x50, "DELTA Danish Electronics, Light & Acoustics ");
        manufacturerNames.put((byte) 0x51, "Giesecke & Devrient GmbH");
        manufacturerNames.put((byte) 0x52, "Shenzhen China Vision Microelectronics Co., Ltd");
        manufacturerNames.put((byte) 0x53, "Shanghai Feiju Microelectronics Co. Ltd");
        manufacturerNames.put((byte) 0x54, "Intel Corporation");
        manufacturerNames.put((byte) 0x55, "Microsensys GmbH");
        manufacturerNames.put((byte) 0x56, "Sonix Technology Co., Ltd");
        manufacturerNames.put((byte) 0x57, "Qualcomm Technologies Inc");
        manufacturerNames.put((byte) 0x58, "Realtek Semiconductor Corp");
        manufacturerNames.put((byte) 0x59, "Freevision Technologies Co. Ltd");
        manufacturerNames.put((byte) 0x5A, "Giantec Semiconductor Inc");
        manufacturerNames.put((byte) 0x5B, "JSC Angstrem-T");
        manufacturerNames.put((byte) 0x5C, "STARCHIP");
        manufacturerNames.put((byte) 0x5D, "SPIRTECH");
        manufacturerNames.put((byte) 0x5E, "GANTNER Electronic GmbH");
        manufacturerNames.put((byte) 0x5F, "Nordic Semiconductor");
        manufacturerNames.put((byte) 0x60, "Verisiti Inc");
        manufacturerNames.put((byte) 0x61, "Wearlinks Technology Inc");
        manufacturerNames.put((byte) 0x62, "Userstar Information Systems Co., Ltd");
        manufacturerNames.put((byte) 0x63, "Pragmatic Printing Ltd");
        manufacturerNames.put((byte) 0x64, "Associado Laboratde Sistemas IntegrTecnolLSI-TEC");
        manufacturerNames.put((byte) 0x65, "Tendyron Corporation");
        manufacturerNames.put((byte) 0x66, "MUTO Smart Co., Ltd");
        manufacturerNames.put((byte) 0x67, "ON Semiconductor");
        manufacturerNames.put((byte) 0x68, "TÜBİTAK BİLGEM");
        manufacturerNames.put((byte) 0x69, "Huada Semiconductor Co., Ltd");
        manufacturerNames.put((byte) 0x6A, "SEVENEY");
        manufacturerNames.put((byte) 0x6B, "ISSM");
        manufacturerNames.put((byte) 0x6C, "Wisesec Ltd");
        manufacturerNames.put((byte) 0x7E, "Holtek");
        manufacturerNames.put((byte) 0x90, "Shanghai Fudan Microelectronics Co. Ltd");

    }

    /**
     * Parses the Bluetooth LE OOB records of an NDEF message.
     *
     * @param ndefMessage NdefMessage
     * @return list of devices that have both a name and an address
     */
    public static List<BluetoothInfo> parseLeOobMessages(NdefMessage ndefMessage) {
        // Starts empty and is returned unchanged for a null message or a message with no records,
        // so callers never receive null.
        List<BluetoothInfo> btInfoList = new ArrayList<>();
        if (null == ndefMessage) return btInfoList;

        NdefRecord[] records = ndefMessage.getRecords();
        if (null == records || records.length <= 0) return btInfoList;

        for (NdefRecord record : records) {
            // Only MIME-media records whose type bytes exactly equal leOobType are parsed.
            // leOobType is declared further down, but all static initialisers run when the class
            // loads, before any method call, so it is set by the time this runs.
            if (record.getTnf() != NdefRecord.TNF_MIME_MEDIA || !Arrays.equals(record.getType(), leOobType))
                continue;

            // get label of device
            BluetoothInfo btInfo = new BluetoothInfo();
            byte[] payload = record.getPayload();
            // A payload shorter than 9 bytes is only logged, which leaves btInfo with no name or
            // address, so the final check drops it.
            if (payload.length >= 9) {
                // let payload in NDEF Message be analysed in order
                List<byte[]> tlvList = splitRecords(payload);
                for (byte[] data : tlvList) {
                    // An entry whose length byte is 0 is a single byte with no type byte, so it is
                    // skipped before data[1] is read.
                    if (data.length < 2) continue;
                    if (data[1] == 0x09 || data[1] == 0x08) {  // bluetooth name, Shortened (0x08) or Complete (0x09) Local Name
                        // The bytes after the length and type bytes are the name, decoded with the
                        // platform default charset. A later name entry overwrites an earlier one.
                        btInfo.setName(new String(Arrays.copyOfRange(data, 2, data.length)));
                    }else if(data[1]==0x1b){ // LE Bluetooth device address, bytes in reverse order
                        // Only an entry with length byte 8 and nine bytes in total is accepted:
                        // the length, the type, six address bytes and one final byte that is not
                        // read. Any other address entry leaves the address unset.
                        if(data[0]==0x08 && data.length==9){
                            StringBuilder sb = new StringBuilder();
                            // Walks from index 7 down to 2 so that the reversed address comes out
                            // in display order. For example, bytes 11 22 33 44 55 66 at indices
                            // 2..7 give 66:55:44:33:22:11.
                            for(int i = data.length-2;i>1;--i){
                                sb.append(String.format("%02X", data[i])).append(":");
                            }
                            // Drops the trailing colon added after the last pair.
                            sb.deleteCharAt(sb.length()-1);
                            btInfo.setMac(sb.toString());
                        }
                    }
                }

            } else {
                Log.i("NfcBluetoothTool","Bluetooth OOB Data Length invalid");
            }

            // check complete params
            if (null != btInfo.getName() && null != btInfo.getMac()) {
                btInfoList.add(btInfo);
            }
        }

        return btInfoList;
    }

    private static final byte[] epOobType = "application/vnd.bluetooth.ep.oob".getBytes(StandardCharsets.US_ASCII);

    /**
     * Parses the Bluetooth EP OOB records of an NDEF message.
     * The payload starts with a 2-byte little-endian total length followed by
     * the 6-byte device address in reverse order.
     *
     * @param ndefMessage NdefMessage
     * @return list of devices that have both a name and an address
     */
    public static List<BluetoothInfo> parseEpOobMessages(NdefMessage ndefMessage) {
        List<BluetoothInfo> btInfoList = new ArrayList<>();
        if (null == ndefMessage) return btInfoList;

        NdefRecord[] records = ndefMessage.getRecords();
        if (null == records || records.length <= 0) return btInfoList;

        for (NdefRecord record : records) {
            if (record.getTnf() != NdefRecord.TNF_MIME_MEDIA || !Arrays.equals(record.getType(), epOobType))
                continue;

            BluetoothInfo btInfo = new BluetoothInfo();
            byte[] payload = record.getPayload();

             //  check the data length
            if (payload.length <= 8 || (payload[0] & 0xFF) + (payload[1] & 0xFF) * 256 != payload.length) {
                Log.i("NfcBluetoothTool","Bluetooth OOB Data Length invalid");
            }else{
                // get mac address
                StringBuilder sb = new StringBuilder();
                // Indices 7 down to 2 reverse the six address bytes that follow the length bytes,
                // the same way the LE parser does.
                for(int i = 7;i>1;--i){
                    sb.append(String.format("%02X", payload[i])).append(":");
                }
                sb.deleteCharAt(sb.length()-1);
                btInfo.setMac(sb.toString());

                // skip the length (2 bytes) and the address (6 bytes)
                byte[] newPayLoad = Arrays.copyOfRange(payload, 8, payload.length);
                // let payload in NDEF Message be analysed in order
                List<byte[]> tlvList = splitRecords(newPayLoad);
                for(byte[] data:tlvList){
                    // Only the first name entry is used, because the break stops there. In the LE
                    // parser a later name wins instead.
                    if (data.length < 2) continue;
                    if (data[1] == 0x09 || data[1] == 0x08) {
                        btInfo.setName(new String(Arrays.copyOfRange(data, 2, data.length)));
                        break;
                    }
                }
            }

            // A record rejected by the length check has no address, and one without a name entry
            // has no name; in either case it is not added.
            if (null != btInfo.getName() && null != btInfo.getMac()) {
                btInfoList.add(btInfo);
            }
        }
        return btInfoList;
    }

    /**
     * Binds NFC Scanning to the Activity's Lifecycle
     *
     * @param activity Activity
     */
    public static <T extends AppCompatActivity> void bindNfcToLifecycle(T activity) {
        // The anonymous observer captures the activity and keeps its own adapter field, so each
        // call registers a separate observer. Adding it to a lifecycle that is already past
        // CREATED still replays ON_CREATE first, so the adapter is looked up before ON_RESUME
        // arrives.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {

            private NfcAdapter nfcAdapter;

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        // This is null on devices without NFC, and every later case checks for
                        // null, so the observer then does nothing. A disabled adapter is only
                        // logged here; ON_RESUME checks isEnabled again each time, so NFC turned
                        // on while paused takes effect on the next resume.
                        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
                        if (null == nfcAdapter) {
                            Log.e("NewNfcUtil", "Nfc not found on this device");
                        } else if (!nfcAdapter.isEnabled()) {
                            Log.e("NewNfcUtil", "Nfc not enabled. Please open nfc from system settings");
                        }

                        break;
                    case ON_RESUME:
                        // Dispatch is enabled only when there is an adapter, it is enabled, and
                        // ContextCompat.checkSelfPermission for the NFC permission returns
                        // PERMISSION_GRANTED.
                        if (null != nfcAdapter && nfcAdapter.isEnabled() && ContextCompat.checkSelfPermission(activity, "android.permission.NFC") == PackageManager.PERMISSION_GRANTED) {
                            IntentFilter intentFilter = new IntentFilter();
                            // Only ACTION_TAG_DISCOVERED is filtered and the tech list passed
                            // below is null, so any tag arrives with that action, which is the one
                            // action getTagFromIntent accepts.
                            intentFilter.addAction(NfcAdapter.ACTION_TAG_DISCOVERED);
                            PendingIntent pendingIntent;
                            // From API 31 a PendingIntent must state its mutability, so
                            // FLAG_MUTABLE is passed to let the system add the tag action and
                            // extras; older versions pass flags 0.
                            if (Build.VERSION.SDK_INT >= 31) {
                                // SINGLE_TOP makes the tag intent reach the running activity
                                // through onNewIntent instead of starting a new copy of it.
                                pendingIntent = PendingIntent.getActivity(activity, 0,new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
                            } else {
                                pendingIntent = PendingIntent.getActivity(activity, 0,new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
                            }
                            // Foreground dispatch may only be active while the activity is
                            // resumed, which is why it is paired with the disable call in
                            // ON_PAUSE.
                            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, new IntentFilter[]{intentFilter}, null);
                        }
                        break;
                    case ON_PAUSE:
                        // No isEnabled check is made here, so dispatch is still disabled when NFC
                        // was switched off after resume.
                        if (null != nfcAdapter && ContextCompat.checkSelfPermission(activity, "android.permission.NFC") == PackageManager.PERMISSION_GRANTED) {
                            nfcAdapter.disableForegroundDispatch(activity);
                        }
                        break;
                    case ON_DESTROY:
                        // Removes this observer so that no further events reach it and the
                        // lifecycle no longer refers to it or to the activity it captured.
                        source.getLifecycle().removeObserver(this);
                        break;
                    default:
                        break;
                }
            }

        });

    }

    /**
     * Gets the tag on Intent
     *
     * @param intent Intent
     * @return Tag
     */
    public static Tag getTagFromIntent(Intent intent) {
        // Any other action yields null. A null intent throws NullPointerException at getAction.
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            return intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        }
        return null;
    }

    private static final byte[] leOobType = "application/vnd.bluetooth.le.oob".getBytes(StandardCharsets.US_ASCII);

    /**
     * Cuts the payload into consecutive entries, each copied together with its leading length
     * byte. For example, 02 09 41 01 08 gives [02 09 41] (end 0+2+1=3) and then [01 08] (end
     * 3+1+1=5). A length byte of 0 gives a one-byte entry and still advances by one, so the loop
     * always moves forward. An entry that runs past the end stops the split and the remaining
     * bytes are dropped. An empty payload gives an empty list.
     */
    public static List<byte[]> splitRecords(byte[] payload) {
        List<byte[]> records = new ArrayList<>();
        int end;
        for (int i = 0; i < payload.length; i = end) {
            // each entry starts with a length byte counting the bytes that follow it
            end = (payload[i] & 0xFF) + i + 1;
            if (end > payload.length) break;
            records.add(Arrays.copyOfRange(payload, i, end));
        }
        return records;
    }

}
