/*
 * Stand-in for the maker's remote switch server client (a server that commands the app, not
 * rebuilt here): the answer it delivers.
 */
package com.toannt.moduleapi.util;

public interface GetUtilDataApi {
    void apiServer(boolean home);
}
