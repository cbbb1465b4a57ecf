package com.misator.recipebook.breakfastbook.model.network.Bookmark;

import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.entity.bookmark.BookmarkItem;

import java.util.List;

/**
 * Single store of bookmarks over the app database. The url is the bookmark's key in every call.
 */
public class BookmarkModel
{
    private static BookmarkModel instance;

    private BookmarkModel()
    {
    }

    public static BookmarkModel getInstance()
    {
        if (instance == null) {
            instance = new BookmarkModel();
        }
        return instance;
    }

    public List<BookmarkItem> getBookmarkItems()
    {
        return RecipeStatic.getDatabase().getBookmark();
    }

    public boolean isBookmarked(String url)
    {
        return RecipeStatic.getDatabase().isBookmarked(url);
    }

    public void deleteBookmark(String url)
    {
        RecipeStatic.getDatabase().deleteBookmark(url);
    }

    /**
     * The table keeps the ratio as text, so it is stored as its decimal string and parsed back by
     * getBookmark.
     */
    public void insertBookmark(String channel, String channelThumb, String title, String itemId, String type,
                               String url, String description, String thumbnail, float ratio)
    {
        RecipeStatic.getDatabase().insertBookmark(channel, channelThumb, title, itemId, type, url, description,
                thumbnail, String.valueOf(ratio));
    }
}
