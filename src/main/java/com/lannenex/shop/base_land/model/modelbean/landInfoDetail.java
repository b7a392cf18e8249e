/*
 * Response holder decoded by LandDetailPresenter: code picks which callback runs, msg is passed
 * along, and data goes to the success callback unchanged. Data holds a monitor token string and
 * the list of cameras that NewMonitorListAdapter shows, one row per entry.
 */
package com.lannenex.shop.base_land.model.modelbean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class landInfoDetail extends BaseResult {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as received; nothing in this bean reads or checks it.
         */
        private String monitor_token;
        /**
         * Null when the reply has no such list; the adapter counts a null list as zero rows.
         */
        private List<MonitorAddress2Bean> monitor_address2;

        public String getMonitor_token() {
            return monitor_token;
        }

        public void setMonitor_token(String monitor_token) {
            this.monitor_token = monitor_token;
        }

        public List<MonitorAddress2Bean> getMonitor_address2() {
            return monitor_address2;
        }

        public void setMonitor_address2(List<MonitorAddress2Bean> monitor_address2) {
            this.monitor_address2 = monitor_address2;
        }

        /**
         * One camera of a base: its name and the two values the list hands to the camera player (ys, ysp).
         */
        public static class MonitorAddress2Bean {

            private String name;
            /**
             * Shown as the second text of each adapter row and passed, with ysp, to the row's
             * click listener.
             */
            private String ys;
            private String ysp;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getYs() {
                return ys;
            }

            public void setYs(String ys) {
                this.ys = ys;
            }

            public String getYsp() {
                return ysp;
            }

            public void setYsp(String ysp) {
                this.ysp = ysp;
            }
        }
    }
}
