/*
 * Carries search results back under JCE tags 0 to 2 as a return code, an error message and a list
 * of DomainSearchResult. writeTo omits a null message or list. readFrom requires only tag 0 and
 * decodes the list through the static cache_results template.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppSearchResp extends JceStruct
{
    /**
     * Shared decode template for tag 2. readFrom hands it to the stream and casts the returned
     * object to the typed list.
     */
    static ArrayList<DomainSearchResult> cache_results;
    public int                             ret      = 0;
    public String                          errorMsg = "";
    public ArrayList<DomainSearchResult> results;

    public AppSearchResp()
    {
        this.ret = 0;
        this.errorMsg = "";
        this.results = null;
    }

    public AppSearchResp(int ret, String errorMsg, ArrayList<DomainSearchResult> results)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.results = results;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.ret, 0);
        if (this.errorMsg != null)
        {
            _os.write(this.errorMsg, 1);
        }
        if (this.results != null)
        {
            _os.write(this.results, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.ret = _is.read(this.ret, 0, true);
        this.errorMsg = _is.readString(1, false);
        this.results = (ArrayList<DomainSearchResult>) _is.read(cache_results, 2, false);
    }

    static
    {
        // sample element tells the reader the list's element type
        cache_results = new ArrayList<DomainSearchResult>();
        DomainSearchResult result = new DomainSearchResult();
        cache_results.add(result);
    }
}
