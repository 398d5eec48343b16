// Stand-in for AndroidX activity's ComponentActivity (its back-pressed accessor).
package androidx.activity;

public class ComponentActivity {
    public static void superOnBackPressed(ComponentActivity activity) {
    }
}
