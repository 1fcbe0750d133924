/*
 * Carries user feedback as required text content under tag 0 and an optional list of string URLs
 * under tag 1. readFrom decodes the list through the static cache_urls template and casts it to
 * ArrayList<String>.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppUserFeedbackReq extends JceStruct
{
    static ArrayList<String> cache_urls;
    public String              content = "";
    public ArrayList<String> urls;

    public AppUserFeedbackReq()
    {
        this.content = "";
        this.urls = null;
    }

    public AppUserFeedbackReq(String content, ArrayList<String> urls)
    {
        this.content = content;
        this.urls = urls;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // content goes out without a null check, and the reader treats tag 0 as required.
        _os.write(this.content, 0);
        if (this.urls != null)
        {
            _os.write(this.urls, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.content = _is.readString(0, true);
        this.urls = (ArrayList<String>) _is.read(cache_urls, 1, false);
    }

    static
    {
        // sample element tells the reader the list's element type
        cache_urls = new ArrayList<String>();
        String sampleUrl = "";
        cache_urls.add(sampleUrl);
    }
}
