/*
 * Shows a settings list built from the SettingsSection list serialized in the fragment arguments,
 * with SettingsAdapter and this fragment as its click listener. onItemClick acts on the flat
 * adapter position, which counts section headers, so its cases depend on where items sit in that
 * list. Position 1 asks for confirmation before resetting data, 3 opens the privacy policy page in
 * a browser, 4 starts an email draft and 5 opens a share chooser with the app's store link. Other
 * positions do nothing.
 */
package app.settings

import app.ui.home.PremiumAction
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorbedex.sanam.ralrozo.Interface.OnItemClickListener
import com.lorbedex.sanam.ralrozo.R
import dialogs.DialogBuilder
import actions.ClickAction
import menu.SettingsSection
import unnamed.ActionCallback
import java.lang.ref.WeakReference

class SettingsFragment : Fragment(), OnItemClickListener {


    /**
     * Stays null when there are no arguments or the stored value is not an ArrayList;
     * onViewCreated then leaves the list without an adapter.
     */
    private var settings: ArrayList<SettingsSection>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // The safe cast gives null for a wrong type, but element types are not checked at
            // runtime.
            settings = bundle.getSerializable(ARG_SETTINGS) as? ArrayList<SettingsSection>
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_settings_browser, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (settings != null) {
            val recyclerView = view.findViewById<RecyclerView>(R.id.list)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = SettingsAdapter(settings!!, this)
        }
    }


    companion object {

        private const val ARG_SETTINGS = "arg_settings"
    }

    override fun onItemClick(position: Int) {
        when (position) {
            1 -> {
                // Each branch checks context because a click can arrive after the fragment is
                // detached.
                var context = context
                if (context != null) {
                    val callback = ActionCallback(this, 10)
                    val builder = DialogBuilder()
                    // The builder holds the context only weakly. The title color is read through
                    // it at once, while the local variable still holds the context.
                    val reference = WeakReference(context)
                    builder.contextRef = reference
                    builder.title = "--Reset Data--"
                    builder.titleColor = (reference.get() as Context).resources.getColor(R.color.black)
                    builder.message = "Do you want to delete all data!"
                    builder.negativeText = "Dismiss"
                    builder.negativeColor = Color.parseColor("#E14F61")
                    builder.positiveText = "Reset"
                    builder.positiveColor = Color.parseColor("#FFA9A7A8")
                    builder.cancelable = true
                    builder.iconRes = R.drawable.ic_dialog_alert
                    builder.imageType = 0
                    // Reset, the positive button, runs PremiumAction with the callback bound to
                    // this fragment; Dismiss runs ClickAction.
                    builder.positiveListener = PremiumAction(callback, 1)
                    builder.negativeListener = ClickAction(4)
                    (builder.build().dialog as Dialog).show()
                }
            }
            3 -> {
                val browserIntent = (Intent("android.intent.action.VIEW", Uri.parse("https://app.example/Privacy-Policy.html")))
                var context = context
                if (context != null) {
                    context.startActivity(browserIntent)
                }
            }
            4 -> {
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:info@app.example")
                }
                var context = context
                if (context != null) {
                    context.startActivity(intent)
                }
            }
            5 -> {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    setType("text/plain")
                    // requireContext and requireActivity throw IllegalStateException when the
                    // fragment is not attached, and they run before the context check below.
                    val packageName: String = requireContext().packageName
                    val appName: String = requireActivity().getString(R.string.app_name)
                    putExtra(Intent.EXTRA_TEXT, "Check out the $appName app on Google Play: https://play.google.com/store/apps/details?id=$packageName")
                }

                var context = context
                if (context != null) {
                    // createChooser shows the system app picker for the shared text.
                    context.startActivity(Intent.createChooser(sendIntent, "Share Ralrozo app using"))
                }
            }
        }
    }
}
