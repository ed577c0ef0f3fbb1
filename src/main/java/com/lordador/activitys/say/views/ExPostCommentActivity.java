/*
 * Hosts one BsheetSayFragment in a FrameLayout built in code, in one of two modes chosen by the
 * INTENT_DATA3 screen-type extra. In the wallSayDetailsSheet mode the window becomes a dimmed
 * panel pinned to the bottom. dispatchTouchEvent turns vertical drags into translationY of that
 * panel and, on release, expands it, collapses it or slides it away and finishes. While dragging
 * or animating, the bottom padding of the fragment's rl_say view is kept equal to the sheet's
 * translation. In both modes onCreate then applies edge-to-edge inset handling and backgrounds,
 * and flags the shared feeds model as post details.
 */
package com.lordador.activitys.say.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.lordador.activitys.BaseActivity;
import com.lordador.bottomsheets.BsheetSayFragment;
import com.lordador.network.Volley.VollyRequests;

public class ExPostCommentActivity extends BaseActivity {
    /**
     * Start as empty strings; onCreate overwrites mPostID and mScreenType with intent extras,
     * which become null when the extra is absent.
     */
    public String mPostID = "", mScreenType = "", mTitle = "", mTokenKey = "", mPrivateKey = "";
    Activity mContext;
    BsheetSayFragment bsheetSayFragment;
    RelativeLayout relPostCommentHdr;
    FrameLayout.LayoutParams relPostCommentHdrParams;
    VollyRequests vollyRequests;
    MyDialog myDialog;
    FeedsModel feedsModel;

    /**
     * Read from the INTENT_DATA3 extra and dereferenced with equals in onCreate and
     * dispatchTouchEvent without a null check, so the launching intent must carry this extra.
     */
    String screenType = "";

