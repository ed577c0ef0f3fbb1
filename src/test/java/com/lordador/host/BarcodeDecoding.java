package com.lordador.host;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.ImageConvertUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/**
 * ML Kit's bundled barcode scanner (barcode-scanning 17.3.0: its decoder, barhopper, is a native library for Android
 * ABIs only), in Java: the scanner's task (zzl in play-services-mlkit-barcode-scanning 18.3.1, which BarcodeScanning's
 * client runs for each image) loads nothing and reads the QR code in the image it is handed (a bitmap, a file's
 * picture or a camera frame, made upright by ML Kit's own ImageConvertUtils) with ZXing: none, or the one code.
 * Codes ZXing's finder misses are read as a plain code filling the picture.
 */
@Implements(className = "com.google.mlkit.vision.barcode.internal.zzl", isInAndroidSdk = false)
public class BarcodeDecoding {

    @Implementation
    protected void load() {
    }

    @Implementation
    protected void release() {
    }

    @Implementation
    protected List<Barcode> zze(InputImage image) throws MlKitException {
        Bitmap bitmap = ImageConvertUtils.getInstance().getUpRightBitmap(image);
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // ZXing's finder misses about one in seventy codes scaled down by half (the profile card's): those are read as a
        // plain code, which ML Kit reads as any other.
        for (DecodeHintType hint : new DecodeHintType[] {DecodeHintType.TRY_HARDER, DecodeHintType.PURE_BARCODE}) {
            try {
                Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                        Collections.singletonMap(hint, Boolean.TRUE));
                return Collections.singletonList(new Barcode(new Code(result)));
            } catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException none) {
                // the next way, or none
            }
        }
        return Collections.emptyList();
    }

    /** One code as ML Kit gives it: a QR code's text, with the corners ZXing found. */
    private static final class Code implements BarcodeSource {
        private final Result result;

        Code(Result result) {
            this.result = result;
        }

        @Override public int getFormat() { return Barcode.FORMAT_QR_CODE; }
        @Override public int getValueType() { return Barcode.TYPE_TEXT; }
        @Override public String getRawValue() { return result.getText(); }
        @Override public String getDisplayValue() { return result.getText(); }
        @Override public byte[] getRawBytes() { return result.getRawBytes(); }

        @Override
        public Point[] getCornerPoints() {
            ResultPoint[] found = result.getResultPoints();
            Point[] corners = new Point[found.length];
            for (int i = 0; i < found.length; i++) {
                corners[i] = new Point((int) found[i].getX(), (int) found[i].getY());
            }
            return corners;
        }

        @Override
        public Rect getBoundingBox() {
            Rect box = null;
            for (Point corner : getCornerPoints()) {
                if (box == null) {
                    box = new Rect(corner.x, corner.y, corner.x, corner.y);
                } else {
                    box.union(corner.x, corner.y);
                }
            }
            return box;
        }

        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
    }
}
