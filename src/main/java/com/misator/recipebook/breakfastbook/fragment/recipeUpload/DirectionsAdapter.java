/*
 * Backs a RecyclerView of editable recipe steps with a list of strings that the caller passes in
 * and that it edits in place without copying it. Each row's text field writes every change
 * straight back into that list. The delete button removes its row, and touching the drag handle
 * hands the holder to the OnStartDragListener so a drag can begin. Moves come in through
 * onItemMove, which swaps entries. addItem, clearItem and getmDirectionList let the owning
 * fragment fill, empty and read the same list object.
 */
package com.misator.recipebook.breakfastbook.fragment.recipeUpload;

import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.listeners.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;

class DirectionsAdapter extends RecyclerView.Adapter<DirectionsAdapter.MyViewHolder> implements ItemTouchHelperAdapter {
    private static final String TAG = DirectionsAdapter.class.getSimpleName();
    private OnStartDragListener mDragStartListener;
    private ArrayList<String> mDirectionList;
    /**
     * Created on the thread that builds the adapter and posts to that thread's looper; it is used
     * only for the delayed full refresh after a move.
     */
    private final Handler handler = new Handler();

    DirectionsAdapter(ArrayList<String> directionList, OnStartDragListener dragStartListener) {
        mDirectionList = directionList;
        mDragStartListener = dragStartListener;
    }

    @Override
    public void onItemMove(final int fromPosition, int toPosition) {
        // A swap equals a move only for adjacent positions: on [a,b,c], moving 0 to 1 gives
        // [b,a,c], but moving 0 to 2 gives [c,b,a].
        Collections.swap(mDirectionList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Three seconds after each move, every row is rebound from the list so each field shows
        // the text of its current slot; every move posts its own refresh.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 3000);
    }

    /**
     * Swipe dismissal does nothing, so rows leave the list only through the delete button or
     * clearItem.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_directions, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Binding only sets the text; the click, touch and text listeners are attached once per
        // holder in its constructor, so recycled holders keep them.
        holder.directionText.setText(mDirectionList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDirectionList.size();
    }

    /**
     * One row: an editable step field, a delete button and a drag handle, all wired to this
     * holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener, View.OnTouchListener {
        AppCompatImageButton deleteDirection;
        AppCompatImageButton dragDirection;
        AppCompatMultiAutoCompleteTextView directionText;

        MyViewHolder(View itemView) {
            super(itemView);
            directionText = (AppCompatMultiAutoCompleteTextView) itemView.findViewById(R.id.editTextDirection);
            deleteDirection = (AppCompatImageButton) itemView.findViewById(R.id.imageButtonDeleteDirection);
            dragDirection = (AppCompatImageButton) itemView.findViewById(R.id.imageButtonDragDirections);
            deleteDirection.setOnClickListener(this);
            dragDirection.setOnTouchListener(this);
            directionText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Each keystroke stores the field's whole text in the slot at the holder's
                    // current adapter position, so the list, and anyone sharing it, holds the
                    // edited step.
                    mDirectionList.set(getAdapterPosition(), directionText.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        @Override
        public void onItemSelected() {
            // Highlights the row while it is picked up for dragging.
            itemView.setBackgroundColor(Color.parseColor("#F1E9E7"));
        }

        @Override
        public void onItemClear() {
            // Zero is a fully transparent colour, which clears the drag highlight.
            itemView.setBackgroundColor(0);
        }

        @Override
        public void onClick(View v) {
            // A tap before the next layout after a removal finds no position (NO_POSITION) and
            // is ignored.
            if (v == deleteDirection && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mDirectionList.remove(getAdapterPosition());
                // Rebinding every row keeps each field aligned with its shifted entry; deleting
                // index 1 of [a,b,c] leaves [a,c], and c is then shown in the second row.
                notifyDataSetChanged();
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A drag starts as soon as a finger touches the drag handle; returning false lets the
            // touch continue to other handlers.
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                mDragStartListener.onStartDrag(this);
            }
            return false;
        }
    }

    void addItem(String direction) {
        mDirectionList.add(direction);
        // Notifies only the new last index, e.g. index 2 when the list grows to three entries.
        notifyItemInserted(mDirectionList.size() - 1);
    }

    ArrayList<String> getmDirectionList() {
        // Returns the live list, not a copy, so edits typed into the rows show up in it.
        return mDirectionList;
    }

    void clearItem() {
        // Empties the same list object, so every holder of a reference to it sees it empty.
        mDirectionList.clear();
        notifyDataSetChanged();
    }
}
