package com.ixmelia.richface.shared.http;

/**
 * Base URLs and keys of the outside servers: the two weather providers, the place search and the
 * app's own server. They default to the public hosts. A run or a test points them at another
 * server with {@link #useServer(String)}, or with the system property "richface.server"
 * (for example -Drichface.server=http://127.0.0.1:8080/). Base URLs end in "/".
 */
public class ApiEndpoints {

    public static String owmBaseUrl = "https://api.openweathermap.org/";
    public static String owmApiKey = "";
    public static String yrBaseUrl = "https://api.met.no/";
    public static String placesBaseUrl = "https://places.api.here.com/";
    public static String placesAppId = "";
    public static String placesAppCode = "";
    public static String richfaceBaseUrl = "https://api.example/";
    /** MET Norway answers only requests that identify their sender. */
    public static String userAgent = "RichFace-watchface/1.0";

    static {
        // Read once, when the class is first loaded; setting the property later changes nothing,
        // and an empty value keeps the public hosts.
        String server = System.getProperty("richface.server");
        if (server != null && !server.isEmpty()) {
            useServer(server);
        }
    }

    /** Points every base URL at one server that answers all of these APIs. */
    public static void useServer(String baseUrl) {
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        owmBaseUrl = url;
        yrBaseUrl = url;
        placesBaseUrl = url;
        // The keys and the user agent keep their values.
        richfaceBaseUrl = url;
    }
}
