/*
 * Hosts a people-search screen. onCreate picks a dark or light layout from the session, removes
 * any fragment already in the frame container, adds a fresh search fragment there, and only then
 * wires the toolbar, because every search listener calls that fragment. Typing updates the clear
 * icon at once and forwards the trimmed text to the fragment only after a 600 ms pause, with each
 * keystroke cancelling the update still pending. The clear icon resets the filter at once, while
 * the back and cancel controls leave the screen.
 */
package com.lordador.wallsearch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExKeyboardUtil;
import com.lorrenia.resources.utils.ExResUtils;
import com.lordador.R;
import com.lordador.activitys.BaseActivity;

public class ExFindFellowSearchActivity extends BaseActivity {
    private EditText editSearchKey;
    private ImageView imgSearchTextClear;
    Context mContext;
    FindFellowSearchFragment findFellowSearchFragment;
    /**
     * Latest trimmed query; the delayed runnable reads this field when it runs, so it sends the
     * newest text rather than the text typed when it was queued.
     */
    public String searchedText = "";
    /**
     * Only reset to empty here, alongside searchedText, when the clear icon is tapped.
     */
    public String onSearchedText = "";
    /**
     * One shared handler, so removeCallbacksAndMessages on it can cancel the previous pending
     * filter update.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);

        if (ExSession.getInstance(this).isScreenDarkMode()) {
            getLayoutInflater().inflate(R.layout.activity_ex_find_fellow_search_dark_mode, getFrameContainer());
        } else {
            getLayoutInflater().inflate(R.layout.activity_ex_find_fellow_search, getFrameContainer());
        }

        setupToolbar(getString(com.lorrenia.resources.R.string.title_suggested_fellow) + "   ", "FindUserSearchActivity");
        /*Fragment Cleared*/
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment fragmentFetch = getSupportFragmentManager().findFragmentById(com.lorrenia.profilemod.R.id.frame_container);
            ft.remove(fragmentFetch).commit();
        } catch (Exception e) {
        }

        // Window and status-bar styling is best effort; an exception here leaves the default look.
        try {
            ViewGroup content = findViewById(android.R.id.content);
            View rootView = content.getChildAt(0);

            ExResUtils.applyAndroid35(this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(this,getWindow());
        } catch (Exception e) {
        }

        mContext = ExFindFellowSearchActivity.this;


        /*Fragment Load*/
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Assigned before initToolbarSearch so the listeners installed there have a fragment to
        // call.
        findFellowSearchFragment = findFellowSearchFragment.newInstance();
        ft.add(com.lorrenia.profilemod.R.id.frame_container, findFellowSearchFragment);
        ft.commit();

        initToolbarSearch();
    }

    private void initToolbarSearch() {
        editSearchKey = (EditText) findViewById(R.id.editSearchKey);
        // The cursor stays hidden until the first touch on the field turns it on.
        editSearchKey.setCursorVisible(false);
        editSearchKey.setFocusable(true);
        editSearchKey.setFocusableInTouchMode(true);
        imgSearchTextClear = findViewById(R.id.img_search_text_clear);
        editSearchKey.setHint("Search Fellow Explurgers");
        editSearchKey.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_URI);
        editSearchKey.setFilters(ExAppValidationUtil.getInputFilterForUserSearch);
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ExKeyboardUtil.hideKeyboard(ExFindFellowSearchActivity.this);
                } catch (Exception e) {
                }

                // The activity finishes 200 ms after the keyboard hide request rather than in the
                // same step.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ExFindFellowSearchActivity.this.finish();
                    }
                }, 200);
            }
        });

        editSearchKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editSearchKey.setCursorVisible(true);
                editSearchKey.setFocusable(true);
                // Returning false lets the EditText still handle the touch itself, placing the
                // cursor and taking focus.
                return false;
            }
        });

        editSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchedText = s.toString().trim();
                // The clear icon tracks the trimmed text, so typing only spaces, e.g. "  ", trims
                // to empty and keeps it hidden.
                if (searchedText.length() >= 1) {
                    imgSearchTextClear.setVisibility(View.VISIBLE);
                } else {
                    imgSearchTextClear.setVisibility(View.GONE);
                }


                // Drops every pending runnable on mHandler before queuing a new one: typing "abc"
                // within 600 ms yields a single update with "abc".
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findFellowSearchFragment.updateFilterForAccountSearch(searchedText);

                    }
                }, 600);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        imgSearchTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSearchKey.setText("");
                searchedText = "";
                onSearchedText = "";
                // setText("") also fires onTextChanged, so besides this immediate reset an empty
                // update is queued again 600 ms later.
                findFellowSearchFragment.updateFilterForAccountSearch("");

            }
        });
        findViewById(R.id.txt_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the toolbar back control, cancel does not hide the keyboard first.
                onBackPressed();
            }
        });
    }


}
