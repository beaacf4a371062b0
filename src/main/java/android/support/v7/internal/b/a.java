/*
 * Gives a single static method that accepts a view group and leaves it untouched.
 */
package android.support.v7.internal.b;

import android.view.ViewGroup;

public class a {
    // Intentionally does nothing.
    public static void a(final ViewGroup sceneRoot) {}
}
