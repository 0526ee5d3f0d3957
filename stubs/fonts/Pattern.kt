// Stands in for ResourcesCompat.getFont(context, id) under the name fonts.Pattern.getFont the
// pattern grid calls.
package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

object Pattern {
    fun getFont(context: Context, id: Int): Typeface? = ResourcesCompat.getFont(context, id)
}
