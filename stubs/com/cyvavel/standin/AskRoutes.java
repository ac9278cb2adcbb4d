/* Stand-in server paths for online inquiry and tip-off (see StandInServer). */
package com.cyvavel.standin;

final class AskRoutes {

    private AskRoutes() {
    }

    static void register(StandInServer server) {
    }
}
