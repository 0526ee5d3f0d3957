package com.bumptech.glide

import com.lorbedex.sanam.ralrozo.R

/**
 * The app's font state, shared by every screen: whether the Devanagari notation is on, and the font
 * resource the notation and lists are drawn in.
 */
object c_2 {
    @JvmField
    var a = false

    @JvmField
    var b = R.font.font
}
