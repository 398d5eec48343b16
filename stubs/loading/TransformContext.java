// Stand-in for Glide's Options.
package loading;

public class TransformContext {
}
