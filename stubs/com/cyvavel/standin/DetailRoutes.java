/* Stand-in server paths for article detail, comments, favour (see StandInServer). */
package com.cyvavel.standin;

final class DetailRoutes {

    private DetailRoutes() {
    }

    static void register(StandInServer server) {
    }
}
