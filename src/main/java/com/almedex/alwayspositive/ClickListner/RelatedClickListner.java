package com.almedex.alwayspositive.ClickListner;

/**
 * Receives the id of the tapped related entry, as text.
 */
public interface RelatedClickListner {
    void RelatedClick(String id);
}
