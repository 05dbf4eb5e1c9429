/*
 * Data holder for the fields below; only lpclook gets a value at construction.
 */
package com.jcraft.jorbis;

class LookFloor0 {
    int[] linearmap;
    int m;
    int n;
    int ln;
    InfoFloor0 vi;
    /**
     * Built with each instance, while the other fields stay null or zero until assigned.
     */
    Lpc lpclook = new Lpc();
}
