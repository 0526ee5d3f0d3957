// Stands in for appcompat's AppCompatDelegateImpl (its context) as the library file
// broadcast/receiver/ReceiverBinding.kt reads it; nothing in the app reaches it.
package g

import android.content.Context

abstract class ContextHolder {
    abstract val context: Context
}
