/*
 * Serializable pair, through Bean, of an int id and a query string with plain getters and setters;
 * id reads 0 until set.
 */
package com.ixlerix.market.bean;

public class GameQueryHistory extends Bean {
    private int id;              // 查询历史索引
    private String queryHistory; // 查询历史记录

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQueryHistory() {
        return queryHistory;
    }

    public void setQueryHistory(String queryHistory) {
        this.queryHistory = queryHistory;
    }
}
