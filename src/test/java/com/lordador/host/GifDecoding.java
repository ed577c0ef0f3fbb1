/*
 * Emulates the native GIF decoder behind GifInfoHandle. Every open method reduces its input to a
 * byte array, and open checks the GIF signature, decodes all frames into a Gif and stores it in
 * OPEN under a new long handle. Every other method looks the handle up there. Each Gif keeps a
 * persistent screen image and a next-frame index; render composites the next frame onto that
 * screen, copies it into the drawable's bitmap and advances the index, which reset, seekToFrame
 * and getCurrentFrameIndex also read or set. free drops the entry.
 */
package com.lordador.host;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.Node;

/**
 * android-gif-drawable's native library (libpl_droidsonroids_gif, built only for Android ABIs), in Java: a GifInfoHandle
 * opens a GIF from bytes, a stream, a file or a file descriptor (anything else fails as NOT_GIF_FILE, as the library's
 * decoder does), tells its size, frames and their durations, and draws a frame (each over the ones before, at its
 * place) into the drawable's bitmap. javax.imageio decodes the frames.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class GifDecoding {

    /**
     * Each opened GIF is held here from open until free removes it; a lookup after free finds no
     * entry.
     */
    private static final Map<Long, Gif> OPEN = new ConcurrentHashMap<>();
    /**
     * incrementAndGet makes the first handle 1, and no handle number is given out twice in a run.
     */
    private static final AtomicLong HANDLES = new AtomicLong();

    /** One opened GIF: its logical screen, frames and where the animation is. */
    private static final class Gif {
        /**
         * The logical screen size is read little-endian from header bytes 6 to 9; for example,
         * bytes 0x40 and 0x01 give a width of 0x0140, which is 320.
         */
        final int width, height;
        final BufferedImage[] frames;
        /**
         * Each frame's offset comes from its ImageDescriptor and its delay from its
         * GraphicControlExtension; a frame without one has a delay of 0.
         */
        final int[] left, top, delays;
        /**
         * Frames are drawn over what earlier frames left here, and the screen keeps its pixels
         * between render calls.
         */
        final BufferedImage screen;
        int next;

        Gif(byte[] data) throws IOException {
            width = (data[6] & 0xff) | (data[7] & 0xff) << 8;
            height = (data[8] & 0xff) | (data[9] & 0xff) << 8;
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
                reader.setInput(in);
                // Passing true lets the reader scan the whole stream to count the frames.
                int count = reader.getNumImages(true);
                frames = new BufferedImage[count];
                left = new int[count];
                top = new int[count];
                delays = new int[count];
                for (int i = 0; i < count; i++) {
                    frames[i] = reader.read(i);
                    IIOMetadata metadata = reader.getImageMetadata(i);
                    Node root = metadata.getAsTree(metadata.getNativeMetadataFormatName());
                    for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
                        if (node.getNodeName().equals("ImageDescriptor")) {
                            left[i] = attribute(node, "imageLeftPosition");
                            top[i] = attribute(node, "imageTopPosition");
                        } else if (node.getNodeName().equals("GraphicControlExtension")) {
                            // delayTime is in hundredths of a second, so a value of 5 becomes 50
                            // ms.
                            delays[i] = attribute(node, "delayTime") * 10;
                        }
                    }
                }
            } finally {
                reader.dispose();
            }
            // Math.max(1, …) is used because BufferedImage rejects zero sizes, so a header giving
            // width 0 still gets a 1x1 screen.
            screen = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
        }

        /** Draws the next frame over the screen into the bitmap; its duration. */
        synchronized int render(Bitmap bitmap) {
            int shown = next;
            screen.getGraphics().drawImage(frames[shown], left[shown], top[shown], null);
            // Only the overlap is copied: a 100x100 bitmap over a 320x240 screen takes the
            // top-left 100x100.
            int w = Math.min(bitmap.getWidth(), screen.getWidth()), h = Math.min(bitmap.getHeight(), screen.getHeight());
            // getRGB yields ARGB ints, the layout Bitmap.setPixels takes, with a stride of w for
            // both.
            bitmap.setPixels(screen.getRGB(0, 0, w, h, null, 0, w), 0, w, 0, 0, w, h);
            // The index wraps: with 3 frames, rendering frame 2 sets next back to 0.
            next = (shown + 1) % frames.length;
            return delays[shown];
        }
    }

    private static int attribute(Node node, String name) {
        Node value = node.getAttributes().getNamedItem(name);
        // A missing attribute counts as 0.
        return value == null ? 0 : Integer.parseInt(value.getNodeValue());
    }

    /** The library loads its native part here; this class is that part. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginalDescriptor) throws Exception {
        // The stream and its channel share the descriptor's position, so after positioning the
        // channel, reading starts at offset.
        FileInputStream in = new FileInputStream(fd);
        FileChannel channel = in.getChannel();
        channel.position(offset);
        return open(read(in));
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) throws Exception {
        return open(bytes);
    }

    @Implementation
    protected static long openDirectByteBuffer(ByteBuffer buffer) throws Exception {
        byte[] bytes = new byte[buffer.remaining()];
        // duplicate() reads the bytes without moving the caller's buffer position.
        buffer.duplicate().get(bytes);
        return open(bytes);
    }

    @Implementation
    protected static long openStream(InputStream stream) throws Exception {
        return open(read(stream));
    }

    @Implementation
    protected static long openFile(String path) throws Exception {
        return open(Files.readAllBytes(Paths.get(path)));
    }

    @Implementation
    protected static void free(long handle) {
        OPEN.remove(handle);
    }

    @Implementation
    protected static int getWidth(long handle) {
        return OPEN.get(handle).width;
    }

    @Implementation
    protected static int getHeight(long handle) {
        return OPEN.get(handle).height;
    }

    @Implementation
    protected static int getNumberOfFrames(long handle) {
        return OPEN.get(handle).frames.length;
    }

    @Implementation
    protected static int getDuration(long handle) {
        // The total is the sum of the frame delays: three 100 ms frames give 300.
        int duration = 0;
        for (int delay : OPEN.get(handle).delays) {
            duration += delay;
        }
        return duration;
    }

    @Implementation
    protected static int getFrameDuration(long handle, int index) {
        return OPEN.get(handle).delays[index];
    }

    @Implementation
    protected static int getCurrentFrameIndex(long handle) {
        Gif gif = OPEN.get(handle);
        // The current frame is the one rendered last, one before next; with 3 frames and next at 0
        // this gives 2, which is also the answer before any render.
        return (gif.next + gif.frames.length - 1) % gif.frames.length;
    }

    @Implementation
    protected static long renderFrame(long handle, Bitmap bitmap) {
        // The frame's delay in milliseconds is widened to the long the library expects.
        return OPEN.get(handle).render(bitmap);
    }

    @Implementation
    protected static boolean reset(long handle) {
        // Only the index is reset; the screen keeps the pixels drawn so far.
        OPEN.get(handle).next = 0;
        return true;
    }

    @Implementation
    protected static void seekToFrame(long handle, int index, Bitmap bitmap) {
        Gif gif = OPEN.get(handle);
        // This locks the same monitor as the synchronized render, so no other render can
        // interleave with the seek.
        synchronized (gif) {
            gif.next = 0;
            // Frames 0 through index are drawn in order so the screen composites as playback
            // would; an index past the end stops at the last frame, so index 10 with 4 frames
            // draws frames 0 to 3 and leaves next at 0.
            for (int i = 0; i <= Math.min(index, gif.frames.length - 1); i++) {
                gif.render(bitmap);
            }
        }
    }

    private static long open(byte[] data) throws Exception {
        // The length check ensures header bytes 6 to 9 exist before Gif reads them.
        if (data.length < 10 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            throw gifError("NOT_GIF_FILE");
        }
        // The handle is taken before decoding; if Gif throws, nothing is stored and that number
        // goes unused.
        long handle = HANDLES.incrementAndGet();
        OPEN.put(handle, new Gif(data));
        return handle;
    }

    /** The library's GifIOException for one of its GifError codes. */
    private static Exception gifError(String error) throws ReflectiveOperationException {
        ClassLoader loader = GifDecoding.class.getClassLoader();
        // The library's classes are loaded by name and their members reached by reflection;
        // errorCode is read from the named GifError constant, and the exception is built with a
        // null message.
        Class<?> errors = Class.forName("pl.droidsonroids.gif.GifError", true, loader);
        java.lang.reflect.Field code = errors.getDeclaredField("errorCode");
        code.setAccessible(true);
        int errorCode = code.getInt(errors.getField(error).get(null));
        Constructor<?> exception = Class.forName("pl.droidsonroids.gif.GifIOException", true, loader)
                .getDeclaredConstructor(int.class, String.class);
        exception.setAccessible(true);
        return (Exception) exception.newInstance(errorCode, null);
    }

    /** The stream's bytes: all of a GIF, only the header of anything else (a descriptor may go on into a whole APK). */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        // readNBytes blocks until 3 bytes arrive or the stream ends, so a short stream returns
        // fewer than 3.
        int header = in.readNBytes(chunk, 0, 3);
        out.write(chunk, 0, header);
        // Anything without the signature returns only the bytes read so far, so open fails with
        // NOT_GIF_FILE without reading the rest.
        if (header == 3 && chunk[0] == 'G' && chunk[1] == 'I' && chunk[2] == 'F') {
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
        }
        return out.toByteArray();
    }
}
