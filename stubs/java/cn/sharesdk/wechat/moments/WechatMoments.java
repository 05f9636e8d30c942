// Stand-in for ShareSDK (cn.sharesdk): the WeChat Moments platform's name, for ShareSDK.getPlatform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
