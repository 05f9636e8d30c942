package com.zalsaro.server;

/**
 * Stand-in server: one area's routes. Implementations are listed one a line in
 * stubs/server/routes.txt and need a public no-argument constructor (see Server).
 */
public interface Routes {
    void register(Server server);
}
