/*
 * Runs three chained Bluetooth jobs against an SpO2 device: reading its stored record list,
 * downloading full metadata only for records the caller lacks, and wiping the device's stored
 * data. Each job follows the same path: the public entry stores its adapter, context and transport
 * choice in the shared BluetoothConfig, keeps the caller's callback and, after a delay, connects;
 * on success it installs a disconnect listener, syncs time, then queries storage. Steps are
 * chained through MainThreadHelper with fixed delays, so each command starts only after the
 * previous one has answered. One CommandSession and one RecursiveDownload are shared by all jobs,
 * so only one job should run at a time. Every outcome is reported through the job's callback
 * onComplete and then ends the connection.
 */
package com.velvolor.bluelibrary;

import app.ble.BluetoothConfig;
import app.ble.CommandSession;
import app.ble.Command;
import app.ble.CompletionCallback;
import app.ble.MainThreadHelper;
import app.ble.ProgressCallback;
import app.ble.RecursiveDownload;
import app.ble.ResultCallback;
import app.util.Strings;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Process-wide singleton: its callbacks, deviceType and download state are overwritten by each new
 * job.
 */
public class BlueChain {

    /**
     * Error codes passed to the callbacks' onComplete; success is reported with 0 and the message
     * "ok" (or, in the metadata finish path, with the downloader's own code 0 and message).
     */
    public static int ERROR_TYPE_BLUETOOTH_DISABLE = 1;
    public static int ERROR_TYPE_SCAN_TIMEOUT = 2;
    public static int ERROR_TYPE_BLUETOOTH_CONNECT_FAIL = 3;
    public static int ERROR_TYPE_BLUETOOTH_DISCONNECTED = 4;
    public static int ERROR_TYPE_SYNC_TIME_FAIL = 5;
    public static int ERROR_TYPE_INFO_LIST_EMPTY = 6;
    public static int ERROR_TYPE_NO_UNDOWNLOAD_REPORT = 7;
    public static int ERROR_TYPE_DOWNLOAD_DATA_FAIL = 8;
    public static int ERROR_TYPE_DOWNLOAD_DATA_TIMEOUT = 9;
    public static int ERROR_TYPE_DELETE_DEVICE_DATA_FAIL = 10;

    /**
     * Per-job result listeners; setting one to null (as the disconnect methods do) silences any
     * later report for that job.
     */
    public SpO2InfoCallback mSpO2InfoCallback;
    public SpO2MetadataCallback mSpO2MetadataCallback;
    public SpO2DeleteMetadataCallback mSpO2DeleteMetadataCallback;

    /**
     * Single command channel used for connecting, time sync, storage queries, deletion and
     * downloads; its one disconnect callback is replaced by whichever job last connected.
     */
    public CommandSession mBlueCommand = new CommandSession();
    /**
     * Shared paged downloader; its counters, lists and callbacks are reassigned before every
     * start, so leftover state from an earlier run does not carry over.
     */
    public RecursiveDownload mRecursiveDownload = new RecursiveDownload();

    /**
     * Only read once metadata download succeeds: value 1 makes the job also delete all device data
     * before finishing.
     */
    public int deviceType = 0;
    public static final String TAG = "BlueChain";


    /**
     * volatile so the double-checked lock in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile BlueChain mInstance;

    /**
     * Lazily creates the instance; the second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static BlueChain getInstance() {
        if (mInstance == null) {
            synchronized (BlueChain.class) {
                if (mInstance == null) {
                    mInstance = new BlueChain();
                }
            }
        }
        return mInstance;
    }

    /**
     * Starts the record-list job; results arrive through callback.onGetSpace, onInfoProgress and
     * finally onComplete with the list or an error code.
     */
    public void downloadSpo2Info(BluetoothAdapter adapter,
                                 Context context,
                                 boolean isBle,
                                 String mac,
                                 SpO2InfoCallback callback) {
        // These settings live on the BluetoothConfig singleton, so starting another job replaces
        // them for every job.
        BluetoothConfig.getInstance().adapter = adapter;
        BluetoothConfig.getInstance().context = context;
        BluetoothConfig.getInstance().isBle = isBle;
        this.mSpO2InfoCallback = callback;

        // Connecting is deferred 1000 ms via the UI-thread helper; the method returns before any
        // Bluetooth work starts.
        MainThreadHelper.postDelayedFromUi(new Runnable() {
            @Override
            public void run() {
                connectForInfo(mac);
            }
        }, 1000);
    }

