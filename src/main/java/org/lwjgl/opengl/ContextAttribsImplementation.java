/*
 * Declares nine getters returning integer attribute keys and bits for an OpenGL context: version,
 * profile, flags, layer plane and debug.
 */
package org.lwjgl.opengl;

interface ContextAttribsImplementation {
    int getProfileMaskAttrib();

    int getProfileCoreBit();

    int getProfileCompatibilityBit();

    int getMajorVersionAttrib();

    int getMinorVersionAttrib();

    int getFlagsAttrib();

    int getForwardCompatibleBit();

    int getLayerPlaneAttrib();

    int getDebugBit();
}
