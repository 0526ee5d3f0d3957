// Stands in for androidx.core's IconCompat.toIcon(Context) as the merged ServiceHolder (kind 5)
// calls it; nothing in the app reaches that kind.
package graphics

import android.content.Context
import android.graphics.drawable.Icon
import androidx.core.graphics.drawable.IconCompat

object IconConverter {
    @JvmStatic fun toIcon(icon: IconCompat, context: Context?): Icon = icon.toIcon(context)
}
