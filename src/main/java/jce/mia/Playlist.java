/*
 * Carries a playlist snapshot as a JCE struct. It holds three integer-keyed maps of
 * ResourceInfoPage, a list of ResourcePendingItem, two integer lists, a string-to-string map, and
 * scalar counters, indices and modes. writeTo emits each field under a fixed tag from 0 to 22 and
 * skips null references, and readFrom reads the same tags back in the same order with none of them
 * required. The static cache_ collections are built once at class load and shared by every
 * instance. They are handed to the stream reader so it can decode the generic collection fields.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Extending JceStruct lets JCE streams embed a Playlist inside other structs through writeTo and
 * readFrom; PlaylistSearchResp carries one at tag 3.
 */
public final class Playlist extends JceStruct
{
	/**
	 * Decoding templates, one per collection field, each given a single sample entry in the static
	 * block; an element instance is needed because generic element types are erased at runtime.
	 */
	static Map<Integer, ResourceInfoPage>  cache_pages;
	static ArrayList<ResourcePendingItem>  cache_pending;
	static ArrayList<Integer>  cache_randomSeqChain;
	static ArrayList<Integer>  cache_historySeqChain;
	static Map<Integer, ResourceInfoPage>  cache_prevPages;
	static Map<String, String>  cache_tts;
	static Map<Integer, ResourceInfoPage>  cache_nextPages;

	/**
	 * Null by default, so a new Playlist writes no tag 0 until a map is assigned.
	 */
	public Map<Integer, ResourceInfoPage>  pages = null;
	public int totalResource = 0;
	public int totalPage = 0;
	public int pageSize = 0;
	public int curPageNo = 0;
	public int curPageIdx = 0;
	public String curResId = "";
	public long version = 0L;
	/**
	 * These start at 1, not 0; readFrom passes the current value as the fallback, so a fresh
	 * Playlist decoded from a stream lacking tags 8 and 9 still has playMode and randomType equal
	 * to 1.
	 */
	public int playMode = 1;
	public int randomType = 1;
	public ArrayList<ResourcePendingItem>  pending = null;
	public int mediaType = 0;
	public ArrayList<Integer>  randomSeqChain = null;
	public ArrayList<Integer>  historySeqChain = null;
	public int curOffset = 0;
	public int listType = 0;

	public int curPendingIdx = 0;
	public int prevPendingIdx = 0;
	public Map<Integer, ResourceInfoPage>  prevPages = null;
	public Map<String, String>  tts = null;
	/**
	 * Same default-of-1 rule as playMode: a stream missing tag 20 or 21 leaves these at 1 on a
	 * freshly constructed object.
	 */
	public int nextPendingPlayMode = 1;
	public int nextPendingRandomType = 1;
	public Map<Integer, ResourceInfoPage>  nextPages = null;

	/**
	 * Decoding target: readFrom fills an instance made here, and any primitive whose tag is absent
	 * keeps the default declared above.
	 */
	public Playlist()
	{
	}

	/**
	 * Stores each collection argument by reference, so later changes by the caller to those
	 * collections show up in this struct and in what writeTo emits.
	 */
	public Playlist(Map<Integer, ResourceInfoPage> pages, int totalResource, int totalPage, int pageSize, int curPageNo, int curPageIdx, String curResId, long version, int playMode, int randomType, ArrayList<ResourcePendingItem> pending, int mediaType, ArrayList<Integer> randomSeqChain, ArrayList<Integer> historySeqChain, int curOffset, int listType, int curPendingIdx, int prevPendingIdx, Map<Integer, ResourceInfoPage> prevPages, Map<String, String> tts, int nextPendingPlayMode, int nextPendingRandomType, Map<Integer, ResourceInfoPage> nextPages)
	{
		this.pages = pages;
		this.totalResource = totalResource;
		this.totalPage = totalPage;
		this.pageSize = pageSize;
		this.curPageNo = curPageNo;
		this.curPageIdx = curPageIdx;
		this.curResId = curResId;
		this.version = version;
		this.playMode = playMode;
		this.randomType = randomType;
		this.pending = pending;
		this.mediaType = mediaType;
		this.randomSeqChain = randomSeqChain;
		this.historySeqChain = historySeqChain;
		this.curOffset = curOffset;
		this.listType = listType;
		this.curPendingIdx = curPendingIdx;
		this.prevPendingIdx = prevPendingIdx;
		this.prevPages = prevPages;
		this.tts = tts;
		this.nextPendingPlayMode = nextPendingPlayMode;
		this.nextPendingRandomType = nextPendingRandomType;
		this.nextPages = nextPages;
	}

