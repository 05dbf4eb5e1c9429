/*
 * Plain data holder without methods: two arrays and two long counters.
 */
package com.jcraft.jorbis;

class EchstateFloor0 {
    int[] codewords;
    float[] curve;
    long frameno;
    long codes;
}
