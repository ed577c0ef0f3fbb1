/*
 * Shows a screen that offers to sync the phone's contacts or skip, using a dark or normal layout
 * as the session says. The CONTACT_FLOW extra sets how the screen behaves. In the search-fellow
 * flow a back arrow is shown, and back or skip just finish with a slide animation. In other flows,
 * back or skip open the app home class named by AppClassFactoryUtil. Syncing goes from a confirm
 * dialog to the READ_CONTACTS check, then to ExContactsFollowActivity with the user extras passed
 * along. A denial leads either to an explaining dialog that asks again or to a dialog that offers
 * the app settings screen.
 */
package com.lorrenia.contactsmod.activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorrenia.animation.R;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.contactsmod.Dialogs.ExConToast;
import com.lorrenia.contactsmod.util.ExConUtils;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.AppClassFactoryUtil;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ResourceLibrary;

public class ExContactsActivity extends ExBaseActivity implements View.OnClickListener {

    private String  User_TokenKey,
            User_Private_Key;

    private String Device_ID,
            User_FirstName,
            BASE_URL;

    private TextView txtDisclaimer;
    private TextViewMediumFont txtSyncContacts;
    private TextView txtSkip;    //active layout elements;

    private ImageView img_toolbar_back;

    private int User_Contact_Flow;

