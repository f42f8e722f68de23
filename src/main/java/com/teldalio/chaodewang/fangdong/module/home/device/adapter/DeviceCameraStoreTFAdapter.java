/*
 * Shows recordings stored on a camera's card as grid cells. Each thumbnail comes from a
 * byte-bounded memory cache or a local download-cache file. If neither has it, a thumbnail
 * download is requested through FunSDK. Each bind tags the cell's ImageView with
 * "image:<position>". When a download finishes, the device-file listener (via mHandler) or the
 * FunSDK result callback calls setItemBitmap, which finds the still-tagged view in mList and fills
 * it from the file. The constructor registers both callbacks, and release() is the only place that
 * removes them.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.funsdk.support.FunPath;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceFileListener;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunFileData;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.teldalio.chaodewang.fangdong.R;

import java.io.File;
import java.util.List;

public class DeviceCameraStoreTFAdapter extends BaseQuickAdapter<FunFileData, BaseViewHolder> implements OnFunDeviceFileListener, IFunSDKResult {

    private RecyclerView mList;

    private final int MESSAGE_SEARCH_FILE_SUCCESS = 0x0102;
    /**
     * Moves download-completion notices onto the thread that created this handler. arg1 carries
     * the item position and is range-checked before setItemBitmap uses it as an index.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case MESSAGE_SEARCH_FILE_SUCCESS:
                    if (msg.arg1 >= 0 && msg.arg1 < mDatas.size()) {
                        setItemBitmap(msg.arg1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private int mUserId;
    private LruCache<String, Bitmap> mLruCache;
    private List<FunFileData> mDatas;
    private String deviceId;

    public DeviceCameraStoreTFAdapter(List<FunFileData> data, RecyclerView list, String deviceId) {
        super(R.layout.item_device_camera_store_sd_child, data);
        this.mDatas = data;
        this.mList = list;
        this.deviceId = deviceId;
        initData();

        FunSupport.getInstance().registerOnFunDeviceFileListener(this);

        mUserId = FunSDK.GetId(mUserId, this);
    }

    private void initData() {
        // The cache budget is a third of the maximum heap, counted in bytes because sizeOf returns
        // bytes. A 256 MB heap gives about 85 MB, room for roughly 290 thumbnails of 335×230 at 4
        // bytes per pixel (308,200 bytes each).
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 3);
        mLruCache = new LruCache<String, Bitmap>(maxSize) {
            // 按图片占用的字节数计算缓存大小
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * 释放消息
     */
    public void release() {
        FunSupport.getInstance().removeOnFunDeviceFileListener(this);
        FunSDK.UnRegUser(mUserId);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            // With the handler nulled, later onDeviceFileDownCompleted calls skip posting, and
            // clearing the queue stops any pending refresh.
            mHandler = null;
        }

        if (mLruCache != null) {
            mLruCache.evictAll();
            mLruCache = null;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FunFileData item) {
        helper.setText(R.id.tv_time, item.getBeginTimeStr());

        helper.setGone(R.id.iv_pause, item.isVideo());

        helper.setGone(R.id.iv_choose, item.isManage());

        helper.setImageResource(R.id.iv_choose, item.isChoose() ? R.drawable.icon_checked_25 : R.drawable.bg_ff_solid_stroke_r999);

        // 图片
        ImageView imageView = helper.getView(R.id.iv_pic);
        setImageForImageView(helper.getLayoutPosition(), item.getCapTempPath(), imageView);
    }

    /**
     * 为ImageView设置图片，先把imageView的tag设为位置，便于下载完成后查找
     */
    private void setImageForImageView(int position, String path, ImageView imageView) {
        // The tag is rewritten on every bind, so a recycled ImageView is only found for the
        // position it currently shows.
        imageView.setTag("image:" + position);
        Bitmap bitmap = null;
        // 先从缓存中拿图片
        if (path != null && path.length() > 0) {
            bitmap = getBitmapFromLruCache(path);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return;
            }
        }
        // 缓存拿不到图片就从sd卡中拿图
        bitmap = loadBitmap(position, true);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.mipmap.icon_photo_default);
        }
    }

    /**
     * 添加图片到缓存中
     */
    private void addBitmapToLruCache(String key, Bitmap bitmap) {
        if (mLruCache != null) {
            // The check is repeated under the lock, so the first bitmap stored for a key is kept
            // and later ones are dropped; null is never stored.
            synchronized (mLruCache) {
                if (getBitmapFromLruCache(key) == null && bitmap != null) {
                    mLruCache.put(key, bitmap);
                }
            }
        }
    }

    /**
     * 从缓存中拿图
     */
    private Bitmap getBitmapFromLruCache(String key) {
        return mLruCache == null ? null : mLruCache.get(key);
    }

    /**
     * 图片加载,先从手机里加载
     *
     * @param isDown   是否从设备端下载图片
     */
    private Bitmap loadBitmap(int position, boolean isDown) {
        if (position >= 0 && position < mDatas.size()) {
            FunFileData data = mDatas.get(position);
            H264_DVR_FILE_DATA date = data.getFileData();
            // A zero year is treated as having no usable begin time, so nothing is loaded or
            // requested for that item.
            if (date != null && date.st_3_beginTime.st_0_year != 0) {
                String path = FunPath.PATH_DOWNLOAD_CACHE + File.separator + FunPath.getDownloadFileNameByData(date, 1, true);
                if (FunPath.isFileExists(path) > 0) {
                    Bitmap localBitmap = getBitmapFromLruCache(path);
                    if (localBitmap == null) {
                        localBitmap = dealBitmap(path);
                    }
                    if (localBitmap != null) {
                        addBitmapToLruCache(path, localBitmap);
                        return localBitmap;
                    } else {
                        // A file that exists but cannot be decoded is deleted, so a later call
                        // with isDown true requests it again instead of failing on it.
                        FunPath.deleteFile(path);
                    }
                } else if (isDown) {
                    int[] time = {date.st_3_beginTime.st_0_year, date.st_3_beginTime.st_1_month, date.st_3_beginTime.st_2_day,
                            date.st_3_beginTime.st_4_hour, date.st_3_beginTime.st_5_minute, date.st_3_beginTime.st_6_second};
                    int utc = FunSDK.ToTimeType(time);
                    // Begin-time fields go to ToTimeType in year, month, day, hour, minute, second
                    // order. The position is passed last, and OnFunSDKResult treats the returned
                    // seq as a list position.
                    FunSDK.DownloadRecordBImage(mUserId, deviceId, 0, utc, path, 0, position);
                }
            }
        }
        return null;
    }

    /**
     * 根据文件路径生成图片
     */
    private Bitmap dealBitmap(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        Bitmap originalBitmap = BitmapFactory.decodeFile(filePath, opts);
        if (originalBitmap == null) {
            return null;
        }
        //设置源Bitmap的宽高
        Bitmap newSizeBitmap = Bitmap.createScaledBitmap(originalBitmap, 335, 230, true);
        // createScaledBitmap can return the source itself when the size already matches, so the
        // original is recycled only when a new bitmap was made.
        if (newSizeBitmap != originalBitmap) {
            originalBitmap.recycle();
        }
        return newSizeBitmap;
    }

    // -------------------------------设备回调事件----------------------------------
    @Override
    public void onDeviceFileDownStart(boolean isSD, int seq) {

    }

    @Override
    public void onDeviceFileDownProgress(int seq, int totalsize, int downLength) {

    }

    @Override
    public void onDeviceFileDownCompleted(FunDevice funDevice, String savePath, int seq) {
        // seq is passed on as arg1 so the view update runs on the handler's thread; after
        // release() nothing is posted.
        if (mHandler != null) {
            Message msg = new Message();
            msg.what = MESSAGE_SEARCH_FILE_SUCCESS;
            msg.arg1 = seq;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public int OnFunSDKResult(android.os.Message msg, MsgContent msgContent) {
        // For both handled result codes, the callback marks the file's download status, stores the
        // returned string as its cap temp path and refreshes the cell. Other codes are ignored,
        // and 0 is always returned.
        switch (msg.what) {
            case 5535:
            case 6204:
                if (msgContent.seq < mDatas.size()) {
                    FunFileData data = mDatas.get(msgContent.seq);
                    if (data != null) {
                        data.getFileData().downloadStatus = 3;
                        data.setCapTempPath(msgContent.str);
                        setItemBitmap(msgContent.seq);
                    }
                }
                break;
        }
        return 0;
    }

    /**
     * 设置items图像信息
     */
    private void setItemBitmap(int index) {
        final FunFileData fileData = mDatas.get(index);
        if (null == fileData) {
            return;
        }

        // Only an ImageView still tagged with this index is updated. If the row has scrolled away
        // or been rebound, the lookup fails and the next bind loads the file instead.
        ImageView imgView = (ImageView) mList.findViewWithTag("image:" + index);

        if (imgView == null)
            return;

        // isDown false only reads the local file, so a refresh after a finished download cannot
        // start another download for the same item.
        Bitmap bitmap = loadBitmap(index, false);

        if (bitmap != null) {
            imgView.setImageBitmap(bitmap);
        }
    }
}
