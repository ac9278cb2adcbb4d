/* Stand-in server paths for users, versions, feedback (see StandInServer). */
package com.cyvavel.standin;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register(StandInServer server) {
    }
}
