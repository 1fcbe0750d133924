/*
 * Encodes a Wi-Fi SSID, password and IP address into 16-bit PCM audio and plays it through an
 * AudioTrack. Either setConfigInfo stores the values and run() sends them on a worker thread, or
 * startSoundLink sends them on the caller's thread. send joins the hex IP, SSID and password with
 * DIV_STR, has SoundAuthentication encode that text to samples, and playPcm writes them in
 * buffer-sized chunks for 16 passes before stopPcm drops the track and the encoder. The shared
 * flag bSendEnable is checked between chunks, so StopThread or stopSoundLink end playback at the
 * next chunk boundary.
 */
package com.tencent.mia.networkconfig.sound;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.aw.SoundAuthentication;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.networkconfig.cooee.CommRunnable;
import com.tencent.mia.networkconfig.cooee.ConfigureNetCallBack;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/*
主要的发送声波函数 
 */
public class SoundLinkRunnable implements Runnable {
	private static final String TAG = SoundLinkRunnable.class.getSimpleName();

	/**
	 * Separator placed between the IP, SSID and password fields of the encoded text.
	 */
	private static String DIV_STR = "#D#";

	private static SoundLinkRunnable singleton = null;
	
	private final	int	SAMPLE_RATE_IN_HZ = 16000 ;

	private	AudioTrack mAudioTrack;	//	播放声音对象
	
	private	String	strSsid = null;	//	AP的SSID
	private	String	strPwd = null;	//	AP的密码	
	private	int		nIp = 0;		//	AP	IP地址
	
	/**
	 * Cleared by StopThread and stopSoundLink, set again by setConfigInfo and startSoundLink;
	 * playPcm reads it before each pass and each chunk.
	 */
	private boolean bSendEnable = true;

	private ConfigureNetCallBack	mCallBack = null;	//	回调接口

	/**
	 * Running progress count reported to the callback; reset to 0 at the start of each playPcm.
	 */
	private	int	nSendTimes = 0;

	private	SoundAuthentication	mSoundAuthentication;	//	声波认证通用数据交换协议
	
	private	int	mMaxStrLen = 128;		//	最大字符串长度
	private	int	mSampleRate = SAMPLE_RATE_IN_HZ;		//	采样率
	private	int	mFreqType = 0;			//	发波频率选择
	private	int	mErrorCorrect = 1;		//	是否开启容错
	private	int	mErrorCorrectNum = 4;	//	容错纠错码生成次数
	private	int	mGroupSymbolNum = 10;	//	容错组码长度

	private	File	mSaveTransferedPcmFile = null;		//	发射的pcm数据文件
	private	DataOutputStream	mDataOutputStream = null;		//	发射的pcm数据文件句柄

	// 构造函数
	private SoundLinkRunnable() {	}

	// 单例接口
	public synchronized static SoundLinkRunnable getSingleton() {
		// Created lazily under the class lock, so every caller shares one instance and its send
		// state.
		if (singleton == null)
			singleton = new SoundLinkRunnable();
		return singleton;
	}

	//	发射指定SSID, 密码的声波下去
	private	void	send(final String strSsid, final String strPwd, final int nIp)	{
		String	inputSsidStr = null;
		String	inputPasswordStr = null;
		String	inputLocalIp = null;
		// Hex without leading zeros, e.g. 0x0101A8C0 gives "101a8c0"; a negative int gives all
		// eight digits of its two's complement.
		String	localIpHexStr = Integer.toHexString(nIp);

		try {
			byte[] tmpSsidByte = strSsid.getBytes();
			byte[] tmpPasswordByte = strPwd.getBytes();
			byte[] tmpLocalIpByte = localIpHexStr.getBytes();

			inputSsidStr = new String(tmpSsidByte, "utf-8");
			inputPasswordStr = new String(tmpPasswordByte, "utf-8");
			inputLocalIp = new String(tmpLocalIpByte, "utf-8");
		} catch (UnsupportedEncodingException e) {
			if (mCallBack != null) {
				mCallBack.onConfigureNetFailed(20);
			}
			e.printStackTrace();
		}
		// With that IP, SSID "home" and password "pw" the text is "101a8c0#D#home#D#pw".
		String	str = inputLocalIp + DIV_STR + inputSsidStr + DIV_STR + inputPasswordStr;
		// The encoder is rebuilt here after stopPcm has set it to null at the end of the previous
		// send.
		if( mSoundAuthentication == null ) {
			mSoundAuthentication = new SoundAuthentication();
		}
		mSoundAuthentication.setDebugFlag(false);
		mSoundAuthentication.setEnDecoderParameters(mMaxStrLen, mSampleRate, mFreqType, mErrorCorrect, mErrorCorrectNum, mGroupSymbolNum);
		short[]	pcm_data = mSoundAuthentication.nativeEncodeStrToPcm(str);

		// A null result is reported with code 21, distinct from the 20 used for the encoding
		// exception, and nothing is played.
		if( pcm_data == null ) {
			Log.e(TAG,"encode error str="+str);
			if (mCallBack != null) {
				mCallBack.onConfigureNetFailed(21);
			}
		} else {
			Log.d(TAG,"pcm_data len = "+pcm_data.length);
			// Plays the whole signal up to 16 times, then releases the track so the next send
			// builds a fresh one.
			playPcm(pcm_data, 16);
			stopPcm();
		}
	}
	
