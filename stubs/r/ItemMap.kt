// collection's SimpleArrayMap with an indexed set, as the library file
// broadcast/receiver/ReceiverBinding.kt uses it; nothing in the app reaches that file.
package r

import androidx.collection.SimpleArrayMap

class ItemMap<K, V> : SimpleArrayMap<K, V>() {
    operator fun set(key: K, value: V) {
        put(key, value)
    }
}
