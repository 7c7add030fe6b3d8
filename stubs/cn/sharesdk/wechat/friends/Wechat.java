// Stand-in for cn.sharesdk.wechat.friends.Wechat (ShareSDK, not served): the WeChat sign-in
// platform; see cn.sharesdk.framework.Platform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
