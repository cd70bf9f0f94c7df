/*
 * Forwards camcorder profile queries, MAC creation, resource-id lookup, clock reads, typeface
 * creation and cleaner-thread startup from the provider interfaces to Android and Java framework
 * calls. The class has no fields of its own; the companion holds a nullable shared instance slot
 * and static helpers for piecewise-linear interpolation, back stack entry creation and typeface
 * building. Both typeface overrides route through the one companion builder, so its fast path and
 * italic rule apply to each. The cleaner method is the only one that creates lasting state, a
 * daemon thread plus the tracker it returns.
 */
package app.evbefen.platform

import actions.TrackerAction
import android.content.Context
import android.graphics.Typeface
import android.media.CamcorderProfile
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import camera.CamcorderProvider
import cleanup.CleanerProvider
import components.CleanerOwner
import crypto.MacProvider
import app.font.FontWeight
import app.font.NamedFontFamily
import app.font.TypefaceFactory
import navigation.NavArgs
import navigation.NavBackStackEntry
import navigation.NavDestination
import references.ReferenceTracker
import references.TrackedReference
import resources.ResourceIdProvider
import resources.ResourceLookup
import runners.CleanerRunnable
import time.ClockProvider
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Arrays
import java.util.UUID
import javax.crypto.Mac

/*
 * Thin wrappers around Android and Java framework APIs: camcorder profiles,
 * MAC instances, resource lookup, the system clock, typefaces and the
 * ML Kit reference cleaner thread.
 */
