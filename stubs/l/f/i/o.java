/** Stand-in for the RxHttp library's entry class: opens form POST requests against a base URL. */
package l.f.i;

public class o {
    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /** A form POST to the base URL + path. */
    public static q n(String path) {
        return new q(baseUrl + path);
    }
}
