/*
 * Plain data holder: a float array, an int array and two counts.
 */
package com.jcraft.jorbis;

class EncodeAuxThreshMatch {
    int quantvals;
    float[] quantthresh;
    int[] quantmap;
    int threshvals;
}
