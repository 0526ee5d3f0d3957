/*
 * Shows one of three onboarding texts. newInstance stores the page index in the arguments, and
 * onCreateView reads it back to pick the string from PAGES. The index must be 0 to 2, or indexing
 * PAGES throws.
 */
package app.musicadapter

import com.lorbedex.sanam.ralrozo.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * One onboarding page: the text of the page at ARG_PAGE.
 */
class OnboardingPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout's root must be a TextView, or the cast throws.
        val view = inflater.inflate(R.layout.onboarding_page, container, false) as TextView
        view.setText(PAGES[requireArguments().getInt(ARG_PAGE)])
        return view
    }

    companion object {
        private const val ARG_PAGE = "page"
        private val PAGES = intArrayOf(R.string.onboarding_page_1, R.string.onboarding_page_2, R.string.onboarding_page_3)

        fun newInstance(page: Int) = OnboardingPageFragment().apply {
            // Putting the page in the arguments lets a recreated fragment read it again.
            arguments = Bundle().apply { putInt(ARG_PAGE, page) }
        }
    }
}
