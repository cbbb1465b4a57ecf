package com.misator.recipebook.breakfastbook.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeApplication;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.model.RecipeShakeData;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;
import com.misator.recipebook.breakfastbook.utility.RecipeAlerts;

import java.util.ArrayList;

/**
 * Grid of the ingredients of one Shake n Make category; tapping one adds it to the chosen
 * ingredients shown above the tabs.
 */
public class ShakeAdapter extends RecyclerView.Adapter<ShakeAdapter.ViewHolder> {

    Activity context;
    private ArrayList<RecipeShakeData> mData;

    public ShakeAdapter(Activity activity, ArrayList<RecipeShakeData> data) {
        mData = data;
        context = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shake_item, parent, false);
        return new ViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is kept on the holder so a tap adds the ingredient this row shows.
        holder.mData = mData.get(position);
        holder.mTextView.setText(mData.get(position).getTitle());
        Glide.with(context.getApplicationContext())
                .load(mData.get(position).getImage())
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Activity context;
        TextView mTextView;
        ImageView mImageView;
        RecipeShakeData mData;

        public ViewHolder(Activity context, View v) {
            super(v);
            this.context = context;
            mTextView = (TextView) v.findViewById(R.id.tv_shake_item_title);
            mImageView = (ImageView) v.findViewById(R.id.iv_shake_item_image);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int count = RecipeStatic.mAdapterMain.getItemCount();
            // ShakeItems refuses a repeated ingredient or a sixth one and tells the user so itself.
            RecipeStatic.mAdapterMain.getData().add(mData);
            RecipeStatic.mAdapterMain.notifyDataSetChanged();
            if (RecipeStatic.mAdapterMain.getItemCount() > count) {
                AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
                AnalyticsManager.setACTION(R.string.act_addshakeitem);
                AnalyticsManager.setLABEL(mData.getTitle());
                AnalyticsManager.sendEvent();
                // As with a typed ingredient, the shake hint comes when the second one is added.
                if (RecipeStatic.mAdapterMain.getItemCount() == 2) {
                    if (RecipeApplication.ifShakeNotify()) {
                        RecipeAlerts.shakeYourPhone(context);
                        RecipeApplication.shakeNotified();
                    }
                }
            }
        }
    }
}
