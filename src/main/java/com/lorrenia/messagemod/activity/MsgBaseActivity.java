package com.lorrenia.messagemod.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the chat module's screens; each screen sets its own layout and status bar.
 */
public class MsgBaseActivity extends AppCompatActivity {
}
