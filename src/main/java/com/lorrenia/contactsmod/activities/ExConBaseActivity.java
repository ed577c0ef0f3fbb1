/*
 * Creates one ExConDialog tied to this activity in onCreate and hands it out through getDialog,
 * which returns null if called before onCreate has run.
 */
package com.lorrenia.contactsmod.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrenia.contactsmod.Dialogs.ExConDialog;

public class ExConBaseActivity extends AppCompatActivity {

    private ExConDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new ExConDialog(this);
    }

    public ExConDialog getDialog() {
        return dialog;
    }
}
