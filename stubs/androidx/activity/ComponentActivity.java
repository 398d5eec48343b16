// Stand-in for AndroidX activity's ComponentActivity (its super.onBackPressed accessor).
package androidx.activity;

public class ComponentActivity {
    public static void superOnBackPressed(ComponentActivity activity) {
    }
}
