/* Stand-in for the shrunk build's outlined string concatenation. */
package androidx.activity;

public final class d_2 {
    public static String i(String prefix, int value) {
        return prefix + value;
    }
}
