/*
 * Downloads advertised APKs through the system DownloadManager, opens the package installer once a
 * file is ready, and reports four stages as analytics events: download started, download finished,
 * install prompted and install finished. One shared instance holds the latest request in its
 * fields. download() checks for an existing file and for pending, paused or running
 * DownloadManager entries, then posts to a handler that enqueues the request in bbDownload(). A
 * completion receiver looks up the finished id in webViewDownloadPoMap and either starts the
 * install or opens the market. A package-added receiver matches the new package against the last
 * file passed to install(), reports the install and deletes that file.
 */
package com.jalnoren.utils.downloadutils;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.app.Const.BBAdType;
import com.jalnoren.base.R;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * TargetApi only tells lint that the DownloadManager calls here need API 11; it adds no runtime
 * version check. Apart from the static key, all state lives in the single instance returned by
 * get().
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BBSuperDownloadUtil {
	
    /**
     * Created lazily by get(). onDestory() unregisters the receivers but keeps this reference.
     */
    private static BBSuperDownloadUtil instance;
    /**
     * Package key of the latest request, and also the APK file name under DOWNLOAD_FOLDER_NAME as
     * key + ".apk"; bbDownload() reads it when its message is handled.
     */
    private static String key = "";
    /**
     * name, url, key and adType are overwritten by each download() call and read later by
     * bbDownload() when the posted message is handled, so they always describe the most recent
     * request.
     */
    private String name = "";
    private String url = "";
    /** 当前下载的广告类型 */
    private String adType="";
    /** 安装后要删除的文件路径 */
    private String deleteFilePath ="";
    /**
     * Id returned by the last enqueue, or -1 until one happens. updateDownloadInfo() polls only
     * this id, so only the newest download is tracked.
     */
    private long downloadId = -1;
    /**
     * Maps a DownloadManager id to its key and ad type; install(context, path, adType) also adds
     * entries under negative keys. Entries are removed only when a download fails, so successful
     * ones remain for getInstallApkAdType().
     */
    private Map<Long, BBDownloadPo> webViewDownloadPoMap = new HashMap<Long, BBDownloadPo>();
    /**
     * Keys whose download was started since the last completion broadcast. It blocks a second
     * start of the same key between download() and the enqueue in bbDownload(), when
     * DownloadManager has no entry yet.
     */
    private List<String> mDownloadInfo = new ArrayList<String>();
    /**
     * Created by the first download that reaches the start branch; while it is null that branch
     * also checks and creates the folders.
     */
    private BBDownloadManagerPro downloadManagerPro; // 下载管理器
    private BBDownloadChangeObserver downloadObserver; // 注册下载观察者
    /**
     * Fetched lazily by download() and by each query method; bbDownload() enqueues only when it is
     * set.
     */
    private DownloadManager downloadManager;
    private BBDownloadChangeObserverHandler downloadObserverHandler;// 下载观察者的handler
    // 广播接收
    private BBApkInstallReceiver mApkInstallReceiver;
    private BBDownloadCompleteReceiver completeReceiver;
    /**
     * Set through setDlApkPath(); an install of this file's package is counted under a fixed ad
     * type string.
     */
    private String dlApkPath;

    public static final int BELONG_JALNOREN_DOWNLOAD = 9999;
    /**
     * 下载存放文件夹
     */
    public static final String DOWNLOAD_FOLDER_NAME = "com.ralbetec.jalnoren/apks/";

    /**
     * Shows a toast on the thread whose Looper was current when the instance was created, with the
     * text read from the bundle under "message". Like every no-argument Handler here it needs that
     * thread to have a Looper, so the first get() must run on one, such as the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String message = data.getString("message");
            ToastUtil.toastShort(message);
        }
    };

    /**
     * Double-checked lazy creation. init() runs once, inside the lock, so the receivers are
     * registered only when the instance is first made.
     */
    public static BBSuperDownloadUtil get() {
        if (instance == null) {
        	synchronized (BBSuperDownloadUtil.class) {
				  if (instance == null) {
					  instance = new BBSuperDownloadUtil();
					  instance.init();
				  }
			}
        }
        return instance;
    }

    private BBSuperDownloadUtil(){
    	
    }
    
    /**
     * Defers bbDownload() to this handler's thread. The message carries nothing, so bbDownload()
     * reads the request from the fields.
     */
    private Handler mBBDownloadHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
        	bbDownload();
        };
    };
    
    /**
     * Chooses between install, toast and a new download from two facts: whether SD path +
     * DOWNLOAD_FOLDER_NAME + appKey + ".apk" exists, and the DownloadManager state for appKey. For
     * example, a present file with no paused or running entry prompts an install; an absent file
     * with no pending or running entry, and appKey not in mDownloadInfo, starts a download. A
     * present file with only a paused entry, or an absent file with only a pending entry, does
     * nothing.
     */
    public void download(String url, String appKey, String appName,String adtype){
    	adType = adtype;
    	LogUtil.e("bbsuperdownload","adtype == "+adtype);
    	this.url = url;
    	BBSuperDownloadUtil.key = appKey;
    	this.name =appName;
    	File targetFile = new File(SDCardUtil.getSDPATH() + DOWNLOAD_FOLDER_NAME + appKey + ".apk");
    	if(targetFile.exists()){
    		Log.e("Superdownload","exists =============");
    		if(!isDownloadInPaused(appKey) && !isDownloadInRunning(appKey)){
    			// The three-argument install records the ad type under a negative map key, so the
    			// later package-added broadcast can find it.
    			install(App.get(), SDCardUtil.getSDPATH() + DOWNLOAD_FOLDER_NAME + appKey + ".apk",adtype);
    			sendUmeng4InstallApk(adtype);
    		} else{
    			if(isDownloadInRunning(appKey)){
    				Message m1 = new Message();
    				Bundle b1 = new Bundle();
    				b1.putString("message", "^_^ " + UIUtil.getString("bb_downloading"));
    				m1.setData(b1);
    				mHandler.sendMessage(m1);
    			}
    		}
    	} else{
    		// 不存在安装包的情况下，如果没有在下载，并且不在下载队列里，就启动开始下载流程
    		if (!isDownloadInPending(appKey) && !isDownloadInRunning(appKey) && !mDownloadInfo.contains(appKey)) {
    			Log.e("Superdownload","download =============");
    			// Recorded before the handler runs, so a repeat call in between takes the
    			// "downloading" toast branch instead of starting twice.
    			mDownloadInfo.add(appKey);
    			if(downloadManagerPro == null){
    				downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
    				downloadManagerPro = new BBDownloadManagerPro(downloadManager);
    				if (!SDCardUtil.checkDirExist(SDCardUtil.getSDPATH() + SDCardUtil.JALNOREN_PATH)) {
    					SDCardUtil.createDir2SDCard(SDCardUtil.getSDPATH() + SDCardUtil.JALNOREN_PATH);
    				}
    				if (!SDCardUtil.checkDirExist(SDCardUtil.getSDPATH() + DOWNLOAD_FOLDER_NAME)) {
    					SDCardUtil.createDir2SDCard(SDCardUtil.getSDPATH() + DOWNLOAD_FOLDER_NAME);
    				}
    			}
    			// The enqueue itself happens later, on the handler's thread inside bbDownload(),
    			// so the start event below is sent before the enqueue is known to succeed.
    			mBBDownloadHandler.sendEmptyMessage(0);
				// 向友盟发送统计数据
				sendUmeng4DownloadApk(adtype);
    		}else if(isDownloadInRunning(appKey)||mDownloadInfo.contains(appKey)){
    			Log.e("Superdownload","downloading =============");
    				Message m1 = new Message();
    				Bundle b1 = new Bundle();
    				b1.putString("message", "^_^ " + App.get().getResources().getString(R.string.bb_downloading));
    				m1.setData(b1);
    				mHandler.sendMessage(m1);
    		}
    	}
    }
    
    /**
     * True when any successful entry has a local URI containing DOWNLOAD_FOLDER_NAME + appKey. A
     * null or empty key gives false, and any query error is printed and also gives false.
     */
    public boolean isDownloadSuccess(String appKey){
    	boolean isDownloadSuccess = false;
    	if(appKey!=null&&!"".equals(appKey)){
        	if(downloadManager == null){
    			downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
    		}
        	Cursor cursor = null;
        	try{
                DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
                cursor = downloadManager.query(query);
                if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						String downLoadFilePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						if (downLoadFilePath.contains(DOWNLOAD_FOLDER_NAME + appKey)) {
							isDownloadSuccess = true;
							break;
						}
					}
				}
        	}catch (Exception e) {
				e.printStackTrace();
			}finally{
				if (cursor != null) {
                    cursor.close();
                }
			}
    	}        
    	return isDownloadSuccess;
    }
    
	/**
	 * Scans every failed entry for this id and gives false on no match or on any exception. On
	 * every path the cursor is closed in finally.
	 */
	private boolean isDownloadFailed(long downloadId) {
        boolean isfailed = false;
        if (downloadManager == null) {
            downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        Cursor cursor = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_FAILED);
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                    if (id == downloadId) {
                        isfailed = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isfailed;
    }
	
	/**
	 * Same scan as isDownloadFailed, but over successful entries.
	 */
	private boolean isDownloadSuccess(long downloadid){
		boolean isDownloadSuccess = false;
		if (downloadManager == null) {
            downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        }
		Cursor cursor = null;
		try{
			DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
			cursor = downloadManager.query(query);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                    if (id == downloadid) {
                    	isDownloadSuccess = true;
                        break;
                    }
                }
            }
		}catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
		return isDownloadSuccess;
	}
	
	/**
	 * Gives COLUMN_LOCAL_FILENAME of the successful entry with this id, or "" when none matches or
	 * the query throws.
	 */
	private String getDownloadSuccessLocalFilePath(long downloadid){
		String localFpath = "";
		if (downloadManager == null) {
            downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        }
		Cursor cursor = null;
		try{
			DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
			cursor = downloadManager.query(query);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                    if (id == downloadid) {
                    	localFpath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        break;
                    }
                }
            }
		}catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
		return localFpath;
	}
	
	/**
	 * Same lookup as getDownloadSuccessLocalFilePath, but over failed entries.
	 */
	private String getDownloadFailedLocalFilePath(long downloadid){
		String localFpath = "";
		if (downloadManager == null) {
            downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        }
		Cursor cursor = null;
		try{
			DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_FAILED);
			cursor = downloadManager.query(query);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                    if (id == downloadid) {
                    	localFpath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        break;
                    }
                }
            }
		}catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
		return localFpath;
	}
	
	/**
	 * Key-based check shared with the paused and running variants. An entry counts when its
	 * COLUMN_LOCAL_URI contains DOWNLOAD_FOLDER_NAME + appKey, so the match is a substring test on
	 * the path. Any exception, including one from a null URI, ends the scan, and the result stays
	 * false.
	 */
	private boolean isDownloadInPending(String appKey){
		 boolean isPending = false;
	        if(appKey!=null&&!"".equals(appKey)){
	        		if(downloadManager == null){
						downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
					}
		        	Cursor cursor = null;
		        	try{
			        	DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_PENDING);
			            cursor = downloadManager.query(query);
			            cursor.getCount();
			            while (cursor.moveToNext()) {
			                String downLoadFilePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
			                if(downLoadFilePath.contains(DOWNLOAD_FOLDER_NAME+appKey)){
			                		isPending = true;
									break;
			                }
			            }
		        	}catch (Exception e) {
		        		e.printStackTrace();
		        	}finally{
		        		if (cursor != null) {
		                    cursor.close();
		                }
		        	}
	        }          
	        return isPending;
	}
	
	/**
	 * Same URI substring match as isDownloadInPending, over paused entries.
	 */
	private boolean isDownloadInPaused(String appKey){
		boolean isPaused = false;
        if(appKey!=null&&!"".equals(appKey)){
        		if(downloadManager == null){
					downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
				}
        	Cursor cursor = null;
        	try{
	        	DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_PAUSED);
	            cursor = downloadManager.query(query);
	            if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						String downLoadFilePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						if (downLoadFilePath.contains(DOWNLOAD_FOLDER_NAME + appKey)) {
							isPaused = true;
							break;
						}
					}
				} 
        	}catch (Exception e) {
        		e.printStackTrace();
        	}finally{
        		if (cursor != null) {
                    cursor.close();
                }
        	}
        }
        return isPaused;
	}
	
	/**
	 * Same URI substring match, over running entries; download() calls it in both the file-present
	 * and file-absent branches.
	 */
	private boolean isDownloadInRunning(String appKey){
		boolean isRunning = false;
        if(appKey!=null&&!"".equals(appKey)){
        		if(downloadManager == null){
					downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
				}
        	Cursor cursor = null;
        	try{
	        	DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_RUNNING);
	            cursor = downloadManager.query(query);
	            if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						String downLoadFilePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						if (downLoadFilePath.contains(DOWNLOAD_FOLDER_NAME + appKey)) {
							isRunning = true;
							break;
						}
					}
				}
        	}catch (Exception e) {
        		e.printStackTrace();
        	}finally{
        		if (cursor != null) {
                    cursor.close();
                }
        	}
        }
        return isRunning;
	}

	/**
	 * Runs on mBBDownloadHandler's thread with the fields from the latest download() call, after
	 * showing the ready toast. The file goes to the external public directory DOWNLOAD_FOLDER_NAME
	 * as key + ".apk", the same path the key-based checks look for. The new id is recorded with
	 * its ad type for the completion receiver.
	 */
	private void bbDownload() {
    	String downloadText = "^_^ " + App.get().getResources().getString(R.string.bb_ready_to_download);
    	Toast.makeText(App.get(), downloadText, Toast.LENGTH_SHORT).show();
		//如果没有在下载，就启动下载
        if (!isDownloadInPending(key)) {
        	// A null or empty url skips DownloadManager and opens the market page for the key
        	// instead.
        	if(url!=null&&!"".equals(url)){
        		try{
       				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME, key + ".apk");
                    request.setTitle(name);
                    // The notification stays visible while the download runs and after it
                    // completes.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setVisibleInDownloadsUi(true);
                    // With no manager nothing is enqueued and no map entry is added, although the
                    // toast has already been shown.
                    if (downloadManager != null) {
                        downloadId = downloadManager.enqueue(request);
                        addDownloadPo(downloadId,key,adType);
                    }
                } catch (Exception e) {
                	// If parsing, building or enqueueing the request throws, this falls back to
                	// the market page for the trimmed key. That page is opened through a plugin
                	// class loaded by reflection, and any failure there is ignored.
                	LogUtil.e("下载有问题 根据包名跳转市场");
                	// 跳转市场
                	try {
                		Object pluginWebView = ReflectUtil.newInstance("com.jalnoren.plugin.webview.PluginWebView");
                		ReflectUtil.invokeMethod(pluginWebView, "openMarket", new Object[]{key.trim()});
                	} catch (Exception e2) {}
                	return;
                }
        	}else{
        		// 跳转市场
        		MarketUtil.openMarket(key);
        	}
        }
    }
	
	/**
	 * A repeated id overwrites its entry. When several entries share a key, getInstallApkAdType()
	 * takes whichever it meets first.
	 */
	private void addDownloadPo(long downloadId , String key , String adType){
		BBDownloadPo po = new BBDownloadPo();
		po.setId(downloadId);
		po.setKey(key);
		po.setAdType(adType);
		webViewDownloadPoMap.put(downloadId, po);
	}
	
	/**
	 * Called only after a failed download.
	 */
	private void removeDownloadPo(long downloadId){
		webViewDownloadPoMap.remove(downloadId);
	}

    /**
     * Besides registering the completion and package-added receivers, this creates the observer
     * handler and the observer that onResume() needs.
     */
    public void init() {
        registerApkDownloadReceiver();
        registerApkInstallReceiver();
    }

    /**
     * Pair with onPause(). Changes under BBDownloadManagerPro.CONTENT_URI and its descendants then
     * call updateDownloadInfo() on downloadObserverHandler's thread.
     */
    public void onResume() {
        if (downloadObserver != null) {
            App.get().getContentResolver().registerContentObserver(BBDownloadManagerPro.CONTENT_URI, true,downloadObserver);
        }
    }

    public void onPause() {
        if (downloadObserver != null) {
            App.get().getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    /**
     * Unregisters and drops both receivers but keeps the singleton, so a later get() returns it
     * with no receivers until init() is called again.
     */
    public void onDestory() {
        if (mApkInstallReceiver != null) {
            App.get().unregisterReceiver(mApkInstallReceiver);
            mApkInstallReceiver = null;
        }
        if (completeReceiver != null) {
        	App.get().unregisterReceiver(completeReceiver);
        	completeReceiver = null;
        }

    }

    /**
     * Reads the progress of downloadId and sends the three values as arg1, arg2 and a boxed obj;
     * the handler reads obj as the status.
     */
    public void updateDownloadInfo() {
        if (downloadManagerPro != null) {
            int[] bytesAndStatus = downloadManagerPro.getBytesAndStatus(downloadId);
            if (downloadObserverHandler != null) {
                downloadObserverHandler.sendMessage(downloadObserverHandler.obtainMessage(BBDownloadChangeObserverHandler.UPDATEVIEW, bytesAndStatus[0], bytesAndStatus[1],bytesAndStatus[2]));
            }
        }
    }

    /**
     * Created in init(), so it runs on that thread; it is also the Handler on which the content
     * observer delivers onChange.
     */
    private class BBDownloadChangeObserverHandler extends Handler {
        public static final int UPDATEVIEW = 0;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case UPDATEVIEW:
                // obj is the Integer autoboxed from the third element of getBytesAndStatus().
                int status = (Integer) msg.obj;
                if (isDownloading(status) && msg.arg2 < 0) {
                }
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 下载状态判断
     */
    public static boolean isDownloading(int status) {
        // True for any state short of finished. For example, STATUS_PAUSED gives true, while
        // STATUS_SUCCESSFUL and STATUS_FAILED give false.
        return status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PAUSED
                || status == DownloadManager.STATUS_PENDING;
    }

    // 安装新包的广播接收器
    private class BBApkInstallReceiver extends BroadcastReceiver {
        /**
         * The added package name is the scheme-specific part of the package: URI. It is compared
         * with the package key of each remembered APK path.
         */
        public void onReceive(Context arg0, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            	File deleteFile = new File(deleteFilePath);
            	String addedKey = intent.getData().getSchemeSpecificPart();
                // Only the file most recently passed to install() is checked. Its ad type comes
                // from the map, and the file is deleted after a matching install.
                if (deleteFile.length() > 0 && deleteFile.exists() && deleteFile.isFile()
                        && addedKey.equals(ApkUtil.getApkKey(deleteFilePath))) {
                	String installAdType = getInstallApkAdType(deleteFilePath);
                    sendUmeng4Installcomplete(installAdType);
                    SDCardUtil.deleteFile4SDCard(deleteFile.getPath());
                }
                // A separate path set through setDlApkPath() is counted under a fixed ad type
                // string and is never deleted here.
                if(!TextUtils.isEmpty(dlApkPath) && addedKey.equals(ApkUtil.getApkKey(dlApkPath))){
                	sendUmeng4Installcomplete("8_selfad");
                }
            }
        }
    }

    // 安装apk
    public boolean install(Context context, String downFilePath) {
    	// Remembers the path for the package-added receiver even when the file is missing. Returns
    	// whether the installer was started; a zero-length or absent file gives false and starts
    	// nothing.
    	deleteFilePath = downFilePath;
        boolean isCheck = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File downFile = new File(downFilePath);
        // 判断文件是否存在
        if (downFile.length() > 0 && downFile.exists() && downFile.isFile()) {
            intent.setDataAndType(Uri.parse("file://" + downFilePath), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            isCheck = true;
        }
        return isCheck;
    }
    
    /**
     * Does the same install as the two-argument form, plus a map entry keyed by the negated ad
     * type and holding the APK's package key, so the install-complete event can find its type. For
     * example, a type that parses to 3 is stored under -3; a string that fails to parse leaves 0
     * and uses key 0.
     */
    public boolean install(Context context, String downFilePath,String adTypeStr) {
    	deleteFilePath = downFilePath;
    	String appKey = ApkUtil.getApkKey(deleteFilePath);
    	int adType = 0;
        try {
        	adType = ADUtil.getADType(adTypeStr);
		} catch (Exception e) {
			LogUtil.t("adType异常"); 
		}
        // 以负的广告类型为键，不与下载管理器的下载id(从1起)冲突
        addDownloadPo(-adType,appKey,adTypeStr);
        boolean isCheck = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File downFile = new File(downFilePath);
        // 判断文件是否存在
        if (downFile.length() > 0 && downFile.exists() && downFile.isFile()) {
            intent.setDataAndType(Uri.parse("file://" + downFilePath), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            isCheck = true;
        }
        return isCheck;
    }


    // 监听应用安装广播
    private void registerApkInstallReceiver() {
        // ACTION_MEDIA_MOUNTED is in the filter, but the receiver acts only on
        // ACTION_PACKAGE_ADDED. The package data scheme is required for package broadcasts to
        // match at all.
        IntentFilter mIntentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        mIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        mIntentFilter.addDataScheme("package");
        if (mApkInstallReceiver == null) {
            mApkInstallReceiver = new BBApkInstallReceiver();
        }
        App.get().registerReceiver(mApkInstallReceiver, mIntentFilter);
    }

    /**
     * Registers only the completion receiver; the observer is created here but registered in
     * onResume(). The handler must exist first, because the observer's constructor passes it to
     * ContentObserver.
     */
    private void registerApkDownloadReceiver() {
        if (downloadObserverHandler == null) {
            downloadObserverHandler = new BBDownloadChangeObserverHandler();
        }
        if (downloadObserver == null) {
            downloadObserver = new BBDownloadChangeObserver();
        }
        if (completeReceiver == null) {
        	completeReceiver = new BBDownloadCompleteReceiver();
        }
        App.get().registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Has no state of its own; every change simply triggers updateDownloadInfo().
     */
    class BBDownloadChangeObserver extends ContentObserver {
        public BBDownloadChangeObserver() {
            super(downloadObserverHandler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateDownloadInfo();
        }
    }
	    

    /**
     * Handles every ACTION_DOWNLOAD_COMPLETE broadcast. An id missing from the extras becomes -1,
     * which matches no entry.
     */
    private class BBDownloadCompleteReceiver extends BroadcastReceiver{
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		// Any completion empties the whole start guard, not only the entry for the finished
    		// key.
    		mDownloadInfo.clear();
    		long downloadid = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
    		BBDownloadPo po = webViewDownloadPoMap.get(downloadid);
    		// On success it counts download complete and install prompt, then opens the installer
    		// for the DownloadManager local filename, keeping the map entry for the
    		// install-complete lookup. A failed download with a known entry opens the market for
    		// its key and drops the entry; any other state does nothing.
    		if(isDownloadSuccess(downloadid)){
    			if(po!=null && !TextUtils.isEmpty(po.getAdType())){
    				sendUmeng4DownloadApkComplete(po.getAdType());
    				sendUmeng4InstallApk(po.getAdType());
    			}
    			String filePath = getDownloadSuccessLocalFilePath(downloadid);
    			install(context, filePath);
    		}else{
    			if(isDownloadFailed(downloadid)){
    				if(po!=null){
    					MarketUtil.openMarket(po.getKey());
            			removeDownloadPo(po.getId());
    				}
        		}
    		}
    	}
    }
    
    
	// ===============下载完成安装成功 开始统计===============//
	/**
	 * 统计下载完成
	 */
	private void sendUmeng4DownloadApkComplete(String adTypeStr) {
		// Categories are tested in order: self ad, then independent, then default (logged, no
		// event), and any other type counts as an ordinary ad. A type string that fails to parse
		// leaves adType at 0, while the category is still chosen from the string.
		int adType =0;
		try {
			adType = ADUtil.getADType(adTypeStr);
		} catch (Exception e) {
			LogUtil.t("adType异常"); 
		}
		if(ADUtil.isSelfAd(adTypeStr)){ 
			downloadComplete4SelfAd(adType,adTypeStr);
		}else if(ADUtil.isIndependentAd(adTypeStr)){
			downloadComplete4IndependentAd(adType);
		}else if(ADUtil.isDefalutAd(adTypeStr)){
			LogUtil.t("默认广告"); 
		}else{
			downloadComplete4Ad(adType,adTypeStr);
		}
	}

	// ===============同意安装 开始统计===============//
	/**
	 * 统计同意安装
	 */
	private void sendUmeng4InstallApk(String adTypeStr) {
		// Counts an install prompt. download() calls it when it finds an existing file, and the
		// completion receiver calls it after a successful download that has an ad type.
		int adType =0;
		try {
			adType = ADUtil.getADType(adTypeStr);
		} catch (Exception e) {
			LogUtil.t("adType异常"); 
		}
		if (ADUtil.isSelfAd(adTypeStr)) {
			install4SelfAd(adType);
		} else if (ADUtil.isIndependentAd(adTypeStr)) {
			install4IndependentAd(adType);
		} else if (ADUtil.isDefalutAd(adTypeStr)) {
			LogUtil.t("默认广告");
		} else {
			install4Ad(adType, adTypeStr);
		}
	}
	// ===============开始统计===============//

	/**
	 * 统计开始下载
	 */
	private void sendUmeng4DownloadApk(String adTypeStr) {
		// Counts a download start, using the same category dispatch as
		// sendUmeng4DownloadApkComplete.
		int adType =0;
		try {
			adType = ADUtil.getADType(adTypeStr);
		} catch (Exception e) {
			LogUtil.t("adType异常"); 
		}
		if(ADUtil.isSelfAd(adTypeStr)){ 
			download4SelfAd(adType);
		}else if(ADUtil.isIndependentAd(adTypeStr)){
			download4IndependentAd(adType);
		}else if(ADUtil.isDefalutAd(adTypeStr)){
			LogUtil.t("默认广告"); 
		}else{
			download4Ad(adType,adTypeStr);
		}
	}

	/**
	 * 统计安装完成
	 */
	private void sendUmeng4Installcomplete(String adTypeStr) {
		// Counts a finished install; only the package-added receiver calls it.
		int adType =0;
		try {
			adType = ADUtil.getADType(adTypeStr);
		} catch (Exception e) {
			LogUtil.t("adType异常"); 
		}
		if(ADUtil.isSelfAd(adTypeStr)){
			installComplete4SelfAd(adType,adTypeStr);
		}else if(ADUtil.isIndependentAd(adTypeStr)){
			installComplete4IndependentAd(adType);
		}else if(ADUtil.isDefalutAd(adTypeStr)){
			LogUtil.t("默认广告");
		}else{
			installComplete4Ad(adType,adTypeStr);
		}
	}
	
	// ==============================开始下载======================================
	/**
	 * 自有广告开始下载
	 * @param adType
	 */
	private void download4SelfAd(int adType){
		// Maps a self-ad placement to its start event. For example, BBAdType.STARTUP sends
		// Const.umeng_startup_apk_count with an empty label; an unlisted type leaves umengId empty
		// and sends nothing.
		String umengId = "";
		switch (adType) {
		case BBAdType.STARTUP:
			umengId = Const.umeng_startup_apk_count;
			break;
		case BBAdType.SHUTDOWN:
			umengId = Const.umeng_shutdown_apk_count;
			break;
		case BBAdType.INFIX:
			umengId = Const.umeng_infix_apk_count;
			break;
		case BBAdType.WELCOME_RE:
			umengId = Const.umeng_welcomere_apk_count;
			break;
		case BBAdType.BOX:
			umengId = Const.umeng_box_apk_count;
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(umengId)) {
			BBUmengAnalytics.get().sendEvent(umengId, "");
		}
	}
	
	/**
	 * 自有广告下载完成
	 * @param adType
	 */
	private void downloadComplete4SelfAd(int adType,String adTypeStr){
		// WELFARE is counted here but not at download start. It is the only placement given a
		// label, taken from the type string by ADUtil.getVertiser.
		String umengId = "";
		String vertiser = "";
		switch (adType) {
		case BBAdType.STARTUP:
			umengId = Const.umeng_startup_apk_complete;
			break;
		case BBAdType.SHUTDOWN:
			umengId = Const.umeng_shutdown_apk_complete;
			break;
		case BBAdType.INFIX:
			umengId = Const.umeng_infix_apk_complete;
			break;
		case BBAdType.WELCOME_RE:
			umengId = Const.umeng_welcomere_apk_complete;
			break;
		case BBAdType.BOX:
			umengId = Const.umeng_box_apk_complete;
			break;
		case BBAdType.WELFARE:
			umengId = Const.umeng_welfare_recommendapp_complete;
			vertiser = ADUtil.getVertiser(adTypeStr);
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(umengId)) {
			BBUmengAnalytics.get().sendEvent(umengId, vertiser);
		}
	}
	
	/**
	 * 自有广告开始安装
	 * @param adType
	 */
	private void install4SelfAd(int adType){
		// Covers the same placements as download4SelfAd, mapped to install-prompt events with an
		// empty label.
		String umengId = "";
		switch (adType) {
		case BBAdType.STARTUP:
			umengId = Const.umeng_startup_apk_install_count;
			break;
		case BBAdType.SHUTDOWN:
			umengId = Const.umeng_shutdown_apk_install_count;
			break;
		case BBAdType.INFIX:
			umengId = Const.umeng_infix_apk_install_count;
			break;
		case BBAdType.WELCOME_RE:
			umengId = Const.umeng_welcomere_apk_install_count;
			break;
		case BBAdType.BOX:
			umengId = Const.umeng_box_apk_install_count;
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(umengId)) {
			BBUmengAnalytics.get().sendEvent(umengId, "");
		}
	}
	
	/**
	 * 自有广告安装完成
	 * @param adType
	 */
	private void installComplete4SelfAd(int adType,String adTypeStr){
		// Adds INTRODUCTION and WELFARE to the placements counted at install completion; only
		// WELFARE carries a label.
		String umengId = "";
		String vertiser = "";
		switch (adType) {
		case BBAdType.STARTUP:
			umengId = Const.umeng_startup_apk_install_complete;
			break;
		case BBAdType.SHUTDOWN:
			umengId = Const.umeng_shutdown_apk_install_complete;
			break;
		case BBAdType.INFIX:
			umengId = Const.umeng_infix_apk_install_complete;
			break;
		case BBAdType.WELCOME_RE:
			umengId = Const.umeng_welcomere_apk_install_complete;
			break;
		case BBAdType.BOX:
			umengId = Const.umeng_box_apk_install_complete;
			break;
		case BBAdType.INTRODUCTION:
			umengId = Const.umeng_introduction_apk_install_complete;
			break;
		case BBAdType.WELFARE:
			umengId = Const.umeng_welfare_recommendapp_install_complete;
			vertiser = ADUtil.getVertiser(adTypeStr);
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(umengId)) {
			BBUmengAnalytics.get().sendEvent(umengId, vertiser);
		}
	}
	
	/**
	 * 普通广告开始下载
	 * @param adType
	 */
	private void download4Ad(int adType,String adTypeStr){
		// Ordinary ads are counted only for WELCOME_RE, labelled with the value ADUtil.getVertiser
		// derives from the type string.
		String umengId = "";
		String vertiser =  "";
		switch (adType) {
		case BBAdType.WELCOME_RE:
			vertiser = ADUtil.getVertiser(adTypeStr);
			umengId = Const.umeng_welcomere_ad_apk_count;
			break;

		default:
			break;
		}
		if (!TextUtils.isEmpty(umengId)) {
			BBUmengAnalytics.get().sendEvent(umengId, vertiser);
		}
	}
	
	/**
	 * 普通广告下载完成
	 * @param adType
	 */
	private void downloadComplete4Ad(int adType,String adTypeStr){
		// Same WELCOME_RE-only rule, for download completion.
		String umengId = "";
		String vertiser =  "";
		switch (adType) {
		case BBAdType.WELCOME_RE:
			vertiser = ADUtil.getVertiser(adTypeStr);
			umengId = Const.umeng_welcomere_ad_apk_complete;
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(umengId)) {
			BBUmengAnalytics.get().sendEvent(umengId, vertiser);
		}
	}
	
	/**
	 * 普通广告开始安装
	 * @param adType
	 */
	private void install4Ad(int adType,String adTypeStr){
		// Same WELCOME_RE-only rule, for the install prompt.
		String umengId = "";
		String vertiser =  "";
		switch (adType) {
		case BBAdType.WELCOME_RE:
			vertiser = ADUtil.getVertiser(adTypeStr);
			umengId = Const.umeng_welcomere_ad_apk_install_count;
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(umengId)) {
			BBUmengAnalytics.get().sendEvent(umengId, vertiser);
		}	
	}
	
	/**
	 * 普通广告安装完成
	 * @param adType
	 */
	private void installComplete4Ad(int adType,String adTypeStr){
		// Same WELCOME_RE-only rule, for install completion.
		String umengId = "";
		String vertiser =  "";
		switch (adType) {
		case BBAdType.WELCOME_RE:
			vertiser = ADUtil.getVertiser(adTypeStr);
			umengId = Const.umeng_welcomere_ad_apk_install_complete;
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(umengId)) {
			BBUmengAnalytics.get().sendEvent(umengId, vertiser);
		}
	}
	
	/**
	 * 独立广告开始下载
	 * @param adType
	 */
	private void download4IndependentAd(int adType){
		// Independent ads are counted only for STARTUP, without a label.
		String umengId = "";
		switch (adType) {
		case BBAdType.STARTUP:
			umengId = Const.umeng_startup_independent_apk_count;
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(umengId)) {
			BBUmengAnalytics.get().sendEvent(umengId, "");
		}
	}
	
	/**
	 * 独立广告下载完成
	 * @param adType
	 */
	private void downloadComplete4IndependentAd(int adType){
		// Same STARTUP-only rule, for download completion.
		String umengId = "";
		switch (adType) {
		case BBAdType.STARTUP:
			umengId = Const.umeng_startup_independent_apk_complete;
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(umengId)) {
			BBUmengAnalytics.get().sendEvent(umengId, "");
		}
	}
	
	/**
	 * 独立广告开始安装
	 * @param adType
	 */
	private void install4IndependentAd(int adType){
		// Same STARTUP-only rule, for the install prompt.
		String umengId = "";
		switch (adType) {
		case BBAdType.STARTUP:
			umengId = Const.umeng_startup_independent_apk_install_count;
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(umengId)) {
			BBUmengAnalytics.get().sendEvent(umengId, "");
		}
	}

	/**
	 * Each later package-added broadcast compares the path's package key against the added
	 * package, until the path is replaced.
	 */
	public void setDlApkPath(String filePath) {
		dlApkPath = filePath;
	}


	/**
	 * 独立广告安装完成
	 * @param adType
	 */
	private void installComplete4IndependentAd(int adType){
		// Same STARTUP-only rule, for install completion.
		String umengId = "";
		switch (adType) {
		case BBAdType.STARTUP:
			umengId = Const.umeng_startup_independent_apk_install_complete;
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(umengId)) {
			BBUmengAnalytics.get().sendEvent(umengId, "");
		}
	}
	
	/**
	 * Returns the ad type of the first map entry whose key equals the package key of the file;
	 * HashMap iteration order decides between several matches. Gives "" when the package key is
	 * empty, nothing matches, or anything throws.
	 */
	private String getInstallApkAdType(String filePath){
		try {
			String filePathPackageName = ApkUtil.getApkKey(filePath);
			if (!TextUtils.isEmpty(filePathPackageName)) {
				Set<Map.Entry<Long, BBDownloadPo>> set = webViewDownloadPoMap.entrySet();
				Iterator<Map.Entry<Long, BBDownloadPo>> iterator = set.iterator();
				while (iterator.hasNext()) {
					Map.Entry<Long, BBDownloadPo> entry = iterator.next();
					String downLoadPackageName = entry.getValue().getKey();
					if (filePathPackageName.equals(downLoadPackageName)) {
						return entry.getValue().getAdType();
					}
				}
			}
		} catch (Exception e) {

		}
		return "";
	}

}
