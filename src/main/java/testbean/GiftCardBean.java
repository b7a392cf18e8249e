/*
 * The static nested ListBean stores four strings (name, number, detail and remark), each null
 * until its setter runs, and the outer class only groups it.
 */
package testbean;

public class GiftCardBean {
    public static class ListBean {

        private String name;
        /**
         * number is a String, so any leading zeros survive and no numeric range applies.
         */
        private String number;
        private String detail;
        private String remark;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
