/* Stand-in server paths for the Weibo API (see StandInServer). */
package com.cyvavel.standin;

final class WeiboRoutes {

    private WeiboRoutes() {
    }

    static void register(StandInServer server) {
    }
}
