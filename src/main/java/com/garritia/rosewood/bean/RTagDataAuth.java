/*
 * A reply whose Data carries a uid and a bind value, both Strings, alongside BaseBean's code and
 * status().
 */
package com.garritia.rosewood.bean;

public class RTagDataAuth extends BaseBean {


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        /**
         * bind is text, not a boolean; it is null until set and is printed in quotes by
         * toString().
         */
        private String uid;
        private String bind;

        public String getBind() {
            return bind;
        }

        public String getUid() {
            return uid;
        }

        public void setBind(String bind) {
            this.bind = bind;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "uid='" + uid + '\'' +
                    ", bind='" + bind + '\'' +
                    '}';
        }
    }
}
