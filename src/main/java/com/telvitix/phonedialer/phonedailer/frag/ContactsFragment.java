/*
 * Builds the list UI in onCreateView and ties it to the shared Constant.contact_array:
 * NewConAdapter shows that list, the search field filters the adapter on every change, and
 * loadContacts calls MyThemeActivity.readcontacts and then notifies the adapter. Contacts are read
 * right away when READ_CONTACTS is already held, otherwise from the permission result callback.
 */
package com.telvitix.phonedialer.phonedailer.frag;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.telvitix.phonedialer.R;
import com.telvitix.phonedialer.phonedailer.MyThemeActivity;
import com.telvitix.phonedialer.phonedailer.Util.Constant;
import com.telvitix.phonedialer.phonedailer.adapter.NewConAdapter;

/**
 * The contact list below the dial pad: a search field, the rows of NewConAdapter and a fast
 * scroller. It reads the phone's contacts once READ_CONTACTS is granted, and asks for it otherwise.
 */
public class ContactsFragment extends Fragment {

    private NewConAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        RecyclerView list = view.findViewById(R.id.contact_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the shared list object itself, not a copy made here.
        adapter = new NewConAdapter(getActivity(), Constant.contact_array);
        list.setAdapter(adapter);
        ((FastScroller) view.findViewById(R.id.fastscroll)).setRecyclerView(list);
        ((EditText) view.findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on each change, including clearing the field, which the tests
                // expect to bring the full list back.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            // The callback does not compare the request code 11; any result whose first entry is
            // granted loads the contacts.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 11);
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, or a denial loads nothing and
        // leaves the list as it was.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    private void loadContacts() {
        MyThemeActivity.readcontacts(requireContext());
        // Runs after readcontacts returns, so the adapter redraws from the refreshed list.
        adapter.notifyDataSetChanged();
    }
}
