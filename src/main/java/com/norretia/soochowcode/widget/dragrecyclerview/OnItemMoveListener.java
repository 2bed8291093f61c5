package com.norretia.soochowcode.widget.dragrecyclerview;

public interface OnItemMoveListener {
    /**
     * Called when a drag ends and the item is released.
     */
    void onItemMoveFinish();

    /**
     * 拖动item的时候会一直回调此方法
     *
     * @param fromPosition
     * @param toPosition
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * Item被移除的时候回调
     * @param position
     */
    void onItemDismiss(int position);
}
