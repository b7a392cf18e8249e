/*
 * Declares storage operations for search history entries: insert, clear all, list, and delete one
 * entry.
 */
package com.lannenex.shop.dao;

import com.lannenex.shop.bean.HistoryBean;

import java.util.List;

public interface IRearchDao {
    long insertHistory(HistoryBean bean);
    void deleteHistory();
    List < HistoryBean > listAllHistory();
    long deleteHistoryItem( String id );
}
