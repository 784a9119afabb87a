package com.almedex.alwayspositive.ClickListner;

/**
 * Callback for a category tap. cid is the category id as text.
 */
public interface ClickListner {
    void onClickCategory(String cid);
}
