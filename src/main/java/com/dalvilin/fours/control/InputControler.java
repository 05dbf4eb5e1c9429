package com.dalvilin.fours.control;

import com.badlogic.gdx.InputAdapter;

// input processor that lets every event pass; Play overrides the keys it catches
public class InputControler extends InputAdapter {
}
