package com.misator.recipebook.breakfastbook.listeners;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets an item view, for example a drag handle, ask its owner to start a drag of that holder.
 */
public interface OnStartDragListener
{
    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
