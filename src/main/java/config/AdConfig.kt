package config

/** The free-row lists and premium dialog, as most of the screens' actions import them. */
typealias AdConfig = app.ui.home.AdConfig
