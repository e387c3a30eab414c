/*
 * A reply whose data carries files as one unparsed String; code and status() come from BaseBean.
 */
package com.garritia.rosewood.bean;

public class RGetProductDataInfo extends BaseBean {


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        private String files;

        public String getFiles() {
            return files;
        }

        public void setFiles(String files) {
            this.files = files;
        }
    }
}
