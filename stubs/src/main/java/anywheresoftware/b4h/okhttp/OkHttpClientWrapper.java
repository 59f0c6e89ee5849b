// Stand-in for the B4J runtime class OkHttpClientWrapper: written from its callers in this project.
package anywheresoftware.b4h.okhttp;

import java.net.http.HttpResponse;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Only the request settings and the response holder that httpjob exposes to the project. */
public class OkHttpClientWrapper {

    /** Settings of one request (timeout, content type, headers); httpjob reads them with the getters. */
    public static class OkHttpRequest {
        private int timeout = 30000;
        private String contentType;
        private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

        public void setTimeout(int ms) {
            timeout = ms;
        }

        public int getTimeout() {
            return timeout;
        }

        public void SetContentType(String ct) {
            contentType = ct;
        }

        public String getContentType() {
            return contentType;
        }

        public void SetHeader(String name, String value) {
            headers.put(name, value);
        }

        public java.util.Map<String, String> getHeaders() {
            return headers;
        }
    }

    /** The JDK HttpResponse of a finished request. */
    public static class OkHttpResponse extends AbsObjectWrapper<HttpResponse<?>> {
        /** Content-Length header, -1 when absent. */
        public long getContentLength() {
            return getObject().headers().firstValueAsLong("Content-Length").orElse(-1L);
        }
    }
}
