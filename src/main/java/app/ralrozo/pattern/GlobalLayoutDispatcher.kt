package app.ralrozo.pattern

import android.view.ViewTreeObserver
import com.lorbedex.sanam.ralrozo.Controller.CustomPatternActivity
import androidx.core.view.ViewCompat
import j1.a0_2
import k.C_2
import k.d_2
import k.e_2
import l.H_2
import l.I_2
import l.N_2
import l.Q_2

/**
 * Global layout listener shared by several owners; [kind] selects how [target] is handled.
 */
class GlobalLayoutDispatcher(private val target: Any, private val kind: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Each kind casts target to one fixed type. A kind that does not match the target's type
     * throws ClassCastException on the first layout pass.
     */
    override fun onGlobalLayout() {
        when (kind) {
            // The listener is removed before the size is read, so the adapter gets only the first
            // measured size. Later resizes are ignored.
            0 -> {
                // Hands the recycler view's measured size to the adapter.
                target as CustomPatternActivity

                // Run only on the first layout pass
                target.recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                val width = target.recyclerView?.width
                val height = target.recyclerView?.height
                val adapter = target.adapter
                // A null recyclerView makes both sizes null, and the !! here then throws.
                adapter.containerWidth = width!!
                adapter.containerHeight = height!!
                adapter.notifyDataSetChanged()

            }

            1 -> {
                // Re-shows every open menu while the anchor is visible; dismisses once it is gone.
                target as e_2
                if (target.b() && target.s.isNotEmpty() &&
                    (target.s[0] as d_2).a.I.not()
                ) {
                    val anchor = target.z
                    if (anchor?.isShown == true) {
                        for (item in target.s) {
                            (item as d_2).a.e()
                        }
                    } else {
                        // The whole menu is dismissed once the anchor is gone or no longer shown.
                        target.dismiss()
                    }
                }
            }

            2 -> {
                // Re-shows the popup while the anchor is visible; dismisses once it is gone.
                target as C_2
                // Same visible-or-dismiss rule as kind 1, for a single popup anchored to x.
                if (target.b() && target.s.I.not()) {
                    val anchor = target.x
                    if (anchor?.isShown == true) {
                        target.s.e()
                    } else {
                        target.dismiss()
                    }
                }
            }

            3 -> {
                // Shows the spinner popup if it is not showing, then removes this listener.
                target as Q_2
                if (!target.internalPopup.b()) {
                    target.f_3.m(
                        I_2.b(target),
                        I_2.a(target)
                    )
                }
                // Removal happens whether or not the popup was shown, so this branch runs once per
                // registration.
                target.viewTreeObserver?.let { observer ->
                    H_2.a(observer, this)
                }
            }

            else -> {
                // Re-shows the dropdown while its view is visible; dismisses otherwise.
                target as N_2
                val decorView = target.O
                val weakViewStore = a0_2.a
                // The dropdown is refreshed only while the decor view passes ViewCompat.isAttachedToWindow and some part
                // of it is on screen. The visible area is written into M.
                if (ViewCompat.isAttachedToWindow(decorView) &&
                    decorView.getGlobalVisibleRect(target.M)
                ) {
                    target.s()
                    target.e()
                } else {
                    target.dismiss()
                }
            }
        }
    }
}
