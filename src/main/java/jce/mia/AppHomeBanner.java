/*
 * Banner section holding a list of ShowItem entries and a list of FeatureSet entries at tags 0 and
 * 1, both skipped when null on write and optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppHomeBanner extends JceStruct {
    static ArrayList<ShowItem> cache_bannerList = new ArrayList<>();
    static ArrayList<FeatureSet> cache_features;
    public ArrayList<ShowItem> bannerList = null;
    public ArrayList<FeatureSet> features = null;

    static {
        ShowItem showItem = new ShowItem();
        cache_bannerList.add(showItem);
        cache_features = new ArrayList<>();
        FeatureSet featureSet = new FeatureSet();
        cache_features.add(featureSet);
    }

    public AppHomeBanner() {
    }

    public AppHomeBanner(ArrayList<ShowItem> bannerList, ArrayList<FeatureSet> features) {
        this.bannerList = bannerList;
        this.features = features;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<ShowItem> bannerList = this.bannerList;
        if (bannerList != null) {
            jceOutputStream.write(bannerList, 0);
        }
        ArrayList<FeatureSet> features = this.features;
        if (features != null) {
            jceOutputStream.write(features, 1);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The raw casts accept whatever list the decoder builds from the prototypes.
        this.bannerList = (ArrayList) jceInputStream.read(cache_bannerList, 0, false);
        this.features = (ArrayList) jceInputStream.read(cache_features, 1, false);
    }
}
