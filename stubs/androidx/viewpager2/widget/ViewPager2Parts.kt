// ViewPager2's user-input flag (B) and package-private setCurrentItemInternal (c), as the library
// part of the merged app/ralrozo/db/TypedHolder.kt (ViewPager2's page-forward command) calls them;
// nothing in the app reaches that part.
package androidx.viewpager2.widget

val ViewPager2.B: Boolean
    get() = isUserInputEnabled

fun ViewPager2.c(item: Int, smoothScroll: Boolean) = setCurrentItemInternal(item, smoothScroll)