    // Moves the header depending on whether the keyboard takes up the screen, then re-registers itself after a delay
    ViewTreeObserver.OnGlobalLayoutListener relPostCommentHdrGlobalLayout = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removed before the margin change so that the requestLayout calls below do not
            // retrigger this listener in a loop; it is added back one second later.
            relPostCommentHdr.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(relPostCommentHdrGlobalLayout);
            relPostCommentHdr.getRootView().getHeight();
            relPostCommentHdr.getHeight();
            // Example: on a 2400 px display the threshold is 800, so a header shorter than 800 px
            // gets a zero top margin and a taller one gets an 800 px margin.
            if (getResources().getDisplayMetrics().heightPixels / 3 > relPostCommentHdr.getHeight()) {
                ExLog.ShowELog(ExPostCommentActivity.class.getSimpleName(), "keyboard opened");
                relPostCommentHdrParams.topMargin = 0;
                relPostCommentHdr.requestLayout();
            } else {
                ExLog.ShowELog(ExPostCommentActivity.class.getSimpleName(), "keyboard closed");
                relPostCommentHdrParams.topMargin = getResources().getDisplayMetrics().heightPixels / 3;
                relPostCommentHdr.requestLayout();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    relPostCommentHdr.getViewTreeObserver().addOnGlobalLayoutListener(relPostCommentHdrGlobalLayout);
                }
            }, 1000);
        }
    };


    /**
     * The root FrameLayout in sheet mode; translationY 0 means fully shown at maxHeight, and
     * larger values push it down. It stays null in the full-screen mode, which is why the
     * sheet-only paths check the screen type first.
     */
    private View sheetView;

    /**
     * Display height in pixels; serves as the full-height reference for keyboard detection and as
     * the slide distance when dismissing.
     */
    private int screenHeight;
    private int maxHeight;
    private int initialHeight;
    /**
     * Resting translation of the collapsed state. onCreate sets it to 0 for every sheet position,
     * so collapsed and expanded then coincide at translation 0.
     */
    private int collapsedTranslation;

    /**
     * Looked up lazily on the first sheet-mode touch; if the fragment holds no RecyclerView it
     * stays null and the list is treated as scrolled to the top.
     */
    private RecyclerView recyclerView;
    /**
     * Raw screen Y of the previous touch event, from which each move's delta is taken.
     */
    private float lastY;


    public void addFragment(int containerId, @NonNull Fragment fragment, @NonNull String tag) {
        // Not added to the back stack, so a back press never pops the fragment. commit() is
        // asynchronous, so the fragment's view does not exist yet when this returns.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).disallowAddToBackStack().commit();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() to suppress the window exit animation; animateAndFinish has
        // already slid the sheet out of view.
        overridePendingTransition(0, 0);

    }


    /**
     * A boolean variable that keeps track of whether the keyboard is visible or not.
     * Initialized to false by default.
     */
    private  boolean isKeyboardVisible = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme must be applied before super.onCreate so the window is built with it; if the
        // session lookup throws, the manifest theme is kept.
        try {
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                setTheme(R.style.AppTheme_SlidrActivityThemeBlack);
            } else {
                setTheme(R.style.AppTheme_SlidrActivityThemeWhite);
            }
        } catch (Exception e) {
        }

        super.onCreate(savedInstanceState);

        mContext = this;

        myDialog = new MyDialog(this);
        vollyRequests = new VollyRequests();
        screenType = ExPostCommentActivity.this.getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);

        // Sheet mode: sizes the window as a bottom panel, then wires drag and keyboard handling.
        if (screenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())) {


            int sheetPositon=0;
            try {
                // A missing or non-numeric extra makes parseInt throw NumberFormatException, which
                // is swallowed, leaving the position at 0.
                sheetPositon = Integer.parseInt(ExPostCommentActivity.this.getIntent().getStringExtra(ExIntentKeys.INTENT_DATA5));

            } catch (Exception e) {
            }


            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
            // Example: a 2400 px display gives maxHeight 2280 and initialHeight 1200.
            maxHeight = (int) (screenHeight * 0.95);
            initialHeight = (int) (screenHeight * 0.5);

            // Collapsed offset = move sheet down by this many pixels
            if (sheetPositon <= 2) {
                collapsedTranslation = 0;
            } else {
                collapsedTranslation = 0;
            }

            Window window = getWindow();
            // Bottom gravity with a height of maxHeight leaves the top 5% of the screen uncovered.
            // The transparent background and 0.5 dim show the previous screen darkened behind the
            // panel.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, maxHeight);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.dimAmount = 0.5f;
            window.setAttributes(wlp);


            // Create content view with fragment
            FrameLayout rootView = new FrameLayout(this);
            // The same id is passed to addFragment below as the container; the two must match.
            rootView.setId(10101010);
            setContentView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            sheetView = rootView;

            sheetView.setTranslationY(collapsedTranslation);


            bsheetSayFragment = new BsheetSayFragment();
            addFragment(10101010, bsheetSayFragment, "BsheetSayFragment");

            // Closes on a press above the sheet's on-screen top and consumes it. Any other event
            // returns false, so normal dispatch continues.
            window.getDecorView().setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float touchY = event.getRawY();
                    int[] loc = new int[2];
                    sheetView.getLocationOnScreen(loc);
                    if (touchY < loc[1]) {
                        finish();
                        return true;
                    }
                }
                return false;
            });


            // Get Fragment's rl_say and apply padding


            sheetView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so it runs on a later loop pass, by which time the committed fragment
                    // transaction is expected to have created the fragment's view.
                    View rlSayView = bsheetSayFragment.getView().findViewById(R.id.rl_say);
                    if (rlSayView != null) {
                        // Padding equal to the translation keeps rl_say's content inside the part
                        // of the sheet that is still on screen.
                        final int column1PaddingInPx = collapsedTranslation;

                        rlSayView.setPadding(0, 0, 0, column1PaddingInPx);
                    }
                }
            });


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);


            // Registers the layout listener that expands the sheet when the keyboard opens.
            detectKeyboard(sheetView);
        } else {

            // Full-screen mode: the fragment fills the activity, and no drag or keyboard sheet
            // handling is installed.
            bsheetSayFragment = new BsheetSayFragment();
            // Set the container to the current activity
            FrameLayout contenttView = new FrameLayout(this);
            contenttView.setId(10101010);
            setContentView(contenttView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            addFragment(10101010, bsheetSayFragment, "BsheetSayFragment");


        }

        try {
            Window window = getWindow();
            // ADJUST_RESIZE together with setDecorFitsSystemWindows(false) means the app lays out
            // under the system bars, and the listeners below supply the padding and margins
            // itself.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
           WindowCompat.setDecorFitsSystemWindows(window, false);

            // Can be null because the fragment's views may not be attached yet, hence the null
            // check.
            View toolbar = findViewById(R.id.toolbar);
            View mainContent = findViewById(android.R.id.content);
            // The first child of the content view is the FrameLayout passed to setContentView.
            View toogleBackgroundView = ((ViewGroup) mainContent).getChildAt(0);



            if (toolbar != null) {
                // Gives the toolbar left, right and top margins matching the system bars. The
                // insets are returned unconsumed so other views still receive them.
                ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, windowInsets) -> {
                    Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                    ViewGroup.LayoutParams params = v.getLayoutParams();
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                        marginParams.leftMargin = insets.left;
                        marginParams.rightMargin = insets.right;
                        marginParams.topMargin = insets.top;
                        v.setLayoutParams(marginParams);
                    }
                    return windowInsets;
                });
                ViewCompat.requestApplyInsets(toolbar);
            }

            if (mainContent != null) {
                // Example: with the keyboard open reporting a bottom inset of 900 and a 48 px
                // navigation bar, the bottom padding is 900; with it closed, 48.
                ViewCompat.setOnApplyWindowInsetsListener(mainContent, (v, windowInsets) -> {
                    Insets systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                    Insets imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime());

                    // Use the keyboard's bottom inset while it is visible, otherwise the system bar's
                    int effectiveBottomPadding = systemBarInsets.bottom;
                    if (windowInsets.isVisible(WindowInsetsCompat.Type.ime())) { // Check if keyboard is visible
                        effectiveBottomPadding = imeInsets.bottom;
                    }


                    v.setPadding(
                            systemBarInsets.left,
                            systemBarInsets.top,
                            systemBarInsets.right,
                            effectiveBottomPadding // Use the determined bottom padding
                    );

                    return windowInsets;
                });
                // Trigger the listener so the padding is applied when the layout is first set up.
                ViewCompat.requestApplyInsets(mainContent);
            }

            ExResUtils.setStatusBarColor(this, window);

            // The background is set only in full-screen mode, so the sheet keeps the transparent
            // window background.
            if (ExSession.getInstance(this).isScreenDarkMode()) {

                if (!screenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())) {
                    toogleBackgroundView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
                }
            } else {

                if (!screenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())) {
                    toogleBackgroundView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
                }
            }
        } catch (Exception e) {

        }


        try {

            // Any failure here, such as a null feeds model from ExWall, is swallowed, leaving
            // these fields unchanged.
            mPostID = getIntent().getStringExtra(ExIntentKeys.INTENT_POST_ID);
            mScreenType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);
            feedsModel = ExWall.getInstance().getFeedsModel();
            feedsModel.setIsPostDetails(true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment decides what back means; the activity closes through super only when no
        // fragment was created.
        if (bsheetSayFragment != null) {
            bsheetSayFragment.performBackPress();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Example: with collapsedTranslation 0, integer halving gives 0 and translations are never
     * negative. A release under 200 px therefore snaps back to 0, and a drag of 200 px or more
     * dismisses. With 600, under 300 expands, under 800 collapses, and anything further dismisses.
     */
    private void snapToNearestStateWithTranslation() {
        float currentY = sheetView.getTranslationY();
        final int collapsedTranslation = this.collapsedTranslation;

        if (currentY < collapsedTranslation / 2) {
            snapToState(0); // Expand


        } else if (currentY < collapsedTranslation + 200) {

            snapToState(collapsedTranslation); // Collapse
        } else {
            animateAndFinish(); // Dismiss sheet
        }
    }

    /**
     * Expands the bottom sheet to its maximum height (translation 0) with an animation.
     * This is used when the keyboard is visible.
     */
    private void expandToMax() {
        // sheetView exists only in sheet mode, the only mode that registers the keyboard listener
        // calling this.
        if (sheetView == null) return;

        sheetView.animate()
                .translationY(0) // 0 translation means it's fully expanded at its set height (maxHeight)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .setUpdateListener(animation -> {
                    float newY = sheetView.getTranslationY();
                    // Keep the dynamic padding in sync with the translation animation
                    if (bsheetSayFragment != null && bsheetSayFragment.getView() != null) {
                        View rlSayView = bsheetSayFragment.getView().findViewById(R.id.rl_say);
                        if (rlSayView != null) {
                            rlSayView.setPadding(0, 0, 0, (int) newY);
                        }
                    }
                })
                .start();
    }

    /**
     * Snaps the bottom sheet to a specified target Y-position.
     * @param targetY The target translationY value.
     */
    private void snapToState(float targetY) {
        // The animation runs from the current translation, so a release mid-drag continues
        // smoothly to the target.
        sheetView.animate()
                .translationY(targetY)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .setUpdateListener(animation -> {
                    float newY = sheetView.getTranslationY();
                    // Update fragment padding in sync with sheet animation
                    if (bsheetSayFragment != null && bsheetSayFragment.getView() != null) {
                        View rlSayView = bsheetSayFragment.getView().findViewById(R.id.rl_say);
                        if (rlSayView != null) {
                            rlSayView.setPadding(0, 0, 0, (int) newY);
                        }
                    }
                })
                .start();
    }

    private void animateAndFinish() {
        // Sliding by screenHeight moves the sheet fully below the screen before finish runs at the
        // end of the animation.
        sheetView.animate()
                .translationY(screenHeight)
                .setDuration(250)
                // Sync padding during the closing animation
                .setUpdateListener(animation -> {
                    float newY = sheetView.getTranslationY();
                    if (bsheetSayFragment != null && bsheetSayFragment.getView() != null) {
                        View rlSayView = bsheetSayFragment.getView().findViewById(R.id.rl_say);
                        if (rlSayView != null) {
                            rlSayView.setPadding(0, 0, 0, (int) newY);
                        }
                    }
                })
                .withEndAction(this::finish)
                .start();
    }


    /**
     * Set when a move was consumed as a sheet drag; decides whether the release snaps the sheet or
     * is passed on to the fragment's views.
     */
    private boolean isDraggingSheet = false;




    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Touches are inspected here before any child view sees them, but only in sheet mode.
        if (screenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())) {
            if (recyclerView == null && bsheetSayFragment != null) {
                // findScrollableView returns only a RecyclerView or null, so the cast cannot fail;
                // a null fragment view also yields null.
                recyclerView = (RecyclerView) findScrollableView(bsheetSayFragment.getView());
            }

            // Raw screen coordinates are used because the sheet itself moves, which would shift
            // any view-relative Y by the translation.
            float currentY = event.getRawY();
            int[] location = new int[2];
            sheetView.getLocationOnScreen(location);
            int sheetTop = location[1];
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = currentY;
                    isDraggingSheet = false;

                    // Close if touched above the sheet
                    if (currentY < sheetTop) {
                        finish();
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Example: a finger moving from 1000 to 1040 gives +40, a downward drag.
                    float deltaY = currentY - lastY;
                    float translationY = sheetView.getTranslationY();

                    // canScrollVertically(-1) returning false means the list cannot scroll further
                    // up, so a downward drag belongs to the sheet rather than the list.
                    boolean recyclerAtTop = recyclerView == null || !recyclerView.canScrollVertically(-1);

                    // Drag up if sheet not fully expanded, drag down only if RecyclerView at top
                    if ((deltaY < 0 && translationY > 0) || (deltaY > 0 && recyclerAtTop)) {
                        isDraggingSheet = true;
                        float newY = translationY + deltaY;
                        // Clamping at 0 keeps the sheet from rising above its fully expanded
                        // position.
                        if (newY < 0) newY = 0;
                        sheetView.setTranslationY(newY);
                        lastY = currentY;

                        // Update fragment to match bottom sheet
                        View rlSayView = bsheetSayFragment.getView().findViewById(R.id.rl_say);
                        if (rlSayView != null) {
                            rlSayView.setPadding(0, 0, 0, (int) newY);
                        }

                        // Consumed moves never reach the RecyclerView, so the list and the sheet
                        // do not both move for one gesture.
                        return true; // consume dragging
                    }

                    // Updated even when the move is not a drag, so a later drag does not jump by
                    // the distance already scrolled.
                    lastY = currentY;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Taps and list scrolls pass through to the children unchanged; only a gesture
                    // that moved the sheet ends with a snap.
                    if (isDraggingSheet) {
                        snapToNearestStateWithTranslation();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    // Recursively search for RecyclerView in fragment view
    private View findScrollableView(View view) {
        // Depth-first search that returns the first RecyclerView in child order; a null view fails
        // both instanceof checks and yields null.
        if (view instanceof RecyclerView) return view;
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                View scrollable = findScrollableView(child);
                if (scrollable != null) return scrollable;
            }
        }
        return null;
    }




    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void detectKeyboard(View mainLayout) {

            // Runs after every layout pass of the sheet and acts only when the visibility state
            // changes.
            mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect r = new Rect();
                // The visible display frame excludes the area the keyboard covers, so its height
                // shrinks when the keyboard opens.
                mainLayout.getWindowVisibleDisplayFrame(r);
                int screenHeightNow = r.height();
                int diff = screenHeight - screenHeightNow;
                // Example: on a 2400 px screen the threshold is 360, so a visible height of 1500
                // gives a difference of 900 and counts as keyboard open.
                boolean keyboardVisibleNow = diff > screenHeight * 0.15;

                if (keyboardVisibleNow && !isKeyboardVisible) {
                    // On closing, only the flag is reset; the sheet stays at whatever translation
                    // it has.
                    isKeyboardVisible = true;
                    // Keyboard just opened: expand to max immediately
                    expandToMax();
                } else if (!keyboardVisibleNow && isKeyboardVisible) {
                    // Keyboard just closed: reset keyboard flag
                    isKeyboardVisible = false;

                }
            });

    }

    public void setupRecylcerTouch() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
