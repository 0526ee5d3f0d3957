package unnamed

import android.view.View
import android.widget.EditText

/**
 * The BPM sheet's submit: hands the typed BPM to the host and closes the sheet; an empty or
 * non-numeric entry only marks the field.
 */
class SubmitAction(
    private val editText: EditText,
    private val sheet: ResetDialogFragment,
    private val root: View
) : () -> Unit {

    override fun invoke() {
        // toIntOrNull rejects empty, decimal and out-of-Int-range text, so "120.5" only marks the
        // field.
        val bpm = editText.text.toString().trim().toIntOrNull()
        if (bpm == null) {
            editText.error = "Enter BPM"
            return
        }
        sheet.itemListener?.handleBPMChanged(bpm)
        sheet.dismiss()
    }
}
