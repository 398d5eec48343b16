// Stand-in for Kotlin stdlib's IntProgression (its last element).
package ranges;

public class NumberProgression {
    public int last;
}