    /**
     * Starts the metadata job; deviceType is stored here and later decides whether device data is
     * deleted after a successful download.
     */
    public void downloadNonExistSpo2Metadata(BluetoothAdapter adapter,
                                             Context context,
                                             boolean isBle,
                                             int deviceType,
                                             String mac,
                                             SpO2MetadataCallback callback) {
        BluetoothConfig.getInstance().adapter = adapter;
        BluetoothConfig.getInstance().context = context;
        BluetoothConfig.getInstance().isBle = isBle;
        this.deviceType = deviceType;
        this.mSpO2MetadataCallback = callback;

        MainThreadHelper.postDelayedFromUi(new Runnable() {
            @Override
            public void run() {
                connectForMetadata(mac);
            }
        }, 1000);
    }

    /**
     * Starts the deletion job, which checks storage and, if any space is reported, deletes all
     * device data.
     */
    public void deleteSpO2Metadata(BluetoothAdapter adapter,
                                   Context context,
                                   boolean isBle,
                                   String mac,
                                   SpO2DeleteMetadataCallback callback) {
        BluetoothConfig.getInstance().adapter = adapter;
        BluetoothConfig.getInstance().context = context;
        BluetoothConfig.getInstance().isBle = isBle;
        this.mSpO2DeleteMetadataCallback = callback;

        MainThreadHelper.postDelayedFromUi(new Runnable() {
            @Override
            public void run() {
                connectForDeletion(mac);
            }
        }, 1000);
    }

