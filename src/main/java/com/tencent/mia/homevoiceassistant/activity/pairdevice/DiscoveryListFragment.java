/*
 * Lists discovered devices in a RecyclerView and lets the user pick one. The initial list comes
 * from a parcelable array argument. After that, each PairDeviceListChangedEvent posted on EventBus
 * replaces the list contents, for as long as the fragment is registered between onViewCreated and
 * onDestroyView. Tapping a row hands the device to the host PairingFragmentActivity or, when
 * hosted elsewhere, asks the DeviceDiscovery singleton to resolve its NSD service. A separate
 * button sends the user to password input.
 */
package com.tencent.mia.homevoiceassistant.activity.pairdevice;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.eventbus.PairDeviceListChangedEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.networkconfig.discovery.DeviceDiscovery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoveryListFragment extends BackHandleFragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_SERVICE_INFOS = "param1";

    private static final String TAG = DiscoveryListFragment.class.getSimpleName();

    private ServiceAdapter adapter;
    /**
     * Shared with ServiceAdapter, which reads this field on every call. It is only reassigned in
     * onViewCreated before the adapter exists, and afterwards it is changed in place.
     */
    private List<MiaNsdDeviceInfo> nsdServiceInfos = new ArrayList<>();


    /**
     * Null when the host is not a PairingFragmentActivity; the row click uses this to choose
     * between selecting the device and resolving it directly.
     */
    private PairingFragmentActivity pairingFragmentActivity;


    public DiscoveryListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment DiscoveryListFragment.
     */
    public static DiscoveryListFragment newInstance(MiaNsdDeviceInfo[] nsdServiceInfos) {
        DiscoveryListFragment fragment = new DiscoveryListFragment();
        Bundle args = new Bundle();
        args.putParcelableArray(ARG_SERVICE_INFOS, nsdServiceInfos);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments the list starts empty and is filled only by later
     * PairDeviceListChangedEvents.
     */
    public static DiscoveryListFragment newInstance() {
        DiscoveryListFragment fragment = new DiscoveryListFragment();
        return fragment;
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discovery_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() instanceof PairingFragmentActivity) {
            pairingFragmentActivity = (PairingFragmentActivity) getActivity();
        }

        if (getArguments() != null) {
            // copied into a resizable list so later device list events can replace its contents
            Parcelable[] infos = getArguments().getParcelableArray(ARG_SERVICE_INFOS);
            // Arrays.copyOf with MiaNsdDeviceInfo[].class turns the Parcelable[] from the bundle
            // into the element type; an element of another type would throw ArrayStoreException.
            nsdServiceInfos = new ArrayList<>(Arrays.asList(Arrays.copyOf(infos, infos.length, MiaNsdDeviceInfo[].class)));
        }
        Logger.t(TAG).d(nsdServiceInfos);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        adapter = new ServiceAdapter();
        RecyclerView.LayoutManager mLayoutManager = new MiaLinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Unlike the row click, this casts the activity without the instanceof check and always
        // passes 0.
        view.findViewById(R.id.change_bnt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PairingFragmentActivity) getActivity()).gotoInputPwdActivity(0);
            }
        });

        // Registered only after the adapter exists, because onEvent calls
        // adapter.notifyDataSetChanged; unregistering in onDestroyView stops events from reaching
        // a released view.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * MAIN delivery makes the list update and adapter notification run on the UI thread, whatever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PairDeviceListChangedEvent event) {
        Log.d(TAG, "onPairDeviceListChangedEvent");

        // Clearing and refilling the same list keeps the adapter and the field on one object; a
        // duplicate-free result is not enforced, so duplicates in the event show twice.
        nsdServiceInfos.clear();
        nsdServiceInfos.addAll(event.miaNsdDeviceInfos);
        adapter.notifyDataSetChanged();
    }

    class ServiceAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ServiceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.discovery_device_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Besides the holder type check, this skips positions past the current list size.
            if (viewHolder instanceof ServiceViewHolder && i < getItemCount()) {
                // Captured as final so each row's listener acts on the device bound to that
                // position; a rebind replaces the listener with one for the new item.
                final MiaNsdDeviceInfo miaNsdDeviceInfo = nsdServiceInfos.get(i);
                ((ServiceViewHolder) viewHolder).name.setText(miaNsdDeviceInfo.name);
                ((ServiceViewHolder) viewHolder).sn.setText(miaNsdDeviceInfo.sn);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "onClick " + miaNsdDeviceInfo);
                        if (pairingFragmentActivity != null) {
                            pairingFragmentActivity.selectMiaDevice(miaNsdDeviceInfo);
                        } else {
                            DeviceDiscovery.getSingleton(App.get()).resolveService(miaNsdDeviceInfo.nsdServiceInfo);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return nsdServiceInfos.size();
        }

        class ServiceViewHolder extends RecyclerView.ViewHolder {
            private TextView name;
            private TextView sn;

            public ServiceViewHolder(View itemView) {
                super(itemView);

                name = itemView.findViewById(R.id.device_name);
                sn = itemView.findViewById(R.id.device_sn);
            }
        }
    }
}
