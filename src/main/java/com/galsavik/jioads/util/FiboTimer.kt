package com.galsavik.jioads.util

import android.os.CountDownTimer

class FiboTimer {
    interface OnFiboFinishListener {
        fun onFinish2()
    }

    private var listener: OnFiboFinishListener? = null

    // current Fibonacci value in minutes i.e [1,2,3,5,8,13,21,34,...] minutes
    private var fiboValue = 0.0

    // value of timer to be set , using the minutes i.e minutes * 60 *1000
    private var timeoutMillis: Long = 0

    // countdowntimer instance
    private var countDownTimer: CountDownTimer? = null

    // flag to check if timer is already running
    private var running = false

    // -1 means no timer has been started yet
    private var lastMinutes = -1.0

    // just keeping variable to catch previous and next value in fibonaci series
    private var fiboPrev = 1.0
    private var fiboNext = 1.0

    private val initialMinutes = 1.0
    private val maxMinutes = 24.0 * 60

    // accumulated milliseconds, grows by one second on every tick
    private var tickMillis: Long = 1000

    fun cancelTimer() {
        countDownTimer?.cancel()
        running = false
    }
    fun isRunning(): Boolean {
        return running
    }

    /**
     * Each call advances the sequence. Calls give 1, 1, 2, 3, 5, 8 … minutes.
     */
    fun startTimer(packageName: String, onFiboFinish: OnFiboFinishListener) {
        listener = onFiboFinish

        running = true
        val minutes: Double
        // Only the very first start uses initialMinutes directly; fiboValue is left untouched.
        if (lastMinutes == -1.0) {
            minutes = initialMinutes
            lastMinutes = 0.0
        } else {
            if (fiboValue == 0.0) {
                fiboValue = initialMinutes
            } else if (fiboValue < maxMinutes) {
                fiboValue = minOf(fiboPrev + fiboNext, maxMinutes)
                fiboPrev = fiboNext
                fiboNext = fiboValue
            } else if (fiboValue == maxMinutes) {
                fiboValue = maxMinutes
            }
            minutes = fiboValue
        }
        // For example, 5 minutes gives 5 * 60 * 1000 = 300000 ms.
        timeoutMillis = (minutes * 60 * 1000).toLong()
        // Cancels any pending countdown so that only one timer can ever fire the listener.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        if (timeoutMillis > 0) {
            countDownTimer = object : CountDownTimer(timeoutMillis, 1000) {
                override fun onTick(l: Long) {
                    tickMillis += 1000
                }

                override fun onFinish() {
                    tickMillis += 1000
                    // The timer state is cleared before the callback, so the listener may call
                    // startTimer again for the next step.
                    countDownTimer = null
                    running = false
                    onFiboFinish.onFinish2()
                }
            }.start()
        }
    }

}
