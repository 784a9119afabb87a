package com.almedex.alwayspositive.ClickListner;

/**
 * Receives the tapped quote text and its list position.
 */
public interface SingleinfoClickListener {
    void SingleinfoClicked(String quotes, int position);
}
