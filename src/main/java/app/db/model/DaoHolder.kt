/*
 * Holds three untyped slots whose meaning depends on the constructor or setter that filled them,
 * and each method casts the slots to the types it needs. One class therefore serves as a Room
 * data-access object, a Glide stream reader and drawable transcoder, a delivery-context builder, a
 * fling forwarder, an emoji scanner, a layout measuring helper and a font result cache. A method
 * works only on an instance whose slots hold the types it casts to; otherwise the cast throws. The
 * font cache methods need the layout from the kind constructor, and build needs setBackendName and
 * setPriority to have filled primary and tertiary first.
 */
package app.db.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Selection
import android.text.TextPaint
import android.util.SparseArray
import android.view.KeyEvent

import androidx.emoji2.text.c_2
import androidx.emoji2.text.f_2
import androidx.emoji2.text.n_2
import androidx.emoji2.text.o
import androidx.emoji2.text.r_2
import androidx.emoji2.text.u_2
import androidx.emoji2.text.v_2

import bitmap.BitmapHolder
import bitmap.BitmapImageReader
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream

import bytes.BitmapResourceTranscoder

import collection.ArrayCache
import collection.ArrayDefaults
import collection.BoundedCache

import com.bumptech.glide.load.ImageHeaderParser
import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase

import common.BoundAction

import delivery.DeliveryPriority

import emoji.MetadataRepository

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import engine.GifResourceTranscoder
import com.bumptech.glide.load.engine.Resource

import flat.MetadataEntry

import font.CacheKey
import font.CachedValue
import font.FontLoadBlock
import font.FontSourceLoader
import font.TypefaceQuery

import com.bumptech.glide.load.resource.gif.GifDrawable

import androidx.core.graphics.PaintCompat
import android.os.Build

import inject.CachedProvider
import inject.InstanceProvider

import measurer.WidgetMeasurer

import measuring.MeasureRequest

import modifier.LocalReader

import com.bumptech.glide.load.Options

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool

import scroll.ScrollConnection
import scroll.ScrollLocals

import services.ContextProvider
import services.ProviderAdapter
import services.ServiceClient
import services.ServiceLocator

import sync.LockToken

import transcode.ResourceConverter

import transport.DeliveryContext

import unit.FlingVelocity

import util.Common

import widgets.LayoutWidget
import widgets.WidgetContainer

import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList

class DaoHolder : InstanceProvider, BitmapImageReader, ResourceConverter {

    /**
     * Holds the database, bitmap pool, backend name, primary font cache, dependents list, local
     * reader or stream wrapper, depending on how the instance was filled.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Holds the insert adapter, bitmap transcoder, array pool, measure request, metadata
     * repository or secondary font cache; build treats it as an optional byte array.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Holds the kept write adapter, gif transcoder, parser list, priority, layout root or the lock
     * that guards both font caches.
     */
    @JvmField
    var tertiary: Any? = null

