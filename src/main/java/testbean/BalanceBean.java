/*
 * The outer class has no state; ListBean holds one balance record's describe text, price and
 * createtime, all as strings.
 */
package testbean;

public class BalanceBean {
    public static class ListBean {

        private String describe;
        /**
         * The price stays a String, so sums or comparisons need parsing first.
         */
        private String price;
        private String createtime;

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
