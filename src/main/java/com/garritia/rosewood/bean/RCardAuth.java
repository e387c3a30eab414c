/*
 * A reply whose payload is nested two levels deep: data holds a Response carrying a sessionId and
 * a tempKey. Data and Response are non-static inner classes, so each needs an enclosing RCardAuth
 * instance. Either level may be null until set, so code reading getData().getResponse() has to
 * check each step.
 */
package com.garritia.rosewood.bean;

public class RCardAuth extends BaseBean{

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        private Response response;

        public Response getResponse() {
            return response;
        }

        public void setResponse(Response response) {
            this.response = response;
        }

    }

    /**
     * Response sits beside Data rather than inside it, but both belong to the outer RCardAuth.
     */
    public class Response {

        private String sessionId;
        private String tempKey;

        public String getSessionId() {
            return sessionId;
        }

        public String getTempKey() {
            return tempKey;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setTempKey(String tempKey) {
            this.tempKey = tempKey;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "sessionId='" + sessionId + '\'' +
                    ", tempKey='" + tempKey + '\'' +
                    '}';
        }
    }
}
