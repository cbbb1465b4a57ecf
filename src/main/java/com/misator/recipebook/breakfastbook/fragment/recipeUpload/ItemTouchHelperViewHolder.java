/*
 * Callbacks a row holder implements to react when it is selected and later released.
 */
package com.misator.recipebook.breakfastbook.fragment.recipeUpload;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();

}
