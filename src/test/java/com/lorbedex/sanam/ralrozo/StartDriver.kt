package com.lorbedex.sanam.ralrozo

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * Starts the app as Android would (the manifest's launcher activity) and prints what each screen
 * shows, one line per text or control. `-Dtaps="A|B|..."` taps those texts in order on the screen
 * that shows them (the topmost one; a screen further down the back stack is returned to, as with
 * Back); the step `(restart)` starts the app again from the launcher, `(back)` closes the open
 * sheet or leaves the top screen, `(wait)` lets three seconds pass, and `#name` taps the view of
 * that id. Toasts and intents for other apps are printed too. Not a test: `mvn -q test`
 * leaves it out, `-Dtest=StartDriver` runs it. The platform PDF renderer is native code the host
 * lacks, so the FAQ's PDF opens as an empty document here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StartDriver.EmptyPdfRenderer::class, HostMediaSession::class, HostMediaSession.Transport::class])
class StartDriver {
    /**
     * Opens nothing and reports no pages, so the FAQ shows an empty document.
     */
    @Implements(PdfRenderer::class)
    class EmptyPdfRenderer {
        @Implementation
        protected fun __constructor__(input: ParcelFileDescriptor) {
        }

        @Implementation
        protected fun getPageCount() = 0

        @Implementation
        protected fun close() {
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    /**
     * Keyed by class name, so each service has one instance, as on a device.
     */
    private val services = HashMap<String, ServiceController<out Service>>()
    /**
     * The last notification line printed; only a different one is printed again.
     */
    private var notificationShown: String? = null
    private var toastsShown = 0

    @Test
    fun start() {
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Blank steps and surrounding spaces are dropped: "Raag| |(back)" gives two steps.
        for (text in System.getProperty("taps", "").split('|').map { it.trim() }.filter { it.isNotEmpty() }) {
            println("\n>> tap \"$text\"")
            if (text == "(restart)") {
                // Destroys from the top down, emptying the back stack.
                while (stack.isNotEmpty()) stack.removeAt(stack.lastIndex).pause().stop().destroy()
                launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            } else if (stack.isEmpty()) {
                // With no screen left, every step but (restart) is only reported.
                println("  (the app is closed; (restart) starts it again)")
            } else if (text.startsWith("(notification)")) {
                tapNotification(text.removePrefix("(notification)").trim())
            } else if (text == "(back)") {
                val dialog = dialog()
                // Back closes an open sheet first; only without one does the top screen close and
                // the one below resume.
                if (dialog != null) dialog.cancel() else {
                    stack.removeAt(stack.lastIndex).pause().stop().destroy()
                    stack.lastOrNull()?.resume()
                }
                idle()
                if (stack.isEmpty()) println("== (Back on the last screen closes the app)") else show()
                services()
            } else if (text == "(wait)") {
                // Moves the clock only; unlike idle(), it gives background threads no real time.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
                show()
                services()
            } else {
                tap(text)
            }
        }
    }

    /** Lets the screen settle: the main looper and the database loads it waits for. */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    private fun launch(intent: Intent) {
        // The intent must name a class; follow() sends intents without one to outside().
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.add(Robolectric.buildActivity(cls, intent).setup())
        idle()
        // A screen that finishes while starting is noted, not printed.
        if (stack.last().get().isFinishing) println("== ${cls.simpleName} (finished at once)") else show()
        services()
        // Each started screen may start another; follow() launches the chain.
        follow()
    }

    /** Shows the screens the last one started, and drops the finished ones. */
    private fun follow() {
        val top = stack.lastOrNull() ?: return
        // Read before finished screens are dropped, since the top one may be finishing.
        val next = shadowOf(top.get()).nextStartedActivity
        stack.removeAll { it.get().isFinishing }
        if (next != null && next.component != null) launch(next)
        else if (next != null) println("== opens another app: " + outside(next))
    }

    /** An intent for another app: its action and data, or for a chooser the action, type and text of the intent inside. */
    private fun outside(intent: Intent): String {
        // Null when there is no inner intent; then only the action and data are printed.
        val inner = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        return if (intent.action == Intent.ACTION_CHOOSER && inner != null) "chooser for ${inner.action} ${inner.type} \"${inner.getStringExtra(Intent.EXTRA_TEXT)}\""
            else "${intent.action} ${intent.data ?: ""}".trim()
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun show() {
        val dialog = dialog()
        val activity = stack.last().get()
        println("== ${activity.javaClass.simpleName}" + if (dialog != null) " (dialog on top)" else "")
        print(dialog?.window?.decorView ?: activity.window.decorView)
    }

    private fun print(view: View) {
        if (!view.isShown) return
        // Generated ids have a zero top byte and no entry, so they are skipped; a failed lookup
        // gives no name rather than an error.
        val name = if ((view.id ushr 24) in 1..0x7f) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        // Only what a user reads or works is printed: empty texts, unclickable images and untitled
        // toolbars are left out.
        val line = when (view) {
            is CompoundButton -> "${view.javaClass.simpleName} ${name ?: ""} \"${view.text}\" ${if (view.isChecked) "on" else "off"}"
            is TextView -> if (view.text.isNullOrEmpty()) null else "${view.javaClass.simpleName} ${name ?: ""} \"${view.text}\""
            is ProgressBar -> "${view.javaClass.simpleName} ${name ?: ""} ${view.progress}"
            is ImageView -> if (view.isClickable) "${view.javaClass.simpleName} ${name ?: ""}" else null
            is Toolbar -> if (view.title.isNullOrEmpty()) null else "Toolbar \"${view.title}\""
            else -> null
        }
        // A missing name leaves a double space, collapsed here.
        if (line != null) println("  " + line.replace("  ", " "))
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }

    private fun find(view: View, text: String): View? {
        if (!view.isShown) return null
        if (view is TextView && view.text?.toString() == text) return view
        // "#name" matches a view's id entry; a failed lookup counts as no match.
        if (text.startsWith("#") && view.id != View.NO_ID && runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == text.drop(1)) return view
        if (view.contentDescription?.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun toolbar(view: View): Toolbar? {
        if (view is Toolbar) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) toolbar(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun tap(text: String) {
        val dialog = dialog()
        var target = dialog?.window?.decorView?.let { find(it, text) }
        // A showing sheet covers the screens, so only it is searched; otherwise screens are
        // searched top down, and a match lower down closes those above, as Back would.
        if (target == null && dialog == null) {
            for (i in stack.indices.reversed()) {
                target = find(stack[i].get().window.decorView, text) ?: continue
                while (stack.size > i + 1) stack.removeAt(stack.lastIndex).pause().stop().destroy()
                stack[i].resume()
                break
            }
        }
        if (target == null) {
            val activity = stack.last().get()
            // Falls back to the toolbar's menu, or the options menu when there is no toolbar.
            val menu = toolbar(activity.window.decorView)?.menu ?: shadowOf(activity).optionsMenu
            val item = (0 until (menu?.size() ?: 0)).map { menu.getItem(it) }.firstOrNull { it.title?.toString() == text }
            if (item == null) {
                println("  (no \"$text\" on this screen)")
                return
            }
            activity.onOptionsItemSelected(item)
        } else {
            var v: View = target
            // Stops at the root instead of failing when no ancestor is clickable.
            while (!v.isClickable && v.parent is View) v = v.parent as View
            v.performClick()
        }
        idle()
        // A finishing top screen is not printed; follow() drops it.
        if (!stack.last().get().isFinishing) show()
        services()
        follow()
    }

    /** Runs the services started and stopped so far, as Android would, and prints their notification when it changes and each new toast. */
    private fun services() {
        // Only toasts since the last call are printed.
        for (toast in shadowOf(app).shownToasts.drop(toastsShown)) println("== toast \"${ReflectionHelpers.getField<String>(Shadow.extract(toast), "text")}\"")
        toastsShown = shadowOf(app).shownToasts.size
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val name = intent.component!!.className
            val service = services.getOrPut(name) {
                Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create()
            }
            // The start id is always 1.
            service.get().onStartCommand(intent, 0, 1)
            idle()
        }
        // Stopped services are destroyed and forgotten, so a later start creates a fresh one.
        while (true) services.remove((shadowOf(app).nextStoppedService ?: break).component!!.className)?.destroy()
        val n = notification()
        val line = if (n == null) "== no notification" else "== notification \"${n.extras.getCharSequence("android.title")}\" " +
            "\"${n.extras.getCharSequence("android.text")}\" [${n.actions.joinToString(" | ") { "${it.title} (${app.resources.getResourceEntryName(it.getIcon().resId)})" }}] " +
            "opens ${shadowOf(n.contentIntent).savedIntent.component?.shortClassName}"
        if (line != notificationShown) println(line)
        notificationShown = line
    }

    /**
     * Without a running service no notification is reported; otherwise the last one posted.
     */
    private fun notification() = if (services.isEmpty()) null
        else shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.lastOrNull()

    /** The step `(notification)` taps the notification, `(notification) Next` its action of that title. */
    private fun tapNotification(action: String) {
        val n = notification() ?: return println("  (no notification)")
        val pending: PendingIntent = if (action.isEmpty()) n.contentIntent
            else n.actions.firstOrNull { it.title == action }?.actionIntent ?: return println("  (no \"$action\" on the notification)")
        pending.send()
        idle()
        services()
        // An activity intent started a screen, which follow() shows; otherwise a service took it
        // and the screen is printed again.
        if (shadowOf(pending).isActivity) follow() else show()
    }
}
