/*
 * Groups a list of nested city entries under one region string; setters return this, so an
 * instance and its entries can be built in chained calls.
 */
package testbean;

import java.util.List;

public class OriginLeftListBean {

    private List<OriginContent> list;
    private String rigion;

    /**
     * The name differs from setRigion, so JavaBeans-style tools see the two as separate
     * properties, reigion and rigion.
     */
    public String getReigion() {
        return rigion;
    }

    public OriginLeftListBean setRigion(String rigion) {
        this.rigion = rigion;
        return this;
    }

    public List<OriginContent> getList() {
        return list;
    }

    public OriginLeftListBean setList(List<OriginContent> list) {
        this.list = list;
        return this;
    }

    public static class OriginContent{
        private String cityName;
        /**
         * Held as an int; no code here converts it.
         */
        private int imgUrl;


        public String getCityName() {
            return cityName;
        }

        public OriginContent setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public int getImgUrl() {
            return imgUrl;
        }

        public OriginContent setImgUrl(int imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }
    }
}
