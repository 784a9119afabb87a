package com.almedex.alwayspositive.Model;

import com.almedex.alwayspositive.Model.category.CategoryData;

/** A related category: a category's id and title. */
public class InfoListSingleRelated extends CategoryData {
}
