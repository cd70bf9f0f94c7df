/*
 * A text span that sets a text paint's shader and passes the float value it was given to
 * app.textstyle.h_2.b. The shader comes from d, a value built from a K_2 that receives this span,
 * and it is read through d.getValue on each updateDrawState call.
 */
package y1;

import M0.f_2;

import N0.q_2;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import f1.K_2;

import u0.B_2;
import u0.P_2;
import u0.c0_2;
import u0.d_2;

import app.textstyle.h_2;

public final class b_2 extends CharacterStyle implements UpdateAppearance {

    public final q_2 a;

    public final float b;

    public final c0_2 c;

    public final B_2 d;

    public b_2(q_2 shaderSource, float value) {
        this.a = shaderSource;
        this.b = value;
        this.c = d_2.M(new f_2(9205357640488583168L), P_2.P);
        this.d = d_2.E(new K_2(28, this));
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        h_2.b(textPaint, this.b);
        textPaint.setShader((Shader) this.d.getValue());
    }
}
