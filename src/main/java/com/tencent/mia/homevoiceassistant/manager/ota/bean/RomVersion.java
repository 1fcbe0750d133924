/*
 * Names a package and gives its type code and version. toString requires stPkgVer to be non-null.
 */
package com.tencent.mia.homevoiceassistant.manager.ota.bean;

public class RomVersion {
    public int eType;
    public PkgVer stPkgVer;
    public String sPkgName;

    @Override
    public String toString() {
        return "eType " + eType + " PkgVer " + stPkgVer.toString() + " sPkgName " + sPkgName;
    }
}