	/**
	 * Tag numbers must match readFrom and the peer's layout, so renumbering or reusing a tag
	 * breaks decoding. Null references are left out entirely, while every primitive is always
	 * written, even at its default.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.pages) {
			_os.write(this.pages, 0);
		}
		_os.write(this.totalResource, 1);
		_os.write(this.totalPage, 2);
		_os.write(this.pageSize, 3);
		_os.write(this.curPageNo, 4);
		_os.write(this.curPageIdx, 5);
		if (null != this.curResId) {
			_os.write(this.curResId, 6);
		}
		_os.write(this.version, 7);
		_os.write(this.playMode, 8);
		_os.write(this.randomType, 9);
		if (null != this.pending) {
			_os.write(this.pending, 10);
		}
		_os.write(this.mediaType, 11);
		if (null != this.randomSeqChain) {
			_os.write(this.randomSeqChain, 12);
		}
		if (null != this.historySeqChain) {
			_os.write(this.historySeqChain, 13);
		}
		_os.write(this.curOffset, 14);
		_os.write(this.listType, 15);
		_os.write(this.curPendingIdx, 16);
		_os.write(this.prevPendingIdx, 17);
		if (null != this.prevPages) {
			_os.write(this.prevPages, 18);
		}
		if (null != this.tts) {
			_os.write(this.tts, 19);
		}
		_os.write(this.nextPendingPlayMode, 20);
		_os.write(this.nextPendingRandomType, 21);
		if (null != this.nextPages) {
			_os.write(this.nextPages, 22);
		}
	}

	/**
	 * Every read passes false, so a missing tag never fails the decode. Primitive reads fall back
	 * to the field's current value; for example, with tag 7 absent, version keeps whatever it held
	 * before the call.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.pages = (Map<Integer, ResourceInfoPage> )_is.read(cache_pages, 0, false);
		this.totalResource = _is.read(this.totalResource, 1, false);
		this.totalPage = _is.read(this.totalPage, 2, false);
		this.pageSize = _is.read(this.pageSize, 3, false);
		this.curPageNo = _is.read(this.curPageNo, 4, false);
		this.curPageIdx = _is.read(this.curPageIdx, 5, false);
		// readString takes no fallback argument, so the field's prior value is not kept when tag 6
		// is missing.
		this.curResId = _is.readString(6, false);
		this.version = _is.read(this.version, 7, false);
		this.playMode = _is.read(this.playMode, 8, false);
		this.randomType = _is.read(this.randomType, 9, false);
		this.pending = (ArrayList<ResourcePendingItem> )_is.read(cache_pending, 10, false);
		this.mediaType = _is.read(this.mediaType, 11, false);
		this.randomSeqChain = (ArrayList<Integer> )_is.read(cache_randomSeqChain, 12, false);
		this.historySeqChain = (ArrayList<Integer> )_is.read(cache_historySeqChain, 13, false);
		this.curOffset = _is.read(this.curOffset, 14, false);
		this.listType = _is.read(this.listType, 15, false);
		this.curPendingIdx = _is.read(this.curPendingIdx, 16, false);
		this.prevPendingIdx = _is.read(this.prevPendingIdx, 17, false);
		this.prevPages = (Map<Integer, ResourceInfoPage> )_is.read(cache_prevPages, 18, false);
		this.tts = (Map<String, String> )_is.read(cache_tts, 19, false);
		this.nextPendingPlayMode = _is.read(this.nextPendingPlayMode, 20, false);
		this.nextPendingRandomType = _is.read(this.nextPendingRandomType, 21, false);
		this.nextPages = (Map<Integer, ResourceInfoPage> )_is.read(cache_nextPages, 22, false);
	}

	static {
		// Each template gets exactly one element: an Integer 0 key with a fresh ResourceInfoPage
		// for the three page maps, one ResourcePendingItem, one Integer for each sequence list,
		// and one String pair for tts.
		cache_pages = new HashMap<Integer, ResourceInfoPage> ();
		Integer pagesKey = Integer.valueOf(0);
		ResourceInfoPage pagesValue = new ResourceInfoPage();
		cache_pages.put(pagesKey, pagesValue);
		cache_pending = new ArrayList<ResourcePendingItem> ();
		ResourcePendingItem pendingItem = new ResourcePendingItem();
		cache_pending.add(pendingItem);
		cache_randomSeqChain = new ArrayList<Integer> ();
		Integer randomSeq = Integer.valueOf(0);
		cache_randomSeqChain.add(randomSeq);
		cache_historySeqChain = new ArrayList<Integer> ();
		Integer historySeq = Integer.valueOf(0);
		cache_historySeqChain.add(historySeq);
		cache_prevPages = new HashMap<Integer, ResourceInfoPage> ();
		Integer prevPagesKey = Integer.valueOf(0);
		ResourceInfoPage prevPagesValue = new ResourceInfoPage();
		cache_prevPages.put(prevPagesKey, prevPagesValue);
		cache_tts = new HashMap<String, String> ();
		String ttsKey = "";
		String ttsValue = "";
		cache_tts.put(ttsKey, ttsValue);
		cache_nextPages = new HashMap<Integer, ResourceInfoPage> ();
		Integer nextPagesKey = Integer.valueOf(0);
		ResourceInfoPage nextPagesValue = new ResourceInfoPage();
		cache_nextPages.put(nextPagesKey, nextPagesValue);
	}
}
