// Stands in for fragment's package-private launched-fragment queue (C), fragment store (c, y =
// findFragmentByWho) and LaunchedFragmentInfo (a = who, b = request code), as the library part of
// the merged app/ralrozo/db/TypedHolder.kt (FragmentManager's activity-result callback) reads them;
// nothing in the app reaches that part.
package androidx.fragment.app

class LaunchedFragmentInfo(val a: String, val b: Int)

interface FragmentStoreRef {
    fun y(who: String): Fragment?
}

val FragmentManager.C: java.util.ArrayDeque<LaunchedFragmentInfo>
    get() = TODO()

val FragmentManager.c: FragmentStoreRef
    get() = TODO()
