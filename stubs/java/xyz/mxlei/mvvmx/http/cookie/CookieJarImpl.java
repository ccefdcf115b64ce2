// Stand-in for the unserved xyz.mxlei mvvmx library: only the members this app calls.
package xyz.mxlei.mvvmx.http.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import xyz.mxlei.mvvmx.http.cookie.store.PersistentCookieStore;

/**
 * OkHttp cookie jar keeping cookies in a PersistentCookieStore.
 */
public class CookieJarImpl implements CookieJar {
    private final PersistentCookieStore cookieStore;

    public CookieJarImpl(PersistentCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookies(cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookies(url);
    }
}
