/*
 * A token reply: data wraps an AuthResponse holding token, refresh_token and timeout. As in the
 * other replies, Data and AuthResponse are non-static inner classes, each tied to an RToken
 * instance. Any level may be null until set, so a reader checks getData() and getAuthResponse() in
 * turn.
 */
package com.garritia.rosewood.bean;

public class RToken extends BaseBean{


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        private AuthResponse authResponse;

        public AuthResponse getAuthResponse() {
            return authResponse;
        }

        public void setAuthResponse(AuthResponse authResponse) {
            this.authResponse = authResponse;
        }
    }

    public class AuthResponse {

        /**
         * refresh_token keeps its underscore in the field, getter and setter names, unlike the
         * camel case used elsewhere.
         */
        private String token;
        private String refresh_token;
        /**
         * timeout is a long with no unit applied here; it stays 0 until set.
         */
        private long timeout;

        public String getRefresh_token() {
            return refresh_token;
        }

        public long getTimeout() {
            return timeout;
        }

        public String getToken() {
            return token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

        public void setTimeout(long timeout) {
            this.timeout = timeout;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public String toString() {
            return "AuthResponse{" +
                    "token='" + token + '\'' +
                    ", refresh_token='" + refresh_token + '\'' +
                    ", timeout=" + timeout +
                    '}';
        }
    }
}
