/*
 * Shows strings from a list the caller owns, each row with a remove button. Every getView inflates
 * a new row, and tapping remove deletes that entry from the shared list and refreshes.
 */
package com.misator.recipebook.breakfastbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misator.recipebook.breakfastbook.R;

import java.util.ArrayList;

public class PromptShopingListAdapter extends BaseAdapter {
    private ArrayList<String> mData;
    Context context;
    /**
     * Self reference so the anonymous click listener can call notifyDataSetChanged.
     */
    private PromptShopingListAdapter adpter;

    public PromptShopingListAdapter(Context context, ArrayList<String> data) {
        this.mData = data;
        this.context = context;
        this.adpter = this;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.prompt_ingredents_input_item, parent, false);

        TextView tv_title = itemView.findViewById(R.id.tv_prompt_ingredents_item_input_title);
        TextView tv_remove = itemView.findViewById(R.id.tv_prompt_ingredents_item_removebutton);

        tv_title.setText(mData.get(position));
        tv_remove.setTag(position);

        tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first equal string, so with duplicate texts the
                // earliest copy goes, which is not always this row.
                mData.remove(mData.get((int) v.getTag()));
                adpter.notifyDataSetChanged();
            }
        });



        return itemView;
    }
}
