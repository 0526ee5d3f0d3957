// Stands in for a crypto engine factory (g_2.s = get the instance, i.g = its per-provider lookup)
// as the library part of the merged app/ralrozo/db/TypedHolder.kt calls it; nothing in the app
// reaches it.
package c5

import java.security.Provider

interface g_2 {
    fun s(): Any?
}

interface i {
    fun g(provider: Provider?): Any?
}
