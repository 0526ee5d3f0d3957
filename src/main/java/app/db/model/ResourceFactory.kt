/*
 * One class that takes several roles, chosen by the constructor used. first, second and third hold
 * whatever that role needs, and kind records the role. Each method casts the slots to the types
 * its own role expects, so calling a method that belongs to another role throws
 * ClassCastException. The roles cover a database holder, provider combiners, ViewModel lookup in a
 * store, change tracking, a named linked list, Glide image header reading from a file descriptor,
 * and network watching.
 */
package app.db.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.ParcelFileDescriptor
import androidx.lifecycle.N_2
import androidx.lifecycle.Q_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Y_2
import androidx.lifecycle.Z_2
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.db.repository.ValueHolder
import callbacks.ConnectivityCallbacks
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.manager.m_2
import com.bumptech.glide.util.Preconditions
import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase
import component.ComponentConfig
import component.ComponentStore
import component.ContextComponent
import component.ContextProvider
import dependency.DependencyProvider
import factory.InstanceFactory
import holder.ValueState
import imaging.BitmapReader
import network.ConnectivityObserver
import observable.ObservableValue
import provider.Provider
import saveable.ProviderRegistry
import storage.StoreHelper
import storage.StoreModule
import java.io.FileInputStream
import java.io.IOException
import java.util.Arrays

class ResourceFactory : InstanceFactory, DependencyProvider, BitmapReader, ConnectivityObserver {

    // Selects which of the roles below this instance plays.
    var kind: Int
    /**
     * Untyped slots; for example, with kind 7, first is the ArrayPool, second the parser list and
     * third the rewinder.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField var third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * kind 1: get() later reads a Context from first, a name from second and a number from third.
     */
    constructor(application: Provider) : this(application, StoreModule.nameProvider, StoreModule.numberProvider, 1)

    /**
     * kind 0: keeps the database with two adapters built on it.
     */
    constructor(application: AppDatabase) {
        kind = 0
        first = application
        second = SelectionInsertAdapter(application, 1)
        // The statement is created but not kept.
        SelectionWriteAdapter(application, 3)
        third = SelectionWriteAdapter(application, 4)
    }

    /**
     * kind 6: the store, factory and default extras that get(key, modelClass) reads.
     */
    constructor(store: Y_2, factory: ViewModelProvider.Factory, defaultCreationExtras: CreationExtras) : this(
        store,
        factory,
        defaultCreationExtras,
        6
    )

    constructor(store: Y_2, factory: ViewModelProvider.Factory) : this(store, factory, CreationExtras.Empty)

