/*
 * Builds the invite list synchronously while the view is created. If the contacts permission is
 * already granted, loadContacts reads the address book into mList before the adapter is attached;
 * otherwise the list stays empty. The sync button opens the contacts sync screen. It is shown only
 * when the list ends up empty, whether the permission is missing or no contact has an e-mail
 * address.
 */
package com.lordador.suggestedfriend.ContactsSync;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.contactsmod.adapters.ExContactsInviteAdapter;
import com.lorrenia.contactsmod.api.ExConApiKeys;
import com.lorrenia.contactsmod.model.ExContactsModel;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;

import java.util.ArrayList;

/**
 * The "contacts" tab of the find-fellows screen: the phone's contacts with an e-mail address,
 * to invite; without the contacts permission it offers the contacts sync instead.
 */
public class MyContactListFragment extends Fragment {

    final ArrayList<ExContactsModel> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_contact_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_contacts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        View syncButton = view.findViewById(R.id.txt_sync_contacts);
        syncButton.setOnClickListener(v -> ActivityUtills.getInstance().startContactsSyncActivity(getActivity()));
        // The list is a field that outlives view recreations of the same fragment, so it is
        // emptied first; without this, returning to the tab would add every contact again.
        mList.clear();
        // Only checks the permission and does not request it, so without it the user reaches
        // contacts through the sync button.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
        recyclerView.setAdapter(new ExContactsInviteAdapter(getContext(), mList));
        syncButton.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    private void loadContacts() {
        // The order here fixes the column indices 0 to 3 read below. The query runs over e-mail
        // rows: a contact with two addresses becomes two entries, one with none is left out, and
        // rows are sorted by display name A to Z.
        String[] projection = {ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME_PRIMARY,
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.PHOTO_THUMBNAIL_URI};
        try (Cursor cursor = requireContext().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                projection, null, null, ContactsContract.CommonDataKinds.Email.DISPLAY_NAME_PRIMARY + " ASC")) {
            // A null cursor ends the loop at once and leaves the list empty; try-with-resources
            // closes any non-null cursor.
            while (cursor != null && cursor.moveToNext()) {
                ExContactsModel model = new ExContactsModel();
                model.set_contact_id(cursor.getString(0));
                model.set_display_name(cursor.getString(1));
                model.set_display_email(cursor.getString(2));
                model.set_thumbnailUri(cursor.getString(3));
                // Every entry starts with the invite status.
                model.set_fellowStatus(ExConApiKeys.FOLLOWERS_STATUS_INVITE);
                mList.add(model);
            }
        }
    }
}
