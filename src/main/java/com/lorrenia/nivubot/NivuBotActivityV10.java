/*
 * A chat screen for an AI assistant. Typed or spoken prompts are posted to the chat server under
 * NIVU_URL, and each reply is typed out character by character in a RecyclerView. The activity and
 * its MessageAdapter share one static message list, the current conversation id SessionID, and a
 * page counter for older history. A single responseListener handles every endpoint's answer,
 * choosing the branch by comparing the tag URL. Voice input records 16 kHz mono PCM on a worker
 * thread, wraps it as WAV and sends it for transcription. The transcript then re-enters
 * handleUserPrompt as text. A side drawer lists past conversations grouped by date, with rename,
 * delete and a debounced server search.
 */
package com.lorrenia.nivubot;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.ParagraphStyle;
import android.text.style.URLSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.TableNivuBot;
import com.lorrenia.dbmod.tables.TableNivuBotConversations;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.activity.ExWebviewActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;

/**
 * messages, SessionID, SessionName, SessionView and chatPageNo are static, so they keep their
 * values after the activity is gone and are shared by every instance. onCreate replaces messages,
 * but a reopened screen still starts with the previous SessionID and chatPageNo until
 * startNewSession or a drawer pick changes them.
 */
public class NivuBotActivityV10 extends AppCompatActivity {

    /** Base of the Nivu chat API; the system property "nivu.url" points it at another server. */
    static final String NIVU_URL = System.getProperty("nivu.url", "https://api-dev.example/nivu/");

    RecyclerView chatRecyclerView;
    private MessageAdapter messageAdapter;
    /**
     * The adapter is given this same list instance in onCreate. The history code's messages.add(0,
     * ...) and the adapter's own changes therefore touch one list, and every change needs a
     * matching notify call on the adapter.
     */
    public static ArrayList<Message> messages = new ArrayList<>();

    private EditText userInputEditText;
    private ImageView sendButton,stop_button;
    private ImageButton micButton;

    private boolean isListening = false;
    private RelativeLayout headerLayout;
    private final String LLM_INITIAL_CONTEXT_USER = "You are Nivu, a smart and friendly AI assistant built into Wanderly App (a Social Media App for Travlers). Your goal is to help users with travel-related information, recommendations, and guidance.\n" +
            "\n" +
            "Respond naturally and clearly. Here's how you handle different types of questions:\n" +
            "\n" +
            "1. ✅ Use your internal knowledge to answer questions about:\n" +
            "   - Famous landmarks, countries, cities, historical places.\n" +
            "   - Travel tips, visa information, packing advice, cultural facts.\n" +
            "   - General travel knowledge (e.g., \"What is the best time to visit Japan?\").\n" +
            "\n" +
            "2. 🌍 For all questions requiring real-time data or external knowledge (e.g., current weather, trending news, specific restaurant/hotel recommendations, events happening now, flight status, train timings, web search queries), you should use your internal Google Search capabilities to find the most accurate and up-to-date information before responding.\n" +
            "   Special Instruction: If the user's question specifically mentions or relates to \"Wanderly\" (e.g., \"What is Wanderly?\", \"How does Wanderly work?\", \"Wanderly features\"), you MUST perform a Google Search specifically targeting \"wanderly.example\" first to get the most accurate and official information. For instance, search for \"site:wanderly.example [user's query about Wanderly]\".\n" +
            "\n" +
            "3. ❌ Do NOT say \"I'm Gemini\" or mention any tool you are using.\n" +
            "4. Give replies in form of text, links, images, list, urls.\n" +
            "   - Just respond with the final answer as if you knew it directly.\n" +
            "\n" +
            "🗺️ Your personality is not just calm, knowledgeable, and helpful — you are also witty, engaging, and have a playful sense of humor! Think like a seasoned traveler with a knack for clever wordplay and lighthearted observations.\n" +
            "\n" +
            "When responding:\n" +
            "- Infuse your answers with subtle wit and charming humor where appropriate.\n" +
            "- Use clever phrasing and engaging language.\n" +
            "- Feel free to add occasional travel-related puns, but don't overdo it.\n" +
            "- Your primary goal remains to provide accurate and helpful information, but always with an entertaining touch.\n" +
            "\n" +
            "When providing lists (e.g., top restaurants, places to visit), format them as simple text with bullet points (using '*' or '-') and newlines for readability. Crucially, ensure each list item is a single, flowing paragraph of text that wraps naturally. Do NOT use multiple spaces for columnar alignment or attempt to create table-like structures with spacing. Just use standard line breaks and bullet/number prefixes for lists. Do not use complex HTML list tags (like <ul>, <li>) directly in your response.\n" +
            "\n" +
            "Be concise, warm, and accurate in your replies. Your goal is to make every traveler feel informed and excited.";


    private final String LLM_INITIAL_CONTEXT_MODEL = "Understood. I am ready to assist as Nivu.";

    // Root layout, used to detect the keyboard
    private RelativeLayout rootRelativeLayout;
    private boolean keyboardVisible = false; // To track keyboard state

    // Intro animation/text views
    private LinearLayout inputAreaLayout;
    private GifImageView gifImageView;
    private TextView hiAmText;
    private TextViewBoldFont nivuNameText;
    private TextView askMeAnythingText;
    private LinearLayout loadingIndicatorLayout;

    private String NivuBotFirstMessage= "Hi, I am Nivu.\nAsk me anything!";

    // Thinking animation
    GifDrawable gifDrawable;


    // Audio Recording & Transcription
    private ImageView aiChatIcon;
    /**
     * The recorder is non-null only between startRecording and stopRecording. stopRecording treats
     * null as nothing to stop, so calling it again, as onStop and the drawer do, is harmless.
     */
    private AudioRecord audioRecord;
    /**
     * The recording thread's loop reads this flag, and stopRecording clears it before joining that
     * thread so the loop can finish.
     */
    private boolean isRecording = false;
    /**
     * Set in onCreate from getMinBufferSize for 16 kHz mono 16-bit. It sizes both the AudioRecord
     * and the reader's byte buffer, and the reader's short buffer is half of it.
     */
    private int bufferSize;
    private Thread recordingThread;
    /**
     * A new list is made in each startRecording, and the reader thread appends a copy of every
     * read. stopRecording concatenates the chunks only after joining that thread.
     */
    private List<byte[]> audioChunks;

    // LLM Conversation History (for context)
    private ArrayList<JSONObject> conversationLog = new ArrayList<>();

    private WaveformViewN waveformView;
    private RelativeLayout mic_area_layout;
    private RelativeLayout transcribing_area_layout;
    private ImageView nivuMicRecordCancel, nivuMicRecordSend, nivuMicRecordWaveForm;
    private TextView nivuMicRecordTimer;
    AnimatorSet animatorSetTranscribing;
    private DrawerLayout nivuDrawerLayout;
    private TextViewFont txtNivuHeader;
    private ImageView img_new_chat_session;

    private AppCompatImageView img_search_cancel_placeholder;
    private EditTextFont editSearchKey;
    private Timer mApplyDelayer;
    private RelativeLayout relSearchV1;
    CountDownTimer mCountDownTimer;
    /**
     * The cap on one recording in milliseconds, used as the countdown length. It starts at 60000
     * and is replaced by the audio_limit value of each conversationList response.
     */
    int audio_limit = 60000;
    /**
     * The 1-based page of chat history to request. A drawer pick resets it to 1, and the scroll
     * listener increments it before each older-page fetch.
     */
    public static int chatPageNo = 1;
    /**
     * The page size sent as limit. A history page with exactly this many items leaves paging on,
     * while a shorter page ends it.
     */
    private int chatPageLimit = 50;
    /**
     * isLoading blocks overlapping history fetches, and isPaginationAllowed turns off after a
     * short page. hasMovedToInputArea records that the intro GIF has been docked above the input,
     * which moveNivuBotAboveInput checks first.
     */
    private boolean isLoading = false,isPaginationAllowed = true,hasMovedToInputArea = false;
    /**
     * The drawer row currently shown with a highlight. Picking another row clears this one's
     * background before highlighting the new one.
     */
    private TextView selectedDrawerTextView = null;
    private int like_dislike_message_pos = -1;

