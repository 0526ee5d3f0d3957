// Stands in for androidx.core's NotificationCompat.Builder, NotificationCompat.Action and the
// NotificationCompatBuilder ApiNNImpl helpers as the merged ServiceHolder (kind 5) calls them;
// nothing in the app reaches that kind (MediaPlaybackService uses NotificationCompat.Builder).
package notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.drawable.Icon
import android.media.AudioAttributes
import android.net.Uri
import android.os.Bundle
import androidx.core.graphics.drawable.IconCompat

/**
 * Unlike NotificationCompat.Builder, which makes its own Notification and sets its when to the
 * current time, this stub takes the notification from the caller as given and sets nothing on it.
 */
class NotificationSpec(@JvmField val context: Context, @JvmField val channelId: String?, @JvmField val notification: Notification) {
    @JvmField var contentTitle: CharSequence? = null
    @JvmField var contentText: CharSequence? = null
    @JvmField var contentIntent: PendingIntent? = null
    @JvmField var largeIcon: IconCompat? = null
    @JvmField var priority = 0
    @JvmField val actions = ArrayList<ActionSpec>()
    @JvmField var extras: Bundle? = null
    @JvmField var showWhen = true
    @JvmField var localOnly = false
    @JvmField val people: ArrayList<String>? = ArrayList()
    @JvmField val invisibleActions = ArrayList<ActionSpec>()
    @JvmField val persons = ArrayList<Any>()
    @JvmField var allowSystemGeneratedContextualActions = true
}

/**
 * Unlike NotificationCompat.Action, which copies a resource icon's id into its icon field, gives
 * an empty Bundle for null extras and trims a long title, this stub keeps iconResId at 0, leaves
 * extras null and stores the title unchanged.
 */
class ActionSpec(@JvmField var icon: IconCompat?, @JvmField val title: CharSequence?, @JvmField val actionIntent: PendingIntent?) {
    @JvmField var iconResId = 0
    @JvmField var extras: Bundle? = null
    @JvmField var allowGeneratedReplies = true
    @JvmField var showsUserInterface = true
}

object NotificationApi16 {
    @JvmStatic fun setSubText(builder: Notification.Builder, text: CharSequence?): Notification.Builder = builder.setSubText(text)
    @JvmStatic fun setUsesChronometer(builder: Notification.Builder, uses: Boolean): Notification.Builder = builder.setUsesChronometer(uses)
    @JvmStatic fun setPriority(builder: Notification.Builder, priority: Int): Notification.Builder = builder.setPriority(priority)
}

object NotificationApi17 {
    @JvmStatic fun setShowWhen(builder: Notification.Builder, show: Boolean): Notification.Builder = builder.setShowWhen(show)
}

object NotificationApi19 {
    @JvmStatic fun setExtras(builder: Notification.Builder, extras: Bundle?): Notification.Builder = builder.setExtras(extras)
}

object NotificationApi20 {
    @JvmStatic fun addExtras(builder: Notification.Action.Builder, extras: Bundle): Notification.Action.Builder = builder.addExtras(extras)
    @JvmStatic fun addAction(builder: Notification.Builder, action: Notification.Action): Notification.Builder = builder.addAction(action)
    @JvmStatic fun build(builder: Notification.Action.Builder): Notification.Action = builder.build()
    @JvmStatic fun setLocalOnly(builder: Notification.Builder, localOnly: Boolean): Notification.Builder = builder.setLocalOnly(localOnly)
    @JvmStatic fun setGroup(builder: Notification.Builder, group: String?): Notification.Builder = builder.setGroup(group)
    @JvmStatic fun setSortKey(builder: Notification.Builder, key: String?): Notification.Builder = builder.setSortKey(key)
    @JvmStatic fun setGroupSummary(builder: Notification.Builder, summary: Boolean): Notification.Builder = builder.setGroupSummary(summary)
}

object NotificationApi21 {
    @JvmStatic fun setCategory(builder: Notification.Builder, category: String?): Notification.Builder = builder.setCategory(category)
    @JvmStatic fun setColor(builder: Notification.Builder, color: Int): Notification.Builder = builder.setColor(color)
    @JvmStatic fun setVisibility(builder: Notification.Builder, visibility: Int): Notification.Builder = builder.setVisibility(visibility)
    @JvmStatic fun setPublicVersion(builder: Notification.Builder, notification: Notification?): Notification.Builder = builder.setPublicVersion(notification)
    @JvmStatic fun setSound(builder: Notification.Builder, sound: Uri?, attributes: AudioAttributes?): Notification.Builder = builder.setSound(sound, attributes)
    @JvmStatic fun addPerson(builder: Notification.Builder, person: String): Notification.Builder = builder.addPerson(person)
}

object NotificationApi23 {
    @JvmStatic fun setLargeIcon(builder: Notification.Builder, icon: Icon?): Notification.Builder = builder.setLargeIcon(icon)
    @JvmStatic fun createActionBuilder(icon: Icon?, title: CharSequence?, intent: PendingIntent?) = Notification.Action.Builder(icon, title, intent)
}

object NotificationApi24 {
    @JvmStatic fun setAllowGeneratedReplies(builder: Notification.Action.Builder, allow: Boolean): Notification.Action.Builder = builder.setAllowGeneratedReplies(allow)
    @JvmStatic fun setRemoteInputHistory(builder: Notification.Builder, history: Array<CharSequence>?): Notification.Builder = builder.setRemoteInputHistory(history)
}

object NotificationApi26 {
    @JvmStatic fun createBuilder(context: Context, channelId: String?) = Notification.Builder(context, channelId)
    @JvmStatic fun setBadgeIconType(builder: Notification.Builder, type: Int): Notification.Builder = builder.setBadgeIconType(type)
    @JvmStatic fun setSettingsText(builder: Notification.Builder, text: CharSequence?): Notification.Builder = builder.setSettingsText(text)
    @JvmStatic fun setShortcutId(builder: Notification.Builder, id: String?): Notification.Builder = builder.setShortcutId(id)
    @JvmStatic fun setTimeoutAfter(builder: Notification.Builder, duration: Long): Notification.Builder = builder.setTimeoutAfter(duration)
    @JvmStatic fun setGroupAlertBehavior(builder: Notification.Builder, behavior: Int): Notification.Builder = builder.setGroupAlertBehavior(behavior)
}

object NotificationApi28 {
    @JvmStatic fun setSemanticAction(builder: Notification.Action.Builder, action: Int): Notification.Action.Builder = builder.setSemanticAction(action)
}

object NotificationApi29 {
    @JvmStatic fun setContextual(builder: Notification.Action.Builder, contextual: Boolean): Notification.Action.Builder = builder.setContextual(contextual)
    @JvmStatic fun setAllowSystemGeneratedContextualActions(builder: Notification.Builder, allow: Boolean): Notification.Builder = builder.setAllowSystemGeneratedContextualActions(allow)
    @JvmStatic fun setBubbleMetadata(builder: Notification.Builder, metadata: Notification.BubbleMetadata?): Notification.Builder = builder.setBubbleMetadata(metadata)
}

object NotificationApi31 {
    @JvmStatic fun setAuthenticationRequired(builder: Notification.Action.Builder, required: Boolean): Notification.Action.Builder = builder.setAuthenticationRequired(required)
}
