// Stands in for material's end-icon delegates (ClearTextEndIconDelegate, the dropdown one's action,
// PasswordToggleEndIconDelegate) as the library cases 1 to 3 of unnamed/ActionClickListener.kt call
// them; nothing in the app reaches those cases.
package textfield

import android.widget.EditText

abstract class ClearableField {
    abstract val editText: EditText?
    abstract fun notifyChanged()
}

interface ActionRow {
    fun performAction()
}

abstract class PasswordField {
    abstract val textView: EditText?
    abstract fun notifyChanged()
}
