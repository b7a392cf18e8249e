/*
 * Stores one item's image id, name and price; each setter returns this, so calls chain, as in new
 * ShouyeTestBean().setImage(id).setName(n).setPrice(p).
 */
package testbean;

public class ShouyeTestBean {
    // 首页的图片
    private int Image;
    // 首页的名字
    private String name;
    // 首页的价格
    private String price;

    public int getImage() {
        return Image;
    }

    public ShouyeTestBean setImage(int image) {
        Image = image;

        return this;
    }

    public String getName() {
        return name;
    }

    public ShouyeTestBean setName(String name) {
        this.name = name;

        return this;
    }

    public String getPrice() {
        return price;
    }

    /**
     * The price is kept as a String, so nothing here parses it.
     */
    public ShouyeTestBean setPrice(String price) {
        this.price = price;

        return this;
    }
}
