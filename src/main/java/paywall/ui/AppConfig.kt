package paywall.ui

import com.google.gson.Gson
import com.lorbedex.sanam.ralrozo.Utils.DataDecoder
import javax.crypto.spec.SecretKeySpec

/**
 * The data assets' key (hex, from the native library) with its bytes and key spec once built, and
 * the JSON converter that reads the decrypted assets.
 */
object AppConfig {
    /**
     * Fetched from the native library on first read only.
     */
    val keyHex: String by lazy { DataDecoder.getpapi() }
    /**
     * Both stay null until built from keyHex; readers must check first.
     */
    var keyBytes: ByteArray? = null
    var secretKey: SecretKeySpec? = null
    val jsonConverter = Gson()
}
