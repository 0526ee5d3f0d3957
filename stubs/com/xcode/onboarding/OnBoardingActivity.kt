// Stands in for the onboarding library's activity that the merged SwitchClickListener's last
// branch (library code, reached by no app caller) casts to; it only has to compile.
package com.xcode.onboarding

import androidx.appcompat.app.AppCompatActivity

open class OnBoardingActivity : AppCompatActivity()
