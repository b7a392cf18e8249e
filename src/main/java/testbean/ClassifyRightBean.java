/*
 * Holds a category entry with id, pid and name, four further int fields, and a list of
 * ThirdCategoryBean children, each with an id, name and image. Every member is a plain field with
 * a getter and setter; no value is derived or checked.
 */
package testbean;

import java.util.List;

public class ClassifyRightBean {

    private int id;
    private int pid;
    private String name;
    private int leftId;
    private int rightId;
    /**
     * thridId is spelled as it stands, and its getter and setter use the same spelling.
     */
    private int thridId;
    private int type;
    /**
     * Null until setThird_category runs.
     */
    private List<ThirdCategoryBean> third_category;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLeftId() {
        return leftId;
    }

    public void setLeftId(int leftId) {
        this.leftId = leftId;
    }

    public int getRightId() {
        return rightId;
    }

    public void setRightId(int rightId) {
        this.rightId = rightId;
    }

    public int getThridId() {
        return thridId;
    }

    public void setThridId(int thridId) {
        this.thridId = thridId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ThirdCategoryBean> getThird_category() {
        // Returns the stored list itself, so changes made through it are seen by this bean.
        return third_category;
    }

    public void setThird_category(List<ThirdCategoryBean> third_category) {
        this.third_category = third_category;
    }

    /**
     * Static nested, so it can be built on its own without an outer instance.
     */
    public static class ThirdCategoryBean {

        private int id;
        private String name;
        private String image;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
