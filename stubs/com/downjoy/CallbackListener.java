// Stand-in for the Downjoy SDK.
package com.downjoy;

public interface CallbackListener<T> {
    void callback(int status, T data);
}
