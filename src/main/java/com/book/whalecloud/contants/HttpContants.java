/*
 * Holds one constant, the base address of the server.
 */
package com.book.whalecloud.contants;

public interface HttpContants {

    // 服务器地址
    String HOST_BASE_INDEX = "http://api.example";


}
