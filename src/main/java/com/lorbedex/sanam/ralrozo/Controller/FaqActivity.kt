/*
 * Shows a FAQ PDF bundled in the app's assets using PdfRendererView. onCreate copies faq/faq.pdf
 * into the cache directory and gives the viewer a file Uri only if the copy succeeds. A failed
 * copy prints the stack trace and leaves the viewer empty. The toolbar offers up navigation, and
 * the menu hides the language and favourite items.
 */
package com.lorbedex.sanam.ralrozo.Controller

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import com.lorbedex.sanam.ralrozo.R
import com.rajat.pdfviewer.PdfRendererView
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class FaqActivity : AppCompatActivity() {

  lateinit var pdfView: PdfRendererView

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_faq)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // action bar with up navigation
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)


        pdfView = findViewById(R.id.pdfRendererView)

        val assetManager = this.assets
        var inputStream: InputStream? = null
        var tempFile: File? = null
        var outputStream: FileOutputStream? = null
        var fileUri: Uri? = null

        try {
            inputStream = assetManager.open("faq/faq.pdf")
            // The asset is copied into one file in the cache, written over on each opening, so the
            // viewer can open it through a file Uri.
            tempFile = File(this.cacheDir, "faq.pdf")
            outputStream = FileOutputStream(tempFile)
            inputStream.copyTo(outputStream)
            fileUri = Uri.fromFile(tempFile)

        } catch (e: IOException) {
            e.printStackTrace()
        }  finally {

            // The streams are closed in finally whether or not the copy failed. deleteOnExit only
            // marks the cache file for removal when the process's runtime shuts down, so the
            // viewer can still read it now.
            inputStream?.close()
            outputStream?.close()
            tempFile?.deleteOnExit()
        }

        // fileUri is set only after the full copy has finished, so a failure at any earlier step
        // skips the viewer.
        if (fileUri != null) {

            // PDF rendering with pdfView
            pdfView.initWithUri(fileUri)

        }


    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        super.onBackPressed()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.main_menu, menu)
        // Unlike the pattern screens, this menu also hides the language item, since the PDF's font
        // cannot be switched.
        val languageItem: MenuItem? = menu?.findItem(R.id.language_item)
        languageItem?.setVisible(false)
        val itemFav = menu?.findItem(R.id.fav)
        itemFav?.setVisible(false)
        return true
    }
}
