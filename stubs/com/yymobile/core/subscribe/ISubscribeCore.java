// Stand-in for the host's subscribe (follow) core type, that an anchor plugin implements.
package com.yymobile.core.subscribe;

public interface ISubscribeCore {
}
