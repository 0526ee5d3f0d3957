// Stands in for FragmentActivity under the shrunk name the onboarding pager takes.
package androidx.fragment.app

typealias B_2 = FragmentActivity
