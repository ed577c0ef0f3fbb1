// Backend stand-in: the user guide ("Get to know Lorrenia", GET LorreniaUserGuide), from the Store's guide entries.
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.h264.H264TrackImpl;
import com.lorrenia.resources.api.ExApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.channels.Channels;
import java.util.Map;

/** The guide's videos as WhatIsLorreniaActivity reads them (plain JSON: status, data[Heading, Description, ...]). */
final class GuideApi {

    private static final String[] KEYS = {"Heading", "Description", "Media_FilePath", "Placeholder", "Media_Icon", "Media_Duration"};

    static void register(Backend backend) {
        backend.on(ExApiUrls.LorreniaUserGuide, req -> guide(backend));
    }

    private static Object guide(Backend backend) {
        Store store = backend.store;
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (String[] entry : store.guide) {
                JsonObject item = new JsonObject();
                for (int i = 0; i < KEYS.length; i++) {
                    // The clip and its picture are served media (a path of the Store's), or a URL as given.
                    boolean media = (i == 2 || i == 3) && !entry[i].isEmpty() && !entry[i].contains("://");
                    item.addProperty(KEYS[i], media ? backend.mediaUrl(entry[i]) : entry[i]);
                }
                data.add(item);
            }
        }
        return Backend.answer(true, "User guide", data);
    }

    /** The guide's placeholder: one solid colour (blue grey #37474F), as its clip's picture and as a 320x240 PNG. */
    private static final int[] YUV = {74, 134, 120};
    static final Store.Media PICTURE = picture();
    private static final Map<String, Store.Media> CLIPS = new java.util.concurrent.ConcurrentHashMap<>();

    /** A plain placeholder clip of the duration ("m:ss") at 25 frames a second: one frame of the colour, then that frame repeated. */
    static Store.Media clip(String duration) {
        return CLIPS.computeIfAbsent(duration, d -> new Store.Media("video/mp4", h264(25 * (Integer.parseInt(d.split(":")[0]) * 60 + Integer.parseInt(d.split(":")[1])))));
    }

    private static Store.Media picture() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                image.setRGB(x, y, 0x37474F);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Store.Media("image/png", png.toByteArray());
    }

    /**
     * An MP4 with a Baseline H.264 track, 320x240 (20x15 macroblocks): an IDR frame of I_PCM macroblocks (the colour's
     * samples as they are), then P frames that skip every macroblock.
     */
    private static byte[] h264(int frames) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream(), mp4 = new ByteArrayOutputStream();
        Bits sps = new Bits();
        sps.u(8, 66).u(8, 0xC0).u(8, 30).ue(0).ue(0).ue(2).ue(1).u(1, 0).ue(19).ue(14).u(1, 1).u(1, 1).u(1, 0).u(1, 0);
        nal(stream, 0x67, sps);
        Bits pps = new Bits(); // CAVLC, one slice group, QP 26, deblocking control present
        pps.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0);
        nal(stream, 0x68, pps);
        Bits idr = new Bits(); // first_mb, slice_type I, pps, frame_num, idr_pic_id, marking, qp delta, deblocking off
        idr.ue(0).ue(7).ue(0).u(4, 0).ue(0).u(1, 0).u(1, 0).se(0).ue(1);
        for (int mb = 0; mb < 300; mb++) {
            idr.ue(25); // I_PCM
            idr.align();
            for (int i = 0; i < 384; i++) {
                idr.u(8, YUV[i < 256 ? 0 : i < 320 ? 1 : 2]);
            }
        }
        nal(stream, 0x65, idr);
        for (int frame = 1; frame < frames; frame++) {
            Bits p = new Bits(); // slice_type P, frame_num, no override or reordering, no marking, then all 300 skipped
            p.ue(0).ue(5).ue(0).u(4, frame % 16).u(1, 0).u(1, 0).u(1, 0).se(0).ue(1).ue(300);
            nal(stream, 0x41, p);
        }
        try {
            Movie movie = new Movie();
            movie.addTrack(new H264TrackImpl(new MemoryDataSourceImpl(stream.toByteArray()), "eng", 25, 1));
            new DefaultMp4Builder().build(movie).writeContainer(Channels.newChannel(mp4));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mp4.toByteArray();
    }

    /** A NAL unit with its start code: the header byte, then the RBSP with its stop bit and emulation prevention bytes. */
    private static void nal(ByteArrayOutputStream stream, int header, Bits rbsp) {
        rbsp.u(1, 1).align();
        stream.write(new byte[]{0, 0, 0, 1, (byte) header}, 0, 5);
        int zeros = 0;
        for (byte b : rbsp.out.toByteArray()) {
            if (zeros == 2 && (b & 0xFF) <= 3) {
                stream.write(3);
                zeros = 0;
            }
            stream.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
    }

    /** Writes bits, most significant first: fixed-length, Exp-Golomb (ue, se), and zeros to a byte's end. */
    private static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int current, count;

        Bits u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                current = current << 1 | (value >> i & 1);
                if (++count == 8) {
                    out.write(current);
                    current = count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int length = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(length - 1, 0).u(length, value + 1);
        }

        Bits se(int value) {
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        Bits align() {
            return count == 0 ? this : u(8 - count, 0);
        }
    }
}
