package com.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

abstract class a<T> {
    final t a;
    final w b;
    final WeakReference<T> c;
    final boolean d;
    final int e;
    final int f;
    final int g;
    final Drawable h;
    final String i;
    final Object j;

    boolean k;
    boolean l;

    a(t picasso, T target, w request, int memoryPolicy, int networkPolicy,
                  int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
        this.a = picasso;
        this.b = request;
        // Holds the target only weakly, registered with picasso.i, so this object never keeps the
        // target alive.
        this.c = target == null ? null : new a_2<T>(this, target, picasso.i);
        this.e = memoryPolicy;
        this.f = networkPolicy;
        this.d = noFade;
        this.g = errorResId;
        this.h = errorDrawable;
        this.i = key;
        // Without a tag the object is its own tag, so l() never returns null.
        this.j = (tag != null ? tag : this);
    }

    abstract void a(Bitmap result, t.d from);

    abstract void a();

    void b() {
        l = true;
    }

    w c() {
        return b;
    }

    /**
     * Null when no target was given or it has been collected.
     */
    T d() {
        return c == null ? null : c.get();
    }

    String e() {
        return i;
    }

    boolean f() {
        return l;
    }

    boolean g() {
        return k;
    }

    int h() {
        return e;
    }

    int i() {
        return f;
    }

    t j() {
        return a;
    }

    t.e k() {
        return b.r;
    }

    Object l() {
        return j;
    }

    static class a_2<M> extends WeakReference<M> {
        /**
         * Back-reference from the weak reference to the object that owns it.
         */
        final a a;

        public a_2(a action, M referent, ReferenceQueue<? super M> q) {
            super(referent, q);
            this.a = action;
        }
    }
}
