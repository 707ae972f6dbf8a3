// Stand-in for the host OpenSDK's log delegate (com.yy.open).
package com.yy.open;

public interface IYYOpenLog {
    void error(String tag, String msg);

    void info(String tag, String msg);
}
