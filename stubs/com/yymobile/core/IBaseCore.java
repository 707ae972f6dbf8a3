// Stand-in for the host's core framework: the type of a core (service) that the core manager hands out.
package com.yymobile.core;

public interface IBaseCore {
}
