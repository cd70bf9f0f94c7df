/*
 * Extends TextPaint with cached text styling: the set methods compare against the last value
 * applied and return early when nothing changed. A lazily created PaintDelegate carries weight,
 * shader, stroke and alpha updates. Brushes either become a plain color or are held as derived
 * shader state keyed by brush and packed size.
 */
package app.textstyle

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import decoration.TextDecoration
import drawing.DrawStyle
import drawing.Fill
import drawing.Stroke
import geometry.Offset
import geometry.ShaderSize
import graphics.FetchAliasesCoroutine
import graphics.Shadow
import graphics.ShaderBrush
import graphics.SolidColor
import graphics.toArgb
import graphics.NONE
import node.BrushFactory
import paint.PaintDelegate
import runtime.ComposeRuntime
import runtime.StateHolder
import util.withAlpha

/**
 * A [TextPaint] extension capable of painting brush styles, such as gradient colors.
 */
class StyledTextPaint(flags: Int): TextPaint(flags) {
    @JvmField var delegate: PaintDelegate? = null
    @JvmField var underlineStrike: TextDecoration? = null
    /**
     * Starts at 0, so a first setFontWeight(0) applies nothing to the delegate.
     */
    @JvmField var fontWeight: Int = 0
    @JvmField var shadow: Shadow? = null
    @JvmField var brush: FetchAliasesCoroutine? = null
    /**
     * Holds the derived shader for the current brush and shaderSize; cleared whenever a null brush
     * or a solid color replaces them.
     */
    @JvmField var shaderState: StateHolder? = null
    @JvmField var shaderSize: ShaderSize? = null
    @JvmField var drawStyle: DrawStyle? = null

    /**
     * Creates the delegate on first use and caches it, so every later call acts on the same
     * PaintDelegate wrapping this paint.
     */
    fun getDelegate(): PaintDelegate {
        val instance = delegate
        return instance ?: PaintDelegate(this).also {
            delegate = it
        }
    }

    fun setFontWeight(weight: Int) {
        if (weight == this.fontWeight) return
        getDelegate().applyFontWeight(weight)
        fontWeight = weight
    }

    /**
     * A null brush clears all shader fields; a SolidColor becomes a plain color with alpha folded
     * in through applyColor; a ShaderBrush rebuilds its shader only when brush or size changed.
     */
    fun applyBrush(brush: FetchAliasesCoroutine?, size: Long, alpha: Float) {
        when {
            null == brush -> {
                shaderState = null
                this.brush = null
                shaderSize = null
                shader = null
            }
            brush is SolidColor -> {
                applyColor(brush.value.withAlpha(alpha))
                return
            }
            brush is ShaderBrush -> {
                // Example: the same brush with the same packed size skips the rebuild and reuses
                // shaderState; an unset size also keeps the previous state, which may be null.
                val check = this.brush == brush && shaderSize?.packedValue == size
                // 9205357640488583168L stands for a size that is not set
                if (!check && size != 9205357640488583168L) {
                    this.brush = brush
                    shaderSize = ShaderSize(size)
                    shaderState = ComposeRuntime.derivedStateOf(
                        BrushFactory(brush, size))
                }
                // Runs even without a rebuild, so shader and alpha are reapplied on each call.
                getDelegate().applyShader(shaderState?.value as Shader?)
                this.applyAlpha(alpha)
            }
        }
    }

    fun applyColor(color: Long) {
        // 16L stands for a color that is not set
        if (16L == color) return
        // Setting a color drops any shader brush, so the solid color is what gets drawn.
        this.color = color.toArgb()
        shaderState = null
        brush = null
        shaderSize = null
        shader = null
    }

    fun setDrawStyle(style: DrawStyle?) {
        // A null style keeps the previous one; DrawStyle kinds other than Fill and Stroke are
        // recorded but change nothing on the paint.
        if (null == style || drawStyle == style) return
        drawStyle = style
        when (style) {
            Fill -> setStyle(Paint.Style.FILL)
            is Stroke -> {
                // 1 selects the stroke style
                getDelegate().applyStyle(1)
                getDelegate().applyStrokeWidth(style.width)
                getDelegate().paint.strokeMiter = style.miter
                getDelegate().applyStrokeJoin(style.join)
                getDelegate().applyStrokeCap(style.cap)
                // Clears any path effect, so strokes are drawn plain.
                getDelegate().paint.pathEffect = null
            }
            else -> {}
        }
    }

    fun setShadow(shadow: Shadow?) {
        if (null == shadow || this.shadow == shadow) return
        this.shadow = shadow
        // Shadow.NONE clears the layer; a zero radius becomes Float.MIN_VALUE because Android's
        // setShadowLayer removes the layer when the radius is 0.
        if (shadow == Shadow.NONE)
            clearShadowLayer()
        else
            setShadowLayer(
                if (0f == this.shadow!!.radius)
                    Float.MIN_VALUE else this.shadow!!.radius,
                Offset.x(this.shadow!!.offset),
                Offset.y(this.shadow!!.offset),
                this.shadow!!.color.toArgb()
            )
    }

    fun setTextDecoration(decoration: TextDecoration?) {
        if (null == decoration || underlineStrike == decoration) return
        underlineStrike = decoration
        // Flags are tested as bits: bit 1 turns on underline and bit 2 turns on strikethrough, so
        // flags 3 sets both and flags 0 clears both.
        isUnderlineText = (underlineStrike!!.flags or 1) ==
                underlineStrike!!.flags
        isStrikeThruText = (underlineStrike!!.flags or 2) ==
                underlineStrike!!.flags
    }
}
