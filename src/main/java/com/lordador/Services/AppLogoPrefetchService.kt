/*
 * Started service that takes an AppIconMasterData parcel from the start intent, stores its light
 * and dark logo URLs through ExSession, and has Glide fetch both images into its disk cache
 * without showing them. onStartCommand does everything in one pass: it reads the screen type,
 * saves and logs the URLs, starts two independent preloads whose listeners only log, then
 * broadcasts a logo change when the screen type names ExProfileEditActivity. Between calls, only
 * the session values carry over, and binding is not supported.
 */
package com.lordador.Services

import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.os.IBinder

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorrenia.models_module.master.AppIconMasterData
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.ExBroadcastUtil
import com.lorrenia.resources.utils.ExIntentKeys

class AppLogoPrefetchService : Service() {

    /**
     * Log tag used by every ExLog call here; other classes can read it, but only this class can
     * set it.
     */
    var TAG : String = "AppLogoPrefetchService"
        private set

    /**
     * Runs on each start request. After a START_STICKY restart the intent may be null, and that
     * case only logs. Any exception in the body is caught, so START_STICKY is still returned.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            intent?.let {

                // May be null; it then shows as "null" in the logs and turns off the broadcast
                // below.
                val screenType = intent.getStringExtra(ExIntentKeys.INTENT_SCREEN_TYPE)

                ExLog.ShowELog(TAG,  "$screenType onStartCommand..... ")

                // A missing extra gives null, which falls through to the else branch that only
                // logs.
                val appIconMasterData = it.getParcelableExtra<AppIconMasterData>(ExIntentKeys.INTENT_DATA1)

                // Inside this block `it` is the logo data, not the intent.
                appIconMasterData?.let {
                    // The URLs are saved before any download starts, so readers of these keys get
                    // the new values even if a preload later fails.
                    ExSession.getInstance(this).SaveStringPref(ExSessionKeys.App_Logo_Light, it.getAppLogoLight())
                    ExSession.getInstance(this).SaveStringPref(ExSessionKeys.App_Logo_Dark, it.getAppLogoDark())

                    // Reads the saved values back, so the log shows what the session now holds
                    // rather than what the parcel carried.
                    ExLog.ShowELog(TAG,  "$screenType App_Logo_Light : ${ExSession.getInstance(this).readPrefParameter(
                        ExSessionKeys.App_Logo_Light)}")
                    ExLog.ShowELog(TAG,   "$screenType App_Logo_Dark : ${ExSession.getInstance(this).readPrefParameter(
                        ExSessionKeys.App_Logo_Dark)}")

                    // preload() loads into no view and clears itself once done; DiskCacheStrategy.ALL keeps
                    // both source and decoded data so a later load of the same URL can be served
                    // from cache.
                    Glide.with(this)
                        .asBitmap()
                        .load(appIconMasterData.getAppLogoLight())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(object : RequestListener<Bitmap> {
                            // Returning false lets Glide go on with its usual failure handling for
                            // the preload target; nothing here retries.
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any,
                                target: Target<Bitmap?>,
                                isFirstResource: Boolean
                            ): Boolean {

                                ExLog.ShowELog(TAG,  "$screenType onLoadFailed App_Logo_Light : ${ExSession.getInstance(this@AppLogoPrefetchService).readPrefParameter(
                                    ExSessionKeys.App_Logo_Light)}")

                                return false
                            }

                            // Called once the bitmap has been loaded; returning false hands it on
                            // to the preload target, which then clears it.
                            override fun onResourceReady(
                                resource: Bitmap?,
                                model: Any,
                                target: Target<Bitmap?>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {

                                ExLog.ShowELog(TAG,  "$screenType onResourceReady App_Logo_Light : ${ExSession.getInstance(this@AppLogoPrefetchService).readPrefParameter(
                                    ExSessionKeys.App_Logo_Light)}")

                                return false
                            }

                        })
                        .preload()

                    // A second, independent request for the dark logo. Both requests run at the
                    // same time, and either may finish first or fail alone.
                    Glide.with(this)
                        .asBitmap()
                        .load(appIconMasterData.getAppLogoDark())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any,
                                target: Target<Bitmap?>,
                                isFirstResource: Boolean
                            ): Boolean {

                                ExLog.ShowELog(TAG,  "$screenType onLoadFailed App_Logo_Light : ${ExSession.getInstance(this@AppLogoPrefetchService).readPrefParameter(
                                    ExSessionKeys.App_Logo_Dark)}")

                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap?,
                                model: Any,
                                target: Target<Bitmap?>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {

                                ExLog.ShowELog(TAG,  "$screenType onResourceReady App_Logo_Light : ${ExSession.getInstance(this@AppLogoPrefetchService).readPrefParameter(
                                    ExSessionKeys.App_Logo_Dark)}")

                                return false
                            }

                        })
                        .preload()

                }?: kotlin.run {
                    // Reached when the extra is absent; the stored logos stay as they were and no
                    // preload runs.
                    ExLog.ShowELog(TAG,  "$screenType else onStartCommand : appIconMasterData null")
                }

                // A substring match, so any screen type containing "ExProfileEditActivity" sends
                // the broadcast. It is sent even when the logo data was null, and it does not wait
                // for the preloads to finish.
                if (
                    screenType!=null &&
                            screenType.contains("ExProfileEditActivity")

                ) {
                    ExBroadcastUtil.getInstance().sendBroadcastAppLogoChange(this)
                }

            } ?: kotlin.run {
                ExLog.ShowELog(TAG,  "else onStartCommand : Intent null")
            }

        } catch (e: Exception){}

        // START_STICKY asks the system to recreate the service if it is killed, possibly handing
        // it a null intent.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        ExLog.ShowELog(TAG,  " onDestroy..... ")
    }

    /**
     * Only defers to the base class.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    /**
     * Returning null means clients cannot bind; the service is used only through start requests.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
