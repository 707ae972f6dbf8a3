// Stand-in for the host's object factory core (no member of it is called by the plugins here).
package com.yymobile.core.objectfactory;

public interface IObjectFactoryCore {
}
