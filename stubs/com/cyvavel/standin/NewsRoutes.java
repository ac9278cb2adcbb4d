/* Stand-in server paths for start/home news lists (see StandInServer). */
package com.cyvavel.standin;

final class NewsRoutes {

    private NewsRoutes() {
    }

    static void register(StandInServer server) {
    }
}
