/*
 * Immutable value that pairs two color code strings with a title, an image and a letter that
 * defaults to empty.
 */
package app.ui.home

data class HomeData(
    val colorCode1: String,
    val colorCode2: String,
    val title: String,
    val image: String,
    val letter: String = "",
)
