package com.espressif.iot.esptouch;

import java.util.List;

/**
 * Stand-in for EspTouch's task interface (com.espressif.iot.esptouch, not served by a registry).
 */
public interface IEsptouchTask {
    void setPackageBroadcast(boolean broadcast);

    /** Blocks until the devices are found; expectTaskResultCount -1 or 0 means no limit. */
    List<IEsptouchResult> executeForResults(int expectTaskResultCount);

    void interrupt();
}
