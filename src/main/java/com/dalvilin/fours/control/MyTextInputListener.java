/*
 * Handles libGDX text-input dialogs: entered text is discarded, and cancelling only prints to
 * standard output.
 */
package com.dalvilin.fours.control;

import com.badlogic.gdx.Input;

public class MyTextInputListener implements Input.TextInputListener {

    @Override
    public void input (String text) {}

    @Override
    public void canceled () {
        System.out.println("S");
    }

}
