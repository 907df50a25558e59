// A small stand-in for the outside library com.github.lzyzsd.jsbridge, written from this project's calls.
package com.github.lzyzsd.jsbridge;

/**
 * 把应答交回另一方
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
