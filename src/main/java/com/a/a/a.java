/*
 * Holds one request with its target, memory and network policies, error fallback, key and tag;
 * subclasses supply both abstract a methods. The target is held only weakly, so this object does
 * not keep it alive.
 */
package com.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

abstract class a<T> {
    final t picasso;
    final w request;
    final WeakReference<T> target;
    final boolean noFade;
    final int memoryPolicy;
    final int networkPolicy;
    final int errorResId;
    final Drawable errorDrawable;
    final String key;
    final Object tag;

    boolean k;
    boolean l;

    a(t picasso, T target, w request, int memoryPolicy, int networkPolicy,
                  int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
        this.picasso = picasso;
        this.request = request;
        // The wrapper is registered on picasso.i, so once the target is collected it is queued
        // there and still points back to this object.
        this.target = target == null ? null : new TargetReference<T>(this, target, picasso.i);
        this.memoryPolicy = memoryPolicy;
        this.networkPolicy = networkPolicy;
        this.noFade = noFade;
        this.errorResId = errorResId;
        this.errorDrawable = errorDrawable;
        this.key = key;
        // Without a given tag, the object itself serves as its tag.
        this.tag = (tag != null ? tag : this);
    }

    abstract void a(Bitmap result, t.d from);

    abstract void a();

    /**
     * Sets the flag that f reports.
     */
    void b() {
        l = true;
    }

    w c() {
        return request;
    }

    T d() {
        // Null when no target was given or it was already collected.
        return target == null ? null : target.get();
    }

    String e() {
        return key;
    }

    boolean f() {
        return l;
    }

    boolean g() {
        return k;
    }

    int h() {
        return memoryPolicy;
    }

    int i() {
        return networkPolicy;
    }

    t j() {
        return picasso;
    }

    t.e k() {
        return request.r;
    }

    Object l() {
        return tag;
    }

    static class TargetReference<M> extends WeakReference<M> {
        final a action;

        public TargetReference(a action, M referent, ReferenceQueue<? super M> q) {
            super(referent, q);
            this.action = action;
        }
    }
}
