/*
 * Search screen. The button reads the field at click time and passes its text, unchanged and
 * possibly empty, to the host's loadMaps, so the host must be MainActivity. The loaded list then
 * replaces this screen.
 */
package com.jalmelio.minecraftmaps.apizb;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.MainActivity;
import com.craftpyguy.minecraftmaps.skywars.R;

/**
 * A keyword field and a search button; the loaded list then replaces this screen.
 */
public class SearchFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        final EditText keyword = view.findViewById(R.id.txtKeyword);
        // The keyword is read when the button is clicked, so edits made after the fragment was
        // created are included.
        view.findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).loadMaps(keyword.getText().toString());
            }
        });
        return view;
    }
}
