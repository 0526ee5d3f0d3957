/*
 * Bottom sheet that asks the user to confirm a data reset. Its host must implement
 * RaagSelectionListener, which is stored on attach. The confirm button is wired to
 * SwitchClickListener mode 0, which hands the edit text, this fragment and the root view to
 * SubmitAction. The cancel button is wired to ActionClickListener code 0, which dismisses the
 * sheet.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorbedex.sanam.ralrozo.R
import app.timer.RaagSelectionListener

public class ResetDialogFragment : BottomSheetDialogFragment() {

    var itemListener: RaagSelectionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to any host that does not implement the listener fails at once with a
        // RuntimeException.
        if (context !is RaagSelectionListener) {
            throw RuntimeException("$context must implement OnItemClickListener")
        } else {
            itemListener = context
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetTheme
    }

    override fun onResume() {
        super.onResume()
        val dialog = dialog
        // The window animations are changed on every resume, and only once the dialog and its
        // window exist.
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setWindowAnimations(-1)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment adds the returned view itself.
        return inflater.inflate(R.layout.resetdatafragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cancel = view.findViewById<Button>(R.id.dialog_btn_cancel)
        val submit = view.findViewById<Button>(R.id.dialog_btn_yesreset)
        val editText = view.findViewById<EditText>(R.id.dialog_et_reset)
        submit.setOnClickListener(
                SwitchClickListener(
                        editText,
                        this,
                        view,
                        0
                )
        )

        cancel.setOnClickListener(
                ActionClickListener(
                        this,
                        0
                )
        )
    }


}
