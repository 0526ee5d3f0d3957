// Stands in for Glide's QMediaStoreUriLoader as the library file
// broadcast/receiver/ReceiverBinding.kt builds it; nothing in the app reaches it.
package broadcast.receiver

import Y2.ValueFactory
import android.content.Context

class ReceiverFactory(
    val context: Context,
    val fileDelegate: ValueFactory<*>,
    val uriDelegate: ValueFactory<*>,
    val dataClass: Class<*>,
) : ValueFactory<Any?>