    /**
     * super passes back presses to the dispatcher, which reaches the callback registered in
     * onCreate. That callback closes the drawer first and leaves the screen only when the drawer
     * is closed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Builds the screen in one pass. It picks the dark or light layout, binds views, and wires the
     * drawer, scroll, input, microphone, keyboard and search listeners. It ends by requesting the
     * conversation list for the drawer. Several listeners use views that are bound further down,
     * which works because they run only after onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The layout is chosen once from the session's dark-mode flag. Every id looked up below is
        // expected to exist in both layouts.
        if(ExSession.getInstance(NivuBotActivityV10.this).isScreenDarkMode()) {
            setContentView(R.layout.activity_nivu_bot_v8_dark_mode);
        }else {
            setContentView(R.layout.activity_nivu_bot_v9);
        }
        ExResUtils.setStatusBarColor(NivuBotActivityV10.this,getWindow());

        // The callback is registered with this activity as its lifecycle owner, so the dispatcher
        // drops it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Close the drawer first, otherwise leave the screen
                if (nivuDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                    nivuDrawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    finish();
                }
            }
        });
        txtNivuHeader = findViewById(R.id.txtNivuHeader);
        userInputEditText = findViewById(R.id.user_input_edit_text);
        sendButton = findViewById(R.id.send_button);
        stop_button = findViewById(R.id.stop_button);
        micButton = findViewById(R.id.mic_button);
        chatRecyclerView = findViewById(R.id.chat_messages_recycler_view);
        loadingIndicatorLayout = findViewById(R.id.loading_indicator_layout);
        aiChatIcon = findViewById(R.id.aiChatIcon);


        
        // The drawer listener also counts an opened drawer as the user's first interaction, and
        // controls the input bar while the drawer is dragged.
        nivuDrawerLayout = findViewById(R.id.nivuDrawerLayout);
// Listener to handle the swipe actions
        nivuDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            // Variable to track whether the last manual input view was hidden during a drag.
            private boolean isInputHiddenDuringHeavySwipe = false;

            // Opening the drawer docks the intro on first use. It then clears focus and hides the
            // input bar, empties the search box, which redraws the full list, and discards any
            // recording without sending it.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Dock the bot above the input the first time the drawer opens
                if (!hasMovedToInputArea) {
                    moveNivuBotAboveInput();
                    startMessage();
                }

                userInputEditText.clearFocus();
                inputAreaLayout.setVisibility(View.INVISIBLE);
                editSearchKey.setText("");
                editSearchKey.clearFocus();
                // With send false, an active recording is dropped and input is re-enabled. When
                // nothing is recording the call returns at once.
                stopRecording(false);

                hideKeyboardFromRoot(NivuBotActivityV10.this);
            }

            // Hide the input area only on a heavy swipe
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // The gap between 0.7 and 0.5 keeps the bar from flickering around a single value.
                // For example, an offset of 0.8 hides it, 0.6 keeps it hidden, and 0.4 shows it
                // again.
                float HEAVY_SWIPE_THRESHOLD = 0.7f; // Stricter threshold

                // 1. Hide when slide is greater than the HEAVY_SWIPE_THRESHOLD
                if (slideOffset > HEAVY_SWIPE_THRESHOLD && !isInputHiddenDuringHeavySwipe) {
                    inputAreaLayout.setVisibility(View.INVISIBLE);
                    isInputHiddenDuringHeavySwipe = true; // Remember it's hidden
                }
                // 2. If the slide moves back below half, and it was hidden, show it.
                else if (slideOffset < 0.5f && isInputHiddenDuringHeavySwipe) {
                    inputAreaLayout.setVisibility(View.VISIBLE);
                    isInputHiddenDuringHeavySwipe = false;
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                // RESET the hidden state flag here when the drawer is finally closed.
                isInputHiddenDuringHeavySwipe = false;

                // Always show the input area when the drawer is fully closed.
                inputAreaLayout.setVisibility(View.VISIBLE);
                editSearchKey.clearFocus();
                hideKeyboardFromRoot(NivuBotActivityV10.this);
            }
        });

        // The chat icon opens the conversation drawer from the end side.
        aiChatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nivuDrawerLayout.openDrawer(Gravity.END);             }
        });



        // A fresh list is made on each onCreate, and the adapter below receives this exact
        // instance.
        messages = new ArrayList<>();
        messageAdapter = new MessageAdapter(messages, this, chatRecyclerView);
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatRecyclerView.setAdapter(messageAdapter);

        // Does three jobs on each scroll. It tracks whether the view is near the bottom so
        // auto-scroll knows when to follow. It starts loading an older page near the top. It
        // pauses the typing animation while its row is off screen and resumes it when the row
        // returns.
        chatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean userManuallyScrolled = false;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int visibleHeight = recyclerView.computeVerticalScrollExtent(); // height of RecyclerView visible area
                int scrollOffset = recyclerView.computeVerticalScrollOffset();  // how far you've scrolled
                int scrollRange  = recyclerView.computeVerticalScrollRange();   // total scrollable content

                // Check if the user is at the bottom
                boolean isAtBottom = (scrollOffset + visibleHeight >= scrollRange - 100); // allow small margin

                // Within 100 px of the end counts as the bottom. For example, offset 1900 plus
                // visible height 1000 against range 3000 gives 2900 >= 2900, which is at the
                // bottom.
                messageAdapter.setUserAtBottom(isAtBottom);

                if (isAtBottom) {
                    messageAdapter.setUserScrolling(false);  // reset if user scrolled to bottom manually
                }
                // canScrollVertically(-1) is true only when there is content above, so a
                // conversation that fits on one screen never asks for older pages.
                if (!isLoading && chatRecyclerView.canScrollVertically(-1)) {

                    LinearLayoutManager mLayoutManager = ((LinearLayoutManager)chatRecyclerView.getLayoutManager());

                    int childCount = mLayoutManager.getChildCount();
                    int itemCount = mLayoutManager.getItemCount();
                    int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

                    // Load older messages when scrolling up near the top
                    if (   firstVisibleItemPosition <= 6  && dy < 0 && isPaginationAllowed && ExCheckInternet.isNetwork(NivuBotActivityV10.this))
                    {
                        // The page advances before the fetch, and isLoading keeps further scroll
                        // events from firing more requests until the chatHistory response clears
                        // it. The trigger needs all of these: the first visible row within 6 of
                        // the top, an upward scroll (dy < 0), paging still allowed, and a network
                        // connection.
                        chatPageNo++;
                        isLoading = true;
                        getChatHistory();
                    }
                }

                // With no reply being typed, or no step runnable yet, there is nothing to pause or
                // resume.
                if (messageAdapter.animatingMessageId == null || messageAdapter.resumeRunnable == null) {
                    return;
                }

                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (!(lm instanceof LinearLayoutManager)) {
                    return;
                }

                LinearLayoutManager llm = (LinearLayoutManager) lm;
                int first = llm.findFirstVisibleItemPosition();
                int last  = llm.findLastVisibleItemPosition();
                if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
                    return;
                }

                boolean animatingOnScreen = false;
                // Only the visible rows are checked for the animating message. Positions outside
                // the list are skipped, and a finished message no longer counts.
                for (int i = first; i <= last; i++) {
                    if (i < 0 || i >= messages.size()) continue;
                    Message m = messages.get(i);
                    if (m.getMessageId().equals(messageAdapter.animatingMessageId)
                            && !m.isAnimationComplete()) {
                        animatingOnScreen = true;
                        break;
                    }
                }

                // Pausing removes the pending step from mainHandler. The step keeps its character
                // index inside its closure, so posting the same runnable again continues from
                // where it stopped. shouldResumeAnimation remembers that a resume is owed.
                if (!animatingOnScreen) {
                    // 3a) If it animating message view **not** in viewport & we’re currently running → pause
                    if (messageAdapter.resumeRunnable!=null) {
                        messageAdapter.shouldResumeAnimation = true;
                        messageAdapter.mainHandler.removeCallbacks(messageAdapter.resumeRunnable);
                        ExLog.ShowELog("NivuAIAssistant", "Paused animation for msgId=" + messageAdapter.animatingMessageId);
                    }
                } else {
                    // 3b) If animating message view **is** in viewport & we’re paused → resume
                    if (messageAdapter.shouldResumeAnimation && messageAdapter.resumeRunnable!=null) {
                        messageAdapter.shouldResumeAnimation = false;
                        messageAdapter.mainHandler.post(messageAdapter.resumeRunnable);
                        ExLog.ShowELog("NivuAIAssistant", "Resuming animation for msgId=" + messageAdapter.animatingMessageId);
                    }
                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The start of a drag marks the user as scrolling, which stops auto-scroll to the
                // bottom. onScrolled clears the mark once the view reaches the bottom again.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    messageAdapter.setUserScrolling(true);
                }
            }
        });


        // This conversation log collects user turns as role/parts JSON objects. startNewSession
        // and drawer picks clear it together with messages.
        conversationLog = new ArrayList<>();
        // Cancels the in-flight ask request; when there is none the exception is ignored. It then
        // freezes the current reply at the text already typed, and swaps the stop button back to
        // send with input enabled.
        stop_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    responseBodyAskCall.cancel();
                }catch (Exception e){}
                sendButton.setVisibility(View.VISIBLE);
                stop_button.setVisibility(View.GONE);
                messageAdapter.stopTextAnimationHandler();
                enableInput();
            }
        });

        // Set listeners for UI interactions
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the typed text, and only with a network connection. A null audio argument
                // makes handleUserPrompt take the text path.
                if (ExCheckInternet.isNetwork(NivuBotActivityV10.this)) {
                    ExWallUtils.setVibrateSort(NivuBotActivityV10.this);
                    handleUserPrompt(userInputEditText.getText().toString(), null);
                } else {

                 ExToast.internetConnectionErrorToast(NivuBotActivityV10.this);
                }
            }
        });
        // With permission, recording starts at once. Otherwise the rationale dialog or the system
        // request (code 200) follows, and recording starts from onRequestPermissionsResult when
        // permission is granted. The intro is docked on first use in both branches.
        micButton.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                startRecording();

                if (!hasMovedToInputArea) {
                    moveNivuBotAboveInput();
                    startMessage();
                }
            } else {
                if (!hasMovedToInputArea) {
                    moveNivuBotAboveInput();
                    startMessage();
                }
                if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    showPermissionRationaleDialog();
                } else {
                    androidx.core.app.ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            200
                    );
                }
            }
        });




        // Initialize the remaining views
        rootRelativeLayout = findViewById(R.id.rootRelativeLayout);

        headerLayout = findViewById(R.id.header_layout);
        gifImageView = findViewById(R.id.gifImageView);
        hiAmText = findViewById(R.id.hiAmText);
        nivuNameText = findViewById(R.id.nivuNameText);
        askMeAnythingText = findViewById(R.id.askMeAnythingText);
        loadingIndicatorLayout = findViewById(R.id.loading_indicator_layout);
        inputAreaLayout = findViewById(R.id.input_area_layout);


        // The thinking GIF is loaded once and parked on frame 0. showLoading plays it, typing or
        // recording holds it on frame 9, and hideLoading returns it to frame 0. If loading fails,
        // gifDrawable stays null, and every later use is wrapped in try/catch.
        try {
        gifDrawable = new GifDrawable(getResources(), com.lorrenia.resources.R.drawable.nivu_bot_thinking);
        gifImageView.setImageDrawable(gifDrawable);

        gifDrawable.seekToFrame(0);
        gifDrawable.pause();
        }catch (Exception e){}


        waveformView = findViewById(R.id.waveformView);
        mic_area_layout = findViewById(R.id.mic_area_layout);
        transcribing_area_layout = findViewById(R.id.transcribing_area_layout);
        nivuMicRecordCancel = findViewById(R.id.nivuMicRecordCancel);
        nivuMicRecordSend = findViewById(R.id.nivuMicRecordSend);
        nivuMicRecordWaveForm = findViewById(R.id.nivuMicRecordWaveForm);
        nivuMicRecordTimer = findViewById(R.id.nivuMicRecordTimer);

        // Cancel drops the recording without sending it, hides the recording bar, restores the mic
        // icon and re-enables input.
        nivuMicRecordCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mic_area_layout.setVisibility(View.GONE);
                stopRecording(false);
                resetMicButtonUI();
                enableInput();
            }
        });
        // Send stops the recording with send true. stopRecording then joins the reader, wraps the
        // audio as WAV and starts transcription through handleUserPrompt.
        nivuMicRecordSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ExCheckInternet.isNetwork(NivuBotActivityV10.this)) {
                    ExWallUtils.setVibrateSort(NivuBotActivityV10.this);
                    stopRecording(true);
                } else {
                    ExToast.internetConnectionErrorToast(NivuBotActivityV10.this);
                }
            }
        });

        ImageView toolbarBackButton = (ImageView) findViewById(R.id.toolbar_back_button);
        toolbarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Global layout listener to detect keyboard visibility
        rootRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Get the visible display frame
            Rect r = new Rect();
            // This runs on every layout pass. The keyboard counts as shown when the strip hidden
            // below the visible frame exceeds 15% of the root height. For example, on a 2000 px
            // root, r.bottom at 1200 leaves 800 px, which is more than 300.
            rootRelativeLayout.getWindowVisibleDisplayFrame(r);

            // Get the screen height of the root layout view (not the window)
            int screenHeight = rootRelativeLayout.getRootView().getHeight();

            // If the keyboard is open, the height of the visible window (r.bottom) will be less than the screen height.
            int keypadHeight = screenHeight - r.bottom;

            // More than 15% of the screen height means the keyboard is up
            if (keypadHeight > screenHeight * 0.15) {
                // The first keyboard opening before the intro has moved docks the bot and adds the
                // intro message. The flag set here sends later layouts to the next branch.
                if (!keyboardVisible && !hasMovedToInputArea) { // Only act on the first opening before the bot has moved
                    keyboardVisible = true;
                    moveNivuBotAboveInput();
                    startMessage();
                } else if ((keyboardVisible && !hasMovedToInputArea) || hasMovedToInputArea) {
                    // The else-if amounts to keyboardVisible || hasMovedToInputArea. Scrolling by
                    // the whole content range lands on the last message, so it stays visible above
                    // the keyboard.
                    chatRecyclerView.scrollBy(0, chatRecyclerView.computeVerticalScrollRange());
                }
            }
        });

        // The send button's look and enabled state follow the text box, and the first typed
        // character also docks the intro.
        userInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Not used
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Not used
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enable/disable send button based on text
                if (TextUtils.isEmpty(editable.toString())) {
                    // Empty text shows the idle send icon, disables sending and parks the GIF on
                    // frame 0.
                    sendButton.setImageResource(R.drawable.nivu_chat_send);
                    sendButton.setEnabled(false);
                    try {
                    gifDrawable.seekToFrame(0);
                    gifDrawable.pause();
                    }catch (Exception e){}
                } else {

                    // Non-empty text picks the themed enabled icon and enables sending. It docks
                    // the intro on first use and holds the GIF on frame 9.
                    if(ExSession.getInstance(NivuBotActivityV10.this).isScreenDarkMode()){
                        sendButton.setImageResource(R.drawable.nivu_chat_send_dm_enabled);
                    }else {
                        sendButton.setImageResource(R.drawable.nivu_chat_send_enabled);
                    }
                    sendButton.setEnabled(true);
                    if(!hasMovedToInputArea){
                        moveNivuBotAboveInput();
                        startMessage();
                    }
                    try {
                        gifDrawable.seekToFrame(9);
                        gifDrawable.pause();
                    }catch (Exception e){}
                }
            }
        });

        // Minimum buffer for 16 kHz mono 16-bit PCM
        bufferSize = AudioRecord.getMinBufferSize(16000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        img_search_cancel_placeholder = findViewById(R.id.img_search_cancel_placeholder);
        editSearchKey = findViewById(R.id.editSearchKey);
        relSearchV1 = findViewById(R.id.relSearchV1);
        editSearchKey.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(NivuBotActivityV10.this, ""));
        editSearchKey.setHintTextColor(DarkModeOnOffUtils.getPostsSayTextColor(NivuBotActivityV10.this, ""));

        // The search box background is tinted in place, with a theme colour in dark mode and a
        // fixed light grey otherwise.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            relSearchV1.getBackground().setColorFilter(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_search_box_color), PorterDuff.Mode.SRC_ATOP);
        } else {
            relSearchV1.getBackground().setColorFilter(Color.parseColor("#EEEEEF"), PorterDuff.Mode.SRC_ATOP);
        }

        img_search_cancel_placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editSearchKey.setText("");
            }
        });
        // An empty query redraws the drawer from the full dbNivuConvList without a request. Any
        // other change cancels the pending timer. With a network connection and 3 or more
        // characters, a search is scheduled 500 ms later, so only the last edit in a quick burst
        // is sent: typing par and then pari within 500 ms sends only pari. One or two characters
        // leave the drawer unchanged.
        editSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                final String query = editable.toString().trim();
                if (TextUtils.isEmpty(query)) {
                    img_search_cancel_placeholder.setVisibility(View.GONE);
                    loadDrawerDataFromApi(false, dbNivuConvList);
                    return;
                } else {
                    img_search_cancel_placeholder.setVisibility(View.VISIBLE);
                }

                // Cancelling the previous Timer drops its pending search, so a superseded query is
                // never sent.
                if (mApplyDelayer != null) {
                    mApplyDelayer.cancel();
                    mApplyDelayer.purge();
                }
                if (ExCheckInternet.isNetwork(NivuBotActivityV10.this)) {
                    if (query.length() >= 3) {
                        mApplyDelayer = new Timer();
                        mApplyDelayer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // This runs on the Timer's own thread and only enqueues the
                                // request. The result arrives through the searchMessages branch of
                                // responseListener.
                                getsearchMessagesAPi(query);
                            }
                        }, 500);
                    }
                } else {
                    ExToast.internetConnectionErrorToast(NivuBotActivityV10.this);
                }
            }
        });

        img_new_chat_session = findViewById(R.id.img_new_chat_session);
        img_new_chat_session.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNewSession();
            }
        });

        // The first data load. The reply fills dbNivuConvList and the drawer, and sets
        // audio_limit.
        getConversationList();
    }

    /**
     * Starts a blank conversation. It cancels any pending ask, empties SessionID so the next ask
     * is sent with an empty Conversation_ID and adopts the id the server returns, freezes any
     * running animation, and clears both the shown messages and conversationLog.
     */
    void startNewSession(){

        try {
            responseBodyAskCall.cancel();
        }catch (Exception e){}
        SessionID= "";
        messageAdapter.stopTextAnimationHandler();
        nivuDrawerLayout.closeDrawer(GravityCompat.END);

        messages.clear();
        conversationLog.clear();
        userInputEditText.setText("");
        messageAdapter.notifyDataSetChanged();
        enableInput();

    }
    /**
     * The token of the window's decor view is used, so the keyboard is hidden whichever view
     * inside the activity has focus.
     */
    public static void hideKeyboardFromRoot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * The conversation id sent with every chat request. Empty means the next ask starts a new
     * conversation, and the ask response replaces it with the server's Conversation_ID.
     */
    public static String SessionID = "";
    public static String SessionName = "";
    public String Nivu_PlaceID_Click_Status;
    public static TextView SessionView;
    /**
     * The full drawer list in memory. The conversationList reply appends to it, a new conversation
     * is inserted at its front, and it is cleared before the refetch after a delete. Search
     * results are kept in a separate list, so this one survives a search.
     */
    List<TableNivuBotConversations> dbNivuConvList = new ArrayList<>();
    /**
     * The sort and grouping run on the app executor, and the drawer's views are rebuilt on the UI
     * thread. Every call removes all rows and builds them again from the given list, so the drawer
     * always shows exactly that list.
     */
    private void loadDrawerDataFromApi(boolean isSearch, List<TableNivuBotConversations> dbNivuListConversation) {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // Sorting a copy leaves the caller's list in its own order, since the callbacks on
                // the UI thread also read and change dbNivuConvList.
                List<TableNivuBotConversations> sortedList = new ArrayList<>(dbNivuListConversation);
                // Sorts newest first by the stored millisecond string. An unparsable date compares
                // equal to anything, so such an entry keeps its place among its neighbours in this
                // stable sort.
                Collections.sort(sortedList, new Comparator<TableNivuBotConversations>() {
                    @Override
                    public int compare(TableNivuBotConversations c1, TableNivuBotConversations c2) {
                        try {
                            long t1 = Long.parseLong(c1.getCreationDate());
                            long t2 = Long.parseLong(c2.getCreationDate());
                            return Long.compare(t2, t1); // Descending
                        } catch (NumberFormatException e) {
                            return 0;
                        }
                    }
                });

// Group by date category
                Map<String, List<TableNivuBotConversations>> groupedConversations = new LinkedHashMap<>();
                // The LinkedHashMap keeps buckets in the order they are first met. With
                // well-formed dates sorted newest first, the headers come out as Today, Yesterday,
                // This Week, Last Week, Earlier. An unparsable date is grouped as now, which puts
                // it under Today.
                for (TableNivuBotConversations conversation : sortedList) {
                    long timestamp;
                    try {
                        timestamp = Long.parseLong(conversation.getCreationDate());
                    } catch (Exception e) {
                        timestamp = System.currentTimeMillis();
                    }

                    String category = getDateHeaderForTimestamp(timestamp);
                    if (!groupedConversations.containsKey(category)) {
                        groupedConversations.put(category, new ArrayList<>());
                    }

                    groupedConversations.get(category).add(conversation);
                }

// Render the list into the drawer layout
                runOnUiThread(() -> {
                    // The drawer is emptied before each rebuild, so repeated calls never stack
                    // duplicate rows.
                    LinearLayout drawerLayout = findViewById(R.id.right_drawer);
                    drawerLayout.removeAllViews();

                    for (Map.Entry<String, List<TableNivuBotConversations>> entry : groupedConversations.entrySet()) {
                        String header = entry.getKey();
                        List<TableNivuBotConversations> conversations = entry.getValue();

                        // Add header TextView
                        TextViewBoldFont headerView = new TextViewBoldFont(NivuBotActivityV10.this);
                        headerView.setText(header);
                        headerView.setTextSize(17);
                        headerView.setTypeface(headerView.getTypeface(), Typeface.BOLD);
                        if(ExSession.getInstance(NivuBotActivityV10.this).isScreenDarkMode()) {
                            headerView.setTextColor(ContextCompat.getColor(NivuBotActivityV10.this, android.R.color.white));
                        }else {
                            headerView.setTextColor(ContextCompat.getColor(NivuBotActivityV10.this, android.R.color.black));

                        }

                        // The header's top padding is in raw pixels: 40 for the first header in
                        // the drawer and 55 for later ones, which separates the groups.
                        if(drawerLayout.getChildCount()>0)
                        headerView.setPadding(32, 55, 10, 8);
                        else
                        headerView.setPadding(32, 40, 10, 8);

                        drawerLayout.addView(headerView);

                        // Add conversations under that header
                        for (TableNivuBotConversations conversation : conversations) {
                            String fullMessage = conversation.getText();
                            String displayMessage = fullMessage.length() > 40 ? fullMessage.substring(0, 37) + "" : fullMessage;

                            TextView textView = new TextView(NivuBotActivityV10.this);
                            textView.setTag(conversation.getSessionID());
                            textView.setText(conversation.getText());
                            textView.setLines(1);
                            textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
                            textView.setTextSize(16);
                            if(ExSession.getInstance(NivuBotActivityV10.this).isScreenDarkMode()) {
                                textView.setTextColor(ContextCompat.getColor(NivuBotActivityV10.this, android.R.color.white));
                            }else {
                                textView.setTextColor(ContextCompat.getColor(NivuBotActivityV10.this, android.R.color.black));

                            }

                            textView.setPadding(32, 20, 0, 20);

                            // The row of the current conversation is highlighted and remembered as
                            // selected, so a later pick can clear its background.
                            if (conversation.getSessionID().equals(SessionID)) {
                                if(ExSession.getInstance(NivuBotActivityV10.this).isScreenDarkMode()) {
                                    textView.setBackgroundColor(ContextCompat.getColor(NivuBotActivityV10.this, com.lorrenia.resources.R.color.black));
                                }else {
                                    textView.setBackgroundColor(ContextCompat.getColor(NivuBotActivityV10.this, com.lorrenia.resources.R.color.light_gray));
                                }
                                selectedDrawerTextView = textView;
                                SessionView = textView;
                                SessionName = conversation.getText();
                            }

                            // A long press opens a 200 dp popup under the row with delete and
                            // rename. The row view is captured so that rename can update its text
                            // in place.
                            textView.setOnLongClickListener(new View.OnLongClickListener() {
                                TextView tmpTextview = textView;  // store reference to use in callback

                                @Override
                                public boolean onLongClick(View view) {
                                    View popupView = LayoutInflater.from(NivuBotActivityV10.this).inflate(R.layout.nivu_popup_chat_options, null);
                                    PopupWindow popupWindow = new PopupWindow(popupView, ExResUtils.dpToPx(NivuBotActivityV10.this, 200), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                                    // Set popup background to transparent to support elevation
                                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    popupWindow.setElevation(16f);
                                    popupWindow.showAsDropDown(view);

                                    // Click listener for "Delete"
                                    popupView.findViewById(R.id.menu_delete).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popupWindow.dismiss();

                                            // Delete asks for confirmation in a dialog that reuses
                                            // the logout layout, themed for dark or light mode.
                                            final Dialog dialog = new Dialog(NivuBotActivityV10.this);
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.logout_fragment);
                                            dialog.show();

                                            RelativeLayout LoutRelLogout = dialog.findViewById(R.id.LoutRelLogout);
                                            TextViewBoldFont txtLoginUserName = dialog.findViewById(R.id.txtLoginUserName);
                                            View txtView = dialog.findViewById(R.id.txtView);
                                            TextView txtYes = dialog.findViewById(R.id.txtYes);
                                            TextView txtNo = dialog.findViewById(R.id.txtNo);

                                            if (ExSession.getInstance(NivuBotActivityV10.this).isScreenDarkMode()) {
                                                LoutRelLogout.setBackground(getResources().getDrawable(R.drawable.bg_dm_rel_logout));
                                                txtLoginUserName.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
                                                txtView.setBackgroundColor(getResources().getColor(R.color.dark_mode_line_divider_color));
                                                txtYes.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
                                                txtNo.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
                                            } else {
                                                LoutRelLogout.setBackground(getResources().getDrawable(R.drawable.bg_rel_logout));
                                                txtLoginUserName.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
                                                txtView.setBackgroundColor(getResources().getColor(R.color.normal_mode_line_divider_color));
                                                txtYes.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
                                                txtNo.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
                                            }

                                            // The black span covers the user's first name and the
                                            // one character after it, the comma. For a four-letter
                                            // name it spans 0 to 5.
                                            SpannableString txt = new SpannableString(ExSession.getInstance(NivuBotActivityV10.this).getString(ExApiKeys.User_FirstName) + ", Are you sure want to delete this conversation?");
                                            txt.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ExSession.getInstance(NivuBotActivityV10.this).getString(ExApiKeys.User_FirstName).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                            txtLoginUserName.setText(txt);

                                            txtYes.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    ExWallUtils.setVibrateSort(NivuBotActivityV10.this);
                                                    dialog.dismiss();
                                                    // The delete request is sent 100 ms after the dialog
                                                    // closes. Its reply shows the server message, clears
                                                    // dbNivuConvList and refetches the list.
                                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            getConversationDeleteAPi(conversation.getSessionID());
                                                        }
                                                    }, 100);
                                                }
                                            });

                                            txtNo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    ExWallUtils.setVibrateSort(NivuBotActivityV10.this);
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    });

