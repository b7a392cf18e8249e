/*
 * The outer class has no state; VoucherDetailBean holds a voucher's name, price, full, explain,
 * end_time and use_time, each as a String with a plain getter and setter.
 */
package testbean;

public class CashCoupon {
    /**
     * Static nested, so instances need no CashCoupon.
     */
    public static class VoucherDetailBean {

        private String name;
        /**
         * price and full are text, not numbers, so they must be parsed before they are compared.
         */
        private String price;
        private String full;
        private String explain;
        /**
         * Times are kept as raw strings, with no parsing or format check.
         */
        private String end_time;
        private String use_time;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFull() {
            return full;
        }

        public void setFull(String full) {
            this.full = full;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getUse_time() {
            return use_time;
        }

        public void setUse_time(String use_time) {
            this.use_time = use_time;
        }
    }
}
