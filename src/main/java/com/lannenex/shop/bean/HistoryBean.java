/*
 * Pairs a name with a long time value; until set they are null and 0.
 */
package com.lannenex.shop.bean;

public class HistoryBean {

    private String name;
    private long time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * For name "a" and time 5 this returns HistoryBean{name=a, time=5}.
     */
    @Override
    public String toString() {
        return "HistoryBean{" +
                "name=" + name +
                ", time=" + time +
                "}";
    }
}
