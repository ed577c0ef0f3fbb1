package com.lordador.host;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * The device's video decoders (MediaCodec, listed by MediaCodecList), for H.264, the format of the videos that phones
 * record and share: Robolectric lists none, so a player found no decoder for a video track and stopped. Each takes an
 * access unit and gives its frame at the unit's presentation time, to the surface the player renders to (its output
 * buffer holds no bytes, as a decoder's output to a surface holds none the app can read). FreshProcess installs them
 * for each test, as Robolectric clears its codec list after one.
 */
public final class VideoDecoders {

    private static final int INPUT_BYTES = 1 << 20;

    private VideoDecoders() {
    }

    public static void install() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        int[] profiles = {CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCProfileMain, CodecProfileLevel.AVCProfileHigh};
        CodecProfileLevel[] levels = new CodecProfileLevel[profiles.length];
        for (int i = 0; i < profiles.length; i++) {
            levels[i] = new CodecProfileLevel();
            levels[i].profile = profiles[i];
            levels[i].level = CodecProfileLevel.AVCLevel52;
        }
        String name = "host.video.avc.decoder";
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setProfileLevels(levels).setColorFormats(new int[]{CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(INPUT_BYTES, 0, (in, out) -> in.position(in.limit())));
    }
}
