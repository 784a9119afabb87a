/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.almedex.alwayspositive.Model.InfoList;

public class InfolistData {
}
