/*
 * Singly linked node holding one object reference and the following node.
 */
package com.jcraft.jorbis;

class AllocChain {
    Object ptr;
    AllocChain next;
}
