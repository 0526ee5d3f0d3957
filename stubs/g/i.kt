/*
 * Stand-in for appcompat's AppCompatActivity under the shrunk name `g.i` that a screen extends, and
 * for the shrunk ActionBar members the screens call on their support action bar.
 */
package g

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

open class i : AppCompatActivity()

/** `setDisplayHomeAsUpEnabled`. */
fun ActionBar.n(showHomeAsUp: Boolean) = setDisplayHomeAsUpEnabled(showHomeAsUp)

/** `setDisplayShowHomeEnabled(true)`, its constant argument dropped by the shrinker. */
fun ActionBar.p() = setDisplayShowHomeEnabled(true)
