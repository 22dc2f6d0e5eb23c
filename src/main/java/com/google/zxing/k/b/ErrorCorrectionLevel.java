package com.google.zxing.k.b;

/**
 * Each level carries a fixed int, returned by getBits(). The constants are not in ascending order of
 * that value.
 */
public enum ErrorCorrectionLevel {
    /**
     * ordinal() and values() follow the declaration order L, M, Q, H, not the bits.
     */
    L(1),
    M(0),
    Q(3),
    H(2);
    
    private final int bits;
    
    private ErrorCorrectionLevel(final int bits) {
        this.bits = bits;
    }
    
    public int getBits() {
        return this.bits;
    }
}
