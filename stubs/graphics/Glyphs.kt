// Stands in for androidx.core's PaintCompat.hasGlyph and Build.VERSION.SDK_INT as the merged
// DaoHolder (EmojiProcessor) calls them; nothing in the app reaches that part.
package graphics

import android.graphics.Paint
import android.os.Build

object GlyphSupport {
    fun hasGlyph(paint: Paint, text: String): Boolean = paint.hasGlyph(text)
}

object PlatformLevel {
    val current: Int get() = Build.VERSION.SDK_INT
}
