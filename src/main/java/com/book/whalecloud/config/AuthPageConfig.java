/*
 * Lifecycle contract for a login authorization page: configure, resume, release.
 */
package com.book.whalecloud.config;

public interface AuthPageConfig {

    void configAuthPage();

    //页面销毁
    void release();

    void onResume();

}
