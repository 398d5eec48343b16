// Stand-in for AndroidX core's WindowInsetsCompat.
package viewcompat;

public class InsetsCompat {
}
