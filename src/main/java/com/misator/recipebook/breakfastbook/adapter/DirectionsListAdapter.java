/*
 * Fills a LinearLayout with one numbered row per direction string of a RecipeDetails. All rows are
 * built in the constructor rather than through a recycling list, and getView builds each single
 * row.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.model.RecipeDetails;

public class DirectionsListAdapter{

    public Context activity;

    private RecipeDetails mData;


    public DirectionsListAdapter(Context activity, RecipeDetails mData , LinearLayout dl) {
        this.activity = activity;
        this.mData = mData;
        // When there is no directions list, the layout is left empty.
        if(this.mData.getDirections().getValue()!=null){
            for(int i = 0; i < this.mData.getDirections().getValue().size();i++){
                dl.addView(getView(i));
            }
        }
    }


    public View getView(int position) {
        View rowView = null;
        try {
            rowView = LayoutInflater.from(activity).inflate(R.layout.directions_listitem, null);


            TextView content= (TextView) rowView.findViewById(R.id.tv_directionslistitem_content);
            TextView count= (TextView) rowView.findViewById(R.id.tv_directionslistitem_count);

            content.setText(mData.getDirections().getValue().get(position));
            // Numbers start at 1, so the row at position 0 shows "1.".
            count.setText((position+1)+".");

        } catch (Exception e) {
        }

        return rowView;
    }
}
