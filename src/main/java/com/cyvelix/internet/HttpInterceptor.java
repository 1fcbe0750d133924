/*
 * Adds a User-Agent header to each request passed to intercept, using the value from
 * Utils.getAgent with every character outside printable ASCII escaped. The new request is then
 * passed on through chain.a.
 */
package com.cyvelix.internet;

import android.content.Context;

import com.cyvelix.utils.Utils;

import java.io.IOException;

import org.support.okhttp.r;
import org.support.okhttp.w;
import org.support.okhttp.y;

public class HttpInterceptor implements r {

    private Context context;

    public HttpInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public y intercept(r.a chain) throws IOException {
        //加工请求，然后替换
        w request = chain.a()
                .e()
                .b("User-Agent", encodeHeadInfo(Utils.getAgent(context)))
                .a();

        //执行请求
        return chain.a(request);
    }

    /**
     * Encode characters that are not allowed in the header field value and remain readable
     */
    private static String encodeHeadInfo(String name) {
        // Keeps chars 32 to 126 unchanged and writes any other char as a backslash, the letter u
        // and four lowercase hex digits. For example é (0xE9) becomes those six characters ending
        // in 00e9, and a tab ends in 0009. A Java char is 16 bits, so four digits always suffice,
        // and a null name fails at name.length().
        final StringBuilder builder = new StringBuilder();
        final int last = name.length();
        char c;
        for (int i = 0; i < last; i += 1) {
            c = name.charAt(i);
            if (c > 31 && c < 127) {
                builder.append(c);
            } else {
                builder.append(String.format("\\u%04x", (int) c));
            }
        }

        return builder.toString();
    }
}
