/*
 * Callbacks for an update's progress: start, update with an int status, success and error.
 */
package com.teldalio.chaodewang.fangdong.api.update;

public interface UpdateProgressListener {
        void start();

        /**
         * 正在下载
         */

        void update(int status);

        /**
         * 下载完毕
         */
        void success();

        void error();
}
