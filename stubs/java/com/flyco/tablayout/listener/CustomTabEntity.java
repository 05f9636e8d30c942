// Stand-in for FlycoTabLayout's CustomTabEntity (called under its obfuscated names): one tab's title a() and icon ids b(), c().
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String a();

    int b();

    int c();
}
