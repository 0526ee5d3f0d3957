package menu

import java.io.Serializable

/**
 * A titled group of rows in the settings list.
 */
data class SettingsSection(
    val title: String,
    val items: List<SettingsItem>
) : Serializable
