// Stand-in for ShareSDK (cn.sharesdk): the WeChat (chats) platform's name, for ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
