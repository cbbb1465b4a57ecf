/*
 * Contract the presenter uses to hand the loaded bookmark list to the screen.
 */
package com.misator.recipebook.breakfastbook.bookmark;

import com.misator.recipebook.breakfastbook.model.entity.bookmark.BookmarkItem;

import java.util.List;

public interface BookmarkViews {

    void showList(List<BookmarkItem> items);

}
