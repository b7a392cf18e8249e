package com.lannenex.shop.dao;

import com.lannenex.shop.bean.HistoryBean;

import java.util.List;

/**
 * In DBHelper, insertUser and listAllUser act on history rows, not on users.
 */
public interface IRearchDao {
    long insertUser(HistoryBean bean);
    void deleteHistory();
    List < HistoryBean > listAllUser();
    long deleteHistoryItem( String id );
}
