/*
 * Uses the BlockCanary library's default context settings without overriding anything.
 */
package com.zalsaro.common;

import com.github.moduth.blockcanary.BlockCanaryContext;

public class AppBlockCanaryContext extends BlockCanaryContext {
}
