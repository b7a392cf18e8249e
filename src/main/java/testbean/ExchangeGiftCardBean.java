/*
 * The outer class has no state; DetailBean holds title, name, image and delivery_time as strings,
 * and price and num as doubles.
 */
package testbean;

public class ExchangeGiftCardBean {
    /**
     * Static nested, so it is created without an outer instance.
     */
    public static class DetailBean {

        private String title;
        private String name;
        private String image;
        /**
         * Unlike the string prices in the other beans, price is a double, and it reads 0.0 when
         * never set.
         */
        private double price;
        /**
         * num is also a double, so it can hold fractional values such as 1.5.
         */
        private double num;
        private String delivery_time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getNum() {
            return num;
        }

        public void setNum(double num) {
            this.num = num;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public void setDelivery_time(String delivery_time) {
            this.delivery_time = delivery_time;
        }
    }
}
