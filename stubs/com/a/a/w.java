// Stand-in for a class of the bundled image library that a.java, a fragment of it, refers to; only
// what a.java needs to compile. Nothing in the app calls it.
package com.a.a;

class w {
    t.e r;
}
