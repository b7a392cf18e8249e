/*
 * Groups two plain records. AreaListBean pairs an int id with a name. ArticleListBean holds title,
 * image, createtime, link and enjoy_url strings.
 */
package testbean;

public class OriginBean {
    public static class AreaListBean {

        private int id;
        private String name;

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
    }

    /**
     * There is no id field, and equals is not overridden, so list lookups such as contains or
     * indexOf match only the same instance, never an equal-looking copy.
     */
    public static class ArticleListBean {

        private String title;
        private String image;
        /**
         * createtime is a String, so sorting articles by it orders them as text unless they are
         * parsed first.
         */
        private String createtime;
        private String link;
        private String enjoy_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getEnjoy_url() {
            return enjoy_url;
        }

        public void setEnjoy_url(String enjoy_url) {
            this.enjoy_url = enjoy_url;
        }
    }
}
