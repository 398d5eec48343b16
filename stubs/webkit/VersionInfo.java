// Stand-in for a library's build version holder.
package webkit;

public class VersionInfo {
    public static int code;
}