    constructor(primary: Any?, secondary: Any?, tertiary: Any?) {
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Any kind other than 9 builds the font cache layout that getOrFetch and storeResult cast to;
     * kind 9 fills only secondary with a BoundAction bound to this instance and leaves the other
     * slots null.
     */
    constructor(kind: Int) {
        when (kind) {
            9 -> secondary = BoundAction(this, 24)
            else -> {
                primary = BoundedCache()
                val arrayCache = ArrayCache()
                // The array cache starts with the shared default arrays and a size of 0, so it is
                // empty until the first put.
                arrayCache.hashes = ArrayDefaults.hashes
                arrayCache.entries = ArrayDefaults.entries
                arrayCache.size = 0
                secondary = arrayCache
                tertiary = LockToken(3)
            }
        }
    }

    /**
     * Slot layout for transcodeDrawable: the pool wraps plain bitmaps, the bitmap transcoder
     * handles them and the gif transcoder receives gif drawables.
     */
    constructor(gifTranscoder: GifResourceTranscoder, bitmapTranscoder: BitmapResourceTranscoder, bitmapPool: BitmapPool) {
        tertiary = gifTranscoder
        secondary = bitmapTranscoder
        primary = bitmapPool
    }

    /**
     * Leaves every slot null, so build reports both backendName and priority as missing until the
     * setters fill primary and tertiary.
     */
    constructor()

    /**
     * Room layout: the load and store coroutines cast primary back to AppDatabase, and the adapter
     * built with 1 is the one kept in tertiary.
     */
    constructor(db: AppDatabase) {
        primary = db
        secondary = SelectionInsertAdapter(db, 0)
        // The delete adapter is built but not kept.
        SelectionWriteAdapter(db, 0)
        tertiary = SelectionWriteAdapter(db, 1)
    }

    // Uses the client from the secondary provider when no service is found for the context, else the tertiary one.
    override fun loadOrFallback(): Any {
        val context: Context = (primary as ContextProvider).context()
        // Both providers are wrapped up front, but get is called only on the one the lookup
        // selects.
        val primaryAdapter = ProviderAdapter(secondary as InstanceProvider, 3)
        val primaryLoader = CachedProvider(primaryAdapter)
        val fallbackAdapter = ProviderAdapter(tertiary as InstanceProvider, 3)
        val fallbackLoader = CachedProvider(fallbackAdapter)
        val loader: ServiceClient = if (ServiceLocator.lookup(context) == null) {
            primaryLoader.get() as ServiceClient
        } else {
            fallbackLoader.get() as ServiceClient
        }
        Common.ensureProvided(loader)
        return loader
    }

    /**
     * Works on the same buffered stream inside primary that getOrientation, getImageType and
     * decodeBitmap rewind and read.
     */
    override fun finishRead() {
        val byteBufferWrapper = (primary as com.bumptech.glide.load.data.h).b as RecyclableBufferedInputStream
        byteBufferWrapper.fixMarkLimit()
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun getOrientation(): Int {
        val byteBufPointer = (primary as com.bumptech.glide.load.data.h).b as RecyclableBufferedInputStream
        // Rewinding to the mark lets each header parse and the final decode start at the same
        // position; without it a later read would begin where the previous one stopped.
        byteBufPointer.reset()
        val options = secondary as ArrayPool
        // The parser list and the array pool are handed to Glide's helper, which reads the
        // orientation from the rewound stream.
        val list = tertiary as List<ImageHeaderParser>
        return com.bumptech.glide.load.ImageHeaderParserUtils.getOrientation(
            list, byteBufPointer, options
        )
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun getImageType(): ImageHeaderParser.ImageType {
        val byteBufPointer: RecyclableBufferedInputStream =
            (primary as com.bumptech.glide.load.data.h).b as RecyclableBufferedInputStream
        // Same rewind as in getOrientation, so the type check does not depend on what an earlier
        // call consumed.
        byteBufPointer.reset()
        val options = secondary as ArrayPool
        val list = tertiary as List<ImageHeaderParser>
        return com.bumptech.glide.load.ImageHeaderParserUtils.getType(
            list, byteBufPointer, options
        )
    }

    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        val byteBufferWrapper = (primary as com.bumptech.glide.load.data.h).b as RecyclableBufferedInputStream
        // Rewinds before decoding so the header reads done earlier do not leave the decoder past
        // the start of the image.
        byteBufferWrapper.reset()
        return BitmapFactory.decodeStream(byteBufferWrapper, null, options)
    }

    /**
     * Dispatches on the drawable's class: a BitmapDrawable's bitmap is wrapped with the pool and
     * sent to the secondary converter, a GifDrawable goes unchanged to the tertiary converter, and
     * any other drawable, or a null one, yields null.
     */
    override fun transcodeDrawable(original: Resource<*>, options: Options): Resource<*>? {
        val drawable = original.get() as Drawable?
        if (drawable is BitmapDrawable) {
            val bitmapBitmap = drawable.bitmap
            val bitmapResource =
                BitmapHolder.wrap(
                    primary as BitmapPool,
                    bitmapBitmap
                )

            return (secondary as ResourceConverter)
                .transcodeDrawable(bitmapResource, options)
        } else if (drawable is GifDrawable) {
            return (tertiary as ResourceConverter)
                .transcodeDrawable(original, options)
        }
        return null
    }

    /**
     * Names each missing required slot in order; with both primary and tertiary null the message
     * is "Missing required properties: backendName priority". Secondary may stay null and is
     * passed on as an absent byte array.
     */
    fun build(): DeliveryContext {
        var missing = if (primary == null) " backendName" else ""
        if (tertiary == null) {
            missing = missing + " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return DeliveryContext(primary as String, secondary as ByteArray?, tertiary as DeliveryPriority)
    }

    /**
     * Asks the parent scroll connection to handle the fling left over after this node; with no
     * parent nothing is consumed and Zero is returned.
     */
    suspend fun delayOnce(consumed: FlingVelocity, available: FlingVelocity): FlingVelocity {
        val parent = findElement()
        return parent?.onPostFling(consumed, available) ?: FlingVelocity.Zero
    }

    /**
     * Offers the fling to the parent before this node acts on it; no parent means Zero is
     * consumed.
     */
    suspend fun delayBy(available: FlingVelocity): FlingVelocity {
        val parent = findElement()
        return parent?.onPreFling(available) ?: FlingVelocity.Zero
    }

    /**
     * Reads the parent connection through the local reader in primary; a null primary or an absent
     * entry gives null.
     */
    fun findElement(): ScrollConnection? {
        return (primary as LocalReader?)?.read(ScrollLocals.ParentConnectionKey) as ScrollConnection?
    }

    /**
     * Caches the answer in the two low bits of metadata.c: 0 means not yet checked, 2 means the
     * paint has a glyph and 1 means it has none, while bit 4 is carried over. For example c = 4
     * triggers the check; with a glyph c becomes 6, and 6 and 3 is 2, so true is returned and
     * later calls skip the paint test.
     */
    fun checkEmojiSupport(
        charSequence: CharSequence,
        start: Int,
        end: Int,
        metadata: u_2
    ): Boolean {
        if ((metadata.c and 3) == 0) {
            val fontRequestEmojiCompatConfig = tertiary as f_2
            val entry: MetadataEntry = metadata.c()
            val offset = entry.fieldOffset(8)
            if (offset != 0) {
                // value is read but not used
                (entry.buffer as ByteBuffer).getShort(offset + entry.position)
            }
            val glyphChecker = fontRequestEmojiCompatConfig as c_2
            val sTrace = c_2.b
            // The builder from c_2.b is created on first use and cleared before each use, so the
            // text holds only the characters from start up to end.
            if (sTrace.get() == null) {
                sTrace.set(StringBuilder())
            }
            val sb = sTrace.get() as StringBuilder
            sb.setLength(0)
            for (index in start until end) {
                sb.append(charSequence[index])
            }
            val paint: TextPaint = glyphChecker.a
            val text = sb.toString()
            val platformLevel = Build.VERSION.SDK_INT
            // PaintCompat.hasGlyph tests whether the paint held by the config can draw this
            // sequence.
            val hasGlyph = PaintCompat.hasGlyph(paint, text)
            val keptBits = metadata.c and 4
            metadata.c = if (hasGlyph) keptBits or 2 else keptBits or 1
        }

        return (metadata.c and 3) == 2
    }

    /**
     * Copies the widget's behaviors and current size into the shared request from secondary, lets
     * the measurer fill in the measured fields and writes them back to the widget; the return says
     * whether the measurer asked for a solver pass. Because one request object is reused, calls
     * must not overlap.
     */
    fun measureChild(measureStrategy: Int, view: LayoutWidget, measurer: WidgetMeasurer): Boolean {
        val behaviors = view.dimensionBehaviors

        val measure = secondary as MeasureRequest
        measure.horizontalBehavior = behaviors[0]
        measure.verticalBehavior = behaviors[1]
        measure.horizontalDimension = view.getWidth()
        measure.verticalDimension = view.getHeight()
        measure.measuredNeedsSolverPass = false
        measure.measureStrategy = measureStrategy

        val horizontalMatch = measure.horizontalBehavior == 3
        val verticalMatch = measure.verticalBehavior == 3
        val horizontalUseRatio = horizontalMatch && view.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatch && view.dimensionRatio > 0.0f

        // An axis with behavior 3, a positive dimension ratio and a resolved default of 4 is sent
        // to the measurer as behavior 1, while the widget's own behaviors stay unchanged. For
        // example behaviors [3, 2], ratio 1.5 and defaults [4, 0] send horizontal 1 and vertical
        // 2.
        val mListDimensionBehaviors = view.resolvedMatchConstraintDefault
        if (horizontalUseRatio) {
            if (mListDimensionBehaviors[0] == 4) {
                measure.horizontalBehavior = 1
            }
        }
        if (verticalUseRatio) {
            if (mListDimensionBehaviors[1] == 4) {
                measure.verticalBehavior = 1
            }
        }

        measurer.measure(view, measure)

        view.setWidth(measure.measuredWidth)
        view.setHeight(measure.measuredHeight)
        view.hasBaseline = measure.measuredHasBaseline
        view.setBaselineDistance(measure.measuredBaseline)

        // Resetting the strategy to 0 keeps this call's strategy from lingering in the shared
        // request for the next caller.
        measure.measureStrategy = 0
        return measure.measuredNeedsSolverPass
    }

    /**
     * Walks [charSequence] from [start] to [end] through the emoji metadata tree and hands each
     * matched sequence to [callback], at most [maxEmojiCount] times. Unless [replaceAll] is set,
     * sequences that the paint can already draw are skipped.
     */
    fun processEmojis(
        charSequence: CharSequence,
        start: Int,
        end: Int,
        maxEmojiCount: Int,
        replaceAll: Boolean,
        callback: n_2
    ): Any? {
        // Matching starts at the root node of the repository held in secondary.
        val emojiComponent =
            o((secondary as MetadataRepository).rootNode as r_2, false, null)
        var currentOffset = start
        var codePoint = Character.codePointAt(charSequence, currentOffset)
        var emojiCount = 0
        var triggered = true
        var lastForPrevOffset = currentOffset
        // Stops at end, after maxEmojiCount callbacks, or as soon as the callback returns false.
        while (currentOffset < end && emojiCount < maxEmojiCount && triggered) {
            val children: SparseArray<*>? = (emojiComponent.f as r_2).a
            // Looks up the child of the current node f for this code point; a node without
            // children gives null.
            val node: r_2? = if (children == null) {
                null
            } else {
                children.get(codePoint) as r_2?
            }
            val action: Int
            // Outside a match (b is not 2), a missing child resets and a found child opens a match
            // with d = 1; inside a match a found child extends it and d counts the code points
            // matched.
            if (emojiComponent.b != 2) {
                if (node == null) {
                    emojiComponent.c()
                    action = 1
                } else {
                    emojiComponent.b = 2
                    emojiComponent.f = node
                    emojiComponent.d = 1
                    action = 2
                }
            } else if (node != null) {
                emojiComponent.f = node
                emojiComponent.d++
                action = 2
            } else if (codePoint == 65038) {
                emojiComponent.c()
                action = 1
            } else if (codePoint != 65039) {
                val current = emojiComponent.f as r_2
                if (current.b != null) {
                    if (emojiComponent.d == 1) {
                        if (!emojiComponent.d()) {
                            emojiComponent.c()
                            action = 1
                        } else {
                            emojiComponent.g = emojiComponent.f as r_2
                            emojiComponent.c()
                            action = 3
                        }
                    } else {
                        emojiComponent.g = current
                        emojiComponent.c()
                        action = 3
                    }
                } else {
                    emojiComponent.c()
                    action = 1
                }
            } else {
                action = 2
            }
            emojiComponent.c = codePoint
            // Action 1 rewinds to one code point past lastForPrevOffset, so a failed partial match
            // restarts scanning at the code point after where it began. Action 2 consumes the code
            // point. Action 3 reports lastForPrevOffset up to currentOffset without consuming, so
            // the ending code point is read again with the state reset.
            if (action != 1) {
                if (action == 2) {
                    currentOffset = Character.charCount(codePoint) + currentOffset
                    if (currentOffset < end) {
                        codePoint = Character.codePointAt(charSequence, currentOffset)
                    }
                    continue
                }
                if (action != 3) {
                    continue
                }
                // Only an actual callback call counts toward maxEmojiCount, and its return value
                // decides whether scanning goes on.
                if (replaceAll || !checkEmojiSupport(charSequence, lastForPrevOffset, currentOffset, (emojiComponent.g as r_2).b)) {
                    triggered = callback.c(charSequence, lastForPrevOffset, currentOffset, (emojiComponent.g as r_2).b)
                    emojiCount++
                }
            } else {
                currentOffset = Character.charCount(Character.codePointAt(charSequence, lastForPrevOffset)) + lastForPrevOffset
                if (currentOffset < end) {
                    codePoint = Character.codePointAt(charSequence, currentOffset)
                }
            }
            // Action 2 skips this line through continue, so lastForPrevOffset stays at the start
            // of an open match and only moves after a reset or a report.
            lastForPrevOffset = currentOffset
        }
        // A match still open when the text ends never meets a following code point, so only this
        // check reports it, under the same tests as inside the loop; the callback result is not
        // used here.
        if (emojiComponent.b == 2 && (emojiComponent.f as r_2).b != null
            && (emojiComponent.d > 1 || emojiComponent.d()) && emojiCount < maxEmojiCount && triggered
            && (replaceAll || !checkEmojiSupport(charSequence, lastForPrevOffset, currentOffset, (emojiComponent.f as r_2).b))
        ) {
            callback.c(charSequence, lastForPrevOffset, currentOffset, (emojiComponent.f as r_2).b)
        }
        // Returns the callback's a() result.
        return callback.a()
    }

    /**
     * Checks the primary cache, then the secondary one, under the lock in tertiary; a hit returns
     * its value, which is null when an earlier fetch was stored as a miss. The lock is released
     * while block runs, so two callers with the same query can both fetch.
     */
    suspend fun getOrFetch(
        query: TypefaceQuery,
        loader: FontSourceLoader,
        block: FontLoadBlock
    ): Any? {
        val dataLoaderResourceCache = CacheKey(query)

        synchronized(tertiary as LockToken) {
            var cached =
                (primary as BoundedCache).get(dataLoaderResourceCache) as CachedValue?
            if (cached == null) {
                cached =
                    (secondary as ArrayCache)
                        .get(dataLoaderResourceCache) as CachedValue?
            }
            if (cached != null) {
                return cached.value
            }
        }

        val keepPermanently = false
        val fetchResult = block.invoke()
        // Null results go to the secondary cache and non-null ones to the primary cache, the same
        // rule storeResult follows.
        synchronized(tertiary as LockToken) {
            if (fetchResult == null) {
                (secondary as ArrayCache).put(dataLoaderResourceCache, CachedValue(null))
            } else if (keepPermanently) {
                (secondary as ArrayCache).put(dataLoaderResourceCache, CachedValue(fetchResult))
            } else {
                (primary as BoundedCache).put(dataLoaderResourceCache, CachedValue(fetchResult))
            }
        }
        return fetchResult
    }

    /**
     * Rejects null with NullPointerException at set time, while build reports an unset value with
     * IllegalStateException.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        primary = backendName
    }

    /**
     * Same null rule as setBackendName; the priority fills the tertiary slot that build requires.
     */
    fun setPriority(priority: DeliveryPriority?) {
        if (priority == null) {
            throw NullPointerException("Null priority")
        }
        tertiary = priority
    }

    /**
     * Sets the container's size with both minimums at 0, then restores them with negatives clamped
     * to 0, and finally runs layout on the root in tertiary for the given pass. For example a
     * minWidth of -5 comes back as 0 and 40 stays 40.
     */
    fun applyLayout(container: WidgetContainer, pass: Int, width: Int, height: Int) {
        val originalPaddingLeft = container.minWidth
        val originalPaddingRight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (originalPaddingLeft < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = originalPaddingLeft
        }
        if (originalPaddingRight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = originalPaddingRight
        }
        val layoutRoot = tertiary as WidgetContainer
        layoutRoot.pass = pass
        layoutRoot.layout()
    }

    /**
     * Collects the children that have a match-constraint dimension on either axis and marks the
     * container's dependency graph as invalidated.
     */
    @Suppress("UNCHECKED_CAST")
    fun collectMatchConstraints(container: WidgetContainer) {
        // The list in primary is reused: it is cleared on every call so it holds only this
        // container's current dependents.
        val mMatchConstraintsDependents = primary as ArrayList<LayoutWidget>
        mMatchConstraintsDependents.clear()

        val count = container.children.size
        for (i in 0 until count) {
            val view = container.children[i] as LayoutWidget
            val behaviors = view.dimensionBehaviors
            // A child qualifies if either axis has behavior 3.
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                mMatchConstraintsDependents.add(view)
            }
        }
        container.dependencyGraph.invalidated = true
    }

    companion object {

        /**
         * Acts only with no modifier keys and a collapsed cursor; it deletes the first v_2 span at
         * the cursor that forward delete reaches from its start, backspace reaches from its end,
         * or that holds the cursor strictly inside, and returns true after deleting. For example
         * with a span from 3 to 5 and the cursor at 5, backspace deletes 3 to 5, while forward
         * delete returns false.
         */
        @JvmStatic
        fun deleteEmojiSpan(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                return false
            }
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                val spans = editable.getSpans(selectionStart, selectionEnd, v_2::class.java)
                if (spans != null && spans.size > 0) {
                    for (span in spans) {
                        val spanStart = editable.getSpanStart(span)
                        val spanEnd = editable.getSpanEnd(span)
                        if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
                            || selectionStart > spanStart && selectionStart < spanEnd
                        ) {
                            editable.delete(spanStart, spanEnd)
                            return true
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun storeResult(holder: DaoHolder, query: TypefaceQuery, loader: FontSourceLoader, result: Any?) {
            val key = CacheKey(query)
            synchronized(holder.tertiary as LockToken) {
                if (result == null) {
                    (holder.secondary as ArrayCache).put(key, CachedValue(null))
                } else {
                    (holder.primary as BoundedCache).put(key, CachedValue(result))
                }
            }
        }
    }
}
