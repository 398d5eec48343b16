// Stand-in for Kotlin stdlib's IntRange (first, last, step).
package ranges;

public class NumberRange extends NumberProgression {
    /**
     * Drops first and step, which Kotlin's progression keeps.
     */
    public NumberRange(int first, int last, int step) {
        this.last = last;
    }
}
