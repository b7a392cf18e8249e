/*
 * Single-method contract through which a fragment can be asked to reload its list.
 */
package com.lannenex.shop.base_card.ui.fragment.interfaces;

public interface ISendFreshFragment {

    public void refreshList();

}
