/* Stand-in server paths for left-menu screens (government hall, services, cities) (see StandInServer). */
package com.cyvavel.standin;

final class ServiceRoutes {

    private ServiceRoutes() {
    }

    static void register(StandInServer server) {
    }
}