    /**
     * kind 10: third is null in the delegated call and is filled with the callback before
     * registration, so shutdown can unregister that same object. Only networks with the internet
     * capability are requested.
     */
    constructor(owner: ConnectivityManager, connectivityManager: ConnectivityCallbacks) : this(owner, connectivityManager, null, 10) {
        val callback = m_2(this, 1)
        third = callback
        owner.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(), callback
        )
    }

    /**
     * Owners that implement HasDefaultViewModelProviderFactory supply their own factory and
     * extras; other owners get NewInstanceFactory and empty extras.
     */
    constructor(owner: Z_2) : this(
        owner.viewModelStore,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else ViewModelProvider.NewInstanceFactory.instance,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    )

    /**
     * kind 5: second and third are the same head ValueHolder, and toString walks from the link
     * after it.
     */
    constructor(cameraId: String) : this(cameraId, ValueHolder(29, false), null, 5) {
        this.third = this.second
    }

    /**
     * kind 2: third captures state.value now, as the baseline that hasChanged compares against.
     */
    constructor(state: ObservableValue, parent: ResourceFactory?) : this(state, parent, state.value, 2)

    /**
     * kind 7: a null pool or null parser list throws before any slot is set.
     */
    constructor(descriptor: ParcelFileDescriptor, parsers: List<ImageHeaderParser>?, arrayPool: ArrayPool?) {
        kind = 7
        Preconditions.checkNotNull(arrayPool, "Argument must not be null")
        first = arrayPool
        Preconditions.checkNotNull(parsers, "Argument must not be null")
        second = parsers
        third = ParcelFileDescriptorRewinder(descriptor)
    }

    /**
     * Builds a ContextComponent from the context in first and from whatever the providers in
     * second and third produce.
     */
    override fun provide(): Any {
        val context = (first as ContextProvider).getContext()
        val config = (second as DependencyProvider).provide()
        val store = (third as DependencyProvider).provide()
        return ContextComponent(context, config as ComponentConfig, store as ComponentStore)
    }

    /**
     * Rewinds to the start first, so earlier reads by the parsers don't leave the descriptor
     * partway through.
     */
    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? =
        BitmapFactory.decodeFileDescriptor((third as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor, null, options)

    /**
     * The changed network's state comes from isOnline, and other networks are queried. The loop
     * stops at the first with internet; for example, if the changed network is offline but another
     * has internet, unmetered is true.
     */
    fun onConnectivityChange(changedNetwork: Network, isOnline: Boolean) {
        val connectivityManager = first as ConnectivityManager
        var unmetered = false
        for (network in connectivityManager.allNetworks) {
            val networkCapabilities1 = if (network == changedNetwork) isOnline else run {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
            if (networkCapabilities1) {
                unmetered = true
                break
            }
        }
        val callbacks = second as ConnectivityCallbacks
        // Without a live owner the callbacks are shut down instead of updated.
        callbacks.owner.get()?.let { callbacks.isOnline = unmetered } ?: callbacks.shutdown()
    }

    /**
     * Nothing is pooled for this role, so there is nothing to release.
     */
    override fun releaseBuffers() {}

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        val rewinder = third as ParcelFileDescriptorRewinder
        val arrayPool = first as ArrayPool
        val parsers = second as List<ImageHeaderParser>
        for (i in 0 until parsers.size) {
            val parser = parsers[i]
            var stream: RecyclableBufferedInputStream? = null
            val orientation = try {
                stream = RecyclableBufferedInputStream(FileInputStream(rewinder.rewindAndGet().fileDescriptor), arrayPool)
                parser.getOrientation(stream, arrayPool)
            } finally {
                stream?.release()
                rewinder.rewindAndGet()
            }
            if (orientation != -1) {
                return orientation
            }
        }
        return -1
    }

    /**
     * Returns true if any network has the internet capability, and false when there are no
     * networks.
     */
    override fun isOnline(): Boolean {
        val connectivityManager = first as ConnectivityManager
        for (network in connectivityManager.allNetworks) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return true
            }
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun getImageType(): ImageType {
        val rewinder = third as ParcelFileDescriptorRewinder
        val arrayPool = first as ArrayPool
        val parsers = second as List<ImageHeaderParser>
        for (i in 0 until parsers.size) {
            val parser = parsers[i]
            var stream: RecyclableBufferedInputStream? = null
            val type = try {
                stream = RecyclableBufferedInputStream(FileInputStream(rewinder.rewindAndGet().fileDescriptor), arrayPool)
                parser.getType(stream)
            } finally {
                stream?.release()
                rewinder.rewindAndGet()
            }
            if (type != ImageType.UNKNOWN) {
                return type
            }
        }
        return ImageType.UNKNOWN
    }

    /**
     * Local and anonymous classes have no canonical name and are rejected. For any other class,
     * the key is the prefix plus its canonical name, so each class gets one slot in the store.
     */
    operator fun <T : ViewModel> get(modelClass: Class<T>): T {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return get("androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", modelClass)
    }

    override fun get(): Any {
        val context = (first as Provider).get() as Context
        val name = (second as Provider).get() as String
        val number = (third as Provider).get() as Int
        return StoreHelper(number, context, name)
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T : ViewModel> get(key: String, modelClass: Class<T>): T {
        val store = first as Y_2
        val map = store.a
        val viewModel = map[key]
        val factory = second as ViewModelProvider.Factory

        if (modelClass.isInstance(viewModel)) {
            val requeryFactory = factory as? Q_2
            // When the factory is a Q_2 whose d is set, the reused model is passed to N_2.a with e
            // and d.
            if (requeryFactory != null) {
                val lifecycle = requeryFactory.d
                if (lifecycle != null) {
                    N_2.a(viewModel!!, requeryFactory.e!!, lifecycle)
                }
            }
            return viewModel as T
        }

        val extras = MutableCreationExtras(third as CreationExtras)
        // The key is added to a copy of the default extras, so the factory can see which slot it
        // fills.
        extras.set(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY, key)
        val newViewModel: T = try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            factory.create(modelClass)
        }
        val oldViewModel = map.put(key, newViewModel)
        // put returns the model that was under the key before, and that model is cleared once it
        // is displaced.
        oldViewModel?.onCleared()
        return newViewModel
    }

    // True when the observed value differs from the one captured at creation, or the parent reports a change.
    fun hasChanged(): Boolean {
        // The check is by identity, so an equal but distinct object still counts as a change. If
        // its own value matches, the result follows the parent chain recursively.
        if ((first as ValueState).value === third) {
            val parent = second as ResourceFactory?
            if (parent == null || !parent.hasChanged()) {
                return false
            }
        }
        return true
    }

    @Suppress("UNCHECKED_CAST")
    fun unregister() {
        val registry = first as ProviderRegistry
        val providers = registry.providers
        val key = second as String
        val list = providers.remove(key)
        list?.remove(third as () -> Any?)
        if (list != null && list.isNotEmpty()) {
            registry.providers[key] = list
        }
    }

    /**
     * Unregisters the callback stored by the connectivity constructor.
     */
    override fun shutdown() {
        (first as ConnectivityManager).unregisterNetworkCallback(third as m_2)
    }

    /**
     * Only kind 5 has custom text. For example, name cam with values 1 and intArrayOf(2, 3) gives
     * cam{1, [2, 3]}, and a null value prints as null.
     */
    override fun toString() = when (kind) {
        5 -> {
            val builder = StringBuilder(32)
            builder.append(first as String)
            builder.append('{')

            var link: ValueHolder? = (second as ValueHolder).next as ValueHolder?
            var separator = ""

            while (link != null) {
                val cauthStatus = link.value
                builder.append(separator)
                if (cauthStatus != null && cauthStatus.javaClass.isArray) {
                    // Wrapping the value in a one-element array lets deepToString handle primitive
                    // arrays as well; the outer brackets are then cut off.
                    val trimmedData = Arrays.deepToString(arrayOf(cauthStatus))
                    builder.append(trimmedData, 1, trimmedData.length - 1)
                } else {
                    builder.append(cauthStatus)
                }
                separator = ", "
                link = link.next as ValueHolder?
            }
            builder.append('}').toString()
        }
        else -> super.toString()
    }
}
