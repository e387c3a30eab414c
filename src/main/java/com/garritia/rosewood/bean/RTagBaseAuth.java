/*
 * A reply whose Data holds a single baseAuthKey string, alongside BaseBean's code and status().
 */
package com.garritia.rosewood.bean;

public class RTagBaseAuth extends BaseBean {


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Prints the key inside quotes, so an unset key shows as Data{baseAuthKey='null'}.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "baseAuthKey='" + baseAuthKey + '\'' +
                    '}';
        }

        private String baseAuthKey;

        public String getBaseAuthKey() {
            return baseAuthKey;
        }

        public void setBaseAuthKey(String baseAuthKey) {
            this.baseAuthKey = baseAuthKey;
        }
    }
}
