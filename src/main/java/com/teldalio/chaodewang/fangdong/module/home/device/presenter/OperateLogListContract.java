/*
 * Declares the callbacks the operation log list implements for paged loads, with pageIndex echoed
 * so results match the page requested.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.OperateLogInfo;

import java.util.List;

public class OperateLogListContract {

    interface Presenter {

    }

    public interface View {
        void getLogListStart(int pageIndex);
        void getLogListSuc(int pageIndex, List<OperateLogInfo> dataList);
        void getLogListFail();
    }
}
