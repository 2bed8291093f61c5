/*
 * Turns long presses on a RecyclerView into drag moves and passes them to an OnItemMoveListener.
 * ItemTouchHelper asks getMovementFlags which directions a row may take. It calls onMove each time
 * the dragged row crosses another row. It calls onSelectedChanged with the idle state when the row
 * is dropped. The listener therefore gets a run of onItemMove calls followed by one
 * onItemMoveFinish.
 */
package com.norretia.soochowcode.widget.dragrecyclerview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Long-press drag callback that forwards item moves to an {@link OnItemMoveListener}.
 */
public class MoveItem extends ItemTouchHelper.Callback {
    /**
     * Gets every move and the end of every drag. It must be non-null, because onMove and
     * onSelectedChanged both call it without a check.
     */
    private OnItemMoveListener adapter;

    public MoveItem(OnItemMoveListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe flags are still returned by getMovementFlags, but while this returns false the
        // helper never starts a swipe from a gesture, so onSwiped stays empty.
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Grid rows may be dragged in all four directions, because a neighbour can sit beside the
        // row as well as above or below it.
        if (manager instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else if (manager instanceof LinearLayoutManager) {
            final int orientation = ((LinearLayoutManager) manager).getOrientation();
            int dragFlags;
            // In a list the drag follows the scroll axis: a horizontal list drags left or right,
            // and a vertical one drags up or down.
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, swipeFlags);
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

        }
        // Any other layout manager gets no directions, so its rows cannot be dragged.
        return makeMovementFlags(0, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state arrives once the dragged row is released, so the listener gets one finish
        // call after the moves of each drag.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            adapter.onItemMoveFinish();
        }
    }
}