open class PlatformBridge()
    : CamcorderProvider, MacProvider,
    ResourceIdProvider, ClockProvider,
    TypefaceFactory, CleanerProvider {

    constructor(first: Int, second: Int) : this()

    override fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile? {
        return CamcorderProfile.get(cameraId, quality)
    }

    /**
     * Lets callers test a camera and quality pair before asking getCamcorderProfile for it.
     */
    override fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    // Uses the given security provider when one is supplied
    @Throws(NoSuchAlgorithmException::class)
    override fun getMacInstance(algorithm: String, provider: Provider?): Any {
        // Either branch throws NoSuchAlgorithmException when no provider offers the algorithm. The
        // result is typed Any, so callers must cast it back to Mac.
        return if (provider == null) {
            Mac.getInstance(algorithm)
        } else {
            Mac.getInstance(algorithm, provider)
        }
    }

    override fun getResourceId(context: Context, name: String): Int {
        return ResourceLookup.find(context, name)
    }

    override fun getResourceIdWithFlag(context: Context, name: String, flag: Boolean): Int {
        return ResourceLookup.findWithFlag(context, name, flag)
    }

    /**
     * Wall-clock milliseconds since the Unix epoch; the value can jump backwards if the system
     * time is changed.
     */
    override fun getCurrentTimeMillis(): Long =
        System.currentTimeMillis()

    companion object {
        // Starts as null, so every reader has to handle the unset case.
        @JvmField
        var instance: PlatformBridge? = null

        /*
         * Piecewise-linear interpolation of |value| over the sorted inputs,
         * keeping the sign of value and extrapolating past the last point.
         */
        @JvmStatic
        fun interpolate(value: Float, inputs: FloatArray, outputs: FloatArray): Float {
            val abs = Math.abs(value)
            val signum = Math.signum(value)
            // Requires inputs sorted ascending, non-empty and no longer than outputs. A miss
            // returns minus the insertion point minus one.
            val binarySearch = Arrays.binarySearch(inputs, abs)
            if (binarySearch >= 0) {
                return signum * outputs[binarySearch]
            }
            // upper is the first input greater than abs, and i is the point just below it.
            val upper = -(binarySearch + 1)
            val i = upper - 1
            if (i < inputs.size - 1) {
                val upperY: Float
                val lowerY: Float
                val lowerX: Float
                val upperX: Float
                // i == -1 means abs lies below inputs[0], so the segment starts at the origin (0,
                // 0). Example: inputs [1, 3], outputs [10, 30], value -2 gives upper 1, i 0,
                // fraction 0.5 and result -20.
                if (i != -1) {
                    upperY = outputs[upper]
                    lowerY = outputs[i]
                    lowerX = inputs[i]
                    upperX = inputs[upper]
                } else {
                    upperY = outputs[0]
                    lowerY = 0.0f
                    lowerX = 0.0f
                    upperX = inputs[0]
                }
                // Equal x values would divide by zero, so fraction falls back to 0. The clamp
                // keeps the result inside the segment.
                val fraction = if (upperX == lowerX) 0.0f else (abs - lowerX) / (upperX - lowerX)
                return ((upperY - lowerY) *
                        Math.max(0.0f, Math.min(1.0f, fraction)) +
                        lowerY) * signum
            }
            // Extrapolate beyond the last data point
            val lastX = inputs[inputs.size - 1]
            // Past the last point the line through the origin and the last point is used. With the
            // example data, value 6 gives 30 / 3 * 6 = 60.
            val lastY = outputs[inputs.size - 1]
            // Guards the division below when the last input is zero.
            if (lastX == 0.0f) {
                return 0.0f
            }
            return (lastY / lastX) * value
        }

        // Builds a back stack entry with a fresh random id
        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: NavDestination,
            args: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModel: NavArgs?,
        ): NavBackStackEntry {
            // A random UUID string gives each entry a distinct id, even for repeated visits to the
            // same destination.
            return NavBackStackEntry.create(
                context,
                destination,
                args,
                hostLifecycleState,
                viewModel,
                UUID.randomUUID().toString(),
                null,
            )
        }

        // Uses the system default typeface for a plain normal request,
        // otherwise derives one from the named family or the default.
        @JvmStatic
        fun typefaceFor(name: String?, fontWeight: FontWeight, style: Int): Typeface {
            if (style == 0 && fontWeight == FontWeight.Normal &&
                (name == null || name.isEmpty()))
            {
                return Typeface.DEFAULT
            }
            // Style 0 here is the framework's normal style, so the named family is loaded plain
            // and weight and slant are applied next.
            val baseTypeface = name?.let { Typeface.create(it, 0) }
                ?: Typeface.DEFAULT
            // Only style 1 makes the result italic; any other nonzero style yields upright text at
            // the requested weight.
            return Typeface.create(baseTypeface, fontWeight.weight,
                style == 1)
        }
    }

    fun isEmptySequence(charSequence: CharSequence?): Boolean {
        return false
    }

    /**
     * A null name makes the builder start from the default typeface.
     */
    override fun createSystemTypeface(fontWeight: FontWeight, style: Int): Typeface {
        return typefaceFor(null, fontWeight, style)
    }

    override fun createTypeface(namedFontFamily: NamedFontFamily, fontWeight: FontWeight, style: Int): Typeface {
        return typefaceFor(namedFontFamily.name, fontWeight, style)
    }

    // Starts a daemon thread that cleans up tracked references once they are enqueued
    override fun startCleanerThread(owner: CleanerOwner): Any {
        val referenceTracker = ReferenceTracker()
        val action = TrackerAction(2)
        val referenceQueue = referenceTracker.queue
        val set = referenceTracker.refs
        // The tracker's own set receives a TrackedReference built from the tracker, its queue and
        // the same set.
        set.add(TrackedReference(referenceTracker, referenceQueue, set, action))
        // The runnable shares the tracker's queue and set, so references added later are seen by
        // the thread.
        val cleanerRunnable = CleanerRunnable(
            referenceQueue,
            15,
            set
        )
        val thread = Thread(cleanerRunnable, "MlKitCleaner")
        // As a daemon, the thread does not keep the process alive at shutdown.
        thread.isDaemon = true
        thread.start()
        // Callers hold the returned tracker, which owns the queue and set the thread works on.
        return referenceTracker
    }

}