	//	播放指定数据的声音
	private	void	playPcm(short[] pcm_data, int	retry) {
		//设置音频数据块是8位还是16位
		int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

		//设置输出声道为单声道
		int channelConfiguration = AudioFormat.CHANNEL_OUT_MONO;
		
		//得到AudioTrack最小Buffer的大小
		int minBufSizeInByte = AudioTrack.getMinBufferSize(SAMPLE_RATE_IN_HZ,channelConfiguration, audioFormat);
		
		Log.d(TAG,"minBufSizeInByte = "+minBufSizeInByte);

		// Reuses a track left by an earlier call; stopPcm clears mAudioTrack, so normally a new
		// one is created per send.
		AudioTrack track = mAudioTrack;
		if( track == null ) {
			//创建AudioTrack
			track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE_IN_HZ,
					channelConfiguration, audioFormat,
					minBufSizeInByte, AudioTrack.MODE_STREAM);
			mAudioTrack = track;
		}
    	// Samples are 16-bit, so a buffer of N bytes holds N/2 shorts; e.g. 1280 bytes gives
    	// chunks of 640 samples.
    	int minBufSizeInShrot = (minBufSizeInByte / 2);

		track.play();//开始播放
		nSendTimes = 0;
		//	循环播放多次
		for( int nSendCnt = 0; bSendEnable && nSendCnt < retry; nSendCnt ++ ) {
			// With 640-sample chunks and 1500 samples, j=0 writes 0..639, j=1 writes 640..1279 and
			// j=2 takes the else branch for the last 220.
			for(int j=0; bSendEnable && (((j * minBufSizeInShrot)) < pcm_data.length); ) {
				if(pcm_data.length-j*minBufSizeInShrot>=minBufSizeInShrot) {
					//	循环发射, 每次minBufSizeInShrot个数据
					track.write(pcm_data, j * (minBufSizeInShrot), minBufSizeInShrot);
				} else {
					track.write(pcm_data, j * (minBufSizeInShrot),
							pcm_data.length - j * (minBufSizeInShrot));
				}
				j++ ;
				// Adds the chunk's 1-based index rather than 1, so within the first pass the
				// reported values are 1, 3, 6, ...; later passes keep adding to the same total.
				nSendTimes += j;
				if (mCallBack != null) {
					mCallBack.onConfigureNetProgress(nSendTimes);
				}
			}
		}
	}
	
	//	停止播放声音
	private	synchronized void	stopPcm() {
		//	关闭AudioTrack
		if (mAudioTrack != null) {
			// Flush discards queued audio before stopping; nulling the field makes the next
			// playPcm create a new track.
			mAudioTrack.flush();
			mAudioTrack.stop();
			mAudioTrack = null;
		}

		if (mSoundAuthentication != null) {
			mSoundAuthentication = null;
		}
	}

	//	设置回调
	public	void	setLocalCallBack( final ConfigureNetCallBack	callback ) {
		mCallBack = callback;
	}

	// 停止当前服务
	public synchronized void StopThread() {
		// Only raises the stop flag and drops the callback; the playing loop notices it at its
		// next chunk and no further progress is reported.
		bSendEnable = false;
		mCallBack = null;
		Log.d(TAG,"stop thread");
	}

	//	设定SSID,密码，IP
	public	void setConfigInfo(final String strSsid, final String strPwd, final int nIp ) {
		this.strSsid = strSsid;
		this.strPwd = strPwd;
		this.nIp = nIp;
		// Re-arms sending, so a stopped singleton can be reused.
		bSendEnable = true ;	//	置位可发送
	}

	//	线程运行函数
	@Override
	public void run() {
		// Needs setConfigInfo first: with strSsid or strPwd still null, getBytes throws
		// NullPointerException. After sending, it stops the shared CommRunnable with false.
		send(strSsid, strPwd, nIp);
		CommRunnable.getSingleton().stop(false);
	}

	//	获取wifi本地IP
	private String getWifiLocalIP(int nIp) {
		String localIP = null;
		String tempIp = intToIpV4(nIp);
		Log.d(TAG,tempIp);
		try {
			localIP = new String(tempIp.getBytes(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return localIP;
	}

	// 将整型IPV4地址转换为IPV4格式地址
	private String intToIpV4(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "."
				+ ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
	}

	public void startSoundLink(final String strSsid, final String strPwd, final int	nIp) {
		bSendEnable = true;
		// Runs synchronously, blocking the caller until all passes are played or the flag is
		// cleared.
		send(strSsid, strPwd, nIp);
	}

	public	void	stopSoundLink() {
		bSendEnable = false;
		// Clears the flag before stopPcm so the play loop stops writing chunks.
		stopPcm();
	}

	//	将pcm算法保存到文件中去
	private	void	savePcmDataInFile(short[] pcm_data) {

		// Does nothing unless a stream has been opened; each sample is written as two bytes, high
		// byte first, and a failed write is logged while the loop continues.
		if( mDataOutputStream != null ) {
			for( int i = 0; i < pcm_data.length; i ++ ) {
				try	{
					mDataOutputStream.writeShort(pcm_data[i]);
				} catch( IOException e ) {
					e.printStackTrace();
				}
			}		
		}
	}	

	//	关闭文件资源
	private	void	closeFile() {
		if( this.mDataOutputStream != null ) {
			try {
				this.mDataOutputStream.close();
				// Nulled only after a successful close; if close throws, the field keeps the
				// stream.
				this.mDataOutputStream = null ;
			} catch( IOException e ) {
				e.printStackTrace();
			}
		}
	}	
}
