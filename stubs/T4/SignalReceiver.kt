// Stands in for appcompat's AutoNightModeManager receiver (its onReceive calls onChange) as the
// library file broadcast/receiver/ReceiverBinding.kt registers it; nothing in the app reaches it.
package T4

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import broadcast.receiver.ReceiverBinding

class SignalReceiver(private val binding: ReceiverBinding, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        binding.reset()
    }
}
