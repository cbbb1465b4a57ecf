/*
 * Callbacks an adapter implements to react when an item, given by position, is moved or dismissed.
 */
package com.misator.recipebook.breakfastbook.fragment.recipeUpload;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
