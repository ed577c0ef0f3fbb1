/*
 * Lets the user pick an image from the media store, then move, zoom and rotate it on screen with
 * touch gestures, and copy what the view currently shows into another ImageView. Gestures edit a
 * static Matrix. Each move starts from savedMatrix, the snapshot taken when the gesture began, and
 * every touch event re-applies the matrix to the touched view. onActivityResult loads the picked
 * picture, and makeMaskImage snapshots imgCrop, which is the same view as img, into the target
 * view.
 */
package com.lordador.pickimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import com.lorrenia.resources.R;

public class ScalCropImageActivity extends Activity implements View.OnTouchListener {
    ImageView img, imgCrop;
    FrameLayout flCrop;

    int imageWidth, framWidth = 0;
    int imageHeight, framHeight = 0;
    int cropImageWidth = 320;
    int cropImageHeight = 263;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scal_crop_image);

        img = (ImageView) findViewById(R.id.img);
        flCrop = (FrameLayout) findViewById(R.id.flCrop);
        // Because imgCrop is the same view as img, the snapshot in makeMaskImage shows the picture
        // with its current gesture transform.
        imgCrop = img;
        img.setOnTouchListener(this);
    }

    /**
     * Copies the crop view (the picture as placed in its frame) into the mask view.
     */
    public void btnCrop(View v) {
            makeMaskImage((ImageView) findViewById(R.id.troll_face),
                    R.drawable.explurge);
    }


    public void btnSelectPic(View v) {
        Intent p = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // This uses request code 0, but onActivityResult does not check the code and reacts to any
        // RESULT_OK.
        startActivityForResult(p,0);
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            data.getData();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into options, without building pixels. That
            // pass uses up the stream, so it is closed and reopened for the full decode, which
            // takes no options and so loads the image at full size.
            options.inJustDecodeBounds = true;
            Bitmap bitmap = null;
            InputStream in = null;
            try {
                in = getContentResolver().openInputStream(data.getData());
                BitmapFactory.decodeStream(in, null, options);
                in.close();
                in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // On a failure bitmap stays null, so the view below is cleared.
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            imageHeight = options.outHeight;
            imageWidth = options.outWidth;
            img.setOnTouchListener(this);
            img.setImageBitmap(bitmap);
        }
    }

    public void makeMaskImage(ImageView imgMask, int maskDraw) {
        // The drawing cache holds the view as rendered, matrix included; the bitmap is taken
        // before the cache is turned off again.
        imgCrop.setDrawingCacheEnabled(true);
        Bitmap abc = Bitmap.createBitmap(imgCrop.getDrawingCache());
        imgCrop.setDrawingCacheEnabled(false);
        Log.e("TEST", "Frame W : " + framWidth + " H : " + framHeight);
        Log.e("TEST", "Bitmap W : " + abc.getWidth() + " H : " + abc.getHeight());
        imgMask.setImageBitmap(abc);
    }

    /**
     * These matrices are static, so the transform outlives this instance and carries into the next
     * one. savedMatrix is the snapshot each move starts from.
     */
    private static Matrix matrix = new Matrix();
    private static Matrix savedMatrix = new Matrix();

    // We can be in one of these 3 states
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;

    // Remember some things for zooming
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;

    private float[] lastEvent = null;
    private float d = 0f;
    private float newRot = 0f;


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;

        // Handle touch events here...
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Zoom starts only when the fingers are more than 10 px apart, so a near-zero
                // starting distance cannot make the scale ratio explode.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                d = rotation(event);
                Log.e("MainActivity", "MainActivity down d = " + d);
                break;
            // Lifting any finger ends the gesture; a remaining finger does not resume dragging
            // until a new first touch.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Each move restarts from savedMatrix and applies the full offset from the
                    // start point, so deltas do not pile up across events.
                    matrix.set(savedMatrix);
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    Log.e("TEST", "Dx : " + dx + " Dy : " + dy);
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Example: fingers 50 px apart at the second down and 100 px apart now
                        // give a scale of 2 around the midpoint saved then.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }

                    // Rotation runs only with exactly three fingers down. The angle still comes
                    // from the first two fingers, as the change since the second finger landed.
                    if (lastEvent != null && event.getPointerCount() == 3) {
                        newRot = rotation(event);
                        Log.e("MainActivity", "MainActivity move d= " + d);
                        float r = newRot - d;
                        float[] values = new float[9];
                        matrix.getValues(values);
                        float tx = values[2];
                        float ty = values[5];
                        float sx = values[0];
                        // The pivot is the translation plus half the view size times the x scale,
                        // and the x scale is used for y as well. Example: width 400, sx 2 and tx
                        // -100 give a pivot x of 300.
                        float xc = (view.getWidth() / 2) * sx;
                        float yc = (view.getHeight() / 2) * sx;
                        matrix.postRotate(r, tx + xc, ty + yc);
                    }
                }
                break;
        }

        view.setImageMatrix(matrix);
        // Returning true on the first touch keeps the later move and up events coming to this
        // listener.
        return true; // indicate event was handled
    }

    /*
     * --------------------------------------------------------------------------
     * Method: spacing Parameters: MotionEvent Returns: float Description:
     * checks the spacing between the two fingers on touch
     */

    // Determine the space between the first two fingers
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Example: offsets of 30 and 40 px give a spacing of 50.
        return (float) Math.sqrt(x * x + y * y);
    }

    /*
     * --------------------------------------------------------------------------
     * Method: midPoint Parameters: PointF object, MotionEvent Returns: void
     * Description: calculates the midpoint between the two fingers
     */

    // Calculate the mid point of the first two fingers
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }


    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        // atan2 gives an angle from -180 to 180 degrees; pointer offsets of 10 and 10 give 45.
        return (float) Math.toDegrees(radians);
    }
}
