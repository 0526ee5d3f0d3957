/*
 * Stands in for Kotlin's InputStream.copyTo under the shrunk name the FAQ screen calls it by.
 */
package streams

import java.io.InputStream
import java.io.OutputStream

object IoUtils {
    fun copyStream(input: InputStream, output: OutputStream) {
        input.copyTo(output)
    }
}
