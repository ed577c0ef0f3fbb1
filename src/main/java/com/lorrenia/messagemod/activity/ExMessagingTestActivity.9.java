package com.lorrenia.messagemod.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import com.lorrenia.messagemod.MsgAudioRecordService;
import com.lorrenia.messagemod.specs.events.MsgRefresh;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExToast;
import com.facebook.litho.EventHandler;

import io.socket.client.Socket;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ExMessagingTestActivity extends ExBaseActivity implements View.OnClickListener {

    private FrameLayout reply_content_frame;

    String audiofilePath;

    private String conversation_id = "";

    private TextViewFont txtRecordedAudioCurrentTime, txtRecordedAudioDuration;
    private MediaPlayer mediaPlayer;
    private ImageView imgRecordedAudioPlay, imgRecordedAudioPause;
    private SeekBar seekRecordedAudio;
    private Timer timer;
    private LinearLayout relMessageInputView, linRecordedAudioSendView;
    private RelativeLayout relAudioRecordRoot;
    private RelativeLayout linAudioRecordView;
    private String _current_view_click = "";
    private String _current_view_click_plus_media = "plus_media";
    private String _current_view_click_camera_icon = "camera_icon";
    private boolean permissionToRecordAccepted = false;
    Socket mSocket;
    private Map<String, EventHandler<MsgRefresh>> audioPlayEventMap = new HashMap<>();

    /**
     * This switches the input area to recording mode, stops any audio playback, chooses a new
     * output file and asks the recording service to start. It runs only after the record
     * permission result (request 200) is granted.
     */
    private void startMicBtnClickProcess() {

            try {
                // Every registered audio item is told it is paused before recording starts, so no
                // message playback shows as active while the mic is in use.
                for (Map.Entry<String, EventHandler<MsgRefresh>> entry : audioPlayEventMap.entrySet()) {
                    MsgRefresh msgRefresh = new MsgRefresh();
                    msgRefresh._userId = entry.getKey();
                    msgRefresh._audio_state = ExMessageUtils.AUDIO_EVENT_PAUSED;
                    entry.getValue().dispatchEvent(msgRefresh);
                }
                // Any local preview playback is released too. A failure here is swallowed, so
                // recording still starts.
                stopAndReleaseMediaPlayer();
            } catch (Exception e) {

            }

            relMessageInputView.setVisibility(View.INVISIBLE);
            relAudioRecordRoot.setVisibility(View.VISIBLE);
            linAudioRecordView.setVisibility(View.VISIBLE);
            linRecordedAudioSendView.setVisibility(View.GONE);
            // This empty listener consumes taps on the recording overlay, so they do not reach the
            // views beneath it.
            relAudioRecordRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            try {
                // The recording goes to the external cache directory. The millisecond timestamp
                // gives each recording its own file name. If the directory is unavailable, the
                // path stays unchanged.
                audiofilePath = getExternalCacheDir().getAbsolutePath();
                audiofilePath += "/audiorecordtest_" + System.currentTimeMillis() + ".m4a";
            } catch (Exception e) {

            }
            try {
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "audiofilepath " + audiofilePath);
                Intent intent = new Intent(ExMessagingTestActivity.this, MsgAudioRecordService.class);
                // The service reads this path and the start flag from these extras. The names must
                // match what MsgAudioRecordService expects.
                intent.putExtra("audiofilePath", audiofilePath);
                intent.putExtra("isAudioRecordStart", true);
                startService(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Other participants in the conversation are notified over the socket that this user
            // is recording.
            ExMessageUtils.typingEmitter(ExMessagingTestActivity.this, true, conversation_id, mSocket, "recording");
        }


    private void resetRecordedAudioPlayerAndLabels() {
        try {
            // The player is released only while it is playing. A paused or finished player is left
            // as is, and any exception, including a null player, is swallowed.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                timer.cancel();//stop the timer
            }
        } catch (Exception ex) {

        }

        try {
            seekRecordedAudio.setProgress(0);
            txtRecordedAudioCurrentTime.setText("00:00");
            txtRecordedAudioDuration.setText("00:00");
            // The timer is cancelled again here, because the block above skips cancelling when
            // nothing is playing.
            timer.cancel();//stop the timer
        } catch (Exception ex) {

        }
    }

    private void playRecordedAudioBeforeSend() {
        // Any earlier playback and its timer are stopped first, so two players or two progress
        // timers never run at once.
        resetRecordedAudioPlayerAndLabels();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Uri myUri = Uri.parse(audiofilePath);
        try {
            mediaPlayer.setDataSource(ExMessagingTestActivity.this, myUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Preparation is asynchronous. Playback starts only in the prepared listener below,
            // not when this call returns.
            mediaPlayer.prepareAsync();//prepare async to not block main thread
        } catch (Exception e) {

        }

        // The timer is created before preparation finishes so that the reset and completion paths
        // always have a timer to cancel.
        timer = new Timer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                try {
                    seekRecordedAudio.setMax(mp.getDuration());
                    // This formats the total duration as mm:ss. For example, 125000 ms gives 2
                    // minutes % 60 = 2 and 125 seconds % 60 = 5, shown as "02:05". Minutes wrap at
                    // 60, so an hour or more loses its hours.
                    txtRecordedAudioDuration.setText(String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(mp.getDuration()) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(mp.getDuration()) % TimeUnit.MINUTES.toSeconds(1)));
                    // The task first runs at once, then every 100 ms, and mirrors the playback
                    // position into the seek bar and the elapsed label. It starts only after
                    // prepare, so getDuration and getCurrentPosition refer to a prepared player.
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                seekRecordedAudio.setProgress(mp.getCurrentPosition());
                                txtRecordedAudioCurrentTime.setText(String.format("%02d:%02d",
                                        TimeUnit.MILLISECONDS.toMinutes(mp.getCurrentPosition()) % TimeUnit.HOURS.toMinutes(1),
                                        TimeUnit.MILLISECONDS.toSeconds(mp.getCurrentPosition()) % TimeUnit.MINUTES.toSeconds(1)));
                            } catch (Exception ex) {

                            }
                        }
                    }, 0, 100);

                } catch (Exception ex) {

                }
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    // The field is cleared so that later resets see no player. Errors are ignored,
                    // since the player may already have been released.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception ex) {

                }

                try {
                    imgRecordedAudioPlay.setVisibility(View.VISIBLE);
                    imgRecordedAudioPause.setVisibility(View.GONE);
                    seekRecordedAudio.setProgress(0);
                    // A cancelled Timer cannot be rescheduled, which is why
                    // playRecordedAudioBeforeSend creates a new one on each play.
                    timer.cancel();//stop the timer
                    txtRecordedAudioCurrentTime.setText("00:00");
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * This shows a permission notice that only its buttons can close. Both buttons just dismiss
     * it, and nothing else runs.
     */
    private void showParmissionDialog(String alert_message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ExMessagingTestActivity.this);
        alertDialog.setMessage(alert_message);
        alertDialog.setTitle("Permissions");
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        alertDialog.setNeutralButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                    }
                });
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // consume every key so the dialog can only be closed by its buttons
                return true;
            }
        });
        Dialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * The result is reported through the callback: true for Settings, and false for Cancel or
     * Back. Outside touches are ignored, so one of those three paths is the only way out.
     */
    public void alertPermissionSettingConfirmDialog(Activity activity, String title, String alert_message, final ExToast.AlertDialogCallback callback) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage(alert_message);
        alertDialog.setTitle(title);
        alertDialog.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        callback.alertDialogCallback(true);
                    }
                });
        alertDialog.setNeutralButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        callback.alertDialogCallback(false);
                    }
                });
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Keys other than Back are left to the default handling.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // Only the key release of Back reports a cancel, so one press triggers the
                // callback once and not twice.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    callback.alertDialogCallback(false);
                    return true;
                }
                return false;
            }
        });
        Dialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Request codes 200 to 205 each name one permission request made by this screen. 204 chains
     * into 205 when its first two permissions are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                try {
                    // This expects at least one result. An empty array throws inside the try and
                    // leaves the flag unchanged.
                    permissionToRecordAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED ? true : false;
                    if (permissionToRecordAccepted) {
                        startMicBtnClickProcess();
                    } else {
                        // When the rationale can still be shown, a plain notice is enough.
                        // Otherwise the user is offered the app's system settings page, since the
                        // system dialog will not appear again.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                            String permission_denied_alert_message = "Please allow audio permission to send audio meesage";
                            showParmissionDialog(permission_denied_alert_message);
                        } else {
                            String permission_denied_alert_message = "Please allow audio permission to send audio message";
                            alertPermissionSettingConfirmDialog(ExMessagingTestActivity.this, "Allow Access to Audio", permission_denied_alert_message, new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean hasConfirmed) {
                                    if (hasConfirmed) {
                                        // This opens this app's detail page in system settings,
                                        // identified by a package URI.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception ex) {

                }
                break;
            case 201:
                // Each result is PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so a sum of
                // results equals PERMISSION_GRANTED only when every summed entry is granted. For
                // example, 0 + (-1) + 0 = -1 fails. On API 34 and above only entries 0 and 3 must
                // be granted. The three-entry sum is an alternative that passes on any API level.
                if (grantResults.length > 0 && ((Build.VERSION.SDK_INT >= 34
                        && grantResults[0]
                        + grantResults[3]
                        == PackageManager.PERMISSION_GRANTED)
                        || grantResults[0]
                        + grantResults[1]
                        + grantResults[2]
                        == PackageManager.PERMISSION_GRANTED)) {
                    permissionToRecordAccepted = true;
                    // This tells the bottom sheet whether a reply preview is currently attached.
                    boolean is_reply_data_array_available = reply_content_frame.getChildCount() > 0 ? true : false;
                    // The action that follows depends on which control started the request, the
                    // media button or the camera icon. Any other value does nothing.
                    if (_current_view_click.equals(_current_view_click_plus_media)) {
                        ExMessageUtils.messageAddBottomsheet(ExMessagingTestActivity.this, is_reply_data_array_available);
                    } else if (_current_view_click.equals(_current_view_click_camera_icon)) {
                        openCamera();
                    }

                } else if ((Build.VERSION.SDK_INT >= 33 && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO))) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    alertPermissionSettingConfirmDialog(ExMessagingTestActivity.this, "Allow Access", permission_denied_alert_message, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean hasConfirmed) {
                            if (hasConfirmed) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case 202:
                // This uses the same sum rule as request 201: entries 0, 1 and 2 must all be 0
                // (granted) for the sum to equal PERMISSION_GRANTED. The result array must hold at
                // least three entries, or indexing throws.
                if (grantResults.length > 0 && (grantResults[0]
                        + grantResults[1]
                        + grantResults[2]
                        == PackageManager.PERMISSION_GRANTED)) {
                    boolean is_reply_data_array_available = reply_content_frame.getChildCount() > 0 ? true : false;
                    ExMessageUtils.messageAddBottomsheet(ExMessagingTestActivity.this, is_reply_data_array_available);

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    alertPermissionSettingConfirmDialog(ExMessagingTestActivity.this, "Allow Access", permission_denied_alert_message, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean hasConfirmed) {
                            if (hasConfirmed) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case 203:
                // Success here needs API 34 or above and a granted first entry. On older levels
                // this branch is always skipped, even when the permission is granted.
                if (grantResults.length > 0 && Build.VERSION.SDK_INT >= 34
                        && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    permissionToRecordAccepted = true;
                    boolean is_reply_data_array_available = reply_content_frame.getChildCount() > 0 ? true : false;
                    if (_current_view_click.equals(_current_view_click_plus_media)) {
                        ExMessageUtils.messageAddBottomsheet(ExMessagingTestActivity.this, is_reply_data_array_available);
                    } else if (_current_view_click.equals(_current_view_click_camera_icon)) {
                        openCamera();
                    }

                } else if (Build.VERSION.SDK_INT >= 33
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO)) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    alertPermissionSettingConfirmDialog(ExMessagingTestActivity.this, "Allow Access", permission_denied_alert_message, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean hasConfirmed) {
                            if (hasConfirmed) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case 204:
                // Entries 0 and 1 must both be granted (0 + 0). Any denial makes the sum negative
                // and falls through to the rationale or settings branches.
                if (grantResults.length > 0 && ((grantResults[0]
                        + grantResults[1]
                        == PackageManager.PERMISSION_GRANTED))) {
                    // ask next for the media permissions, answered under request code 205
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO},
                            205);

                } else if ((Build.VERSION.SDK_INT >= 33 && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO))) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    alertPermissionSettingConfirmDialog(ExMessagingTestActivity.this, "Allow Access", permission_denied_alert_message, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean hasConfirmed) {
                            if (hasConfirmed) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case 205:
                // Only the first requested permission has to be granted. The other entries of this
                // request are ignored.
                if (grantResults.length > 0 && (grantResults[0]
                        == PackageManager.PERMISSION_GRANTED)) {
                    permissionToRecordAccepted = true;
                    boolean is_reply_data_array_available = reply_content_frame.getChildCount() > 0 ? true : false;
                    if (_current_view_click.equals(_current_view_click_plus_media)) {
                        ExMessageUtils.messageAddBottomsheet(ExMessagingTestActivity.this, is_reply_data_array_available);
                    } else if (_current_view_click.equals(_current_view_click_camera_icon)) {
                        openCamera();
                    }

                } else if (Build.VERSION.SDK_INT >= 33
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO)) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    alertPermissionSettingConfirmDialog(ExMessagingTestActivity.this, "Allow Access", permission_denied_alert_message, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean hasConfirmed) {
                            if (hasConfirmed) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

}
