package com.cyvavel.activity.view;

/** Listener of MyToggle (it keeps one, and calls none yet). */
public interface ToggleListener {
}
