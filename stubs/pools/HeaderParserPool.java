// Stand-in for Glide's ArrayPool.
package pools;

public class HeaderParserPool {
}
