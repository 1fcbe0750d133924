/*
 * Wraps ContentResourceDataSource to page through an album's programs. loadAlbumList fetches the
 * first page and loadMoreAlbumList fetches the next one. Observers receive the program list and
 * album info through the data source's LiveData.
 */
package com.tencent.mia.homevoiceassistant.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.tencent.mia.homevoiceassistant.data.ProgramBriefVO;
import com.tencent.mia.homevoiceassistant.datasource.ContentResourceDataSource;
import com.tencent.mia.homevoiceassistant.datasource.Resource;

import java.util.ArrayList;

import jce.mia.Album;

public class ContentResourceViewMode extends AndroidViewModel {

    /**
     * Pages start at 1 here. loadAlbumList resets pageNo to the first page, and
     * loadMoreAlbumList advances it.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private ContentResourceDataSource dataSource;


    public ContentResourceViewMode(Application application) {
        super(application);
        dataSource = new ContentResourceDataSource();
    }

    public void loadAlbumList(int albumType, String albumId) {
        pageNo = 1;
        // The trailing flag pair is reversed in loadMoreAlbumList. Apart from the page number,
        // that pair is the only difference between the two requests.
        dataSource.getAlbumById(albumType, albumId, pageNo, pageSize, true, false);
    }


    public void loadMoreAlbumList(int albumType, String albumId) {
        // No upper bound is checked. Calling this before loadAlbumList requests page 2 for
        // whatever albumType and albumId are passed.
        ++pageNo;
        dataSource.getAlbumById(albumType, albumId, pageNo, pageSize, false, true);
    }


    public LiveData<Resource<ArrayList<ProgramBriefVO>>> getProgramList() {
        return dataSource.getProgramList();
    }

    public LiveData<Resource<Album>> getAlbumInfo() {
        return dataSource.getAlbumInfo();
    }


}
