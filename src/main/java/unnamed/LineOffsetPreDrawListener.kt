/*
 * One-shot pre-draw hook that waits until the text view has a layout. It then either scrolls the
 * typewriter view to the top after 300 ms, or scrolls to the line above the one holding offset.
 */
package unnamed

import android.view.ViewTreeObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LineOffsetPreDrawListener(
    val holder: TypewriterView,
    val offset: Int,
    val animate: Boolean,
    val trimLines: Boolean
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        holder.textView.viewTreeObserver.removeOnPreDrawListener(this)
        val layout = holder.textView.layout
        if (layout != null) {
            val line = layout.getLineForOffset(offset)
            if (animate) {
                CoroutineScope(Dispatchers.Main).launch {
                    delay(300L)
                    scrollToTop(holder)
                }
            } else if (trimLines && line > 1) {
                val pos = layout.getLineTop(line - 1)
                holder.smoothScrollTo(pos)
            }
        }
        return true
    }
}
