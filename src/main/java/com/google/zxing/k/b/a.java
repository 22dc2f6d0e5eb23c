package com.google.zxing.k.b;

/**
 * Each level carries a fixed int, returned by f(). The constants are not in ascending order of
 * that value.
 */
public enum a {
    L(1),
    M(0),
    Q(3),
    H(2);
    
    private final int f;
    
    private a(final int bits) {
        this.f = bits;
    }
    
    public int f() {
        return this.f;
    }
}
