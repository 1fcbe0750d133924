/*
 * Version numbers of a package: a code plus four parts A to D. toString shows only the code and
 * part A.
 */
package com.tencent.mia.homevoiceassistant.manager.ota.bean;

public class PkgVer {
    public int iVerCode;
    public int iVerA;
    public int iVerB;
    public int iVerC;
    public int iVerD;

    @Override
    public String toString() {
        return "iVerCode " + iVerCode + " iVerA " + iVerA;
    }
}
