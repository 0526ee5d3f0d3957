package menu

import java.io.Serializable

/**
 * One settings row: its text and the name of its drawable icon.
 */
data class SettingsItem(
    val title: String,
    val iconName: String?
) : Serializable
