/*
 * Declares an empty package-private class in the jorbis package.
 */
package com.jcraft.jorbis;

class InfoFloor0 {
}
