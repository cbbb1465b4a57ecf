package com.misator.recipebook.breakfastbook.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.model.OurApps;
import com.misator.recipebook.breakfastbook.model.OurAppsItem;

/**
 * Rows of the publisher's other apps; tapping a row opens that app's store page.
 */
public class OurAppsAdapter extends RecyclerView.Adapter<OurAppsAdapter.ViewHolder> {
    Activity context;
    private OurApps mData;

    public OurAppsAdapter(Activity activity, OurApps mData) {
        this.mData = mData;
        context = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.our_apps_item, parent, false);
        return new ViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The app is kept on the holder so the click handler opens the link of the row shown.
        holder.mData = mData.getList().get(position);
        holder.mTextView.setText(mData.getList().get(position).getName());
        Glide.with(context.getApplicationContext())
                .load(mData.getList().get(position).getThumb())
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        // The activity appends to the same OurApps list and then notifies this adapter.
        return mData.getList().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTextView;
        ImageView mImageView;
        private OurAppsItem mData;
        Activity context;

        public ViewHolder(Activity c, View v) {
            super(v);
            this.context = c;
            mTextView = (TextView) v.findViewById(R.id.tv_our_apps_item_name);
            mImageView = (ImageView) v.findViewById(R.id.iv_our_apps_item_thumb);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The store link is handed to whatever app views it: the store app or a browser.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mData.getUrl())));
        }
    }
}
