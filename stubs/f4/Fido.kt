// Stands in for a FIDO API client (a_2) and its result callback (b_2) as the library kind 27 of the
// merged app/ralrozo/db/TypedHolder.kt takes and builds them; nothing in the app reaches that kind.
package f4

import com.google.android.gms.tasks.TaskCompletionSource

class a_2

class b_2(val source: TaskCompletionSource<*>)
