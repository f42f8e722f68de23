/*
 * Declares the view callbacks for loading one repair record and for submitting its handling, each
 * as a start, success and fail triple. RepairDetailFragment implements View.
 */
package com.teldalio.chaodewang.fangdong.module.home.repair.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.RepairInfo;

/**
 * description: 报修详情
 */
public class RepairDetailContract {
    /**
     * Empty and package-private; RepairDetailPresenter implements it without adding any methods
     * through it.
     */
    interface Presenter {
    }

    public interface View {

        /**
         * 获取报修详情开始
         */
        void getRepairDetailStart();

        /**
         * 获取报修详情成功
         * @param repairInfo repairInfo
         */
        void getRepairDetailSuc(RepairInfo repairInfo);

        /**
         * 获取报修详情失败
         */
        void getRepairDetailFail();

        /**
         * 处理报修开始
         */
        void handleStart();

        /**
         * 处理报修成功
         */
        void handleSuc();

        /**
         * 处理报修失败
         */
        void handleFail();
    }
}
