/*
 * Plays short game sound effects through one shared SoundPool, each gated by a mute flag kept in
 * SharedPrefManager. The four clips start loading when the object is first used, and a play
 * request made before its clip has finished loading may be silent.
 */
package game.figures13.helpers

import android.media.AudioAttributes
import android.media.SoundPool
import game.figures13.App
import game.figures13.R
import game.figures13.utils.SharedPrefManager

object SoundHelper {
    /**
     * Up to six sounds can overlap.
     */
    private val soundPool = SoundPool.Builder().setMaxStreams(6)
            .setAudioAttributes(AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build())
            .build()

    private val remove = soundPool.load(App.coreAppContext, R.raw.remove, 1)
    private val put = soundPool.load(App.coreAppContext, R.raw.put11, 1)
    private val  win = soundPool.load(App.coreAppContext, R.raw.winn6, 1)
    private val rotate = soundPool.load(App.coreAppContext, R.raw.rotate2, 1)

    fun setMute(isMute:Boolean) { SharedPrefManager.isMute = isMute }

    fun isMute() = SharedPrefManager.isMute

    fun playRotate() {
        if (!isMute()) playSound(rotate)
    }

    fun playFlip() {
        // The flip uses the rotate clip.
        if (!isMute()) playSound(rotate)
    }

    fun playRemove() {
        if (!isMute()) playSound(remove)
    }

    fun playPut() {
        if (!isMute()) playSound(put)
    }

    fun playWin() {
        if (!isMute()) playSound(win)
    }

    private fun playSound(soundId: Int){
        // Plays at half volume on both channels, priority 1, with no loop and at normal speed.
        soundPool.play(soundId, 0.5f, 0.5f, 1, 0, 1.0f)
    }
}
