// Stand-in for a library's weighted item (sorted by weight, highest first).
package weights;

public interface WeightedItem {
    int getWeight();
}
