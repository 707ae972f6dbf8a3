// Stand-in for the host's core base interface.
package com.yymobile.core;

public interface IBaseCore {
}
