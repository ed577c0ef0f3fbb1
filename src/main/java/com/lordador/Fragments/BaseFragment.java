/*
 * Base fragment that, once its activity exists, builds the database handler, session, request
 * helper and dialog. It also reads the token, private key and profile picture path from the
 * session. All of these live in public static fields, so they are shared by every instance and by
 * any class that reads them. The fragment that initialises last overwrites the values for all.
 * onDestroy clears some of them only when they were built for this fragment's own activity and
 * that activity is finishing or being recreated.
 */
package com.lordador.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.network.Volley.VollyRequests;

public class BaseFragment extends Fragment implements View.OnClickListener {
    public static String PRIVATEKEY = "";
    public static String TOKENKEY = "";
    public static String PIC = "";
    public static DatabaseHandler db;
    public static MySession mySession;
    public static Context context;
    public static MyDialog myDialog;
    public static VollyRequests vollyRequests;
    View fragmentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() == null) {
            return;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Subclasses that do not override onCreateView get the generic activity_base layout.
        fragmentView = inflater.inflate(R.layout.activity_base, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context holds the activity, so the helpers built in initViews() are bound to it and
        // are released in onDestroy() when that activity goes away.
        context = getActivity();
        initViews();
    }

    public void initViews() {

        // Each call replaces the shared static helpers with new ones bound to the current context.
        db = new DatabaseHandler(context);
        mySession = new MySession(context);
        vollyRequests = new VollyRequests();
        myDialog = new MyDialog(context);
        // The token, key and picture values are copied once here; later session changes are not
        // seen until initViews runs again.
        TOKENKEY = mySession.getTokenId();
        PRIVATEKEY = mySession.getPrivateKey();
        PIC = mySession.readPrefParameter(SessionKeys.UserProfilePic);

    }

    @Override
    public void onDestroy() {
        // Comparing against getActivity() leaves the statics alone when another fragment has
        // already rebound them to a different activity. vollyRequests and the three string fields
        // are not cleared by this block.
        if (context != null && context == getActivity()
                && (getActivity().isFinishing() || getActivity().isChangingConfigurations())) {
            db = null;
            mySession = null;
            myDialog = null;
            context = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }
}
