/*
 * Shows a full-screen dialog where the user types text and picks a font, a size and a color, and
 * on confirmation hands back that text drawn as a tightly cropped bitmap. A static show call
 * stores the starting text, color, a millisecond value and optionally a size in the fragment
 * arguments. onViewCreated reads them back, wires the size seekbar, the font spinner and the color
 * picker, and opens the soft keyboard. On Done, the edit text is captured into a bitmap and four
 * background threads each find one edge of its drawn pixels. A Runnable on the handler checks
 * every 100 ms until all four edges are known, then crops the bitmap and calls TextEditor.onDone
 * on the listener registered through setOnTextEditorListener.
 */
package com.lorrenia.explurgercamera_module.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.adapters.ColorPickerAdapter;
import com.lorrenia.explurgercamera_module.views.AutoFitEditText;
import com.lorrenia.explurgercamera_module.views.ExSeekbars.VerticalSeekbar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TextEditorDialogFragment extends DialogFragment {

    /**
     * Used as the fragment manager tag by both show overloads.
     */
    public static final String TAG = TextEditorDialogFragment.class.getSimpleName();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * the polling runnable runs on that looper.
     */
    private Handler handler = new Handler();
    /**
     * Text size in sp, shared by the seekbar, the size label, the edit text and the value given to
     * onDone; it stays 90 unless the arguments carry EXTRA_TEXT_SIZE.
     */
    private int defaultTextSize = 90;
    /**
     * Snapshot of the edit text taken on Done; the trim threads read it, and the polling runnable
     * replaces it with the cropped copy.
     */
    private Bitmap textBitmap;

    /**
     * Each flag is set by one trim thread after its scan. Because they are volatile, a true read
     * on the handler thread also makes the bound that thread wrote before the flag visible.
     */
    volatile boolean isLeftTrimmed = false,isTopTrimmed = false,isRightTrimmed = false,isBottomTrimmed = false;
    /**
     * Column bounds of the drawn pixels: startWidth is the first column with ink and endWidth the
     * last. A value of 0 also means not found yet, and the scans' early-exit checks test for
     * exactly that.
     */
    int startWidth=0,endWidth=0;
    /**
     * Row bounds of the drawn pixels, with the same meaning and the same use of 0 as the column
     * bounds above.
     */
    int startHeight=0,endHeight=0;

    /**
     * Keys of the arguments bundle; show writes them, and onViewCreated, the polling runnable and
     * setColorSelectioninEditMode read them.
     */
    private static final String EXTRA_INPUT_TEXT = "extra_input_text";
    private static final String EXTRA_COLOR_CODE = "extra_color_code";
    private static final String EXTRA_TAG_MILLIS = "extra_tag_milliseconds";
    private static final String EXTRA_TEXT_SIZE = "extra_tag_text_size";
    private TextView txtFontSize,txtFontName,txtText;
    private VerticalSeekbar fontSeekbar;
    private Spinner spinFonts;

    private InputMethodManager mInputMethodManager;

    private TextEditor mTextEditor;
    private AutoFitEditText mAddTextEditText;
    private TextView mAddTextDoneTextView;

    private ColorPickerAdapter colorPickerAdapter;

    /**
     * Current text color: it starts from the arguments, each picker click replaces it, and onDone
     * receives it.
     */
    private int mColorCode;

    /**
     * Callbacks to the host: onDone gets the cropped bitmap and the chosen settings, setAttributes
     * may adjust the edit text once the view is built, and onBackPressed follows the cancel
     * button.
     */
    public interface TextEditor {
        void onDone(Bitmap bmp, String inputText, int colorCode, long milliseconds, Typeface typeface, int textSize);
        void setAttributes(EditText editText);
        void onBackPressed();
    }

    /**
     * Overload without a size, so onViewCreated falls back to 90. Keeping the values in the
     * arguments bundle lets a recreated fragment read them again.
     */
    public static TextEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity, String inputText,
                                                long milliseconds, int colorCode) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        args.putLong(EXTRA_TAG_MILLIS, milliseconds);
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.setArguments(args);
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    /**
     * Same as the overload above, but also stores textSize, which becomes the starting seekbar
     * value and the edit text size in sp.
     */
    public static TextEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity, String inputText,
                                                long milliseconds, int colorCode, int textSize) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        args.putLong(EXTRA_TAG_MILLIS, milliseconds);
        args.putInt(EXTRA_TEXT_SIZE, textSize);
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.setArguments(args);
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    /**
     * Stretches the dialog window to full screen with a transparent background each time the
     * fragment starts. Any exception, such as one from a null window, is swallowed, and the dialog
     * keeps its default size.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setLayout(width,height);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }catch (Exception ex){}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it; the dialog adds it to its own window.
        return inflater.inflate(R.layout.add_text_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAddTextEditText = view.findViewById(R.id.add_text_edit_text);
        // Focus alone no longer opens the keyboard. It is opened explicitly by the click listener
        // below and once near the end of this method.
        mAddTextEditText.setShowSoftInputOnFocus(false);
        mAddTextEditText.setCursorVisible(true);
        mAddTextEditText.requestFocus();
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        mAddTextDoneTextView = view.findViewById(R.id.add_text_done_tv);
        fontSeekbar = view.findViewById(R.id.fontSeekbar);
        txtFontSize = view.findViewById(R.id.txtFontSize);
        // A missing EXTRA_TEXT_SIZE (the show overload without textSize) keeps the field
        // default of 90.
        defaultTextSize = getArguments().getInt(EXTRA_TEXT_SIZE, defaultTextSize);
        // The label, the seekbar and the edit text start from the same value, so they agree before
        // the user moves the bar.
        txtFontSize.setText(defaultTextSize+"");
        fontSeekbar.setProgress(defaultTextSize);
        mAddTextEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP,defaultTextSize);
        mAddTextEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleSoftInput flips the keyboard's state, so successive taps alternately show
                // and hide it.
                mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
            }
        });
        // Seekbar progress is used directly as the size in sp. For example, progress 40 sets 40sp
        // text and shows "40" in the label. Whatever value is current when Done is pressed is what
        // onDone receives.
        fontSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                defaultTextSize = progress;
                mAddTextEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP,defaultTextSize);
                txtFontSize.setText(defaultTextSize+"");
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        ImageView imgCanceEdit = view.findViewById(R.id.imgCanceEdit);
        imgCanceEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden and the dialog dismissed first. The host is notified even
                // if that step threw. No bitmap is made on cancel.
                try {
                    mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    dismiss();
                }catch (Exception e){}
                if (mTextEditor != null) {
                    mTextEditor.onBackPressed();
                }
            }
        });
        spinFonts = view.findViewById(R.id.spinFonts);

        try {
            // Reads Spinner's private popup field to cap the dropdown height at 200dp. If the
            // field is missing, inaccessible or not a ListPopupWindow, the exception is caught and
            // the spinner keeps its default height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(spinFonts);
            popupWindow.setHeight(ExUtils.dpToPx(getContext(),200));
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }

        // Font names come from a string array resource, and their order is the spinner order. A
        // name gets its typeface only if it matches one of the literals in onItemSelected and in
        // FontAdapter.
        String[] fonts = getResources().getStringArray(R.array.fonts_array);
        ArrayList<String> fontsarray = new ArrayList<>();
        for (int i = 0; i < fonts.length; i++){
            Item item = new Item();
            item.set_mFontname(fonts[i]);
            fontsarray.add(fonts[i]);
        }
        FontAdapter adapter = new FontAdapter(getActivity(), R.layout.font_items, fontsarray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinFonts.setAdapter(adapter);
        spinFonts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Applies the selected font to both the font label and the edit text, and the edit
                // text's typeface at Done time is passed to onDone. A name that matches no branch
                // leaves both unchanged. txtFontName is looked up below this listener, and the
                // listener reads the field when it fires, not when it is installed.
                String selItem = spinFonts.getSelectedItem().toString();
                txtFontName.setText(spinFonts.getSelectedItem().toString());
                if (selItem.equals("Normal")){
                    txtFontName.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                    mAddTextEditText.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                }else if (selItem.equals("Abeezee")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.abeezee);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }else if (selItem.equals("Abel")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.abel);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }else if (selItem.equals("Abril Fatface")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.abril_fatface);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }else if (selItem.equals("Aclonica")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.aclonica);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }else if (selItem.equals("Aguafina")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.aguafina_script);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }else if (selItem.equals("Akronim")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.akronim);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }else if (selItem.equals("Alfa slab one")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.alfa_slab_one);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }else if (selItem.equals("Annie Telescope")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.annie_use_your_telescope);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }else if (selItem.equals("Asset")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.asset);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }else if (selItem.equals("Bangers")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.bangers);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }else if (selItem.equals("Bilbo")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.bilbo);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }else if (selItem.equals("Bungee Shade")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.bungee_shade);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }else if (selItem.equals("Eater")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.eater);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }else if (selItem.equals("Geostar")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.geostar);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }else if (selItem.equals("Meddon")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.meddon);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }else if (selItem.equals("Schoolbell")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.schoolbell);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }else if (selItem.equals("Syncopate")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.syncopate);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }else if (selItem.equals("Zeyada")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.zeyada);
                    txtFontName.setTypeface(tf);
                    mAddTextEditText.setTypeface(tf);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Tapping the font label opens the same dropdown as tapping the spinner; any failure to
        // open it is swallowed.
        txtFontName = getView().findViewById(R.id.txtFontName);
        txtFontName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    spinFonts.performClick();
                }catch (Exception e){}
            }
        });
        RecyclerView addTextColorPickerRecyclerView = view.findViewById(R.id.add_text_color_picker_recycler_view);
        // The colors scroll horizontally in one row, and setHasFixedSize tells the RecyclerView
        // that adapter changes do not alter its own size.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        addTextColorPickerRecyclerView.setLayoutManager(layoutManager);
        addTextColorPickerRecyclerView.setHasFixedSize(true);
        colorPickerAdapter = new ColorPickerAdapter(getActivity());
        //This listener will change the text color when clicked on any color from picker
        colorPickerAdapter.setOnColorPickerClickListener(new ColorPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                // Every model whose code equals the clicked color is marked selected and the rest
                // are cleared, then the whole list redraws. If several entries share a code, all
                // of them show as selected. An exception leaves the previous selection state as it
                // was.
                try{
                    mColorCode = colorCode;
                    mAddTextEditText.setTextColor(colorCode);
                    List<ColorPickerAdapter.ColorPickerModel> colorPickerModel  = colorPickerAdapter.getColorPickerColors();
                    for(int i=0;i<colorPickerModel.size();i++){
                        if(colorPickerModel.get(i).get_mColorCode() == colorCode){
                            colorPickerModel.get(i).set_mIsSelected(true);
                        }else{
                            colorPickerModel.get(i).set_mIsSelected(false);
                        }
                    }
                    colorPickerAdapter.notifyDataSetChanged();
                }catch(Exception ex){

                }
            }
        });
        addTextColorPickerRecyclerView.setAdapter(colorPickerAdapter);
        //Retrieving the current input text and color code passed while launching the fragment.

        String inputText = getArguments().getString(EXTRA_INPUT_TEXT);
        // A null text, as passed by a caller that has none, shows an empty field.
        mAddTextEditText.setText(inputText);
        // Places the cursor after any existing text so editing continues at the end; empty or null
        // text skips setSelection.
        if (!TextUtils.isEmpty(inputText)) {
            mAddTextEditText.setSelection(inputText.length());
        }

        // A missing color key yields 0 from getInt.
        mColorCode = getArguments().getInt(EXTRA_COLOR_CODE);
        mAddTextEditText.setTextColor(mColorCode);

        // Opens the keyboard once, since focusing the field no longer does.
        mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
        txtText = getView().findViewById(R.id.txtText);
        //This listener will take the user back to the previous screen
        //along with the data such as the color of text and the text they added.

        mAddTextDoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The cursor is hidden before the drawing cache is read, so the cursor is not
                    // drawn into the bitmap.
                    mAddTextEditText.setCursorVisible(false);
                    mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    dismiss();
                    String inputText = mAddTextEditText.getText().toString();
                    // With empty text or no host listener, Done only dismisses, and no bitmap or
                    // callback follows.
                    if (!TextUtils.isEmpty(inputText) && mTextEditor != null) {
                        // The drawing cache is enabled only around the capture.
                        mAddTextEditText.setDrawingCacheEnabled(true);
                        textBitmap = Bitmap.createBitmap(mAddTextEditText.getDrawingCache());
                        mAddTextEditText.setDrawingCacheEnabled(false);
                        // TrimBitmap starts the edge threads and returns at once. processHandler
                        // then schedules the first check, which waits for those threads' results.
                        TrimBitmap(textBitmap);
                        processHandler();
                    }
                }catch (Exception e){}
            }
        });

        // Must run after colorPickerAdapter is created above, because it reads that adapter's
        // models.
        setColorSelectioninEditMode();

        // setAttributes runs last, so whatever the host changes overrides the size, color, text
        // and cursor set above.
        if (mTextEditor != null){
            mTextEditor.setAttributes(mAddTextEditText);
        }
    }

    // Polls until all four trim threads are finished, then crops the bitmap and delivers it
    Runnable runnable = () -> {
        try {
            // All four volatile flags are read before any bound, which makes the bounds written by
            // the threads visible here.
            if (isLeftTrimmed && isTopTrimmed && isRightTrimmed && isBottomTrimmed) {
                String inputText = mAddTextEditText.getText().toString();
                try {
                    // Crops with a 20-pixel margin on each side. For example, columns 30..250 and
                    // rows 25..80 give x=10, y=5, width 270-10=260 and height 100-5=95.
                    // Bitmap.createBitmap throws when the padded box leaves the bitmap; for
                    // example, startHeight 10 gives y=-10.
                    textBitmap = Bitmap.createBitmap(textBitmap, startWidth - 20, startHeight - 20, (endWidth + 20) - (startWidth - 20), (endHeight + 20) - (startHeight - 20));
                }catch (Exception ex){
                    // Fallback crop without the margin, from the first ink column and row to the
                    // last. For columns 30..250 and rows 10..80, this gives width 220 and height
                    // 70. If no pixel had ink, every bound is 0, the zero width makes this throw
                    // as well, and the outer catch drops the result without calling onDone.
                    textBitmap = Bitmap.createBitmap(textBitmap, startWidth, startHeight, endWidth - startWidth, endHeight - startHeight);
                }
                // The millisecond value from the arguments passes through unchanged, and the size
                // is the last seekbar value.
                mTextEditor.onDone(textBitmap, inputText, mColorCode, getArguments().getLong(EXTRA_TAG_MILLIS),mAddTextEditText.getTypeface(),defaultTextSize);
            } else {
                // Not every edge is known yet, so this runnable reposts itself to check again in
                // 100 ms.
                handler.postDelayed(this.runnable, 100);
            }
        }catch (Exception e){}
    };

    /**
     * Starts polling; the first check runs 100 ms after Done.
     */
    private void processHandler() {
        handler.postDelayed(runnable, 100);
    }


    /**
     * Starts four threads, one per edge, and returns without waiting. Results reach the polling
     * runnable only through the bound fields and the four flags. A pixel counts as ink when it is
     * not exactly Color.TRANSPARENT, that is, any nonzero ARGB value. In the worst case each
     * thread calls getPixel on every pixel; a 1000x300 bitmap takes 300,000 calls per thread.
     */
    public void TrimBitmap(Bitmap bmp){

        final int imgHeight=bmp.getHeight();
        final int imgWidth=bmp.getWidth();

        Thread left_trim = new Thread() {
            @Override
            public void run(){
                super.run();
                // The scan stops at the first column that has ink, including column 0.
                leftScan:
                for(int x=0;x<imgWidth;x++){
                    // The scan is skipped once startWidth is nonzero; the bound fields are never
                    // reset back to 0.
                    if(startWidth !=0)
                        break;
                    for(int y=0;y<imgHeight;y++){
                        int color=bmp.getPixel(x,y);
                        if(color != Color.TRANSPARENT){
                            startWidth=x;
                            break leftScan;
                        }
                    }
                }
                // Set after the scan whether or not ink was found, so polling also ends for a
                // blank bitmap.
                isLeftTrimmed = true;
            }
        };
        left_trim.start();

        Thread right_trim = new Thread(){
            @Override
            public void run(){
                super.run();
                // Scans columns from the right edge. The inner break leaves only the row loop, and
                // the nonzero check on the next column then stops the outer loop. Ink found only
                // in column 0 leaves endWidth at 0.
                for(int x=imgWidth-1;x >= 0;x--){
                    if(endWidth !=0)
                        break;
                    for(int y=0;y<imgHeight;y++){
                        int color=bmp.getPixel(x,y);
                        if(color != Color.TRANSPARENT){
                            endWidth=x;
                            break;
                        }
                    }
                }
                // As with the left edge, the flag is set even when no ink was found.
                isRightTrimmed = true;
            }
        };
        right_trim.start();

        Thread top_trim = new Thread(){
            @Override
            public void run(){
                super.run();
                // Same rule as the left scan, but on rows: the first row with ink, including
                // row 0, becomes startHeight.
                topScan:
                for(int y=0;y<imgHeight;y++){
                    if(startHeight !=0)
                        break;
                    for(int x=0;x<imgWidth;x++){
                        int color=bmp.getPixel(x,y);
                        if(color !=Color.TRANSPARENT){
                            startHeight=y;
                            break topScan;
                        }
                    }
                }
                isTopTrimmed = true;
            }
        };
        top_trim.start();

        Thread bottom_trim = new Thread(){
            @Override
            public void run(){
                super.run();
                // Scans rows from the bottom, with the same break and nonzero check as the right
                // scan. Ink found only in row 0 leaves endHeight at 0.
                for(int y=imgHeight-1;y >= 0;y--){
                    if(endHeight !=0)
                        break;
                    for(int x=0;x<imgWidth;x++){
                        int color=bmp.getPixel(x,y);
                        if(color !=Color.TRANSPARENT){
                            endHeight=y;
                            break;
                        }
                    }
                }
                // Set whether or not ink was found, which completes the condition the polling
                // runnable waits for.
                isBottomTrimmed = true;
            }
        };
        bottom_trim.start();

    }

    /**
     * Show the ColorPicker selection by default as per the color picker passed.
     */
    public void setColorSelectioninEditMode(){
        // Resets mColorCode to the argument value, not to the last color picked.
        mColorCode = getArguments().getInt(EXTRA_COLOR_CODE);
        List<ColorPickerAdapter.ColorPickerModel> colorPickerModel  = colorPickerAdapter.getColorPickerColors();

        // Uses the same matching as the click listener: every model with an equal code is selected
        // and the rest are cleared. If no model matches, none shows as selected.
        for(int i=0;i<colorPickerModel.size();i++){
            if(colorPickerModel.get(i).get_mColorCode() == mColorCode){
                colorPickerModel.get(i).set_mIsSelected(true);
            }else{
                colorPickerModel.get(i).set_mIsSelected(false);
            }
        }
        colorPickerAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the host callback. onViewCreated calls setAttributes only if the callback was set
     * before the view was created, and Done delivers nothing while it is null.
     */
    public void setOnTextEditorListener(TextEditor textEditor) {
        mTextEditor = textEditor;
    }

    public class Item {
        private String _mFontname;
        private Item() {}
        public void set_mFontname(String _mFontname) {
            this._mFontname = _mFontname;
        }
    }

    /**
     * Spinner adapter that draws each font name in its own typeface, both in the closed spinner
     * and in the dropdown.
     */
    public class FontAdapter extends ArrayAdapter<String> {
        ArrayList<String> mList = new ArrayList<>();
        public FontAdapter(@NonNull Context context, int resource, @NonNull ArrayList<String> objects) {
            super(context, resource, objects);
            // mList is the list passed in, so getCount follows that list's size.
            mList = objects;
        }
        @Override
        public int getCount() {
            return mList.size();
        }
        public class viewHolder {
            TextView txtFontVal;
            private viewHolder() {}
        }
        /**
         * Reuses convertView through the viewHolder stored in its tag and inflates font_items only
         * when no view is given. A name that matches no branch keeps whatever typeface the reused
         * view already had. Errors while loading a font are swallowed, and the row keeps its text.
         */
        private View rowview(View convertView, int position) {
            String interval = mList.get(position);
            viewHolder holder;
            if (convertView == null) {
                holder = new viewHolder();
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so layout_ attributes on the row's root are not
                // applied.
                convertView = inflater.inflate(R.layout.font_items, null, false);
                holder.txtFontVal = convertView.findViewById(R.id.txtFontVal);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }
            holder.txtFontVal.setText(interval);
            try {
                if (interval.equals("Normal")){
                    holder.txtFontVal.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                }else if (interval.equals("Abeezee")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.abeezee);
                    holder.txtFontVal.setTypeface(tf);
                }else if (interval.equals("Abel")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.abel);
                    holder.txtFontVal.setTypeface(tf);
                }else if (interval.equals("Abril Fatface")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.abril_fatface);
                    holder.txtFontVal.setTypeface(tf);
                }else if (interval.equals("Aclonica")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.aclonica);
                    holder.txtFontVal.setTypeface(tf);
                }else if (interval.equals("Aguafina")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.aguafina_script);
                    holder.txtFontVal.setTypeface(tf);
                }else if (interval.equals("Akronim")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.akronim);
                    holder.txtFontVal.setTypeface(tf);
                }else if (interval.equals("Alfa slab one")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.alfa_slab_one);
                    holder.txtFontVal.setTypeface(tf);
                }else if (interval.equals("Annie Telescope")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.annie_use_your_telescope);
                    holder.txtFontVal.setTypeface(tf);
                }else if (interval.equals("Asset")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.asset);
                    holder.txtFontVal.setTypeface(tf);
                }else if (interval.equals("Bangers")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.bangers);
                    holder.txtFontVal.setTypeface(tf);
                }else if (interval.equals("Bilbo")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.bilbo);
                    holder.txtFontVal.setTypeface(tf);
                }else if (interval.equals("Bungee Shade")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.bungee_shade);
                    holder.txtFontVal.setTypeface(tf);
                }else if (interval.equals("Eater")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.eater);
                    holder.txtFontVal.setTypeface(tf);
                }else if (interval.equals("Geostar")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.geostar);
                    holder.txtFontVal.setTypeface(tf);
                }else if (interval.equals("Meddon")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.meddon);
                    holder.txtFontVal.setTypeface(tf);
                }else if (interval.equals("Schoolbell")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.schoolbell);
                    holder.txtFontVal.setTypeface(tf);
                }else if (interval.equals("Syncopate")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.syncopate);
                    holder.txtFontVal.setTypeface(tf);
                }else if (interval.equals("Zeyada")){
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.zeyada);
                    holder.txtFontVal.setTypeface(tf);
                }
            }catch (Exception e){

            }
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The closed spinner shows the selected name through the same row builder as the
            // dropdown.
            return rowview(convertView, position);
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Dropdown rows use the same font_items layout and typeface rule as the closed
            // spinner.
            return rowview(convertView, position);
        }
    }

}
