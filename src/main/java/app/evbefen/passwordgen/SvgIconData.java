/*
 * Final-field value holder for an SVG icon's view box origin and size plus its list of paths, with
 * value-based equality, hashing and a readable string form.
 */
package app.evbefen.passwordgen;

import java.util.ArrayList;

/** SVG icon data: view box and path list. */
public final class SvgIconData {

    public final float viewBoxX;
    public final float viewBoxY;
    public final float viewBoxW;
    public final float viewBoxH;
    /**
     * The list is stored as passed and compared through its own equals, so equality depends on
     * each element's equals.
     */
    public final ArrayList paths;

    public SvgIconData(float viewBoxX, float viewBoxY, float viewBoxW, float viewBoxH, ArrayList paths) {
        this.viewBoxX = viewBoxX; this.viewBoxY = viewBoxY;
        this.viewBoxW = viewBoxW; this.viewBoxH = viewBoxH;
        this.paths = paths;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) { if (!(o instanceof SvgIconData)) return false; final SvgIconData other = (SvgIconData) o;
            // Float.compare is used instead of ==, so NaN matches NaN while 0.0 and -0.0 count as
            // different.
            if (Float.compare(viewBoxX, other.viewBoxX) != 0) { return false; }
            if (Float.compare(this.viewBoxY, other.viewBoxY) != 0) { return false; }
            if (Float.compare(this.viewBoxW, other.viewBoxW) != 0) { return false; }
            if (Float.compare(this.viewBoxH, other.viewBoxH) != 0) { return false; }
            if (paths.equals(other.paths) == false) { return false; }
        } return true;
    }
    @Override
    public final int hashCode() { int prime = 31, result = Float.hashCode(viewBoxX);
        result = A.e_2.d(this.viewBoxY, prime * result, prime);
        result = A.e_2.d(this.viewBoxW, result, prime);
        result = A.e_2.d(this.viewBoxH, result, prime);
        return paths.hashCode() + result;
    }
    @Override
    public final String toString() { return "SvgIconData(viewBoxX=" +viewBoxX+ ", viewBoxY=" +viewBoxY+
            ", viewBoxW=" +viewBoxW+ ", viewBoxH=" +viewBoxH+ ", paths=" +paths+ ")"; }
}