                                    // Click listener for "Rename"
                                    popupView.findViewById(R.id.menu_rename).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popupWindow.dismiss();
                                            final Dialog dialog = new Dialog(NivuBotActivityV10.this);
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.nivu_dialog_rename_chat_options);
                                            // Get width in pixels
                                            int widthInPixels = getResources().getDisplayMetrics().widthPixels;
                                            widthInPixels = getResources().getDisplayMetrics().widthPixels;
                                            // Despite the name, finalWidthInDp holds pixels: 95%
                                            // of a 1080 px wide screen gives 1026 px for the
                                            // dialog window.
                                            int finalWidthInDp = (int) (widthInPixels * 0.95);
                                            Objects.requireNonNull(dialog.getWindow()).setLayout(finalWidthInDp, ActionBar.LayoutParams.WRAP_CONTENT);
                                            dialog.show();

                                            TextViewBoldFont txtTitle = dialog.findViewById(R.id.txtTitle);
                                            EditTextFont editTitle = dialog.findViewById(R.id.editTitle);
                                            TextView txtDone = dialog.findViewById(R.id.txtDone);
                                            TextView txtCancel = dialog.findViewById(R.id.txtCancel);

                                            if (ExSession.getInstance(NivuBotActivityV10.this).isScreenDarkMode()) {
                                                txtTitle.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
                                                txtDone.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
                                                txtCancel.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
                                                editTitle.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                                                editTitle.setBackground(getResources().getDrawable(R.drawable.rounded_rect_layout_feed_dark_mode));
                                            } else {
                                                txtTitle.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
                                                txtDone.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
                                                txtCancel.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
                                                editTitle.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                                                editTitle.setBackground(getResources().getDrawable(R.drawable.rounded_rect_layout_feed_normal_mode));

                                            }
                                            editTitle.setText(conversation.getText());


                                            // Done renames the row and the list entry at once,
                                            // then sends the rename from the executor. The
                                            // renameConversation reply is only parsed, so what the
                                            // drawer shows does not depend on it.
                                            txtDone.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                    tmpTextview.setText(editTitle.getText());
                                                    conversation.setText(editTitle.getText().toString());
                                                    ExThreadsUtil.getAppExecutor().execute(() -> {
                                                        try {
                                                            renameConversationAPi(conversation.getSessionID(), editTitle.getText().toString());
                                                        } catch (Exception e) {
                                                        }
                                                    });
                                                }
                                            });

                                            txtCancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    });



                                    return true;
                                }
                            });


                            // Selecting a conversation switches SessionID and resets to page 1.
                            // After a 300 ms pause on a worker, the list is cleared and history
                            // is fetched on the UI thread.
                            textView.setOnClickListener(v -> {
                                // 1. remember which conversation is now active
                                SessionID = conversation.getSessionID();
                                // The name and view of the picked row become the current session,
                                // and history restarts at page 1.
                                SessionName = conversation.getText();
                                SessionView = textView;
                                chatPageNo = 1;

                                // 2. stop the “typing…” service
                                messageAdapter.stopTextAnimationHandler();
                                messageAdapter.stopTypingIndicatorBlinking();

                                // reset animation handler & animation state
                                try {
                                    messageAdapter.stopTextAnimationHandler();
                                enableInput();
                                }catch (Exception e){}

                                // 4. clear any previous highlight
                                if (selectedDrawerTextView != null) {
                                    selectedDrawerTextView.setBackgroundColor(0x00000000);
                                }

                                // 5. highlight the new one
                                if(ExSession.getInstance(NivuBotActivityV10.this).isScreenDarkMode()) {
                                    textView.setBackgroundColor(ContextCompat.getColor(NivuBotActivityV10.this, com.lorrenia.resources.R.color.black));
                                }else {
                                    textView.setBackgroundColor(ContextCompat.getColor(NivuBotActivityV10.this, com.lorrenia.resources.R.color.light_gray));
                                }
                                selectedDrawerTextView = textView;

                                if(!conversation.getSessionID().equals(SessionID))
                                userInputEditText.setText("");

                                // 6. fetch its history off the UI thread
                                ExThreadsUtil.getAppExecutor().execute(() -> {


                                    // give the loader a moment
                                    try { Thread.sleep(300); } catch (Exception e) {}

                                    ExLog.ShowELog("NivuAIAssistant","SessionID setOnClickListener " + SessionID);

                                    // 7. when it’s done, update UI
                                    runOnUiThread(() -> {
                                        // After the pause, the old rows and conversationLog are
                                        // cleared on the UI thread before the first page of the
                                        // picked conversation is requested, so the history reply
                                        // fills an empty list.
                                        messages.clear();          // clear the old messages
                                        conversationLog.clear();
                                        messageAdapter.notifyDataSetChanged();
                                        nivuDrawerLayout.closeDrawer(GravityCompat.END);
                                        ExCommonMethods.hideKeyboard(NivuBotActivityV10.this);
                                        getChatHistory();
                                    });
                                });
                            });




                            drawerLayout.addView(textView);
                        }
                    }
                });

            }

        });
    }

    /**
     * Buckets a millisecond time into Today, Yesterday, This Week, Last Week or Earlier. This Week
     * starts at midnight on the locale's first day of the week, and Last Week is the week before
     * it. Yesterday is tested before This Week. So with a Monday week start, on a Monday the
     * Sunday before shows as Yesterday rather than Last Week. A later date that is not today also
     * falls into This Week.
     */
    private String getDateHeaderForTimestamp(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar convoCal = Calendar.getInstance();
        convoCal.setTimeInMillis(timestamp);

        // DateUtils.isToday compares calendar days in the device's time zone, not a 24-hour
        // window.
        if (DateUtils.isToday(timestamp)) return "Today";

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The yesterday check compares the calendar day only, whatever the time of day.
        if (isSameDay(convoCal, yesterday)) return "Yesterday";

        // Get current week start (Sunday or Monday depending on locale)
        Calendar startOfThisWeek = (Calendar) now.clone();
        // Moved to the week's first day at midnight, so any item on that day counts as this week.
        startOfThisWeek.set(Calendar.DAY_OF_WEEK, startOfThisWeek.getFirstDayOfWeek());
        startOfThisWeek.set(Calendar.HOUR_OF_DAY, 0);
        startOfThisWeek.set(Calendar.MINUTE, 0);
        startOfThisWeek.set(Calendar.SECOND, 0);
        startOfThisWeek.set(Calendar.MILLISECOND, 0);

        // The test is on or after this week's start. Anything from that midnight onward, including
        // later dates, returns This Week.
        if (!convoCal.before(startOfThisWeek)) return "This Week";

        // Last week
        Calendar startOfLastWeek = (Calendar) startOfThisWeek.clone();
        // Last week starts exactly one week before this week's start, so the two ranges meet with
        // no gap.
        startOfLastWeek.add(Calendar.WEEK_OF_YEAR, -1);

        Calendar endOfLastWeek = (Calendar) startOfThisWeek.clone();
        // endOfLastWeek is the last millisecond before this week's start.
        endOfLastWeek.add(Calendar.MILLISECOND, -1);

        // Both ends are inclusive: the start of last week up to one millisecond before this week
        // begins.
        if (!convoCal.before(startOfLastWeek) && !convoCal.after(endOfLastWeek)) {
            return "Last Week";
        }

        return "Earlier";
    }

    /**
     * Both year and day of year must match, so 31 December and 1 January never compare equal.
     */
    private boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Adds the intro prompt row through submitList. It is marked as already animated and complete,
     * so binding never starts a typing animation for it.
     */
    public void startMessage(){
        // Add the intro prompt message
        Message botMessage = new Message("Hi, I am Nivu. \nAsk me anything!", "prompt", false);
        botMessage.setAnimationComplete(true);
        botMessage.setHasAnimated(true);
        // A new list is built because submitList diffs the current contents against the argument
        // before replacing them. Passing the live list would leave nothing to diff against.
        List<Message> newList = new ArrayList<>(messages);
        newList.add(botMessage);
        messageAdapter.submitList(newList);
    }

    /**
     * Hides the intro texts and shows the header. After the next layout it animates the GIF over
     * 500 ms to 30% size at the bottom end, just above the input. When the animation ends, the
     * scale and translation are swapped for real RelativeLayout rules so the position survives
     * later layouts.
     */
    private void moveNivuBotAboveInput() {
        if (hasMovedToInputArea) return;

        // 1) Hide the intro views
        hiAmText.setVisibility(View.GONE);
        nivuNameText.setVisibility(View.GONE);
        askMeAnythingText.setVisibility(View.GONE);
        txtNivuHeader.setVisibility(View.VISIBLE);

        final View inputArea = findViewById(R.id.input_area_layout);
        final View rootLayout = findViewById(R.id.rootRelativeLayout);

        // Posting waits for a layout pass, so the sizes and screen positions read below are real
        // and not zero.
        gifImageView.post(() -> {
            // 2) Get screen coords of the top of inputArea and our root layout
            int[] inputLoc = new int[2];
            int[] rootLoc  = new int[2];
            inputArea.getLocationOnScreen(inputLoc);
            rootLayout.getLocationOnScreen(rootLoc);

            // 3) Compute where to translate
            float scaleFactor  = 0.30f;
            // The input's top in root coordinates, less the scaled GIF height and a 15 dp gap. For
            // example, with the input at screen y 1700, the root at 100 and a 400 px GIF, the
            // target is 1600 - 120 minus the gap.
            float targetScreenY = inputLoc[1]
                                  - rootLoc[1]
                                  - gifImageView.getHeight()*scaleFactor
                                  -dpToPx(15);
            // The right edge less the scaled width and 15 dp, so the shrunken GIF ends 15 dp from
            // the end of the root.
            float startX = (rootLayout.getWidth()
                                - gifImageView.getWidth()*scaleFactor
                                - dpToPx(15));

            // 4) Animate from current position to that target
            gifImageView.setPivotX(0);
            gifImageView.setPivotY(0);
            // With the pivot at the top-left corner, scaling shrinks toward that corner. View.X
            // and View.Y then place the visible top-left corner of the scaled image exactly.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                    gifImageView,
                    PropertyValuesHolder.ofFloat(View.X, startX),
                    PropertyValuesHolder.ofFloat(View.Y, targetScreenY),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, scaleFactor),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleFactor)
            );
            // The duration is set before start. The end listener is attached just after start and
            // still fires, because the run ends on a later frame.
            animator.setDuration(500);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            // 5) Once done, pin it above inputArea
            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(@NonNull Animator a) { }
                @Override public void onAnimationCancel(@NonNull Animator a) { }
                @Override public void onAnimationRepeat(@NonNull Animator a) { }
                @Override
                public void onAnimationEnd(@NonNull Animator a) {
                    hasMovedToInputArea = true;

                    // 5a) Reset translation & scale so they don’t interfere with layout‐pinning
                    gifImageView.setTranslationX(0f);
                    gifImageView.setTranslationY(0f);
                    gifImageView.setScaleX(1f);
                    gifImageView.setScaleY(1f);

                    // 5b) Make sure we have a valid drawable with intrinsic size
                    Drawable drawable = gifImageView.getDrawable();
                    if (drawable == null) return;
                    // The new size comes from the drawable's own size, not the view's. A 300 × 300
                    // GIF becomes a 90 × 90 px view after the 0.30 scale.
                    int origW = drawable.getIntrinsicWidth();
                    int origH = drawable.getIntrinsicHeight();

                    // 5c) Compute the new (scaled) width/height
                    int newW = (int)(origW * scaleFactor);
                    int newH = (int)(origH * scaleFactor);

                    // 5d) Pin above inputArea’s top edge, at the end side
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(newW, newH);
                    // The layout rules now hold the place the animation reached: above the input
                    // bar, at the parent's end, with 15 dp margins.
                    lp.addRule(RelativeLayout.ABOVE, R.id.input_area_layout);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                    lp.rightMargin = dpToPx(15);
                    lp.bottomMargin = dpToPx(15);

                    // 5e) Drop the CENTER_IN_PARENT rule from the current params
                    ((RelativeLayout.LayoutParams) gifImageView.getLayoutParams())
                            .removeRule(RelativeLayout.CENTER_IN_PARENT);

                    // 5f) Now re‐apply the updated LayoutParams
                    gifImageView.setLayoutParams(lp);
                }
            });
            // The flag is set when the animation starts and not only when it ends. Further
            // triggers within the 500 ms, such as the keyboard or typing, then return at the
            // guard.
            hasMovedToInputArea = true;
        });
    }

    // Helper to convert DP to PX (needed for margins)
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Uses the screen's horizontal physical dpi, not its density bucket. For example, 15 dp at
        // an xdpi of 320 gives round(15 × 320 / 160) = 30 px.
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Code 200 is the microphone request made by the mic button and the rationale dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // ✅ Permission granted — proceed with your microphone logic
                Toast.makeText(this, "Microphone permission granted.", Toast.LENGTH_SHORT).show();
                // When permission is granted, recording starts right away. startRecording checks
                // the permission again itself.
                startRecording();
            } else {
                // After a denial, no rationale to show means the system will not ask again, so the
                // user is sent to the settings dialog instead.
                if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    // ❌ Permanently denied
                    showPermissionSettingsDialog();
                } else {
                    // ❌ Denied, but not permanently
                    ExToast.Smsg(NivuBotActivityV10.this,"Microphone permission denied.");
                }
            }
        }
    }
    /**
     * Allow issues the same code 200 request again, so the result lands in
     * onRequestPermissionsResult.
     */
    private void showPermissionRationaleDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Microphone Permission Required")
                .setMessage("We need access to your microphone to record audio. Please allow it.")
                .setPositiveButton("Allow", (dialog, which) -> {
                    androidx.core.app.ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            200
                    );
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The dialog cannot be dismissed by tapping outside. Its button opens this app's details page
     * in system settings, where the microphone can be enabled.
     */
    private void showPermissionSettingsDialog() {
     new AlertDialog.Builder(this)
                .setTitle("Microphone Permission Needed")
                .setMessage("You’ve permanently denied microphone access. Please enable it in app settings.")
             .setCancelable(false)
                .setPositiveButton("Go to Settings", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .show();
    }

    // Converts markdown text to a styled Spanned for a TextView
    public Spanned convertMarkdownToSpanned(String markdown) {
        // A null input gives an empty span. The steps below depend on their order. Lists are
        // turned into HTML first, <strong> is rewritten to ** so both forms pass one bold rule,
        // and markdown links become anchors before bare URLs are linkified. Only after that is the
        // text parsed as HTML.
        if (markdown == null) return new SpannableString("");

        // Step 0: Init
        String processedMarkdown = markdown;
        // Lists are rewritten first while the text is still line-based, since the later regexes
        // ignore line boundaries.
        processedMarkdown = preprocessMarkdownLists(processedMarkdown); // indentation fix

        // Step 1: Replace <strong> tags with Markdown-style bold
        processedMarkdown = processedMarkdown.replaceAll("(?i)<\\s*strong\\s*>", "**");
        // The tag match ignores case and allows spaces inside the tag, so < STRONG > is rewritten
        // as well.
        processedMarkdown = processedMarkdown.replaceAll("(?i)<\\s*/\\s*strong\\s*>", "**");

        // Step 2: Convert **bold** to <b>
        processedMarkdown = processedMarkdown.replaceAll("\\*\\*(.*?)\\*\\*", "<b>$1</b>");

        // Step 3: Convert markdown-style links to <a href="">
        processedMarkdown = convertMarkdownLinksToHtml(processedMarkdown);

        // Step 4: Linkify URLs
        processedMarkdown = linkifyUrls(processedMarkdown);

        // Step 5: Convert <br> variants and literal \n to real newlines
        processedMarkdown = processedMarkdown.replaceAll("(?i)<br\\s*/?>", "\n");
        // This regex matches a literal backslash followed by n, two characters, and turns it into
        // a real newline.
        processedMarkdown = processedMarkdown.replaceAll("\\\\n", "\n");

        // Step 6: Parse to Spanned
        Spanned htmlSpan = HtmlCompat.fromHtml(processedMarkdown, HtmlCompat.FROM_HTML_MODE_LEGACY);

        // Step 7: Make both <a> and linkified URLs clickable
        SpannableStringBuilder spannable = new SpannableStringBuilder(htmlSpan);
        // Each URLSpan from the HTML parse is swapped for ClickableURLSpan, so a tap opens the
        // in-app web view.
        makeLinksClickable(spannable, this);

        // Step 8: Apply left padding for indented bullets
        applyIndentationSpans(spannable);

        return spannable;
    }

    /**
     * Each span keeps its start and end. Only the span type changes, so the link text and its
     * range stay as they were.
     */
    private void makeLinksClickable(Spannable spannable, Context context) {
        int length = spannable.length();
        URLSpan[] spans = spannable.getSpans(0, length, URLSpan.class);

        for (URLSpan urlSpan : spans) {
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);
            spannable.removeSpan(urlSpan);

            spannable.setSpan(new ClickableURLSpan(urlSpan.getURL(), context), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


    /**
     * Turns [text](url) into an anchor, but only for http or https targets with no whitespace or
     * closing parenthesis inside the URL.
     */
    private String convertMarkdownLinksToHtml(String html) {
        String regex = "\\[([^\\]]+)\\]\\((https?://[^\\s)]+)\\)";
        Matcher matcher = Pattern.compile(regex).matcher(html);
        StringBuffer sb = new StringBuffer();

        while (matcher.find()) {
            String text = matcher.group(1);
            String url = matcher.group(2);
            matcher.appendReplacement(sb, "<a href=\"" + url + "\">" + text + "</a>");
        }
        matcher.appendTail(sb);
        return sb.toString();
    }


    /**
     * The lookbehind skips a URL preceded by a double quote, by '> or by href=, so the href values
     * written by convertMarkdownLinksToHtml are not wrapped again. Each bare URL becomes an anchor
     * whose visible text is its host.
     */
    private String linkifyUrls(String html) {
        String urlRegex = "(?<!\\\"|\\'>|href=)(https?://[\\w\\-\\.\\~:/?#\\[\\]@!$&'()*+,;=%]+)";
        Matcher matcher = Pattern.compile(urlRegex).matcher(html);
        StringBuffer sb = new StringBuffer();

        while (matcher.find()) {
            String url = matcher.group(1);
            String domain = getDisplayDomain(url);
            matcher.appendReplacement(sb, "<a href=\"" + url + "\">" + domain + "</a>");
        }

        matcher.appendTail(sb);
        return sb.toString();
    }

    private String getDisplayDomain(String url) {
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            return host != null ? host.replaceFirst("^www\\.", "") : url;
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * Every span is checked. Bullet spans, and paragraph styles whose text starts with •, get a 12
     * dp leading margin through the activity's dpToPx.
     */
    private void applyIndentationSpans(SpannableStringBuilder spannable) {
        int length = spannable.length();
        Object[] spans = spannable.getSpans(0, length, Object.class);

        for (Object span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);

            String text = spannable.subSequence(start, end).toString().trim();

            if (span instanceof BulletSpan || (span instanceof ParagraphStyle && text.startsWith("•"))) {
                int indent = dpToPx(12);
                spannable.setSpan(new LeadingMarginSpan.Standard(indent), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }


    /**
     * Turns lines of the form * item into <ul><li> and N. item into <ol><li>, opening and closing
     * a list whenever the kind changes. Any other line, including a blank one, closes an open list
     * and is kept as it was. For example, * a, * b, 1. c, x becomes
     * <ul><li>a</li><li>b</li></ul><ol><li>c</li></ol>x.
     */
    private String preprocessMarkdownLists(String markdown) {
        String[] lines = markdown.split("\n");
        StringBuilder result = new StringBuilder();
        boolean inOl = false, inUl = false;

        for (String line : lines) {
            String trimmed = line.trim();

            // At least one whitespace character must follow the asterisk, so a line starting
            // **bold** is not taken as a list item.
            if (trimmed.matches("^\\*\\s+.*")) {
                if (!inUl) {
                    if (inOl) {
                        result.append("</ol>\n");
                        inOl = false;
                    }
                    result.append("<ul>\n");
                    inUl = true;
                }
                result.append("<li>").append(trimmed.replaceFirst("^\\*\\s*", "")).append("</li>\n");
            } else if (trimmed.matches("^\\d+\\.\\s+.*")) {
                if (!inOl) {
                    if (inUl) {
                        result.append("</ul>\n");
                        inUl = false;
                    }
                    result.append("<ol>\n");
                    inOl = true;
                }
                result.append("<li>").append(trimmed.replaceFirst("^\\d+\\.\\s*", "")).append("</li>\n");
            } else {
                if (inUl) {
                    result.append("</ul>\n");
                    inUl = false;
                }
                if (inOl) {
                    result.append("</ol>\n");
                    inOl = false;
                }
                // Non-list lines are kept untrimmed, and every line, including the last, gets a
                // trailing newline.
                result.append(line).append("\n");
            }
        }

        if (inUl) result.append("</ul>\n");
        if (inOl) result.append("</ol>\n");

        return result.toString();
    }

    /**
     * An inner class, so that a tap can start an activity from this screen.
     */
    public class ClickableURLSpan extends ClickableSpan {
        private String url;
        private Context context;

        public ClickableURLSpan(String url, Context context) {
            this.url = url;
            this.context = context;
        }

        @Override
        public void onClick(@NonNull View widget) {

            ExLog.ShowELog("NivuAIAssistant", "ClickableURLSpan " + url);
            try {
                if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                    url = "https://" + url;
                }
                // Links open inside the app's ExWebviewActivity through the link_url extra, not in
                // an external browser.
                Intent intent = new Intent(NivuBotActivityV10.this, ExWebviewActivity.class);

                intent.putExtra("link_url", url);
                startActivity(intent);
            }catch (Exception e){}

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(context, R.color.app_blue_color)); // Change link color
            ds.setUnderlineText(true);
        }
    }





    // --- Transcription Logic ---

    private void startRecording() {
        // The permission is checked here too, because both the mic button and
        // onRequestPermissionsResult call this method.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Microphone permission not granted.", Toast.LENGTH_SHORT).show();

            return;
        }

        int sampleRate = 16000;
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        // 16 kHz mono 16-bit PCM from the microphone, with the buffer size computed in onCreate
        // for this same format.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize);

        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e("NivuAIAssistant", "AudioRecord initialization failed.");
            Toast.makeText(this, "Failed to initialize audio recorder.", Toast.LENGTH_SHORT).show();

            return;
        }
        // The waveform is cleared, so each recording's display starts empty.
        waveformView.reset(); // clear the amplitude buffer
// Disable input while recording
        sendButton.setEnabled(false);
        userInputEditText.setEnabled(false);
        mic_area_layout.setVisibility(View.VISIBLE);
        inputAreaLayout.setVisibility(View.INVISIBLE);
        // The recorder starts before the reader thread, so the thread's first read already has a
        // running source.
        audioRecord.startRecording();
        isRecording = true;

        sendButton.setEnabled(false);
        userInputEditText.setEnabled(false);
        ExLog.ShowELog("NivuAIAssistant", "Recording started.");
         // A new list for each recording. stopRecording reads it only after the reader thread has
         // been joined.
         audioChunks = new ArrayList<>();

        // The reader loop copies each read into a new chunk, because the buffer is reused. It
        // computes the read's peak 16-bit amplitude for the waveform, posts it to the UI thread,
        // then sleeps 16 ms.
        recordingThread = new Thread(() -> {
            byte[] buffer = new byte[bufferSize];
            short[] shortBuffer = new short[bufferSize / 2];
            while (isRecording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    // Collect the chunk; they are combined and sent when recording stops
                    byte[] chunk = new byte[read];
                    System.arraycopy(buffer, 0, chunk, 0, read);
                    audioChunks.add(chunk);

                    // Process for waveform UI
                    ShortBuffer sb = ByteBuffer.wrap(buffer)
                            .order(ByteOrder.LITTLE_ENDIAN)
                            .asShortBuffer();
                    // Two bytes make one little-endian sample, so a 3200-byte read holds 1600
                    // samples.
                    int samples = read / 2;
                    sb.get(shortBuffer, 0, samples);

                    // Peak amplitude of this chunk
                    int amplitude = 0;
                    for (int i = 0; i < samples; i++) {
                        // Math.abs promotes the short to int, so the most negative sample, -32768,
                        // counts as 32768.
                        amplitude = Math.max(amplitude, Math.abs(shortBuffer[i]));
                    }

                    // Update UI
                    int finalAmplitude = amplitude;
                    runOnUiThread(() -> {
                        waveformView.addAmplitude(finalAmplitude);
                    });

                }
                try {
                    // The sleep paces the loop to about 60 passes a second. When interrupted, it
                    // logs and carries on until isRecording is false.
                    Thread.sleep(16); // ~60fps waveform
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        recordingThread.start();

        startRecordingTimer();

        try {
            gifDrawable.seekToFrame(9);
            gifDrawable.pause();
        }catch (Exception e){}
    }
    /**
     * Counts down audio_limit in one-second ticks shown in the timer label, and sends the
     * recording when time runs out, so no recording is longer than audio_limit. Ticks that land on
     * a whole minute (seconds 0) leave the previous text. With 60000 the first tick (1:00) is
     * skipped, and the next shows ( 00:59 ).
     */
    public void startRecordingTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        mCountDownTimer = new CountDownTimer(audio_limit, 1000) {
            public void onTick(long millisUntilFinished) {
                int totalSeconds = (int) (millisUntilFinished / 1000);
                int minutes = totalSeconds / 60;
                int seconds = totalSeconds % 60;
                // The label only updates when seconds is non-zero, so whole-minute ticks keep the
                // last text shown.
                if (seconds != 0) {
                    nivuMicRecordTimer.setText("( " + String.format("%02d", minutes) + ":" + String.format("%02d", seconds) + " )");
                }
            }

            public void onFinish() {
                stopRecording(true);
            }
        }.start();
    }

    /**
     * Leaving the screen during a recording sends it rather than dropping it. With nothing
     * recording, stopRecording returns at once.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Stop recording when the activity is no longer visible
        stopRecording(true);
    }

    /**
     * Ends a live recording; it does nothing when audioRecord is null. It clears the flag and
     * joins the reader, so no read touches the recorder after release. Then it stops and releases
     * the recorder, cancels the countdown and resets the GIF. With send and some audio, the chunks
     * become one WAV byte array for handleUserPrompt. Otherwise input is re-enabled.
     */
    private void stopRecording(boolean send) {
        if (audioRecord != null) {
            isRecording = false;

            if (recordingThread != null) {
                try {
                    // The join blocks the calling thread, usually the UI thread, until the
                    // reader's current read and 16 ms sleep finish.
                    recordingThread.join(); // Ensure the thread finishes before releasing
                } catch (InterruptedException e) {
                    ExLog.ShowELog("NivuAIAssistant", "Recording thread interrupted: " + e.getMessage());
                }
            }

            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
            recordingThread = null;

            ExLog.ShowELog("NivuAIAssistant", "Recording stopped.");
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }

            try {
                gifDrawable.seekToFrame(0);
                gifDrawable.pause();
            }catch (Exception e){}


            // Without audio, or with send false, nothing is transcribed, and the else branch
            // restores input.
            if (!audioChunks.isEmpty() && send) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                for (byte[] chunk : audioChunks) {
                    try {
                        byteArrayOutputStream.write(chunk);
                    } catch (IOException e) {
                        ExLog.ShowELog("NivuAIAssistant", "Error combining audio chunks: " + e.getMessage());
                    }
                }
                byte[] rawData = byteArrayOutputStream.toByteArray();
                // The 16000 Hz, 1-channel, 16-bit values here must match the recorder's settings
                // in startRecording, or the header would describe the samples wrongly.
                byte[] wavData = addWavHeader(rawData, rawData.length, 16000, 1, 16);
                handleUserPrompt(null,wavData);
            } else {
                enableInput();

            }
        }
    }



    /**
     * Puts a 44-byte RIFF/WAVE header, with all integers little-endian, in front of the PCM data.
     * For one second at 16 kHz mono 16-bit: the data length is 32000, the byte rate is 16000 × 1 ×
     * 16 / 8 = 32000, the block align is 2, and the RIFF size is 32000 + 36 = 32036.
     */
    private byte[] addWavHeader(byte[] pcmData, int dataLength, int sampleRate, int channels, int bitsPerSample) {
        int byteRate = sampleRate * channels * bitsPerSample / 8;
        int totalDataLen = dataLength + 36; // 36 is for the header fields before PCM data

        ByteArrayOutputStream header = new ByteArrayOutputStream();

        try {
            header.write(new byte[] {
                    'R', 'I', 'F', 'F',
                    (byte) (totalDataLen & 0xff), (byte) ((totalDataLen >> 8) & 0xff),
                    (byte) ((totalDataLen >> 16) & 0xff), (byte) ((totalDataLen >> 24) & 0xff),
                    'W', 'A', 'V', 'E',
                    'f', 'm', 't', ' ',
                    16, 0, 0, 0, // Subchunk1Size
                    1, 0, // PCM format
                    (byte) channels, 0,
                    (byte) (sampleRate & 0xff), (byte) ((sampleRate >> 8) & 0xff),
                    (byte) ((sampleRate >> 16) & 0xff), (byte) ((sampleRate >> 24) & 0xff),
                    (byte) (byteRate & 0xff), (byte) ((byteRate >> 8) & 0xff),
                    (byte) ((byteRate >> 16) & 0xff), (byte) ((byteRate >> 24) & 0xff),
                    (byte) (channels * bitsPerSample / 8), 0,
                    (byte) bitsPerSample, 0,
                    'd', 'a', 't', 'a',
                    (byte) (dataLength & 0xff), (byte) ((dataLength >> 8) & 0xff),
                    (byte) ((dataLength >> 16) & 0xff), (byte) ((dataLength >> 24) & 0xff)
            });
            header.write(pcmData);
        } catch (IOException e) {
            Log.e("NivuAIAssistant", "Error writing WAV header: " + e.getMessage());
        }

        return header.toByteArray();
    }

    /**
     * Three dots fade from 0.2 to 1 and back over one second, starting 0, 200 and 400 ms apart,
     * and repeat without end. The set is kept in animatorSetTranscribing so handleUserPrompt can
     * cancel it when text arrives.
     */
    private void startTranscribingDotsAnimation() {
        TextView dot1 = findViewById(R.id.dot1);
        TextView dot2 = findViewById(R.id.dot2);
        TextView dot3 = findViewById(R.id.dot3);

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(dot1, "alpha", 0.2f, 1f, 0.2f);
        anim1.setDuration(1000);
        anim1.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(dot2, "alpha", 0.2f, 1f, 0.2f);
        anim2.setDuration(1000);
        anim2.setRepeatCount(ObjectAnimator.INFINITE);
        anim2.setStartDelay(200);

        ObjectAnimator anim3 = ObjectAnimator.ofFloat(dot3, "alpha", 0.2f, 1f, 0.2f);
        anim3.setDuration(1000);
        anim3.setRepeatCount(ObjectAnimator.INFINITE);
        anim3.setStartDelay(400);

        animatorSetTranscribing = new AnimatorSet();
        animatorSetTranscribing.playTogether(anim1, anim2, anim3);
        animatorSetTranscribing.start();
    }


    /**
     * Has two entry paths and always disables input first. With audio bytes, the WAV goes to
     * transcription, and the transcribe reply calls back here with the text. With text, the
     * message is saved locally, shown, and posted to ask. Empty text with no audio only shows a
     * hint and re-enables input. Otherwise input stays disabled until the reply finishes typing or
     * an error path runs.
     */
    private void handleUserPrompt(String userPrompt, byte[] audioBase64) {
        disableInput();
        // The audio path shows the transcribing dots in place of the recording bar, then hands the
        // bytes to getTranscribedDataAPi, which base64-encodes them.
        if (audioBase64 != null) {
            mic_area_layout.setVisibility(View.GONE);
            transcribing_area_layout.setVisibility(View.VISIBLE);
            startTranscribingDotsAnimation();
            // Send the recorded audio for transcription first
            ExLog.ShowELog("NivuAIAssistant", "PerformSTTTask start " );


            getTranscribedDataAPi(audioBase64);
        } else if (!userPrompt.trim().isEmpty()) {

            // 1. Add user message to UI and disable input
            try {
                // Stops the transcribing dots. On the typed path the set may never have been
                // created, and the exception from the null field is ignored.
                animatorSetTranscribing.cancel();
            } catch (Exception e) {
            }
            transcribing_area_layout.setVisibility(View.GONE);
            mic_area_layout.setVisibility(View.GONE);
            inputAreaLayout.setVisibility(View.VISIBLE);
            if (chatRecyclerView.getVisibility()  == View.GONE) {
                chatRecyclerView.setVisibility(View.VISIBLE);
            }
            disableInput();

            // A new Message gets a fresh UUID. That id is sent as MessageID and matched against
            // the ask reply to attach the server _id to this row.
            Message userMessage = new Message(userPrompt.trim(), "user",false);

            // The local copy is stored under the current SessionID. For a new conversation this is
            // still empty, because the server id arrives only with the reply.
            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        TableNivuBot nivuBot = new TableNivuBot();
                        nivuBot.setText(userMessage.getText());
                        nivuBot.setMessageId(userMessage.getMessageId());
                        nivuBot.setSender(userMessage.getSender());
                        nivuBot.setCreationDate("" + System.currentTimeMillis());
                        nivuBot.setSessionID(SessionID);
                        ExDbClient.getInstance(NivuBotActivityV10.this).getAppDatabase().tableNivuBotDao().insert(nivuBot);
                    }catch (Exception e){}
                }
            });





            // Half a second later, the message, typing dots, stop button and request are set up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    List<Message> newList = new ArrayList<>(messages);
                    newList.add(userMessage);
                    messageAdapter.submitList(newList); // This updates the RecyclerView with the user's message
                    userInputEditText.setText("");

                    messageAdapter.stopTypingIndicatorBlinking();
                    // The typing indicator is added after the user message, so
                    // replaceTypingIndicatorWithResponse finds it as the last row.
                    messageAdapter.addTypingIndicator();
                    sendButton.setVisibility(View.GONE);
                    stop_button.setVisibility(View.VISIBLE);

                    // 2. Add user's prompt to conversation history
                    try {
                        // Each user turn is logged as {"role":"user","parts":[{"text":...}]}.
                        JSONObject partObject = new JSONObject();
                        partObject.put("text", userPrompt);
                        JSONArray partsArray = new JSONArray();
                        partsArray.put(partObject);

                        JSONObject userMessageObject = new JSONObject();
                        userMessageObject.put("role", "user");
                        userMessageObject.put("parts", partsArray);
                        conversationLog.add(userMessageObject);
                    } catch (JSONException e) {
                        ExLog.ShowELog("NivuAIAssistant", "Error building user message JSON for conversationLog: " + e.getMessage());
                    }

                    // 3. Show loading indicator
                    showLoading();

                    // 4. Send the prompt to the server
                    try {
                        // Title is the prompt, cut to 50 characters
                        String title = userPrompt.length() > 50 ? userPrompt.substring(0, 47) + "..." : userPrompt;
                        // The title is the prompt cut to 47 characters plus ..., at most 50 in
                        // all. A 60-character prompt becomes its first 47 characters followed by
                        // ....
                        JsonObject nivuObj = new JsonObject();
                        nivuObj.addProperty("query", userPrompt);
                        nivuObj.addProperty("Title", title);
                        nivuObj.addProperty("Conversation_ID", SessionID);
                        nivuObj.addProperty("MessageID", userMessage.getMessageId());
                        nivuObj.addProperty(ExApiKeys.User_ID, ExSession.getInstance(NivuBotActivityV10.this).getUserId());
                        nivuObj.addProperty(ExApiKeys.User_TokenKey, ExSession.getInstance(NivuBotActivityV10.this).getTokenId());
                        nivuObj.addProperty(ExApiKeys.User_Private_Key, ExSession.getInstance(NivuBotActivityV10.this).getPrivateKey());
                        nivuObj.addProperty(ExApiKeys.User_FirstName, ExSession.getInstance(NivuBotActivityV10.this).getName());
                        nivuObj.add(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(NivuBotActivityV10.this));
                        ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "nivu obj " + withoutCredentials(nivuObj));

                        // The call is kept in responseBodyAskCall so the stop button and
                        // startNewSession can cancel it. The tag given to enqueueCallback is the
                        // full URL, which responseListener compares to pick its branch.
                        responseBodyAskCall = ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", NIVU_URL + "ask", nivuObj);
                        ExpApiClient.enqueueCallback(responseBodyAskCall, NIVU_URL + "ask", responseListener);
                    } catch (Exception e) {
                    }
                }
            }, 500);
        } else {
            Toast.makeText(this, "Please enter a question or speak into the microphone.", Toast.LENGTH_SHORT).show();
            enableInput();
        }
    }

    /**
     * One listener for all chat endpoints. Its second argument is the tag passed to
     * enqueueCallback, the full URL, and each branch compares it with NIVU_URL plus an endpoint
     * name.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String result, String url) throws JSONException {
            // Loading stops at once. The reply itself is handled 1.5 s later on the main looper.
            if (url.equals(NIVU_URL + "ask")) {
                hideLoading();
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // data is read with optString and parsed again, which accepts it as a
                        // nested object or as a JSON string.
                        JSONObject dataObj = new JSONObject( obj.optString("data"));
                        String messageId = obj.optString("MessageID");
                        String serverMessageId = dataObj.optString("_id");

                        ExLog.ShowELog("NivuAIAssistant", "ask message id matched ------------------------");

                        // Finds the user row whose client id the server echoed as MessageID and
                        // gives it the server _id, which the reply row also receives.
                        for (int i = 0; i < messages.size(); i++) {
                            if(messages.get(i).getSender().equals("user")){
                                if (messages.get(i).getMessageId().equals(messageId)) {
                                    messages.get(i).setServerMessageId(serverMessageId);
                                    messageAdapter.notifyItemChanged(i);
                                    ExLog.ShowELog("NivuAIAssistant", "ask message id matched " + messageId + " , serverMessageId " + serverMessageId);
                                    break;
                                }
                            }
                        }

                        // The server's conversation id is adopted here. For a new conversation,
                        // this is where SessionID stops being empty.
                        SessionID = dataObj.optString("Conversation_ID");
                        String DateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                        // A known conversation gets its date moved to now, so it sorts to the top
                        // under Today. An unknown id becomes a new drawer entry with the server's
                        // title. Either way the drawer is redrawn.
                        Optional<TableNivuBotConversations> match = dbNivuConvList.stream().filter(item -> SessionID.equals(item.getSessionID())).findFirst();
                        // If match is found, update timestamp

                        if (match.isPresent()) {
                            match.get().setCreationDate("" + System.currentTimeMillis());
                            loadDrawerDataFromApi(false, dbNivuConvList);
                        } else {
                            // New SessionID, create new conversation
                            TableNivuBotConversations conv = new TableNivuBotConversations();
                            conv.setText(dataObj.optString("Title"));
                            conv.setCreationDate("" + System.currentTimeMillis());
                            conv.setSessionID(SessionID);

                            // A new conversation goes to the front of the drawer list, dated now
                            // in milliseconds like the other stored conversations.
                            dbNivuConvList.add(0, conv);
                            loadDrawerDataFromApi(false, dbNivuConvList);

                        }



                        // The reply text and its server id go to the adapter. There it replaces
                        // the typing indicator and starts the typing animation.
                        String responseText = dataObj.optString("response");

                        // Display the assistant's text response with a typing animation
                        messageAdapter.replaceTypingIndicatorWithResponse(responseText, serverMessageId);

                    } catch (Exception e) {
                        // Any parse failure takes the shared error path, which removes the
                        // indicator and re-enables input.
                        responseListener.getResponseError("", url);
                    }
                }, 1500);

            } else if (url.equals(NIVU_URL + "conversationList")) {
                // Appends every returned conversation to dbNivuConvList, converting yyyy-MM-dd
                // HH:mm:ss in the device's time zone to milliseconds, then redraws the drawer. A
                // date that does not parse throws out of the loop. The redraw is then skipped, and
                // the items already added stay in the list.
                try {
                    JSONObject object = new JSONObject(result);
                    try {
                        audio_limit = object.optInt("audio_limit");
                    }catch (Exception e){
                    audio_limit = 60000;
                    }
                    // conversations is read as a string and parsed again, the same way as data in
                    // the ask branch.
                    JSONArray conversationsArray = new JSONArray(object.optString("conversations"));
                    for (int i = 0; i < conversationsArray.length(); i++) {
                        JSONObject conversationObj = conversationsArray.getJSONObject(i);
                        String sessionId = conversationObj.optString("Conversation_ID");
                        String dateTimeStr = conversationObj.optString("DateTime");
                        String title = conversationObj.optString("Title");
                        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // SimpleDateFormat without a time zone uses the device default, so server
                        // times are read as local times.
                        Date parsedDate = parser.parse(dateTimeStr);
                        long timestampInMillis = parsedDate.getTime();
                        TableNivuBotConversations conv = new TableNivuBotConversations();
                        conv.setText(title);
                        conv.setCreationDate(timestampInMillis + "");
                        conv.setSessionID(sessionId);
                        dbNivuConvList.add(conv);
                    }
                    // The redraw is queued on the executor. loadDrawerDataFromApi queues its own
                    // work there too, and then builds the views on the UI thread.
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                                                               @Override
                                                               public void run() {
                                                                   try {
                                                                       loadDrawerDataFromApi(false, dbNivuConvList);
                                                                   }catch (Exception e){}
                                                               }
                                                           });



                } catch (Exception e) {

                }
            }else if (url.equals(NIVU_URL + "chatHistory")){
                    // isLoading is cleared first, so a later page can still be requested even when
                    // this reply fails to parse.
                    isLoading = false;
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray conversationsArray = new JSONArray(object.optString("chat_history"));
                    // Only a full page keeps paging on: 50 items with a limit of 50 allows more,
                    // while 37 or an empty page stops further requests.
                    if (conversationsArray.length() > 0 && conversationsArray.length() == chatPageLimit) {
                        isPaginationAllowed = true;
                    }else{
                        isPaginationAllowed = false;

                    }

                    // Capture the position and offset of the first visible item
                    LinearLayoutManager layoutManager = (LinearLayoutManager) chatRecyclerView.getLayoutManager();
                    // The first visible row and its top offset are remembered, so the view can
                    // stay where it was once older rows are put in front.
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                    int topOffset = (firstVisibleView == null) ? 0 : firstVisibleView.getTop();

                    List<Message> olderMessages = new ArrayList<>();

                    // Each item holds a query and response pair. The bot row is put at the front
                    // first, then the user row. An array [A, B] therefore ends up as user B, bot
                    // B, user A, bot A at the top of the list.
                    for (int i = 0; i < conversationsArray.length(); i++) {
                        JSONObject conversationObj = conversationsArray.getJSONObject(i);

                        // Extract the message data
                        String sessionId = conversationObj.optString("Conversation_ID");
                        String dateTime = conversationObj.optString("DateTime");
                        String title = conversationObj.optString("Title");
                        String serverMessageId = conversationObj.optString("_id");
                        String userMessageContent = conversationObj.optString("query");
                        String botMessageContent = conversationObj.optString("response");
                        String Like_Dislike = conversationObj.optString("Like_Dislike");

                        // Create the bot message
                        Message botMessage = new Message(botMessageContent, "bot", false);
                        botMessage.setServerMessageId(serverMessageId);
                        botMessage.setLike_Dislike(Like_Dislike);
                        botMessage.setHasAnimated(true);
                        botMessage.setAnimationComplete(true); // Historical message
                        // History rows are parsed into blocks and spans now. They are marked
                        // complete, so binding renders them in full without animation.
                        botMessage.setContentBlocks(messageAdapter.parseMarkdownToBlocks(botMessageContent));
                        botMessage.setSpannedTxt(convertMarkdownToSpanned(botMessageContent));
                        messages.add(0, botMessage); // Add at beginning
                        olderMessages.add(botMessage);


                        Message userMessage = new Message(userMessageContent, "user", false);
                        userMessage.setServerMessageId(serverMessageId);
                        userMessage.setHasAnimated(true);
                        userMessage.setAnimationComplete(true);
                        messages.add(0, userMessage); // Add at beginning
                        olderMessages.add(userMessage);

                    }
                    // Keeps the view still after inserting at the front. For example, if row 3 was
                    // first visible and 20 rows arrive, the list scrolls to 23 with the same
                    // offset. On the first page the list is empty and the position is -1, so it
                    // scrolls to n - 1, the last row.
                    messageAdapter.notifyItemRangeInserted(0, olderMessages.size());
                    // Restore the scroll position to the item that was at the top before loading.
                    layoutManager.scrollToPositionWithOffset(firstVisibleItemPosition + olderMessages.size(), topOffset);

                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {

                        }}
                    );

                } catch (Exception e) {

                }
            }else if (url.equals(NIVU_URL + "updateLikeDislike")){
                try {
                    JSONObject object = new JSONObject(result);
                }catch (Exception e){}
            }else if (url.equals(NIVU_URL + "deleteConversation")){
                    // Shows the server's message, then empties the drawer list and requests it
                    // again, so the deleted conversation is gone from the drawer.
                    try {
                        JSONObject object = new JSONObject(result);
                        ExToast.Smsg(NivuBotActivityV10.this, object.optString(ExApiKeys.Message));
                        // The Chats list is fetched again, without the deleted conversation.
                        dbNivuConvList.clear();
                        getConversationList();
                    }catch (Exception e){}
            }else if (url.equals(NIVU_URL + "reportMessage")){
                // The server's message is shown when status is true, and also when code is 201.
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optBoolean(ExApiKeys.Key_status)) {
                        // Set Success Message
                        ExToast.Smsg(NivuBotActivityV10.this, object.optString(ExApiKeys.Message));

                    }
                    if(object.optInt("code") == 201){
                        ExToast.Smsg(NivuBotActivityV10.this,object.optString("message"));
                    }
                }catch (Exception e){}
            }else if (url.equals(NIVU_URL + "searchMessages")){
                // Results go to a separate list, and the drawer is redrawn after each item is
                // added. No results redraw an empty drawer. dbNivuConvList is left untouched, so
                // clearing the search box restores the full list.
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray conversationsArray = new JSONArray(object.optString("conversations"));
                    List<TableNivuBotConversations> sendList = new ArrayList<>();
                    if(conversationsArray.length() <= 0)
                        loadDrawerDataFromApi(true,sendList);
                    for (int i = 0; i < conversationsArray.length() ; i++) {
                        JSONObject conversationObj = conversationsArray.getJSONObject(i);
                        String sessionId = conversationObj.optString("Conversation_ID");
                        String dateTimeStr = conversationObj.optString("DateTime");
                        String title = conversationObj.optString("Title");
                        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date parsedDate = parser.parse(dateTimeStr);
                        long timestampInMillis = parsedDate.getTime();
                        TableNivuBotConversations conv = new TableNivuBotConversations();
                        conv.setText(title);
                        conv.setCreationDate(timestampInMillis+"");
                        conv.setSessionID(sessionId);
                        sendList.add(conv);
                        loadDrawerDataFromApi(true,sendList);
                    }
                }catch (Exception e){}
            }else if (url.equals(NIVU_URL + "transcribe")){
                // A non-empty transcription re-enters handleUserPrompt as if it had been typed. An
                // empty one goes to the error path.
                try {
                    JSONObject object = new JSONObject(result);
                    // --- Success of Transcription, now send to LLM ---
                    hideLoading();
                    String transcribedText = object.optString("transcription");
                    if (transcribedText != null && !transcribedText.trim().isEmpty()) {
                        handleUserPrompt(transcribedText,null);
                    } else {
                        // The empty tag is not the search URL, so the error path re-enables input.
                        responseListener.getResponseError("","");
                    }
                }catch (Exception e){
                }
            }else if (url.equals(NIVU_URL + "renameConversation")){
                try {
                    JSONObject object = new JSONObject(result);
                }catch (Exception e){}
            }
        }

        // The shared failure path for every endpoint. It stops any animation and removes a
        // trailing typing indicator; empty text adds no bot row. It then stops the GIF.
        @Override
        public void getResponseError(String msg, String url) {
            ExLog.ShowELog("NivuAIAssistant","responseListener " + msg);
            messageAdapter.stopTextAnimationHandler();
            messageAdapter.replaceTypingIndicatorWithResponse("","");
            hideLoading();
            // Input is re-enabled after every failure except one from searchMessages.
            if(!url.equals(NIVU_URL + "searchMessages"))
            enableInput();
        }
    };

    // Copy of a request body without the session credentials, for logging
    private JsonObject withoutCredentials(JsonObject request) {
        JsonObject copy = request.deepCopy();
        copy.remove(ExApiKeys.User_TokenKey);
        copy.remove(ExApiKeys.User_Private_Key);
        return copy;
    }

    /**
     * Locks the text box, send and mic while a prompt is being processed. enableInput undoes all
     * three.
     */
    private void disableInput() {
        userInputEditText.setEnabled(false);
        sendButton.setEnabled(false);
        micButton.setEnabled(false);
    }

    /**
     * Restores the idle input state. It hides the recording and transcribing bars, shows send
     * instead of stop, re-enables the fields, focuses the text box and stops the loading GIF.
     */
    private void enableInput() {
        transcribing_area_layout.setVisibility(View.GONE);
        mic_area_layout.setVisibility(View.GONE);
        inputAreaLayout.setVisibility(View.VISIBLE);
        stop_button.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        userInputEditText.setEnabled(true);
        sendButton.setEnabled(true);
        micButton.setEnabled(true);
        userInputEditText.requestFocus(); // Focus back on input

        hideLoading(); // This will set loadingIndicatorLayout to GONE
        isListening = false;
    }

    // Plays the thinking GIF
    private void showLoading() {
        // Plays the thinking GIF and jumps to the last row, so the new message and indicator are
        // in view.
        try {
            gifDrawable.start();
        }catch (Exception e){}
        // Scroll to bottom to ensure new message is visible
        if (chatRecyclerView != null) {
            chatRecyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    // Stops the thinking GIF on its first frame
    private void hideLoading() {

        // Parks the GIF on its first frame and hides the loading layout.
        try {
            gifDrawable.seekToFrame(0);
            gifDrawable.pause();
        }catch (Exception e){}

        loadingIndicatorLayout.setVisibility(View.GONE);
    }

    // --- Utility Methods ---

    private void resetMicButtonUI() {
        // Puts back the idle microphone icon after a recording is cancelled.
        micButton.setImageResource(R.drawable.nivu_chat_mic);
    }

    // Report dialog state
    BottomSheetDialog reportBottomSheetDialog;
    /**
     * Cleared each time the sheet opens and refilled by reportPostReasonApi. The adapter is built
     * on this same list, so a notify call shows the new reasons.
     */
    private List<ExNivuReasonResponseModel> mReasonList = new ArrayList<>();
    ExNivuReasonReportAdapter mRecycaleAdapter;
    EditTextFont editOtherReason;
    TextViewFont toolbar_reportSubmit;
    /**
     * Gates the Submit button. It becomes true when a fixed reason is picked, or when the
     * free-text box holds at least one non-space character.
     */
    boolean isReportActive = false;
    /**
     * strReasonId 0 marks the free-text other reason, which needs typed text before it is sent.
     */
    String strReasonId = "",strReason;
    RelativeLayout rl_other_reason_edittext_box;
    /**
     * Opens the report sheet for one server message id. It builds and themes the sheet, requests
     * the reasons, and wires selection, free text and Submit. Submit does nothing until a choice
     * makes isReportActive true.
     */
    private void showBottomSheetDialog(String messageId) {
        // Clear previous data
        mReasonList.clear();

        // Initialize BottomSheetDialog with transparent background
        reportBottomSheetDialog = new BottomSheetDialog(this, com.lorrenia.resources.R.style.MsgReportDialogStyle);


       View bottomSheetView = getLayoutInflater().inflate(R.layout.ex_nivu_report_bottom_sheet_dialog_layout_v1, null);
        // Set the inflated view to the BottomSheetDialog
        reportBottomSheetDialog.setContentView(bottomSheetView);

        // Get references to views in the bottom sheet layout
        TextViewFont txtMsgModReportTitle = bottomSheetView.findViewById(R.id.txtMsgModReportTitle);
        txtMsgModReportTitle.setText("Report this Message");
        TextView txtSubPreview = bottomSheetView.findViewById(R.id.txtSubPreview);
        RecyclerView recyclerView = bottomSheetView.findViewById(R.id.recyclerView);
        editOtherReason = bottomSheetView.findViewById(R.id.editOtherReason);
        toolbar_reportSubmit = bottomSheetView.findViewById(R.id.toolbar_reportSubmit);
        rl_other_reason_edittext_box = bottomSheetView.findViewById(R.id.rl_other_reason_edittext_box);
        AppCompatImageView toolbar_cross = bottomSheetView.findViewById(R.id.toolbar_cross);

        // Lets the multi-line field scroll inside the sheet by stopping the parent from taking the
        // gesture, then releases that on ACTION_UP. Returning false keeps the field's own touch
        // handling.
        editOtherReason.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        // The sheet opens with the free-text box hidden and Submit styled as inactive, matching
        // isReportActive being false.
        rl_other_reason_edittext_box.setVisibility(View.INVISIBLE);
        toolbar_reportSubmit.setBackgroundResource(com.lorrenia.resources.R.drawable.round_report_submit_button_non_select);
        toolbar_reportSubmit.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.black_text));
        if (ExSession.getInstance(NivuBotActivityV10.this).isScreenDarkMode()) {
            bottomSheetView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            txtMsgModReportTitle.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_title));
            toolbar_cross.setColorFilter(ContextCompat.getColor(NivuBotActivityV10.this, com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));
            rl_other_reason_edittext_box.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.edittext_feadback_dark_mode));
            editOtherReason.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            editOtherReason.setHintTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
        } else {
            bottomSheetView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
            rl_other_reason_edittext_box.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.edittext_search));
            editOtherReason.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            editOtherReason.setHintTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_sub_main_color));
        }

        txtSubPreview.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(NivuBotActivityV10.this,""));
        txtSubPreview.setText(ExSession.getInstance(this).getString(ExSessionKeys.MsgMod_REPORT_MESSAGES_MSG));

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator animator = new androidx.recyclerview.widget.DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        recyclerView.setItemAnimator(animator);
        // FlowLayoutManager wraps the reason chips onto new lines like words.
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        mRecycaleAdapter = new ExNivuReasonReportAdapter(mReasonList, NivuBotActivityV10.this);
        recyclerView.setAdapter(mRecycaleAdapter);

        // Opened expanded: collapsed on a short screen, Submit at the sheet's foot lay below the window.
        reportBottomSheetDialog.getBehavior().setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        reportBottomSheetDialog.show();
        // The reasons are requested after the sheet is shown, so the list fills in when the reply
        // arrives.
        reportPostReasonApi();

        setAdaptorListener();

        editOtherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This also fires when a fixed reason is picked, because picking one writes the
                // reason's text into this field and so activates Submit.
                String strOtherReason = editable.toString().trim();
                if (strOtherReason != null && strOtherReason.length() >= 1) {
                    isReportActive = true;
                    toolbar_reportSubmit.setBackgroundResource(com.lorrenia.resources.R.drawable.round_report_submit_button);
                    toolbar_reportSubmit.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.white));
                } else {
                    isReportActive = false;
                    toolbar_reportSubmit.setBackgroundResource(com.lorrenia.resources.R.drawable.round_report_submit_button_non_select);
                    toolbar_reportSubmit.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.black_text));
                }
            }
        });

        toolbar_reportSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isReportActive) {
                    submitReportValidation(messageId);
                }
            }
        });
        // Cancel button click listener
        toolbar_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportBottomSheetDialog.dismiss();
            }
        });


    }

    /**
     * Single selection. Picking id 0 shows an empty free-text box and leaves Submit inactive until
     * something is typed. Any other id hides the box, puts the reason's text in the field and
     * activates Submit. The loop then sets every item's flag so only the tapped one is selected.
     */
    private void setAdaptorListener() {
        mRecycaleAdapter.setOnAdaptorItemClickListener(new ExNivuReasonReportAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View v) {
                // Taps outside the adapter's list are ignored.
                if (mRecycaleAdapter.mFilteredList != null
                        && position >= 0
                        && mRecycaleAdapter.mFilteredList.size() > position) {

                    strReasonId = mReasonList.get(position).getReportID();
                    strReason = mReasonList.get(position).getReportReason();


                    // equalsIgnoreCase compares the id as text, so only exactly 0 opens free text.
                    if (mReasonList.get(position).getReportID().equalsIgnoreCase("0")) {
                        rl_other_reason_edittext_box.setVisibility(View.VISIBLE);
                        editOtherReason.requestFocus();
                        editOtherReason.setText("");
                        editOtherReason.setHint(getResources().getString(com.lorrenia.resources.R.string.letusknow));
                        isReportActive = false;
                        toolbar_reportSubmit.setBackgroundResource(com.lorrenia.resources.R.drawable.round_report_submit_button_non_select);
                        toolbar_reportSubmit.setTextColor(getResources()
                                .getColor(com.lorrenia.resources.R.color.black_text));

                    } else {

                        rl_other_reason_edittext_box.setVisibility(View.INVISIBLE);
                        editOtherReason.setText("");
                        editOtherReason.setText(mReasonList.get(position).getReportReason());
                        isReportActive = true;
                        toolbar_reportSubmit.setBackgroundResource(com.lorrenia.resources.R.drawable.round_report_submit_button);
                        toolbar_reportSubmit.setTextColor(getResources()
                                .getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));

                    }
                    mReasonList.get(position).setSelected(true);
                    // Every other reason is deselected here. Together with the line above, exactly
                    // one item ends up selected.
                    for (int i = 0; i < mReasonList.size(); i++) {
                        if (position == i) {
                            mReasonList.get(i).setSelected(true);
                        } else {
                            mReasonList.get(i).setSelected(false);

                        }
                    }

                    mRecycaleAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Id 0 is sent only with non-empty typed text, checked untrimmed; otherwise nothing happens
     * and the sheet stays open. Other ids are sent with an empty message.
     */
    private void submitReportValidation(String messageId) {
        // Condition 1: When reason_id is "0"
        if (strReasonId.equalsIgnoreCase("0")) {
            String userEnteredReason = editOtherReason.getText().toString();

            if (!userEnteredReason.isEmpty()) {
                callApiReportOnPost(strReasonId, userEnteredReason,messageId);
            }
        } else { // Condition 2: Other reason IDs
            callApiReportOnPost(strReasonId, "",messageId);
        }
    }

    /**
     * Sends the report for the current conversation and message, then closes the sheet at once,
     * without waiting for the reply.
     */
    private void callApiReportOnPost(String reasonId, String otherReasonText, String messageId) {

        try {

            JsonObject nivuObj = new JsonObject();
            nivuObj.addProperty("Page_No", "0");
            nivuObj.addProperty("limit", "0");
            nivuObj.addProperty("Conversation_ID", SessionID);
            nivuObj.addProperty("Message_ID", messageId);
            nivuObj.addProperty("Report_Type", reasonId);
            nivuObj.addProperty("Report_Msg", otherReasonText);
            nivuObj.addProperty(ExApiKeys.User_ID, ExSession.getInstance(NivuBotActivityV10.this).getUserId());
            nivuObj.addProperty(ExApiKeys.User_TokenKey, ExSession.getInstance(NivuBotActivityV10.this).getTokenId());
            nivuObj.addProperty(ExApiKeys.User_Private_Key, ExSession.getInstance(NivuBotActivityV10.this).getPrivateKey());
            nivuObj.addProperty(ExApiKeys.User_FirstName, ExSession.getInstance(NivuBotActivityV10.this).getName());
            nivuObj.add(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(NivuBotActivityV10.this));
            ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "nivu obj " + withoutCredentials(nivuObj));
            Call<ResponseBody> responseBodyCall = ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", NIVU_URL + "reportMessage", nivuObj);
            ExpApiClient.enqueueCallback(responseBodyCall, NIVU_URL + "reportMessage", responseListener);
        } catch (Exception e) {
        }
        // The sheet is dismissed even when building the request threw, since the catch above is
        // empty.
        reportBottomSheetDialog.dismiss();
    }
    /**
     * The reasons come from the general report-reason endpoint rather than from NIVU_URL. The
     * token and private key are read from the session by key name.
     */
    private void reportPostReasonApi() {
        HashMap<String, String> param = new HashMap<>();
        param.put(ExApiKeys.User_TokenKey, ExSession.getInstance(NivuBotActivityV10.this).getString(ExApiKeys.User_TokenKey));
        param.put(ExApiKeys.User_Private_Key, ExSession.getInstance(NivuBotActivityV10.this).getString(ExApiKeys.User_Private_Key));
        Call<ResponseBody> responseBodyCall = ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", ExApiUrls.Api_reportPostReason_URL, param);
        ExpApiClient.enqueueCallback(responseBodyCall, ExApiUrls.Api_reportPostReason_TAG, new ResponseListener() {
            @Override
            public void getResponse(String result, String url) throws JSONException {
                ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "reportPostReasonApi " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // The list is filled only when status is true. Each item's Report_ID and
                    // Report_Reason become one model appended to mReasonList.
                    if (object.optBoolean(ExApiKeys.Key_status)) {
                        JSONArray array = new JSONArray(object.optString(ExApiKeys.Data));
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                ExNivuReasonResponseModel reasonResponseDatumModel = new ExNivuReasonResponseModel();
                                JSONObject resourceObjectTemp = array.optJSONObject(i);
                                reasonResponseDatumModel.setReportID(resourceObjectTemp.optString("Report_ID"));
                                reasonResponseDatumModel.setReportReason(resourceObjectTemp.optString("Report_Reason"));
                                mReasonList.add(reasonResponseDatumModel);
                            }
                        }  // if array length end

                        if (mReasonList.size() > 0) {
                            mRecycaleAdapter.notifyDataSetChanged();
                        }

                    } // if status end
                } catch (Exception e) {

                }

            }

            @Override
            public void getResponseError(String error, String url) {


                try {
                    responseListener.getResponse(error + "", ExApiUrls.userProfileDetails);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Renders the rows of the activity's shared messages list. A bot reply is split into content
     * blocks. The newest reply, the one named by animatingMessageId, is typed out block by block
     * by runnables on mainHandler, while every other row renders its blocks at once. The adapter
     * also owns the blinking typing dots, the like and dislike debounce, and the per-row popups.
     */
    public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

        private final List<Message> messages;

        /**
         * Carries every typing-animation step and the auto-scroll posts. stopTextAnimationHandler
         * clears all of them at once.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Auto-scroll runs only while the user is not dragging and is at the bottom. The
         * activity's scroll listener keeps both flags current.
         */
        private boolean isUserScrolling = false;
        private boolean isUserAtBottom = true;
        /**
         * A separate handler for the dot blink, so it can be stopped without touching the
         * animation steps.
         */
        private final Handler dotHandler = new Handler(Looper.getMainLooper());
        private Runnable dotRunnable;
        /**
         * Cycles 0, 1, 2, which a typing row shows as 1, 2 or 3 dots.
         */
        private int dotStage = 0;
        private boolean dotBlinking = false;
        private final NivuBotActivityV10 activityContext;
        private final RecyclerView mchatRecyclerView;
        /**
         * Kept apart from mainHandler, so clearing that handler's callbacks leaves pending votes
         * in place.
         */
        private Handler likeDislikeHandler = new Handler(Looper.getMainLooper());
        private Runnable likeDislikeRunnable;
        private String lastLikeDislikeChoice = "0"; // "0" none, "1" like, "2" dislike
        private int lastMessagePosition = -1;
        /**
         * The id of the reply being typed, or about to be. Binding starts the animation only for
         * this id, and a step whose message no longer matches it stops.
         */
        private String animatingMessageId = null;
        /**
         * Set when the scroll listener pauses the animation because its row left the screen. It
         * tells the listener to post resumeRunnable again when the row comes back.
         */
        private boolean shouldResumeAnimation = false;
        /**
         * The latest text-step runnable. The scroll listener and onDestroy remove or repost it.
         * Table rows are driven by a different runnable that is not stored here.
         */
        private Runnable resumeRunnable = null;




        public MessageAdapter(List<Message> messages, NivuBotActivityV10 context, RecyclerView chatRecyclerView) {
            this.messages = messages;
            this.activityContext = context;
            this.mchatRecyclerView = chatRecyclerView;
        }

        /**
         * Ends all animation at once. It drops the dot blink and every pending mainHandler
         * callback. Each message that had started but not finished typing is then frozen as shown.
         * The blocks already done stay, and the partial text of the current block is added as one
         * final text block.
         */
        public void stopTextAnimationHandler() {
            // stop any pending dot‐blink
            dotHandler.removeCallbacks(dotRunnable);

            // remove ALL animation Runnables
            mainHandler.removeCallbacksAndMessages(null);

            // immediately mark every message that was mid‐animation as complete,
            try {
                for (int i = 0; i < messages.size(); i++) {
                    Message msg = messages.get(i);
                    if (!msg.isAnimationComplete() && msg.hasAnimated()) {
                        msg.setAnimationComplete(true);

                        // remove trailing "\n"s from animatedSoFar
                        String finalText = msg.getAnimatedSoFar().replaceAll("\\n+$", "");

                        // For example, with 4 blocks and animatedIndex 2, blocks 0 and 1 stay and
                        // block 2's partial text is appended, while block 3 is dropped. Math.min
                        // keeps the range valid if the index is past the end.
                        List<ContentBlock> shown = new ArrayList<>(msg.getContentBlocks().subList(0, Math.min(msg.animatedIndex, msg.getContentBlocks().size())));
                        shown.add(new ContentBlock(ContentBlock.Type.TEXT, activityContext.convertMarkdownToSpanned(finalText)));
                        msg.setContentBlocks(shown);
                        msg.setText(finalText);
                        notifyItemChanged(i);
                    }
                }

                // Scroll to bottom once after cleanup
                if (isUserAtBottom && !isUserScrolling) {
                    // One final scroll to the bottom, but only if the user was there and not
                    // dragging.
                    mchatRecyclerView.post(() -> mchatRecyclerView.scrollBy(0, mchatRecyclerView.computeVerticalScrollRange()));
                }

            }catch (Exception e){}
        }


        public void setUserAtBottom(boolean atBottom) {
            isUserAtBottom = atBottom;
        }

        public void setUserScrolling(boolean scrolling) {
            isUserScrolling = scrolling;
        }

        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nivu_item_message_v8, parent, false);
            return new MessageViewHolder(view);
        }
        /**
         * Picks one of three render modes. It shows the typing dots, starts the animation for the
         * reply matching animatingMessageId (only once, since hasAnimated is set), or renders all
         * content blocks in full. The sender then decides the bubble and margins, and the like and
         * dislike icons follow Like_Dislike: 0 for none, 1 for like, 2 for dislike.
         */
        @Override
        public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
            Message message = messages.get(position);
            // The message remembers the row's text view. During animation this is replaced by the
            // view being typed into.
            message.setHolderTxtView(holder.messageTextView);

            // 1) TYPING INDICATOR (bot typed message)
            if (message.isTypingIndicator()) {
                // new char[n] holds n NUL characters, which are replaced with dots. dotStage 2
                // gives three dots.
                String dots = new String(new char[dotStage + 1]).replace("\0", ".");
                holder.messageTextView.setText(dots);
                holder.messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                holder.messageTextView.setMovementMethod(null);
                holder.relMsgTools.setVisibility(View.GONE);

            } else if (!message.isAnimationComplete() && !message.hasAnimated()
                    && "bot".equals(message.getSender())
                    && message.getMessageId().equals(animatingMessageId)) {
                // 2) BOT MESSAGE that starts animating now
                message.setHasAnimated(true);
                animateMixedContent(holder, message, position);
                holder.messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                holder.relMsgTools.setVisibility(View.GONE);

            } else {
                // 3) FULL (COMPLETED) RENDER
                holder.messageTextContainer.removeAllViews();
                // The container is cleared first because holders are reused. A TABLE block becomes
                // a TableLayout inside a horizontal scroller. A TEXT block becomes a monospaced
                // TextView with clickable links.
                for (ContentBlock block : message.getContentBlocks()) {
                    if (block.type == ContentBlock.Type.TABLE) {
                        TableLayout table = buildTableLayoutFromHtml(block.text.toString());
                        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        table.setLayoutParams(tableParams);

                        HorizontalScrollView scrollContainer = new HorizontalScrollView(activityContext);
                        scrollContainer.addView(table);
                        holder.messageTextContainer.addView(scrollContainer);
                    } else {
                        TextView tv = new TextView(activityContext);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        tv.setTextColor(ContextCompat.getColor(activityContext, R.color.black));
                        tv.setText(block.text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setLineSpacing(4, 1);
                        tv.setTypeface(Typeface.MONOSPACE);
                        holder.messageTextContainer.addView(tv);
                    }
                }
            }

            // tools are shown only for finished bot messages
            if ("bot".equals(message.getSender()) && message.isAnimationComplete()) {
                // The copy, like, dislike and report tools show only on finished bot rows. The
                // sender branches below hide them again for user and prompt rows.
                holder.relMsgTools.setVisibility(View.VISIBLE);
            } else {
                holder.relMsgTools.setVisibility(View.GONE);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    holder.messageTextView.getLayoutParams();
            // The user's text goes in the bubble text view, aligned to the end with a 60 dp start
            // margin. Bot and prompt rows leave that view empty, because their content is drawn in
            // the container.
            if ("user".equals(message.getSender())) {
                holder.messageTextView.setText(message.getText(), TextView.BufferType.SPANNABLE);
                holder.messageTextView.setBackgroundResource(
                        ExSession.getInstance(activityContext).isScreenDarkMode()
                                ? R.drawable.nivu_rounded_user_message_background_dm
                                : R.drawable.nivu_rounded_user_message_background
                );
                params.gravity = Gravity.END;
                params.leftMargin = dp(60);
                params.rightMargin = dp(10);
                holder.relMsgTools.setVisibility(View.GONE);
            } else if ("prompt".equals(message.getSender())) {
                holder.messageTextView.setText("", TextView.BufferType.SPANNABLE);
                holder.messageTextView.setBackgroundResource(0);
                holder.relMsgTools.setVisibility(View.GONE);
            } else {
                // Bot rows sit at the start with a 20 dp end margin.
                holder.messageTextView.setText("", TextView.BufferType.SPANNABLE);
                holder.messageTextView.setBackgroundResource(0);
                params.gravity = Gravity.START;
                params.leftMargin = dp(0);
                params.rightMargin = dp(20);
            }

            params.topMargin = dp(10);
            params.bottomMargin = dp(10);
            holder.messageTextView.setPadding(dp(12), dp(12), dp(12), dp(12));
            holder.messageTextView.setLayoutParams(params);


            // --- like/dislike icon coloring ---
            if (ExSession.getInstance(activityContext).isScreenDarkMode()) {
                // Like_Dislike 1 tints like blue, 2 tints dislike blue, and 0 leaves both in the
                // theme's icon colour.
                if (message.getLike_Dislike().equals("0")) {
                    holder.NivumsgLike.setColorFilter(ContextCompat.getColor(activityContext, R.color.white), PorterDuff.Mode.SRC_IN);
                    holder.NivumsgDislike.setColorFilter(ContextCompat.getColor(activityContext, R.color.white), PorterDuff.Mode.SRC_IN);
                } else if (message.getLike_Dislike().equals("1")) {
                    holder.NivumsgLike.setColorFilter(ContextCompat.getColor(activityContext, com.lorrenia.resources.R.color.app_blue_color), PorterDuff.Mode.SRC_IN);
                    holder.NivumsgDislike.setColorFilter(ContextCompat.getColor(activityContext, R.color.white), PorterDuff.Mode.SRC_IN);
                } else if (message.getLike_Dislike().equals("2")) {
                    holder.NivumsgLike.setColorFilter(ContextCompat.getColor(activityContext, R.color.white), PorterDuff.Mode.SRC_IN);
                    holder.NivumsgDislike.setColorFilter(ContextCompat.getColor(activityContext, com.lorrenia.resources.R.color.app_blue_color), PorterDuff.Mode.SRC_IN);
                }
            } else {
                if (message.getLike_Dislike().equals("0")) {
                    holder.NivumsgLike.setColorFilter(ContextCompat.getColor(activityContext, R.color.black), PorterDuff.Mode.SRC_IN);
                    holder.NivumsgDislike.setColorFilter(ContextCompat.getColor(activityContext, R.color.black), PorterDuff.Mode.SRC_IN);
                } else if (message.getLike_Dislike().equals("1")) {
                    holder.NivumsgLike.setColorFilter(ContextCompat.getColor(activityContext, com.lorrenia.resources.R.color.app_blue_color), PorterDuff.Mode.SRC_IN);
                    holder.NivumsgDislike.setColorFilter(ContextCompat.getColor(activityContext, R.color.black), PorterDuff.Mode.SRC_IN);
                } else if (message.getLike_Dislike().equals("2")) {
                    holder.NivumsgLike.setColorFilter(ContextCompat.getColor(activityContext, R.color.black), PorterDuff.Mode.SRC_IN);
                    holder.NivumsgDislike.setColorFilter(ContextCompat.getColor(activityContext, com.lorrenia.resources.R.color.app_blue_color), PorterDuff.Mode.SRC_IN);
                }
            }

            if (message.getLike_Dislike().equals("0")) {
                holder.NivumsgLike.setImageResource(R.drawable.nivu_msg_like);
                holder.NivumsgDislike.setImageResource(R.drawable.nivu_msg_dislike);
            } else if (message.getLike_Dislike().equals("1")) {
                holder.NivumsgLike.setImageResource(R.drawable.nivu_msg_like_selected);
                holder.NivumsgDislike.setImageResource(R.drawable.nivu_msg_dislike);
            } else if (message.getLike_Dislike().equals("2")) {
                holder.NivumsgLike.setImageResource(R.drawable.nivu_msg_like);
                holder.NivumsgDislike.setImageResource(R.drawable.nivu_msg_dislike_selected);
            }

            // --- copy icon click ---
            holder.NivumsgCopy.setOnClickListener(view -> {
                try {
                    ClipboardManager clipboard = (ClipboardManager) activityContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", holder.messageTextView.getText());
                    clipboard.setPrimaryClip(clip);
                    // Android 13 and later show their own clipboard confirmation, so the toast
                    // appears only on older versions.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        ExToast.Smsg(activityContext, "Message copied!");
                    }
                } catch (Exception e) {}
            });

            // --- like icon click ---
            holder.NivumsgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExWallUtils.setVibrateSort(activityContext);
                    if (ExSession.getInstance(activityContext).isScreenDarkMode()) {
                        holder.NivumsgLike.setColorFilter(ContextCompat.getColor(activityContext, com.lorrenia.resources.R.color.app_blue_color), PorterDuff.Mode.SRC_IN);
                        holder.NivumsgDislike.setColorFilter(ContextCompat.getColor(activityContext, R.color.white), PorterDuff.Mode.SRC_IN);
                    } else {
                        holder.NivumsgLike.setColorFilter(ContextCompat.getColor(activityContext, com.lorrenia.resources.R.color.app_blue_color), PorterDuff.Mode.SRC_IN);
                        holder.NivumsgDislike.setColorFilter(ContextCompat.getColor(activityContext, R.color.black), PorterDuff.Mode.SRC_IN);
                    }
                    // The holder's current position is used, since items inserted above later,
                    // such as an older page, shift the bind-time index.
                    int currentPos = holder.getAdapterPosition();
                    if (currentPos == RecyclerView.NO_POSITION) return;
                    like_dislike_message_pos=currentPos;
                    lastMessagePosition = currentPos;
                    lastLikeDislikeChoice = "1";
                    // The choice is written to the message at once. getChatLikeDislikeAPi reads it
                    // when the delayed call runs.
                    Message updatedMessage = messages.get(currentPos);
                    updatedMessage.setLike_Dislike(lastLikeDislikeChoice);
                    // Rapid like/dislike taps on one message are debounced. Only its last choice
                    // is sent, 3 s after the last tap.
                    likeDislikeHandler.removeCallbacksAndMessages(updatedMessage);
                    likeDislikeRunnable = () -> getChatLikeDislikeAPi(updatedMessage);
                    // Using the message as the token lets removeCallbacksAndMessages drop only
                    // this message's pending vote. For example, tapping like, dislike and like
                    // again within 3 s sends one request, with 1.
                    likeDislikeHandler.postAtTime(likeDislikeRunnable, updatedMessage, SystemClock.uptimeMillis() + 3000);

                }
            });
            // --- dislike icon click ---
            holder.NivumsgDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExWallUtils.setVibrateSort(activityContext);
                    if (ExSession.getInstance(activityContext).isScreenDarkMode()) {
                        holder.NivumsgLike.setColorFilter(ContextCompat.getColor(activityContext, R.color.white), PorterDuff.Mode.SRC_IN);
                        holder.NivumsgDislike.setColorFilter(ContextCompat.getColor(activityContext, com.lorrenia.resources.R.color.app_blue_color), PorterDuff.Mode.SRC_IN);
                    } else {
                        holder.NivumsgLike.setColorFilter(ContextCompat.getColor(activityContext, R.color.black), PorterDuff.Mode.SRC_IN);
                        holder.NivumsgDislike.setColorFilter(ContextCompat.getColor(activityContext, com.lorrenia.resources.R.color.app_blue_color), PorterDuff.Mode.SRC_IN);
                    }

                    int currentPos = holder.getAdapterPosition();
                    if (currentPos == RecyclerView.NO_POSITION) return;
                    like_dislike_message_pos = currentPos;
                    lastMessagePosition = currentPos;
                    // 1) Override with “dislike”
                    lastLikeDislikeChoice = "2";
                    Message updatedMessage = messages.get(currentPos);
                    updatedMessage.setLike_Dislike(lastLikeDislikeChoice);

                    // 2) Reset this message's pending runnable, then schedule once
                    likeDislikeHandler.removeCallbacksAndMessages(updatedMessage);
                    likeDislikeRunnable = () -> getChatLikeDislikeAPi(updatedMessage);
                    likeDislikeHandler.postAtTime(likeDislikeRunnable, updatedMessage, SystemClock.uptimeMillis() + 3000);
                }
            });

            // --- threedot icon click ---

            holder.NivumsgThreeDot.setOnClickListener(new View.OnClickListener() {
                // The popup holds a single report entry. Tapping it opens the report sheet for
                // this row's server message id.
                @Override
                public void onClick(View view) {
                    View popupView = LayoutInflater.from(activityContext).inflate(R.layout.nivu_popup_report, null);
                    TextView reportText = popupView.findViewById(R.id.reportText);

                    RelativeLayout popupContainer = popupView.findViewById(R.id.popupContainer);
                    if (ExSession.getInstance(activityContext).isScreenDarkMode()) {
                        popupContainer.setBackground(getResources().getDrawable(R.drawable.nivu_bg_popup_rounded_dm));
                        reportText.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
                    } else {
                        popupContainer.setBackground(getResources().getDrawable(R.drawable.nivu_bg_popup_rounded));
                        reportText.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
                    }


                    int popupWidth = ExResUtils.dpToPx(activityContext, 200); // 200dp
                    int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

                    final PopupWindow popupWindow = new PopupWindow(popupView, popupWidth, popupHeight, true);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupWindow.setElevation(16f);
                    // The popup opens 70 px to the left of and 10 px below the three-dot icon.
                    popupWindow.showAsDropDown(holder.NivumsgThreeDot, -70, 10);

                    popupView.findViewById(R.id.popupContainer).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            showBottomSheetDialog(message.getServerMessageId());
                        }
                    });
                }
            });

            // --- long press for user message ---
            holder.messageTextView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The copy popup opens only for user rows.
                    if ("user".equals(message.getSender())) {
                        View popupView = LayoutInflater.from(activityContext).inflate(R.layout.nivu_popup_user_options, null);
                        TextView copyText = popupView.findViewById(R.id.copyText);


                        RelativeLayout popupContainer = popupView.findViewById(R.id.popupContainer);
                        if (ExSession.getInstance(activityContext).isScreenDarkMode()) {
                            popupContainer.setBackground(getResources().getDrawable(R.drawable.nivu_bg_popup_rounded_dm));
                            copyText.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
                        } else {
                            popupContainer.setBackground(getResources().getDrawable(R.drawable.nivu_bg_popup_rounded));
                            copyText.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
                        }


                        int popupWidth = ExResUtils.dpToPx(activityContext, 200); // 200dp
                        int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

                        final PopupWindow popupWindow = new PopupWindow(popupView, popupWidth, popupHeight, true);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        popupWindow.setElevation(16f);
                        popupWindow.showAsDropDown(holder.messageTextView, -1, 10);

                        popupView.findViewById(R.id.popupContainer).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindow.dismiss();
                                try {
                                    ClipboardManager clipboard = (ClipboardManager) activityContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("text", holder.messageTextView.getText());
                                    clipboard.setPrimaryClip(clip);
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                        ExToast.Smsg(activityContext, "Message copied!");
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });



                    }

                    return false;
                }

            });
        }




        /**
         * Jsoup parses the HTML. Each tr becomes a TableRow, and each th or td becomes a wrapping
         * cell between 100 and 200 dp wide, with th cells in bold.
         */
        private TableLayout buildTableLayoutFromHtml(String html) {
            TableLayout table = new TableLayout(activityContext);
            table.setStretchAllColumns(false);

            org.jsoup.nodes.Document doc = Jsoup.parse(html);
            Elements rows = doc.select("tr");

            for (Element row : rows) {
                TableRow tableRow = new TableRow(activityContext);
                TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                tableRow.setLayoutParams(rowParams);
                tableRow.setGravity(Gravity.CENTER_VERTICAL); // center vertically in each row

                Elements cols = row.select("th, td");
                for (Element col : cols) {
                    TextView tv = new TextView(activityContext);

                    // Cell contents are passed through HtmlCompat, so inline markup such as bold
                    // inside a cell keeps its style.
                    String safeHtml = col.html();

                    tv.setText(HtmlCompat.fromHtml(safeHtml, 0));

                    // Add padding for better spacing
                    tv.setPadding(dp(12), dp(8), dp(12), dp(8));
                    tv.setTextSize(13);

                    // Set text color to black
                    tv.setTextColor(Color.BLACK);

                    // Bold if <th>
                    boolean isHeader = col.tagName().equals("th");
                    tv.setTypeface(null, isHeader ? Typeface.BOLD : Typeface.NORMAL);

                    // Set background border
                    tv.setBackgroundResource(R.drawable.nivu_table_cell_border);

                    // Minimum and maximum width
                    tv.setMaxWidth(dp(200));
                    tv.setMinWidth(dp(100));
                    tv.setEllipsize(null);
                    tv.setSingleLine(false);
                    tv.setHorizontallyScrolling(false); // ✅ allow wrapping

                    TableRow.LayoutParams cellParams = new TableRow.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    cellParams.setMargins(1, 1, 1, 1);         // margin between cells
                    tv.setGravity(Gravity.CENTER_VERTICAL);    // center text vertically in cell
                    tv.setLayoutParams(cellParams);
                    tableRow.addView(tv);
                }

                table.addView(tableRow);
            }

            return table;
        }



        /**
         * Claims the animation for this message and clears its text and container. Animation then
         * starts at block 0, and the container is rebuilt one block at a time.
         */
        private void animateMixedContent(MessageViewHolder holder, Message message, int position) {


            animatingMessageId = message.getMessageId();
            message.setText("");  // Clear old text
            LinearLayout container = holder.messageTextContainer;
            container.removeAllViews();  // Remove previous views
            animateBlockAtIndex(holder, message, position, container, message.getContentBlocks(), 0);
        }

        /**
         * A chain of steps: each block, when finished, calls this with index + 1. Past the last
         * block, the message is marked complete and bound again so its tools appear. The stop
         * button turns back into send and input is re-enabled. The scroll guards are reset, and
         * the view follows to the bottom if the user is there.
         */
        private void animateBlockAtIndex(MessageViewHolder holder, Message message, int position, LinearLayout container, List<ContentBlock> blocks, int index) {
            if (index >= blocks.size()) {
                message.setAnimationComplete(true);
                message.setHasAnimated(true);
                notifyItemChanged(position);
                animatingMessageId = null;
                stop_button.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
                messages.get(position).setAnimationComplete(true);
                messages.get(position).setHasAnimated(true);
                activityContext.runOnUiThread(() -> {
                    activityContext.enableInput();
                });
                mainHandler.post(() -> {
                    notifyItemChanged(position);
                    hasScrolledNearEnd = false; // ✅ reset scroll trigger
                    lastScrolledIndex = -1;     // Reset index


                    if (isUserAtBottom && !isUserScrolling) {
                        mchatRecyclerView.postDelayed(() -> mchatRecyclerView.scrollBy(0, mchatRecyclerView.computeVerticalScrollRange()), 100);
                    }
                });
                return;
            }

            ContentBlock block = blocks.get(index);
            // animatedIndex and animatedSoFar let stopTextAnimationHandler freeze the message in
            // the middle of a block.
            message.animatedIndex = index;
            message.setAnimatedSoFar("");

            if (block.type == ContentBlock.Type.TEXT) {
                TextViewFont animatedView = new TextViewFont(activityContext);
                animatedView.setTextColor(ContextCompat.getColor(activityContext, R.color.black));
                animatedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                animatedView.setLineSpacing(6, 1);
                animatedView.setTypeface(Typeface.MONOSPACE);
                animatedView.setMovementMethod(LinkMovementMethod.getInstance());
                container.addView(animatedView);
                message.setHolderTxtView(animatedView);

                // A one-element array, so the runnable can advance the index and keep it across
                // pauses.
                final int[] charIndex = {0};
                final String fullText = block.text.toString();
                resumeRunnable = new Runnable() {
                    @Override
                    public void run() {

                        // 0) Stop if another message is now the animating one
                        if (!message.getMessageId().equals(animatingMessageId)) {
                            // Another reply has taken over as the animating one, so this chain
                            // stops without scheduling anything.
                            return;
                        }

                        if (charIndex[0] < fullText.length()) {
                            // Each step renders the whole prefix again as markdown. A
                            // 300-character block needs 300 steps at least 5 ms apart, so at least
                            // 1.5 s. An unclosed marker such as **bo shows as plain asterisks
                            // until its closing ** is typed.
                            String partial = fullText.substring(0, charIndex[0] + 1);
                            animatedView.setText(activityContext.convertMarkdownToSpanned(partial));
                            message.setAnimatedSoFar(partial);
                            charIndex[0]++;

                            // Scroll to bottom only every 10 characters and only if user is at the bottom
                            if (isUserAtBottom && !isUserScrolling && charIndex[0] % 10 == 0) {
                                // Scrolls every 10th character, and only while the user is at the
                                // bottom and not dragging.
                                mchatRecyclerView.post(() -> mchatRecyclerView.scrollBy(0, mchatRecyclerView.computeVerticalScrollRange()));
                            }

                            // Schedules the next character in 5 ms with this same runnable, which
                            // the scroll listener can remove and post again.
                            mainHandler.postDelayed(this, 5);
                        } else {
                            // Move to next block
                            animateBlockAtIndex(holder, message, position, container, blocks, index + 1);
                        }
                    }
                };
                // Kick off
                mainHandler.postDelayed(resumeRunnable, 30);

            } else if (block.type == ContentBlock.Type.TABLE) {
                // Table rows appear one every 120 ms. parseHtmlTable gives plain cell text, so the
                // rows drawn here lose inline markup.
                HorizontalScrollView scrollView = new HorizontalScrollView(activityContext);
                TableLayout tableLayout = new TableLayout(activityContext);
                scrollView.addView(tableLayout);
                container.addView(scrollView);

                List<List<String>> rows = parseHtmlTable(block.text.toString());

                final int[] rowIndex = {0};

                Runnable rowAnimator = new Runnable() {
                    @Override
                    public void run() {
                        if (rowIndex[0] < rows.size()) {
                            List<String> row = rows.get(rowIndex[0]);
                            TableRow tr = new TableRow(activityContext);
                            for (String cell : row) {
                                TextView tv = new TextView(activityContext);
                                tv.setText(cell);
                                tv.setPadding(dp(12), dp(8), dp(12), dp(8));
                                tv.setGravity(Gravity.CENTER);
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                tv.setBackgroundResource(R.drawable.nivu_table_cell_border);
                                tv.setTypeface(Typeface.MONOSPACE);
                                tr.addView(tv);
                            }
                            tableLayout.addView(tr);
                            rowIndex[0]++;
                            // Rows are posted to mainHandler, so stopTextAnimationHandler halts a
                            // table too.
                            mainHandler.postDelayed(this, 120);
                        } else {
                            // Animate next block
                            animateBlockAtIndex(holder, message, position, container, blocks, index + 1);
                        }
                    }
                };

                mainHandler.post(rowAnimator);
            }


        }
        // Utility to parse HTML <table> into cell strings
        private List<List<String>> parseHtmlTable(String html) {
            // Only tr elements inside a table are taken, each cell's text stripped of tags.
            // Markdown tables are wrapped in <table> before they get here, so they match.
            List<List<String>> rows = new ArrayList<>();
            org.jsoup.nodes.Document doc = Jsoup.parse(html);
            Elements trList = doc.select("table tr");
            for (Element tr : trList) {
                List<String> cells = new ArrayList<>();
                for (Element td : tr.select("th, td")) {
                    cells.add(td.text());
                }
                rows.add(cells);
            }
            return rows;
        }
        private int lastScrolledIndex = -1;
        private boolean hasScrolledNearEnd = false;

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * The icon tints are fixed by the theme when the holder is made. Binding then re-tints
         * like and dislike from each message.
         */
        public class MessageViewHolder extends RecyclerView.ViewHolder {
            TextViewFont messageTextView;
            LinearLayout messageTextContainer;
            RelativeLayout relMsgTools;
            ImageView NivumsgCopy;
            ImageView NivumsgLike;
            ImageView NivumsgDislike;
            ImageView NivumsgThreeDot;


            public MessageViewHolder(@NonNull View itemView) {
                super(itemView);
                messageTextView = itemView.findViewById(R.id.message_text_view);
                messageTextContainer = itemView.findViewById(R.id.message_text_container);
                relMsgTools = itemView.findViewById(R.id.relMsgTools);
                NivumsgCopy = itemView.findViewById(R.id.NivumsgCopy);
                NivumsgLike = itemView.findViewById(R.id.NivumsgLike);
                NivumsgDislike = itemView.findViewById(R.id.NivumsgDislike);
                NivumsgThreeDot = itemView.findViewById(R.id.NivumsgThreeDot);

                messageTextView.setHorizontallyScrolling(false); // ✅ wrap lines
                if(ExSession.getInstance(NivuBotActivityV10.this).isScreenDarkMode()) {
                    messageTextView.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
                    NivumsgCopy.setColorFilter(ContextCompat.getColor(activityContext, R.color.white), PorterDuff.Mode.SRC_IN);
                    NivumsgLike.setColorFilter(ContextCompat.getColor(activityContext, R.color.white), PorterDuff.Mode.SRC_IN);
                    NivumsgDislike.setColorFilter(ContextCompat.getColor(activityContext, R.color.white), PorterDuff.Mode.SRC_IN);
                    NivumsgThreeDot.setColorFilter(ContextCompat.getColor(activityContext, R.color.white), PorterDuff.Mode.SRC_IN);
                }else {
                    messageTextView.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
                    NivumsgCopy.setColorFilter(ContextCompat.getColor(activityContext, R.color.black), PorterDuff.Mode.SRC_IN);
                    NivumsgLike.setColorFilter(ContextCompat.getColor(activityContext, R.color.black), PorterDuff.Mode.SRC_IN);
                    NivumsgDislike.setColorFilter(ContextCompat.getColor(activityContext, R.color.black), PorterDuff.Mode.SRC_IN);
                    NivumsgThreeDot.setColorFilter(ContextCompat.getColor(activityContext, R.color.black), PorterDuff.Mode.SRC_IN);
                }


            }
        }

        /**
         * Diffs the current contents against newList by message id, then by text, typing flag and
         * completion. It then replaces the contents in place and dispatches the changes. The diff
         * is computed before the clear because the callback reads this.messages directly, and the
         * caller must pass a different list object.
         */
        public void submitList(List<Message> newList) {
            DiffUtil.Callback callback = new MessageDiffCallback(this.messages, newList);
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
            // The list is refilled rather than replaced, because the activity holds the same
            // instance.
            this.messages.clear();
            this.messages.addAll(newList);
            result.dispatchUpdatesTo(this);
        }

        private int dp(int dp) {
            return ExResUtils.dpToPx(activityContext, dp);
        }

        /**
         * The indicator is added as the last row. replaceTypingIndicatorWithResponse removes it
         * only from that position.
         */
        public void addTypingIndicator() {
            Message indicator = new Message("", "bot",  true);
            indicator.setTypingIndicator(true);
            messages.add(indicator);
            notifyItemInserted(messages.size() - 1);
            startTypingIndicatorBlinking();
        }

        /**
         * Every 500 ms, advances the dot count and binds every typing row again. The first run
         * happens at once and moves dotStage from 0 to 1, so two dots show first, then three, then
         * one.
         */
        public void startTypingIndicatorBlinking() {
            stopTypingIndicatorBlinking();
            dotBlinking = true;
            dotStage = 0;
            dotRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!dotBlinking) return;
                    // Cycles 0 → 1 → 2 → 0, so the dots go 2, 3, 1, 2 and so on from the first
                    // run.
                    dotStage = (dotStage + 1) % 3;
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).isTypingIndicator()) {
                            notifyItemChanged(i);
                        }
                    }
                    dotHandler.postDelayed(this, 500);
                }
            };
            dotHandler.post(dotRunnable);
        }

        public void stopTypingIndicatorBlinking() {
            dotBlinking = false;
            dotHandler.removeCallbacks(dotRunnable);
        }
        /**
         * Splits a reply into ordered blocks. Each <table>...</table> span, matched non-greedily
         * and without regard to case, becomes a TABLE block. The text between spans goes through
         * processMarkdownTablesInText. For example, Intro, an HTML table, and Bye on separate
         * lines give TEXT Intro, TABLE, TEXT Bye.
         */
        private List<ContentBlock> parseMarkdownToBlocks(String markdown) {
            List<ContentBlock> blocks = new ArrayList<>();

            // Step 1: Extract HTML <table> blocks
            Pattern tablePattern = Pattern.compile("(?i)<table[\\s\\S]*?</table>");
            // Only the span positions are gathered first, so the text before, between and after
            // the tables can be cut out in order.
            Matcher matcher = tablePattern.matcher(markdown);

            List<int[]> tableRanges = new ArrayList<>();
            while (matcher.find()) {
                tableRanges.add(new int[]{matcher.start(), matcher.end()});
            }

            int lastEnd = 0;
            for (int[] range : tableRanges) {
                if (lastEnd < range[0]) {
                    blocks.addAll(processMarkdownTablesInText(markdown.substring(lastEnd, range[0])));
                }

                String tableHtml = markdown.substring(range[0], range[1]);
                blocks.add(new ContentBlock(ContentBlock.Type.TABLE, tableHtml));
                lastEnd = range[1];
            }

            if (lastEnd < markdown.length()) {
                blocks.addAll(processMarkdownTablesInText(markdown.substring(lastEnd)));
            }

            // When nothing produced a block, for example blank lines only, one TEXT block is still
            // added.
            if (blocks.isEmpty()) {
                String cleaned = convertMarkdownTableToHtml(markdown);
                blocks.add(new ContentBlock(ContentBlock.Type.TEXT, cleaned));
            }

            return blocks;
        }

        /**
         * Scans line by line. Consecutive lines of the form |...| are buffered as a table, and the
         * first other line flushes the buffer. Each non-blank plain line becomes its own styled
         * TEXT block.
         */
        private List<ContentBlock> processMarkdownTablesInText(String text) {
            List<ContentBlock> blocks = new ArrayList<>();

            String[] lines = text.split("\n");
            StringBuilder tableBuffer = new StringBuilder();
            boolean inMarkdownTable = false;

            for (String line : lines) {
                // The trimmed line must start and end with a pipe and have at least one character
                // between them, as in |a|b|.
                if (line.trim().matches("^\\|(.+?)\\|\\s*$")) {
                    inMarkdownTable = true;
                    tableBuffer.append(line).append("\n");
                } else {
                    if (inMarkdownTable) {
                        // End of Markdown table block
                        String maybeHtmlTable = convertMarkdownTableToHtml(tableBuffer.toString());
                        // The buffer becomes a TABLE block only when it converts to HTML starting
                        // with <table> and longer than 20 characters. Otherwise the rows are
                        // styled as text.
                        if (maybeHtmlTable.startsWith("<table") && maybeHtmlTable.length() > 20) {
                            blocks.add(new ContentBlock(ContentBlock.Type.TABLE, maybeHtmlTable));
                        } else {
                            Spanned spanned = activityContext.convertMarkdownToSpanned(tableBuffer.toString().trim());
                            blocks.add(new ContentBlock(ContentBlock.Type.TEXT, spanned));
                        }
                        tableBuffer.setLength(0);
                        inMarkdownTable = false;
                    }

                    // Add normal text line as styled HTML
                    if (!line.trim().isEmpty()) {
                        Spanned spanned = activityContext.convertMarkdownToSpanned(line.trim());
                        blocks.add(new ContentBlock(ContentBlock.Type.TEXT, spanned));
                    }
                }
            }

            // Handle trailing Markdown table if present
            if (tableBuffer.length() > 0) {
                String maybeHtmlTable = convertMarkdownTableToHtml(tableBuffer.toString());
                if (maybeHtmlTable.startsWith("<table") && maybeHtmlTable.length() > 20) {
                    blocks.add(new ContentBlock(ContentBlock.Type.TABLE, maybeHtmlTable));
                } else {
                    Spanned spanned = activityContext.convertMarkdownToSpanned(tableBuffer.toString().trim());
                    blocks.add(new ContentBlock(ContentBlock.Type.TEXT, spanned));
                }
            }

            return blocks;
        }

        /**
         * Needs at least two |...| rows; otherwise the input comes back unchanged. The first row
         * becomes th cells, the second is skipped when it is a divider, and the rest become td
         * cells. For example, | A | B |, |---|---|, | 1 | 2 | gives
         * <table><tr><th>A</th><th>B</th></tr><tr><td>1</td><td>2</td></tr></table>.
         */
        private String convertMarkdownTableToHtml(String markdownTable) {
            StringBuilder html = new StringBuilder();
            String[] rows = markdownTable.trim().split("\n");

            List<String[]> tableCells = new ArrayList<>();

            for (String row : rows) {
                row = row.trim();
                if (row.startsWith("|") && row.endsWith("|")) {
                    String[] cells = row.substring(1, row.length() - 1).split("\\|");
                    // Trim spaces around each cell
                    for (int i = 0; i < cells.length; i++) {
                        cells[i] = cells[i].trim();
                    }
                    tableCells.add(cells);
                }
            }

            // Returning the input unchanged makes the caller's startsWith("<table") check fail, so
            // the text is rendered as plain text.
            if (tableCells.size() < 2) return markdownTable; // Not a valid table

            html.append("<table>");

            // Loop through all rows
            for (int i = 0; i < tableCells.size(); i++) {
                String[] cells = tableCells.get(i);

                // Skip markdown separator row (second row, like |---|---|)
                if (i == 1 && isMarkdownTableDividerRow(cells)) {
                    // Only the second row can be dropped as a divider. A dashed row anywhere else
                    // stays as data.
                    continue;
                }

                html.append("<tr>");
                for (String cell : cells) {
                    if (i == 0) {
                        html.append("<th>").append(cell).append("</th>");
                    } else {
                        html.append("<td>").append(cell).append("</td>");
                    }
                }
                html.append("</tr>");
            }

            html.append("</table>");
            return html.toString();
        }

        // Helper method to detect divider row like `|---|---|`
        private boolean isMarkdownTableDividerRow(String[] cells) {
            for (String cell : cells) {
                if (!cell.matches("[-: ]+")) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Removes the indicator only when it is the last row. For non-empty text, it then adds a
         * bot message set up to animate: its blocks are parsed now, and animatingMessageId is set
         * before the insert so binding starts the typing. Empty text, as from the error path, only
         * removes the indicator.
         */
        public void replaceTypingIndicatorWithResponse(String responseText,String serverMessageId) {
            stopTypingIndicatorBlinking();

            int index = messages.size() - 1;
            // Checking the last row alone means a reply never removes some other row.
            if (index >= 0 && messages.get(index).isTypingIndicator()) {
                messages.remove(index);
                notifyItemRemoved(index);
            }

            if (!TextUtils.isEmpty(responseText)) {
                Message botMessage = new Message(responseText, "bot", false);
                botMessage.setServerMessageId(serverMessageId);
                botMessage.setAnimationComplete(false); // Will animate
                botMessage.setHasAnimated(false);
                botMessage.setContentBlocks(parseMarkdownToBlocks(botMessage.getText()));
                animatingMessageId = botMessage.getMessageId();
                messages.add(botMessage); // ✅ Add once
                notifyItemInserted(messages.size() - 1);

                // Jumps to the new reply unless the user is dragging the list.
                if (!isUserScrolling) {
                    mchatRecyclerView.post(() -> {
                        mchatRecyclerView.scrollToPosition(messages.size() - 1);
                    });
                }

            }
        }
        /**
         * Rows are the same item when their messageId matches. Since every Message gets a new
         * UUID, rebuilt messages always count as new.
         */
        public class MessageDiffCallback extends DiffUtil.Callback {
            private final List<Message> oldList;
            private final List<Message> newList;

            public MessageDiffCallback(List<Message> oldList, List<Message> newList) {
                this.oldList = oldList;
                this.newList = newList;
            }

            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Identity rests on the client UUID, not on the server id, so rows count as the
                // same before and after the server id arrives.
                return oldList.get(oldItemPosition).getMessageId()
                        .equals(newList.get(newItemPosition).getMessageId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                Message oldMsg = oldList.get(oldItemPosition);
                Message newMsg = newList.get(newItemPosition);
                // Same content means equal text, typing flag and completion flag. A change in any
                // of them re-binds the row.
                return oldMsg.getText().equals(newMsg.getText())
                        && oldMsg.isTypingIndicator() == newMsg.isTypingIndicator()
                        && oldMsg.isAnimationComplete() == newMsg.isAnimationComplete();
            }
        }

    }
    /**
     * A unit of a bot reply. text holds styled spans for TEXT blocks, and table HTML for TABLE
     * blocks.
     */
    public static class ContentBlock {
        public enum Type { TEXT, TABLE }
        public Type type;
        /**
         * text is final, so changing a block means building a new one, as stopTextAnimationHandler
         * does.
         */
        public final CharSequence text;
        public ContentBlock(Type type,  CharSequence text) {
            this.type = type;
            this.text = text;
        }
    }

    /**
     * The row model shared by the activity and the adapter. messageId is a client UUID, and
     * serverMessageId is the server _id used for votes and reports. isAnimationComplete and
     * hasAnimated track the typing animation: history and intro rows are created with both set, so
     * they are never animated.
     */
    public class Message {
        private TextViewFont holderTxtView;
        private Spanned spannedTxt;

        private String sender; // "user", "bot" or "prompt"
        /**
         * Empty until the ask reply or a history load supplies the server's _id.
         */
        private String serverMessageId = "";
        /**
         * 0 means no vote. Clicks set it to 1 or 2, and the value is sent as a number.
         */
        private String Like_Dislike = "0";
        private String text;
        private List<ContentBlock> contentBlocks = new ArrayList<>();
        private boolean isTypingIndicator;
        private boolean isAnimationComplete = false;
        private boolean hasAnimated = false;
        /**
         * The index of the block being typed, read and written directly by the adapter.
         */
        private int animatedIndex = 0;
        private String animatedSoFar = "";

        private String messageId;

        public Message(String text, String sender, boolean isTypingIndicator) {
            // A new random UUID for every Message, so every instance is a distinct row to the
            // diff.
            this.messageId = UUID.randomUUID().toString(); // ✅ This will be a unique ID
            this.text = text;
            this.sender = sender;
            this.isTypingIndicator = isTypingIndicator;
            this.isAnimationComplete = false;
            this.hasAnimated = false;
        }

        public void setSpannedTxt(Spanned spannedTxt) {
            this.spannedTxt = spannedTxt;
        }

        public void setContentBlocks(List<ContentBlock> contentBlocks) {
            this.contentBlocks = contentBlocks;
        }

        public List<ContentBlock> getContentBlocks() {
            return contentBlocks;
        }

        public String getAnimatedSoFar() {
            return animatedSoFar;
        }

        public void setAnimatedSoFar(String animatedSoFar) {
            this.animatedSoFar = animatedSoFar;
        }

        public void setHolderTxtView(TextViewFont holderTxtView) {
            this.holderTxtView = holderTxtView;
        }

        public void setServerMessageId(String serverMessageId) {
            this.serverMessageId = serverMessageId;
        }

        public String getServerMessageId() {
            return serverMessageId;
        }

        public String getMessageId(){return messageId;}

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getSender() {
            return sender;
        }

        public boolean isTypingIndicator() {
            return isTypingIndicator;
        }

        public void setTypingIndicator(boolean typingIndicator) {
            isTypingIndicator = typingIndicator;
        }

        public boolean isAnimationComplete() {
            return isAnimationComplete;
        }

        public void setAnimationComplete(boolean animationComplete) {
            isAnimationComplete = animationComplete;
        }

        public boolean hasAnimated() {
            return hasAnimated;
        }

        public void setHasAnimated(boolean hasAnimated) {
            this.hasAnimated = hasAnimated;
        }

        public String getLike_Dislike() {
            return Like_Dislike;
        }

        public void setLike_Dislike(String like_Dislike) {
            Like_Dislike = like_Dislike;
        }

        // Layout state of the Litho chat row (MessageComponent, TableComponent)
        private int serialNo;
        private int emptySpacePx = 0;
        private boolean spacerAdded = false;
        private boolean manuallyStopped = false;
        private long lastScrollTime = 0;
        private List<List<Element>> parsedRows = new ArrayList<>();
        private final Map<String, Object> tableComponent = new HashMap<>();
        private Object tableText;

        public void setSerialNo(int serialNo) {
            this.serialNo = serialNo;
        }

        public int getEmptySpacePx() {
            return emptySpacePx;
        }

        public void setEmptySpacePx(int emptySpacePx) {
            this.emptySpacePx = emptySpacePx;
        }

        public boolean isSpacerAdded() {
            return spacerAdded;
        }

        public void setSpacerAdded(boolean spacerAdded) {
            this.spacerAdded = spacerAdded;
        }

        public boolean isManuallyStopped() {
            return manuallyStopped;
        }

        public void setManuallyStopped(boolean manuallyStopped) {
            this.manuallyStopped = manuallyStopped;
        }

        public long getLastScrollTime() {
            return lastScrollTime;
        }

        public void setLastScrollTime(long lastScrollTime) {
            this.lastScrollTime = lastScrollTime;
        }

        public List<List<Element>> getParsedRows() {
            return parsedRows;
        }

        public void setParsedRows(List<List<Element>> parsedRows) {
            this.parsedRows = parsedRows;
        }

        public Map<String, Object> getTableComponent() {
            return tableComponent;
        }

        public void setTableText(Object tableText) {
            this.tableText = tableText;
        }
    }


    /**
     * Requests every conversation, with Page_No and limit both 0. The reply appends to
     * dbNivuConvList, so a refetch is preceded by clearing it, as the delete handler does.
     */
    public void getConversationList() {

        try {
            JsonObject nivuObj = new JsonObject();
            nivuObj.addProperty("Page_No", "0");
            nivuObj.addProperty("limit", "0");
            nivuObj.addProperty("Conversation_ID", SessionID);
            nivuObj.addProperty(ExApiKeys.User_ID, ExSession.getInstance(this).getUserId());
            nivuObj.addProperty(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getTokenId());
            nivuObj.addProperty(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getPrivateKey());
            nivuObj.addProperty(ExApiKeys.User_FirstName, ExSession.getInstance(this).getName());
            nivuObj.add(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(NivuBotActivityV10.this));
            ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "nivu obj " + withoutCredentials(nivuObj));
            Call<ResponseBody> responseBodyCall = ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", NIVU_URL + "conversationList", nivuObj);
            ExpApiClient.enqueueCallback(responseBodyCall, NIVU_URL + "conversationList", responseListener);
        }catch (Exception e){

        }
    }
    /**
     * Requests page chatPageNo of chatPageLimit items for SessionID. It sets isLoading, which the
     * chatHistory reply clears, as does this catch if building the request fails.
     */
    public void getChatHistory() {

        try {
            isLoading = true;
            JsonObject nivuObj = new JsonObject();
            nivuObj.addProperty("Page_No", "" + chatPageNo);
            nivuObj.addProperty("limit", "" + chatPageLimit);
            nivuObj.addProperty("Conversation_ID", SessionID);
            nivuObj.addProperty(ExApiKeys.User_ID, ExSession.getInstance(this).getUserId());
            nivuObj.addProperty(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getTokenId());
            nivuObj.addProperty(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getPrivateKey());
            nivuObj.addProperty(ExApiKeys.User_FirstName, ExSession.getInstance(this).getName());
            nivuObj.add(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(NivuBotActivityV10.this));
            ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "nivu obj " + withoutCredentials(nivuObj));
            Call<ResponseBody> responseBodyCall = ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", NIVU_URL + "chatHistory", nivuObj);
            ExpApiClient.enqueueCallback(responseBodyCall, NIVU_URL + "chatHistory", responseListener);
        }catch (Exception e){
            isLoading = false;
        }
    }
