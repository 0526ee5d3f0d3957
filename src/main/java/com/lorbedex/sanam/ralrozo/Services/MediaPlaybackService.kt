/*
 * Runs a foreground service that owns a MediaSessionCompat and a media-style notification with
 * previous, play/pause and next buttons. Each button sends an intent with an action string back to
 * this service. onStartCommand flips the shared isPlaying flag and calls MediaUtils for
 * play/pause, sends next and previous to the session's transport controls, and on the Playing
 * action publishes the session state from the flag. After a play/pause or Playing action the
 * notification is rebuilt from isPlaying and posted again under the id used by startForeground, so
 * it replaces the foreground notification.
 */
package com.lorbedex.sanam.ralrozo.Services

import media.MediaUtils
import playback.MediaSessionCallback
import com.lorbedex.sanam.ralrozo.Controller.AlankarActivity
import com.lorbedex.sanam.ralrozo.Controller.MainActivity
import com.lorbedex.sanam.ralrozo.Controller.RaagActivity
import com.lorbedex.sanam.ralrozo.Controller.TablaActivity
import com.lorbedex.sanam.ralrozo.R
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat

class MediaPlaybackService : Service() {

    private lateinit var mediaSession: MediaSessionCompat

    // The transport the session offers, in every state it is given.
    private val sessionActions = PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_STOP

    companion object{
        /**
         * Lives in the companion, so it is shared across the process. Code outside the service can
         * read it, and it sets both the play/pause icon and the session state built here.
         */
        var isPlaying=false
    }


    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        // Android 8 and later need the channel before startForeground can post on it.
        // IMPORTANCE_LOW posts the notification without sound.
        val channel = NotificationChannel("music_channel", "Music Player", NotificationManager.IMPORTANCE_LOW)
        channel.description = "Music playback controls"
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)

        mediaSession = MediaSessionCompat(this, "MusicService").apply {
            // Session transport commands, including the skipToNext and skipToPrevious sent from
            // onStartCommand, go to MediaSessionCallback.
            setCallback(MediaSessionCallback(this@MediaPlaybackService))
            setPlaybackState(
                PlaybackStateCompat.Builder()
                    .setActions(sessionActions)
                    .setState(PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
                    .build()
            )
            isActive = true
        }
        // Id 1 is reused by showNotification, so later updates replace this foreground
        // notification instead of adding a second one.
        startForeground(1, buildNotification())
    }

    override fun onDestroy() {
        mediaSession.release()
        super.onDestroy()
    }


    private fun buildNotification(): Notification {
        // Shows the pause icon while playing and the play icon while paused, so isPlaying must be
        // updated before this method runs.
        val icon = if (isPlaying) R.drawable.exo_icon_pause else R.drawable.exo_icon_play
        val playPauseIntent = Intent(this, MediaPlaybackService::class.java).apply { setAction("com.lorbedex.sanam.ralrozo.PLAY_PAUSE") }
        // All three service PendingIntents use request code 0 but different actions, and Android
        // compares actions when matching intents, so each button keeps its own PendingIntent.
        val playPausePendingIntent = PendingIntent.getService(this, 0, playPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val nextIntent = Intent(this, MediaPlaybackService::class.java).apply { setAction("com.lorbedex.sanam.ralrozo.NEXT") }
        val nextPendingIntent = PendingIntent.getService(this, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val previousIntent = Intent(this, MediaPlaybackService::class.java).apply { setAction("com.lorbedex.sanam.ralrozo.PREVIOUS") }
        val previousPendingIntent = PendingIntent.getService(this, 0, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val sharedPreferences: SharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)

        // Falls back to MainActivity when no screen has been stored, and any value not matched
        // below also opens MainActivity.
        val lastActivity = sharedPreferences.getString("LAST_ACTIVITY", "MainActivity")

        val intent = when (lastActivity) {
            "AlankarActivity" -> Intent(this, AlankarActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP }
            "RaagActivity" -> Intent(this, RaagActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP }
            "TablaActivity" -> Intent(this, TablaActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP }
            else -> Intent(this, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP }
        }

        val pendingIntent =PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.oie_transparent)

        val builder = NotificationCompat.Builder(this, "music_channel")

        builder.setSmallIcon(R.drawable.ic_music)

        // The large icon is set only when the resource decodes to a bitmap; otherwise the
        // notification shows just the small icon.
        if (bitmap != null) builder.setLargeIcon(bitmap)

        builder.setContentTitle("Music Player")
            .setContentText("Now Playing")
            .setContentIntent(pendingIntent)
            .addAction(R.drawable.exo_icon_previous, "Previous", previousPendingIntent)
            .addAction(icon, "Play/Pause", playPausePendingIntent)
            .addAction(R.drawable.exo_icon_next, "Next", nextPendingIntent)

        val style = androidx.media.app.NotificationCompat.MediaStyle()

        mediaSession.sessionToken.apply {
            style.setMediaSession(this)
        }.also {
            // Indices 0, 1 and 2 are the previous, play/pause and next actions in the order they
            // were added.
            style.setShowActionsInCompactView(0, 1, 2) // Show all actions in compact view

        }
        builder.setStyle(style)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)

        return builder.build()
    }

     fun showNotification() {
        val notification = buildNotification()
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posts under id 1, replacing the notification that startForeground put up.
        notificationManager.notify(1, notification)


    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Under START_STICKY the system can restart the service with a null intent, and the null
        // check turns that restart into a no-op.
        intent?.let {
            when (it.action) {
                "com.lorbedex.sanam.ralrozo.PLAY_PAUSE" -> {
                    if (isPlaying) {
                        println("Pausing music")
                        // The flag flips before MediaUtils.onPlayPause and showNotification, so
                        // the rebuilt notification already shows the new icon.
                        isPlaying = false
                        MediaUtils.onPlayPause()
                        showNotification()
                    }else{
                        println("Playing music")
                        isPlaying = true
                        MediaUtils.onPlayPause()
                        showNotification()
                    }
                }
                "com.lorbedex.sanam.ralrozo.NEXT" -> {
                    // Next and previous go through the session's own transport controls to
                    // MediaSessionCallback. The notification is not rebuilt on this path.
                    mediaSession.controller.transportControls.skipToNext()
                }
                "com.lorbedex.sanam.ralrozo.PREVIOUS" -> {
                    mediaSession.controller.transportControls.skipToPrevious()
                }

                "com.lorbedex.sanam.ralrozo.Playing" ->{
                    // Unlike PLAY_PAUSE, this action does not toggle anything. It only brings the
                    // session state and the notification in line with the current isPlaying value.
                    if (isPlaying){
                        mediaSession.setPlaybackState(
                            PlaybackStateCompat.Builder()
                                .setActions(sessionActions)
                                .setState(PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
                                .build()
                        )
                    }else{
                        mediaSession.setPlaybackState(
                            PlaybackStateCompat.Builder()
                                .setActions(sessionActions)
                                .setState(PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
                                .build()
                        )
                    }
                    showNotification()
                }

            }
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }
}