    /**
     * Request code for the app details settings screen, opened when the permission can no longer
     * be asked for in the app.
     */
    int REQUEST_ACTION_APPLICATION_DETAILS_SETTINGS = 711;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_ex_contacts_dark_mode);
        } else {
            setContentView(R.layout.activity_ex_contacts);
        }

        // The window and background styling sit inside a try whose catch does nothing. If any step
        // fails, onCreate goes on with the layout already set.
        try {
            ViewGroup content = findViewById(android.R.id.content);
            // The first child of android.R.id.content is the root of the layout set just above, so
            // this must run after setContentView.
            View rootView = content.getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(this, getWindow());

            if (ExSession.getInstance(this).isScreenDarkMode()) {
                rootView.setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            } else {
                rootView.setBackgroundColor(getResources().getColor(R.color.normal_mode_screen_background_color));
            }
        } catch (Exception e) { }


        //****** Get data and initialize *******//
        User_Contact_Flow = getIntent().getIntExtra(ExConUtils.CONTACT_FLOW, 0);    // Default 0
        // A missing CONTACT_FLOW extra gives 0, and Slidr is attached only when the value equals
        // the search-fellow flow constant.
        if(User_Contact_Flow == ExConUtils.CONTACT_FLOW_FROM_SEARCH_FELLOW_EXPLURGERS)
            Slidr.attach(this);

        // These values are only kept so they can be passed to the follow screen; each is null if
        // the caller did not supply it.
        User_TokenKey = getIntent().getStringExtra("User_TokenKey");                     //Get User Token Key
        User_Private_Key = getIntent().getStringExtra("User_Private_Key");

        Device_ID = getIntent().getStringExtra(ExConUtils.DEVICE_ID);
        User_FirstName = getIntent().getStringExtra(ExConUtils.User_FirstName);
        BASE_URL = getIntent().getStringExtra(ExConUtils.BASE_URL);

        img_toolbar_back = findViewById(R.id.img_toolbar_back);
        txtDisclaimer = findViewById(R.id.txtDisclaimer);
        txtSyncContacts = findViewById(R.id.txtSyncContacts);
        txtSkip = findViewById(R.id.txtSkip);

        // The back arrow is shown only in the search-fellow flow; in other flows back leads to the
        // home screen, not to a previous screen.
        if(User_Contact_Flow == ExConUtils.CONTACT_FLOW_FROM_SEARCH_FELLOW_EXPLURGERS)
            img_toolbar_back.setVisibility(View.VISIBLE);
        else
            img_toolbar_back.setVisibility(View.GONE);

        img_toolbar_back.setOnClickListener(this);
        txtSyncContacts.setOnClickListener(this);
        txtSkip.setOnClickListener(this);
        // The disclaimer is the resource string with a newline added at the end.
        String textDisClaimer = getString(R.string.contacts_desc_3_2) + "\n";
        txtDisclaimer.setText("" + textDisClaimer);

        // In the login flow the master API service is started through the static listener; if no
        // listener is set, this step is skipped.
        if(User_Contact_Flow==ExConUtils.CONTACT_FLOW_FROM_LOGIN) {
            ResourceLibrary.ResourceListener myResource = ResourceLibrary.myResource;
            if (myResource != null) {
                myResource.startMasterApiCallingService(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.txtSyncContacts){
            showSyncDialog();
        } else if(v.getId() == R.id.txtSkip) {
            // Both buttons are turned off before leaving, so more taps cannot start navigation
            // again while the activity is finishing.
            txtSkip.setEnabled(false);
            txtSyncContacts.setEnabled(false);
            handleBackOrSkip();
        } else if(v.getId() == R.id.img_toolbar_back) {
            handleBackOrSkip();
        }
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same handler, so outside the search-fellow flow it opens
        // the home screen instead of just closing this one.
        handleBackOrSkip();
    }

    private void handleBackOrSkip() {
        if(User_Contact_Flow==ExConUtils.CONTACT_FLOW_FROM_SEARCH_FELLOW_EXPLURGERS) {
            // The slide animation is set right after finish so the closing transition uses the
            // left and right slide pair.
            finish();
            overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
        } else {
            try {
                // The home class is found by name at runtime; if it cannot be found, the stack
                // trace is printed and this activity stays open.
                startActivity(new Intent(ExContactsActivity.this, Class.forName(AppClassFactoryUtil.Companion.getAPP_HOME_CLASS_NAME())));
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void showSyncDialog() {
        // Only the positive button (isAction true) goes on to the permission check; "not now" just
        // closes the dialog and leaves the screen as it is.
        ExConToast.alertDialogConfirm(this, getString(R.string.sync_contacts_title),
                getString(R.string.sync_contacts_Message_1), getString(R.string.ok), getString(R.string.not_now), new ExConToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isAction) {
                        if(isAction) {
                            requestPermissionForContacts();
                        }
                    }
                });
    }
    //----- Check Contact Permission ----------//
    private final int REQUEST_READ_CONTACTS = 712;

    public void requestPermissionForContacts() {
        // If permission is already granted, the system prompt is skipped and the follow screen
        // opens at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    REQUEST_READ_CONTACTS);
        } else {
            startFollowContactsActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_READ_CONTACTS:
                // An empty grantResults, which Android gives when the request is interrupted,
                // counts as a denial here.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    startFollowContactsActivity();
                }
                else  {
                    // A rationale is shown after an ordinary denial. When this returns false after
                    // a denial, the system will not prompt again, so only the settings screen can
                    // grant access.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                        showPermissionDialog(getResources().getString(R.string.contacts_desc_3_1));
                    } else {
                        alertPermissionSettingConfirmDialog(this, "Allow Access to Contacts", getResources().getString(R.string.contacts_desc_3_1), new ExConToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isAction) {
                                if(isAction) {
                                    // The package URI opens the details page for this app alone,
                                    // where the user can turn on contacts access.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, REQUEST_ACTION_APPLICATION_DETAILS_SETTINGS);
                                } else {
                                    // Declining to open settings leaves the screen the same way
                                    // skip does.
                                    handleBackOrSkip();
                                }
                            }
                        });
                    }

                }
                break;
        }
    }

    /**
     * Positive reports true and neutral reports false to the callback. If the dialog is dismissed
     * some other way, such as back or a tap outside, the callback is not called.
     */
    public void alertPermissionSettingConfirmDialog(final Activity context, final String title, final String message,
                                                    final ExConToast.AlertDialogCallback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.alertDialogCallback(true);
            }
        });

        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.alertDialogCallback(false);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * OK asks for permission again, which comes back to onRequestPermissionsResult. Cancel leaves
     * the screen the same way skip does.
     */
    private void showPermissionDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle("Permissions");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                requestPermissionForContacts();
            }
        });
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                handleBackOrSkip();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    public void startFollowContactsActivity() {
        // The buttons are turned off so a second tap cannot start the follow screen twice. Calling
        // finish afterwards means back from the follow screen does not return here.
        txtSyncContacts.setEnabled(false);
        txtSkip.setEnabled(false);
        //-------- Move to Follow Activity ------//
        Intent i = new Intent(ExContactsActivity.this, ExContactsFollowActivity.class);
        //Sending data to another Activity
        i.putExtra("User_TokenKey", User_TokenKey);
        i.putExtra("User_Private_Key", User_Private_Key);
        i.putExtra(ExConUtils.CONTACT_FLOW, User_Contact_Flow);
        i.putExtra(ExConUtils.DEVICE_ID, Device_ID);
        i.putExtra(ExConUtils.User_FirstName, User_FirstName);

        startActivity(i);
        finish();
    }

}
