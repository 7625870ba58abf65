// Stand-in that derives no key: the hidden string tables stay encoded.
package com.intellij.ide.lookup;

public class NodeKey {

    public static NodeKey obtain(long a, long b, Object c) {
        throw new UnsupportedOperationException("no key is derived: the hidden strings stay encoded");
    }

    public long advance(long n) {
        throw new UnsupportedOperationException("no key is derived: the hidden strings stay encoded");
    }
}
