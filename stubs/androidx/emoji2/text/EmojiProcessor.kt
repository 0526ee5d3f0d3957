// Stands in for emoji2's EmojiProcessor internals as the merged DaoHolder calls them (u_2 =
// TypefaceEmojiRasterizer, o = ProcessorSm, r_2 = MetadataRepo.Node, n_2 = EmojiProcessCallback,
// v_2 = EmojiSpan, f_2 = GlyphChecker, c_2 = DefaultGlyphChecker); the emoji2 on the classpath
// (1.2.0) has none of them, and nothing in the app reaches that part.
package androidx.emoji2.text

import android.text.TextPaint
import android.util.SparseArray
import flat.MetadataEntry

abstract class u_2 {
    var c = 0
    abstract fun c(): MetadataEntry
}

class r_2(val a: SparseArray<*>?, val b: u_2)

class o(var f: r_2, useEmojiAsDefaultStyle: Boolean, emojiAsDefaultStyleExceptions: IntArray?) {
    var b = 1
    var c = 0
    var d = 0
    var g: r_2? = null

    fun c(): Int = TODO()

    fun d(): Boolean = TODO()
}

interface n_2 {
    fun c(charSequence: CharSequence, start: Int, end: Int, metadata: u_2): Boolean
    fun a(): Any?
}

abstract class v_2

interface f_2

class c_2 : f_2 {
    val a = TextPaint()

    companion object {
        val b = ThreadLocal<StringBuilder>()
    }
}
