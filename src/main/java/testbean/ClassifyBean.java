/*
 * The outer class has no state; FirstCategoryBean holds a category's id, pid and name.
 */
package testbean;

public class ClassifyBean {
    public static class FirstCategoryBean {

        private int id;
        /**
         * An int field, so it reads 0 when it was never set.
         */
        private int pid;
        private String name;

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
    }
}
