/*
 * Keeps up to five chosen RecipeShakeData entries in the order added, turns away repeats by id,
 * and joins their ids into a "+"-separated search string; add shows its Snackbar messages on the
 * view given to setView, so setView must be called first.
 */
package com.misator.recipebook.breakfastbook.model;

import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashSet;

public class ShakeItems
{
    /**
     * The set holds ids for the duplicate check, and the list holds the entries in order; add and
     * remove change both together.
     */
    private HashSet<String> data = new HashSet<>();
    private ArrayList<RecipeShakeData> Data = new ArrayList<>();
    private View view;

    public void setView(View view)
    {
        this.view = view;
    }

    public void clear()
    {
        data.clear();
        Data.clear();
    }

    public void add(RecipeShakeData data)
    {

        if (!this.data.contains(data.getId())) {

            // A new entry is refused once five are stored.
            if (Data.size() < 5) {
                this.data.add(data.getId());
                Data.add(data);
            } else {
                Snackbar.make(view, "Maximum limit reached", Snackbar.LENGTH_SHORT).show();
            }

        } else {
            Snackbar.make(view, "Already Added", Snackbar.LENGTH_SHORT).show();
        }
    }

    //********REMOVE ITEM AT GIVEN INDEX FROM REQUESTED SHAKE MODEL*******//

    public void remove(int pos)
    {
        // pos must be a valid list index, or the list throws IndexOutOfBoundsException.
        if (data.contains(Data.get(pos).getId())) {
            data.remove(Data.get(pos).getId());
            Data.remove(Data.get(pos));
        }
    }

    //********GET ITEM AT GIVEN INDEX FROM REQUESTED SHAKE MODEL*******//

    public String get(int pos)
    {
        return Data.get(pos).getTitle();

    }

    public int size()
    {
        return Data.size();
    }

    //GENERATE SEARCH STRING OF INGREDIENT IDS JOINED BY "+"
    public String getShakeSearchString()
    {
        // For ids "3" and "7" the result is "3+7"; with no entries it stays "".
        String string = "";

        for (RecipeShakeData shakeData : Data) {
            if (string.equals("")) {
                string = shakeData.getId();
            } else {
                string = string + "+" + shakeData.getId();
            }
        }
        Log.e("Shake", string);
        return string;
    }
}
