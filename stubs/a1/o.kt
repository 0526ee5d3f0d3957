// Stands in for ResourcesCompat.getFont(context, id) under the shrunk name a1.o.a the screens call.
package a1

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

object o {
    fun a(context: Context, id: Int): Typeface? = ResourcesCompat.getFont(context, id)
}
