package indicators

import androidx.compose.runtime.State

/** A progress indicator's progress; [kind] 2 reads the animated fraction in [fraction]. */
class ProgressLambda(private val fraction: State<Float>, private val kind: Int) : () -> Float {
    override fun invoke(): Float = fraction.value
}
