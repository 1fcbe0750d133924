/*
 * Holds seventeen string fields mapped one-to-one onto JCE tags 0 to 16 in declaration order.
 * writeTo emits every field with no null guards and readFrom requires every tag, so an encoded
 * instance carries all seventeen strings and a stream missing any one of them is rejected.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommondSearchIndex extends JceStruct {

    /**
     * TA to TE use tags 0 to 4, CA to CI use tags 5 to 13, and NA to NC use tags 14 to 16.
     */
    public String TA;
    public String TB;
    public String TC;
    public String TD;
    public String TE;
    public String CA;
    public String CB;
    public String CC;
    public String CD;
    public String CE;
    public String CF;
    public String CG;
    public String CH;
    public String CI;
    public String NA;
    public String NB;
    public String NC;

    public CommondSearchIndex() {
        this.TA = "";
        this.TB = "";
        this.TC = "";
        this.TD = "";
        this.TE = "";
        this.CA = "";
        this.CB = "";
        this.CC = "";
        this.CD = "";
        this.CE = "";
        this.CF = "";
        this.CG = "";
        this.CH = "";
        this.CI = "";
        this.NA = "";
        this.NB = "";
        this.NC = "";
    }

    /**
     * Arguments follow the tag order, so the first lands at tag 0 and the last at tag 16; a null
     * argument is stored as null and later handed to write unchecked.
     */
    public CommondSearchIndex(String ta, String tb, String tc, String td, String te, String ca, String cb, String cc, String cd, String ce, String cf, String cg, String ch, String ci, String na, String nb, String nc) {
        this.TA = "";
        this.TB = "";
        this.TC = "";
        this.TD = "";
        this.TE = "";
        this.CA = "";
        this.CB = "";
        this.CC = "";
        this.CD = "";
        this.CE = "";
        this.CF = "";
        this.CG = "";
        this.CH = "";
        this.CI = "";
        this.NA = "";
        this.NB = "";
        this.NC = "";
        this.TA = ta;
        this.TB = tb;
        this.TC = tc;
        this.TD = td;
        this.TE = te;
        this.CA = ca;
        this.CB = cb;
        this.CC = cc;
        this.CD = cd;
        this.CE = ce;
        this.CF = cf;
        this.CG = cg;
        this.CH = ch;
        this.CI = ci;
        this.NA = na;
        this.NB = nb;
        this.NC = nc;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags are emitted in strictly ascending order; readFrom reads them in that same order as
        // the stream advances.
        jceOutputStream.write(this.TA, 0);
        jceOutputStream.write(this.TB, 1);
        jceOutputStream.write(this.TC, 2);
        jceOutputStream.write(this.TD, 3);
        jceOutputStream.write(this.TE, 4);
        jceOutputStream.write(this.CA, 5);
        jceOutputStream.write(this.CB, 6);
        jceOutputStream.write(this.CC, 7);
        jceOutputStream.write(this.CD, 8);
        jceOutputStream.write(this.CE, 9);
        jceOutputStream.write(this.CF, 10);
        jceOutputStream.write(this.CG, 11);
        jceOutputStream.write(this.CH, 12);
        jceOutputStream.write(this.CI, 13);
        jceOutputStream.write(this.NA, 14);
        jceOutputStream.write(this.NB, 15);
        jceOutputStream.write(this.NC, 16);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each read is required, so decoding stops at the first missing tag; for example, a stream
        // holding only tags 0 to 9 fails at tag 10 (CF) and the later fields are not read.
        this.TA = jceInputStream.readString(0, true);
        this.TB = jceInputStream.readString(1, true);
        this.TC = jceInputStream.readString(2, true);
        this.TD = jceInputStream.readString(3, true);
        this.TE = jceInputStream.readString(4, true);
        this.CA = jceInputStream.readString(5, true);
        this.CB = jceInputStream.readString(6, true);
        this.CC = jceInputStream.readString(7, true);
        this.CD = jceInputStream.readString(8, true);
        this.CE = jceInputStream.readString(9, true);
        this.CF = jceInputStream.readString(10, true);
        this.CG = jceInputStream.readString(11, true);
        this.CH = jceInputStream.readString(12, true);
        this.CI = jceInputStream.readString(13, true);
        this.NA = jceInputStream.readString(14, true);
        this.NB = jceInputStream.readString(15, true);
        this.NC = jceInputStream.readString(16, true);
    }
}
