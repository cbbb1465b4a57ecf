/*
 * Holds a list of HomeItems tiles that starts empty, so getTiles returns an empty list, not null,
 * until setTiles replaces it.
 */
package com.misator.recipebook.breakfastbook.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Home implements Serializable
{
    private List<HomeItems> tiles = new ArrayList<>();

    public List<HomeItems> getTiles()
    {
        return tiles;
    }

    public void setTiles(List<HomeItems> tiles)
    {
        this.tiles = tiles;
    }
}
