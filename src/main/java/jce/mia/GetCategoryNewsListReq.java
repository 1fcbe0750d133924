/*
 * Request carrying one category id string at tag 0, optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetCategoryNewsListReq extends JceStruct
{

    public GetCategoryNewsListReq()
    {
        categoryId = "";
    }

    public GetCategoryNewsListReq(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // A null categoryId writes nothing, so the encoded struct is empty; on read the field
        // takes whatever readString returns and does not keep the constructor's empty-string
        // default.
        if(categoryId != null)
            jceoutputstream.write(categoryId, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        categoryId = jceinputstream.readString(0, false);
    }

    public String categoryId;
}
