package broadcast.receiver

import T4.SignalReceiver
import Y2.FactoryProvider
import Y2.FactoryRegistry
import Y2.ValueFactory
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.b0_2
import androidx.core.internal.view.SupportMenuItem
import androidx.core.os.CancellationSignal
import g.ContextHolder
import androidx.appcompat.view.menu.MenuItemWrapperICS
import q6.ResultUtils
import androidx.collection.SimpleArrayMap
import java.io.File

/**
 * Base class with two untyped slots that subclasses use for different purposes:
 * broadcast receiver registration, menu item wrapping, index ranges,
 * fragment operation signals and factory creation.
 */
public abstract class ReceiverBinding : FactoryProvider {

    /**
     * The meaning of both slots depends on the constructor used: a context or receiver, and a
     * holder, map, index pair, signal or class.
     */
    var context: Any?
    var receiverHolder: Any?

    constructor(context: Any?, receiverHolder: Any?) {
        this.context = context
        this.receiverHolder = receiverHolder
    }

    constructor(context: Context) : this(context, null)

    /**
     * The two-element array is the buffer that setRange fills and returns.
     */
    constructor() : this(null, IntArray(2))

    constructor(host: ContextHolder) : this(null, host)

    /**
     * Returns the text; throws if it has not been set.
     */
    public fun getText(): String =
        context as String?
            ?: throw UninitializedPropertyAccessException("lateinit property text has not been initialized")

    public abstract fun getIntArray(key: Int): IntArray

    public abstract fun getFlags(): Int

    public abstract fun getBounds(outRange: Int): IntArray

    /**
     * wrap [SupportMenuItem] to [MenuItemWrapperICS]
     */
    public fun wrapMenuItem(item: MenuItem): MenuItem {
        // Only SupportMenuItem instances are wrapped; every other item is returned unchanged.
        return if (item is SupportMenuItem) {
            // The wrapper cache is created lazily, so one item always maps to the same wrapper.
            if (receiverHolder == null)
                receiverHolder = SimpleArrayMap<MenuItem, MenuItem>()

            val batchItemContent = (receiverHolder as SimpleArrayMap<SupportMenuItem, MenuItem>)[item]
                ?: MenuItemWrapperICS(context as Context, item).also {
                    (receiverHolder as SimpleArrayMap<SupportMenuItem, MenuItem>).put(item, it)
                }
            batchItemContent
        } else item
    }

    public fun registerSignal() {
        // Any earlier receiver is removed first so a second call never leaves two registrations.
        unregisterSignal()

        val filter = getIntentFilter()
        // A filter with no actions registers nothing.
        if (filter.countActions() == 0) return
        if (context as SignalReceiver? == null)
            context = SignalReceiver(this, 1)

        (receiverHolder as ContextHolder).context
            .registerReceiver(context as SignalReceiver, filter)
    }

    public fun setRange(start: Int, end: Int): IntArray? {
        // Negative or equal bounds give null; otherwise the shared buffer is overwritten and
        // returned, so earlier results change too.
        if (start >= 0 && end >= 0 && start != end) {
            val outRange = receiverHolder as IntArray
            outRange[0] = start
            outRange[1] = end
            return outRange
        }

        return null
    }

    public fun unregisterSignal() {
        (context as SignalReceiver?)?.let {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is swallowed; the slot is cleared either way.
            try {
                (receiverHolder as ContextHolder).context.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                // The receiver was not registered; ignore.
            }
            context = null
        }
    }

    /**
     * Returns whether the state of the fragment's view matches the operation's
     * state, treating any two states other than 2 as matching.
     */
    public fun isOperationVisible(): Boolean =
        (context as b0_2).run {
            val view: View =
                fragment.mView

            val alpha =
                ResultUtils.stateOf(view)

            // States match when equal, or when neither is 2.
            alpha == a || (alpha != 2 && a != 2)
        }

    public abstract fun getIntentFilter(): IntentFilter

    public abstract fun reset()

    /**
     * Removes the signal from the operation's pending set and completes the
     * operation once that set is empty.
     */
    public fun removeSignal() {
        val operation = context as b0_2

        val item = receiverHolder as CancellationSignal
        val pending = operation.e
        val wasRemoved = pending.remove(item)
        // Completion runs only when this call removed the signal and left the set empty, so a
        // duplicate removal never completes twice.
        if (wasRemoved) {
            if (pending.isEmpty()) operation.b()
        }
    }

    override fun createFactory(resolver: FactoryRegistry): ValueFactory<*> {
        // The holder slot carries the raw type used to resolve both the File and the Uri
        // dependency.
        val b1RawType = receiverHolder as Class<*>
        val file = resolver.resolve(File::class.java, b1RawType)
        val uri = resolver.resolve(Uri::class.java, b1RawType)

        return ReceiverFactory(
            context as Context,
            file,
            uri,
            b1RawType,
        )
    }
}
