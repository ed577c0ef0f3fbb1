/*
 * Draws concentric rings, one per level, each with an animated arc that shows progress through
 * that level's range. The first measure with a nonzero width calls init. init works out each
 * level's ring radius, paints, label path and target sweep from the view height and the current
 * count, and stores them on the level objects themselves. It then starts one background thread per
 * level that adds a degree to that level's drawn sweep every 15 ms and asks the activity's UI
 * thread to redraw, while a handler checks once a second whether every thread has finished and
 * then calls the listener. The levels, count, activity and listener must all be set before the
 * view is first measured.
 */
package com.lordador.activitys.profile.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.models_module.profile.LorreniaLevelResponse;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lordador.Logs.MyLog;
import com.facebook.FacebookSdk;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LevelCircularView extends View {
    // Set defaults for member variables
    private float _mCurrentCount;

    private int STROKE_WIDTH = 30;

    /**
     * Feeds only each level's setRadius, as BASE_RADIUS + index * ADD_RADIUS_FOR_LEVELS, e.g. 110,
     * 150 and 190 for the first three; drawing uses the separately computed level radius.
     */
    private int BASE_RADIUS = 110;

    private final int ADD_RADIUS_FOR_LEVELS = 40;

    private Paint currentLevelArcPaint;
    private Path currentLevelTextPath;
    private Paint currentLevelTextPaint;

    /**
     * Centre of the view in pixels, from the measured size; cXT holds the same x value and is the
     * centre of each label path.
     */
    private float cX;
    private float cXT;
    private float cY;

    int width = 0, height = 0;

    /**
     * Display density, used to turn the text size and the label offset from dp into pixels.
     */
    private float scale;

    /**
     * Makes init run only once, on the first measure pass with a nonzero width.
     */
    boolean isSizeFetched = false;

    private Activity mActivity;

    private float levelStartAngle = 270f;

    private float currentLevelArcRadius = 0f;

    private List<LorreniaLevelResponse> mLevels;

    private int currentLevel = 0;

    /**
     * Indexes of levels whose animation thread has finished, stored as strings; synchronized
     * because arc threads add to it while the handler reads it. Its size reaching mLevels.size()
     * is the completion signal.
     */
    private Set<String> levelsDrawn = Collections.synchronizedSet(new HashSet<String>());

    LevelCircularViewListener levelCircularViewListener;

    /*
      Polls every second until every level's arc has finished animating, then notifies the listener
     */
    private Runnable circleDrawRunnable = new Runnable() {
        @Override
        public void run() {
            ExLog.ShowELog(LevelCircularView.class.getSimpleName(),"thread1 circleDrawRunnable");
            try{
                // On success the runnable does not re-post, so polling stops; otherwise it
                // schedules another check one second later. Any exception also ends polling
                // without notice.
                if(levelsDrawn.toArray().length==mLevels.size()) {
                    levelCircularViewListener.onSuccess();
                }else{
                    checkCircleStatus();
                }
            }catch(Exception e){

            }
        }
    };
    /**
     * Created in init on the calling thread, which is the main thread when called from onMeasure,
     * so the polling runnable runs there.
     */
    private Handler circleHandler;

    boolean areCirclesDrawn = false, areArcsDrawn = false;

    /**
     * Used when inflated from XML; all setup waits for init after the first measure.
     */
    public LevelCircularView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelCircularView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the listener that the polling runnable calls once every level's animation has ended.
     */
    public void onAdapterItemClickListener(LevelCircularViewListener ll) {
        levelCircularViewListener = ll;
    }

    /**
     * Sets the current progress to the specified value.
     */
    public void setCurrentCount(float progress) {
        this._mCurrentCount = progress;
    }

    /**
     * Takes effect only if called before the first measure, since init reads it just once.
     */
    public void setBaseRadius(int baseRadius){
        BASE_RADIUS = baseRadius;
    }

    public void setBaseStrokeWidth(int baseStrokeWidth){
        STROKE_WIDTH = baseStrokeWidth;
    }

    /**
     * The list is not copied; init writes geometry, paints and angles into these same objects and
     * the arc threads update their current sweep.
     */
    public void setLevels(List<LorreniaLevelResponse> levels) {
        mLevels = levels;
    }

    /**
     * Without an activity the arc threads never request a redraw, so arcs appear only when
     * something else invalidates the view.
     */
    public void setContext(Activity activity){
        mActivity = activity;
    }

    /**
     * Initialize the control: computes the geometry and paints of every level and starts
     * animating their arcs. Called once the view size is known.
     */
    public void init() {
        scale = getResources().getDisplayMetrics().density;

        // Integer division happens before the float conversion: a width of 1081 gives 540, not
        // 540.5.
        cX = width / 2;

        cY = height / 2;

        cXT = width / 2;

        int spaceBetCir = 2;

        int finalViewheight = height;

        int finalStrokeWidth;

        int finalSpace = spaceBetCir;

        float finalTextSize;

        // Shorter views get thinner rings, one-pixel gaps and smaller text; taller views also take
        // 20 px off the height used for radii.
        if (height < 750) {
            finalSpace = 1;
            finalTextSize = 11;
            finalStrokeWidth = 23;
        } else {
            finalTextSize = 12;
            finalViewheight = height - 20;
            finalStrokeWidth = 40;
        }
        ExLog.ShowELog(LevelCircularView.class.getSimpleName(), "scale "+scale+ " finalViewheight "+(height - 10)+" spaceCircle 2 finalStrokeWidth 46");

        boolean foundLevel = false;

        if (mLevels != null && mLevels.size() > 0) {
            for (int i = 0; i < mLevels.size(); i++) {

                try {

                    // Half the usable height minus 30, reduced by one ring width plus gap for each
                    // step below index 4, so index 4 is outermost. For height 800: finalViewheight
                    // 780, 390 - 30 = 360 at i = 4, and 360 - 4 * (40 + 2) = 192 at i = 0.
                    float ll = (int) ((finalViewheight) / 2 - 30) - (4 - i) * finalStrokeWidth - (4-i) * finalSpace;

                    mLevels.get(i).setLevelRadius(ll);

                    MyLog.ShowELog(LevelCircularView.class.getSimpleName(), "level radius "+ll);


                    Paint pp = new Paint();

                    MyLog.ShowELog(LevelCircularView.class.getSimpleName(), "level rgbcolor " + mLevels.get(i).getRGBColor());

                    MyLog.ShowELog(LevelCircularView.class.getSimpleName(), "level #Color " + mLevels.get(i).getBKGDColor());

                    // Expects comma-separated red, green and blue integers; a malformed value
                    // throws, and the outer catch skips the rest of this level's setup.
                    String[] colorCode = mLevels.get(i).getRGBColor().split(",");

                    mLevels.get(i).setAlpha(95);

                    pp.setColor(Color.argb(95, Integer.valueOf(colorCode[0]), Integer.valueOf(colorCode[1]), Integer.valueOf(colorCode[2])));

                    pp.setAntiAlias(true);
                    pp.setStrokeWidth(finalStrokeWidth);

                    pp.setStyle(Paint.Style.STROKE);
                    pp.setStrokeJoin(Paint.Join.ROUND);
                    pp.setStrokeCap(Paint.Cap.ROUND);

                    mLevels.get(i).setRadius(BASE_RADIUS + i * ADD_RADIUS_FOR_LEVELS);

                    // minRange holds the text of getMaxRange and maxRange that of getMinRange;
                    // commas are stripped so "1,000" parses as 1000, and the two become maxValue
                    // and minValue below.
                    String minRange = mLevels.get(i).getMaxRange().replace(",", "");

                    String maxRange = mLevels.get(i).getMinRange().replace(",", "");

                    // 270 degrees in canvas angles is the 12 o'clock position, so arcs grow
                    // clockwise from the top.
                    levelStartAngle = 270f;

                    mLevels.get(i).set_level_start_angle(levelStartAngle);

                    float maxValue = Float.valueOf(minRange);

                    float minValue = Float.valueOf(maxRange);

                    try {
                        // A throwaway TextView measures the label's width at the final text size;
                        // onDraw subtracts half of it to centre the label.
                        TextView tv = new TextView(getContext());
                        tv.setPadding(0, 0, 0, 0);
                        tv.setText(mLevels.get(i).getLevel(), TextView.BufferType.SPANNABLE);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTextSize * scale);
                        int spec = View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED);
                        tv.measure(spec, spec);
                        mLevels.get(i).setTextMeasuredWidth(tv.getMeasuredWidth());

                        ExLog.ShowELog(LevelCircularView.class.getSimpleName(), mLevels.get(i).getLevel() + " / " + tv.getMeasuredWidth());
                    } catch (Exception ee) {

                    }

                    // Three cases follow, and they assume levels in ascending range order: the
                    // level containing the count gets a partial sweep, levels after it get none,
                    // and levels before it (foundLevel still false) get a full 360 degree sweep.
                    if (_mCurrentCount >= minValue && _mCurrentCount <= maxValue) {

                        // Degrees per unit of count, then scaled by progress: with range 0 to 1000
                        // and count 250, 0.36 * 250 = 90 degrees.
                        float sweepAngle = 360f / (maxValue - minValue);

                        sweepAngle = (_mCurrentCount - minValue) * sweepAngle;

                        mLevels.get(i).set_level_sweep_angle((sweepAngle));

                        mLevels.get(i).setLevelSelected(true);

                        // The current level's ring uses alpha 178 instead of the default 95 set
                        // above, and its arc paint is fully opaque.
                        pp.setColor(Color.argb(178, Integer.valueOf(colorCode[0]), Integer.valueOf(colorCode[1]), Integer.valueOf(colorCode[2])));

                        foundLevel = true;

                        mLevels.get(i).set_centerX(cX);
                        mLevels.get(i).set_centerY(cY);
                        mLevels.get(i).set_centerTextX(cXT);

                        mLevels.get(i).set_spaceCircle(finalSpace);

                        mLevels.get(i).set_outerViewHeight(finalViewheight);

                        mLevels.get(i).set_strokeWidth(finalStrokeWidth);

                        mLevels.get(i).setPaint(pp);

                        Paint p = new Paint();

                        p.setColor(Color.argb(255, Integer.valueOf(colorCode[0]), Integer.valueOf(colorCode[1]), Integer.valueOf(colorCode[2])));
                        p.setAntiAlias(true);
                        p.setStrokeWidth(finalStrokeWidth);

                        p.setStyle(Paint.Style.STROKE);
                        p.setStrokeJoin(Paint.Join.ROUND);
                        p.setStrokeCap(Paint.Cap.ROUND);

                        mLevels.get(i).setArcPaint(p);

                        Path pathTxt = new Path();

                        pathTxt.addCircle(cXT, cY, ll, (Path.Direction.CW));

                        Paint pa = new Paint();
                        pa.setColor(Color.BLACK);
                        pa.setTypeface(ExTextFontUtil.getTextTypeface(FacebookSdk.getApplicationContext()));
                        pa.setTextSize(finalTextSize * scale);
                        mLevels.get(i).setTextPaint(pa);
                        mLevels.get(i).setTextPath(pathTxt);

                    } else {
                        // Levels past the current one get start and sweep 0, so their arc thread
                        // ends at once and only the grey ring and label show.
                        if (foundLevel) {

                            mLevels.get(i).setLevelSelected(false);

                            mLevels.get(i).set_level_start_angle(0f);
                            mLevels.get(i).set_level_sweep_angle(0f);

                            pp.setColor(Color.argb(48, 128, 128, 128));

                            mLevels.get(i).set_centerX(cX);
                            mLevels.get(i).set_centerY(cY);
                            mLevels.get(i).set_centerTextX(cXT);

                            mLevels.get(i).set_spaceCircle(finalSpace);

                            mLevels.get(i).set_outerViewHeight(finalViewheight);

                            mLevels.get(i).set_strokeWidth(finalStrokeWidth);

                            mLevels.get(i).setPaint(pp);

                            Paint p = new Paint();

                            p.setColor(Color.argb(255, Integer.valueOf(colorCode[0]), Integer.valueOf(colorCode[1]), Integer.valueOf(colorCode[2])));
                            p.setAntiAlias(true);
                            p.setStrokeWidth(finalStrokeWidth);

                            p.setStyle(Paint.Style.STROKE);
                            p.setStrokeJoin(Paint.Join.ROUND);
                            p.setStrokeCap(Paint.Cap.ROUND);

                            mLevels.get(i).setArcPaint(p);

                            Path pathTxt = new Path();

                            pathTxt.addCircle(cXT, cY, ll, (Path.Direction.CW));

                            Paint pa = new Paint();
                            pa.setColor(Color.BLACK);
                            pa.setTypeface(ExTextFontUtil.getTextTypeface(FacebookSdk.getApplicationContext()));
                            pa.setTextSize(finalTextSize * scale);
                            mLevels.get(i).setTextPaint(pa);
                            mLevels.get(i).setTextPath(pathTxt);


                        } else {

                            // Levels below the current one count as complete: a full circle from
                            // the top, with the arc at alpha 122 over a grey ring.
                            mLevels.get(i).setLevelSelected(false);

                            mLevels.get(i).set_level_start_angle(270f);
                            mLevels.get(i).set_level_sweep_angle(360f);

                            pp.setColor(Color.argb(48, 128, 128, 128));

                            mLevels.get(i).set_centerX(cX);
                            mLevels.get(i).set_centerY(cY);
                            mLevels.get(i).set_centerTextX(cXT);

                            mLevels.get(i).set_spaceCircle(finalSpace);

                            mLevels.get(i).set_outerViewHeight(finalViewheight);

                            mLevels.get(i).set_strokeWidth(finalStrokeWidth);

                            mLevels.get(i).setPaint(pp);

                            Paint p = new Paint();

                            p.setColor(Color.argb(122, Integer.valueOf(colorCode[0]), Integer.valueOf(colorCode[1]), Integer.valueOf(colorCode[2])));
                            p.setAntiAlias(true);
                            p.setStrokeWidth(finalStrokeWidth);

                            p.setStyle(Paint.Style.STROKE);
                            p.setStrokeJoin(Paint.Join.ROUND);
                            p.setStrokeCap(Paint.Cap.ROUND);

                            mLevels.get(i).setArcPaint(p);

                            Path pathTxt = new Path();

                            pathTxt.addCircle(cXT, cY, ll, (Path.Direction.CW));

                            Paint pa = new Paint();
                            pa.setColor(Color.BLACK);
                            pa.setTypeface(ExTextFontUtil.getTextTypeface(FacebookSdk.getApplicationContext()));
                            pa.setTextSize(finalTextSize * scale);
                            pa.setTextAlign(Paint.Align.LEFT);
                            mLevels.get(i).setTextPaint(pa);
                            mLevels.get(i).setTextPath(pathTxt);

                        }
                    }
                } catch (Exception e) {

                }
            }

            // One thread per level is started at once; all of them write the same shared
            // currentLevel* paint and path fields.
            for (int i = 0; i < mLevels.size(); i++) {
                startAnimatingArc(i, mLevels.get(i));
            }

            // Polling begins one second after init; with no levels nothing starts and the listener
            // is never called.
            circleHandler = new Handler();
            checkCircleStatus();

        }


    }

    /**
     * Each call starts a new thread that adds one degree every 15 ms until it reaches the level's
     * target sweep, so 90 degrees takes about 1.35 s and a full circle about 5.4 s. The target is
     * read once when the thread starts, so init must set it first.
     */
    public void startAnimatingArc(final int level, final LorreniaLevelResponse levelResponse) {
        ExLog.ShowELog(LevelCircularView.class.getSimpleName(), "level = " + level);
        Thread t = new Thread(new Runnable() {
            public void run() {
                ExLog.ShowELog(LevelCircularView.class.getSimpleName(), "thread level = " + level);
                // Each arc thread advances its own local counter; the per-level value stored
                // through set_current_level_sweep_angle is what onDraw reads.
                float levelArcAngle = 0f;

                float sweepAngle = levelResponse.get_level_sweep_angle();

                while (levelArcAngle < sweepAngle) {

                    currentLevelArcPaint = levelResponse.getArcPaint();
                    currentLevelArcRadius = levelResponse.getLevelRadius();
                    currentLevelTextPath = levelResponse.getTextPath();
                    currentLevelTextPaint = levelResponse.getTextPaint();

                    if (mActivity != null) {
                        // invalidate must run on the UI thread, which is why the call goes through
                        // the activity rather than being made from this worker thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stuff that updates the UI
                                invalidate();

                            }
                        });

                    }
                    try {
                        Thread.sleep(15);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The angle is incremented before it is stored, so the stored sweep ends at
                    // the first whole degree at or above the target, e.g. 91 for a target of 90.5.
                    levelArcAngle += 1f;

                    mLevels.get(level).set_current_level_sweep_angle(levelArcAngle);
                }
                try {
                    // Recorded only after the loop ends; the set ignores duplicates, so running a
                    // level twice does not raise the count.
                    levelsDrawn.add("" + level);
                }catch(Exception e){

                }
            }
        });

        t.start();
    }

    private void checkCircleStatus(){
        // Each call schedules one run; the runnable re-arms itself through this method until all
        // levels are done.
        circleHandler.postDelayed(circleDrawRunnable,1000);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the spec sizes directly, whatever their mode, so the geometry follows the size the
        // parent offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        if (width != 0) {

            if (!isSizeFetched) {
                MyLog.ShowELog(LevelCircularView.class.getSimpleName(), "onMeasure width " + width);
                MyLog.ShowELog(LevelCircularView.class.getSimpleName(), "onMeasure height " + height);

                MyLog.ShowELog(LevelCircularView.class.getSimpleName(), "onMeasure width " + getResources().getDisplayMetrics().widthPixels);
                MyLog.ShowELog(LevelCircularView.class.getSimpleName(), "onMeasure height " + getResources().getDisplayMetrics().heightPixels);

                isSizeFetched = true;
                init();
            }

        }

    }

    /**
     * Height from the most recent onMeasure, or 0 before the first one.
     */
    public int getLevelViewMeasureHeight(){

        return height;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        /*
         Draw the levels
         */
        if (mLevels != null && mLevels.size() > 0) {

            areCirclesDrawn = true;

            // Walks indexes 4 down to 0, so five levels are expected; a missing index throws and
            // is skipped by the catch.
            for (int i = 4; i >= 0; i--) {
                try {
                    float cx = mLevels.get(i).get_centerX();
                    float cy = mLevels.get(i).get_centerY();
                    float eachLevelArcRadius = mLevels.get(i).getLevelRadius();

                    float startAngle = mLevels.get(i).get_level_start_angle();
                    float currentSweepAngle = mLevels.get(i).get_current_level_sweep_angle();

                    // The full background ring is drawn first, then the animated arc on top in the
                    // arc paint, then the label.
                    canvas.drawCircle(cx, cy, eachLevelArcRadius, mLevels.get(i).getPaint());

                    canvas.drawArc(cx - eachLevelArcRadius, cy - eachLevelArcRadius, cx + eachLevelArcRadius, cy + eachLevelArcRadius, startAngle, currentSweepAngle, false, mLevels.get(i).getArcPaint());

                    Path pa = mLevels.get(i).getTextPath();
                    Paint pp = mLevels.get(i).getTextPaint();
                    // Offset along the circle path (3/2 * PI * r = bottom of the circle), centred on the text width
                    float hstOfont = eachLevelArcRadius * 4.712389f - mLevels.get(i).getTextMeasuredWidth() / 2;
                    // Shifts the label 4 dp off the path line.
                    float vrtOfFont = scale * 4f;
                    canvas.drawTextOnPath(mLevels.get(i).getLevel(), pa, hstOfont, vrtOfFont, pp);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Implemented by the host screen to learn when every arc has finished animating.
     */
    public interface LevelCircularViewListener {
        void onSuccess();
    }
}
