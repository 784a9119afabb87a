package com.almedex.alwayspositive.ClickListner;

/**
 * Receives the chosen color as a string.
 */
public interface ColorQuizClickListener {
    void ColorQuizClicked(String color);
}
