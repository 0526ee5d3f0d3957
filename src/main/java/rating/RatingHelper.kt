package rating

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** The rating prompt of the practice screens' menus: opens the app's store page. */
object RatingHelper {
    fun requestRating(activity: Activity) {
        // Needs an installed app that handles market: URIs; without one startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    }
}
