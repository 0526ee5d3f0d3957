// Stands in for Glide's ModelLoaderFactory (t_2.r = build), MultiModelLoaderFactory (z_2),
// ModelLoader (s_2), UriLoader's LocalUriFetcherFactory (E_2.d = build), the UriLoader and its
// factories (c_2, F_2, C_2) as the library kind 19 and its factories of the merged
// app/ralrozo/db/TypedHolder.kt call them; nothing in the app reaches those parts.
package Y2

import android.net.Uri

interface z_2

interface s_2

interface t_2 {
    fun r(factory: z_2): s_2
}

interface E_2 {
    fun d(uri: Uri): com.bumptech.glide.load.data.e_2
}

class C_2(val kind: Int)

class c_2(val factory: C_2, val kind: Int) : s_2

class F_2(val factory: E_2) : s_2
