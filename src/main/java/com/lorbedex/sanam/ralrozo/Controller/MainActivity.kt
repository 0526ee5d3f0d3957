/*
 * Serves as the home screen, whose bottom navigation starts a separate activity for each tab. Each
 * tab maps to a position from 0 to 4. onItemClick turns that position into an Intent carrying
 * ITEM_POSITION, while position 5 opens the paywall instead. The screen stays awake while shown,
 * and onCreate records MainActivity as the last activity in shared preferences.
 */
package com.lorbedex.sanam.ralrozo.Controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import app.ralrozo.pattern.SubscriptionActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorbedex.sanam.ralrozo.Interface.OnItemClickListener
import com.lorbedex.sanam.ralrozo.R

class MainActivity : SubscriptionActivity(), OnItemClickListener {

    var bottomNavigationView: BottomNavigationView? = null


    companion object {
        /**
         * The tabs use this base plus 0 to 4, which must match the cases in onItemClick.
         */
        const val initialItemPosition: Int = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mainnew)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        bottomNavigationView = findViewById(R.id.bottomNavigationView)
        // Returning true marks the tapped item as selected; an unknown id returns false and leaves
        // the selection unchanged.
        bottomNavigationView?.setOnItemSelectedListener { item ->
            when(item.itemId) {
                R.id.alankar -> {
                    onItemClick(initialItemPosition)
                    true
                }

                R.id.raag -> {
                    onItemClick(initialItemPosition + 1)
                    true
                }

                R.id.custom -> {
                    onItemClick(initialItemPosition + 2)
                    true
                }

                R.id.tabla -> {
                    onItemClick(initialItemPosition + 3)
                    true
                }

                R.id.faq -> {
                    onItemClick(initialItemPosition + 4)
                    true
                }

                else -> false
            }
        }


    // Selecting the first tab in code fires the listener above, so AlankarActivity is started on
    // the first create; a recreated screen keeps the stack it had.
    if (savedInstanceState == null) bottomNavigationView?.setSelectedItemId(R.id.alankar)


        // The write goes under LAST_ACTIVITY in the AppPreferences file with apply, so it is
        // stored asynchronously.
        val prefs = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("LAST_ACTIVITY", "MainActivity")
        editor.apply()
    }

    override fun onStart() {
        super.onStart()

    }

    /**
     * Positions outside 0 to 5 do nothing. No tab maps to 5, so the paywall case is reached only
     * through other callers of this listener method.
     */
    override fun onItemClick(position: Int) {

        when (position) {

            0 -> {
                val intent = Intent(this, AlankarActivity::class.java)
                intent.putExtra("ITEM_POSITION", position)
                startActivity(intent)
                Log.d("tapped", position.toString())
            }

            1 -> {
                val intent = Intent(this, RaagActivity::class.java)
                intent.putExtra("ITEM_POSITION", position)
                startActivity(intent)
                Log.d("tapped", position.toString())
            }

            2 -> {
                val intent = Intent(this, CustomPatternActivity::class.java)
                intent.putExtra("ITEM_POSITION", position)
                startActivity(intent)

            }

            3 -> {
                val intent = Intent(this, TablaActivity::class.java)
                intent.putExtra("ITEM_POSITION", position)
                startActivity(intent)
            }

            4 -> {
                val intent = Intent(this, FaqActivity::class.java)
                intent.putExtra("ITEM_POSITION", position)
                startActivity(intent)
            }
            5 -> {
                launchPaywallActivity(this@MainActivity)
            }
        }

    }
}
