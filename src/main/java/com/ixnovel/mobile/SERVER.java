package com.ixnovel.mobile;

public class SERVER {
    public static String URL() {
        String url = System.getProperty("ixnovel.server", "http://127.0.0.1:8080/");
        return url.endsWith("/") ? url : url + "/";
    }
}
