/*
 * Lets a test drive a MediaSession's callback through its controller's transport controls on the
 * host. The session shadow keeps a list of every session that currently has a callback, then runs
 * the real setCallback. The nested Transport shadow finds the controller's session in that list by
 * token and calls the matching method on the session's callback stub, passing the app's package
 * name, pid and uid. Both shadows share the list, so setCallback must run before a transport call,
 * or the call is dropped.
 */
package com.lorbedex.sanam.ralrozo

import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Handler
import android.os.Process
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The platform's media session service, which the host lacks: a transport call on a session's
 * controller (play, pause, next, previous) reaches the session's callback as the system delivers
 * it on a device. Without it those calls do nothing here.
 */
@Implements(MediaSession::class)
class HostMediaSession : ShadowMediaSession() {
    @RealObject
    private lateinit var session: MediaSession

    @ForType(MediaSession::class)
    interface SessionReflector {
        @Direct
        fun setCallback(callback: MediaSession.Callback?, handler: Handler?)
    }

    @Implementation
    protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
        // Removing before adding keeps at most one entry per session, however often the callback
        // is replaced; a null callback takes the session out, so later transport calls to it are
        // ignored.
        sessions.remove(session)
        if (callback != null) sessions.add(session)
        // @Direct runs the platform's own setCallback rather than this shadow, so the session
        // still gets its callback and handler as usual, and the call does not loop back here.
        reflector(SessionReflector::class.java, session).setCallback(callback, handler)
    }

    @Implements(MediaController.TransportControls::class)
    class Transport {
        @RealObject
        private lateinit var controls: MediaController.TransportControls

        private fun send(call: String) {
            // this$0 is the field through which the inner TransportControls refers to its
            // enclosing MediaController, whose token identifies the session.
            val token = ReflectionHelpers.getField<MediaController>(controls, "this$0").sessionToken
            // Tokens are compared by identity, and the most recently registered match wins; with
            // no match the call returns without effect.
            val session = sessions.lastOrNull { it.sessionToken === token } ?: return
            ReflectionHelpers.callInstanceMethod<Unit>(ReflectionHelpers.getField(session, "mCbStub"), call,
                ClassParameter.from(String::class.java, RuntimeEnvironment.getApplication().packageName),
                ClassParameter.from(Int::class.javaPrimitiveType, Process.myPid()),
                ClassParameter.from(Int::class.javaPrimitiveType, Process.myUid()))
        }

        @Implementation
        protected fun play() = send("onPlay")

        @Implementation
        protected fun pause() = send("onPause")

        @Implementation
        protected fun skipToNext() = send("onNext")

        @Implementation
        protected fun skipToPrevious() = send("onPrevious")
    }

    companion object {
        /**
         * Every session whose last setCallback passed a non-null callback, in the order
         * registered.
         */
        val sessions = ArrayList<MediaSession>()
    }
}
