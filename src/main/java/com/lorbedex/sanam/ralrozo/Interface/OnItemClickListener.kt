package com.lorbedex.sanam.ralrozo.Interface

/**
 * A tap on a list row, by its adapter position.
 */
interface OnItemClickListener {
    /**
     * position is the row's adapter position at tap time, not a data id.
     */
    fun onItemClick(position: Int)
}
