/*
 * Records microphone audio into the file path passed in the start intent and posts an elapsed-time
 * text on the default EventBus once per second. Each start command reads the "isAudioRecordStart"
 * extra: true builds and starts a MediaRecorder and then a repeating timer, and false cancels the
 * timer and stops and releases the recorder. The counters are shared by the timer ticks,
 * recorderTime and the reset. After 90 seconds the timer stops the recording by itself and posts a
 * stop-type event.
 */
package com.lorrenia.messagemod;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.utils.ExMsgBusEvent;
import com.lorrenia.resources.logs.ExLog;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class MsgAudioRecordService extends Service {

    MediaRecorder mediaRecorder;
    String audiofilePath = "";
    /**
     * second and totalSeconds start at -1 because CountDownTimer fires its first tick right at
     * start, so that tick shows 00:00; hour is counted but never shown.
     */
    int second = -1, minute, hour;
    int totalSeconds = -1;
    CountDownTimer countDownTimer;
    boolean isAudioRecordStart = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service works only through start intents.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        // Releases a recorder that is still held if the service ends without a stop command.
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent throws here, and the empty outer catch then skips the whole command.
            audiofilePath = intent.getStringExtra("audiofilePath");
            isAudioRecordStart = intent.getBooleanExtra("isAudioRecordStart", false);
            if (isAudioRecordStart) {
                try {
                    ExLog.ShowELog(MsgAudioRecordService.class.getSimpleName(), "audiofilepath " + audiofilePath);
                    startAudioRecorder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The timer starts even when recorder setup failed, because that failure is caught
                // inside startAudioRecorder.
                showTimer();
            } else {
                stopAndresetAudioTimer();
            }
        } catch (Exception e) {

        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Opens a short 44100 Hz mono AudioRecord and reports false if it was not stopped at the
     * outset or cannot enter the recording state; the finally block releases it on every path, so
     * the mic is free again before MediaRecorder claims it.
     */
    public boolean isMicrophoneAvailable() {
        boolean microphoneAvailable = true;
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_DEFAULT, 44100);
        try {
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                microphoneAvailable = false;
            }
            recorder.startRecording();
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
                microphoneAvailable = false;
            }
            recorder.stop();
        } finally {
            recorder.release();
            recorder = null;
        }

        return microphoneAvailable;
    }

    public void startAudioRecorder() {
        try {
            // The probe's result is only logged and does not gate recording, and any exception it
            // throws is ignored.
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "isMicrophoneAvailable " + isMicrophoneAvailable());
        } catch (Exception e) {
        }
        try {
            // MediaRecorder needs this order (source, then output format, then file and encoder
            // settings, then prepare, then start); out-of-order calls throw IllegalStateException.
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "audiofilePath " + audiofilePath);
            mediaRecorder.setOutputFile(audiofilePath);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Requests 16 × 44100 = 705,600 bits per second.
            mediaRecorder.setAudioEncodingBitRate(16 * 44100);
            mediaRecorder.setAudioSamplingRate(44100);
            try {
                // A failed prepare is only logged; start then throws into the outer catch, leaving
                // a recorder that exists but never started, which stopAndresetAudioTimer handles.
                mediaRecorder.prepare();
            } catch (IOException e) {
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName() + ":startRecording()", "prepare() failed");
            }
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTimer() {
        // A Long.MAX_VALUE duration makes the countdown effectively endless, so ticks arrive every
        // 1000 ms until cancel is called.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished    The amount of time until finished.
                totalSeconds++;
                second++;
                ExLog.ShowELog(MsgAudioRecordService.class.getSimpleName(), "onTick " + second);
                ExMsgBusEvent event = new ExMsgBusEvent();
                event.set_event_audio_record_timer_text(recorderTime());
                event.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_AUDIO_RECORD_TIMER_TEXT);
                EventBus.getDefault().post(event);
                // totalSeconds reaches 90 on the 91st tick, which is 90 s after the start because
                // the first tick came at 0 s.
                if (totalSeconds >= 90) {
                    stopAndresetAudioTimer();
                    ExMsgBusEvent event1 = new ExMsgBusEvent();
                    event1.set_event_audio_record_timer_text(recorderTime());
                    event1.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_AUDIO_RECORD_TIMER_TEXT_STOP);
                    EventBus.getDefault().post(event1);
                }
            }

            public void onFinish() {

            }
        }.start();
    }

    /**
     * Carries overflow into the next unit and changes the fields as it does so; for example second
     * 60 with minute 0 becomes minute 1, second 0, and returns "01:00". Hours are not part of the
     * text.
     */
    public String recorderTime() {
        if (second == 60) {
            minute++;
            second = 0;
        }
        if (minute == 60) {
            hour++;
            minute = 0;
        }
        return String.format("%02d:%02d", minute, second);
    }

    public void stopAndresetAudioTimer() {
        // Cancelling stops further ticks, and restoring the starting counter values makes the next
        // showTimer begin again at 00:00.
        countDownTimer.cancel();
        second = -1;
        minute = 0;
        hour = 0;
        totalSeconds = -1;
        if (mediaRecorder != null) {
            try {
                // stop throws IllegalStateException when the recorder never started, for example
                // after a failed prepare; the recorder is released on every path.
                mediaRecorder.stop();
                mediaRecorder.reset();
            } catch (RuntimeException e) {
                e.printStackTrace();
                // A failed stop leaves no usable audio, so the output file is deleted; after a
                // successful stop the file stays at audiofilePath.
                new File(audiofilePath).delete();
            } finally {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "audiofilePath " + new File(audiofilePath).exists());
    }
}
