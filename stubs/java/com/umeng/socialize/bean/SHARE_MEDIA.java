// Stand-in for the Umeng social SDK (sign-in service): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
