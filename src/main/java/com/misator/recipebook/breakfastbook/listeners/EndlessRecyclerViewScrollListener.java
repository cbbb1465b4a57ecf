package com.misator.recipebook.breakfastbook.listeners;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Triggers onLoadMore once the last visible item comes within visibleThreshold of the end, and
 * blocks further calls until the item count grows.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener
{
    private int visibleThreshold = 5;
    private int itemsPerPage;
    private int previousTotalItemCount = 0;
    /**
     * Starts true so nothing is requested until the first batch of items arrives and raises the
     * count.
     */
    private boolean loading = true;
    private RecyclerView.LayoutManager mLayoutManager;

    protected EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager,
                                                int PAGINATION_PAGE_ITEMS_COUNT)
    {
        this.mLayoutManager = layoutManager;
        // The threshold is counted in items, so it scales with the span count; with 5 and 2 spans,
        // loading starts 10 items from the end.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
        this.itemsPerPage = PAGINATION_PAGE_ITEMS_COUNT;
    }

    /**
     * Returns the largest position among the per-span values; an empty array gives 0.
     */
    private int getLastVisibleItem(int[] last_visible_items)
    {
        int max_idx = 0;
        for (int i = 0; i < last_visible_items.length; i++) {
            if (i == 0) {
                max_idx = last_visible_items[i];
            } else if (last_visible_items[i] > max_idx) {
                max_idx = last_visible_items[i];
            }
        }

        return max_idx;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItem = 0;
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last-visible position per span, and these need not be
            // in order.
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager)
                    .findLastVisibleItemPositions(null);
            lastVisibleItem = getLastVisibleItem(lastVisibleItemPositions);
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) mLayoutManager)
                    .findLastVisibleItemPosition();
        } else if (mLayoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) mLayoutManager)
                    .findLastVisibleItemPosition();
        }

        // If the total item count shrank, assume the list was invalidated and
        // reset the stored count; an empty list goes back to the loading state
        if (totalItemCount < previousTotalItemCount) {
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        int current_page = (totalItemCount / itemsPerPage) - 1;
        if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount) {
            onLoadMore(current_page + 1, totalItemCount);
            // Stays set until a later scroll sees a larger item count, which stops repeated
            // requests for the same page.
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
