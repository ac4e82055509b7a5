// Stand-in for the reader library com.glong.reader (the app's modified fork; no registry serves it).
package com.glong.reader.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A chapter request: base url, headers and url parameters. Only GET is supported.
 */
public class Request {
    private final String baseUrl;
    private final Map<String, String> headers;
    private final Map<String, Object> urlParams;

    private Request(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.headers = Collections.unmodifiableMap(new LinkedHashMap<>(builder.headers));
        this.urlParams = Collections.unmodifiableMap(new LinkedHashMap<>(builder.urlParams));
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * The base url with the url parameters appended as an encoded query.
     */
    public String getUrl() {
        StringBuilder sb = new StringBuilder(baseUrl);
        boolean first = baseUrl.indexOf('?') < 0;
        for (Map.Entry<String, Object> e : urlParams.entrySet()) {
            sb.append(first ? '?' : '&');
            first = false;
            sb.append(encode(e.getKey())).append('=').append(encode(String.valueOf(e.getValue())));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private String baseUrl;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, Object> urlParams = new LinkedHashMap<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value == null ? "" : value);
            return this;
        }

        public Builder addUrlParams(String name, Object value) {
            urlParams.put(name, value);
            return this;
        }

        public Builder get() {
            return this;
        }

        public Request build() {
            if (baseUrl == null) {
                throw new IllegalStateException("baseUrl == null");
            }
            return new Request(this);
        }
    }
}
