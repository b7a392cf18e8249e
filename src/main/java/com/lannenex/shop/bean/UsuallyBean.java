/*
 * Pairs a String name with an int image; image reads 0 until setImage is called.
 */
package com.lannenex.shop.bean;

public class UsuallyBean {

    private String name;
    private int image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
