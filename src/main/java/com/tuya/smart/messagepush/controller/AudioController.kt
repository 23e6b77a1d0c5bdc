/*
 * Controls media playback and music-stream volume through the system AudioManager, as a lazily
 * created singleton tied to the application context. Playback commands go out as a down/up pair of
 * media key events. After play or play/pause, wakeupMusicApp may start a background thread. That
 * thread waits three seconds, and if nothing is playing while this app is in the foreground, it
 * launches the remembered music app or the first app that can view audio. It then waits three more
 * seconds and sends play/pause again. The isOpenMusicApp flag and the live-thread check stop a new
 * attempt from starting while one is pending.
 */
package com.tuya.smart.messagepush.controller

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.android.common.utils.L
import java.io.File
import unnamed.AppStateChecker
import unnamed.MicroContext

class AudioController {

    private val mContext: Context = MicroContext.getApplication()
    private val mAudioManager: AudioManager
    private val mPackageManager: PackageManager
    private var mWakeupThread: Thread? = null
    /**
     * True from the moment a wake-up thread is created until that thread ends on any of its paths;
     * while true, further wake-up requests are ignored.
     */
    private var isOpenMusicApp = false

    init {
        mAudioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mPackageManager = mContext.packageManager
    }

    companion object {
        /**
         * Synchronized lazy initialisation, so the first access to instance from any thread builds
         * a single controller.
         */
        private val instanceDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AudioController() }

        /**
         * Sends a complete key press for keycode i: ACTION_DOWN followed by ACTION_UP, so
         * receivers see a whole press rather than a half one.
         */
        private fun sendKeyEvent(manager: AudioManager, i: Int) {
            manager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, i))
            manager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_UP, i))
        }

        val instance: AudioController by instanceDelegate
    }

    fun musicPlay() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PLAY)
        // Follows the key with an attempt to bring up a music app in case the key alone did not
        // start playback.
        wakeupMusicApp()
    }

    fun musicStop() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_STOP)
    }

    fun musicPlayPause() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        wakeupMusicApp()
    }

    fun musicPrevious() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
    }

    fun musicNext() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_NEXT)
    }

    /**
     * Lowers the music stream by one step and shows the system volume UI; volumeUp mirrors this
     * upward.
     */
    fun volumeDown() {
        mAudioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            AudioManager.ADJUST_LOWER,
            AudioManager.FLAG_SHOW_UI
        )
    }

    fun volumeUp() {
        mAudioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            AudioManager.ADJUST_RAISE,
            AudioManager.FLAG_SHOW_UI
        )
    }

    fun getCurrentVolume(): Int {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    /**
     * Upper bound for getCurrentVolume on this device's music stream; the value varies by device.
     */
    fun getMaxVolume(): Int {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    val isMusicActive: Boolean
        get() = mAudioManager.isMusicActive

    private fun wakeupMusicApp() {
        // Nothing is done when music is already playing or an attempt is still pending.
        if (!mAudioManager.isMusicActive && !isOpenMusicApp) {
            // Second guard: a previous wake-up thread that is still running also blocks a new one.
            if (mWakeupThread != null && mWakeupThread!!.isAlive) {
                return
            }
            isOpenMusicApp = true
            mWakeupThread = Thread(runnable@{
                try {
                    // Gives the player 3 seconds (3 * 1000 ms) to react to the key before anything
                    // is launched; an interrupt only ends the wait early.
                    Thread.sleep(3 * 1000.toLong())
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // Playback started by itself, so the flag is cleared and nothing is launched.
                if (mAudioManager.isMusicActive) {
                    isOpenMusicApp = false
                    return@runnable
                }
                // Apps are launched only while this app is in the foreground; otherwise the
                // attempt ends here.
                if (!AppStateChecker.isAppForeground()) {
                    isOpenMusicApp = false
                    return@runnable
                }
                // Package name of the last used music app, kept in preferences. It is used only if
                // it is non-empty and still installed.
                val pack =
                    PreferencesUtil.getString("music_last_app_name")
                if (!TextUtils.isEmpty(pack) && isInstallApp(
                        pack
                    )
                ) {
                    try {
                        // Launch failures are caught and logged, so the thread still goes on to
                        // the final wait and key press.
                        mContext.startActivity(
                            mPackageManager.getLaunchIntentForPackage(
                                pack
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Fallback: asks the package manager which activities can view audio content
                    // and launches the package of the first match.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.setDataAndType(Uri.fromFile(File("")), "audio/*")
                    val list = mPackageManager.queryIntentActivities(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                    // With no match nothing is launched, but the play/pause key below is still
                    // sent.
                    if (list.size > 0) {
                        try {
                            val activityInfo = list[0]
                            mContext.startActivity(
                                mPackageManager.getLaunchIntentForPackage(
                                    activityInfo.activityInfo.packageName
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                try {
                    // Second 3-second wait lets a freshly launched app start before it receives
                    // play/pause.
                    Thread.sleep(3 * 1000.toLong())
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
                // Cleared only after the key is sent, so a new attempt can begin once this one has
                // fully run.
                isOpenMusicApp = false
            })
            mWakeupThread!!.start()
        }
    }

    /**
     * Checks every installed package for an exact name match. A null or empty name, an empty
     * package list or no match all give false.
     */
    private fun isInstallApp(packageName: String?): Boolean {
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        val packageInfoList =
            mPackageManager.getInstalledPackages(0)
        if (packageInfoList.isEmpty()) {
            return false
        }
        for (i in packageInfoList.indices) {
            if (packageName == packageInfoList[i].packageName) {
                L.d("MessagePush", "isInstallApp: $packageName")
                return true
            }
        }
        return false
    }
}
