// Stand-in device media (not served): a plain video of one colour, H.264 in MP4, written with the served mp4parser;
// the stand-in camera's recordings (Recording) and the backend stand-in's guide clips (GuideApi) are such videos.
package androidx.camera.video;

import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.h264.H264TrackImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.channels.Channels;

public final class PlainVideo {

    /** Frames a second. */
    public static final int FRAME_RATE = 25;

    /**
     * An MP4 with a Baseline H.264 track, 320x240 (20x15 macroblocks): an IDR frame of I_PCM macroblocks (the colour's
     * samples as they are, Y Cb Cr), then P frames that skip every macroblock.
     */
    public static byte[] mp4(int frames, int[] yuv) {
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
                idr.u(8, yuv[i < 256 ? 0 : i < 320 ? 1 : 2]);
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
            movie.addTrack(new H264TrackImpl(new MemoryDataSourceImpl(stream.toByteArray()), "eng", FRAME_RATE, 1));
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