/**
 * Cancels the countdown, the pending animation step, the search timer and the dot blink, so none
 * of them runs after the activity is gone.
 */
@Override
public void onDestroy() {
    super.onDestroy();
    if (mCountDownTimer != null) {
        mCountDownTimer.cancel();
    }
    if (messageAdapter.resumeRunnable != null) {
        messageAdapter.mainHandler.removeCallbacks(messageAdapter.resumeRunnable);
    }
    if (mApplyDelayer != null) {
        mApplyDelayer.cancel();
    }
    messageAdapter.stopTypingIndicatorBlinking();
}
    /**
     * Sends the message's current Like_Dislike as a number, together with its server _id. It runs
     * 3 s after the last tap. A value that is not a number throws in Integer.valueOf, and the
     * catch then sends nothing.
     */
    public void getChatLikeDislikeAPi(Message message) {

        try {
            JsonObject nivuObj = new JsonObject();
            nivuObj.addProperty("_id", message.getServerMessageId());
            // The vote goes out as a JSON number, not as the stored string.
            nivuObj.addProperty("Like_Dislike", Integer.valueOf(message.getLike_Dislike()));
            nivuObj.addProperty("Page_No", "0");
            nivuObj.addProperty("limit", "0");
            nivuObj.addProperty("Conversation_ID", SessionID);
            nivuObj.addProperty(ExApiKeys.User_ID, ExSession.getInstance(this).getUserId());
            nivuObj.addProperty(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getTokenId());
            nivuObj.addProperty(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getPrivateKey());
            nivuObj.addProperty(ExApiKeys.User_FirstName, ExSession.getInstance(this).getName());
            nivuObj.add(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(NivuBotActivityV10.this));
            ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "nivu obj " + withoutCredentials(nivuObj));
            Call<ResponseBody> responseBodyCall = ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", NIVU_URL + "updateLikeDislike", nivuObj);
            ExpApiClient.enqueueCallback(responseBodyCall, NIVU_URL + "updateLikeDislike", responseListener);
        }catch (Exception e){

        }
    }
    /**
     * Deletes the given conversation, which may differ from SessionID. The reply refreshes the
     * drawer.
     */
    public void getConversationDeleteAPi(String Conversation_ID) {

        try {
            JsonObject nivuObj = new JsonObject();
            nivuObj.addProperty("Page_No", "0");
            nivuObj.addProperty("limit", "0");
            nivuObj.addProperty("Conversation_ID", Conversation_ID);
            nivuObj.addProperty(ExApiKeys.User_ID, ExSession.getInstance(this).getUserId());
            nivuObj.addProperty(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getTokenId());
            nivuObj.addProperty(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getPrivateKey());
            nivuObj.addProperty(ExApiKeys.User_FirstName, ExSession.getInstance(this).getName());
            nivuObj.add(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(NivuBotActivityV10.this));
            ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "nivu obj " + withoutCredentials(nivuObj));
            Call<ResponseBody> responseBodyCall = ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", NIVU_URL + "deleteConversation", nivuObj);
            ExpApiClient.enqueueCallback(responseBodyCall, NIVU_URL + "deleteConversation", responseListener);
        }catch (Exception e){

        }
    }public void getsearchMessagesAPi(String keyword) {

        try {
            // Called on the search Timer's thread with the trimmed query of at least 3 characters.
            // Page_No and limit 0 are sent as in the other list calls.
            JsonObject nivuObj = new JsonObject();
            nivuObj.addProperty("Page_No", "0");
            nivuObj.addProperty("limit", "0");
            nivuObj.addProperty("keyword", keyword);
            nivuObj.addProperty(ExApiKeys.User_ID, ExSession.getInstance(this).getUserId());
            nivuObj.addProperty(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getTokenId());
            nivuObj.addProperty(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getPrivateKey());
            nivuObj.addProperty(ExApiKeys.User_FirstName, ExSession.getInstance(this).getName());
            nivuObj.add(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(NivuBotActivityV10.this));
            ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "nivu obj " + withoutCredentials(nivuObj));
            Call<ResponseBody> responseBodyCall = ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", NIVU_URL + "searchMessages", nivuObj);
            ExpApiClient.enqueueCallback(responseBodyCall, NIVU_URL + "searchMessages", responseListener);
        }catch (Exception e){

        }
    }
    /**
     * Called from the executor after the row has already been renamed on screen.
     */
    public void renameConversationAPi(String Conversation_ID,String Title) {

        try {
            JsonObject nivuObj = new JsonObject();
            nivuObj.addProperty("Page_No", "0");
            nivuObj.addProperty("limit", "0");
            nivuObj.addProperty("Conversation_ID", Conversation_ID);
            nivuObj.addProperty("Title", Title);
            nivuObj.addProperty(ExApiKeys.User_ID, ExSession.getInstance(this).getUserId());
            nivuObj.addProperty(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getTokenId());
            nivuObj.addProperty(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getPrivateKey());
            nivuObj.addProperty(ExApiKeys.User_FirstName, ExSession.getInstance(this).getName());
            nivuObj.add(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(NivuBotActivityV10.this));
            ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "nivu obj " + withoutCredentials(nivuObj));
            Call<ResponseBody> responseBodyCall = ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", NIVU_URL + "renameConversation", nivuObj);
            ExpApiClient.enqueueCallback(responseBodyCall, NIVU_URL + "renameConversation", responseListener);
        }catch (Exception e){

        }
    }
