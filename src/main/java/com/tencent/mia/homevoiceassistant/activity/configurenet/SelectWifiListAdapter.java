/*
 * Binds a list of Wi-Fi scan results to rows that show the SSID, a signal icon, a lock icon and a
 * connected marker. The owner sets the list with setWifiList and must call notifyDataSetChanged
 * itself. When the context is SelectWifiListActivity, tapping a row puts the SSID and its security
 * type into a result intent and finishes that activity.
 */
package com.tencent.mia.homevoiceassistant.activity.configurenet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.utils.WifiUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.networkconfig.util.WifiUtiles;

import java.util.List;

public class SelectWifiListAdapter extends RecyclerView.Adapter<SelectWifiListAdapter.ViewHolder> {

    private final Context context;
    /**
     * Null until setWifiList is called; getItemCount then reports zero, so onBindViewHolder never
     * reads it while it is null.
     */
    List<ScanResult> mList = null;

    /**
     * SSID of the network to mark as current; a null value matches no row, since equals(null) is
     * false.
     */
    private String mSsid = null;

    public SelectWifiListAdapter(Context context, String ssid) {
        this.context = context;
        mSsid = ssid;
    }

    public void setWifiList(List<ScanResult> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wifi_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ScanResult scanResult = mList.get(position);

        holder.ssidView.setText(scanResult.SSID);

        // The level from calculateSignalLevel picks the icon: 0 weak, 1 normal, 2 strong, and any
        // other value falls back to normal.
        int levels = WifiUtiles.calculateSignalLevel(context, scanResult.level);
        int pic;
        switch (levels) {
            case 0:
                pic = R.drawable.icon_wifi_weak;
                break;
            case 1:
                pic = R.drawable.icon_wifi_normal;
                break;
            case 2:
                pic = R.drawable.icon_wifi_strong;
                break;
            default:
                pic = R.drawable.icon_wifi_normal;
                break;
        }
        holder.signalView.setImageResource(pic);

        holder.securityView.setImageResource(R.drawable.icon_wifi_locked);
        if (isSecurity(scanResult.capabilities)) {
            holder.securityView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
            // the network is secured.
            holder.securityView.setVisibility(View.INVISIBLE);
        }

        // The marker appears only when this row's SSID equals the caller's SSID and checkWifiState
        // returns true for the application context.
        if (scanResult.SSID.equals(mSsid) && WifiUtils.checkWifiState(context.getApplicationContext())) {
            holder.stateView.setVisibility(View.VISIBLE);
        } else {
            holder.stateView.setVisibility(View.INVISIBLE);
        }

        holder.ssidView.setText(scanResult.SSID);

        // The listener captures this row's final scanResult, so a recycled holder reports the
        // network it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("SSID", scanResult.SSID);
                intent.putExtra("SECURITY", WifiUtiles.getSecurityType(scanResult.capabilities));
                Log.d("SelectWifiListAdapter", "get ssid=" + scanResult.SSID);
                // With any other context the tap only logs and sets no result.
                if (context instanceof SelectWifiListActivity) {
                    Log.d("SelectWifiListAdapter", "get context");
                    ((SelectWifiListActivity) context).setResult(Activity.RESULT_OK, intent);
                    ((SelectWifiListActivity) context).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView ssidView;
        final ImageView signalView;
        final ImageView securityView;
        final TextView stateView;
        final View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            ssidView = (TextView) itemView.findViewById(R.id.ssid_view);
            signalView = (ImageView) itemView.findViewById(R.id.signal_view);
            securityView = (ImageView) itemView.findViewById(R.id.security_view);
            stateView = (TextView) itemView.findViewById(R.id.wifi_state);
            this.itemView = itemView;
        }
    }

    private boolean isSecurity(String capabilities) {
        return WifiUtiles.getSecurityType(capabilities) > 0;
    }
    /**
     * True only strictly between 4900 and 5900 MHz; for example, 5180 gives true and 2412 gives
     * false.
     */
    private boolean is5GHzWifi(int frequency) {
        return frequency > 4900 && frequency < 5900;
    }
}
