/*
 * Callback contract through which a holder is told whether something should be visible.
 */
package com.lannenex.shop.base_card.ui.fragment.interfaces;

/**
 * 是否可见接口
 */

public interface IGiftCardVisableListener {
    public void setVisable(boolean visable);
}
