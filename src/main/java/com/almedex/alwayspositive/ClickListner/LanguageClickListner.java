package com.almedex.alwayspositive.ClickListner;

/**
 * Receives the id of the language the user picked.
 */
public interface LanguageClickListner {
    void Language_Clicked(String languageId);

}
