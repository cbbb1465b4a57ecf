/*
 * Shows languages as radio buttons in a RecyclerView, with the pending choice kept in the static
 * RecipeStatic.LanguageTemp. A click writes the row's language id there and refreshes the whole
 * adapter. Each rebind then checks only the rows whose id equals that value.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.Language;
import com.misator.recipebook.breakfastbook.model.LanguageList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    private LanguageList mData;
    Activity context;

    public LanguageAdapter(Activity context, LanguageList data) {
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.language_item, parent, false);
        return new ViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set on every bind because onClick needs the row's item and the adapter, and a recycled
        // holder still holds the old ones.
        holder.mData = mData.getLan().get(position);
        holder.position = position;
        holder.adapter = this;

        holder.radioButton.setText(mData.getLan().get(position).getTitle());

        holder.radioButton.setHighlightColor(context.getResources().getColor(R.color.white));

        // Reset on each bind so a recycled holder that showed a gray row does not stay gray.
        holder.radioButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        // LanguageTemp must be non-null here, and each language id must be non-null for this check
        // and the one below.
        if (RecipeStatic.LanguageTemp.equals(mData.getLan().get(position).getLanid())) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        if (mData.getLan().get(position).getLanid().equals("")) {
            holder.radioButton.setTextColor(context.getResources().getColor(R.color.gray));

        }

    }

    @Override
    public int getItemCount() {
        return mData.getLan().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.rb_language_item)
        public RadioButton radioButton;
        private Language mData;
        int position;
        LanguageAdapter adapter;

        Activity context;

        public ViewHolder(Activity context, View view) {
            super(view);
            this.context = context;
            // Binding must come before the listener is set, because radioButton stays null until
            // ButterKnife fills it.
            ButterKnife.bind(this, view);

            radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A null or empty id leaves the choice unchanged, and the refresh then unchecks the
            // radio button that the click toggled.
            if (mData.getLanid() != null && !mData.getLanid().equals("")) {
                RecipeStatic.LanguageTemp = mData.getLanid();
            }
            adapter.notifyDataSetChanged();


        }
    }
}
