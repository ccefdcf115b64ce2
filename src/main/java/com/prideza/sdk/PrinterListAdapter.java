/*
 * Feeds a ListView with connection requests. Each row shows a method label from the connect_method
 * string array, then a colon and the request address. Rows reuse their TextView through the view
 * tag, and add appends a request and refreshes the list.
 */
package com.prideza.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PrinterListAdapter extends BaseAdapter {

    public List<ConnectRequest> items = new ArrayList<>();

    @Override
    public int getCount() {
        // items is public and not final, so it can be replaced; a null list counts as empty here.
        return items == null ? 0 : items.size();
    }

    @Override
    public ConnectRequest getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.psdk_widget_text_item, parent, false);
            textView = convertView.findViewById(R.id.text);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        // connect_method must hold at least four entries. Index 0 is used for Bluetooth, 1 for
        // both USB kinds, 2 for serial and 3 for TCP and UDP. For example, a Bluetooth request
        // with address A shows strings[0] + ":" + A.
        String[] strings = parent.getContext().getResources().getStringArray(R.array.connect_method);
        String methodName = "";
        switch (getItem(position).getType()) {
            case TCP:
                methodName = strings[3] + ":" + getItem(position).getAddress();
                break;
            case UDP:
                methodName = strings[3] + ":" + getItem(position).getAddress();
                break;
            case BLUETOOTH:
                methodName = strings[0] + ":" + getItem(position).getAddress();
                break;
            case USB_DEVICE:
            case USB_ACCESSORY:
                methodName = strings[1] + ":" + getItem(position).getAddress();
                break;
            case SERIAL_PORT:
                methodName = strings[2] + ":" + getItem(position).getAddress();
                break;
        }
        textView.setText(methodName);
        return convertView;
    }

    public List<ConnectRequest> getItems() {
        return items;
    }

    public void add(ConnectRequest connectRequest) {
        items.add(connectRequest);
        notifyDataSetChanged();
    }
}
