/*
 * Mutable pair of x and y scale factors, 1 and 1 by default, printed as x, then "x", then y.
 */
package animation;

public final class ScaleXY {
    public float x;
    public float y;

    public ScaleXY() {
        this(1f, 1f);
    }

    public ScaleXY(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final String toString() {
        return this.x + "x" + this.y;
    }
}
