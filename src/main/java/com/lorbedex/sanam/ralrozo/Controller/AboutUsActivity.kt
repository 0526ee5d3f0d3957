/*
 * Uses the toolbar as the action bar with an Up button. On first creation only, it adds a
 * SettingsFragment whose arguments carry the rows built by settingsRows. Tapping Up finishes the
 * screen.
 */
package com.lorbedex.sanam.ralrozo.Controller

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.settings.SettingsFragment
import com.lorbedex.sanam.ralrozo.R
import menu.SettingsItem
import menu.SettingsSection

/** The "About us" screen of the Alankar menu: the settings list under a toolbar with Up. */
class AboutUsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_container, SettingsFragment().apply { arguments = settingsRows() })
                .commit()
        }
    }

    /** The rows SettingsFragment.onItemClick expects: 1 reset data; 3 privacy policy, 4 mail, 5 share. */
    private fun settingsRows() = Bundle().apply {
        // The list travels as a Serializable, so SettingsSection and SettingsItem must serialize
        // for the arguments to be saved.
        putSerializable("arg_settings", arrayListOf(
            SettingsSection("Data", listOf(SettingsItem("Reset data", "ic_dialog_alert"))),
            SettingsSection("About", listOf(
                SettingsItem("Privacy policy", "ic_check"),
                SettingsItem("Contact us", "ic_music"),
                SettingsItem("Share the app", "exo_icon_next")
            ))
        ))
    }

    /**
     * Finishing returns to whatever screen is below this one in the back stack, with no parent
     * intent built.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
