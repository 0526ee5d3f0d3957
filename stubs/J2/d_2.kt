// Stands in for the context wrapper that the library kind 17 of the merged
// app/ralrozo/db/TypedHolder.kt builds; nothing in the app reaches that kind.
package J2

import android.content.Context

class d_2(val context: Context)
