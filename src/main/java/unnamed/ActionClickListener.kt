/*
 * Click listener that picks one UI action by an integer code and runs it on an untyped provider.
 * The actions are: cancelling the reset sheet, clearing a field, running a row action, toggling
 * password masking or toggling a calendar selector. A provider of the wrong type for its code
 * throws ClassCastException on click.
 */
package unnamed

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.google.android.material.datepicker.MaterialCalendar
import com.google.android.material.datepicker.toggleVisibleSelector
import textfield.ActionRow
import textfield.ClearableField
import textfield.PasswordField
import ui.ViewClicks

public class ActionClickListener(
    private val provider: Any?,
    private val switch: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (switch) {
            0 -> {
                // The dismissal goes through ViewClicks.handleClick with ActionCallback code 0,
                // which dismisses this fragment.
                ViewClicks.handleClick(v, ActionCallback(provider as ResetDialogFragment, 0))
            }
            1 -> {
                val clearableField = provider as ClearableField
                val editText = clearableField.editText
                if (editText != null) {
                    editText.text?.clear()
                    clearableField.notifyChanged()
                }
            }
            2 -> {
                (provider as ActionRow).performAction()
            }
            3 -> {
                val passwordField = provider as PasswordField
                if (passwordField.textView != null) {
                    // selectionEnd is -1 when there is no selection; otherwise the caret is put
                    // back after the transformation swap.
                    val selection = passwordField.textView!!.selectionEnd
                    // Masked text becomes plain; any other method, null included, becomes masked.
                    if (passwordField.textView != null && passwordField.textView!!.transformationMethod is PasswordTransformationMethod) {
                        passwordField.textView!!.transformationMethod = null
                    } else {
                        passwordField.textView!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selection >= 0) {
                        passwordField.textView!!.setSelection(selection)
                    }
                    passwordField.notifyChanged()
                }
            }
            else -> {
                (provider as MaterialCalendar<*>).toggleVisibleSelector()
            }
        }
    }
}
