/*
 * Requests and releases audio focus for media playback and forwards focus changes to a callback.
 * requestFocus builds a listener and, on Android O and later, an AudioFocusRequest, storing both
 * in fields. abandonFocus releases focus through those stored objects, so it only does anything
 * after requestFocus, and it clears them afterwards. The callback hears of loss only on permanent
 * or transient loss; every other change is reported as gain.
 */
package com.galsavik.jioads.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

class AudioFocusManager(private val mContext: Context, private val mAudioFocusCallback: AudioFocusCallback) {


    private var audioFocusRequest: AudioFocusRequest? = null
    private var focusChangeListener: AudioManager.OnAudioFocusChangeListener? = null

    interface AudioFocusCallback {
        fun onFocusGained()
        fun onFocusLost()
    }

    fun requestFocus(): Boolean {
        AdLogger.logDebug("Inside request audio focus")
        val audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Kept in a field because on pre-O devices abandonFocus must pass the same listener
        // instance that was registered.
        focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            AdLogger.logDebug("Audio focus changed triggered: $focusChange")
            when (focusChange) {
                // A duckable loss is reported as gain, so the callback is told to keep playing
                // rather than pause.
                AudioManager.AUDIOFOCUS_GAIN,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE -> mAudioFocusCallback.onFocusGained()

                AudioManager.AUDIOFOCUS_LOSS,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    mAudioFocusCallback.onFocusLost()
                }

                else -> mAudioFocusCallback.onFocusGained()
            }
        }

        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                        )
                    }
                    focusChangeListener?.let { listener -> setOnAudioFocusChangeListener(listener) }
                }
                .build()
            // The -1 fallback never equals AUDIOFOCUS_REQUEST_GRANTED, so a missing request makes
            // requestFocus return false.
            audioFocusRequest?.let { request ->
                audioManager.requestAudioFocus(request)
            } ?: -1
        } else {
            // For pre-O devices, use the deprecated API
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(
                focusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
            )
        }
        AdLogger.logDebug("Audio focus granted: ${result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED}")
        // Any result other than GRANTED, such as FAILED, returns false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    fun abandonFocus() {
        val audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // On O and later with no stored request, control falls to the else branch, which acts only
        // if a listener is still stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioFocusRequest != null) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest!!)
            audioFocusRequest = null
        } else {
            // For pre-O devices, use the deprecated API
            @Suppress("DEPRECATION")
            focusChangeListener?.let { audioManager.abandonAudioFocus(it) }
        }
        // With both fields cleared, a second abandonFocus call does nothing on any API level.
        focusChangeListener = null
    }
}
