/*
 * Package-private data holder without methods: four int arrays and two ints.
 */
package com.jcraft.jorbis;

class EncodeAuxNearestMatch {  // auxiliary structure
    int[] ptr0;
    int[] ptr1;
    int[] p;
    int[] q;
    int aux;
    int alloc;
}
