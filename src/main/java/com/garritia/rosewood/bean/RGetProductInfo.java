/*
 * A reply whose data carries product as a plain String, not as a ProductInfo object.
 */
package com.garritia.rosewood.bean;

public class RGetProductInfo extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private String product;

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }
    }
}
