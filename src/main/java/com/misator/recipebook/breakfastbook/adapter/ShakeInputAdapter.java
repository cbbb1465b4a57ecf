/*
 * Shows each entry of a ShakeItems list as one row whose title text is that entry, and gives every
 * row a remove button. The adapter itself has no click logic. Each ViewHolder listens on its own
 * remove button, and a tap deletes the entry at the row's current position from the list returned
 * by RecipeStatic.mAdapterMain, then refreshes that adapter.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.ShakeItems;

public class ShakeInputAdapter extends RecyclerView.Adapter<ShakeInputAdapter.ViewHolder> {

    Activity context;
    private ShakeItems mData;

    public ShakeInputAdapter(Activity activity, ShakeItems data) {
        mData = data;
        context = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shake_input_item, parent, false);
        return new ViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.mTextView.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public ShakeItems getData() {
        return mData;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Activity context;
        TextView mTextView;
        TextView removeButton;
        ShakeInputAdapter adapter;

        public ViewHolder(Activity context, View v) {
            super(v);
            this.context = context;
            // Binding fills mTextView and removeButton, so it has to run before the listener is
            // attached on the next line.
            ButterKnife.bind(this, v);
            removeButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap before the next layout after a removal finds no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            // Removes by index from the list behind RecipeStatic.mAdapterMain. The next line then
            // redraws every row of that adapter, not just this one.
            RecipeStatic.mAdapterMain.getData().remove(getAdapterPosition());
            RecipeStatic.mAdapterMain.notifyDataSetChanged();
        }
    }
}
