/*
 * Exposes paged music album lists and singer albums from a MusicDataSource to the UI.
 * getMusicAlbumList starts at page 0 and loadNextMusicAlbumList advances the page; both publish
 * through the data source's result LiveData. Singer album pages are requested with a
 * caller-supplied index and published separately.
 */
package com.tencent.mia.homevoiceassistant.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.datasource.MusicAlbumDataInfo;
import com.tencent.mia.homevoiceassistant.datasource.MusicDataSource;
import com.tencent.mia.homevoiceassistant.datasource.MusicListDataInfo;
import com.tencent.mia.homevoiceassistant.datasource.Resource;

import java.util.ArrayList;

import jce.mia.AlbumBrief;

public class MusicListViewMode extends AndroidViewModel {
    /**
     * Pages are zero-based here, unlike ContentResourceViewMode, which starts at 1.
     */
    private int pageNo = 0;
    private int pageSize = 20;
    private MusicDataSource musicDataSource;
    private LiveData<Resource<ArrayList<MediaInfoVO>>> dataList;

    public MusicListViewMode(Application application) {
        super(application);
        musicDataSource = new MusicDataSource();
        // Assigned once, so getMusicDataList returns the same LiveData instance for the whole
        // ViewModel lifetime.
        dataList = musicDataSource.getResult();
    }

    public void getMusicAlbumList(String albumId, String idgType, int order) {
        pageNo = 0;
        musicDataSource.reqMusicAlbumList(albumId, idgType, pageNo, pageSize, order, false);
    }


    public void loadNextMusicAlbumList(String albumId, String idgType, int order) {
        pageNo++;
        // The final flag is true only on this next-page call; the first-page call passes false.
        musicDataSource.reqMusicAlbumList(albumId, idgType, pageNo, pageSize, order,true);
    }

    /**
     * 普通的数据列表，如推荐专辑，歌曲
     */
    public LiveData<Resource<ArrayList<MediaInfoVO>>> getMusicDataList() {
        return dataList;
    }

    /**
     * 歌手的专辑，歌曲
     */
    public LiveData<MusicListDataInfo> getMusicListInfo() {
        return musicDataSource.getMusicListInfo();
    }

    /**
     * 歌手热门专辑
     */
    public void loadSingerAlbumList(String singerId, int pageIndex) {
        // The page index is not tracked here, and the page size is the literal 20 rather than the
        // pageSize field.
        musicDataSource.getSingerAlbumList(singerId, pageIndex, 20);
    }

    public LiveData<Resource<ArrayList<AlbumBrief>>> getSingerAlbumList() {
        return musicDataSource.getSingerAlbumList();
    }


    public LiveData<MusicAlbumDataInfo> getMusicAlbumInfo() {
        return musicDataSource.getMusicAlbumInfo();
    }

}
