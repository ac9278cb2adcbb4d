/* Stand-in server paths for the e-paper (see StandInServer). */
package com.cyvavel.standin;

final class PaperRoutes {

    private PaperRoutes() {
    }

    static void register(StandInServer server) {
    }
}
