// Stand-in for Glide's Options.
package load;

public class TransformContext {
}
