/*
 * Read-only holder of the login reply: no field has a setter, so the fields are filled directly by
 * whatever builds the object, and until then every getter returns null, or 0 for id.
 */
package com.garritia.rosewood.bean;

/**
 * Login reply: data holds user {id, localName, userName}, userSessionId, cookie, tempkey and mac.
 */
public class RLogin extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Data and User are inner classes, not static ones, so each instance is tied to an enclosing
     * RLogin.
     */
    public class Data {

        private User user;
        private String userSessionId;
        private String cookie;
        private String tempkey;
        private String mac;

        public User getUser() {
            return user;
        }

        public String getUserSessionId() {
            return userSessionId;
        }

        public String getCookie() {
            return cookie;
        }

        public String getTempkey() {
            return tempkey;
        }

        public String getMac() {
            return mac;
        }
    }

    public class User {

        private int id;
        private String localName;
        private String userName;

        public int getId() {
            return id;
        }

        public String getLocalName() {
            return localName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
