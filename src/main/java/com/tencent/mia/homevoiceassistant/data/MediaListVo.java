/*
 * Decodes a MediaList whose list field holds JCE-encoded bytes; mediaType selects whether they are
 * read as a SongList, ShowList or ProgramList. Each entry becomes a MediaInfoVO tagged with the
 * list's mediaType and appended to mediaInfoVOs. Any other type adds nothing. mediaInfoVOs is
 * never cleared, so a second parseFrom appends again.
 */
package com.tencent.mia.homevoiceassistant.data;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;

import java.util.ArrayList;

import jce.mia.MediaList;
import jce.mia.Program;
import jce.mia.ProgramList;
import jce.mia.Show;
import jce.mia.ShowList;
import jce.mia.Song;
import jce.mia.SongList;

public class MediaListVo implements BaseVO<MediaList> {
    public int mediaType;
    public ArrayList<MediaInfoVO> mediaInfoVOs = new ArrayList<>();

    @Override
    public MediaListVo parseFrom(MediaList tdo) {
        mediaType = tdo.mediaType;
        // The encoding must be set before readFrom so that strings decode as UTF-8.
        JceInputStream inputStream = new JceInputStream(tdo.list);
        inputStream.setServerEncoding("utf-8");
        // Only three types are handled; any other value, such as TYPE_BROADCAST, ends with no
        // items added.
        switch (tdo.mediaType) {
            case MediaInfoVO.TYPE_SONG:
                SongList songList = new SongList();
                songList.readFrom(inputStream);
                for (Song song : songList.list) {
                    MediaInfoVO vo = new MediaInfoVO();
                    vo.mediaType = tdo.mediaType;
                    vo.mediaId = song.mediaId;
                    vo.title = song.title;
                    vo.singer = song.singer;
                    // The cover falls back to the singer image when the album URL is empty or
                    // contains uccpic_error.jpg. Songs leave albumId and singleId unset.
                    vo.album = (song.albumImageUrl.isEmpty() || song.albumImageUrl.contains("uccpic_error.jpg")) ? song.singerImageUrl : song.albumImageUrl;
                    vo.favoure = song.isFav;
                    vo.albumTitle = song.albumName;
                    vo.provider = song.provider;

                    mediaInfoVOs.add(vo);
                }
                break;
            case MediaInfoVO.TYPE_SHOW:
                ShowList showList = new ShowList();
                showList.readFrom(inputStream);
                for (Show show : showList.list) {
                    MediaInfoVO vo = new MediaInfoVO();
                    vo.mediaType = tdo.mediaType;
                    vo.mediaId = show.mediaId;
                    // Shows fall back to showId when mediaId is empty, and singleId always gets
                    // showId.
                    if (TextUtils.isEmpty(vo.mediaId)) {  // mediaId 为空时用单品 id
                        vo.mediaId = show.showId;
                    }
                    vo.albumId = show.albumId;
                    vo.singleId = show.showId;
                    vo.title = show.title;
                    vo.singer = show.anchor;
                    // For shows, the album image is preferred and the anchor image is the
                    // fallback.
                    vo.album = show.albumImageUrl.isEmpty() ? show.anchorImageUrl : show.albumImageUrl;
                    vo.favoure = show.isFav;
                    vo.albumTitle = show.albumName;
                    vo.provider = show.provider;
                    mediaInfoVOs.add(vo);
                }
                break;
            case MediaInfoVO.TYPE_PROGRAM:
                ProgramList programList = new ProgramList();
                programList.readFrom(inputStream);
                for (Program queryContent : programList.list) {
                    MediaInfoVO vo = new MediaInfoVO();

                    vo.mediaType = tdo.mediaType;
                    vo.mediaId = queryContent.mediaId;
                    // Programs also fall back to programId when mediaId is empty, and singleId
                    // always gets programId.
                    if (TextUtils.isEmpty(vo.mediaId)) {  // mediaId 为空时用单品 id
                        vo.mediaId = queryContent.programId;
                    }
                    vo.albumId = queryContent.albumId;
                    vo.singleId = queryContent.programId;
                    vo.title = queryContent.programTitle;
                    vo.singer = queryContent.anchor;
                    // Programs reverse the preference: the anchor image comes first and the
                    // program image is used only when the anchor URL is empty.
                    vo.album = !queryContent.anchorImageUrl.isEmpty() ? queryContent.anchorImageUrl : queryContent.programImageUrl;
                    vo.favoure = queryContent.isFav;
                    vo.albumTitle = queryContent.albumName;
                    vo.provider = queryContent.provider;

                    mediaInfoVOs.add(vo);
                }
                break;
        }

        return this;
    }
}
