/*
 * Shows one load's list in a ListView. The adapter returns an AdNetwork native view for rows with
 * a null title and an item_map row for the rest. A tap opens a promoted app's store page, or calls
 * the activity's onAdEvent and then opens a map's link. The host must be a BaseActivity, because
 * both the native ad path and the map tap path cast to it.
 */
package com.jalmelio.minecraftmaps.apizb;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.craftpyguy.minecraftmaps.skywars.R;

import java.util.ArrayList;

/**
 * The map list of one load: maps, promoted apps and native ad slots.
 */
public class RecycleFragment extends Fragment {

    // A copy, since the next load empties the shared list while this one may still be on screen.
    final ArrayList<MapItem> items = new ArrayList<MapItem>(ListData.shownItems);

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_recycle, container, false);
        // Resource id 0 is never used, because getView inflates every row itself instead of
        // relying on ArrayAdapter's default view.
        list.setAdapter(new ArrayAdapter<MapItem>(getActivity(), 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                MapItem item = getItem(position);
                // A native ad slot gets a new ad view on each call, with convertView ignored,
                // using the native unit id of the network that adIds() chose.
                if (item.title == null) {
                    return AdNetwork.nativeAd(getContext(), ((BaseActivity) getActivity()).adIds().nativeId);
                }
                // The row is inflated fresh each time, so no state from a recycled view can leak
                // between maps and promoted apps.
                View row = inflater.inflate(R.layout.item_map, parent, false);
                row.setMinimumHeight(Constants.itemHeight);
                ((TextView) row.findViewById(R.id.txtTitle)).setText(item.title);
                ((TextView) row.findViewById(R.id.txtUser)).setText(item.user);
                TextView size = row.findViewById(R.id.txtSize);
                size.setText(item.size);
                // Promoted apps have id -1 and no size, so the size text is hidden for them and
                // shown for maps.
                size.setVisibility(item.id == -1 ? View.GONE : View.VISIBLE);
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from this fragment's own copy, the same list the adapter uses, so click
                // positions match the rows shown.
                MapItem item = items.get(position);
                if (item.title == null) {
                    // Taps on native ad slots do nothing.
                    return;
                }
                if (item.id == -1) {
                    // A promoted app keeps its package in the file slot.
                    Utils.openAppPage(getActivity(), item.file);
                } else {
                    ((BaseActivity) getActivity()).onAdEvent();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.file)));
                }
            }
        });
        return list;
    }
}
