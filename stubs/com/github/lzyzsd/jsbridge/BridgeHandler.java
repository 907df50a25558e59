// A small stand-in for the outside library com.github.lzyzsd.jsbridge, written from this project's calls.
package com.github.lzyzsd.jsbridge;

/**
 * 页面调用原生时的处理者
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
