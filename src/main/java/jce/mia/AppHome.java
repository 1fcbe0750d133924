/*
 * Groups a banner section and a head content section as two optional nested structs at tags 0 and
 * 1, each decoded through its own static empty prototype.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppHome extends JceStruct {
    static AppHomeBanner cache_banner = new AppHomeBanner();
    static AppHomeHeadContent cache_content = new AppHomeHeadContent();
    public AppHomeBanner banner = null;
    public AppHomeHeadContent content = null;

    public AppHome() {
    }

    public AppHome(AppHomeBanner appHomeBanner, AppHomeHeadContent appHomeHeadContent) {
        this.banner = appHomeBanner;
        this.content = appHomeHeadContent;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        AppHomeBanner appHomeBanner = this.banner;
        // Each part is written only when set, so a home with neither part produces no tags at all.
        if (appHomeBanner != null) {
            jceOutputStream.write(appHomeBanner, 0);
        }
        AppHomeHeadContent appHomeHeadContent = this.content;
        if (appHomeHeadContent != null) {
            jceOutputStream.write(appHomeHeadContent, 1);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is read before tag 1, matching the order in which writeTo emits them.
        this.banner = (AppHomeBanner) jceInputStream.read(cache_banner, 0, false);
        this.content = (AppHomeHeadContent) jceInputStream.read(cache_content, 1, false);
    }
}
