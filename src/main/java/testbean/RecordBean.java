/*
 * Each CardBalanceBean holds one entry of number, price and createtime, all strings, so computing
 * a total means parsing each price.
 */
package testbean;

public class RecordBean {
    public static class CardBalanceBean {

        private String number;
        /**
         * An unset price reads as null, not zero, so any summing code must skip or reject such
         * entries.
         */
        private String price;
        private String createtime;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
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
