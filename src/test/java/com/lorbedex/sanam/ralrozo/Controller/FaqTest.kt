/*
 * Checks that Main's FAQ tab starts FaqActivity, which hands the bundled faq/faq.pdf to
 * PdfRenderer. A Robolectric shadow replaces PdfRenderer: its constructor reads every byte of the
 * descriptor into the shared `given`, it reports zero pages, and close does nothing. The test
 * compares those bytes with the asset and expects the viewer's list to be empty.
 */
package com.lorbedex.sanam.ralrozo.Controller

import android.graphics.pdf.PdfRenderer
import android.os.Looper
import android.os.ParcelFileDescriptor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorbedex.sanam.ralrozo.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.FileInputStream

/** The FAQ tab hands the PDF asset to the viewer. The host has no native PDF renderer: it reads what it is given and shows no page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FaqTest.ReadingPdfRenderer::class])
class FaqTest {
    @Implements(PdfRenderer::class)
    class ReadingPdfRenderer {
        @Implementation
        protected fun __constructor__(input: ParcelFileDescriptor) {
            // The bytes are kept in the companion because the test cannot reach the shadow
            // instance that the activity's renderer creates.
            given = FileInputStream(input.fileDescriptor).readBytes()
        }

        @Implementation
        protected fun getPageCount() = 0

        @Implementation
        protected fun close() {
        }
    }

    companion object {
        /**
         * The value is static and never reset; it holds whatever the last constructed renderer
         * read.
         */
        var given: ByteArray? = null
    }

    @Test
    fun faqTabShowsThePdfInTheViewer() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.faq
        // Takes the last intent Main started, which is the one for the FAQ tab.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.last()
        val faq = Robolectric.buildActivity(FaqActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertArrayEquals(app.assets.open("faq/faq.pdf").readBytes(), given)
        assertEquals(0, faq.pdfView.recyclerView.adapter!!.itemCount)
    }
}
