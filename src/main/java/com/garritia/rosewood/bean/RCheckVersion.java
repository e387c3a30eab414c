/*
 * A reply carrying a Data object with an int flag and a download URL, alongside the code and
 * status() it inherits from BaseBean.
 */
package com.garritia.rosewood.bean;

public class RCheckVersion extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * flag defaults to 0 and downLoadUrl to null until set; no flag values are interpreted here.
     */
    public class Data {
        private int flag;
        private String downLoadUrl;

        public String getDownLoadUrl() {
            return downLoadUrl;
        }

        public int getFlag() {
            return flag;
        }

        public void setDownLoadUrl(String downLoadUrl) {
            this.downLoadUrl = downLoadUrl;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "flag=" + flag +
                    ", downLoadUrl='" + downLoadUrl + '\'' +
                    '}';
        }
    }
}
