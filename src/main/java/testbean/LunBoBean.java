/*
 * Holds an item's id, image, link, title and an extra URL; most setters return this so calls can
 * be chained.
 */
package testbean;

public class LunBoBean {

    /**
     * These four fields are package-private, so code in testbean can read or write them directly,
     * bypassing the accessors.
     */
    String goods_id;
    String image;
    String link;
    String title;
    private String enjoy_url;




    public String getGoods_id() {
        return goods_id;
    }

    public LunBoBean setGoods_id(String goods_id) {
        this.goods_id = goods_id;
        return this;
    }

    public String getImage() {
        return image;
    }

    public LunBoBean setImage(String image) {
        this.image = image;
        return this;
    }

    public String getLink() {
        return link;
    }

    public LunBoBean setLink(String link) {
        this.link = link;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LunBoBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getEnjoy_url() {
        return enjoy_url;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setEnjoy_url(String enjoy_url) {
        this.enjoy_url = enjoy_url;
    }
}
