// Stand-in for the Flutter engine's messenger between Android and Dart: in this stand-in the calls
// travel as MethodCall objects rather than encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call);
}
