/*
 * Supplies a new page holder each time the banner builds a page.
 */
package com.pay.unisound.mzbanner.holder;

/**
 * 每页banner创建一个MZViewHolder
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
