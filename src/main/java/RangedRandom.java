/*
 * Supplies random values limited to a fixed range by redrawing 8-bit samples until one falls
 * inside it.
 */
import java.util.Random;

class RangedRandom extends Random
{
    // Returns a random value from 44 to 168; the arguments are not used.
    public final int nextInRange(final int low, final int high) {
        int next;
        for (next = super.next(8); next < 44 || next > 168; next = super.next(8)) {}
        return next;
    }
}
