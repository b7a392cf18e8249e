/*
 * Each CanUseBean holds one voucher entry: an int id, a name, price and full amounts and start and
 * end times as strings, an explanation, and a voucherSelect flag. Callers set and read that flag
 * to track a choice.
 */
package testbean;

public class OrderVoucherBean {
    public static class CanUseBean {

        private int id;
        private String name;
        private String price;
        /**
         * price and full are both strings, and no comparison is made here, so any check of them
         * against an amount must parse them first.
         */
        private String full;
        private String start_time;
        private String end_time;
        private String explain;
        /**
         * This defaults to false. The class has no rule that only one voucher is selected, so a
         * caller selecting a new one must clear the others.
         */
        private boolean voucherSelect;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public boolean isVoucherSelect() {
            return voucherSelect;
        }

        public void setVoucherSelect(boolean voucherSelect) {
            this.voucherSelect = voucherSelect;
        }
    }
}
