/*
 * Declares the callbacks a repair list screen receives while RepairPresenter loads a page: start,
 * success with the page index and records, and failure.
 */
package com.teldalio.chaodewang.fangdong.module.home.repair.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.RepairInfo;

import java.util.List;

/**
 * description: 报修列表
 */
public class RepairContract {

    /**
     * Empty marker interface implemented by RepairPresenter.
     */
    interface Presenter {
    }

    public interface View {

        /**
         * 获取报修列表开始
         */
        void getRepairListStart();

        /**
         * 获取报修列表成功
         * @param pageIndex pageIndex
         * @param mList mList
         */
        void getRepairListSuc(int pageIndex, List<RepairInfo> mList);

        /**
         * 获取报修列表失败
         */
        void getRepairListFail();
    }
}
