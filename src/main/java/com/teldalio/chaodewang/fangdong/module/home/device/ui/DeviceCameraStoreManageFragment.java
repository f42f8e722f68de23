/*
 * Shows the TF-card storage of one camera device and lets the user pick the recording mode or
 * format the card. initView finds the device by the id from the arguments, registers this fragment
 * as the SDK listener, and requests the storage-info and general configs. Each reply arrives in
 * onDeviceGetConfigSuccess, where refreshStorageConfig redraws the size texts, pie chart and radio
 * buttons from the device's cached configs. Mode changes and formatting go out as set-config
 * requests whose success callbacks either redraw or chain to the next partition. A failed get or
 * set hides the content behind the empty layout.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceOptListener;
import com.lib.funsdk.support.config.GeneralGeneral;
import com.lib.funsdk.support.config.OPStorageManager;
import com.lib.funsdk.support.config.StorageInfo;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.utils.FileUtils;
import com.lib.funsdk.support.utils.MyUtils;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DeviceCameraStoreManageFragment extends BaseFragment implements
    OnFunDeviceOptListener {

  @BindView(R.id.top_bar)
  QMUITopBarLayout mTopBar;
  @BindView(R.id.layout_content)
  View mLayoutContent;
  @BindView(R.id.pie_chart)
  PieChart mPieChart;
  @BindView(R.id.tv_store_capacity)
  TextView mTvStoreCapacity;
  @BindView(R.id.tv_store_record)
  TextView mTvStoreRecord;
  @BindView(R.id.tv_store_photo)
  TextView mTvStorePhoto;
  @BindView(R.id.tv_store_remain)
  TextView mTvStoreRemain;
  @BindView(R.id.rb_record_stop)
  RadioButton mRbRecordStop;
  @BindView(R.id.rb_record_cycle)
  RadioButton mRbRecordCycle;
  @BindView(R.id.layout_empty)
  View mLayoutEmpty;

  private FunDevice mFunDevice;
  /**
   * Config names requested on load; a get callback is acted on only when its name is in this list,
   * and the loading dialog waits until every entry is cached.
   */
  private final String[] DEV_CONFIGS = new String[]{
      "StorageInfo",
      "General.General"
  };
  /**
   * Created on the first format request and then reused; only its partition number changes, and
   * onDeviceSetConfigSuccess reads that number back to pick the next partition.
   */
  private OPStorageManager mOPStorageManager;
  private int deviceId;

  static DeviceCameraStoreManageFragment newInstance(int deviceId) {
    Bundle args = new Bundle();
    args.putInt("deviceId", deviceId);
    DeviceCameraStoreManageFragment fragment = new DeviceCameraStoreManageFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initView() {
    mTopBar.setTitle("TF卡管理").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
    if (getArguments() != null) {
      deviceId = getArguments().getInt("deviceId");
    }
    // When no device matches, the empty layout is shown and the method returns before registering
    // the listener or styling the chart.
    mFunDevice = FunSupport.getInstance().findDeviceById(deviceId);
    if (mFunDevice == null) {
      showEmptyView();
      return;
    }
    // Registration comes before the requests so that their replies reach this fragment; onDestroy
    // removes it.
    FunSupport.getInstance().registerOnFunDeviceOptListener(this);
    tryGetStorageConfig();

    //初始化饼形图
    initChart();
  }
  /**
   * Only styles the chart; entries come later from setPieChartData. Percent mode makes each slice
   * show its share of the entry sum rather than the raw value.
   */
  private void initChart() {
    //设置是否使用百分比
    mPieChart.setUsePercentValues(true);
    //设置右下方的标注
    mPieChart.getDescription().setEnabled(false);
    //设置饼形图距离上下左右的偏移量
    mPieChart.setExtraOffsets(5, 10, 5, 5);
    //设置拖拽的减速摩擦系数
    mPieChart.setDragDecelerationFrictionCoef(0.95f);
    //显示中心空心
    mPieChart.setDrawHoleEnabled(true);
    //设置空心的颜色
    mPieChart.setHoleColor(Color.WHITE);
    //设置空心和实心交界处的圆环颜色
    mPieChart.setTransparentCircleColor(Color.WHITE);
    //圆环透明度
    mPieChart.setTransparentCircleAlpha(110);
    //设置空心区域占实心的占比
    mPieChart.setHoleRadius(30f);
    //圆环的宽度，相对于半径的占比
    mPieChart.setTransparentCircleRadius(35f);
    //不显示中心文案
    mPieChart.setDrawCenterText(false);
    //初始旋转角度
    mPieChart.setRotationAngle(0);
    //禁止手动旋转
    mPieChart.setRotationEnabled(false);
    //点击时不高亮
    mPieChart.setHighlightPerTapEnabled(false);

    //不显示图例
    Legend legend = mPieChart.getLegend();
    legend.setEnabled(false);

    mPieChart.setEntryLabelColor(Color.WHITE);
    mPieChart.setEntryLabelTextSize(12f);
  }

  /**
   * Draws two slices, used then remaining, so used 1200 and left 300 show as 80.0% and 20.0%.
   */
  private void setPieChartData(int used, int left) {
    ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
    entries.add(new PieEntry(used, "已用"));
    entries.add(new PieEntry(left, "剩余"));

    PieDataSet dataSet = new PieDataSet(entries, "");
    dataSet.setSliceSpace(5f);
    dataSet.setSelectionShift(16f);

    ArrayList<Integer> colors = new ArrayList<Integer>();
    colors.add(ColorTemplate.getHoloBlue());
    colors.add(Color.parseColor("#298AF9"));
    colors.add(Color.parseColor("#0EC498"));
    dataSet.setColors(colors);

    PieData pieData = new PieData(dataSet);
    pieData.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        DecimalFormat mFormat;
        // One fixed decimal with DecimalFormat's default half-even rounding, so a share of 7.25
        // prints as 7.2%.
        mFormat = new DecimalFormat("###,###,##0.0");
        return (mFormat.format(value) + "%");

      }
    });

    pieData.setValueTextSize(11f);
    pieData.setValueTextColor(Color.WHITE);
    mPieChart.setData(pieData);
    // undo all highlights
    mPieChart.highlightValues(null);
    mPieChart.invalidate();
    mPieChart.animateXY(1000, 1000);
  }

  @Override
  public void onDestroy() {
    FunSupport.getInstance().removeOnFunDeviceOptListener(this);
    super.onDestroy();
  }

  @OnClick({R.id.rb_record_stop, R.id.rb_record_cycle, R.id.btn_clear})
  public void onViewClicked(View view) {
    if (ViewOnClickUtils.isFastClick(view)) {
      return;
    }
    switch (view.getId()) {
      case R.id.rb_record_stop:
        // Stop sends StopRecord and cycle sends OverWrite; the radio state is set again from the
        // device's reply in refreshStorageConfig.
        trySetOverWrite(false);
        break;
      case R.id.rb_record_cycle:
        trySetOverWrite(true);
        break;
      case R.id.btn_clear:
        showClearDialog();
        break;
    }
  }

  private void showEmptyView() {
    mLayoutEmpty.setVisibility(View.VISIBLE);
    mLayoutContent.setVisibility(View.GONE);
  }

  private void showContentView() {
    mLayoutEmpty.setVisibility(View.GONE);
    mLayoutContent.setVisibility(View.VISIBLE);
  }

  private void showClearDialog() {
    TipSureDialog dialog = new TipSureDialog(getActivity());
    dialog.setData(getString(R.string.tip), "确定格式化TF卡吗?", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
          return;
        }
        // The loading dialog appears only if the first request was actually sent; later partitions
        // are chained from onDeviceSetConfigSuccess.
        if (requestFormatPartition(0)) {  // 从第一个分区开始格式化
          showLoadingDialog();
        }
      }
    });
    dialog.show();
  }

  private boolean isCurrentUsefulConfig(String configName) {
    for (String config : DEV_CONFIGS) {
      if (config.equals(configName)) {
        return true;
      }
    }
    return false;
  }

  private void tryGetStorageConfig() {
    if (mFunDevice != null) {
      showLoadingDialog();
      // Each name is invalidated on the device and then re-requested; both requests share one
      // loading dialog, which is cancelled once isAllConfigGet finds both configs.
      for (String config : DEV_CONFIGS) {
        mFunDevice.invalidConfig(config);
        FunSupport.getInstance().requestDeviceConfig(mFunDevice, config);
      }
    }
  }
  private void trySetOverWrite(boolean overWriteFlag) {
    // Changes the cached general config in place and sends it back; if that config has not been
    // loaded yet, the tap does nothing and no dialog appears.
    GeneralGeneral general = (GeneralGeneral)mFunDevice.getConfig("General.General");
    if (general != null) {
      if (overWriteFlag) {
        general.setOverWrite(GeneralGeneral.OverWriteType.OverWrite);
      }else {
        general.setOverWrite(GeneralGeneral.OverWriteType.StopRecord);
      }
      showLoadingDialog();
      FunSupport.getInstance().requestDeviceSetConfig(mFunDevice, general);
    }
  }
  private void refreshStorageConfig() {
    // 解析存储信息
    StorageInfo config = (StorageInfo)mFunDevice.getConfig("StorageInfo");
    if (config != null) {
      int usedTotal = 0;
      int remainTotal = 0;
      // Only partitions flagged IsCurrent count. For example, totals 1000 and 500 with remaining
      // 200 and 100 give usedTotal 1500 and remainTotal 300, so the chart gets 1200 used and 300
      // left.
      for (StorageInfo.Partition partition : config.getPartitions()) {
        if (partition.IsCurrent) {
          int totalSpace = MyUtils.getIntFromHex(partition.TotalSpace);
          int remainSpace = MyUtils.getIntFromHex(partition.RemainSpace);
          // Driver type 4 fills the photo text and type 0 fills the record text; partitions of
          // other types still add to both totals.
          if (partition.DirverType == 4) {
            mTvStorePhoto.setText(FileUtils.FormatFileSize(totalSpace, 2));
          } else if (partition.DirverType == 0) {
            mTvStoreRecord.setText(FileUtils.FormatFileSize(totalSpace, 2));
          }
          usedTotal += totalSpace;
          remainTotal += remainSpace;
        }
      }
      mTvStoreCapacity.setText(FileUtils.FormatFileSize(usedTotal, 2));
      mTvStoreRemain.setText(FileUtils.FormatFileSize(remainTotal, 2));
      setPieChartData(usedTotal - remainTotal, remainTotal);
      // A zero total, such as when no partition is current, switches to the empty layout even
      // though the texts and chart were just set.
      if (usedTotal > 0) {
        showContentView();
      } else {
        showEmptyView();
      }
    }
    // 解析录像模式
    GeneralGeneral general = (GeneralGeneral)mFunDevice.getConfig("General.General");
    if (general != null) {
      if (general.getOverWrite() == GeneralGeneral.OverWriteType.OverWrite) {
        mRbRecordCycle.setChecked(true);
      }else {
        mRbRecordStop.setChecked(true);
      }
    }
  }

  private boolean isAllConfigGet() {
    for (String config : DEV_CONFIGS) {
      if (mFunDevice.getConfig(config) == null) {
        return false;
      }
    }
    return true;
  }

  /**
   * Sends a Clear action for partNo and returns requestDeviceSetConfig's result. It returns false
   * when storage info is not cached or partNo is past the last partition, which ends the format
   * chain.
   */
  private boolean requestFormatPartition(int partNo) {
    StorageInfo config = (StorageInfo)mFunDevice.getConfig("StorageInfo");
    if (config != null && partNo < config.PartNumber) {
      // The action, serial number and type are fixed on first use; later calls change only the
      // partition number.
      if (mOPStorageManager == null) {
        mOPStorageManager = new OPStorageManager();
        mOPStorageManager.setAction("Clear");
        mOPStorageManager.setSerialNo(0);
        mOPStorageManager.setType("Data");
      }
      mOPStorageManager.setPartNo(partNo);
      return FunSupport.getInstance().requestDeviceSetConfig(mFunDevice, mOPStorageManager);
    }
    return false;
  }

  @Override
  public void onDeviceGetConfigSuccess(FunDevice funDevice, String configName, int seq) {
    // Replies for other devices or configs are skipped. The redraw runs on every matching reply,
    // so the screen can update from one config while the dialog still waits for the other.
    if (mFunDevice != null && funDevice.getId() == mFunDevice.getId()
        && isCurrentUsefulConfig(configName)) {
      if (isAllConfigGet()) {
        cancelLoadingDialog();
      }
      refreshStorageConfig();
    }
  }

  @Override
  public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errCode) {
    // Any get failure, from any device, cancels the dialog and shows the empty layout.
    cancelLoadingDialog();
    showEmptyView();
  }

  @Override
  public void onDeviceSetConfigSuccess(FunDevice funDevice, String configName) {
    if (mFunDevice != null && funDevice.getId() == mFunDevice.getId()) {
      if ("OPStorageManager".equals(configName)) {
        if (mOPStorageManager != null) {
          // 继续格式化下一个分区，全部完成后重新读取存储信息
          boolean result = requestFormatPartition(mOPStorageManager.getPartNo() + 1);
          // A false result covers both a finished last partition and a request that was not sent.
          // With PartNumber 2, partition 0 is formatted, then 1, then partNo 2 fails the bound
          // check and the configs are reloaded, which reshows the loading dialog.
          if (!result) {
            tryGetStorageConfig();
          }
        }
      } else if ("General.General".equals(configName)) {
        // A mode change ends with a toast and a redraw from the cached config that was just
        // modified.
        cancelLoadingDialog();
        showToast("设置成功");
        refreshStorageConfig();
      }
    }
  }

  @Override
  public void onDeviceSetConfigFailed(FunDevice funDevice, String configName, Integer errCode) {
    // Any set failure, including a failed format step, cancels the dialog and switches to the
    // empty layout.
    cancelLoadingDialog();
    showEmptyView();
  }

  /**
   * The remaining callbacks are required by OnFunDeviceOptListener and take no action here.
   */
  @Override
  public void onDeviceLoginSuccess(FunDevice funDevice) {
  }

  @Override
  public void onDeviceLoginFailed(FunDevice funDevice, Integer errCode) {

  }

  @Override
  public void onDeviceFileListChanged(FunDevice funDevice) {
  }

  @Override
  public void onDeviceFileListGetFailed(FunDevice funDevice) {
  }

  @Override
  public void onDeviceChangeInfoSuccess(FunDevice funDevice) {

  }

  @Override
  public void onDeviceChangeInfoFailed(FunDevice funDevice, Integer errCode) {

  }

  @Override
  public void onDeviceFileListChanged(FunDevice funDevice, H264_DVR_FILE_DATA[] h264_dvr_file_datas) {

  }

  @Override
  public void onDeviceOptionSuccess(FunDevice funDevice, String str) {
  }

  @Override
  public void onDeviceOptionFailed(FunDevice funDevice, String str, Integer errCode) {
  }


  @Override
  public int getContextViewId() {
    return R.layout.fragment_device_camera_store_manage;
  }
}
