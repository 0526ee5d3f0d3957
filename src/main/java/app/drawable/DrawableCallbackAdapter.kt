/*
 * Forwards a Drawable's redraw and scheduling requests to one of two targets chosen by `kind`.
 * When `kind` is 0, every callback calls the matching self method on the owner Drawable. For any
 * other kind, an invalidation updates the owner PainterState's counter and its size, and
 * scheduling goes through the shared `MainHandlerHolder` handler.
 */
package app.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import app.compose.MainHandlerHolder
import app.compose.PainterState
import app.geometry.PackedDimension
import app.util.MathUtils

/**
 * Routes Drawable callbacks by kind: 0 sends them to a Drawable owner, any other value to a
 * PainterState owner; the cast fails if owner does not match kind.
 */
class DrawableCallbackAdapter(
    val kind: Int,
    val owner: Any
) : Drawable.Callback {

    override fun invalidateDrawable(d: Drawable) {
        when (kind) {
            0 -> {
                val clickAction = owner as Drawable
                clickAction.invalidateSelf()
            }
            else -> {
                val painterState = owner as PainterState;
                val counter = painterState.invalidations
                // The count goes up by one on every invalidation, so this state changes even when
                // the recomputed size below is identical.
                counter.value = counter.value + 1;
                var updated: PackedDimension;
                val drawable = painterState.getDrawable()
                val intrW = drawable.getIntrinsicWidth();
                // A size is packed only when both intrinsic dimensions are non-negative; for
                // example, width 48 with height -1 yields `UNSPECIFIED`.
                if (intrW >= 0) {
                    val intrH = drawable.getIntrinsicHeight();
                    if (intrH >= 0) {
                        val packed = MathUtils.packSize(intrW, intrH);
                        updated = PackedDimension(packed)
                    } else {
                        updated = PackedDimension(PackedDimension.UNSPECIFIED);
                    }
                } else {
                    updated = PackedDimension(PackedDimension.UNSPECIFIED);
                }
                painterState.getSize().setValue(updated);
            }
        }
    }

    /**
     * `time` is passed through unchanged, because both `scheduleSelf` and `Handler.postAtTime`
     * take an uptime-millis timestamp.
     */
    override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
        when (kind) {
            0 -> {
                (owner as Drawable).scheduleSelf(what, time)
            }
            else -> {
                (MainHandlerHolder.handler.value as Handler).postAtTime(what, time)
            }
        }
    }

    /**
     * Removal matches by Runnable identity, so it cancels only what `scheduleDrawable` posted with
     * this same `what`.
     */
    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        when (kind) {
            0 -> {
                (owner as Drawable).unscheduleSelf(what)
            }
            else -> {
                (MainHandlerHolder.handler.value as Handler).removeCallbacks(what)
            }
        }
    }
}