    /**
     * Connects to mac with the argument 15; on success continues to syncTimeForInfo, on failure
     * reports ERROR_TYPE_BLUETOOTH_CONNECT_FAIL with the transport's message.
     */
    public void connectForInfo(String mac) {

        Strings.logThread(Strings.startBuilder("connect1 will on Thread"));
        this.mBlueCommand.transport.connect(mac, 15, new CompletionCallback() {
            @Override
            public void onComplete(int errorCode, String message) {

                Strings.logThread(Strings.startBuilder("connect1 did on Thread"));

                if (errorCode == 0) {

                    // The listener goes in only after a successful connect, so a dropped link
                    // mid-job reports ERROR_TYPE_BLUETOOTH_DISCONNECTED.
                    setDisconnectListenerForInfo();

                    // A 500 ms gap separates each command from the previous answer throughout this
                    // class.
                    MainThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            syncTimeForInfo();
                        }
                    }, 500);

                } else {
                    // No disconnect here: the connection never came up.
                    if (mSpO2InfoCallback != null) {
                        mSpO2InfoCallback.onComplete(null, ERROR_TYPE_BLUETOOTH_CONNECT_FAIL, message);
                    }
                }

            }
        });

    }

    /**
     * Same connect step as connectForInfo, leading to syncTimeForMetadata.
     */
    public void connectForMetadata(String mac) {

        Strings.logThread(Strings.startBuilder("connect1 will on Thread"));
        this.mBlueCommand.transport.connect(mac, 15, new CompletionCallback() {
            @Override
            public void onComplete(int errorCode, String message) {

                Strings.logThread(Strings.startBuilder("connect1 did on Thread"));

                if (errorCode == 0) {

                    setDisconnectListenerForMetadata();

                    MainThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            syncTimeForMetadata();
                        }
                    }, 500);

                } else {

                    if (mSpO2MetadataCallback != null) {
                        mSpO2MetadataCallback.onComplete(ERROR_TYPE_BLUETOOTH_CONNECT_FAIL, message);
                    }
                }
            }
        });

    }

    /**
     * Same connect step as connectForInfo, leading to syncTimeForDeletion.
     */
    public void connectForDeletion(String mac) {

        Strings.logThread(Strings.startBuilder("connect1 will on Thread"));
        this.mBlueCommand.transport.connect(mac, 15, new CompletionCallback() {
            @Override
            public void onComplete(int errorCode, String message) {

                Strings.logThread(Strings.startBuilder("connect1 did on Thread"));

                if (errorCode == 0) {

                    setDisconnectListenerForDeletion();

                    MainThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            syncTimeForDeletion();
                        }
                    }, 500);

                } else {

                    if (mSpO2DeleteMetadataCallback != null) {
                        mSpO2DeleteMetadataCallback.onComplete(ERROR_TYPE_BLUETOOTH_CONNECT_FAIL, message);
                    }
                }
            }
        });

    }

    /**
     * The callback is cleared first and the disconnect listener removed before disconnecting, so a
     * deliberate disconnect is not reported back as ERROR_TYPE_BLUETOOTH_DISCONNECTED.
     */
    public void disconnectForInfo() {

        this.mSpO2InfoCallback = null;
        this.mBlueCommand.setDisconnectCallback(null);
        this.mBlueCommand.transport.disconnect();
    }

    public void disconnectForMetadata() {

        this.mSpO2MetadataCallback = null;
        this.mBlueCommand.setDisconnectCallback(null);
        this.mBlueCommand.transport.disconnect();
    }

    public void disconnectForDeletion() {

        this.mSpO2DeleteMetadataCallback = null;
        this.mBlueCommand.setDisconnectCallback(null);
        this.mBlueCommand.transport.disconnect();
    }

    /**
     * Replaces any earlier listener on the shared session; it stays quiet once mSpO2InfoCallback
     * is null.
     */
    public void setDisconnectListenerForInfo() {

        this.mBlueCommand.setDisconnectCallback(new Command() {
            @Override
            public void onComplete() {

                if (mSpO2InfoCallback != null) {
                    mSpO2InfoCallback.onComplete(null, ERROR_TYPE_BLUETOOTH_DISCONNECTED, "bluetooth disconnected");
                }
            }
        });
    }

    public void setDisconnectListenerForMetadata() {

        this.mBlueCommand.setDisconnectCallback(new Command() {
            @Override
            public void onComplete() {

                if (mSpO2MetadataCallback != null) {
                    mSpO2MetadataCallback.onComplete(ERROR_TYPE_BLUETOOTH_DISCONNECTED, "bluetooth disconnected");
                }
            }
        });
    }

    public void setDisconnectListenerForDeletion() {

        this.mBlueCommand.setDisconnectCallback(new Command() {
            @Override
            public void onComplete() {

                if (mSpO2DeleteMetadataCallback != null) {
                    mSpO2DeleteMetadataCallback.onComplete(ERROR_TYPE_BLUETOOTH_DISCONNECTED, "bluetooth disconnected");
                }
            }
        });
    }

    /**
     * Returns a fixed build stamp rather than the current time: a constant epoch-millisecond value
     * formatted as yyyyMMddHHmmss.
     */
    public String sdkVersion() {

        Date date = new Date(1633682197388L);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        // UTC makes the string the same on every device regardless of its default time zone.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }

    /**
     * Sends the time-sync command; success moves on to the storage query, failure reports
     * ERROR_TYPE_SYNC_TIME_FAIL and ends the connection.
     */
    public void syncTimeForInfo() {
        Strings.logThread(Strings.startBuilder("send3_2 will on Thread"));
        this.mBlueCommand.syncTime(new ResultCallback() {
            @Override
            public void onResult(HashMap<String, String> data, int errorCode, String message) {

                Strings.logThread(Strings.startBuilder("send3_2 did on Thread"));

                if (errorCode == 0) {

                    MainThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestStorageForInfo();
                        }
                    }, 500);

                } else {

                    if (mSpO2InfoCallback != null) {

                        mSpO2InfoCallback.onComplete(null, ERROR_TYPE_SYNC_TIME_FAIL, message);
                    }

                    // Runs after the report, so the caller hears the failure before the callback
                    // is cleared.
                    disconnectForInfo();
                }
            }
        });
    }

    /**
     * Same sync step as syncTimeForInfo, leading to requestStorageForMetadata.
     */
    public void syncTimeForMetadata() {
        Strings.logThread(Strings.startBuilder("send3_2 will on Thread"));
        this.mBlueCommand.syncTime(new ResultCallback() {
            @Override
            public void onResult(HashMap<String, String> data, int errorCode, String message) {
                Strings.logThread(Strings.startBuilder("send3_2 did on Thread"));
                if (errorCode == 0) {

                    MainThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestStorageForMetadata();
                        }
                    }, 500);
                } else {
                    if (mSpO2MetadataCallback != null) {
                        mSpO2MetadataCallback.onComplete(ERROR_TYPE_SYNC_TIME_FAIL, message);
                    }

                    disconnectForMetadata();
                }
            }
        });
    }

    /**
     * Same sync step as syncTimeForInfo, leading to requestStorageForDeletion.
     */
    public void syncTimeForDeletion() {
        Strings.logThread(Strings.startBuilder("send3_2 will on Thread"));
        this.mBlueCommand.syncTime(new ResultCallback() {
            @Override
            public void onResult(HashMap<String, String> data, int errorCode, String message) {
                Strings.logThread(Strings.startBuilder("send3_2 did on Thread"));
                if (errorCode == 0) {

                    MainThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestStorageForDeletion();
                        }
                    }, 500);
                } else {
                    if (mSpO2DeleteMetadataCallback != null) {
                        mSpO2DeleteMetadataCallback.onComplete(ERROR_TYPE_SYNC_TIME_FAIL, message);
                    }

                    disconnectForDeletion();
                }
            }
        });
    }

    /**
     * Queries the device's storage; a nonzero "totalSpace" starts the record-list download sized
     * to it.
     */
    public void requestStorageForInfo() {

        Strings.logThread(Strings.startBuilder("send4_1 will on Thread"));
        this.mBlueCommand.requestStorageInfo(new ResultCallback() {
            @Override
            public void onResult(HashMap<String, String> data, int errorCode, String message) {
                Strings.logThread(Strings.startBuilder("send4_1 did on Thread"));
                // A failed query is reported as ERROR_TYPE_INFO_LIST_EMPTY, the same code as a
                // genuinely empty store.
                if (errorCode != 0) {

                    if (mSpO2InfoCallback != null) {
                        mSpO2InfoCallback.onComplete(null, ERROR_TYPE_INFO_LIST_EMPTY, message);
                    }
                    disconnectForInfo();

                } else {

                    String str = "onComplete 41: " + data + errorCode + message;

                    // Requires a "totalSpace" entry holding a decimal integer; Integer.parseInt
                    // throws NumberFormatException on null or non-numeric text. For "3" the
                    // download below expects 3 records.
                    int totalSpace = Integer.parseInt(data.get("totalSpace"));

                    if (mSpO2InfoCallback != null) {
                        // The raw storage map is handed to the caller before the zero check, so it
                        // arrives even when the job then stops as empty.
                        mSpO2InfoCallback.onGetSpace(data);
                    }

                    // Zero stored records ends the job with ERROR_TYPE_INFO_LIST_EMPTY and "list
                    // is empty" without downloading.
                    if (totalSpace == 0) {

                        if (mSpO2InfoCallback != null) {
                            mSpO2InfoCallback.onComplete(null, ERROR_TYPE_INFO_LIST_EMPTY, "list is empty");
                        }

                        disconnectForInfo();
                        return;
                    }

                    MainThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadRecordListForInfo(totalSpace);
                        }
                    }, 500);
                }
            }
        });

    }

    /**
     * Same storage step as requestStorageForInfo, leading to downloadRecordListForMetadata.
     */
    public void requestStorageForMetadata() {

        Strings.logThread(Strings.startBuilder("send4_1 will on Thread"));

        this.mBlueCommand.requestStorageInfo(new ResultCallback() {
            @Override
            public void onResult(HashMap<String, String> data, int errorCode, String message) {
                Strings.logThread(Strings.startBuilder("send4_1 did on Thread"));
                if (errorCode != 0) {

                    if (mSpO2MetadataCallback != null) {
                        mSpO2MetadataCallback.onComplete(ERROR_TYPE_INFO_LIST_EMPTY, message);
                    }
                    disconnectForMetadata();

                } else {

                    String str = "onComplete 41: " + data + errorCode + message;

                    int totalSpace = Integer.parseInt(data.get("totalSpace"));

                    if (mSpO2MetadataCallback != null) {
                        mSpO2MetadataCallback.onGetSpace(data);
                    }

                    if (totalSpace == 0) {

                        if (mSpO2MetadataCallback != null) {
                            mSpO2MetadataCallback.onComplete(ERROR_TYPE_INFO_LIST_EMPTY, "list is empty");
                        }

                        disconnectForMetadata();
                        return;
                    }


                    MainThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadRecordListForMetadata(totalSpace);
                        }
                    }, 500);

                }
            }
        });
    }

    /**
     * Same storage checks as requestStorageForInfo, but a nonzero total leads straight to
     * deleteAllDataForDeletion; totalSpace is only tested against zero.
     */
    public void requestStorageForDeletion() {

        Strings.logThread(Strings.startBuilder("send4_1 will on Thread"));

        this.mBlueCommand.requestStorageInfo(new ResultCallback() {
            @Override
            public void onResult(HashMap<String, String> data, int errorCode, String message) {
                Strings.logThread(Strings.startBuilder("send4_1 did on Thread"));
                if (errorCode != 0) {

                    if (mSpO2DeleteMetadataCallback != null) {
                        mSpO2DeleteMetadataCallback.onComplete(ERROR_TYPE_INFO_LIST_EMPTY, message);
                    }
                    disconnectForDeletion();

                } else {

                    String str = "onComplete 41: " + data + errorCode + message;

                    int totalSpace = Integer.parseInt(data.get("totalSpace"));

                    if (mSpO2DeleteMetadataCallback != null) {
                        mSpO2DeleteMetadataCallback.onGetSpace(data);
                    }

                    if (totalSpace == 0) {

                        if (mSpO2DeleteMetadataCallback != null) {
                            mSpO2DeleteMetadataCallback.onComplete(ERROR_TYPE_INFO_LIST_EMPTY, "list is empty");
                        }

                        disconnectForDeletion();
                        return;
                    }

                    MainThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deleteAllDataForDeletion();
                        }
                    }, 500);

                }
            }
        });
    }

    /**
     * Downloads totalSpace record entries through the shared downloader, forwarding progress to
     * onInfoProgress and the collected list to onComplete.
     */
    public void downloadRecordListForInfo(final int totalSpace) {

        Strings.logThread(Strings.startBuilder("send4_2_1 will on Thread"));

        // 进度回调
        ProgressCallback progressCallback = new ProgressCallback() {
            @Override
            public void onProgress(int currentIndex, int totalCount) {

                if (mSpO2InfoCallback != null) {

                    mSpO2InfoCallback.onInfoProgress(currentIndex, totalCount);
                }
            }
        };

        // 下载完成回调
        RecursiveDownload.DownloadCallback downloadCallback = new RecursiveDownload.DownloadCallback() {
            @Override
            public void onComplete(List<HashMap<String, String>> list, int errorCode, String errorMessage) {
                Strings.logThread(Strings.startBuilder("send4_2_1 did on Thread"));
                if (errorCode != 0) {

                    if (mSpO2InfoCallback != null) {
                        // Any download failure is reported as ERROR_TYPE_DOWNLOAD_DATA_TIMEOUT
                        // with null in place of the list.
                        mSpO2InfoCallback.onComplete(null, ERROR_TYPE_DOWNLOAD_DATA_TIMEOUT, errorMessage);
                    }

                } else {

                    String str = "onComplete 421: " + list + errorCode + errorMessage + "";

                    if (mSpO2InfoCallback != null) {

                        mSpO2InfoCallback.onComplete(list, 0, "ok");
                    }
                }

                // Reached on both outcomes, so this job always ends the connection once the list
                // download returns.
                disconnectForInfo();
            }
        };

        // Resets the downloader before each run: totalCount 3 with currentIndex 0 means it
        // requests entries until 3 are gathered, and items is emptied so no earlier records leak
        // in.
        this.mRecursiveDownload.totalCount = totalSpace;
        this.mRecursiveDownload.currentIndex = 0;
        this.mRecursiveDownload.completeCallback = downloadCallback;
        this.mRecursiveDownload.progressCallback = progressCallback;
        this.mRecursiveDownload.items.clear();
        this.mRecursiveDownload.start(this.mBlueCommand);
    }

    /**
     * Same list download as downloadRecordListForInfo, but a successful list is filtered and used
     * to fetch metadata instead of being returned.
     */
    public void downloadRecordListForMetadata(final int totalSpace) {

        Strings.logThread(Strings.startBuilder("send4_2_1 will on Thread"));

        // 进度回调
        ProgressCallback progressCallback = new ProgressCallback() {
            @Override
            public void onProgress(int currentIndex, int totalCount) {

                if (mSpO2MetadataCallback != null) {

                    mSpO2MetadataCallback.onInfoProgress(currentIndex, totalCount);
                }
            }
        };

        // 下载完成回调
        RecursiveDownload.DownloadCallback downloadCallback = new RecursiveDownload.DownloadCallback() {
            @Override
            public void onComplete(final List<HashMap<String, String>> list, int errorCode, String errorMessage) {
                Strings.logThread(Strings.startBuilder("send4_2_1 did on Thread"));
                if (errorCode != 0) {

                    if (mSpO2MetadataCallback != null) {
                        mSpO2MetadataCallback.onComplete(ERROR_TYPE_DOWNLOAD_DATA_TIMEOUT, errorMessage);
                    }

                    // Only the failure branch disconnects here; on success the connection stays
                    // open for downloadNonExistMetadata.
                    disconnectForMetadata();

                } else {

                    String str = "onComplete 421: " + list + errorCode + errorMessage + "";

                    MainThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadNonExistMetadata(list);
                        }
                    }, 500);
                }


            }
        };

        this.mRecursiveDownload.totalCount = totalSpace;
        this.mRecursiveDownload.currentIndex = 0;
        this.mRecursiveDownload.completeCallback = downloadCallback;
        this.mRecursiveDownload.progressCallback = progressCallback;
        this.mRecursiveDownload.items.clear();
        this.mRecursiveDownload.start(this.mBlueCommand);
    }

    /**
     * Deletes all device data after a metadata download; the result is reported as 0/"ok" or
     * ERROR_TYPE_DELETE_DEVICE_DATA_FAIL.
     */
    public void deleteAllDataForMetadata() {

        Strings.logThread(Strings.startBuilder("send4_3_2 will on Thread"));
        this.mBlueCommand.deleteAllData(new ResultCallback() {
            @Override
            public void onResult(HashMap<String, String> data, int errorCode, String message) {
                Strings.logThread(Strings.startBuilder("send4_3_2 did on Thread"));
                if (errorCode != 0) {

                    if (mSpO2MetadataCallback != null) {
                        mSpO2MetadataCallback.onComplete(ERROR_TYPE_DELETE_DEVICE_DATA_FAIL, message);
                    }

                } else {

                    if (mSpO2MetadataCallback != null) {
                        mSpO2MetadataCallback.onComplete(0, "ok");
                    }

                }

                // Runs on both outcomes and ends the metadata job.
                disconnectForMetadata();
            }
        });
    }

    /**
     * Asks the caller which records it lacks, then downloads metadata for those records one at a
     * time.
     */
    public void downloadNonExistMetadata(List<HashMap<String, String>> list){

        // Stays empty when there is no callback or the filter returns null, which ends the job as
        // "No new data".
        List<HashMap<String, String>> notExistMetadataList = new ArrayList<>();

        if (mSpO2MetadataCallback != null) {
            // The caller's filter decides what is fetched: given 5 records and returning 2, only
            // those 2 are downloaded.
            List<HashMap<String, String>> filteredMetadataList = mSpO2MetadataCallback.onFilterHasExistSpO2Info(list);
            if (filteredMetadataList != null) {
                notExistMetadataList.addAll(filteredMetadataList);
            }
        }

        // Nothing new to fetch ends the job with ERROR_TYPE_NO_UNDOWNLOAD_REPORT and disconnects.
        if (notExistMetadataList.isEmpty()) {

            if (mSpO2MetadataCallback != null) {
                mSpO2MetadataCallback.onComplete(ERROR_TYPE_NO_UNDOWNLOAD_REPORT, "No new data");
            }


            disconnectForMetadata();
            return;
        }


        Strings.logThread(Strings.startBuilder("send4_3_1 will on Thread"));
        // 元数据进度回调
        ProgressCallback metadataProgressCallback = new ProgressCallback() {
            @Override
            public void onProgress(int currentIndex, int totalCount) {

                if (mSpO2MetadataCallback != null) {

                    mSpO2MetadataCallback.onMetadataProgress(currentIndex, totalCount);
                }
            }
        };


        // 进度回调
        ProgressCallback itemProgressCallback = new ProgressCallback() {
            @Override
            public void onProgress(int currentIndex, int totalCount) {

                if (mSpO2MetadataCallback != null) {

                    mSpO2MetadataCallback.onOneMetadataDownloadProgress(currentIndex, totalCount);
                }
            }
        };

        // Delivers each finished record's map as soon as it arrives, before the whole batch
        // completes.
        RecursiveDownload.ItemCallback itemCallback = new RecursiveDownload.ItemCallback() {
            @Override
            public void onItem(HashMap<String, String> map) {
                if (mSpO2MetadataCallback != null) {
                    mSpO2MetadataCallback.onDownloadOneMetadata(map);
                }
            }
        };

        // 记录下载完成的回调
        RecursiveDownload.DownloadCallback finishCallback = new RecursiveDownload.DownloadCallback() {
            @Override
            public void onComplete(final List<HashMap<String, String>> list, int errorCode, String errorMessage) {
                Strings.logThread(Strings.startBuilder("send4_3_1 did on Thread"));
                if (errorCode == 10) {

                    if (mSpO2MetadataCallback != null) {
                        mSpO2MetadataCallback.onComplete(ERROR_TYPE_DOWNLOAD_DATA_TIMEOUT, errorMessage);
                    }

                } else if (errorCode == 0) {

                    // deviceType 1 wipes device data after a successful download;
                    // deleteAllDataForMetadata then reports the final result and disconnects.
                    if (deviceType == 1) {
                        MainThreadHelper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                deleteAllDataForMetadata();
                            }
                        }, 500);
                    } else {

                        String str = "onComplete 431: " + list + errorCode + errorMessage + "";

                        if (mSpO2MetadataCallback != null) {
                            // Passes the downloader's own code and message through unchanged, here
                            // 0.
                            mSpO2MetadataCallback.onComplete(errorCode, errorMessage);
                        }

                        disconnectForMetadata();
                    }
                    // Skips the shared disconnect below, since each success branch already ends
                    // the job itself or hands it to the deletion step.
                    return;

                } else {

                    if (mSpO2MetadataCallback != null) {
                        mSpO2MetadataCallback.onComplete(ERROR_TYPE_DOWNLOAD_DATA_FAIL, errorMessage);
                    }

                }

                // Reached by the timeout and failure branches only.
                disconnectForMetadata();
            }
        };

        // Metadata-phase callbacks are kept apart from the list-phase completeCallback and
        // progressCallback set earlier on the same downloader.
        this.mRecursiveDownload.metadataProgressCallback = metadataProgressCallback;
        this.mRecursiveDownload.itemCallback = itemCallback;
        this.mRecursiveDownload.finishCallback = finishCallback;

        if (notExistMetadataList.size() != 0) {
            // 初始化下载列表
            this.mRecursiveDownload.downloadList = new ArrayList<>(notExistMetadataList);
            this.mRecursiveDownload.startIndex = 0;
            // A batch size of 1 makes the downloader fetch records one at a time;
            // itemProgressCallback reports progress within each.
            this.mRecursiveDownload.batchSize = 1;
            // 开始下载
            this.mRecursiveDownload.start(this.mBlueCommand, this.mRecursiveDownload.batchSize, itemProgressCallback);
        } else {

            if (this.mRecursiveDownload.finishCallback != null) {
                this.mRecursiveDownload.finishCallback.onComplete(notExistMetadataList, 1, "map is null");
            }
        }


    }

    /**
     * Final step of the deletion job: wipes device data, reports 0/"ok" or
     * ERROR_TYPE_DELETE_DEVICE_DATA_FAIL, then disconnects on both outcomes.
     */
    public void deleteAllDataForDeletion() {

        Strings.logThread(Strings.startBuilder("send4_3_3 will on Thread"));
        this.mBlueCommand.deleteAllData(new ResultCallback() {
            @Override
            public void onResult(HashMap<String, String> data, int errorCode, String message) {
                Strings.logThread(Strings.startBuilder("send4_3_3 did on Thread"));
                if (errorCode != 0) {

                    if (mSpO2DeleteMetadataCallback != null) {
                        mSpO2DeleteMetadataCallback.onComplete(ERROR_TYPE_DELETE_DEVICE_DATA_FAIL, message);
                    }

                } else {

                    if (mSpO2DeleteMetadataCallback != null) {
                        mSpO2DeleteMetadataCallback.onComplete(0, "ok");
                    }

                }

                disconnectForDeletion();
            }
        });
    }

    /**
     * Listener for the record-list job; onComplete gets the list and 0 on success, or null and an
     * error code.
     */
    public interface SpO2InfoCallback {

        void onInfoProgress(int index, int totalCount);

        void onGetSpace(HashMap<String, String> data);

        void onComplete(List<HashMap<String, String>> list, int errorCode, String errorMessage);

    }

    /**
     * Listener for the metadata job; besides reporting, it must supply the filter that picks which
     * records to fetch.
     */
    public interface SpO2MetadataCallback {

        void onMetadataProgress(int currentIndex, int totalCount);

        void onDownloadOneMetadata(HashMap<String,String> map);

        void onOneMetadataDownloadProgress(int currentIndex, int totalCount);

        void onInfoProgress(int index, int totalCount);

        /**
         * Returns the subset of list still to be downloaded; null or an empty result ends the job
         * as "No new data".
         */
        List<HashMap<String, String>> onFilterHasExistSpO2Info(List<HashMap<String, String>> list);

        void onGetSpace(HashMap<String, String> data);

        void onComplete(int errorCode, String errorMessage);

    }

    /**
     * Listener for the deletion job: the storage map first, then a single final result.
     */
    public interface SpO2DeleteMetadataCallback {

        void onGetSpace(HashMap<String, String> data);

        void onComplete(int errorCode, String errorMessage);

    }

}
