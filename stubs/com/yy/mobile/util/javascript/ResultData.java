// Stand-in for the host's web-view JS api: the default result of a JS method (code 0).
package com.yy.mobile.util.javascript;

public class ResultData {
    public int code = 0;
    public String msg = "";
}