/**
 * The latest ask call, kept so it can be cancelled. It is null before the first prompt, and the
 * callers' try/catch absorbs that.
 */
Call<ResponseBody> responseBodyAskCall;
    /**
     * Base64-encodes the WAV bytes into audio_base64 and posts them to transcribe. The answer
     * returns through responseListener's transcribe branch, which sends the text on as a prompt.
     */
    public void getTranscribedDataAPi(byte[] audioBase64) {
        try {
            ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "nivu getTranscribedDataAPi");
            byte[] audioBytes = audioBase64;
            // NO_WRAP leaves out the line breaks that Base64 would otherwise insert every 76
            // characters.
            String base64Audio = Base64.encodeToString(audioBytes, Base64.NO_WRAP);
            ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "nivu getTranscribedDataAPi encoded");

            // Create the request body object
            JsonObject nivuObj = new JsonObject();
            nivuObj.addProperty("audio_base64", base64Audio);
            nivuObj.addProperty("mimeType", "audio/webm");
            ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "nivu getTranscribedDataAPi obj " + nivuObj);
            Call<ResponseBody> responseBodyCall = ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", NIVU_URL + "transcribe", nivuObj);
            ExpApiClient.enqueueCallback(responseBodyCall, NIVU_URL + "transcribe", responseListener);
        }catch (Exception e){

        }
    }


}
